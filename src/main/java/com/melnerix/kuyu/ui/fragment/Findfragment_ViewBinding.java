// Generated code from Butter Knife. Do not modify!
package com.melnerix.kuyu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.view.FooterView;
import com.melnerix.kuyu.view.HeaderView;
import com.melnerix.kuyu.widgets.ScrollListView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds Findfragment's nine view fields from its layout and clears them again on unbind, without
 * setting any listeners.
 */
public class Findfragment_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind, and unbind uses null to tell that the bindings
   * are gone.
   */
  private Findfragment target;

  @UiThread
  public Findfragment_ViewBinding(Findfragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout or
    // the view is of another type, so a layout change fails here at bind time.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.rlvListFind = Utils.findRequiredViewAsType(source, R.id.rlvListFind, "field 'rlvListFind'", ScrollListView.class);
    target.rlvList1 = Utils.findRequiredViewAsType(source, R.id.rlv_list1, "field 'rlvList1'", ListView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ScrollView.class);
    // swipe_target, swipe_refresh_header and swipe_load_more_footer are the ids SwipeToLoadLayout
    // looks up for its children, so the layout must keep them.
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", FooterView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Findfragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be collected once the fragment's view is destroyed,
    // even while the fragment object lives on.
    target.ivLeft = null;
    target.ivRight = null;
    target.ivSearch = null;
    target.rlvListFind = null;
    target.rlvList1 = null;
    target.swipeTarget = null;
    target.swipeRefreshHeader = null;
    target.swipeLoadMoreFooter = null;
    target.swipeToLoadLayout = null;
  }
}
