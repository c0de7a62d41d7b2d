/*
 * Binds CangKuFragment's ListView and button from the inflated layout and sends button taps to its
 * onClick. unbind clears those references and the listener, so the fragment stops holding the
 * views.
 */
package com.melnerix.kuyu.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class CangKuFragment_ViewBinding<T extends CangKuFragment> implements Unbinder {
  protected T target;

  private View btSureView;

  @UiThread
  public CangKuFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both lookups throw IllegalStateException with the quoted description if the id is missing
    // from the layout or the view has another type.
    target.lv_choose_manager = Utils.findRequiredViewAsType(source, R.id.lv_choose_manager, "field 'lv_choose_manager'", ListView.class);
    view = Utils.findRequiredView(source, R.id.bt_sure, "field 'bt_sure' and method 'onClick'");
    target.bt_sure = Utils.castView(view, R.id.bt_sure, "field 'bt_sure'", Button.class);
    btSureView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps before calling the fragment.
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
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_choose_manager = null;
    target.bt_sure = null;

    btSureView.setOnClickListener(null);
    btSureView = null;

    this.target = null;
  }
}
