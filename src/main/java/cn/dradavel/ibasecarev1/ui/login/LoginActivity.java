/*
 * Phone and password login screen. onCreate makes the status bar translucent on KitKat and later,
 * opens the private "ibasecare" preferences and calls initUI to wire three controls. Login runs
 * loginAction; sign-up opens SignUpActivity; forgot-password opens FindPWDActivity with the typed
 * phone as the "username" extra, or toasts when the field is empty. loginAction shows a progress
 * dialog, calls IDradavelMemberService.oauth and parses the raw JSON reply. On httpcode "200" it
 * stores the username and password, starts MainActivity with member_id as "userid" and finishes;
 * other replies, parse errors and request failures report an error instead.
 */
package cn.dradavel.ibasecarev1.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.http.RequestCallback;
import cn.dradavel.ibasecarev1.http.service.IDradavelMemberService;
import cn.dradavel.ibasecarev1.ui.main.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    private EditText userNameEditText;
    private EditText passwordEditText;
    private Button loginButton;
    private Button signupButton;
    private LinearLayout forgetPWD;
    /**
     * Opened in onCreate before initUI, so it exists before any login click; the success callback
     * writes the credentials here.
     */
    public SharedPreferences sharedPreferences;
    private ProgressDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_phone_login);

        sharedPreferences = getSharedPreferences("ibasecare", Context.MODE_PRIVATE);
        initUI();
    }

    private void initUI() {
        loginButton = findViewById(R.id.loginBtn);
        userNameEditText = findViewById(R.id.loginName);
        passwordEditText = findViewById(R.id.password);
        signupButton = findViewById(R.id.signupBtn);
        forgetPWD = findViewById(R.id.forgetpwd);
        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loginAction(userNameEditText.getText().toString(), passwordEditText.getText().toString());
            }
        });
        signupButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), SignUpActivity.class);
                startActivity(intent);
            }
        });
        forgetPWD.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The typed value is passed unchanged as the number FindPWDActivity sends its SMS
                // code to; an empty field only toasts.
                if (!userNameEditText.getText().toString().equals("") && userNameEditText.getText().toString() != null) {

                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), FindPWDActivity.class);
                    intent.putExtra("username", userNameEditText.getText().toString());
                    startActivity(intent);
                } else {
                    Toast.makeText(LoginActivity.this, "请填写手机号", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    private void loginAction(final String username, final String pwd) {
        // Both fields must be non-empty; otherwise only a toast appears and no request is sent.
        if (!username.equals("") && username != null && !pwd.equals("") && pwd != null) {
            // Both callbacks dismiss this dialog, so any completed request closes it.
            dialog = ProgressDialog.show(this, null, "正在登录。。。");
            IDradavelMemberService.oauth(username, pwd,new RequestCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    dialog.dismiss();
                    try {
                        // The reply is a raw JSON string. getString throws JSONException when
                        // httpcode or member_id is missing, and the catch shows the generic error
                        // toast.
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getString("httpcode").equals("200")) {
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            edit.putString("username", username);
                            edit.putString("password", pwd);
                            // commit writes synchronously, so the values are stored before
                            // MainActivity starts.
                            edit.commit();
                            Intent intent = new Intent();
                            intent.setClass(getApplicationContext(), MainActivity.class);
                            // The server's member_id becomes the "userid" extra the next screen
                            // reads.
                            intent.putExtra("userid", jsonObject.getString("member_id"));
                            startActivity(intent);
                            finish();
                        } else {
                            // A non-200 reply shows the whole raw JSON string as the toast.
                            Toast.makeText(LoginActivity.this, s, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(LoginActivity.this, R.string.error, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(String message) {
                    dialog.dismiss();
                    // A request failure shows a dialog with the generic error; its confirm button
                    // clears only the password field and keeps the username.
                    new AlertDialog.Builder(LoginActivity.this)
                            .setTitle(getString(R.string.attention))
                            .setMessage(R.string.error)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    passwordEditText.setText("");

                                }
                            }).show();
                }
            });
        } else {
            Toast.makeText(this, "用户名密码不能为空", Toast.LENGTH_LONG).show();
        }
    }
}
