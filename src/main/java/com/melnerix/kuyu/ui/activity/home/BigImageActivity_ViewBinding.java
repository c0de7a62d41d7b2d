/*
 * Fills BigImageActivity's pager and tv_no fields from a source view tree and nulls them again on
 * unbind. A second unbind on the same binding throws, because target is cleared after the first.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class BigImageActivity_ViewBinding<T extends BigImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BigImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout mismatch fails here rather than later.
    target.pager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'pager'", ViewPager.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pager = null;
    target.tv_no = null;

    // Clearing target is what makes a repeated unbind hit the exception above.
    this.target = null;
  }
}
