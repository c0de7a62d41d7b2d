// Generated code from Butter Knife. Do not modify!
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melnerix.kuyu.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds five input and icon fields and routes clicks on three buttons to the activity's
 * onClick(View); the three view fields keep those buttons so unbind can detach their listeners.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131558878;

  private View view2131558914;

  private View view2131558850;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Shared scratch variable: each click view is found, stored in its own field, then given a
    // listener.
    View view;
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // Both ivDelete and ivOriginalShow are bound as CheckBox, so the layout must supply CheckBox
    // views for both or the type check throws.
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", CheckBox.class);
    target.ivOriginalShow = Utils.findRequiredViewAsType(source, R.id.iv_original_show, "field 'ivOriginalShow'", CheckBox.class);
    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_btn, "method 'onClick'");
    view2131558878 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
    // after the previous one, so a fast double tap reaches onClick once; that flag is shared by
    // all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the activity's onClick must tell the three buttons
        // apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_left, "method 'onClick'");
    view2131558914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback_password_right, "method 'onClick'");
    view2131558850 = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserPhone = null;
    target.etPassword = null;
    target.ivDelete = null;
    target.ivOriginalShow = null;
    target.titleBackIv = null;

    // Listeners are removed before the fields are nulled, because each anonymous listener holds
    // the activity and would otherwise keep it reachable from the views.
    view2131558878.setOnClickListener(null);
    view2131558878 = null;
    view2131558914.setOnClickListener(null);
    view2131558914 = null;
    view2131558850.setOnClickListener(null);
    view2131558850 = null;
  }
}
