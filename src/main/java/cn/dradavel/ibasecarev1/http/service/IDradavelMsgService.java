/*
 * Requests one page of a member's messages: the Api proxy is built for each call from the shared
 * Retrofit, and the parsed list arrives through RequestCallback on the main thread.
 */
package cn.dradavel.ibasecarev1.http.service;

import cn.dradavel.ibasecarev1.bean.MsgBean;
import cn.dradavel.ibasecarev1.data.retrofit.RetrofitUtils;
import cn.dradavel.ibasecarev1.http.RequestCallback;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

/**
 * A member's messages, a page at a time (pages start at 1).
 */
public class IDradavelMsgService {

    interface Api {
        @GET("msg/list")
        Observable<List<MsgBean>> getMsglist(@Query("page") String page, @Query("pagesize") String pagesize,
                                             @Query("member_id") String memberId);
    }

    /**
     * All three arguments go out as text query parameters exactly as given; no number check
     * happens here.
     */
    public static void getMsglist(String page, String pagesize, String memberId, RequestCallback<List<MsgBean>> callback) {
        RequestCallback.request(RetrofitUtils.getRetrofit().create(Api.class).getMsglist(page, pagesize, memberId), callback);
    }
}
