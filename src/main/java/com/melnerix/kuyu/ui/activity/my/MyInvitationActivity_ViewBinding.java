/*
 * Connects MyInvitationActivity's list, refresh layout and empty-data placeholder fields to views
 * found by id under a source view, and clears them again. The constructor looks up five ids and
 * casts each one to the field's type. unbind nulls the same five fields and then drops the target,
 * so a second call throws IllegalStateException.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class MyInvitationActivity_ViewBinding<T extends MyInvitationActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  @UiThread
  public MyInvitationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.ivNullPic = Utils.findRequiredViewAsType(source, R.id.iv_null_pic, "field 'ivNullPic'", ImageView.class);
    target.tvNullName = Utils.findRequiredViewAsType(source, R.id.tv_null_name, "field 'tvNullName'", TextView.class);
    target.llNullData = Utils.findRequiredViewAsType(source, R.id.ll_null_data, "field 'llNullData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast when bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcList = null;
    target.refreshLayout = null;
    target.ivNullPic = null;
    target.tvNullName = null;
    target.llNullData = null;

    // Clearing target is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
