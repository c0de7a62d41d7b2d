/*
 * Binds the views of a NewRuKuActivity layout onto its fields and wires its one button, btn_ruku,
 * to the activity's onClick. The constructor looks up each id under source, checks it against the
 * field's type and stores it. For the button it also keeps the raw view, so a click listener can
 * be attached now and removed later. unbind reverses this: it nulls every bound field, detaches
 * the listener and clears target, and it throws if called a second time.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

/**
 * Works for any subclass of NewRuKuActivity, as it only writes fields declared for that class and
 * calls its onClick.
 */
public class NewRuKuActivity_ViewBinding<T extends NewRuKuActivity> implements Unbinder {
  protected T target;

  /**
   * The button view that carries the click listener, held apart from target.btnRuku so unbind can
   * still detach the listener after that field has been nulled.
   */
  private View btnRukuView;

  @UiThread
  public NewRuKuActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each call throws if the id is absent under source or the view is not an instance of the
    // named class, and the quoted text identifies the field in that error.
    target.select_major = Utils.findRequiredViewAsType(source, R.id.select_major, "field 'select_major'", CheckBox.class);
    target.select_type = Utils.findRequiredViewAsType(source, R.id.select_type, "field 'select_type'", CheckBox.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.ll_choose_cangku = Utils.findRequiredViewAsType(source, R.id.ll_choose_cangku, "field 'll_choose_cangku'", LinearLayout.class);
    target.ll_save_address = Utils.findRequiredViewAsType(source, R.id.ll_save_address, "field 'll_save_address'", LinearLayout.class);
    target.ll_yuanshi_code = Utils.findRequiredViewAsType(source, R.id.ll_yuanshi_code, "field 'll_yuanshi_code'", LinearLayout.class);
    target.etDiliInfo = Utils.findRequiredViewAsType(source, R.id.et_diliInfo, "field 'etDiliInfo'", TextView.class);
    // Plain lookup with no class check, so line holds the view as a View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.etCangkuName = Utils.findRequiredViewAsType(source, R.id.et_cangku_name, "field 'etCangkuName'", TextView.class);
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etLocation'", TextView.class);
    target.etGoodsCode = Utils.findRequiredViewAsType(source, R.id.et_goodsCode, "field 'etGoodsCode'", TextView.class);
    // getPrice, etContent and the other EditText fields need a real EditText at these ids; a plain
    // TextView there would make the lookup throw.
    target.getPrice = Utils.findRequiredViewAsType(source, R.id.getPrice, "field 'getPrice'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.gvPhotoImg = Utils.findRequiredViewAsType(source, R.id.gv_photoImg, "field 'gvPhotoImg'", GridView.class);
    target.etgoodsName = Utils.findRequiredViewAsType(source, R.id.etgoodsName, "field 'etgoodsName'", EditText.class);
    target.etModel = Utils.findRequiredViewAsType(source, R.id.etModel, "field 'etModel'", EditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.etNum, "field 'etNum'", EditText.class);
    target.tglSound = Utils.findRequiredViewAsType(source, R.id.tglSound, "field 'tglSound'", ToggleButton.class);
    target.tglSound1 = Utils.findRequiredViewAsType(source, R.id.tglSound1, "field 'tglSound1'", ToggleButton.class);
    target.llGoodsName = Utils.findRequiredViewAsType(source, R.id.ll_goodsName, "field 'llGoodsName'", LinearLayout.class);
    target.llModel = Utils.findRequiredViewAsType(source, R.id.ll_model, "field 'llModel'", LinearLayout.class);
    target.etNum1 = Utils.findRequiredViewAsType(source, R.id.etNum1, "field 'etNum1'", EditText.class);
    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    target.layoutPrice = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'layoutPrice'", LinearLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.tishi = Utils.findRequiredViewAsType(source, R.id.tishi, "field 'tishi'", TextView.class);
    target.svGoods = Utils.findRequiredViewAsType(source, R.id.sv_goods, "field 'svGoods'", ScrollView.class);
    target.imgGoto1 = Utils.findRequiredViewAsType(source, R.id.img_goto1, "field 'imgGoto1'", ImageView.class);
    target.imgGoto2 = Utils.findRequiredViewAsType(source, R.id.img_goto2, "field 'imgGoto2'", ImageView.class);
    target.imgGoto3 = Utils.findRequiredViewAsType(source, R.id.img_goto3, "field 'imgGoto3'", ImageView.class);
    target.imgGoto4 = Utils.findRequiredViewAsType(source, R.id.img_goto4, "field 'imgGoto4'", ImageView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    // The error text names both the field and the onClick method, since this one lookup serves
    // both bindings.
    View view = Utils.findRequiredView(source, R.id.btn_ruku, "field 'btnRuku' and method 'onClick'");
    // castView checks the view already found against Button instead of searching the tree again.
    target.btnRuku = Utils.castView(view, R.id.btn_ruku, "field 'btnRuku'", Button.class);
    btnRukuView = view;
    // The debouncing listener drops extra taps that arrive before the first one has been handled,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails if unbind has already run, because target is cleared at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.select_major = null;
    target.select_type = null;
    target.ll_address = null;
    target.ll_choose_cangku = null;
    target.ll_save_address = null;
    target.ll_yuanshi_code = null;
    target.etDiliInfo = null;
    target.line = null;
    target.etCangkuName = null;
    target.etLocation = null;
    target.etGoodsCode = null;
    target.getPrice = null;
    target.etContent = null;
    target.gvPhotoImg = null;
    target.etgoodsName = null;
    target.etModel = null;
    target.etNum = null;
    target.tglSound = null;
    target.tglSound1 = null;
    target.llGoodsName = null;
    target.llModel = null;
    target.etNum1 = null;
    target.titleBackIv = null;
    target.layoutPrice = null;
    target.layoutContent = null;
    target.tishi = null;
    target.svGoods = null;
    target.imgGoto1 = null;
    target.imgGoto2 = null;
    target.imgGoto3 = null;
    target.imgGoto4 = null;
    target.tvUnit = null;
    target.btnRuku = null;

    // Removing the listener drops the captured reference to target that the anonymous listener
    // holds, which the button would otherwise keep.
    btnRukuView.setOnClickListener(null);
    btnRukuView = null;

    this.target = null;
  }
}
