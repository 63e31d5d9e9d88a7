/*
 * Declares the form-encoded account login call, whose reply stays an unparsed String through the
 * scalars converter in RetrofitUtils.
 */
package cn.dradavel.ibasecarev1.data.retrofit;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AccountService {
    //账号登录，返回原始 JSON
    @FormUrlEncoded
    @POST("account/login")
    Observable<String> login(@Field("user_name") String user_name, @Field("pwd") String pwd);
}
