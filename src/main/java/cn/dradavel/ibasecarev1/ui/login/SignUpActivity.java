/*
 * SMSSDK answers arrive through an event handler that is registered only between onStart and
 * onStop and are handled on the UI thread. The phone read when a code is requested is the one that
 * is later submitted and passed on.
 */
package cn.dradavel.ibasecarev1.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.base.BaseBarActivity;
import cn.dradavel.ibasecarev1.util.TimeCount;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up, first step: the phone gets a code by SMS; once the code checks, SignInfoActivity takes
 * the name and password for that phone.
 */
public class SignUpActivity extends BaseBarActivity {
    private EditText phoneEdit, codeEdit;
    private Button codeButton;
    private String phone;
    private TimeCount timeCount;
    /**
     * Kept in a field so that onStop unregisters the same handler that onStart registered.
     */
    private final EventHandler eh = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // The SDK may call back off the main thread, while toasts and starting an activity
            // need the UI thread.
            runOnUiThread(() -> onSmsResult(event, result, data));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        actionBar.setTitle("注册");
        SMSSDK.initSDK(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        phoneEdit = findViewById(R.id.phone);
        codeEdit = findViewById(R.id.code);
        codeButton = findViewById(R.id.countDown);
        // 60000 ms in 1000 ms ticks: the button counts down 60 seconds before it can ask again.
        timeCount = new TimeCount(60000L, 1000L, codeButton);
        codeButton.setOnClickListener(v -> {
            // Stored in the field, so the check and the next screen use the number the code went
            // to even if the text is edited later.
            phone = phoneEdit.getText().toString();
            if (phone.isEmpty()) {
                Toast.makeText(this, "请填写手机号", Toast.LENGTH_LONG).show();
                return;
            }
            SMSSDK.getVerificationCode("86", phone);
            timeCount.start();
        });
        // Submits the phone stored at request time together with the typed code; the answer comes
        // back to onSmsResult.
        findViewById(R.id.checkCode).setOnClickListener(v -> SMSSDK.submitVerificationCode("86", phone, codeEdit.getText().toString()));
    }

    private void onSmsResult(int event, int result, Object data) {
        // On failure the SDK's data is a Throwable whose message is JSON, and its detail text is
        // shown; a message that does not parse only prints a stack trace.
        if (result != SMSSDK.RESULT_COMPLETE) {
            try {
                Toast.makeText(this, new JSONObject(((Throwable) data).getMessage()).optString("detail"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
            Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();
        } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
            Intent intent = new Intent(this, SignInfoActivity.class);
            intent.putExtra("username", phone);
            startActivity(intent);
            // Finished so that Back from the info screen does not return to the code step.
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        SMSSDK.registerEventHandler(eh);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SMSSDK.unregisterEventHandler(eh);
    }
}
