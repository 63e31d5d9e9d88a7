/*
 * Model that returns the account service's login request as an Observable of the raw reply body.
 */
package cn.dradavel.ibasecarev1.ui.account.login;

import cn.dradavel.ibasecarev1.data.retrofit.RetrofitUtils;
import cn.dr.basemvp.mvp.BaseModel;

import io.reactivex.Observable;

public class LoginModel extends BaseModel implements LoginContract.Model{
    @Override
    public Observable<String> login(String user_name, String pwd) {
        return RetrofitUtils.getAccountService().login(user_name,pwd);
    }
}
