/*
 * Binds HomeFragment's seven annotated view fields to the views of its inflated layout;
 * ButterKnife.bind(this, view) in HomeFragment resolves to this class. unbind sets the same seven
 * fields and the stored target to null.
 */
package com.melnerix.kuyu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.widgets.view_ads.ImageCycleView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * The lookups need not follow HomeFragment's field order, since each is independent, but every
   * id must be present in source with the matching view type.
   */
  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_ruku = Utils.findRequiredViewAsType(source, R.id.ll_ruku, "field 'll_ruku'", LinearLayout.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.ll_chuku = Utils.findRequiredViewAsType(source, R.id.ll_chuku, "field 'll_chuku'", LinearLayout.class);
    target.ll_kucun = Utils.findRequiredViewAsType(source, R.id.ll_kucun, "field 'll_kucun'", LinearLayout.class);
    target.iv_kefu = Utils.findRequiredViewAsType(source, R.id.iv_kefu, "field 'iv_kefu'", ImageView.class);
    target.tv_use_way = Utils.findRequiredViewAsType(source, R.id.tv_use_way, "field 'tv_use_way'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", ImageCycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: after the first one, target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_ruku = null;
    target.ll_share = null;
    target.ll_chuku = null;
    target.ll_kucun = null;
    target.iv_kefu = null;
    target.tv_use_way = null;
    target.adView = null;

    this.target = null;
  }
}
