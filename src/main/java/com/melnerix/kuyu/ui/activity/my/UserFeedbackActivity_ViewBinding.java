/*
 * Connects UserFeedbackActivity's three annotated fields to views found under source and routes
 * commit-button clicks to target.onClick() through a DebouncingOnClickListener. unbind nulls the
 * fields, detaches the listener and throws IllegalStateException if it is called a second time.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.view.MyGridView;

public class UserFeedbackActivity_ViewBinding<T extends UserFeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * The commit view is kept so that unbind can remove its listener.
   */
  private View commitBtnView;

  @UiThread
  public UserFeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvPicNumber = Utils.findRequiredViewAsType(source, R.id.tv_pic_number, "field \'tvPicNumber\'", TextView.class);
    target.myGridview = Utils.findRequiredViewAsType(source, R.id.my_gridview, "field \'myGridview\'", MyGridView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field \'tvContent\'", EditText.class);
    // The commit button has no field. It is looked up only to attach the listener.
    View view = Utils.findRequiredView(source, R.id.tv_commit_btn, "method \'onClick\'");
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPicNumber = null;
    target.myGridview = null;
    target.tvContent = null;

    commitBtnView.setOnClickListener(null);
    commitBtnView = null;


    this.target = null;
  }
}
