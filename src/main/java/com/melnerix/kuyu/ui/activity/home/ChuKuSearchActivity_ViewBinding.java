/*
 * Binds nine views of a ChuKuSearchActivity by resource id onto its fields, and clears them again.
 * The constructor fills every field from the source view. unbind must come after it and works only
 * once: a second call throws because target is already null.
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

public class ChuKuSearchActivity_ViewBinding<T extends ChuKuSearchActivity> implements Unbinder {
  /**
   * Activity whose fields receive the views. The constructor sets it and unbind nulls it, which is
   * how a repeat unbind is detected.
   */
  protected T target;

  @UiThread
  public ChuKuSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    // The quoted text names the field in that error, so construction stops at the first mismatch.
    target.btScan = Utils.findRequiredViewAsType(source, R.id.bt_scan, "field 'btScan'", Button.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etProduct = Utils.findRequiredViewAsType(source, R.id.et_product, "field 'etProduct'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
    target.lvChooseProduct = Utils.findRequiredViewAsType(source, R.id.lv_choose_product, "field 'lvChooseProduct'", ScrollListView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ScrollView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", FooterView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views.
    target.btScan = null;
    target.ivBack = null;
    target.etProduct = null;
    target.tvSearch = null;
    target.swipeRefreshHeader = null;
    target.lvChooseProduct = null;
    target.swipeTarget = null;
    target.swipeLoadMoreFooter = null;
    target.swipeToLoadLayout = null;

    this.target = null;
  }
}
