/*
 * Builds one shared Retrofit on first use and creates the backend's service proxies from it, so
 * every proxy it hands out shares one base URL and one set of converters.
 */
package cn.dradavel.ibasecarev1.data.retrofit;

import cn.dradavel.ibasecarev1.R;
import cn.dr.basemvp.utils.CommonUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The backend's services, on the base URL of the string resource base_url.
 */
public class RetrofitUtils {
    /**
     * Built on the first getRetrofit call and reused for every request after that.
     */
    private static Retrofit sRetrofit;

    /**
     * Synchronized so that two threads arriving first cannot build two instances.
     */
    public static synchronized Retrofit getRetrofit() {
        if (sRetrofit == null) {
            // Converters are tried in the order added: scalars comes first, so a String return
            // type such as the login reply stays raw text, and Gson parses everything else.
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(CommonUtils.getString(R.string.base_url))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sRetrofit;
    }

    /**
     * Each call creates a new proxy, but the Retrofit it comes from is shared.
     */
    public static HomeService getHomeService() {
        return getRetrofit().create(HomeService.class);
    }

    public static AccountService getAccountService() {
        return getRetrofit().create(AccountService.class);
    }
}
