/*
 * Binds the ten annotated views of SurePeopleActivity from a source view in the constructor, and
 * clears them all again in unbind.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

/**
 * Holds the activity only between construction and unbind, so the activity can be collected
 * afterwards.
 */
public class SurePeopleActivity_ViewBinding<T extends SurePeopleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SurePeopleActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if its id is absent from the layout or has another view type,
    // naming the field in the error.
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.ll_change = Utils.findRequiredViewAsType(source, R.id.ll_change, "field 'll_change'", LinearLayout.class);
    target.ll_find = Utils.findRequiredViewAsType(source, R.id.ll_find, "field 'll_find'", LinearLayout.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_yanzheng = Utils.findRequiredViewAsType(source, R.id.tv_yanzheng, "field 'tv_yanzheng'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_idnum = Utils.findRequiredViewAsType(source, R.id.et_idnum, "field 'et_idnum'", EditText.class);
    target.et_code1 = Utils.findRequiredViewAsType(source, R.id.et_code1, "field 'et_code1'", EditText.class);
    target.tv_yz = Utils.findRequiredViewAsType(source, R.id.tv_yz, "field 'tv_yz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of running again, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_next = null;
    target.ll_change = null;
    target.ll_find = null;
    target.et_pwd = null;
    target.et_code = null;
    target.tv_yanzheng = null;
    target.et_name = null;
    target.et_idnum = null;
    target.et_code1 = null;
    target.tv_yz = null;

    // Releasing the reference last marks the binding as spent for the check above.
    this.target = null;
  }
}
