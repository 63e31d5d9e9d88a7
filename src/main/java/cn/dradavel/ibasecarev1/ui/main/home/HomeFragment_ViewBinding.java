/*
 * Assigns HomeFragment's view fields from the given root and fails at once, naming the field, if a
 * required view is missing or of the wrong type. Three containers also get click listeners that
 * pass the clicked view to onViewClicked, so the fragment tells them apart by id. unbind reverses
 * every step: it nulls each field and detaches the three listeners, so the fragment holds no views
 * after its layout is gone.
 */
package cn.dradavel.ibasecarev1.ui.main.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dradavel.ibasecarev1.R;
import cn.dr.basemvp.widget.ClearEditTextView;

/**
 * Binds HomeFragment's views inside its inflated layout and routes the clicks of ll_mic, ll_camera
 * and bt_call to onViewClicked. unbind may run only once per binding.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private HomeFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View llMicView;

  private View llCameraView;

  private View btCallView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view before it is cast and stored.
    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.itemView = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'itemView'", RelativeLayout.class);
    // divider is kept as a plain View, so it needs no cast.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.headRecyclerView = Utils.findRequiredViewAsType(source, R.id.head_recyclerView, "field 'headRecyclerView'", RecyclerView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditTextView.class);
    target.ivMic = Utils.findRequiredViewAsType(source, R.id.iv_mic, "field 'ivMic'", ImageView.class);
    // The description names both the field and the method, so the error for a missing view reports
    // both.
    view = Utils.findRequiredView(source, R.id.ll_mic, "field 'llMic' and method 'onViewClicked'");
    // castView throws if ll_mic is not a LinearLayout.
    target.llMic = Utils.castView(view, R.id.ll_mic, "field 'llMic'", LinearLayout.class);
    llMicView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap calls onViewClicked once.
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind throws instead of running the cleanup twice.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.itemView = null;
    target.divider = null;
    target.headRecyclerView = null;
    target.etName = null;
    target.ivMic = null;
    target.llMic = null;
    target.ivCamera = null;
    target.llCamera = null;
    target.btCall = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Listeners are detached through the kept views because the target's fields were nulled above.
    llMicView.setOnClickListener(null);
    llMicView = null;
    llCameraView.setOnClickListener(null);
    llCameraView = null;
    btCallView.setOnClickListener(null);
    btCallView = null;
  }
}
