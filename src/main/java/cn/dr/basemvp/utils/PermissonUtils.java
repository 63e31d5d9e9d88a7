package cn.dr.basemvp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions. The answer to requestPermission comes back through the activity's
 * onRequestPermissionsResult, which BaseActivity hands to onRequestPermissionsResult here.
 */
public class PermissonUtils {
    private static final int REQUEST_CODE = 0x50;
    private static OnPermissionAgreeListener sListener;
    private static String sRefuseMessage;

    public interface OnPermissionAgreeListener {
        void onAgree();

        void onRefuse();
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions; the listener hears the answer, and a refusal shows the message.
     */
    public static void requestPermission(Activity activity, String message, OnPermissionAgreeListener listener, String... permissions) {
        sListener = listener;
        sRefuseMessage = message;
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        OnPermissionAgreeListener listener = sListener;
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        sListener = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShort(sRefuseMessage);
                listener.onRefuse();
                return;
            }
        }
        listener.onAgree();
    }
}
