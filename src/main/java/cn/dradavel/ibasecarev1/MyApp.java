/*
 * The order of start-up steps matters. CommonUtils.init runs first so that toasts and resource
 * lookups work for all later code. Logging starts next, then the greenDAO session on record.db is
 * opened and kept in a static field for getmDaoSession. Last, the SDK's received-call listener is
 * registered, and for each incoming call it posts an event and opens the call screen.
 */
package cn.dradavel.ibasecarev1;

import android.content.Intent;
import android.utils.LogUtils;

import cn.dradavel.ibasecarev1.base.BaseApplication;
import cn.dradavel.ibasecarev1.db.greendao.DaoMaster;
import cn.dradavel.ibasecarev1.db.greendao.DaoSession;
import cn.dradavel.xylib.VideoActivity;
import cn.dradavel.xylib.event.IncomingCallEvent;
import cn.dr.basemvp.rx.RxBus;
import cn.dr.basemvp.utils.CommonUtils;

import com.ainemo.sdk.otf.NemoSDK;

/**
 * Starts logging, opens the record database and listens for received video calls at start.
 */
public class MyApp extends BaseApplication {
    private static DaoSession mDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        CommonUtils.init(this);
        LogUtils.initializeLogging(this);
        LogUtils.startLogging();
        // getWritableDb creates or upgrades record.db on the main thread during start-up, and the
        // single session it yields is shared app-wide.
        mDaoSession = new DaoMaster(new DaoMaster.OpenHelper(this, "record.db").getWritableDb()).newSession();
        // A received call is posted for the call records and answered in VideoActivity.
        NemoSDK.getInstance().setNemoReceivedCallListener((name, number, callIndex) -> {
            // The event is sticky, so a subscriber that arrives after the call screen has opened
            // still gets the caller's number and name and the time the call came in.
            RxBus.getDefault().postSticky(new IncomingCallEvent(number, name, System.currentTimeMillis()));
            Intent intent = new Intent(this, VideoActivity.class);
            // NEW_TASK is required here, because the start comes from the Application context,
            // which has no task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // VideoActivity must read these extras under these exact keys to answer the call by
            // its index.
            intent.putExtra("isIncomingCall", true);
            intent.putExtra("callIndex", callIndex);
            intent.putExtra("callerName", name);
            intent.putExtra("callerNumber", number);
            startActivity(intent);
        });
    }

    public static DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
