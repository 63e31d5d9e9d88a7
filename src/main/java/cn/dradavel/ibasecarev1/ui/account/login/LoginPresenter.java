/*
 * Presenter that runs the login request through the model and parses the reply's http_code. It
 * then sends the raw reply to showLogin or the code and message to showError.
 */
package cn.dradavel.ibasecarev1.ui.account.login;

import android.annotation.SuppressLint;

import cn.dr.basemvp.mvp.BasePresenter;
import cn.dr.basemvp.rx.RxSchedulers;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<LoginContract.Model,LoginContract.View>{

    @Override
    protected LoginContract.Model createModel() {
        return new LoginModel();
    }

    @SuppressLint("CheckResult")
    public void login(String user_name, String pwd) {
        // The loading indicator is shown before subscribing and hidden first in both the success
        // and the error consumer.
        getView().showLoading();
        getModel().login(user_name,pwd)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new Consumer<String>() {
                    @Override
                public void accept(String loginBean) throws Exception {
                    getView().hideLoading();
                    if (loginBean != null) {
                        JSONObject baseObj = new JSONObject(loginBean);
                        // The status comes from the body's http_code field, not the transport
                        // status. A missing field reads as 0 and is reported as an error.
                        int http_code = baseObj.optInt("http_code");
                        if (http_code == 200) {
                            getView().showLogin(loginBean);
                        } else {
                            String msg = baseObj.optString("message");
                            getView().showError(http_code, msg);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                    @Override
                public void accept(Throwable throwable) throws Exception {
                    getView().hideLoading();
                    // A failure with no message hides the loading indicator but shows no error.
                    if (throwable != null && throwable.getMessage() != null) {
                        getView().showError(-1, throwable.getMessage());
                    }
                }
            });

    }
}
