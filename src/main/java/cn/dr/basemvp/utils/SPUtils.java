/*
 * Each getInstance call builds a new wrapper, but all wrappers read and write the same private
 * file, so values are shared across calls. Writes use apply: the value can be read back at once,
 * reaches the disk later, and no success or failure is reported.
 */
package cn.dr.basemvp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings, in one preferences file.
 */
public class SPUtils {
    private final SharedPreferences mSp;

    private SPUtils(Context context) {
        // The application context is used here, so a wrapper made from an activity does not hold
        // on to that activity.
        mSp = context.getApplicationContext().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(Context context) {
        return new SPUtils(context);
    }

    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }
}
