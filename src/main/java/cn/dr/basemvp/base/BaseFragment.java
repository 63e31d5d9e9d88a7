/*
 * A fragment can opt into the default EventBus by overriding useEventBus. It is registered before
 * the setup hooks and unregistered under the same check when its view is destroyed, so the
 * override must return the same value both times. showLoading and hideLoading cast the host to
 * BaseActivity, so only a BaseActivity can host these fragments.
 */
package cn.dr.basemvp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dr.basemvp.mvp.BasePresenter;
import cn.dr.basemvp.mvp.IView;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's MVP fragments: inflates the layout, binds the views, attaches the presenter,
 * then runs initView, initListener and initData. The presenter detaches with the view.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IView {
    protected P mPresenter;
    private Unbinder mUnbinder;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mPresenter = createPresenter();
        // The presenter is attached before the setup hooks, so initData can already call presenter
        // methods that reach back through getView.
        mPresenter.attachView(this);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        initView();
        initListener();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // Detaching ends the presenter's subscriptions before the views are unbound, so no late
        // result touches an unbound view.
        mPresenter.detachView();
        mUnbinder.unbind();
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void showLoading() {
        ((BaseActivity) getActivity()).showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        ((BaseActivity) getActivity()).hideLoadingDialog();
    }
}
