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

/**
 * Binds CallActivity's fields and routes the four clickable views to onViewClicked. unbind may run
 * only once per binding.
 */
public class CallActivity_ViewBinding implements Unbinder {
    private CallActivity target;

    /**
     * Kept only so unbind can detach the click listeners. Views that have no click handler are not
     * stored here.
     */
    private View view2131230764;
    private View view2131230945;
    private View view2131230941;
    private View view2131230922;

    @UiThread
    public CallActivity_ViewBinding(CallActivity target) {
        // Binds against the window's decor view, so the layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CallActivity_ViewBinding(final CallActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout. Removing a view from the
        // layout therefore also means removing its binding here.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131230945 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks. Because of that, quick double
        // taps on the call button do not open stacked dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.itemView = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'itemView'", RelativeLayout.class);
        target.etRoom = Utils.findRequiredViewAsType(source, R.id.et_room, "field 'etRoom'", ClearEditTextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditTextView.class);
        target.ivMic = Utils.findRequiredViewAsType(source, R.id.iv_mic, "field 'ivMic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_mic, "field 'llMic' and method 'onViewClicked'");
        target.llMic = Utils.castView(view, R.id.ll_mic, "field 'llMic'", LinearLayout.class);
        view2131230941 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_camera, "field 'llCamera' and method 'onViewClicked'");
        target.llCamera = Utils.castView(view, R.id.ll_camera, "field 'llCamera'", LinearLayout.class);
        view2131230922 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_call, "field 'btCall' and method 'onViewClicked'");
        target.btCall = Utils.castView(view, R.id.bt_call, "field 'btCall'", Button.class);
        view2131230764 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CallActivity target = this.target;
        // A second unbind throws instead of passing silently. target is cleared right after this
        // check, so the check also holds on later calls.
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

        // Listeners are removed so the views stop holding references to the activity after
        // unbinding.
        view2131230945.setOnClickListener(null);
        view2131230945 = null;
        view2131230941.setOnClickListener(null);
        view2131230941 = null;
        view2131230922.setOnClickListener(null);
        view2131230922 = null;
        view2131230764.setOnClickListener(null);
        view2131230764 = null;
    }
}
