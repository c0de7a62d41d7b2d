/*
 * Binds MyHelpActivity's four annotated view fields from a source view and later clears them. The
 * constructor looks up each id and requires a view of the stated type, reporting the quoted field
 * name if it fails. unbind nulls the same four fields and drops target, so a second call throws
 * IllegalStateException.
 */
package com.melnerix.kuyu.ui.activity.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class MyHelpActivity_ViewBinding<T extends MyHelpActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyHelpActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.tv_friend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'tv_friend'", TextView.class);
    target.message_content = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'message_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, because it is nulled at the end of the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.tv_message = null;
    target.tv_friend = null;
    target.message_content = null;

    this.target = null;
  }
}
