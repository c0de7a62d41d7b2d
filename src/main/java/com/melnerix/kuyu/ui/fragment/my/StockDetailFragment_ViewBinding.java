/*
 * Binds the twelve view fields of StockDetailFragment, and is created by the ButterKnife.bind call
 * in that fragment's onCreateView. The fields are package-private, so this class in the same
 * package can assign them directly. The constructor looks up each id in the inflated view with
 * findRequiredViewAsType, which fails when an id is missing or has another type; the quoted field
 * name is used in that error. unbind sets every field back to null.
 */
package com.melnerix.kuyu.ui.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.melnerix.kuyu.R;

public class StockDetailFragment_ViewBinding<T extends StockDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StockDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", HorizontalBarChart.class);
    target.chart2 = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'chart2'", HorizontalBarChart.class);
    target.PieChart = Utils.findRequiredViewAsType(source, R.id.PieChart, "field 'PieChart'", PieChart.class);
    target.tvWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_warehouse, "field 'tvWarehouse'", TextView.class);
    target.etTimeWord = Utils.findRequiredViewAsType(source, R.id.et_timeWord, "field 'etTimeWord'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
    target.tvMiaoshu = Utils.findRequiredViewAsType(source, R.id.tv_miaoshu, "field 'tvMiaoshu'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tvLoad'", TextView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.layoutData = Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'layoutData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws instead of running again
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChart = null;
    target.chart2 = null;
    target.PieChart = null;
    target.tvWarehouse = null;
    target.etTimeWord = null;
    target.tvSearch = null;
    target.imgEmpty = null;
    target.tvMiaoshu = null;
    target.tvAdd = null;
    target.tvLoad = null;
    target.layoutEmpty = null;
    target.layoutData = null;

    // Clearing the reference releases the fragment, and it also makes any later unbind call fail
    // the check above.
    this.target = null;
  }
}
