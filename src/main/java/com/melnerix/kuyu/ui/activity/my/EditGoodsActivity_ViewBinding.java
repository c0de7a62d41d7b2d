/*
 * Binds the goods editing screen's views to EditGoodsActivity fields and wires its single click
 * handler. The constructor looks up each view by id under source. For btn_ruku it also installs a
 * debouncing listener that calls the activity's onClick. The button view is kept in a field so
 * that unbind, after clearing every field, can still remove that listener. Construction must come
 * before unbind, and unbind works only once.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class EditGoodsActivity_ViewBinding<T extends EditGoodsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.btnRuku because unbind nulls that field; this is then the only handle
   * left for detaching the click listener.
   */
  private View btnRukuView;

  @UiThread
  public EditGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or its view is not of the named class. The
    // quoted text names the field, and for the button also its method, in that error.
    target.select_major = Utils.findRequiredViewAsType(source, R.id.select_major, "field 'select_major'", CheckBox.class);
    target.select_type = Utils.findRequiredViewAsType(source, R.id.select_type, "field 'select_type'", CheckBox.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.ll_choose_cangku = Utils.findRequiredViewAsType(source, R.id.ll_choose_cangku, "field 'll_choose_cangku'", LinearLayout.class);
    target.ll_save_address = Utils.findRequiredViewAsType(source, R.id.ll_save_address, "field 'll_save_address'", LinearLayout.class);
    target.ll_yuanshi_code = Utils.findRequiredViewAsType(source, R.id.ll_yuanshi_code, "field 'll_yuanshi_code'", LinearLayout.class);
    // Bound as TextView even though its name starts with et; since EditText extends TextView, the
    // layout may use either here, and the same holds for etCangkuName, etLocation and etGoodsCode.
    target.etDiliInfo = Utils.findRequiredViewAsType(source, R.id.et_diliInfo, "field 'etDiliInfo'", TextView.class);
    // Bound as a plain View with no type check, so any view class works for this id.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.etCangkuName = Utils.findRequiredViewAsType(source, R.id.et_cangku_name, "field 'etCangkuName'", TextView.class);
    target.tishi = Utils.findRequiredViewAsType(source, R.id.tishi, "field 'tishi'", TextView.class);
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etLocation'", TextView.class);
    target.etGoodsCode = Utils.findRequiredViewAsType(source, R.id.et_goodsCode, "field 'etGoodsCode'", TextView.class);
    // Fields typed EditText need an EditText or a subclass in the layout; a plain TextView under
    // such an id fails the check.
    target.getPrice = Utils.findRequiredViewAsType(source, R.id.getPrice, "field 'getPrice'", EditText.class);
    target.autoBrach = Utils.findRequiredViewAsType(source, R.id.autoBrach, "field 'autoBrach'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.gvPhotoImg = Utils.findRequiredViewAsType(source, R.id.gv_photoImg, "field 'gvPhotoImg'", GridView.class);
    target.etgoodsName = Utils.findRequiredViewAsType(source, R.id.etgoodsName, "field 'etgoodsName'", EditText.class);
    target.etModel = Utils.findRequiredViewAsType(source, R.id.etModel, "field 'etModel'", EditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.etNum, "field 'etNum'", EditText.class);
    // Each toggle id must hold a ToggleButton or a subclass of it.
    target.tglSound = Utils.findRequiredViewAsType(source, R.id.tglSound, "field 'tglSound'", ToggleButton.class);
    target.tglSound1 = Utils.findRequiredViewAsType(source, R.id.tglSound1, "field 'tglSound1'", ToggleButton.class);
    target.etAutoBrach = Utils.findRequiredViewAsType(source, R.id.et_autoBrach, "field 'etAutoBrach'", EditText.class);
    target.llGoodsName = Utils.findRequiredViewAsType(source, R.id.ll_goodsName, "field 'llGoodsName'", LinearLayout.class);
    target.llModel = Utils.findRequiredViewAsType(source, R.id.ll_model, "field 'llModel'", LinearLayout.class);
    target.etNum1 = Utils.findRequiredViewAsType(source, R.id.etNum1, "field 'etNum1'", EditText.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.svGoods = Utils.findRequiredViewAsType(source, R.id.sv_goods, "field 'svGoods'", ScrollView.class);
    target.layoutPrice = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'layoutPrice'", LinearLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.tvNumName = Utils.findRequiredViewAsType(source, R.id.tv_numName, "field 'tvNumName'", TextView.class);
    View view;
    // Fetched untyped first so the same view object can both be cast into the field and receive
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btn_ruku, "field 'btnRuku' and method 'onClick'");
    // castView throws, naming the field, if the view under btn_ruku is not a Button.
    target.btnRuku = Utils.castView(view, R.id.btn_ruku, "field 'btnRuku'", Button.class);
    btnRukuView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its posted
    // reset, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click is forwarded with no arguments, because the activity's onClick takes no view.
        target.onClick();
      }
    });
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
    target.layoutAutoBrach = Utils.findRequiredViewAsType(source, R.id.layout_autoBrach, "field 'layoutAutoBrach'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind fail at the check instead of clearing
    // again.
    this.target = null;

    target.select_major = null;
    target.select_type = null;
    target.ll_address = null;
    target.ll_choose_cangku = null;
    target.ll_save_address = null;
    target.ll_yuanshi_code = null;
    target.etDiliInfo = null;
    target.line = null;
    target.etCangkuName = null;
    target.tishi = null;
    target.etLocation = null;
    target.etGoodsCode = null;
    target.getPrice = null;
    target.autoBrach = null;
    target.etContent = null;
    target.gvPhotoImg = null;
    target.etgoodsName = null;
    target.etModel = null;
    target.etNum = null;
    target.tglSound = null;
    target.tglSound1 = null;
    target.etAutoBrach = null;
    target.llGoodsName = null;
    target.llModel = null;
    target.etNum1 = null;
    target.titleRightText = null;
    target.svGoods = null;
    target.layoutPrice = null;
    target.layoutContent = null;
    target.tvNumName = null;
    target.btnRuku = null;
    target.layoutShare = null;
    target.layoutAutoBrach = null;

    // The listener still refers to the activity through its captured target, so it is detached
    // from the button here. This must go through btnRukuView, because target.btnRuku was nulled
    // above.
    btnRukuView.setOnClickListener(null);
    btnRukuView = null;
  }
}
