/*
 * Resets a password by SMS code for the phone number passed as the "username" extra. onCreate
 * initialises SMSSDK, builds the event handler eh and at once requests a code for that number
 * under country code 86. onStart registers eh and onStop unregisters it, so SDK events are handled
 * only between those calls. The next button submits the typed code; when the submit completes, eh
 * calls IDradavelMemberService.updateInfo with the new password. Every outcome becomes a Message
 * for mhandler, which shows the toast on the main thread and, for code 3, returns to
 * LoginActivity.
 */
package cn.dradavel.ibasecarev1.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.base.BaseBarActivity;
import cn.dradavel.ibasecarev1.bean.HttpMsg;
import cn.dradavel.ibasecarev1.http.RequestCallback;
import cn.dradavel.ibasecarev1.http.service.IDradavelMemberService;
import cn.dradavel.ibasecarev1.util.TimeCount;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import org.json.JSONObject;

public class FindPWDActivity extends BaseBarActivity {
    private TextView wenzi;
    private EditText eCode, newpwd;
    private Button codeButton, nextButton;
    String phone;
    EventHandler eh;
    /**
     * Countdown shown on codeButton; it is created and first started in initUI.
     */
    TimeCount timeCount = null;
    /**
     * Codes: 0 toasts msg.obj as text, 2 confirms the code was sent, 3 confirms the change, opens
     * LoginActivity and closes this screen, and anything else goes to default handling.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(FindPWDActivity.this, msg.obj.toString(),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getApplicationContext(), "验证码已发送",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(getApplicationContext(), "密码修改成功",
                            Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setClass(FindPWDActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        actionBar.setTitle("忘记密码");
        phone = getIntent().getStringExtra("username");
        SMSSDK.initSDK(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        eh = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {

                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // 验证码正确，提交新密码，成功后才提示修改成功
                        IDradavelMemberService.updateInfo(phone, newpwd.getText().toString(), "", "", new RequestCallback<HttpMsg>() {
                            @Override
                            public void onSuccess(HttpMsg httpMsg) {
                                Message msg = new Message();
                                // Only httpcode "200" counts as success; any other code sends the
                                // server message to the plain toast case. The constant-first
                                // equals also copes with a null httpcode.
                                msg.what = "200".equals(httpMsg.getHttpcode()) ? 3 : 0;
                                msg.obj = httpMsg.getMessage();
                                mhandler.sendMessage(msg);
                            }

                            @Override
                            public void onFailure(String message) {
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = message;
                                mhandler.sendMessage(msg);
                            }
                        });
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Message msg = new Message();
                        msg.what = 2;
                        mhandler.sendMessage(msg);
                    } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                        // Country data is only logged, not used.
                        Log.e("SignUpActivity", data.toString());
                    }

                } else {
                    try {
                        Throwable throwable = (Throwable) data;
                        throwable.printStackTrace();
                        // The SDK error message is parsed as JSON. Its detail is shown only when
                        // status is positive and detail is non-empty, for example status 1 with a
                        // text. The return then skips the generic fallback.
                        JSONObject object = new JSONObject(
                                throwable.getMessage());
                        String des = object.optString("detail");
                        int status = object.optInt("status");

                        if (status > 0 && !TextUtils.isEmpty(des)) {
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = des;
                            mhandler.sendMessage(msg);
                            return;
                        }
                    } catch (Exception e) {
                        Log.e("SignUpActivity", e.getMessage());
                    }
                    // Reached when status is not positive, detail is empty, or parsing failed.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = "短信验证失败";
                    mhandler.sendMessage(msg);
                }

            }
        };
        // The first code is requested before eh is registered in onStart.
        SMSSDK.getVerificationCode("86", phone);
        initUI();
    }
    @Override
    protected void onStart() {
        super.onStart();
        SMSSDK.registerEventHandler(eh);
    }
    private void initUI() {
        wenzi = findViewById(R.id.wenzi);
        wenzi.setText("已向"+phone+"发送短信");
        eCode = findViewById(R.id.findcode);
        newpwd = findViewById(R.id.newpwd);
        codeButton = findViewById(R.id.countDown);
        nextButton = findViewById(R.id.checkCode);
        // 60000 ms in total with 1000 ms ticks, so the countdown on codeButton runs 60 one-second
        // steps.
        timeCount = new TimeCount(60000L, 1000L, codeButton);
        timeCount.start();
        codeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A resend requests a new code for the same number and starts the countdown again.
                SMSSDK.getVerificationCode("86", phone);
                timeCount.start();

            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The new password is read again from newpwd inside eh once the submit succeeds,
                // so the field's content at that moment is what gets saved.
                authBindingAction(phone, eCode.getText().toString(),newpwd.getText().toString());

            }
        });
    }
    /**
     * Only submits the code; the outcome arrives later through eh as
     * EVENT_SUBMIT_VERIFICATION_CODE.
     */
    private void authBindingAction(final String phone, String code, String newPWD) {

        // 提交验证码
        SMSSDK.submitVerificationCode("86", phone, code);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so events arriving while the screen is stopped
        // are not handled here.
        SMSSDK.unregisterEventHandler(eh);
    }
}
