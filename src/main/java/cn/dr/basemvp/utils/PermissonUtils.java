package cn.dr.basemvp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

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

    /**
     * Whether the app may start screens from the background, i.e. may draw over other apps.
     */
    public static boolean canBackgroundStart(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * A dialog that explains why and leads to that system setting, or saves isShowBackPerDialog
     * false so that it is not shown again.
     */
    public static MaterialDialog createBackgroundStart(Activity activity, String message) {
        return new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR())
                .title(null, "权限申请")
                .message(null, message, null)
                .positiveButton(null, "去设置", dialog -> {
                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName())));
                    return Unit.INSTANCE;
                })
                .negativeButton(null, "不再提示", dialog -> {
                    SPUtils.getInstance(activity).putBoolean("isShowBackPerDialog", false);
                    return Unit.INSTANCE;
                });
    }
}
