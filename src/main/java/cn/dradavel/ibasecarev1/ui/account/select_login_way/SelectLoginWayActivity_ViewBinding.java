/*
 * Binds SelectLoginWayActivity's two buttons. It looks each one up by id, stores it in the
 * activity's field and attaches a debouncing click listener that forwards to onViewClicked. unbind
 * reverses this and may run only once.
 */
package cn.dradavel.ibasecarev1.ui.account.select_login_way;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dradavel.ibasecarev1.R;

public class SelectLoginWayActivity_ViewBinding implements Unbinder {
  private SelectLoginWayActivity target;

  private View btJoinMeetingButtonView;

  private View btLoginButtonView;

  @UiThread
  public SelectLoginWayActivity_ViewBinding(SelectLoginWayActivity target) {
    // Searches the whole window, and findRequiredView fails when an id is absent, so the
    // activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLoginWayActivity_ViewBinding(final SelectLoginWayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_join_meeting, "field 'btJoinMeeting' and method 'onViewClicked'");
    target.btJoinMeeting = Utils.castView(view, R.id.bt_join_meeting, "field 'btJoinMeeting'", Button.class);
    btJoinMeetingButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start two guest
    // logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    btLoginButtonView = view;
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
    SelectLoginWayActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of dereferencing
    // already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.btJoinMeeting = null;
    target.btLogin = null;

    // Listeners are removed so the views no longer hold click callbacks that point back into the
    // activity.
    btJoinMeetingButtonView.setOnClickListener(null);
    btJoinMeetingButtonView = null;
    btLoginButtonView.setOnClickListener(null);
    btLoginButtonView = null;
  }
}
