/*
 * Robolectric tests of CallActivity, where a room number and a name are typed and a video call is
 * started. Each test drives the activity's view fields directly and idles the main looper so
 * posted work runs. It then reads the outcome from Robolectric shadows: the latest dialog, toast,
 * permission request or started intent. The path checked is: validate input, confirm in a dialog,
 * request CAMERA and RECORD_AUDIO when not granted, then start VideoActivity with the room, the
 * name and the mic and camera toggles as extras. Both back routes must also log out of NemoSDK.
 */
package cn.dradavel.ibasecarev1.ui.main.call;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import cn.dradavel.ibasecarev1.R;
import cn.dradavel.xylib.VideoActivity;

import com.ainemo.sdk.otf.ConnectNemoCallback;
import com.ainemo.sdk.otf.LoginResponseData;
import com.ainemo.sdk.otf.NemoSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
    /**
     * JUnit makes a new instance per test method, so every test gets its own activity. setup()
     * runs create through resume so the views exist.
     */
    private final CallActivity activity = Robolectric.buildActivity(CallActivity.class).setup().get();

    /**
     * Drains the main looper after the click, so the dialogs, toasts and permission requests the
     * click posts exist before the caller asserts.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills both fields, taps call, then taps tv_confirm in the dialog that appears, and returns
     * that dialog so the caller can check it closed. Call it only with both values non-empty,
     * since empty input shows a toast and no dialog.
     */
    private Dialog confirmCall(String room, String name) {
        activity.etRoom.setText(room);
        activity.etName.setText(name);
        click(activity.btCall);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        return dialog;
    }

    @Test
    public void confirmedCallAsksForCameraAndMicThenStartsTheCallWithTheChoices() {
        // One tap selects the mic. Two taps on the camera leave it in its starting, unselected
        // state. The drawable's resource id is how the selected state is read. The extras below
        // expect a selected mic to give isSilent=true and an unselected camera to give
        // isCloseCamera=false.
        click(activity.llMic);
        assertEquals(R.drawable.ic_selected, shadowOf(activity.ivMic.getDrawable()).getCreatedFromResId());
        click(activity.llCamera);
        click(activity.llCamera);
        assertEquals(R.drawable.ic_unselected, shadowOf(activity.ivCamera.getDrawable()).getCreatedFromResId());

        Dialog dialog = confirmCall("1001", "张三");
        assertFalse(dialog.isShowing());
        // No permission is granted by default, so confirming must request CAMERA then RECORD_AUDIO
        // in that order. Robolectric records the request as a started ACTION_REQUEST_PERMISSIONS
        // intent. Reading that intent here consumes it, so the next getNextStartedActivity returns
        // the call intent.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA, RECORD_AUDIO}, request.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        // Answers the request with its own code and both grants, as the system would after the
        // user allows. Only then is VideoActivity expected to start.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1001", intent.getStringExtra("call_number"));
        assertEquals("张三", intent.getStringExtra("call_name"));
        assertTrue(intent.getBooleanExtra("isSilent", false));
        assertFalse(intent.getBooleanExtra("isCloseCamera", true));
        assertTrue(intent.getBooleanExtra("make_call", false));
    }

    @Test
    public void grantedPermissionsCallAtOnceAndARefusalStartsNothing() {
        // With both permissions already granted, no request is made and the call intent is the
        // very next started activity.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA, RECORD_AUDIO);
        confirmCall("1001", "张三");
        assertEquals("1001", shadowOf(activity).getNextStartedActivity().getStringExtra("call_number"));

        // Withdrawing only CAMERA makes the second call request again, and the bare
        // getNextStartedActivity below drains that request's intent. A single DENIED in the first
        // slot must start nothing and show the permission toast, even though the second slot is
        // granted.
        shadowOf(activity.getApplication()).denyPermissions(CAMERA);
        confirmCall("1002", "张三");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).getNextStartedActivity();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("需要您允许相机和录音权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyRoomThenEmptyNameToastWithoutDialog() {
        // The room is checked before the name. With both empty the room toast shows; with only the
        // room set the name toast shows. Neither path may open the confirm dialog.
        click(activity.btCall);
        assertEquals("请输入会议号码", ShadowToast.getTextOfLatestToast());
        activity.etRoom.setText("1001");
        click(activity.btCall);
        assertEquals("请输入您的名字", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Logs in to NemoSDK with an external account and ignores every callback. Idling lets the work
     * the login posts run before back is pressed.
     */
    private static void loginAsGuest() {
        NemoSDK.getInstance().loginExternalAccount("游客", "device", new ConnectNemoCallback() {
            public void onFailed(int code) {
            }

            public void onSuccess(LoginResponseData data, boolean needNetworkDetection) {
            }

            public void onNetworkTopologyDetectionFinished(LoginResponseData data) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void titleBackAndSystemBackLogOutOfTheVideoService() {
        // The title's back arrow must finish the activity and clear the external user id. A second
        // activity checks the system back key the same way, with a fresh login first so the
        // earlier logout cannot make that check pass by itself.
        loginAsGuest();
        click(activity.ivBack);
        assertTrue(activity.isFinishing());
        assertNull(NemoSDK.getInstance().getExternalUserId());

        CallActivity other = Robolectric.buildActivity(CallActivity.class).setup().get();
        loginAsGuest();
        other.onBackPressed();
        assertTrue(other.isFinishing());
        assertNull(NemoSDK.getInstance().getExternalUserId());
    }
}
