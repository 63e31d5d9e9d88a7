package cn.dr.basemvp.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {
    /**
     * The device's id (ANDROID_ID), stable for this app on this device.
     */
    public static String getUniqueId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
