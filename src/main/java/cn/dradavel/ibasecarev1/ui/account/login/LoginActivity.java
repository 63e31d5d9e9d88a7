/*
 * Login screen of an MVP pair with LoginPresenter. Butterknife fills the view fields and sends
 * clicks to onViewClicked. The login button checks that both fields are non-empty before handing
 * them to the presenter. The presenter then calls back showError or showLogin. On success,
 * showLogin reads the user id and names out of the JSON reply, stores them with SPUtils and opens
 * MainActivity in a fresh task.
 */
package cn.dradavel.ibasecarev1.ui.account.login;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.ui.main.MainActivity;
import cn.dr.basemvp.base.BaseMvpActivity;
import cn.dr.basemvp.utils.CommonUtils;
import cn.dr.basemvp.utils.SPUtils;
import cn.dr.basemvp.utils.StringUtils;
import cn.dr.basemvp.utils.ToastUtils;
import cn.dr.basemvp.widget.ClearEditTextView;

import com.jaeger.library.StatusBarUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {
    private static final String TAG = "LoginActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.itemView)
    RelativeLayout itemView;
    @BindView(R.id.et_name)
    ClearEditTextView etName;
    @BindView(R.id.et_pwd)
    ClearEditTextView etPwd;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.fl_eye)
    FrameLayout flEye;

    /**
     * Tracks whether the password is shown as plain text. Only the eye toggle flips it, and the
     * icon is swapped in step with it.
     */
    boolean isShow = false;

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {


    }

    /**
     * 绑定监听事件
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // Tints the status bar with the transparent colour at alpha 0 and uses dark status icons,
        // so the screen background shows behind the title bar.
        StatusBarUtil.setColor(LoginActivity.this, CommonUtils.getColor(R.color.trans), 0);
        StatusBarUtil.setDarkMode(LoginActivity.this);
        itemView.setBackgroundColor(CommonUtils.getColor(R.color.trans));
        ivBack.setImageResource(R.drawable.ic_back_white);
    }

    @OnClick({R.id.iv_back, R.id.bt_login, R.id.fl_eye})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                // Called right after finish so the closing slide animation replaces the default
                // exit transition.
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
                break;
            case R.id.bt_login:

                // The account field is checked first, then the password. Each empty field shows
                // its own prompt and returns, so the presenter is never called with an empty
                // value.
                if (StringUtils.isEmpty(etName.getText().toString())) {
                    ToastUtils.showShort("请输入邮箱");
                    return;
                }

                if (StringUtils.isEmpty(etPwd.getText().toString())) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }

                mPresenter.login(etName.getText().toString(), etPwd.getText().toString());

                break;
            case R.id.fl_eye:
                // With an empty password the tap does nothing and isShow stays as it was.
                if (!StringUtils.isEmpty(etPwd.getText().toString())) {
                    if (!isShow) {
                        // Changing the input type switches between plain and masked text while
                        // keeping the field a text field.
                        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        ivEye.setImageResource(R.drawable.ic_show_pwd);
                        isShow = true;
                    } else {
                        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        ivEye.setImageResource(R.drawable.ic_hide_pwd);
                        isShow = false;
                    }
                }
                break;
        }
    }

    @Override
    public void showError(int code, String msg) {
        // Code and message are joined with no separator, so code 401 with "x" shows "401x".
        // Network failures arrive with code -1.
        ToastUtils.showShort(code + msg);
    }


    @Override
    public void showLogin(String loginBean) {
        // The presenter calls this only when http_code is 200, so the success toast shows before
        // the reply is parsed.
        if (loginBean != null) {
            Log.e(TAG, "loginbean" + loginBean);
            ToastUtils.showShort("登录成功");
            try {
                JSONObject baseObj = new JSONObject(loginBean);
                JSONObject dataObj = baseObj.optJSONObject("data");
                if (dataObj != null) {
                    // The user object is nested as data.data. optInt returns 0 when user_id is
                    // absent, and that 0 is stored.
                    JSONObject userObj = dataObj.optJSONObject("data");
                    int user_id = userObj.optInt("user_id");
                    SPUtils.getInstance(mActivity).putInt("user_id", user_id);
                    JSONObject sessionObj = dataObj.optJSONObject("session_info");
                    if (sessionObj != null) {
                        String user_name = sessionObj.optString("username");
                        String name = sessionObj.optString("name");

                        // An empty username is stored as an empty string, and an empty display
                        // name falls back to "游客" (guest).
                        SPUtils.getInstance(mActivity).putString("user_name", TextUtils.isEmpty(user_name) ? "" : user_name);
                        SPUtils.getInstance(mActivity).putString("name", TextUtils.isEmpty(name) ? "游客" : name);
                    }
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    // Clearing the task removes this screen from the back stack, so Back from
                    // MainActivity cannot return to login.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                }


            } catch (JSONException e) {
                // Malformed JSON is only printed. The user has already seen the success toast and
                // stays on this screen.
                e.printStackTrace();
            }
        }
    }
}
