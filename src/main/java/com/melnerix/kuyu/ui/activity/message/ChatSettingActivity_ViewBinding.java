/*
 * Binds the seven views of ChatSettingActivity, from the user info area to the sound toggle, to
 * the activity's fields by id and type under a given root view. On unbind it sets them all back to
 * null, so the activity no longer holds them.
 */
package com.melnerix.kuyu.ui.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.view.CircularImage;

public class ChatSettingActivity_ViewBinding<T extends ChatSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChatSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view has another type, and the
    // error message names the field.
    target.ll_uesr_info = Utils.findRequiredViewAsType(source, R.id.ll_uesr_info, "field 'll_uesr_info'", LinearLayout.class);
    target.bt_add = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'bt_add'", Button.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", CircularImage.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.tv_find_chat = Utils.findRequiredViewAsType(source, R.id.tv_find_chat, "field 'tv_find_chat'", TextView.class);
    target.clear_chat = Utils.findRequiredViewAsType(source, R.id.clear_chat, "field 'clear_chat'", TextView.class);
    target.tglSound = Utils.findRequiredViewAsType(source, R.id.tglSound, "field 'tglSound'", ToggleButton.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Once cleared, target stays null, so calling unbind again throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_uesr_info = null;
    target.bt_add = null;
    target.iv_header = null;
    target.nickName = null;
    target.tv_find_chat = null;
    target.clear_chat = null;
    target.tglSound = null;

    this.target = null;
  }
}
