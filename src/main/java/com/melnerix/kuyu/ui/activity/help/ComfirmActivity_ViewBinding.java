/*
 * Links a ComfirmActivity's list and button fields to views found by ID in a source view, and
 * clears them in unbind. Each lookup fails with an exception if its view is missing or has another
 * type.
 */
package com.melnerix.kuyu.ui.activity.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class ComfirmActivity_ViewBinding<T extends ComfirmActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ComfirmActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lvSelectUser = Utils.findRequiredViewAsType(source, R.id.lv_selectUser, "field 'lvSelectUser'", ListView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_Ok, "field 'btnOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvSelectUser = null;
    target.btnOk = null;

    this.target = null;
  }
}
