/*
 * Connects CheckstandActivity's fields to twelve views in its layout, covering a grid, a list,
 * several layouts and text views. The constructor finds each view by id as the required type and
 * assigns it to the target. No click handlers are bound, so unbind only clears those fields and
 * the target.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.view.MyGridView;
import com.melnerix.kuyu.widgets.ScrollListView;

public class CheckstandActivity_ViewBinding<T extends CheckstandActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: a view missing from the layout, or one of another type, fails at bind
   * time rather than later as a null field.
   */
  @UiThread
  public CheckstandActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.gvVip = Utils.findRequiredViewAsType(source, R.id.gv_vip, "field 'gvVip'", MyGridView.class);
    target.layoutCouponPay = Utils.findRequiredViewAsType(source, R.id.layout_couponPay, "field 'layoutCouponPay'", LinearLayout.class);
    target.lvZhifu = Utils.findRequiredViewAsType(source, R.id.lv_zhifu, "field 'lvZhifu'", ScrollListView.class);
    target.layoutAll = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'layoutAll'", LinearLayout.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvDaijinquanNum = Utils.findRequiredViewAsType(source, R.id.tv_daijinquanNum, "field 'tvDaijinquanNum'", TextView.class);
    target.tvSubmoneyType = Utils.findRequiredViewAsType(source, R.id.tv_submoney_type, "field 'tvSubmoneyType'", TextView.class);
    target.tvAllmoney = Utils.findRequiredViewAsType(source, R.id.tv_allmoney, "field 'tvAllmoney'", TextView.class);
    target.tvSubmoney = Utils.findRequiredViewAsType(source, R.id.tv_submoney, "field 'tvSubmoney'", TextView.class);
    target.tvNeedmoney = Utils.findRequiredViewAsType(source, R.id.tv_needmoney, "field 'tvNeedmoney'", TextView.class);
    target.tvCommitBtn = Utils.findRequiredViewAsType(source, R.id.tv_commit_btn, "field 'tvCommitBtn'", TextView.class);
    target.layoutZhifu = Utils.findRequiredViewAsType(source, R.id.layout_zhifu, "field 'layoutZhifu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; the target is nulled as the last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gvVip = null;
    target.layoutCouponPay = null;
    target.lvZhifu = null;
    target.layoutAll = null;
    target.tvUsername = null;
    target.tvDaijinquanNum = null;
    target.tvSubmoneyType = null;
    target.tvAllmoney = null;
    target.tvSubmoney = null;
    target.tvNeedmoney = null;
    target.tvCommitBtn = null;
    target.layoutZhifu = null;

    this.target = null;
  }
}
