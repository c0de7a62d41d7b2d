// Generated code from Butter Knife. Do not modify!
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melnerix.kuyu.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the two payment radio buttons and the amount field, and sends clicks on both payment rows
 * and the recharge button to the activity's onClick(View).
 */
public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View view2131558749;

  private View view2131558770;

  private View view2131558912;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // The radio buttons are bound as fields only; clicks are wired on the rl_ rows below, not on
    // the buttons themselves.
    target.rbAliPay = Utils.findRequiredViewAsType(source, R.id.rb_ali_pay, "field 'rbAliPay'", RadioButton.class);
    target.rbWxinPay = Utils.findRequiredViewAsType(source, R.id.rb_wxin_pay, "field 'rbWxinPay'", RadioButton.class);
    target.etMonneyNumber = Utils.findRequiredViewAsType(source, R.id.et_monney_number, "field 'etMonneyNumber'", EditText.class);
    // findRequiredView checks only that the view exists, not its type, since the handler takes a
    // plain View.
    view = Utils.findRequiredView(source, R.id.rl_ali_pay, "method 'onClick'");
    view2131558749 = view;
    // Debounced, so a second tap before the main thread re-enables clicks is ignored; a fast
    // double tap on the recharge button calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same wiring for the second payment row; onClick receives the row view and must branch on its
    // id.
    view = Utils.findRequiredView(source, R.id.rl_wxin_pay, "method 'onClick'");
    view2131558770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rcharge_btn, "method 'onClick'");
    view2131558912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbAliPay = null;
    target.rbWxinPay = null;
    target.etMonneyNumber = null;

    // Each stored view has its listener cleared before its reference is dropped, so the views stop
    // holding the activity through the listener.
    view2131558749.setOnClickListener(null);
    view2131558749 = null;
    view2131558770.setOnClickListener(null);
    view2131558770 = null;
    view2131558912.setOnClickListener(null);
    view2131558912 = null;
  }
}
