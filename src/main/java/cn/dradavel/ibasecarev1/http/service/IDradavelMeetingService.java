/*
 * Fetches a detail record by id from meeting/info, which Gson parses into a MeetingBean; each call
 * builds a new Api proxy on the shared Retrofit, and RequestCallback.request delivers the result
 * or the failure message on the main thread.
 */
package cn.dradavel.ibasecarev1.http.service;

import cn.dradavel.ibasecarev1.bean.MeetingBean;
import cn.dradavel.ibasecarev1.data.retrofit.RetrofitUtils;
import cn.dradavel.ibasecarev1.http.RequestCallback;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * An address-book member's detail, by id.
 */
public class IDradavelMeetingService {

    interface Api {
        @GET("meeting/info")
        Observable<MeetingBean> getMeetingInfo(@Query("id") String id);
    }

    public static void getMeetingInfo(String id, RequestCallback<MeetingBean> callback) {
        RequestCallback.request(RetrofitUtils.getRetrofit().create(Api.class).getMeetingInfo(id), callback);
    }
}
