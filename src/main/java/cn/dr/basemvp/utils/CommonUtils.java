/*
 * init must come first, and MyApp.onCreate calls it first, because every other method reads
 * sContext, which stays null until then.
 */
package cn.dr.basemvp.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Resource lookups through the application context handed to init at start.
 */
public class CommonUtils {
    private static Context sContext;

    public static void init(Context context) {
        // Because the application context is stored instead of the one passed in, this static
        // field never keeps an activity alive.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(sContext, colorId);
    }

    public static String getString(int stringId) {
        return sContext.getString(stringId);
    }
}
