/*
 * ButterKnife binder for SearchWarehouseActivity: it assigns four views to the activity's fields
 * and sends clicks on tv_search to the activity's no-argument onClick. It keeps the search view in
 * tvSearchView so that unbind can detach the listener before it clears the fields.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.widgets.view_list.RefreshListView;

public class SearchWarehouseActivity_ViewBinding<T extends SearchWarehouseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from the view.
   */
  private View tvSearchView;

  @UiThread
  public SearchWarehouseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etProduct = Utils.findRequiredViewAsType(source, R.id.et_product, "field 'etProduct'", EditText.class);
    // Looked up as a plain View first, so the one reference can be cast for the field and also
    // given the listener.
    View view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession after the first one, so
    // a rapid double tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.rlvList = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlvList'", RefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.etProduct = null;
    target.tvSearch = null;
    target.rlvList = null;

    // Removing the listener means the view no longer holds the anonymous listener, which refers to
    // target.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    this.target = null;
  }
}
