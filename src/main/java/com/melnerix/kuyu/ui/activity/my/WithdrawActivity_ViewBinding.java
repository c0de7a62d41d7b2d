/*
 * Connects WithdrawActivity's annotated view fields to the views in its layout by id, and clears
 * those fields again on unbind so the activity no longer holds the views.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class WithdrawActivity_ViewBinding<T extends WithdrawActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WithdrawActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or has a different type, and
    // the exception message names the field.
    target.etMonneyNumber = Utils.findRequiredViewAsType(source, R.id.et_monney_number, "field 'etMonneyNumber'", EditText.class);
    target.tv_bank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tv_bank'", TextView.class);
    target.ll_bank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'll_bank'", RelativeLayout.class);
    target.tv_rcharge_btn = Utils.findRequiredViewAsType(source, R.id.tv_rcharge_btn, "field 'tv_rcharge_btn'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once unbind has run, target is null, so a second call throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etMonneyNumber = null;
    target.tv_bank = null;
    target.ll_bank = null;
    target.tv_rcharge_btn = null;
    target.money = null;

    this.target = null;
  }
}
