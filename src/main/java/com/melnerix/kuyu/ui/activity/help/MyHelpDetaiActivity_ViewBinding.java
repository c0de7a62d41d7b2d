/*
 * Wires the views of a MyHelpDetaiActivity to its fields and later releases them. The constructor
 * looks up each of fifteen view ids under the source view, casts each result to the field's type
 * and stores it in the matching field of the target. unbind then clears those same fields and
 * drops the held target. The constructor must run first, and unbind may run only once, because a
 * second call finds target null and throws.
 */
package com.melnerix.kuyu.ui.activity.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.view.CircularImage;
import com.melnerix.kuyu.widgets.ScrollGridView;
import com.melnerix.kuyu.widgets.ScrollListView;

public class MyHelpDetaiActivity_ViewBinding<T extends MyHelpDetaiActivity> implements Unbinder {
  /**
   * Holds the bound object until unbind sets it to null; that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public MyHelpDetaiActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent under source or the view is
    // not of the given class, and the quoted text names the field in that error.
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
    target.helpListview = Utils.findRequiredViewAsType(source, R.id.help_listview, "field 'helpListview'", ScrollListView.class);
    target.btnHelp = Utils.findRequiredViewAsType(source, R.id.btn_help, "field 'btnHelp'", TextView.class);
    target.titleRightImage = Utils.findRequiredViewAsType(source, R.id.title_right_image, "field 'titleRightImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the bindings were cleared, fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each reference is nulled so the target no longer keeps these views reachable after
    // unbinding.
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
    target.helpListview = null;
    target.btnHelp = null;
    target.titleRightImage = null;

    // Cleared last, after the fields, so the check above rejects every later call.
    this.target = null;
  }
}
