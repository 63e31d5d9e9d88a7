/*
 * Lets the user pick a way in: join a video meeting as a guest through an anonymous NemoSDK login,
 * or open LoginActivity for an account login. On each resume it checks whether the app may start
 * activities from the background and can show a permission dialog. The guest path shows a loading
 * dialog and hides it in the success and failure callbacks. Success opens CallActivity; failure
 * maps the SDK's error code to a toast. Every toast from a callback is posted through
 * runOnUiThread, so it is shown on the UI thread whichever thread the SDK calls back on.
 */
package cn.dradavel.ibasecarev1.ui.account.select_login_way;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.ui.account.login.LoginActivity;
import cn.dradavel.ibasecarev1.ui.main.call.CallActivity;
import cn.dr.basemvp.base.BaseActivity;
import cn.dr.basemvp.utils.CommonUtils;
import cn.dr.basemvp.utils.DeviceUtils;
import cn.dr.basemvp.utils.PermissonUtils;
import cn.dr.basemvp.utils.SPUtils;
import cn.dr.basemvp.utils.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ainemo.sdk.otf.ConnectNemoCallback;
import com.ainemo.sdk.otf.LoginResponseData;
import com.ainemo.sdk.otf.NemoSDK;
import com.jaeger.library.StatusBarUtil;

public class SelectLoginWayActivity extends BaseActivity {

    @BindView(R.id.bt_join_meeting)
    Button btJoinMeeting;
    @BindView(R.id.bt_login)
    Button btLogin;
    private static final String TAG = "SelectLoginWayActivity";
    /**
     * Created on the first resume that needs it and then kept, so later resumes show the same
     * dialog again instead of building a new one.
     */
    private MaterialDialog mDialog;

    @Override
    protected void initView() {
        // The final 0 is the status bar alpha, so no darkening overlay is drawn over the
        // transparent color.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        StatusBarUtil.setDarkMode(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 启动activity是否有后台弹出界面的权限
        if (!PermissonUtils.canBackgroundStart(this)) {
            // Missing preference reads as true, so the dialog keeps appearing on every resume
            // until something stores false under this key.
            if (SPUtils.getInstance(mActivity).getBoolean("isShowBackPerDialog", true)){
                // Runs on every resume, so returning to the activity while the permission is still
                // missing shows the dialog again.
                if (mDialog == null) {
                    mDialog = PermissonUtils.createBackgroundStart(this, CommonUtils.getString(R.string.back_window_desc));
                    mDialog.show();
                } else {
                    mDialog.show();
                }
            }

        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getIntent(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_login_way;
    }

    @OnClick({R.id.bt_join_meeting, R.id.bt_login})
    public void onViewClicked(View view) {
        // Both buttons reach this method through the binding's click listeners; any other id falls
        // to default and does nothing.
        switch (view.getId()) {
            case R.id.bt_join_meeting:
                loginXy();
                break;
            case R.id.bt_login:
                startActivity(LoginActivity.class);
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the fixed guest display name and the device's unique id as the external user id, so the
     * login identity depends only on that device id value.
     */
    public void loginXy() {
        showLoadingDialog();
        NemoSDK.getInstance().loginExternalAccount("游客", DeviceUtils.getUniqueId(mActivity), new ConnectNemoCallback() {
            public void onFailed(int code) {
                hideLoadingDialog();
                try {
                    // Codes 1, 2 and 5 get specific explanations and any other code gets the
                    // generic text; showXyToast appends the code, so code 2 ends up as the network
                    // error text followed by the number 2.
                    switch (code) {
                        case 1:
                            showXyToast("用户的显示名displayName或者externalUserId为空,请刷新重试或者重启应用", code);
                            break;
                        case 2:
                            showXyToast("网络连接出现异常,无法连接主机,请刷新重试或者重启应用", code);
                            break;
                        case 5:
                            // The display name echoed back is the same fixed literal passed to
                            // loginExternalAccount.
                            showXyToast("用户的显示名displayName包含非法字符,displayName=" + "游客" + ",请刷新重试或者重启应用", code);
                            break;
                        default:
                            showXyToast("请刷新重试或者重启应用", code);
                            break;
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }

            public void onSuccess(LoginResponseData data, boolean needNetworkDetection) {
                hideLoadingDialog();
                try {
                    // needNetworkDetection only changes the toast text; CallActivity opens either
                    // way.
                    String ms = needNetworkDetection ? "匿名登录成功" + ", 需要探测网络" : "匿名登录成功";
                    runOnUiThread(() -> ToastUtils.showLong(ms));
                    startActivity(CallActivity.class);
                    overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }

            // Only reports that detection finished; it neither navigates nor touches the loading
            // dialog.
            public void onNetworkTopologyDetectionFinished(LoginResponseData data) {
                Log.e(TAG, "net detect onNetworkTopologyDetectionFinished 1");

                try {
                    runOnUiThread(()->ToastUtils.showLong( "网络探测完成"));
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Wraps every failure message in the same login-failed prefix and error-code suffix.
     */
    private void showXyToast(String msg, int code) {
        runOnUiThread(()->ToastUtils.showLong("视频聊天登录失败," + msg + ",错误码：" + code));
    }
}
