/*
 * ButterKnife binding for WareHouseMemberAdapter.ViewHolder. The constructor finds seven views in
 * a row and assigns them to the holder's fields, and unbind sets those fields back to null.
 * findRequiredViewAsType throws when an id is missing or names the wrong view type, and the quoted
 * field name appears in the error message.
 */
package com.melnerix.kuyu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.view.CircularImage;

public class WareHouseMemberAdapter$ViewHolder_ViewBinding<T extends WareHouseMemberAdapter.ViewHolder> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public WareHouseMemberAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvSourt = Utils.findRequiredViewAsType(source, R.id.tv_sourt, "field 'tvSourt'", TextView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", CircularImage.class);
    target.imgIsvip = Utils.findRequiredViewAsType(source, R.id.img_isvip, "field 'imgIsvip'", ImageView.class);
    target.tvGroups = Utils.findRequiredViewAsType(source, R.id.tv_groups, "field 'tvGroups'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSourt = null;
    target.imgUser = null;
    target.imgIsvip = null;
    target.tvGroups = null;
    target.tvNickName = null;
    target.tvMine = null;
    target.tvLine = null;

    // Dropping the reference lets the holder be collected apart from this binding.
    this.target = null;
  }
}
