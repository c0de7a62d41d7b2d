/*
 * Assigns HistoryFragment's five bound views from the inflated source and sets them back to null
 * in unbind. Calling unbind a second time throws IllegalStateException.
 */
package com.melnerix.kuyu.ui.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class HistoryFragment_ViewBinding<T extends HistoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HistoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if its id is missing or the view has
    // another type.
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.ivNullPic = Utils.findRequiredViewAsType(source, R.id.iv_null_pic, "field 'ivNullPic'", ImageView.class);
    target.tvNullName = Utils.findRequiredViewAsType(source, R.id.tv_null_name, "field 'tvNullName'", TextView.class);
    target.llNullData = Utils.findRequiredViewAsType(source, R.id.ll_null_data, "field 'llNullData'", LinearLayout.class);
    target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcList = null;
    target.ivNullPic = null;
    target.tvNullName = null;
    target.llNullData = null;
    target.ll_null = null;

    // Clearing target makes a repeated unbind throw instead of running twice.
    this.target = null;
  }
}
