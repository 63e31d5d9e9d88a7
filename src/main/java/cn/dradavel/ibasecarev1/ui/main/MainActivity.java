/*
 * Main screen with two fragments, home and my, shown one at a time in a container and switched by
 * a bottom bar whose tab positions index the fragment list. The selected index mCurrIndex is saved
 * in the instance state and restored on recreation, so the same tab is shown again. If a user name
 * was stored earlier, initData logs into NemoSDK with it. isXySuccess records whether the last
 * login callback was a success or a failure.
 */
package cn.dradavel.ibasecarev1.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.ui.main.home.HomeFragment;
import cn.dradavel.ibasecarev1.ui.main.my.MyFragment;
import cn.dr.basemvp.base.BaseActivity;
import cn.dr.basemvp.utils.FragmentUtils;
import cn.dr.basemvp.utils.SPUtils;
import cn.dr.basemvp.utils.StringUtils;
import cn.dr.basemvp.utils.ToastUtils;
import cn.dr.basemvp.widget.BottomBar.BottomBar;
import cn.dr.basemvp.widget.BottomBar.BottomBarTab;

import com.ainemo.sdk.otf.ConnectNemoCallback;
import com.ainemo.sdk.otf.LoginResponseData;
import com.ainemo.sdk.otf.NemoSDK;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Shared by the tab listener, the save/restore pair and initView; 0, the home tab, unless
     * restored.
     */
    private int mCurrIndex;

    private final static String TAG = "MainActivity";

    private String mUser_name;
    private String mName;
    /**
     * Public so other code can read the login outcome; stays false until a success callback
     * arrives.
     */
    public boolean isXySuccess;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Log.e("currTabIndex",mCurrIndex+"");
            // Restored before super.onCreate so the index is already set whenever initView reads
            // it.
            mCurrIndex = savedInstanceState.getInt("currTabIndex");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Both default to an empty string, which initData treats as not logged in.
        mUser_name = SPUtils.getInstance(mActivity).getString("user_name", "");
        mName = SPUtils.getInstance(mActivity).getString("name", "");
        initFragment();
        initBottomBar();
        bottomBar.setCurrentItem(mCurrIndex);
        FragmentUtils.showHide(mCurrIndex, mFragments);

    }

    private void initFragment() {
        mFragments.add(HomeFragment.newInstance());
        mFragments.add(MyFragment.newInstance());
        FragmentUtils.add(getSupportFragmentManager(),mFragments,R.id.fl_container,0);
    }

    private void initBottomBar() {
        // Tabs must be added in the same order as mFragments, because a tab position is used
        // directly as the list index (0 home, 1 my).
        bottomBar.addItem(new BottomBarTab(this, R.drawable.ic_home_selected,R.drawable.ic_home_unselected, R.color.themeColor,R.color.tab_unselect, getString(R.string.action_home)))
                .addItem(new BottomBarTab(this, R.drawable.ic_my_selected,R.drawable.ic_my_unselected,R.color.themeColor,R.color.tab_unselect, getString(R.string.action_my)));
    }

    @Override
    protected void initListener() {
        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                mCurrIndex = position;
                // Looks up the fragment by position and shows it while hiding the rest; a bad
                // position would throw from List.get.
                FragmentUtils.showHide(mFragments.get(position), mFragments);
            }

            @Override
            public void onTabReselected(int position) {

            }

            @Override
            public void onTabUnselected(int position) {

            }
        });
    }

    @Override
    protected void initData() {
        // Login is attempted only when a user name exists; mName is passed even if empty.
        if (!StringUtils.isEmpty(mUser_name)) {
            loginXy();
        }
    }

    public void loginXy() {
        showLoadingDialog();
        // mName becomes the display name and mUser_name the external user id.
        NemoSDK.getInstance().loginExternalAccount(mName, mUser_name, new ConnectNemoCallback() {
            public void onFailed(int code) {
                hideLoadingDialog();
                try {
                    switch (code) {
                        case 1:
                            showXyToast("用户的显示名displayName或者externalUserId为空,请刷新重试或者重启应用", code);
                            break;
                        case 2:
                            showXyToast("网络连接出现异常,无法连接主机,请刷新重试或者重启应用", code);
                            break;
                        case 5:
                            showXyToast("用户的显示名displayName包含非法字符,displayName=" + mName + ",请刷新重试或者重启应用", code);
                            break;
                        default:
                            showXyToast("请刷新重试或者重启应用", code);
                            break;
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                // Set after the toast attempt, so the flag is updated even if building the message
                // threw.
                isXySuccess = false;
            }

            public void onSuccess(LoginResponseData data, boolean needNetworkDetection) {
                hideLoadingDialog();
                try {
                    String ms = needNetworkDetection ? "匿名登录成功" + ", 需要探测网络" : "匿名登录成功";
                    runOnUiThread(() -> ToastUtils.showLong(ms));
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                // Set even if showing the toast failed, because the login itself succeeded.
                isXySuccess = true;
            }

            public void onNetworkTopologyDetectionFinished(LoginResponseData data) {
                // Hides the loading dialog again here, which is harmless if the success callback
                // already hid it.
                hideLoadingDialog();
                Log.e(TAG, "net detect onNetworkTopologyDetectionFinished 1");

                try {
                    runOnUiThread(()->ToastUtils.showLong( "网络探测完成"));
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        });
    }

    private void showXyToast(String msg, int code) {
        runOnUiThread(()->ToastUtils.showLong("视频聊天登录失败," + msg + ",错误码：" + code));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The index is saved only when the bottom bar was bound; otherwise getInt on restore
        // returns 0 and the home tab shows.
        if (bottomBar != null) {
            outState.putInt("currTabIndex", mCurrIndex);
        }
    }

    @Override
    protected void getIntent(Intent intent) {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}
