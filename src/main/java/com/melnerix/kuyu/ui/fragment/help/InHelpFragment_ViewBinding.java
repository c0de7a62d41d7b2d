/*
 * Fills InHelpFragment's annotated view fields from an inflated view and clears them again. The
 * constructor looks up each id in source and casts it to the field's type, and
 * Utils.findRequiredViewAsType throws IllegalStateException when a view is missing, so the layout
 * must contain all five. unbind nulls the same fields and the stored target, so a second call
 * fails the check and throws.
 */
package com.melnerix.kuyu.ui.fragment.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.view.FooterView;
import com.melnerix.kuyu.view.HeaderView;
import com.melnerix.kuyu.widgets.ScrollListView;

public class InHelpFragment_ViewBinding<T extends InHelpFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InHelpFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is used in the exception message when the view is absent or of
    // another type.
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", FooterView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.rlv_list = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlv_list'", ScrollListView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshHeader = null;
    target.swipeLoadMoreFooter = null;
    target.swipeToLoadLayout = null;
    target.rlv_list = null;
    target.swipeTarget = null;

    this.target = null;
  }
}
