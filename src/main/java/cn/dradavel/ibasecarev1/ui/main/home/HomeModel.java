/*
 * Supplies the home tab's service list as the Observable from HomeService, with no scheduling;
 * HomePresenter picks the threads and unwraps the result.
 */
package cn.dradavel.ibasecarev1.ui.main.home;

import cn.dradavel.ibasecarev1.data.entity.ServiceInfoBean;
import cn.dradavel.ibasecarev1.data.retrofit.RetrofitUtils;
import cn.dr.basemvp.mvp.BaseModel;
import cn.dr.basemvp.net.BaseHttpResult;

import io.reactivex.Observable;

import java.util.List;

public class HomeModel extends BaseModel implements HomeContract.Model {
    @Override
    public Observable<BaseHttpResult<List<ServiceInfoBean>>> getServiceData() {
        return RetrofitUtils.getHomeService().getServiceData();
    }
}
