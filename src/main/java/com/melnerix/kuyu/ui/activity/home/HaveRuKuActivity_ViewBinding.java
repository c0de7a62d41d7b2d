/*
 * Looks up nine views in an inflated layout and stores them in fields of a HaveRuKuActivity, then
 * clears those fields again on request. The constructor does every lookup at once, so creating
 * this object binds the screen. unbind reverses the binding, can run only once per instance, and
 * afterwards drops its reference to the target.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.view.FooterView;
import com.melnerix.kuyu.view.HeaderView;
import com.melnerix.kuyu.widgets.ScrollListView;

/**
 * Generic over subclasses of the activity, so the same binding fills inherited fields of any
 * subclass.
 */
public class HaveRuKuActivity_ViewBinding<T extends HaveRuKuActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HaveRuKuActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is absent from source or
    // the view is not of the given class. A layout change therefore shows up here at bind time
    // rather than as a null later on.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.bt_scan = Utils.findRequiredViewAsType(source, R.id.bt_scan, "field 'bt_scan'", Button.class);
    target.et_product = Utils.findRequiredViewAsType(source, R.id.et_product, "field 'et_product'", EditText.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", FooterView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.lv_choose_product = Utils.findRequiredViewAsType(source, R.id.lv_choose_product, "field 'lv_choose_product'", ScrollListView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.tv_search = null;
    target.bt_scan = null;
    target.et_product = null;
    target.swipeRefreshHeader = null;
    target.swipeLoadMoreFooter = null;
    target.swipeToLoadLayout = null;
    target.lv_choose_product = null;
    target.swipeTarget = null;

    // Dropping the reference means this binding no longer keeps the activity reachable.
    this.target = null;
  }
}
