/*
 * Robolectric tests of VideoActivity, the in-call screen, driven through NemoSDK. Outgoing calls
 * are built from the same extras CallActivity sends. For incoming calls, the intent that
 * NemoSDK.receiveCall makes the app start is replayed into a new activity. Tests advance the clock
 * a second for a dialed call to connect, then push events through the NemoSDKListener the activity
 * registered. Results are read from the visible fragment's views, from toasts and from AlarmUtils'
 * ringing state.
 */
package cn.dradavel.xylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ainemo.sdk.otf.NemoSDK;
import com.ainemo.sdk.otf.NemoSDKListener;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs IO work inline, as in the other screen tests; tearDown resets it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Gives every MediaPlayer source a 1000 ms duration, because Robolectric's MediaPlayer
        // rejects a data source it has no info for. This lets any sound played while ringing be
        // set up.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Runs only tasks already due without moving the clock, so delayed steps such as the
     * one-second close stay pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the clock one second; by then the tests expect a dialed call to be answered, ringing
     * to stop and VideoFragment to show.
     */
    private static void pickUp() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * An outgoing call with the mic muted and the camera on. Only create() runs; no setup().
     */
    private VideoActivity call(String number) {
        Intent intent = new Intent(app, VideoActivity.class).putExtra("make_call", true)
                .putExtra("call_number", number).putExtra("call_name", "张三")
                .putExtra("isSilent", true).putExtra("isCloseCamera", false);
        return Robolectric.buildActivity(VideoActivity.class, intent).create().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Returns the view of the first non-hidden fragment of that type, or null. VideoActivity's
     * fragments come from the platform android.app FragmentManager, not the AndroidX one.
     */
    private static View shown(VideoActivity activity, Class<?> type) {
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && !fragment.isHidden()) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void outgoingCallRingsConnectsWithTheChoicesShowsTheFarSideAndEnds() {
        VideoActivity activity = call("1001");
        // Dialing rings until pickUp. After it, the video view must show the call name and the
        // number as the first video source. The SDK must have the mic off and the camera on,
        // matching isSilent=true and isCloseCamera=false.
        assertTrue(AlarmUtils.getInstance(app).isRinging());
        pickUp();
        assertFalse(AlarmUtils.getInstance(app).isRinging());
        View video = shown(activity, VideoFragment.class);
        assertEquals("张三", text(video, R.id.tv_display_name));
        assertEquals("1001", ((TextView) ((LinearLayout) video.findViewById(R.id.ll_video_sources)).getChildAt(0)).getText());
        assertFalse(NemoSDK.getInstance().isMicEnabled());
        assertTrue(NemoSDK.getInstance().isCameraEnabled());

        // The listener the activity registered with the SDK; calling its methods plays the far
        // side's events. A record status and a network level must show on the view. A received
        // content bitmap makes iv_content visible, and CONTENT_STOP hides it again without an
        // idle.
        NemoSDKListener farSide = NemoSDK.getInstance().getNemoSDKListener();
        farSide.onRecordStatusNotification(1, true, "");
        farSide.onNetworkIndicatorLevel(3);
        farSide.onNewContentReceive(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        idle();
        assertEquals(View.VISIBLE, video.findViewById(R.id.tv_record).getVisibility());
        assertEquals("网络信号：3", text(video, R.id.tv_network));
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_content).getVisibility());
        farSide.onContentStateChanged(NemoSDKListener.ContentState.CONTENT_STOP);
        assertEquals(View.GONE, video.findViewById(R.id.iv_content).getVisibility());

        // A low-as-remote video status must toast a warning. A queue notification must toast
        // position 2 between the two queue strings, and a transfer notification must toast its own
        // string.
        farSide.onVideoStatusChange(VideoActivity.VideoStatus.VIDEO_STATUS_LOW_AS_REMOTE.getStatus());
        idle();
        assertEquals("对方网络不稳定", ShadowToast.getTextOfLatestToast());
        farSide.onIMNotification(0, "queue", "[\"2\"]");
        idle();
        assertEquals(app.getString(R.string.queen_top_part) + " 2 " + app.getString(R.string.queen_bottom_part),
                ShadowToast.getTextOfLatestToast());
        farSide.onIMNotification(0, "transfer", "[]");
        idle();
        assertEquals(app.getString(R.string.im_notification_ccs_transfer), ShadowToast.getTextOfLatestToast());

        // The hang-up button in the video view must finish the activity.
        video.findViewById(R.id.bt_hangup).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void endingWhileDialingCancelsTheCallAndCloses() {
        // Ending while still dialing must toast, stop ringing and, once a second has passed,
        // finish the activity without VideoFragment ever showing.
        VideoActivity activity = call("1001");
        idle();
        assertEquals("1001", text(shown(activity, CallOutgoingFragment.class), R.id.tv_call_number));
        shown(activity, CallOutgoingFragment.class).findViewById(R.id.bt_end_call).performClick();
        idle();
        assertEquals("呼叫取消", ShadowToast.getTextOfLatestToast());
        assertFalse(AlarmUtils.getInstance(app).isRinging());
        pickUp();
        assertTrue(activity.isFinishing());
        assertNull(shown(activity, VideoFragment.class));
    }

    @Test
    public void disconnectReasonsAndFailuresToastThenCloseAfterASecond() {
        // A DISCONNECTED state toasts a message for its reason but finishes only after one more
        // second. An empty number must fail at once with its own toast and no ringing, then close
        // after the same delay.
        VideoActivity busy = call("1001");
        pickUp();
        NemoSDK.getInstance().getNemoSDKListener().onCallStateChange(NemoSDKListener.CallState.DISCONNECTED, "PEER_NOT_FOUND");
        idle();
        assertEquals("对方可能未开机，请稍后再拨", ShadowToast.getTextOfLatestToast());
        assertFalse(busy.isFinishing());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(busy.isFinishing());

        VideoActivity empty = call("");
        idle();
        assertEquals("无效终端号", ShadowToast.getTextOfLatestToast());
        assertFalse(AlarmUtils.getInstance(app).isRinging());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(empty.isFinishing());
    }

    @Test
    public void kickOutToastsAndCloses() {
        VideoActivity activity = call("1001");
        pickUp();
        // A kick-out must toast and finish with only an idle, no one-second wait.
        NemoSDK.getInstance().getNemoSDKListener().onKickOut(1, 0);
        idle();
        assertEquals("被踢了", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * Calls NemoSDK.receiveCall and takes the intent it made the app start, which must carry
     * isIncomingCall=true. It then builds a fully set-up VideoActivity from that intent.
     */
    private VideoActivity receive(String name, String number) {
        NemoSDK.getInstance().receiveCall(name, number);
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("isIncomingCall", false));
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    @Test
    public void receivedCallRingsAndIsAnsweredIntoTheVideoView() {
        // An incoming call rings and shows a dialog with "name number". Answering must close the
        // dialog, stop ringing and show the caller's number as the first video source while the
        // activity stays open.
        VideoActivity activity = receive("李四", "2002");
        assertTrue(AlarmUtils.getInstance(app).isRinging());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("李四 2002", text(dialog.findViewById(android.R.id.content), R.id.conn_mt_dial_from_text));

        dialog.findViewById(R.id.conn_mt_answer_btn).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(AlarmUtils.getInstance(app).isRinging());
        View video = shown(activity, VideoFragment.class);
        assertNotNull(video);
        assertEquals("2002", ((TextView) ((LinearLayout) video.findViewById(R.id.ll_video_sources)).getChildAt(0)).getText());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void receivedCallHungUpIsRefusedAndCloses() {
        // Pressing end in the incoming dialog refuses the call. The activity finishes, ringing
        // stops and VideoFragment never shows.
        VideoActivity activity = receive("李四", "2002");
        ShadowDialog.getLatestDialog().findViewById(R.id.conn_mt_endcall_btn).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertFalse(AlarmUtils.getInstance(app).isRinging());
        assertEquals(null, shown(activity, VideoFragment.class));
    }
}
