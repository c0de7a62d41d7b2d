/*
 * Butter Knife binding for CheckstandActivity.ViewHolder. The constructor finds the three coupon
 * popup views by id in source and stores them in the holder. unbind nulls those views and drops
 * the target, so a second unbind throws IllegalStateException.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class CheckstandActivity$ViewHolder_ViewBinding<T extends CheckstandActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CheckstandActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view found is not of
    // the given class.
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", ListView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCoupon = null;
    target.tvCancel = null;
    target.tvOk = null;

    this.target = null;
  }
}
