/*
 * Connects ChangePasswordActivity's annotated fields to the views in its layout and routes clicks
 * to its onClick. The constructor looks up each required view by id and stores it in the target.
 * For the four clickable views, it also keeps its own reference and attaches a
 * DebouncingOnClickListener that forwards to target.onClick. unbind reverses this: it nulls the
 * target's fields, detaches the four listeners, and drops the target, after which a second unbind
 * throws.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields keeps one clickable view from the constructor so unbind can remove
   * its listener after the target's fields are nulled.
   */
  private View view2131558574;

  private View view2131558589;

  private View view2131558592;

  private View view2131558594;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvOriginalLeft = Utils.findRequiredViewAsType(source, R.id.tv_original_left, "field 'tvOriginalLeft'", TextView.class);
    target.etOriginalPassword = Utils.findRequiredViewAsType(source, R.id.et_original_password, "field 'etOriginalPassword'", EditText.class);
    target.tvNewLeft = Utils.findRequiredViewAsType(source, R.id.tv_new_left, "field 'tvNewLeft'", TextView.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.tvRepeatLeft = Utils.findRequiredViewAsType(source, R.id.tv_repeat_left, "field 'tvRepeatLeft'", TextView.class);
    target.etRepeatPassword = Utils.findRequiredViewAsType(source, R.id.et_repeat_password, "field 'etRepeatPassword'", EditText.class);
    // The clickable views are fetched as plain Views first and cast afterwards, so the uncast
    // reference is available for storing and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.iv_original_show, "field 'ivOriginalShow' and method 'onClick'");
    target.ivOriginalShow = Utils.castView(view, R.id.iv_original_show, "field 'ivOriginalShow'", CheckBox.class);
    view2131558574 = view;
    // Every click listener forwards the clicked view itself, so onClick tells the four views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_show, "field 'ivNewShow' and method 'onClick'");
    target.ivNewShow = Utils.castView(view, R.id.iv_new_show, "field 'ivNewShow'", CheckBox.class);
    view2131558589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_repeat_show, "field 'ivRepeatShow' and method 'onClick'");
    target.ivRepeatShow = Utils.castView(view, R.id.iv_repeat_show, "field 'ivRepeatShow'", CheckBox.class);
    view2131558592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit_btn, "field 'tvCommitBtn' and method 'onClick'");
    target.tvCommitBtn = Utils.castView(view, R.id.tv_commit_btn, "field 'tvCommitBtn'", TextView.class);
    view2131558594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOriginalLeft = null;
    target.etOriginalPassword = null;
    target.tvNewLeft = null;
    target.etNewPassword = null;
    target.tvRepeatLeft = null;
    target.etRepeatPassword = null;
    target.ivOriginalShow = null;
    target.ivNewShow = null;
    target.ivRepeatShow = null;
    target.tvCommitBtn = null;

    // Listeners are cleared before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    view2131558574.setOnClickListener(null);
    view2131558574 = null;
    view2131558589.setOnClickListener(null);
    view2131558589 = null;
    view2131558592.setOnClickListener(null);
    view2131558592 = null;
    view2131558594.setOnClickListener(null);
    view2131558594 = null;

    this.target = null;
  }
}
