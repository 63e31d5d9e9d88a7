/*
 * What a presenter may call on its screen: loading and errors.
 */
package cn.dr.basemvp.mvp;

public interface IView {
    void showLoading();

    void hideLoading();

    void showError(int code, String msg);
}
