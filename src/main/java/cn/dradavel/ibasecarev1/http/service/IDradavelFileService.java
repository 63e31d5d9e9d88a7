/*
 * Fetches a shared file's detail by id: each call builds a fresh Api proxy on the shared Retrofit
 * and hands it to RequestCallback.request, so the answer arrives on the main thread.
 */
package cn.dradavel.ibasecarev1.http.service;

import cn.dradavel.ibasecarev1.bean.FileBean;
import cn.dradavel.ibasecarev1.data.retrofit.RetrofitUtils;
import cn.dradavel.ibasecarev1.http.RequestCallback;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A shared file's detail, by its id.
 */
public class IDradavelFileService {

    interface Api {
        @GET("file/info")
        Observable<FileBean> getFileInfo(@Query("id") String id);
    }

    public static void getFileInfo(String id, RequestCallback<FileBean> callback) {
        RequestCallback.request(RetrofitUtils.getRetrofit().create(Api.class).getFileInfo(id), callback);
    }
}
