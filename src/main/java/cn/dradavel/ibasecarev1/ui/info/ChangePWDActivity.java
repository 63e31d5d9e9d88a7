/*
 * Lets the user change their password: the action-bar save button checks the old and new password
 * fields, then sends the new password, with the phone, name and avatar from the OneBean extra, to
 * the member update service. The old password is checked against the "password" value kept in the
 * "ibasecare" shared preferences. A "200" reply blanks the stored username and password, posts a
 * CloseEvent on the default EventBus, opens LoginActivity and finishes this screen. Any other
 * reply, or a failure, clears both fields and shows a toast.
 */
package cn.dradavel.ibasecarev1.ui.info;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.base.BaseBarActivity;
import cn.dradavel.ibasecarev1.bean.HttpMsg;
import cn.dradavel.ibasecarev1.bean.OneBean;
import cn.dradavel.ibasecarev1.event.CloseEvent;
import cn.dradavel.ibasecarev1.http.RequestCallback;
import cn.dradavel.ibasecarev1.http.service.IDradavelMemberService;
import cn.dradavel.ibasecarev1.ui.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;

public class ChangePWDActivity extends BaseBarActivity {
    EditText pwd, newPwd;
    /**
     * Taken from the "OneBean" intent extra; if it is absent, empty phone, name and avatar are
     * sent.
     */
    private OneBean one;
    /**
     * The "ibasecare" preferences, which hold the "username" and "password" values read and
     * cleared here.
     */
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        actionBar.setTitle("修改密码");
        one = (OneBean) getIntent().getSerializableExtra("OneBean");
        sharedPreferences = getSharedPreferences("ibasecare", MODE_PRIVATE);
        initview();
    }

    /**
     * 初始化布局
     */
    private void initview() {

        pwd = findViewById(R.id.oldpwd);
        newPwd = findViewById(R.id.newpwd);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The actionbar_btn menu supplies the action_save item handled below.
        getMenuInflater().inflate(R.menu.actionbar_btn, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case R.id.action_save:
                save();
                break;
            default:
                break;
        }
        // The superclass still sees every item, including save, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 保存密码
     */
    private void save() {
        // Empty defaults are used when no OneBean was passed in.
        String phone = "",name="",avatar = "";
        if (one != null){
            phone = one.getPhone();
            name = one.getName();
            avatar = one.getAvatar();
        }

        String oldpwd = pwd.getText().toString();
        String newpwd = newPwd.getText().toString();
        // A wrong old password stops before any request; for example, stored "abc123" and typed
        // "abc124" gives the toast and returns. An empty old password skips this check and is
        // rejected by the else branch below.
        if (!oldpwd.isEmpty() && !oldpwd.equals(sharedPreferences.getString("password", ""))) {
            Toast.makeText(getApplicationContext(), "原密码不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        if (oldpwd != null && !oldpwd.isEmpty()) {
            if (newpwd != null && !newpwd.isEmpty()) {
                // Length is checked inclusively: 5 characters are rejected, 6 and 16 are accepted,
                // and 17 are rejected.
                if (newpwd.length()>=6&&newpwd.length()<=16){
                    // The arguments are phone, password, name and avatar; name and avatar are sent
                    // with their current values while only the password changes.
                    IDradavelMemberService.updateInfo(phone, newpwd, name, avatar, new RequestCallback<HttpMsg>() {
                        @Override
                        public void onSuccess(HttpMsg httpMsg) {
                            // Success is judged only by the reply's code string being "200".
                            if (httpMsg.getHttpcode().equals("200")) {
                                //跳转登录页
                                Toast.makeText(getApplicationContext(), "密码修改成功，请重新登录", Toast.LENGTH_SHORT).show();
                                SharedPreferences.Editor edit = sharedPreferences.edit();
                                edit.putString("username", "");
                                edit.putString("password", "");
                                // commit writes synchronously, so the blanked credentials are
                                // stored before the login screen starts.
                                edit.commit();
                                Intent intent = new Intent();
                                intent.setClass(ChangePWDActivity.this, LoginActivity.class);
                                // Posted before the login screen starts, so CloseEvent subscribers
                                // receive it first.
                                EventBus.getDefault().post(new CloseEvent("close"));
                                startActivity(intent);
                                finish();

                            } else {
                                // Both fields are cleared so the user must enter the old and new
                                // passwords again.
                                pwd.setText("");
                                newPwd.setText("");
                                Toast.makeText(getApplicationContext(), "修改密码失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            pwd.setText("");
                            newPwd.setText("");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }else {
                    Toast.makeText(getApplicationContext(), "密码位数不正确", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
