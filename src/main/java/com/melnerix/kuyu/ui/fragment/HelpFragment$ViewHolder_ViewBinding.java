/*
 * Butter Knife binder for HelpFragment.ViewHolder: the constructor finds the four popup views
 * inside source and stores them in the holder's fields. unbind() nulls those fields and drops the
 * holder, and it may run only once per binding.
 */
package com.melnerix.kuyu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class HelpFragment$ViewHolder_ViewBinding<T extends HelpFragment.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HelpFragment$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent from source or
    // the view has a different type.
    target.lvProvince = Utils.findRequiredViewAsType(source, R.id.lv_province, "field 'lvProvince'", ListView.class);
    target.lvCity = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lvCity'", ListView.class);
    target.layoutCity = Utils.findRequiredViewAsType(source, R.id.layout_city, "field 'layoutCity'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvProvince = null;
    target.lvCity = null;
    target.layoutCity = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
