/*
 * Screens subclass it by giving a layout id and four setup hooks, which onCreate calls after the
 * views are bound. It also keeps one loading dialog, starts other screens by class, and passes
 * permission answers on to PermissonUtils. onDestroy hides the dialog and unbinds the views before
 * the platform teardown runs.
 */
package cn.dr.basemvp.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dr.basemvp.utils.PermissonUtils;

/**
 * Base of the app's screens: sets the layout, binds the views, then runs getIntent, initView,
 * initListener and initData in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity mActivity;
    private Unbinder mUnbinder;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getLayoutId());
        // Binding has to come after setContentView, because ButterKnife finds the views in the
        // layout that was just set, and the hooks below may use the bound fields.
        mUnbinder = ButterKnife.bind(this);
        getIntent(getIntent());
        initView();
        initListener();
        initData();
    }

    protected abstract void getIntent(Intent intent);

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showLoadingDialog() {
        // The dialog is made on the first call and then reused, so repeated show and hide calls
        // act on one instance.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("加载中...");
        }
        mLoadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forward, the answer to PermissonUtils.requestPermission would never reach
        // its listener, and the stored listener would stay set.
        PermissonUtils.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away; hideLoadingDialog does nothing if
        // the dialog was never shown.
        hideLoadingDialog();
        mUnbinder.unbind();
        super.onDestroy();
    }
}
