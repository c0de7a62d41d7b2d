/*
 * Connects StorageLocationActivity's annotated fields and click handlers to the views of a source
 * layout. The constructor looks up each required view by id, stores it in the activity's field and
 * attaches a DebouncingOnClickListener whose doClick forwards the view to the activity's onClick.
 * unbind undoes this by nulling the fields, detaching the listeners and dropping the target, so it
 * works once and a second call throws IllegalStateException.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class StorageLocationActivity_ViewBinding<T extends StorageLocationActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can remove their
   * listeners; tv_delet_btn has a listener but no field in the activity.
   */
  private View tvDeletBtnView;

  private View cbSelectAllView;

  private View tvAddBtnView;

  @UiThread
  public StorageLocationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, and the quoted description names the field in the error raised when
    // the view is missing.
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.rlDeletLayout = Utils.findRequiredViewAsType(source, R.id.rl_delet_layout, "field 'rlDeletLayout'", RelativeLayout.class);
    // The add button is both a field and a click source, so it is fetched once, cast for the field
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_add_btn, "field 'tvAddBtn' and method 'onClick'");
    target.tvAddBtn = Utils.castView(view, R.id.tv_add_btn, "field 'tvAddBtn'", TextView.class);
    tvAddBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll' and method 'onClick'");
    target.cbSelectAll = Utils.castView(view, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
    cbSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delet_btn, "method 'onClick'");
    tvDeletBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeat call fails at once instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcList = null;
    target.titleRightText = null;
    target.rlDeletLayout = null;
    target.tvAddBtn = null;
    target.cbSelectAll = null;

    tvAddBtnView.setOnClickListener(null);
    tvAddBtnView = null;
    cbSelectAllView.setOnClickListener(null);
    cbSelectAllView = null;
    tvDeletBtnView.setOnClickListener(null);
    tvDeletBtnView = null;

    this.target = null;
  }
}
