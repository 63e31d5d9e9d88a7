/*
 * Drives the email login screen against the local backend. Clicks go through a helper that drains
 * the main looper, and Rx io work runs on the calling thread, so each network reply, toast and
 * screen start has finished by the time the next assertion runs. The tests cover a successful
 * login with the stored user fields, the input checks in order, and the password-visibility
 * toggle.
 */
package cn.dradavel.ibasecarev1.ui.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.view.View;

import backend.BackendServer;
import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.ui.main.MainActivity;
import cn.dr.basemvp.utils.SPUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // The trampoline scheduler runs work meant for the io scheduler inline, so login requests
        // complete during the click instead of on a background thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The port is read from the activity's own base_url resource; the backend must be running
        // before any click sends a request.
        BackendServer.start(Uri.parse(activity.getString(R.string.base_url)).getPort());
    }

    @After
    public void tearDown() {
        // Runs any tasks still queued, then restores the default Rx schedulers so later tests are
        // not affected.
        shadowOf(Looper.getMainLooper()).idle();
        RxJavaPlugins.reset();
    }

    private void click(View view) {
        view.performClick();
        // performClick only queues some results, such as toasts and activity starts; idling the
        // main looper makes them visible to the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void login(String email, String pwd) {
        activity.etName.setText(email);
        activity.etPwd.setText(pwd);
        click(activity.btLogin);
    }

    @Test
    public void accountLoginSavesTheUserAndOpensTheMainScreen() {
        login("doctor@example.com", "123456");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        SPUtils sp = SPUtils.getInstance(activity);
        // The user id, user name and display name are saved in preferences under these keys from
        // the login reply.
        assertEquals(7, sp.getInt("user_id", 0));
        assertEquals("doctor01", sp.getString("user_name", ""));
        assertEquals("王医生", sp.getString("name", ""));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK starts the main screen in a fresh task, so the login
        // screen does not remain underneath it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
    }

    @Test
    public void emptyEmailThenEmptyPasswordThenAWrongPasswordToast() {
        // Checks run in order: email first, then password, and only then a server request. The
        // rejection toast begins with the HTTP code 401 followed by the server's message.
        login("", "");
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        login("doctor@example.com", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login("doctor@example.com", "wrong");
        assertEquals("401邮箱或密码错误", ShadowToast.getTextOfLatestToast());
        // None of the three failed attempts started another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eyeShowsAndHidesANonEmptyPasswordAndBackCloses() {
        // With an empty password, tapping the eye leaves the input type unchanged.
        int hidden = activity.etPwd.getInputType();
        click(activity.flEye);
        assertEquals(hidden, activity.etPwd.getInputType());
        activity.etPwd.setText("123456");
        click(activity.flEye);
        // With text present, the first tap switches to visible-password input and the show icon;
        // the second tap switches back to masked password input.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, activity.etPwd.getInputType());
        assertEquals(R.drawable.ic_show_pwd, shadowOf(activity.ivEye.getDrawable()).getCreatedFromResId());
        click(activity.flEye);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, activity.etPwd.getInputType());
        click(activity.ivBack);
        // The back icon finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
