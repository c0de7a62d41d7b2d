/*
 * Connects SaveAddressActivity's annotated fields to views found in the given source view and
 * forwards clicks on bt_sure to the activity's onClick() through a debouncing listener. The
 * constructor finds and assigns both views; unbind sets those fields back to null, detaches the
 * listener kept in btSureView, and clears target.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class SaveAddressActivity_ViewBinding<T extends SaveAddressActivity> implements Unbinder {
  protected T target;

  private View btSureView;

  @UiThread
  public SaveAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.lv_choose_address = Utils.findRequiredViewAsType(source, R.id.lv_choose_address, "field 'lv_choose_address'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_sure, "field 'bt_sure' and method 'onClick'");
    target.bt_sure = Utils.castView(view, R.id.bt_sure, "field 'bt_sure'", Button.class);
    btSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_choose_address = null;
    target.bt_sure = null;

    btSureView.setOnClickListener(null);
    btSureView = null;

    this.target = null;
  }
}
