/*
 * Binds the detail screen's views to the fields of a DataInDetailActivity and releases them again.
 * The constructor looks up each view by id under the given source view and stores it in the
 * matching field of the target. unbind later clears those same fields and the reference to the
 * target. Construction must come first, and unbind works only once: a second call finds target
 * already null and throws.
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

public class DataInDetailActivity_ViewBinding<T extends DataInDetailActivity> implements Unbinder {
  /**
   * Set only between construction and unbind; a null value marks the bindings as cleared, which is
   * what unbind checks.
   */
  protected T target;

  /**
   * Must run on the main thread because it touches views; source is the root under which every id
   * below is searched.
   */
  @UiThread
  public DataInDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, makes the helper throw.
    // The quoted field text names the field in that error, so the layout ids and the field
    // declarations must stay in step.
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsModel = Utils.findRequiredViewAsType(source, R.id.tv_goods_model, "field 'tvGoodsModel'", TextView.class);
    target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tvGoodsNumber'", TextView.class);
    target.tvDiliInfo = Utils.findRequiredViewAsType(source, R.id.tv_dili_info, "field 'tvDiliInfo'", TextView.class);
    target.tvWareHousename = Utils.findRequiredViewAsType(source, R.id.tv_wareHousename, "field 'tvWareHousename'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // Bound as the app's own MyGridView class, so the layout must use that class, or a subclass,
    // for this id or the type check fails.
    target.myGridview = Utils.findRequiredViewAsType(source, R.id.my_gridview, "field 'myGridview'", MyGridView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvIsShare = Utils.findRequiredViewAsType(source, R.id.tv_isShare, "field 'tvIsShare'", TextView.class);
    target.tvAutoBrach = Utils.findRequiredViewAsType(source, R.id.tv_autoBrach, "field 'tvAutoBrach'", TextView.class);
    // The ten layout_ fields from here on are checked as LinearLayout, so the layout must declare
    // each of these ids as a LinearLayout or a subclass of it.
    target.layoutRukuNum = Utils.findRequiredViewAsType(source, R.id.layout_ruku_num, "field 'layoutRukuNum'", LinearLayout.class);
    target.layoutDili = Utils.findRequiredViewAsType(source, R.id.layout_dili, "field 'layoutDili'", LinearLayout.class);
    target.layoutWarehouse = Utils.findRequiredViewAsType(source, R.id.layout_warehouse, "field 'layoutWarehouse'", LinearLayout.class);
    target.layoutLocation = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutLocation'", LinearLayout.class);
    target.layoutGoodsCode = Utils.findRequiredViewAsType(source, R.id.layout_goodsCode, "field 'layoutGoodsCode'", LinearLayout.class);
    target.layoutGoodsPrice = Utils.findRequiredViewAsType(source, R.id.layout_goodsPrice, "field 'layoutGoodsPrice'", LinearLayout.class);
    target.layoutImgPath = Utils.findRequiredViewAsType(source, R.id.layout_imgPath, "field 'layoutImgPath'", LinearLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.layoutIsShare = Utils.findRequiredViewAsType(source, R.id.layout_isShare, "field 'layoutIsShare'", LinearLayout.class);
    target.layoutAutoBrach = Utils.findRequiredViewAsType(source, R.id.layout_autoBrach, "field 'layoutAutoBrach'", LinearLayout.class);
  }

  /**
   * Any subclass that overrides this must call super, as the annotation requires, or these fields
   * stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: the first call nulls target, so any later call fails here
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here, so the activity no longer holds
    // references into its view hierarchy.
    target.tvMajor = null;
    target.tvType = null;
    target.tvGoodsName = null;
    target.tvGoodsModel = null;
    target.tvGoodsNumber = null;
    target.tvDiliInfo = null;
    target.tvWareHousename = null;
    target.tvLocation = null;
    target.tvCode = null;
    target.tvPrice = null;
    target.myGridview = null;
    target.tvContent = null;
    target.tvIsShare = null;
    target.tvAutoBrach = null;
    target.layoutRukuNum = null;
    target.layoutDili = null;
    target.layoutWarehouse = null;
    target.layoutLocation = null;
    target.layoutGoodsCode = null;
    target.layoutGoodsPrice = null;
    target.layoutImgPath = null;
    target.layoutContent = null;
    target.layoutIsShare = null;
    target.layoutAutoBrach = null;
  }
}
