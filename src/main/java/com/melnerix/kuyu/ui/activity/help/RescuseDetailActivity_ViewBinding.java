/*
 * Wires the views of the RescuseDetailActivity layout into the activity's fields and releases them
 * again. The constructor looks up each view by its layout id inside the given root and stores it
 * on the target. unbind sets the same fields to null and forgets the target, so construction must
 * come first and unbind can succeed only once per binding.
 */
package com.melnerix.kuyu.ui.activity.help;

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
import com.melnerix.kuyu.view.CircularImage;
import com.melnerix.kuyu.widgets.ScrollGridView;

public class RescuseDetailActivity_ViewBinding<T extends RescuseDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the binding has already been
   * released.
   */
  protected T target;

  /**
   * Each lookup searches the source view tree by id and casts the result to the given class.
   * ButterKnife throws if the id is absent or the view has another type, and puts the quoted field
   * description in the message, so every listed id must exist in the inflated layout.
   */
  @UiThread
  public RescuseDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgIsvip = Utils.findRequiredViewAsType(source, R.id.img_isvip, "field 'imgIsvip'", ImageView.class);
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
    target.btnHelp = Utils.findRequiredViewAsType(source, R.id.btn_help, "field 'btnHelp'", RelativeLayout.class);
    target.userPic = Utils.findRequiredViewAsType(source, R.id.user_pic, "field 'userPic'", CircularImage.class);
    target.tvRescuse = Utils.findRequiredViewAsType(source, R.id.tv_rescuse, "field 'tvRescuse'", TextView.class);
    target.Imgrescuse = Utils.findRequiredViewAsType(source, R.id.Imgrescuse, "field 'Imgrescuse'", ImageView.class);
    target.tvTishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tvTishi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call lands here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgIsvip = null;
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
    target.userPic = null;
    target.tvRescuse = null;
    target.Imgrescuse = null;
    target.tvTishi = null;

    // Cleared last, after the fields, so that a repeated call fails the null check above.
    this.target = null;
  }
}
