/*
 * Finds the five views that MessageFragment marks with @BindView in the given root view and
 * assigns them to its fields; unbind sets those fields back to null. findRequiredViewAsType fails
 * when a view is missing or has the wrong type, so the layout must contain all five ids with
 * matching view classes.
 */
package com.melnerix.kuyu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.view.CustomSwipeListView;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_add_friend = Utils.findRequiredViewAsType(source, R.id.iv_add_friend, "field 'iv_add_friend'", ImageView.class);
    target.tv_friend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'tv_friend'", TextView.class);
    target.listMessage = Utils.findRequiredViewAsType(source, R.id.list_message, "field 'listMessage'", CustomSwipeListView.class);
    target.message_center = Utils.findRequiredViewAsType(source, R.id.message_center, "field 'message_center'", LinearLayout.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_add_friend = null;
    target.tv_friend = null;
    target.listMessage = null;
    target.message_center = null;
    target.tv_message = null;

    this.target = null;
  }
}
