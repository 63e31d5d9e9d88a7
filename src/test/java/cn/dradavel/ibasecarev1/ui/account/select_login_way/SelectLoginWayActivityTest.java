/*
 * Tests the login-method screen. On each resume it shows a background-start permission dialog
 * while overlay drawing is denied, until the user chooses not to see it again. A guest join logs
 * in to the video SDK using the device's ANDROID_ID, then opens the call screen, or shows an error
 * toast when the id is empty.
 */
package cn.dradavel.ibasecarev1.ui.account.select_login_way;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import cn.dradavel.ibasecarev1.ui.main.call.CallActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.ainemo.sdk.otf.NemoSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectLoginWayActivityTest {
    /**
     * JUnit creates a new test instance for each test, so every test gets its own unstarted
     * controller.
     */
    private final ActivityController<SelectLoginWayActivity> controller = Robolectric.buildActivity(SelectLoginWayActivity.class);

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Overlay permission is granted first so no dialog covers the screen. setup() must run before
     * the ANDROID_ID is written, because the content resolver comes from the created activity.
     */
    private void clickJoin(String deviceId) {
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(controller.setup().get().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        controller.get().btJoinMeeting.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backgroundStartDialogShowsOnEachResumeUntilDontShowAgain() {
        // With overlay drawing denied, the dialog appears during setup.
        ShadowSettings.setCanDrawOverlays(false);
        controller.setup();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        // After a plain dismiss, pause and resume show the same dialog instance again rather than
        // creating a new one.
        controller.pause().resume();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());

        // The positive button sends the user to the system overlay-permission settings; permission
        // is still denied, so the dialog returns on the next resume.
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(controller.get()).getNextStartedActivity().getAction());
        controller.pause().resume();
        // The negative button closes the dialog, and a later resume no longer shows it.
        DialogActionExtKt.getActionButton(dialog, WhichButton.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        controller.pause().resume();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noDialogWhenBackgroundStartIsAllowed() {
        ShadowSettings.setCanDrawOverlays(true);
        controller.setup();
        // When overlay drawing is allowed, no dialog is ever created.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void guestJoinLogsInWithTheDeviceIdAndOpensTheDialScreen() {
        // After login the SDK's external user id equals the ANDROID_ID that was set, and the dial
        // screen is started.
        clickJoin("a1b2c3");
        assertEquals("匿名登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("a1b2c3", NemoSDK.getInstance().getExternalUserId());
        assertEquals(CallActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestJoinWithoutADeviceIdToastsCodeOne() {
        // An empty ANDROID_ID leaves the external user id empty, so login fails with error code 1
        // and no screen is started.
        clickJoin("");
        assertEquals("视频聊天登录失败,用户的显示名displayName或者externalUserId为空,请刷新重试或者重启应用,错误码：1",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
