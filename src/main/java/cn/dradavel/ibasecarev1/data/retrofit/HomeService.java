/*
 * Declares the GET that lists services; Gson parses the reply into a BaseHttpResult that wraps
 * ServiceInfoBean entries, and HomeModel returns it.
 */
package cn.dradavel.ibasecarev1.data.retrofit;

import cn.dradavel.ibasecarev1.data.entity.ServiceInfoBean;
import cn.dr.basemvp.net.BaseHttpResult;

import io.reactivex.Observable;

import retrofit2.http.GET;

import java.util.List;

public interface HomeService {
    //服务列表
    @GET("service/list")
    Observable<BaseHttpResult<List<ServiceInfoBean>>> getServiceData();
}
