/*
 * Looks up the wallet screen's views inside a given root view, stores them in the activity's
 * fields, and routes taps on the card-number text, the recharge row and the withdraw row to the
 * activity's single onClick. The constructor does every lookup at once. unbind reverses it: it
 * nulls each field, detaches the three listeners and clears target, and a second unbind then
 * throws.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.view.CircularImage;

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  protected T target;

  /**
   * Views that received click listeners are kept here only so unbind can remove those listeners
   * later.
   */
  private View tvCardNumberView;

  private View rlRechargeView;

  private View rlWithdrawView;

  @UiThread
  public MyWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source, with the quoted text naming the
    // field in the message, so a layout missing any of these ids fails at bind time rather than at
    // first use.
    target.headPic = Utils.findRequiredViewAsType(source, R.id.head_pic, "field 'headPic'", CircularImage.class);
    target.tvMonney = Utils.findRequiredViewAsType(source, R.id.tv_monney, "field 'tvMonney'", TextView.class);
    View view;
    // The card number is both a bound field and a click source, so it is looked up untyped once
    // and then cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_card_number, "field 'tvCardNumber' and method 'onClick'");
    target.tvCardNumber = Utils.castView(view, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    tvCardNumberView = view;
    // The debouncing listener ignores a repeat tap until the earlier one has been dispatched; each
    // listener passes the tapped view on, so onClick tells the three apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.ivNullPic = Utils.findRequiredViewAsType(source, R.id.iv_null_pic, "field 'ivNullPic'", ImageView.class);
    target.tvNullName = Utils.findRequiredViewAsType(source, R.id.tv_null_name, "field 'tvNullName'", TextView.class);
    target.llNullData = Utils.findRequiredViewAsType(source, R.id.ll_null_data, "field 'llNullData'", LinearLayout.class);
    target.tvMyOrder = Utils.findRequiredViewAsType(source, R.id.tv_my_order, "field 'tvMyOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_recharge, "method 'onClick'");
    rlRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_withdraw, "method 'onClick'");
    rlWithdrawView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headPic = null;
    target.tvMonney = null;
    target.tvCardNumber = null;
    target.rcList = null;
    target.refreshLayout = null;
    target.ivNullPic = null;
    target.tvNullName = null;
    target.llNullData = null;
    target.tvMyOrder = null;

    // The anonymous listeners hold the final target, so removing them drops the views' path back
    // to the activity.
    tvCardNumberView.setOnClickListener(null);
    tvCardNumberView = null;
    rlRechargeView.setOnClickListener(null);
    rlRechargeView = null;
    rlWithdrawView.setOnClickListener(null);
    rlWithdrawView = null;

    this.target = null;
  }
}
