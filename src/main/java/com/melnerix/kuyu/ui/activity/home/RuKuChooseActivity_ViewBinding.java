/*
 * Binds the two choice rows of a RuKuChooseActivity from its layout and clears them again in
 * unbind, which throws if called twice.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class RuKuChooseActivity_ViewBinding<T extends RuKuChooseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RuKuChooseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a LinearLayout.
    target.ll_new_ruku = Utils.findRequiredViewAsType(source, R.id.ll_new_ruku, "field 'll_new_ruku'", LinearLayout.class);
    target.ll_have_ruku = Utils.findRequiredViewAsType(source, R.id.ll_have_ruku, "field 'll_have_ruku'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_new_ruku = null;
    target.ll_have_ruku = null;

    this.target = null;
  }
}
