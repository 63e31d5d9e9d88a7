package cn.dradavel.ibasecarev1;

import android.utils.LogUtils;

import cn.dradavel.ibasecarev1.base.BaseApplication;
import cn.dradavel.ibasecarev1.db.greendao.DaoMaster;
import cn.dradavel.ibasecarev1.db.greendao.DaoSession;

/**
 * Starts logging and opens the record database at start.
 */
public class MyApp extends BaseApplication {
    private static DaoSession mDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.initializeLogging(this);
        LogUtils.startLogging();
        mDaoSession = new DaoMaster(new DaoMaster.OpenHelper(this, "record.db").getWritableDb()).newSession();
    }

    public static DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
