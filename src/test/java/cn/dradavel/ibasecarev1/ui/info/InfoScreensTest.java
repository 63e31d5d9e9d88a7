/*
 * Tests the account and information screens against the local backend. Each screen is started with
 * its extras, and the main looper is drained before any check. Rx io work runs inline, so replies
 * have arrived by then. Save actions go through the toolbar menu item, and one test listens on the
 * default EventBus for the close event. The last test checks the member list row adapter in a bare
 * activity.
 */
package cn.dradavel.ibasecarev1.ui.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.BackendServer;
import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.adapter.MeetAdapter;
import cn.dradavel.ibasecarev1.bean.MeetingBean;
import cn.dradavel.ibasecarev1.bean.OneBean;
import cn.dradavel.ibasecarev1.event.CloseEvent;
import cn.dradavel.ibasecarev1.ui.login.LoginActivity;

import com.google.gson.Gson;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    /**
     * Deserialized into the OneBean extra that the password and name screens read the current
     * member from.
     */
    private static final String MEMBER = "{\"phone\":\"13800000001\",\"name\":\"李医生\",\"avatar\":\"\"}";
    /**
     * Set by onClose only while this test object is registered on the EventBus.
     */
    private CloseEvent closed;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The backend must be listening before any screen is started, because several screens load
        // their data in onCreate.
        BackendServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Subscribe
    public void onClose(CloseEvent event) {
        closed = event;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setClass retargets the given intent, so its extras travel with the start; idling afterwards
     * lets the screen's first load finish.
     */
    private static <T extends Activity> T start(Class<T> type, Intent extras) {
        T activity = Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        idle();
        return activity;
    }

    private static Intent member() {
        return new Intent().putExtra("OneBean", new Gson().fromJson(MEMBER, OneBean.class));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Changes one field, then presses save. Other fields keep the values from earlier calls, which
     * the password checks depend on.
     */
    private static void save(AppCompatActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
        shadowOf(activity).clickMenuItem(R.id.action_save);
        idle();
    }

    @Test
    public void changePasswordChecksItThenUpdatesTheMemberAndSendsBackToLogin() {
        EventBus.getDefault().register(this);
        ChangePWDActivity activity = start(ChangePWDActivity.class, member());
        // The old-password check compares the typed value against this stored password.
        activity.getSharedPreferences("ibasecare", 0).edit().putString("password", "abc123").commit();
        // Traced in order: empty old password gives the empty toast; a filled old password with an
        // empty new one gives the same toast; a new password of 5 characters and one of 17 are
        // both rejected for length, while the 6-character 654321 passes.
        save(activity, R.id.oldpwd, "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        save(activity, R.id.oldpwd, "abc123");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        save(activity, R.id.newpwd, "12345");
        assertEquals("密码位数不正确", ShadowToast.getTextOfLatestToast());
        save(activity, R.id.newpwd, "12345678901234567");
        assertEquals("密码位数不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.newpwd)).setText("654321");
        // A wrong old password is rejected before any request is made, and no screen is started.
        save(activity, R.id.oldpwd, "abc124");
        assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // On success the stored password becomes an empty string, a CloseEvent is posted, and the
        // login screen is started while this one finishes; unregistering right after the save
        // keeps later events from reaching this object.
        save(activity, R.id.oldpwd, "abc123");
        EventBus.getDefault().unregister(this);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.getSharedPreferences("ibasecare", 0).getString("password", null));
        assertNotNull(closed);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changeNameUpdatesTheMemberAndReturnsItRenamed() {
        ChangenameActivity activity = start(ChangenameActivity.class, member());
        // The name field starts with the member's current name from the extra.
        assertEquals("李医生", text(activity.getWindow().getDecorView(), R.id.changname));
        save(activity, R.id.changname, "");
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        save(activity, R.id.changname, "李主任");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A successful rename returns result code 100 with the updated member under the same
        // OneBean key.
        assertEquals(100, shadowOf(activity).getResultCode());
        assertEquals("李主任", ((OneBean) shadowOf(activity).getResultIntent().getSerializableExtra("OneBean")).getName());
    }

    @Test
    public void myMessagesShowTheMembersFirstPageAndRefresh() throws Exception {
        MsgInfoActivity activity = start(MsgInfoActivity.class, new Intent().putExtra("userid", "3"));
        // The list widget holds a SwipeRefreshLayout at child 0, and that layout holds the
        // RecyclerView at index 1.
        ViewGroup easy = activity.findViewById(R.id.msgrecyclerView);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) easy.getChildAt(0);
        RecyclerView list = (RecyclerView) swipe.getChildAt(1);
        // The backend returns two messages for user 3; the first row shows the name, content and
        // creation date.
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("会诊通知", text(row, R.id.msg_name));
        assertEquals("明天上午九点远程会诊", text(row, R.id.msg_content));
        assertEquals("2026-12-16", text(row, R.id.msg_created));

        // The refresh listener is a private field of SwipeRefreshLayout; reading it by reflection
        // lets the test trigger a refresh as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) listener.get(swipe);
        ConnectivityManager network = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, a refresh shows the no-connection toast and empties the list;
        // restoring the saved network info lets the next refresh load both items again.
        shadowOf(network).setActiveNetworkInfo(null);
        refresh.onRefresh();
        idle();
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        shadowOf(network).setActiveNetworkInfo(online);
        refresh.onRefresh();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void fileDetailShowsItsTitleHtmlAndImageOrTheErrorText() throws Exception {
        Locale.setDefault(Locale.GERMANY); // decimal comma; Robolectric restores the default
        NewsInfoActivity activity = start(NewsInfoActivity.class, new Intent().putExtra("userid", "1").putExtra("file_title", "就诊须知"));
        assertEquals("就诊须知", activity.getSupportActionBar().getTitle());
        View pb = activity.findViewById(R.id.pb);
        // The content finishes loading on another thread. The test sleeps 50 ms and drains the
        // looper, up to 100 times (about 5 s), until the progress bar is no longer visible.
        for (int i = 0; i < 100 && pb.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        Spanned content = (Spanned) ((TextView) activity.findViewById(R.id.tv_content)).getText();
        assertTrue(content.toString().contains("请提前十分钟候诊"));
        // An ImageSpan backed by a BitmapDrawable shows that the image in the HTML was fetched and
        // decoded; the title comes from the file_title extra.
        ImageSpan[] images = content.getSpans(0, content.length(), ImageSpan.class);
        assertTrue(images[0].getDrawable() instanceof BitmapDrawable);

        // For an unknown id with no title extra, the title falls back to the default, the error
        // text fills the content, and the progress bar is hidden.
        NewsInfoActivity missing = start(NewsInfoActivity.class, new Intent().putExtra("userid", "99"));
        assertEquals("共享", missing.getSupportActionBar().getTitle());
        assertEquals("网络错误,暂无数据", text(missing.getWindow().getDecorView(), R.id.tv_content));
        assertEquals(View.GONE, missing.findViewById(R.id.pb).getVisibility());
    }

    @Test
    public void memberDetailShowsTheMember() {
        // Each field of the detail screen shows the matching value for member 5 from the backend.
        View activity = start(UserInfoActivity.class, new Intent().putExtra("userid", "5")).getWindow().getDecorView();
        assertEquals("张主任", text(activity, R.id.mingcheng));
        assertEquals("8001", text(activity, R.id.haoma));
        assertEquals("门诊楼三层", text(activity, R.id.dizhi));
        assertEquals("主任医师", text(activity, R.id.zhiwei));
        assertEquals("擅长心理疏导", text(activity, R.id.gen_content));
    }

    @Test
    public void memberRowShowsTheMemberOpensItsDetailAndHandsOnTheCall() {
        // A plain activity hosts the RecyclerView, so only MeetAdapter's own row layout is under
        // test.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        MeetAdapter adapter = new MeetAdapter(activity);
        MeetingBean[] called = new MeetingBean[1];
        adapter.setmOnButtonClickLitener((view, data) -> called[0] = data);
        list.setAdapter(adapter);
        MeetingBean bean = new Gson().fromJson("{\"id\":\"5\",\"name\":\"张主任\",\"address\":\"门诊楼三层\",\"xiaoyu_id\":\"9005\"}", MeetingBean.class);
        adapter.addAll(Collections.singletonList(bean));
        // Measuring and laying out the list makes it bind and attach the row, so getChildAt(0)
        // exists.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("张主任", text(row, R.id.name));
        assertEquals("门诊楼三层", text(row, R.id.address));
        assertEquals("9005", text(row, R.id.xiaoyu_id));
        // Tapping the avatar starts the detail screen with the member's id as the userid extra.
        row.findViewById(R.id.face).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("userid"));
        // The call button hands the listener the same bean instance the adapter was given.
        row.findViewById(R.id.hujiao).performClick();
        assertSame(bean, called[0]);
    }
}
