/*
 * Connects and clears the six annotated view fields of ChuKuActivity. The constructor finds each
 * one by id in the source view and requires it to exist with the stated type, and unbind sets them
 * to null. After the first unbind the target is null, so a second call throws
 * IllegalStateException.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.view.MyGridView;
import com.melnerix.kuyu.widgets.ScrollListView;

public class ChuKuActivity_ViewBinding<T extends ChuKuActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChuKuActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name labels the error raised when the id is absent or the view has another
    // type.
    target.lv_choose_product = Utils.findRequiredViewAsType(source, R.id.lv_choose_product, "field 'lv_choose_product'", ScrollListView.class);
    target.layoutAddGoods = Utils.findRequiredViewAsType(source, R.id.layout_addGoods, "field 'layoutAddGoods'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.gvPhotoImg = Utils.findRequiredViewAsType(source, R.id.gv_photoImg, "field 'gvPhotoImg'", MyGridView.class);
    target.tglSound = Utils.findRequiredViewAsType(source, R.id.tglSound, "field 'tglSound'", ToggleButton.class);
    target.btnOutWarehouse = Utils.findRequiredViewAsType(source, R.id.btn_outWarehouse, "field 'btnOutWarehouse'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_choose_product = null;
    target.layoutAddGoods = null;
    target.etContent = null;
    target.gvPhotoImg = null;
    target.tglSound = null;
    target.btnOutWarehouse = null;

    // Clearing target is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
