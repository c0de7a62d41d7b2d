/*
 * Looks up the radio group, its three buttons and the fragment frame in a KuCunActivity layout and
 * stores them in the activity's fields. unbind sets those fields back to null and may be called
 * only once.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class KuCunActivity_ViewBinding<T extends KuCunActivity> implements Unbinder {
  protected T target;

  @UiThread
  public KuCunActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from source or the view
    // has another type.
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    target.cangzhu_btn = Utils.findRequiredViewAsType(source, R.id.cangzhu_btn, "field 'cangzhu_btn'", RadioButton.class);
    target.manager_btn = Utils.findRequiredViewAsType(source, R.id.manager_btn, "field 'manager_btn'", RadioButton.class);
    target.member_btn = Utils.findRequiredViewAsType(source, R.id.member_btn, "field 'member_btn'", RadioButton.class);
    target.rgList = Utils.findRequiredViewAsType(source, R.id.rg_list, "field 'rgList'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flLayout = null;
    target.cangzhu_btn = null;
    target.manager_btn = null;
    target.member_btn = null;
    target.rgList = null;

    // Clearing the reference stops this binding from keeping the activity reachable.
    this.target = null;
  }
}
