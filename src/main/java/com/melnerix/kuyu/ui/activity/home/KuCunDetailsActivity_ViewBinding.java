/*
 * Binds eighteen views of a KuCunDetailsActivity layout into its fields and attaches click
 * handlers to four of them, all of which call the activity's onClick methods. The four clickable
 * views are also kept in this object's own fields. unbind nulls the activity's fields first and
 * still needs those references to detach the listeners. unbind may run only once and throws if the
 * target is already cleared.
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

public class KuCunDetailsActivity_ViewBinding<T extends KuCunDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.cbSelectAll so its listener can still be removed after the activity's
   * field is set to null.
   */
  private View cbSelectAllView;

  private View tvDeletBtnView;

  private View tetCancelView;

  private View tvShareBtnView;

  @UiThread
  public KuCunDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlv_list = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlv_list'", ListView.class);
    target.rlv_list1 = Utils.findRequiredViewAsType(source, R.id.rlv_list1, "field 'rlv_list1'", ExpandableListView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.etProduct = Utils.findRequiredViewAsType(source, R.id.et_product, "field 'etProduct'", TextView.class);
    // The view is fetched untyped first, so the same reference can be cast into the typed field
    // and also receive the listener. The cast throws if the view is not a CheckBox.
    view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll' and method 'onClick'");
    target.cbSelectAll = Utils.castView(view, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
    cbSelectAllView = view;
    // The debouncing listener ignores further clicks until the main thread has moved past the
    // current one, so a rapid double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
        // Unlike the other three handlers, cancel calls the activity's parameterless onClick
        // overload, so the clicked view is not passed on.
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
    // Plain lookups without listeners; each throws if its id is absent or the view is typed
    // differently.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rlDeletLayout = Utils.findRequiredViewAsType(source, R.id.rl_delet_layout, "field 'rlDeletLayout'", RelativeLayout.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
    target.tvMiaoshu = Utils.findRequiredViewAsType(source, R.id.tv_miaoshu, "field 'tvMiaoshu'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, and the call fails before touching any
    // listener.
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

    // Detaching the listeners stops the views from reaching the activity through the captured
    // target after unbind.
    cbSelectAllView.setOnClickListener(null);
    cbSelectAllView = null;
    tvDeletBtnView.setOnClickListener(null);
    tvDeletBtnView = null;
    tetCancelView.setOnClickListener(null);
    tetCancelView = null;
    tvShareBtnView.setOnClickListener(null);
    tvShareBtnView = null;

    this.target = null;
  }
}
