/*
 * Connects ShareActivity's fields to views found in the source view and routes clicks on four of
 * them to the activity's onClick handlers. Each required lookup fails when its id is absent from
 * the layout, so every listed id must exist. The four clickable views are also kept in this
 * binding's own fields, so unbind can remove their listeners after nulling all the target fields.
 * unbind may run once; target is cleared last and checked first.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T target;

  private View cbSelectAllView;

  private View tvDeletBtnView;

  private View tetCancelView;

  private View tvShareBtnView;

  @UiThread
  public ShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Lookups and casts go by resource id, and the type given here must match the layout's view;
    // et_product, for example, is taken as a TextView.
    target.rlv_list = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlv_list'", ListView.class);
    target.rlv_list1 = Utils.findRequiredViewAsType(source, R.id.rlv_list1, "field 'rlv_list1'", ExpandableListView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.etProduct = Utils.findRequiredViewAsType(source, R.id.et_product, "field 'etProduct'", TextView.class);
    View view;
    // The lookup message names both a field and a method because this view is assigned to
    // cbSelectAll and also gets the click listener.
    view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll' and method 'onClick'");
    target.cbSelectAll = Utils.castView(view, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
    cbSelectAllView = view;
    // DebouncingOnClickListener lets one click through and drops further clicks until it
    // re-enables on the main thread, so a quick double tap fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick(View) receives the clicked view, so the activity is told which of cbSelectAll,
        // tvDeletBtn and tvShareBtn was clicked.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delet_btn, "field 'tvDeletBtn' and method 'onClick'");
    target.tvDeletBtn = Utils.castView(view, R.id.tv_delet_btn, "field 'tvDeletBtn'", TextView.class);
    tvDeletBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tetCancel, "field 'tetCancel' and method 'onClick'");
    target.tetCancel = Utils.castView(view, R.id.tetCancel, "field 'tetCancel'", TextView.class);
    tetCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // tetCancel uses the no-argument onClick overload instead, so no view is passed.
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_btn, "field 'tvShareBtn' and method 'onClick'");
    target.tvShareBtn = Utils.castView(view, R.id.tv_share_btn, "field 'tvShareBtn'", TextView.class);
    tvShareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are only assigned and get no listeners, so unbind just nulls their
    // fields.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rlDeletLayout = Utils.findRequiredViewAsType(source, R.id.rl_delet_layout, "field 'rlDeletLayout'", RelativeLayout.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
    target.tvMiaoshu = Utils.findRequiredViewAsType(source, R.id.tv_miaoshu, "field 'tvMiaoshu'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlv_list = null;
    target.rlv_list1 = null;
    target.iv_right = null;
    target.iv_left = null;
    target.iv_back = null;
    target.iv_search = null;
    target.iv_share = null;
    target.etProduct = null;
    target.cbSelectAll = null;
    target.tvDeletBtn = null;
    target.tetCancel = null;
    target.tvShareBtn = null;
    target.refreshLayout = null;
    target.rlDeletLayout = null;
    target.imgEmpty = null;
    target.tvMiaoshu = null;
    target.tvAdd = null;
    target.emptyView = null;

    // Listeners are detached through the kept views because the target fields above are already
    // null.
    cbSelectAllView.setOnClickListener(null);
    cbSelectAllView = null;
    tvDeletBtnView.setOnClickListener(null);
    tvDeletBtnView = null;
    tetCancelView.setOnClickListener(null);
    tetCancelView = null;
    tvShareBtnView.setOnClickListener(null);
    tvShareBtnView = null;

    // Clearing target last marks the binding as used, so the check at the top of unbind rejects a
    // second call.
    this.target = null;
  }
}
