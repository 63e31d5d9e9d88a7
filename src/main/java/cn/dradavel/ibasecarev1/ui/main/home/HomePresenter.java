/*
 * Connects the home view to its data: the service list comes from HomeModel over the network, and
 * call records come from the local database through RecordHelper.
 */
package cn.dradavel.ibasecarev1.ui.main.home;

import cn.dradavel.ibasecarev1.db.helper.RecordHelper;
import cn.dr.basemvp.mvp.BasePresenter;
import cn.dr.basemvp.rx.RxSchedulers;

public class HomePresenter extends BasePresenter<HomeContract.Model, HomeContract.View> {

    @Override
    protected HomeContract.Model createModel() {
        return new HomeModel();
    }

    //服务列表
    public void getServiceInfo() {
        addDispose(getModel().getServiceData()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(result -> {
                    // A reply that arrives but reports failure passes on the server's code; a
                    // transport error below uses -1 because it carries no code.
                    if (result.isSuccess()) {
                        getView().showServiceData(result.getData());
                    } else {
                        getView().showError(result.getCode(), result.getMessage());
                    }
                }, throwable -> getView().showError(-1, throwable.getMessage())));
    }

    //通话记录，按页倒序
    public void loadData(boolean isRefresh, int userId, int page, int limit) {
        getView().showData(isRefresh, RecordHelper.queryRecordDesc(userId, page, limit));
    }
}
