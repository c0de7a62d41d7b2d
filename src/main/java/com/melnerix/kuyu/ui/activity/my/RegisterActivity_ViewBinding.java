/*
 * ButterKnife binder for RegisterActivity: the constructor finds each of the fourteen annotated
 * views in the source view and assigns it to the matching field, and unbind nulls them again. The
 * activity calls ButterKnife.bind(this) after setContentView, so the layout must contain every id
 * used here.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

/**
 * Generic over T so the same binder works for any subclass of RegisterActivity.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
    target.cbClear = Utils.findRequiredViewAsType(source, R.id.cb_clear, "field 'cbClear'", CheckBox.class);
    target.etYanzheng = Utils.findRequiredViewAsType(source, R.id.et_yanzheng, "field 'etYanzheng'", EditText.class);
    target.tvYanzheng = Utils.findRequiredViewAsType(source, R.id.tv_yanzheng, "field 'tvYanzheng'", TextView.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.cbNewPassword = Utils.findRequiredViewAsType(source, R.id.cb_new_password, "field 'cbNewPassword'", CheckBox.class);
    target.etRepeatPassword = Utils.findRequiredViewAsType(source, R.id.et_repeat_password, "field 'etRepeatPassword'", EditText.class);
    target.cbRepeatPassword = Utils.findRequiredViewAsType(source, R.id.cb_repeat_password, "field 'cbRepeatPassword'", CheckBox.class);
    target.etAutobrachNumber = Utils.findRequiredViewAsType(source, R.id.et_autobrach_number, "field 'etAutobrachNumber'", EditText.class);
    target.tvRegisterBtn = Utils.findRequiredViewAsType(source, R.id.tv_register_btn, "field 'tvRegisterBtn'", TextView.class);
    target.tvKuyuProtocol = Utils.findRequiredViewAsType(source, R.id.tv_kuyu_protocol, "field 'tvKuyuProtocol'", TextView.class);
    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    target.layoutYanzheng = Utils.findRequiredViewAsType(source, R.id.layout_yanzheng, "field 'layoutYanzheng'", LinearLayout.class);
    target.layoutKuyuProtocol = Utils.findRequiredViewAsType(source, R.id.layout_kuyu_protocol, "field 'layoutKuyuProtocol'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views.
    target.etUserPhone = null;
    target.cbClear = null;
    target.etYanzheng = null;
    target.tvYanzheng = null;
    target.etNewPassword = null;
    target.cbNewPassword = null;
    target.etRepeatPassword = null;
    target.cbRepeatPassword = null;
    target.etAutobrachNumber = null;
    target.tvRegisterBtn = null;
    target.tvKuyuProtocol = null;
    target.titleBackIv = null;
    target.layoutYanzheng = null;
    target.layoutKuyuProtocol = null;

    // Clearing target marks this binder as used up, so any later unbind call throws.
    this.target = null;
  }
}
