package cn.dradavel.ibasecarev1.http.service;

import cn.dradavel.ibasecarev1.bean.HttpMsg;
import cn.dradavel.ibasecarev1.data.retrofit.RetrofitUtils;
import cn.dradavel.ibasecarev1.http.RequestCallback;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The member service: sign-in by phone, registration and changes to a member.
 */
public class IDradavelMemberService {

    interface Api {
        @FormUrlEncoded
        @POST("member/oauth")
        Observable<String> oauth(@Field("phone") String phone, @Field("password") String password);

        @FormUrlEncoded
        @POST("member/register")
        Observable<HttpMsg> register(@Field("phone") String phone, @Field("password") String password, @Field("name") String name);

        @FormUrlEncoded
        @POST("member/update")
        Observable<HttpMsg> updateInfo(@Field("phone") String phone, @Field("password") String password,
                                       @Field("name") String name, @Field("avatar") String avatar);
    }

    private static Api api() {
        return RetrofitUtils.getRetrofit().create(Api.class);
    }

    /**
     * Answers the raw JSON: httpcode, and member_id when it is "200".
     */
    public static void oauth(String phone, String password, RequestCallback<String> callback) {
        RequestCallback.request(api().oauth(phone, password), callback);
    }

    public static void register(String phone, String password, String name, RequestCallback<HttpMsg> callback) {
        RequestCallback.request(api().register(phone, password, name), callback);
    }

    /**
     * Changes the member of that phone; a blank password or name stays as it was.
     */
    public static void updateInfo(String phone, String password, String name, String avatar, RequestCallback<HttpMsg> callback) {
        RequestCallback.request(api().updateInfo(phone, password, name, avatar), callback);
    }
}
