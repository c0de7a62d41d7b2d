/*
 * Copies nine views from the FindSearchActivity layout into the activity's fields by id, and sets
 * them back to null on unbind. Construction must come first. unbind works once, since it clears
 * target and throws when it finds target already null.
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

public class FindSearchActivity_ViewBinding<T extends FindSearchActivity> implements Unbinder {
  /**
   * The activity being bound; it is non-null from construction until unbind completes.
   */
  protected T target;

  @UiThread
  public FindSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another class throws at once, with the quoted field name in the
    // message, and later fields stay unset.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.bt_scan = Utils.findRequiredViewAsType(source, R.id.bt_scan, "field 'bt_scan'", Button.class);
    target.et_product = Utils.findRequiredViewAsType(source, R.id.et_product, "field 'et_product'", EditText.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
    target.lv_choose_product = Utils.findRequiredViewAsType(source, R.id.lv_choose_product, "field 'lv_choose_product'", ScrollListView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ScrollView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", FooterView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Second and later calls end here, since the last step of the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to views it no longer shows.
    target.iv_back = null;
    target.tv_search = null;
    target.bt_scan = null;
    target.et_product = null;
    target.swipeRefreshHeader = null;
    target.lv_choose_product = null;
    target.swipeTarget = null;
    target.swipeLoadMoreFooter = null;
    target.swipeToLoadLayout = null;

    this.target = null;
  }
}
