/*
 * Connects each @BindView field of HelpDetailsActivity to its view and releases those references
 * on unbind. ButterKnife.bind(this) in onCreate reaches the constructor, which looks up each id
 * under the given root view. unbind nulls the same fields and the target, so calling it a second
 * time throws.
 */
package com.melnerix.kuyu.ui.activity.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.view.CircularImage;
import com.melnerix.kuyu.widgets.ScrollGridView;

public class HelpDetailsActivity_ViewBinding<T extends HelpDetailsActivity> implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public HelpDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view is of another
    // type, and the field name is given in the message.
    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    target.ivHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_headpic, "field 'ivHeadpic'", CircularImage.class);
    target.ivIsVip = Utils.findRequiredViewAsType(source, R.id.iv_isVip, "field 'ivIsVip'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", ScrollGridView.class);
    target.helpAddress = Utils.findRequiredViewAsType(source, R.id.help_address, "field 'helpAddress'", TextView.class);
    target.tvHelpTime = Utils.findRequiredViewAsType(source, R.id.tv_help_time, "field 'tvHelpTime'", TextView.class);
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layoutPhone'", LinearLayout.class);
    target.layoutMessage = Utils.findRequiredViewAsType(source, R.id.layout_message, "field 'layoutMessage'", LinearLayout.class);
    target.btnHelp = Utils.findRequiredViewAsType(source, R.id.btn_help, "field 'btnHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind call ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBackIv = null;
    target.ivHeadpic = null;
    target.ivIsVip = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvNumber = null;
    target.tvAddress = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.gvImg = null;
    target.helpAddress = null;
    target.tvHelpTime = null;
    target.layoutPhone = null;
    target.layoutMessage = null;
    target.btnHelp = null;

    // Clearing the target is what makes the check above fail on a later call.
    this.target = null;
  }
}
