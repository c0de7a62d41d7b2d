/*
 * Binds the seven views of a SearchChuKuAdapter row holder by id from a row view, and clears them
 * again on unbind. The constructor looks up each view with findRequiredViewAsType, which fails if
 * the id is missing or the view has another type; the quoted field name is used in that failure
 * message. unbind can run only once per binding, because it drops its reference to the holder
 * after clearing the fields.
 */
package com.melnerix.kuyu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class SearchChuKuAdapter$ViewHolder_ViewBinding<T extends SearchChuKuAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchChuKuAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding lands here and throws, because the reference was cleared
    // at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cbSelect = null;
    target.ivLogo = null;
    target.tvTitle = null;
    target.tvNumber = null;
    target.tvSize = null;
    target.tvAddress = null;
    target.layout = null;

    // Dropping the holder reference is what makes a later unbind throw instead of clearing the
    // fields twice.
    this.target = null;
  }
}
