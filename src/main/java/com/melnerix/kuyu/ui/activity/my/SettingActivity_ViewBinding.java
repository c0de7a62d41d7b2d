// Generated code from Butter Knife. Do not modify!
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melnerix.kuyu.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds six activity fields and nine click views; three views serve as both field and click
 * target, and eight of the nine handlers forward the clicked view to onClick(View), while the
 * layoutexits handler calls onClick() with no argument.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131559037;

  private View view2131558656;

  private View view2131559034;

  private View view2131559032;

  private View view2131559033;

  private View view2131559036;

  private View view2131559038;

  private View view2131559039;

  private View view2131559041;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The root is the decor view, so call this only after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click target, findRequiredView fetches it once and
    // castView checks its type; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.on_and_off, "field 'onAndOff' and method 'onClick'");
    // castView throws IllegalStateException if on_and_off is not a RadioButton.
    target.onAndOff = Utils.castView(view, R.id.on_and_off, "field 'onAndOff'", RadioButton.class);
    view2131559037 = view;
    // Debounced, so a second click before the main thread re-enables clicks is dropped; the flag
    // is shared by all these listeners, so a click on one row also briefly blocks the others.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutexits, "field 'layoutexits' and method 'onClick'");
    target.layoutexits = Utils.castView(view, R.id.layoutexits, "field 'layoutexits'", LinearLayout.class);
    view2131558656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers this passes no view, so it reaches the activity's no-argument
        // onClick overload.
        target.onClick();
      }
    });
    // Plain fields with no click handling; only their presence and type are checked.
    target.tvExitextLogin = Utils.findRequiredViewAsType(source, R.id.tv_exitext_login, "field 'tvExitextLogin'", TextView.class);
    target.tvPayPassword = Utils.findRequiredViewAsType(source, R.id.tv_pay_password, "field 'tvPayPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pay_password, "field 'rl_pay_password' and method 'onClick'");
    target.rl_pay_password = Utils.castView(view, R.id.rl_pay_password, "field 'rl_pay_password'", RelativeLayout.class);
    view2131559034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // From here on the views are click targets only, with no activity field; the activity's
    // onClick(View) tells them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.rl_add_type, "method 'onClick'");
    view2131559032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_password, "method 'onClick'");
    view2131559033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notify, "method 'onClick'");
    view2131559036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onClick'");
    view2131559038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'onClick'");
    view2131559039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onClick'");
    view2131559041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so any later unbind throws at the check above.
    this.target = null;

    // Field references go first; the click views are handled separately below, since this class,
    // not the activity, holds them.
    target.onAndOff = null;
    target.layoutexits = null;
    target.tvExitextLogin = null;
    target.tvPayPassword = null;
    target.rl_pay_password = null;
    target.tvVersion = null;

    // Each of the nine stored views gets its listener removed, including the three that are also
    // activity fields, before its reference is dropped.
    view2131559037.setOnClickListener(null);
    view2131559037 = null;
    view2131558656.setOnClickListener(null);
    view2131558656 = null;
    view2131559034.setOnClickListener(null);
    view2131559034 = null;
    view2131559032.setOnClickListener(null);
    view2131559032 = null;
    view2131559033.setOnClickListener(null);
    view2131559033 = null;
    view2131559036.setOnClickListener(null);
    view2131559036 = null;
    view2131559038.setOnClickListener(null);
    view2131559038 = null;
    view2131559039.setOnClickListener(null);
    view2131559039 = null;
    view2131559041.setOnClickListener(null);
    view2131559041 = null;
  }
}
