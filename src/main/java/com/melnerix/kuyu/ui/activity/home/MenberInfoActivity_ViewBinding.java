/*
 * Binds the views of a member info layout onto fields of a MenberInfoActivity and later clears
 * them. The constructor looks up each view by id under the given root view and assigns it to the
 * matching target field. unbind sets every one of those fields back to null and then drops the
 * target. The constructor must run before unbind, and unbind may run only once per binding.
 */
package com.melnerix.kuyu.ui.activity.home;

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

/**
 * The type parameter lets a subclass of MenberInfoActivity go through the same code, since only
 * fields declared for that class are written.
 */
public class MenberInfoActivity_ViewBinding<T extends MenberInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MenberInfoActivity_ViewBinding(T target, View source) {
    // Kept so unbind can reach the same fields; its null state records that unbind already ran.
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.ciPic = Utils.findRequiredViewAsType(source, R.id.ci_pic, "field 'ciPic'", CircularImage.class);
    target.imgIsvip = Utils.findRequiredViewAsType(source, R.id.img_isvip, "field 'imgIsvip'", ImageView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layoutPhone'", LinearLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.tvSendMessage = Utils.findRequiredViewAsType(source, R.id.tv_send_message, "field 'tvSendMessage'", TextView.class);
    target.tvNameBig = Utils.findRequiredViewAsType(source, R.id.tv_name_big, "field 'tvNameBig'", TextView.class);
    target.tvBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tvBeizhu'", TextView.class);
    target.imgCall = Utils.findRequiredViewAsType(source, R.id.imgCall, "field 'imgCall'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.layoutAddSend = Utils.findRequiredViewAsType(source, R.id.layout_add_send, "field 'layoutAddSend'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etProduct = Utils.findRequiredViewAsType(source, R.id.et_product, "field 'etProduct'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    // Untyped lookup, so this field receives the view as a plain View with no class check.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvRemove = Utils.findRequiredViewAsType(source, R.id.tv_remove, "field 'tvRemove'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the end of this method clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field means the activity no longer holds the views once the layout is gone.
    target.ciPic = null;
    target.imgIsvip = null;
    target.ivSex = null;
    target.tvAddress = null;
    target.tvName = null;
    target.layoutInfo = null;
    target.tvPhone = null;
    target.layoutPhone = null;
    target.tvAdd = null;
    target.tvSendMessage = null;
    target.tvNameBig = null;
    target.tvBeizhu = null;
    target.imgCall = null;
    target.tvMessage = null;
    target.layoutAddSend = null;
    target.ivBack = null;
    target.etProduct = null;
    target.ivShare = null;
    target.textView5 = null;
    target.view = null;
    target.tvRemove = null;

    this.target = null;
  }
}
