package com.melnerix.kuyu.ui.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.view.CircularImage;

/**
 * Binds PersonInfoActivity's views and click handlers. Every lookup is required, so a view missing
 * from the layout makes construction fail with a message naming the field or method.
 */
public class PersonInfoActivity_ViewBinding<T extends PersonInfoActivity> implements Unbinder {
  protected T target;

  private View btFriendBottomView;

  private View tvAddView;

  private View tvSendMessageView;

  @UiThread
  public PersonInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ciPic = Utils.findRequiredViewAsType(source, R.id.ci_pic, "field 'ciPic'", CircularImage.class);
    target.tvNameBig = Utils.findRequiredViewAsType(source, R.id.tv_name_big, "field 'tvNameBig'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ll_user_bottom = Utils.findRequiredViewAsType(source, R.id.ll_user_bottom, "field 'll_user_bottom'", LinearLayout.class);
    View view;
    // bt_friend_bottom is both a field and a click target, so it is looked up once and cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.bt_friend_bottom, "field 'bt_friend_bottom' and method 'onClick'");
    target.bt_friend_bottom = Utils.castView(view, R.id.bt_friend_bottom, "field 'bt_friend_bottom'", Button.class);
    btFriendBottomView = view;
    // The debouncing listener suppresses repeat clicks arriving in quick succession, so a double
    // tap starts onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id is_vip feeds the field iv_vip.
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.is_vip, "field 'iv_vip'", ImageView.class);
    target.title_left_layout = Utils.findRequiredViewAsType(source, R.id.title_left_layout, "field 'title_left_layout'", RelativeLayout.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ImageView.class);
    // tv_add has no field. The view is kept only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_message, "method 'onClick'");
    tvSendMessageView = view;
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
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ciPic = null;
    target.tvNameBig = null;
    target.ivSex = null;
    target.tvAddress = null;
    target.tvName = null;
    target.tvPhone = null;
    target.ll_user_bottom = null;
    target.bt_friend_bottom = null;
    target.iv_vip = null;
    target.title_left_layout = null;
    target.iv_right = null;
    target.phone = null;

    // Clearing the listeners stops the views from keeping the activity reachable through the inner
    // classes.
    btFriendBottomView.setOnClickListener(null);
    btFriendBottomView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvSendMessageView.setOnClickListener(null);
    tvSendMessageView = null;

    this.target = null;
  }
}
