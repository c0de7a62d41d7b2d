/*
 * Binds the outbound detail screen's four views (goods list, note, photo grid and return flag) to
 * the matching DataOutDetailActivity fields by id, and clears them on unbind. A lookup throws if
 * an id is missing or its view has another type, and unbind throws if it is called a second time.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.view.MyGridView;
import com.melnerix.kuyu.view.MyRecycleView;

public class DataOutDetailActivity_ViewBinding<T extends DataOutDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DataOutDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // rcList and myGridview are bound to the app's own view classes, so the layout must use those
    // classes, or subclasses, for these ids.
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", MyRecycleView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.myGridview = Utils.findRequiredViewAsType(source, R.id.my_gridview, "field 'myGridview'", MyGridView.class);
    target.tvIsReturn = Utils.findRequiredViewAsType(source, R.id.tv_is_return, "field 'tvIsReturn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated call stops at the check above instead of
    // touching the activity again.
    this.target = null;

    target.rcList = null;
    target.tvContent = null;
    target.myGridview = null;
    target.tvIsReturn = null;
  }
}
