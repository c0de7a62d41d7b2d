/*
 * Fills ChooseAddressInfoActivity's two ListView fields from a source view tree and nulls them on
 * unbind. A second unbind throws, because target is cleared after the first.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class ChooseAddressInfoActivity_ViewBinding<T extends ChooseAddressInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseAddressInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or is not a ListView, so a broken layout fails at bind
    // time.
    target.lv_choose_address = Utils.findRequiredViewAsType(source, R.id.lv_choose_address, "field 'lv_choose_address'", ListView.class);
    target.lvChooseAddressCity = Utils.findRequiredViewAsType(source, R.id.lv_choose_address_city, "field 'lvChooseAddressCity'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_choose_address = null;
    target.lvChooseAddressCity = null;

    // Nulling target makes the check above reject any repeat call.
    this.target = null;
  }
}
