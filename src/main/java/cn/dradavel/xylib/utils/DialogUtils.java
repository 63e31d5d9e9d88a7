package cn.dradavel.xylib.utils;

import android.app.Dialog;
import android.content.Context;

public class DialogUtils {
    /**
     * Shows a dialog that holds the layout and can only be left by its own buttons.
     */
    public static Dialog show(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layoutId);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Closes the dialog; null (no dialog was shown) is allowed.
     */
    public static void close(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
