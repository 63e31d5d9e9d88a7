/*
 * Shows toasts through CommonUtils' application context, so CommonUtils.init must have run first.
 */
package cn.dr.basemvp.utils;

import android.widget.Toast;

public class ToastUtils {
    public static void showShort(String msg) {
        Toast.makeText(CommonUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(CommonUtils.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
