/*
 * Declares the login view callback that receives the raw reply string and the model call that
 * returns it as an RxJava Observable.
 */
package cn.dradavel.ibasecarev1.ui.account.login;

import cn.dr.basemvp.mvp.IModel;
import cn.dr.basemvp.mvp.IView;

import io.reactivex.Observable;

public interface LoginContract {
    interface View extends IView {
        //登录
        void showLogin(String loginBean);
    }

    interface Model extends IModel {
        Observable<String> login(String user_name, String pwd);

    }
}
