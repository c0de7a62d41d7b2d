/*
 * Binds the activity's three views by id, and ButterKnife's findRequiredViewAsType fails if a view
 * is missing or of another type. unbind clears those fields and the target, so a second call
 * throws IllegalStateException.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class ManagerWarehouseActivity_ViewBinding<T extends ManagerWarehouseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ManagerWarehouseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    target.titleRightImage = Utils.findRequiredViewAsType(source, R.id.title_right_image, "field 'titleRightImage'", ImageView.class);
    target.lvUser = Utils.findRequiredViewAsType(source, R.id.lv_user, "field 'lvUser'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBackIv = null;
    target.titleRightImage = null;
    target.lvUser = null;

    this.target = null;
  }
}
