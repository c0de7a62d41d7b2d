/*
 * Binds the popup's two buttons of MenberInfoActivity.ViewHolder to their views, looked up by id
 * under the given root view; unbind() clears both fields and the stored target.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class MenberInfoActivity$ViewHolder_ViewBinding<T extends MenberInfoActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MenberInfoActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", Button.class);
    target.btnabove = Utils.findRequiredViewAsType(source, R.id.btnabove, "field 'btnabove'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnEdit = null;
    target.btnabove = null;

    this.target = null;
  }
}
