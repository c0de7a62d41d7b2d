/*
 * Binds the views of an inflated detail layout onto fields of a ChuKuDetailActivity and routes
 * taps on its add button to the activity's onClick(). The constructor looks up each view by id and
 * stores it in the matching target field. The same view reference is kept so that unbind() can
 * later clear every field, detach the click listener and drop the target. The constructor has to
 * run before unbind(), and unbind() can succeed only once.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.widgets.ScrollGridView;

/**
 * Implements Unbinder so the activity can release every view reference it was given by calling
 * unbind() on this object.
 */
public class ChuKuDetailActivity_ViewBinding<T extends ChuKuDetailActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in here; unbind() sets it to null, which is also how a second
   * unbind() call is detected.
   */
  protected T target;

  /**
   * Kept separately from target.btnAddChuku because unbind() nulls that field first and still
   * needs this reference to remove the listener.
   */
  private View btnAddChukuView;

  @UiThread
  public ChuKuDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from source or the view is not of the requested class;
    // the quoted text names the field in that error.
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
    View view;
    // Found first as a plain View so the same reference can be cast into the field, stored for
    // unbind() and given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_addChuku, "field 'btnAddChuku' and method 'onClick'");
    target.btnAddChuku = Utils.castView(view, R.id.btn_addChuku, "field 'btnAddChuku'", Button.class);
    btnAddChukuView = view;
    // DebouncingOnClickListener ignores repeated clicks fired in quick succession, so a fast
    // double tap calls target.onClick() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_lookNum, "field 'tvLookNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call throws here instead of silently running the nulling steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.btnAddChuku = null;
    target.tvLookNum = null;

    // Detaching the listener stops the button from keeping the anonymous class, and through it the
    // activity, reachable after unbinding.
    btnAddChukuView.setOnClickListener(null);
    btnAddChukuView = null;

    // Clearing target last makes any later unbind() call hit the IllegalStateException above.
    this.target = null;
  }
}
