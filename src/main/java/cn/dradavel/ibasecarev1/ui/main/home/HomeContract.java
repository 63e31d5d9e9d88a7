/*
 * Pairs the home screen's view callbacks with the model's service-list request. The model returns
 * an Observable of wrapped ServiceInfoBean lists. The view receives that list and pages of call
 * records, with a boolean that tells a refresh from an appended page.
 */
package cn.dradavel.ibasecarev1.ui.main.home;

import cn.dradavel.ibasecarev1.data.entity.RecordBean;
import cn.dradavel.ibasecarev1.data.entity.ServiceInfoBean;
import cn.dr.basemvp.mvp.IModel;
import cn.dr.basemvp.mvp.IView;
import cn.dr.basemvp.net.BaseHttpResult;

import io.reactivex.Observable;

import java.util.List;

public interface HomeContract {
    interface View extends IView {

        void showServiceData(List<ServiceInfoBean> data);

        void showData(boolean isRefresh, List<RecordBean> recordBeans);
    }

    interface Model extends IModel {

        Observable<BaseHttpResult<List<ServiceInfoBean>>> getServiceData();

    }
}
