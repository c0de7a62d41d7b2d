/*
 * Connects the annotated view fields of ShareGoodsDetailActivity to the views of an inflated
 * layout and releases them again. The constructor looks up each id in the source view, checks its
 * type and assigns it straight into the activity's field, so those fields cannot be private.
 * unbind sets each of those fields and the stored target to null, so a second unbind throws
 * IllegalStateException.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.widgets.ScrollGridView;

/**
 * Generic over T so the same binding also serves subclasses of the activity; target is its only
 * state.
 */
public class ShareGoodsDetailActivity_ViewBinding<T extends ShareGoodsDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread once the layout is inflated; source is the view tree searched for every
   * id.
   */
  @UiThread
  public ShareGoodsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error, so a layout change that drops or retypes a view
    // fails here instead of at first use.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.sgv, "field 'gridView'", ScrollGridView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'pager'", ViewPager.class);
    target.etDetailName = Utils.findRequiredViewAsType(source, R.id.etDetailName, "field 'etDetailName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.lookNum = Utils.findRequiredViewAsType(source, R.id.lookNum, "field 'lookNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDili = Utils.findRequiredViewAsType(source, R.id.tv_dili, "field 'tvDili'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvWareHousename = Utils.findRequiredViewAsType(source, R.id.tv_wareHousename, "field 'tvWareHousename'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.layoutPic = Utils.findRequiredViewAsType(source, R.id.layout_pic, "field 'layoutPic'", FrameLayout.class);
    target.layoutLocation = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutLocation'", LinearLayout.class);
    target.layoutCode = Utils.findRequiredViewAsType(source, R.id.layout_code, "field 'layoutCode'", LinearLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
    target.layoutAutoBrach = Utils.findRequiredViewAsType(source, R.id.layout_autoBrach, "field 'layoutAutoBrach'", LinearLayout.class);
    target.tvAutoBrach = Utils.findRequiredViewAsType(source, R.id.tv_autoBrach, "field 'tvAutoBrach'", TextView.class);
    target.layoutAbout = Utils.findRequiredViewAsType(source, R.id.layout_about, "field 'layoutAbout'", LinearLayout.class);
    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    target.layoutCall = Utils.findRequiredViewAsType(source, R.id.layout_call, "field 'layoutCall'", LinearLayout.class);
    target.layoutSend = Utils.findRequiredViewAsType(source, R.id.layout_send, "field 'layoutSend'", LinearLayout.class);
    target.getPrice = Utils.findRequiredViewAsType(source, R.id.getPrice, "field 'getPrice'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    // Each @BindView field of the activity is assigned once above; a new bound field needs a
    // matching line here and in unbind.
    target.title_left_layout = Utils.findRequiredViewAsType(source, R.id.title_left_layout, "field 'title_left_layout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second release is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views.
    target.gridView = null;
    target.tv_no = null;
    target.pager = null;
    target.etDetailName = null;
    target.tvPrice = null;
    target.lookNum = null;
    target.tvTime = null;
    target.tvDili = null;
    target.tvModel = null;
    target.tvNumber = null;
    target.tvWareHousename = null;
    target.tvLocation = null;
    target.tvCode = null;
    target.tvContent = null;
    target.layoutPic = null;
    target.layoutLocation = null;
    target.layoutCode = null;
    target.layoutContent = null;
    target.tvShare = null;
    target.layoutShare = null;
    target.layoutAutoBrach = null;
    target.tvAutoBrach = null;
    target.layoutAbout = null;
    target.titleBackIv = null;
    target.layoutCall = null;
    target.layoutSend = null;
    target.getPrice = null;
    target.iv_share = null;
    target.title_left_layout = null;

    // Clearing the target last makes any later call hit the check above.
    this.target = null;
  }
}
