/*
 * Connects TypeActivity's annotated fields to views found under source and sends clicks on the
 * add, select-all and delete views to target.onClick(View). Each listener is a
 * DebouncingOnClickListener, which suppresses rapid repeat clicks. unbind nulls the fields,
 * detaches the listeners and throws IllegalStateException if it is called again.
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

public class TypeActivity_ViewBinding<T extends TypeActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View addBtnView;

  private View selectAllView;

  private View deleteBtnView;

  @UiThread
  public TypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field \'titleRightText\'", TextView.class);
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field \'rcList\'", RecyclerView.class);
    // The view is looked up once and then cast, because the same view is used for both the field
    // and the listener.
    View view = Utils.findRequiredView(source, R.id.tv_add_btn, "field \'tvAddBtn\' and method \'onClick\'");
    target.tvAddBtn = Utils.castView(view, R.id.tv_add_btn, "field \'tvAddBtn\'", TextView.class);
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_select_all, "field \'cbSelectAll\' and method \'onClick\'");
    target.cbSelectAll = Utils.castView(view, R.id.cb_select_all, "field \'cbSelectAll\'", CheckBox.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlDeletLayout = Utils.findRequiredViewAsType(source, R.id.rl_delet_layout, "field \'rlDeletLayout\'", RelativeLayout.class);
    // The delete button has no field. It only gets a click listener.
    view = Utils.findRequiredView(source, R.id.tv_delet_btn, "method \'onClick\'");
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleRightText = null;
    target.rcList = null;
    target.tvAddBtn = null;
    target.cbSelectAll = null;
    target.rlDeletLayout = null;

    addBtnView.setOnClickListener(null);
    addBtnView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;


    this.target = null;
  }
}
