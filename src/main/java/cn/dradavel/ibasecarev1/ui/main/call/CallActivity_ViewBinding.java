/*
 * Connects CallActivity's view fields and click handling to a layout. The constructor looks up
 * each id under a source view and stores it in the activity's package-visible fields. For the four
 * clickable ids it also attaches a debouncing listener that forwards to onViewClicked. It keeps
 * its own references to those four views so that unbind can remove their listeners later. unbind
 * nulls the activity's fields and listeners, and calling it a second time throws.
 */
package cn.dradavel.ibasecarev1.ui.main.call;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dradavel.ibasecarev1.R;
import cn.dr.basemvp.widget.ClearEditTextView;

public class CallActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind. A null value afterwards marks the bindings as already released.
     */
    private CallActivity target;

    /**
     * These four are held only so unbind can detach their click listeners. The activity's own
     * fields are cleared separately.
     */
    private View btCallView;
    private View ivBackView;
    private View llMicView;
    private View llCameraView;

    @UiThread
    public CallActivity_ViewBinding(CallActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CallActivity_ViewBinding(final CallActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing. The description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // castView fails with the field name in its message if the found view is not an ImageView.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without a click handler go through findRequiredViewAsType, which does the lookup
        // and the type check in one call.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.itemView = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'itemView'", RelativeLayout.class);
        target.etRoom = Utils.findRequiredViewAsType(source, R.id.et_room, "field 'etRoom'", ClearEditTextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditTextView.class);
        target.ivMic = Utils.findRequiredViewAsType(source, R.id.iv_mic, "field 'ivMic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_mic, "field 'llMic' and method 'onViewClicked'");
        target.llMic = Utils.castView(view, R.id.ll_mic, "field 'llMic'", LinearLayout.class);
        llMicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_camera, "field 'llCamera' and method 'onViewClicked'");
        target.llCamera = Utils.castView(view, R.id.ll_camera, "field 'llCamera'", LinearLayout.class);
        llCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_call, "field 'btCall' and method 'onViewClicked'");
        target.btCall = Utils.castView(view, R.id.bt_call, "field 'btCall'", Button.class);
        btCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets the field be cleared before the activity's views are touched.
        CallActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.itemView = null;
        target.etRoom = null;
        target.etName = null;
        target.ivMic = null;
        target.llMic = null;
        target.ivCamera = null;
        target.llCamera = null;
        target.btCall = null;

        // Removing the listeners stops these views holding anonymous listeners that reference the
        // activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llMicView.setOnClickListener(null);
        llMicView = null;
        llCameraView.setOnClickListener(null);
        llCameraView = null;
        btCallView.setOnClickListener(null);
        btCallView = null;
    }
}
