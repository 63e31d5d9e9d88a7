/*
 * Final sign-up step for the phone number passed as the "username" extra. The user enters a name
 * and the password twice; submitAction validates the fields and calls
 * IDradavelMemberService.register with the phone, password and name. Only httpcode "201" counts as
 * success: it toasts a confirmation, opens LoginActivity and finishes. Other codes show the server
 * message, and request failures show the failure message.
 */
package cn.dradavel.ibasecarev1.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.base.BaseBarActivity;
import cn.dradavel.ibasecarev1.bean.HttpMsg;
import cn.dradavel.ibasecarev1.http.RequestCallback;
import cn.dradavel.ibasecarev1.http.service.IDradavelMemberService;

public class SignInfoActivity extends BaseBarActivity {
    private String phone;
    private EditText userName, pwd, pwd2;
    private Button sureButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_info);
        actionBar.setTitle("申请账号");
        phone = getIntent().getStringExtra("username");
        initUI();
    }

    private void initUI() {
        userName = findViewById(R.id.username);
        pwd = findViewById(R.id.pwd1);
        pwd2 = findViewById(R.id.pwd2);
        sureButton = findViewById(R.id.checkCode);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAction();
            }
        });

    }

    /**
     * Checks run in order: all three fields must be non-empty (no_full toast), then the two
     * passwords must match (no_equal toast), and only then is the request sent. For example, "abc"
     * and "abd" give the no_equal toast and no request.
     */
    private void submitAction() {

        String name = userName.getText().toString();
        String newPassword = pwd.getText().toString();
        String newPasswordAgain = pwd2.getText().toString();
        if ((name != null && !name.equals("")) && (newPassword != null && !newPassword.equals("")) && (newPasswordAgain != null && !newPasswordAgain.equals(""))) {
            if (newPassword.equals(newPasswordAgain)) {
                // The account number is the phone from the intent, not a typed field; only the
                // first password field is sent.
                IDradavelMemberService.register(phone, newPassword, name, new RequestCallback<HttpMsg>() {
                    @Override
                    public void onSuccess(HttpMsg httpMsg) {
                        // Registration success is "201", unlike the "200" that login and password
                        // reset check.
                        if (httpMsg.getHttpcode().equals("201")) {
                            Toast.makeText(SignInfoActivity.this, "您的申请已成功，我们会尽快处理并给予您答复。", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent();
                            intent.setClass(SignInfoActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(SignInfoActivity.this, httpMsg.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        Toast.makeText(SignInfoActivity.this, message, Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                Toast.makeText(this, getString(R.string.no_equal), Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(this, getString(R.string.no_full), Toast.LENGTH_LONG).show();
        }
    }
}
