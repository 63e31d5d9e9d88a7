package cn.dr.basemvp.utils;

import android.app.Dialog;
import android.content.Context;

public class DialogUtils {
    /**
     * Shows a dialog holding the given layout and returns it, so the caller can look up its views.
     */
    public static Dialog showCallDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layoutId);
        dialog.show();
        return dialog;
    }
}
