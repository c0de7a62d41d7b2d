// Generated code from Butter Knife. Do not modify!
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melnerix.kuyu.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills the activity's list and refresh fields from its layout on construction and clears them on
 * unbind.
 */
public class BankCardManagerActivity_ViewBinding implements Unbinder {
  private BankCardManagerActivity target;

  @UiThread
  public BankCardManagerActivity_ViewBinding(BankCardManagerActivity target) {
    // Needs setContentView to have run first, since views are looked up under the window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardManagerActivity_ViewBinding(BankCardManagerActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if its view is missing or of the wrong type, so a
    // layout without rc_list or refresh_layout fails here at bind time.
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references means the activity no longer holds these views after unbind.
    target.rcList = null;
    target.refreshLayout = null;
  }
}
