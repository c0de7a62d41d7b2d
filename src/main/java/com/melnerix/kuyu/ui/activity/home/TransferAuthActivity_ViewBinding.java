/*
 * ButterKnife binding for TransferAuthActivity. The constructor looks up the back icon, member
 * list and OK button by id into the target's fields, and findRequiredViewAsType fails if a view is
 * missing. unbind clears those fields and drops the target.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class TransferAuthActivity_ViewBinding<T extends TransferAuthActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TransferAuthActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    target.lvUser = Utils.findRequiredViewAsType(source, R.id.lv_user, "field 'lvUser'", ListView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_Ok, "field 'btnOk'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBackIv = null;
    target.lvUser = null;
    target.btnOk = null;

    this.target = null;
  }
}
