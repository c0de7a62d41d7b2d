/*
 * Connects the About screen's views to the activity's fields and routes taps on the about layout
 * to its onClick. The constructor looks each view up by id in source and fails if one is absent or
 * has the wrong type; unbind reverses all of it.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.view.ViewDemo;

public class AboutKuYuActivity_ViewBinding<T extends AboutKuYuActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View aboutLayoutView;

  @UiThread
  public AboutKuYuActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.viewdemo = Utils.findRequiredViewAsType(source, R.id.viewdemo, "field 'viewdemo'", ViewDemo.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.appName, "field 'appName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aboutLayout, "field 'aboutLayout' and method 'onClick'");
    target.aboutLayout = Utils.castView(view, R.id.aboutLayout, "field 'aboutLayout'", RelativeLayout.class);
    aboutLayoutView = view;
    // DebouncingOnClickListener ignores further taps until the main thread has run its next posted
    // message, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVersion = null;
    target.tvEmail = null;
    target.tvPhone = null;
    target.viewdemo = null;
    target.appName = null;
    target.aboutLayout = null;

    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;

    this.target = null;
  }
}
