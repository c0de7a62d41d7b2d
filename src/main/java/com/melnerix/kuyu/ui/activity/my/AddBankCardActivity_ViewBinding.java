/*
 * Connects the add-card screen's three inputs and bank label to the activity's fields, and sends
 * taps on the bank picker row and the confirm button to the same onClick, which tells them apart
 * by view id. unbind clears the fields and detaches both listeners.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class AddBankCardActivity_ViewBinding<T extends AddBankCardActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are held only so unbind can remove their listeners.
   */
  private View rlSelectBankBtnView;

  private View tvSurBtnView;

  @UiThread
  public AddBankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'etIdNumber'", EditText.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_bank_btn, "method 'onClick'");
    rlSelectBankBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on because onClick switches on its id; the listener itself
        // ignores rapid repeat taps.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sur_btn, "method 'onClick'");
    tvSurBtnView = view;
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
    T target = this.target;
    // Calling unbind twice throws, since target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etCardNumber = null;
    target.etUserName = null;
    target.etIdNumber = null;
    target.tvBankName = null;

    rlSelectBankBtnView.setOnClickListener(null);
    rlSelectBankBtnView = null;
    tvSurBtnView.setOnClickListener(null);
    tvSurBtnView = null;

    this.target = null;
  }
}
