/*
 * Fills each @BindView field of a MyServiceActivity from a given root view and clears them again
 * on unbind. The constructor looks up all eighteen views by id and expected class through
 * Utils.findRequiredViewAsType, which throws IllegalStateException if one is missing or of another
 * class. Unlike the profile-screen binding, it attaches no listeners; the activity wires its own
 * buttons after bind returns. unbind nulls every field and then the target, so a second call
 * throws.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

/**
 * The generic target allows binding MyServiceActivity or a subclass while writing its
 * package-visible fields directly.
 */
public class MyServiceActivity_ViewBinding<T extends MyServiceActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread after the layout is inflated; each lookup fails at once rather than
   * leaving a field null.
   */
  @UiThread
  public MyServiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivScanPic = Utils.findRequiredViewAsType(source, R.id.iv_scan_pic, "field 'ivScanPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.imgUnvip = Utils.findRequiredViewAsType(source, R.id.img_unvip, "field 'imgUnvip'", ImageView.class);
    target.layoutVip = Utils.findRequiredViewAsType(source, R.id.layout_vip, "field 'layoutVip'", RelativeLayout.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    target.iv6 = Utils.findRequiredViewAsType(source, R.id.iv6, "field 'iv6'", ImageView.class);
    target.tv44 = Utils.findRequiredViewAsType(source, R.id.tv44, "field 'tv44'", TextView.class);
    target.tv55 = Utils.findRequiredViewAsType(source, R.id.tv55, "field 'tv55'", TextView.class);
    target.tv66 = Utils.findRequiredViewAsType(source, R.id.tv66, "field 'tv66'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvExcel = Utils.findRequiredViewAsType(source, R.id.tv_excel, "field 'tvExcel'", TextView.class);
    target.tvWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_warehouse, "field 'tvWarehouse'", TextView.class);
    // The three service buttons are bound as LinearLayout; the activity calls setOnClickListener
    // on these fields, so they must be bound first.
    target.mfDataBtn = Utils.findRequiredViewAsType(source, R.id.mf_data_btn, "field 'mfDataBtn'", LinearLayout.class);
    target.mfExcelBtn = Utils.findRequiredViewAsType(source, R.id.mf_excel_btn, "field 'mfExcelBtn'", LinearLayout.class);
    target.mfWarehouseBtn = Utils.findRequiredViewAsType(source, R.id.mf_warehouse_btn, "field 'mfWarehouseBtn'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Once unbind completes, target is null, and this check turns a repeated call into a clear
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivScanPic = null;
    target.tvName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.imgUnvip = null;
    target.layoutVip = null;
    target.iv4 = null;
    target.iv5 = null;
    target.iv6 = null;
    target.tv44 = null;
    target.tv55 = null;
    target.tv66 = null;
    target.tvData = null;
    target.tvExcel = null;
    target.tvWarehouse = null;
    target.mfDataBtn = null;
    target.mfExcelBtn = null;
    target.mfWarehouseBtn = null;

    // Dropping the target last means a failure while clearing fields would leave it set.
    this.target = null;
  }
}
