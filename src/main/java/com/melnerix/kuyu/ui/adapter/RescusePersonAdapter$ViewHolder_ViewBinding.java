/*
 * Looks up the six views of one rescuer row and stores them in RescusePersonAdapter.ViewHolder,
 * then nulls them all on unbind(). unbind() drops the holder reference at its end, so a second
 * call throws IllegalStateException.
 */
package com.melnerix.kuyu.ui.adapter;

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

public class RescusePersonAdapter$ViewHolder_ViewBinding<T extends RescusePersonAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RescusePersonAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of another class, raises an exception that
    // names the field in quotes.
    target.imgUserPic = Utils.findRequiredViewAsType(source, R.id.img_user_pic, "field 'imgUserPic'", CircularImage.class);
    target.imgIsvip = Utils.findRequiredViewAsType(source, R.id.img_isvip, "field 'imgIsvip'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.layoutUserinfo = Utils.findRequiredViewAsType(source, R.id.layout_userinfo, "field 'layoutUserinfo'", LinearLayout.class);
    target.layoutResuce = Utils.findRequiredViewAsType(source, R.id.layout_resuce, "field 'layoutResuce'", LinearLayout.class);
    target.imgRescuseing = Utils.findRequiredViewAsType(source, R.id.imgRescuseing, "field 'imgRescuseing'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgUserPic = null;
    target.imgIsvip = null;
    target.tvUsername = null;
    target.layoutUserinfo = null;
    target.layoutResuce = null;
    target.imgRescuseing = null;

    // Clearing the reference last is what makes the null check above reject a repeat call.
    this.target = null;
  }
}
