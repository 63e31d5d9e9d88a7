package cn.dr.basemvp.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.dr.basemvp.mvp.BasePresenter;
import cn.dr.basemvp.mvp.IView;

/**
 * A BaseActivity with a presenter, attached before the views are set up and detached when the
 * screen goes; loading shows the loading dialog.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements IView {
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = createPresenter();
        mPresenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}
