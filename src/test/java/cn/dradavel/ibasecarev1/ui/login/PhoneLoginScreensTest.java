/*
 * Tests the phone-number screens against the local backend: login, sign-up with SMS check and
 * member details, and password recovery. Every started activity is kept and destroyed in tearDown.
 * SMS codes are read from the SMSSDK log tag. After a screen flow, a direct oauth call checks what
 * the backend now accepts.
 */
package cn.dradavel.ibasecarev1.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import backend.BackendServer;
import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.http.RequestCallback;
import cn.dradavel.ibasecarev1.http.service.IDradavelMemberService;
import cn.dradavel.ibasecarev1.ui.main.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginScreensTest {
    private static final String PHONE = "13800000001";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Controllers are kept so tearDown can destroy every screen a test opened, including those
     * with countdown timers.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        BackendServer.start(Uri.parse(app.getString(R.string.base_url)).getPort());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // Destroying each screen ends its lifecycle before the next test starts.
            controller.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T start(Class<T> type, String username) {
        // The username extra may be null; screens reached from login receive the phone number
        // here.
        ActivityController<T> controller = Robolectric.buildActivity(type, new Intent(app, type).putExtra("username", username)).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * The last message logged under SMSSDK ends with the 4-character code; for example, a message
     * ending in 4821 gives "4821". A code must have been sent first, otherwise get(-1) throws.
     */
    private static String smsCode() {
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
        String text = sms.get(sms.size() - 1).msg;
        return text.substring(text.length() - 4);
    }

    /**
     * Calls the login service directly. Io work runs inline and the looper is drained, so the
     * answer is set before the method returns. It is the reply body on success or the failure
     * message otherwise.
     */
    private static String oauth(String phone, String password) {
        String[] answer = new String[1];
        IDradavelMemberService.oauth(phone, password, new RequestCallback<String>() {
            public void onSuccess(String s) {
                answer[0] = s;
            }

            public void onFailure(String message) {
                answer[0] = message;
            }
        });
        idle();
        return answer[0];
    }

    /**
     * Each call starts a new LoginActivity, so a test can log in several times without leftover
     * field state.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity activity = start(LoginActivity.class, null);
        fill(activity, R.id.loginName, phone);
        fill(activity, R.id.password, password);
        click(activity, R.id.loginBtn);
        return activity;
    }

    @Test
    public void phoneLoginSavesTheAccountAndOpensTheMainScreen() {
        LoginActivity activity = login(PHONE, "abc123");
        // A successful login stores the phone and password under these preference keys and passes
        // the member id 3 to the main screen.
        assertEquals(PHONE, activity.getSharedPreferences("ibasecare", 0).getString("username", ""));
        assertEquals("abc123", activity.getSharedPreferences("ibasecare", 0).getString("password", ""));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("userid"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneLoginRulesEmptyWrongFailedForgotAndSignUp() {
        // Order of checks: empty fields give the empty-fields toast; forgot-password with no phone
        // asks for one; sign-up opens its screen; forgot-password with a phone passes it on as the
        // username extra.
        LoginActivity activity = login("", "");
        assertEquals("用户名密码不能为空", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.forgetpwd);
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.signupBtn);
        assertEquals(SignUpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        fill(activity, R.id.loginName, PHONE);
        click(activity, R.id.forgetpwd);
        assertEquals(PHONE, shadowOf(activity).getNextStartedActivity().getStringExtra("username"));

        // A wrong password keeps the screen open and shows the raw reply, which contains httpcode
        // 401.
        assertFalse(login(PHONE, "wrong").isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\"httpcode\":\"401\""));

        // With the backend stopped, the request fails with the generic error dialog, and its
        // positive button clears the password field.
        BackendServer.stop();
        LoginActivity failed = login(PHONE, "abc123");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(failed.getString(R.string.error), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", ((EditText) failed.findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void signUpVerifiesThePhoneBySmsThenRegistersTheMember() {
        SignUpActivity signUp = start(SignUpActivity.class, null);
        fill(signUp, R.id.phone, "13900000002");
        // The countDown button sends a code; a wrong code is rejected before the real one read
        // from the log is accepted, and the next screen receives the phone number.
        click(signUp, R.id.countDown);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        fill(signUp, R.id.code, "abcd");
        click(signUp, R.id.checkCode);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        fill(signUp, R.id.code, smsCode());
        click(signUp, R.id.checkCode);
        Intent next = shadowOf(signUp).getNextStartedActivity();
        assertEquals("13900000002", next.getStringExtra("username"));

        SignInfoActivity info = start(SignInfoActivity.class, next.getStringExtra("username"));
        // All fields empty gives no_full, and different passwords give no_equal. Only a complete,
        // matching entry submits the application and returns to login.
        click(info, R.id.checkCode);
        assertEquals(info.getString(R.string.no_full), ShadowToast.getTextOfLatestToast());
        fill(info, R.id.username, "赵医生");
        fill(info, R.id.pwd1, "pass01");
        fill(info, R.id.pwd2, "pass02");
        click(info, R.id.checkCode);
        assertEquals(info.getString(R.string.no_equal), ShadowToast.getTextOfLatestToast());
        fill(info, R.id.pwd2, "pass01");
        click(info, R.id.checkCode);
        assertEquals("您的申请已成功，我们会尽快处理并给予您答复。", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // Logging in with the new phone and password now succeeds, which shows the member was
        // registered.
        assertTrue(oauth("13900000002", "pass01").contains("\"httpcode\":\"200\""));

        SignInfoActivity again = start(SignInfoActivity.class, "13900000002");
        fill(again, R.id.username, "赵医生");
        fill(again, R.id.pwd1, "pass01");
        fill(again, R.id.pwd2, "pass01");
        click(again, R.id.checkCode);
        // Registering the same phone a second time is refused with the already-registered toast.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findPasswordSendsACodeCountsDownAndChangesThePassword() {
        // The screen sends a code as soon as it starts, and the resend button stays disabled while
        // the countdown runs.
        FindPWDActivity activity = start(FindPWDActivity.class, PHONE);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        Button resend = activity.findViewById(R.id.countDown);
        assertFalse(resend.isEnabled());
        // Advancing the main-looper clock by 61 seconds runs the countdown to its end and enables
        // resend again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());

        fill(activity, R.id.findcode, "abcd");
        // A wrong code is rejected. The real code with a new password changes it and returns to
        // login, after which the new password logs in and the old one gets 401.
        click(activity, R.id.checkCode);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        fill(activity, R.id.findcode, smsCode());
        fill(activity, R.id.newpwd, "newpass1");
        click(activity, R.id.checkCode);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(oauth(PHONE, "newpass1").contains("\"httpcode\":\"200\""));
        assertTrue(oauth(PHONE, "abc123").contains("\"httpcode\":\"401\""));
    }
}
