/*
 * Finds the views of a MySelfInfoAcivity layout inside a given root view, stores them in the
 * activity's fields, and routes taps on its clickable rows to the activity's onClick. The
 * constructor does all lookups through ButterKnife's Utils, which throws IllegalStateException
 * when a required id is missing or its view has the wrong class. Each clickable row is also kept
 * in a private field of this binding so unbind can detach its listener later. unbind clears the
 * activity's fields, the listeners and the target in that order, and a second call throws because
 * the target is already null.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.view.CircularImage;

/**
 * The type parameter lets the same binding serve MySelfInfoAcivity or any subclass, with target
 * typed precisely so its fields can be assigned directly.
 */
public class MySelfInfoAcivity_ViewBinding<T extends MySelfInfoAcivity> implements Unbinder {
  protected T target;

  /**
   * These eight View fields hold the rows that got a click listener; they exist only so unbind can
   * call setOnClickListener(null) on the same views.
   */
  private View rlHeadPicView;

  private View rlNickeNameView;

  private View rlSexView;

  private View rlPhoneView;

  private View rlBirthDateView;

  private View rlEmailView;

  private View rlAddressView;

  private View rlNameView;

  /**
   * Runs on the UI thread. Every target field it assigns must be at least package-visible, because
   * the assignments are made from this separate class.
   */
  @UiThread
  public MySelfInfoAcivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.headPic = Utils.findRequiredViewAsType(source, R.id.head_pic, "field 'headPic'", CircularImage.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBirthDate = Utils.findRequiredViewAsType(source, R.id.tv_birth_date, "field 'tvBirthDate'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    // One local is reused for each clickable row: find it, cast it into the target field, remember
    // it here, then attach the listener.
    View view;
    // The description string names both the field and the handler, so a missing rl_head_pic
    // produces an error that mentions both.
    view = Utils.findRequiredView(source, R.id.rl_head_pic, "field 'rlHeadPic' and method 'onClick'");
    target.rlHeadPic = Utils.castView(view, R.id.rl_head_pic, "field 'rlHeadPic'", RelativeLayout.class);
    rlHeadPicView = view;
    // DebouncingOnClickListener calls doClick only while its shared enabled flag is set, then
    // clears the flag until the main thread re-enables it. A quick double tap on any of these rows
    // therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nicke_name, "field 'rlNickeName' and method 'onClick'");
    target.rlNickeName = Utils.castView(view, R.id.rl_nicke_name, "field 'rlNickeName'", RelativeLayout.class);
    rlNickeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onClick'");
    target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onClick'");
    target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birth_date, "field 'rlBirthDate' and method 'onClick'");
    target.rlBirthDate = Utils.castView(view, R.id.rl_birth_date, "field 'rlBirthDate'", RelativeLayout.class);
    rlBirthDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_email, "field 'rlEmail' and method 'onClick'");
    target.rlEmail = Utils.castView(view, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
    rlEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvAddress is looked up between the email and address rows. Any order works because each
    // lookup is independent of the others.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
    // rl_address and rl_name are cast to LinearLayout, while the rows above are RelativeLayout.
    // The layout must use the matching class, or castView throws.
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", LinearLayout.class);
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onClick'");
    target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", LinearLayout.class);
    rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of a successful unbind, so this check makes a second call
    // fail instead of hitting the null View fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headPic = null;
    target.tvNickName = null;
    target.tvSex = null;
    target.tvPhone = null;
    target.tvName = null;
    target.tvBirthDate = null;
    target.tvEmail = null;
    target.titleRightText = null;
    target.rlHeadPic = null;
    target.rlNickeName = null;
    target.rlSex = null;
    target.rlPhone = null;
    target.rlBirthDate = null;
    target.rlEmail = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.rlName = null;

    // Removing each listener drops the anonymous instance that captured target, so the views no
    // longer keep the activity reachable.
    rlHeadPicView.setOnClickListener(null);
    rlHeadPicView = null;
    rlNickeNameView.setOnClickListener(null);
    rlNickeNameView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlBirthDateView.setOnClickListener(null);
    rlBirthDateView = null;
    rlEmailView.setOnClickListener(null);
    rlEmailView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    rlNameView.setOnClickListener(null);
    rlNameView = null;

    // Clearing target last marks this binding as used up; the guard above relies on it.
    this.target = null;
  }
}
