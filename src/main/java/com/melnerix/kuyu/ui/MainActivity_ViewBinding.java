/*
 * Connects MainActivity's view fields to the views under a root view and later detaches them. The
 * constructor looks up each required view by id and casts it to its field's type. unbind nulls
 * every field and the held target, so a second call throws.
 */
package com.melnerix.kuyu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails when the id is missing or the view has another type; the quoted
    // field name is what the failure message reports.
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    target.homeBtn = Utils.findRequiredViewAsType(source, R.id.home_btn, "field 'homeBtn'", RadioButton.class);
    target.findBtn = Utils.findRequiredViewAsType(source, R.id.find_btn, "field 'findBtn'", RadioButton.class);
    target.helpBtn = Utils.findRequiredViewAsType(source, R.id.help_btn, "field 'helpBtn'", RadioButton.class);
    target.messageBtn = Utils.findRequiredViewAsType(source, R.id.message_btn, "field 'messageBtn'", RadioButton.class);
    target.myBtn = Utils.findRequiredViewAsType(source, R.id.my_btn, "field 'myBtn'", RadioButton.class);
    target.rgList = Utils.findRequiredViewAsType(source, R.id.rg_list, "field 'rgList'", RadioGroup.class);
    target.iv_red = Utils.findRequiredViewAsType(source, R.id.iv_reds, "field 'iv_red'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end of this method makes this guard throw on any later unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flLayout = null;
    target.homeBtn = null;
    target.findBtn = null;
    target.helpBtn = null;
    target.messageBtn = null;
    target.myBtn = null;
    target.rgList = null;
    target.iv_red = null;

    this.target = null;
  }
}
