/*
 * Robolectric tests of MainActivity's home and "my" tabs, talking to BackendServer on the app's
 * base_url port. setUp makes IO work run inline, starts or reloads the server, stores a logged-in
 * user with id 7 in SPUtils, grants camera and mic, and drops any sticky IncomingCallEvent.
 * tearDown destroys every activity made through launch() and resets RxJava. Tests seed call
 * records with RecordHelper, start the activity, find fragments by type and read list rows by
 * scrolling to them. The paths checked are service and paged record lists, the confirm-then-call
 * flow that also writes a record, manual calls, tab state across recreation and records for
 * received calls.
 */
package cn.dradavel.ibasecarev1.ui.main.home;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.BackendServer;
import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.data.entity.RecordBean;
import cn.dradavel.ibasecarev1.db.helper.RecordHelper;
import cn.dradavel.ibasecarev1.ui.main.MainActivity;
import cn.dradavel.ibasecarev1.ui.main.my.MyFragment;
import cn.dradavel.xylib.event.IncomingCallEvent;
import cn.dr.basemvp.rx.RxBus;
import cn.dr.basemvp.utils.SPUtils;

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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity made by launch(), including those from start(), so tearDown can destroy each
     * one.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Makes Schedulers.io() run work on the calling thread, so requests and database work the
        // screens start finish inside the looper idles instead of on background threads.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The port comes from the base_url string resource so the app's requests reach this
        // server. When a server is already running, start only reloads its seed data, so each test
        // begins from the same backend state.
        BackendServer.start(Uri.parse(app.getString(R.string.base_url)).getPort());
        // The logged-in user the screens read. User id 7 is the doctorId used for the seeded
        // records, and rows for any other doctor are expected to stay off screen.
        SPUtils.getInstance(app).putInt("user_id", 7);
        SPUtils.getInstance(app).putString("user_name", "doctor01");
        SPUtils.getInstance(app).putString("name", "王医生");
        shadowOf(app).grantPermissions(CAMERA, RECORD_AUDIO);
        // Sticky events outlive a test, so one posted earlier is removed before any activity
        // subscribes.
        RxBus.getDefault().removeStickyEvent(IncomingCallEvent.class);
    }

    @After
    public void tearDown() {
        // Drains pending work first so nothing the test posted runs against destroyed activities.
        // RxJavaPlugins.reset then removes the trampoline hook so it cannot leak into other test
        // classes.
        idle();
        for (ActivityController<MainActivity> controller : started) {
            controller.destroy();
        }
        RxJavaPlugins.reset();
    }

    /**
     * Moves the looper clock forward 100 ms instead of running only due tasks, so work posted with
     * a delay of up to 100 ms also runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Inserts one local call record of type 1 for the given doctorId.
     */
    private static void record(int doctorId, String number) {
        RecordBean bean = new RecordBean();
        bean.setDoctorId(doctorId);
        bean.setType(1);
        bean.setCallNumber(number);
        RecordHelper.insertRecord(bean);
    }

    /**
     * Returns the first attached fragment of that class, or null. getFragments() includes hidden
     * tabs, so callers use isHidden() to tell which tab shows.
     */
    private static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Scrolls and idles so RecyclerView lays out and binds the row.
     * findViewHolderForAdapterPosition returns null for a row not laid out, and this would then
     * throw. Binding the last row of a page is also what the tests use to load the next page.
     */
    private static String text(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Idles once before the click so the row is bound and once after so the dialog or toast it
     * opens exists.
     */
    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Taps confirm in the latest dialog and returns the intent started for the call, or null when
     * nothing was started.
     */
    private Intent confirmedCall(MainActivity activity) {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * setup() runs the full create-to-resume cycle. The idle afterwards lets the startup login and
     * first list loads finish before the test looks.
     */
    private ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        idle();
        return controller;
    }

    private MainActivity start() {
        return launch().get();
    }

    @Test
    public void homeLogsInShowsServicesAndPagedRecordsAndCallsAServiceOnTop() {
        // Twelve records for user 7 and one for user 8. The first page shows 10 rows, newest
        // first, with r12 on top. Binding row 9 loads the next page, giving 12 rows with r1 last,
        // and the user-8 record never appears.
        for (int i = 1; i <= 12; i++) {
            record(7, "r" + i);
        }
        record(8, "other");
        MainActivity activity = start();
        // Expected true once the video login at startup has succeeded (see
        // aFailedVideoLoginToastsItsCode for the false case).
        assertTrue(activity.isXySuccess);
        HomeFragment home = fragment(activity, HomeFragment.class);
        assertEquals("心理咨询", text(home.headRecyclerView, 0, R.id.tv_service_name));
        assertEquals(10, home.recyclerView.getAdapter().getItemCount());
        assertEquals("r12", text(home.recyclerView, 0, R.id.tv_record_number));
        text(home.recyclerView, 9, R.id.tv_record_number);
        assertEquals(12, home.recyclerView.getAdapter().getItemCount());
        assertEquals("r1", text(home.recyclerView, 11, R.id.tv_record_number));

        // Tapping the first service and confirming must call its number 9001 with the stored name
        // "name". It must also store a record that goes to the top of the list. The old top row
        // r12 then sits at index 1, which is why tapping row 1 calls r12 again.
        tap(home.headRecyclerView, 0);
        Intent intent = confirmedCall(activity);
        assertEquals("9001", intent.getStringExtra("call_number"));
        assertEquals("王医生", intent.getStringExtra("call_name"));
        assertEquals("9001", text(home.recyclerView, 0, R.id.tv_record_number));
        assertEquals("呼出", text(home.recyclerView, 0, R.id.tv_record_type));
        // Reads the newest row for doctor 7 from the database, so the record is proven stored and
        // not only shown.
        assertEquals("9001", RecordHelper.queryRecordDesc(7, 0, 1).get(0).getCallNumber());

        tap(home.recyclerView, 1);
        assertEquals("r12", confirmedCall(activity).getStringExtra("call_number"));
    }

    @Test
    public void serviceTapsToastForAnEmptyNumberAndAFailedVideoLoginThenRefreshRetries() throws Exception {
        MainActivity activity = start();
        HomeFragment home = fragment(activity, HomeFragment.class);
        // The test expects the second service to toast about an empty number. After isXySuccess is
        // forced to false, the first service must toast the login-failure text instead of opening
        // the dialog.
        tap(home.headRecyclerView, 1);
        assertEquals("您呼叫的号码为空，请稍后再拨~", ShadowToast.getTextOfLatestToast());
        activity.isXySuccess = false;
        tap(home.headRecyclerView, 0);
        assertEquals("视频聊天组件登录失败，请刷新重试", ShadowToast.getTextOfLatestToast());

        // SwipeRefreshLayout has no public call that fires its listener without a gesture, so
        // reflection reads the private mListener and calls onRefresh directly. The refresh must
        // redo the video login and reload both services.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.swipeRefreshLayout)).onRefresh();
        idle();
        assertTrue(activity.isXySuccess);
        assertEquals(2, home.headRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void manualCallTakesTheNumberAndTheToggles() {
        MainActivity activity = start();
        HomeFragment home = fragment(activity, HomeFragment.class);
        home.btCall.performClick();
        assertEquals("请输入会议号码", ShadowToast.getTextOfLatestToast());
        idle();
        home.etName.setText("3003");
        home.llMic.performClick();
        idle();
        home.btCall.performClick();
        Intent intent = confirmedCall(activity);
        assertEquals("3003", intent.getStringExtra("call_number"));
        assertTrue(intent.getBooleanExtra("isSilent", false));
        assertFalse(intent.getBooleanExtra("isCloseCamera", true));
    }

    @Test
    public void myTabShowsTheUserAndTheTabSurvivesRecreation() {
        // Tapping the second bottom-bar child must show MyFragment with the stored name and user
        // name. After recreate() the same tab must still be shown and selected and HomeFragment
        // hidden, so the chosen tab survives recreation.
        ActivityController<MainActivity> controller = launch();
        ViewGroup bottomBar = controller.get().findViewById(R.id.bottomBar);
        bottomBar.getChildAt(1).performClick();
        MyFragment my = fragment(controller.get(), MyFragment.class);
        idle();
        assertFalse(my.isHidden());
        assertEquals("王医生", ((TextView) my.getView().findViewById(R.id.tv_name)).getText());
        assertEquals("doctor01", ((TextView) my.getView().findViewById(R.id.tv_user_name)).getText());

        controller.recreate();
        idle();
        assertFalse(fragment(controller.get(), MyFragment.class).isHidden());
        assertTrue(fragment(controller.get(), HomeFragment.class).isHidden());
        assertTrue(((ViewGroup) controller.get().findViewById(R.id.bottomBar)).getChildAt(1).isSelected());
    }

    @Test
    public void aReceivedCallBecomesATypeTwoRecordOnTop() {
        // One seeded record plus a sticky IncomingCallEvent posted after start must put a record
        // with the caller's name on top, giving 2 rows. A second started activity must not store
        // the still-sticky event again, so the database keeps 2 rows.
        record(7, "r1");
        MainActivity activity = start();
        RxBus.getDefault().postSticky(new IncomingCallEvent("2002", "李四", 0));
        RecyclerView records = fragment(activity, HomeFragment.class).recyclerView;
        idle();
        assertEquals("李四", text(records, 0, R.id.tv_record_name));
        assertEquals("呼入", text(records, 0, R.id.tv_record_type));
        assertEquals(2, records.getAdapter().getItemCount());
        start();
        assertEquals(2, RecordHelper.queryRecordDesc(7, 0, 10).size());
    }

    @Test
    public void aReceivedCallAfterLoadMoreRestartsThePaging() {
        // Trace with 25 records: binding row 9 loads page two, giving 20 rows. After the received
        // call the list is expected to hold the new call and r25 to r17 in rows 0 to 9. Binding
        // row 9 loads the next page, so row 10 is r16.
        for (int i = 1; i <= 25; i++) {
            record(7, "r" + i);
        }
        RecyclerView records = fragment(start(), HomeFragment.class).recyclerView;
        text(records, 9, R.id.tv_record_number);
        assertEquals(20, records.getAdapter().getItemCount());
        RxBus.getDefault().postSticky(new IncomingCallEvent("2002", "李四", 0));
        idle();
        text(records, 9, R.id.tv_record_number);
        assertEquals("r16", text(records, 10, R.id.tv_record_number));
    }

    @Test
    public void aFailedVideoLoginToastsItsCode() {
        // A blank stored name must make the startup video login fail. isXySuccess stays false and
        // the toast ends with error code 1.
        SPUtils.getInstance(app).putString("name", "");
        MainActivity activity = start();
        assertFalse(activity.isXySuccess);
        assertEquals("视频聊天登录失败,用户的显示名displayName或者externalUserId为空,请刷新重试或者重启应用,错误码：1",
                ShadowToast.getTextOfLatestToast());
    }
}
