/*
 * Binds CangzhuFragment's add button, swipe header and footer, list, swipe target and
 * SwipeToLoadLayout from the inflated layout. It also routes taps on the add button to the
 * fragment's no-argument onClick. unbind nulls the fields and removes the listener, so the
 * fragment stops referencing the views.
 */
package com.melnerix.kuyu.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.view.FooterView;
import com.melnerix.kuyu.view.HeaderView;

public class CangzhuFragment_ViewBinding<T extends CangzhuFragment> implements Unbinder {
  protected T target;

  private View tvAddBtnView;

  @UiThread
  public CangzhuFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup throws IllegalStateException with the quoted description if the id is missing
    // or the view has another type. Renaming an id in the layout therefore fails here, when the
    // binding is built.
    view = Utils.findRequiredView(source, R.id.tv_add_btn, "field 'tvAddBtn' and method 'onClick'");
    target.tvAddBtn = Utils.castView(view, R.id.tv_add_btn, "field 'tvAddBtn'", TextView.class);
    // The raw view is kept so that unbind can remove the click listener from it.
    tvAddBtnView = view;
    // Taps pass through a DebouncingOnClickListener, which suppresses rapid repeats. They call
    // onClick() with no argument, not the onClick(View) overload the fragment uses for tv_load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
    target.rlv_list = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlv_list'", ListView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", LinearLayout.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", FooterView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAddBtn = null;
    target.swipeRefreshHeader = null;
    target.rlv_list = null;
    target.swipeTarget = null;
    target.swipeLoadMoreFooter = null;
    target.swipeToLoadLayout = null;

    tvAddBtnView.setOnClickListener(null);
    tvAddBtnView = null;

    this.target = null;
  }
}
