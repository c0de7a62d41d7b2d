/*
 * Fills PayManagerActivity's two row fields from a root view and, in unbind, clears them and the
 * target; a second unbind throws IllegalStateException. No listeners are attached here, since the
 * activity sets its own in init.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class PayManagerActivity_ViewBinding<T extends PayManagerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayManagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if either id is missing from source.
    target.ll_change_pwd = Utils.findRequiredViewAsType(source, R.id.ll_change_pwd, "field 'll_change_pwd'", LinearLayout.class);
    target.ll_find_pwd = Utils.findRequiredViewAsType(source, R.id.ll_find_pwd, "field 'll_find_pwd'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_change_pwd = null;
    target.ll_find_pwd = null;

    this.target = null;
  }
}
