/*
 * Fills WarehouseMoreActivity's @BindView fields: the constructor looks up each id in source,
 * checks its type and stores the view in target, and unbind sets those fields back to null.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class WarehouseMoreActivity_ViewBinding<T extends WarehouseMoreActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WarehouseMoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    target.tvWareHousename = Utils.findRequiredViewAsType(source, R.id.tv_wareHousename, "field 'tvWareHousename'", TextView.class);
    target.tvCardname = Utils.findRequiredViewAsType(source, R.id.tv_cardname, "field 'tvCardname'", TextView.class);
    target.layoutRemove = Utils.findRequiredViewAsType(source, R.id.layout_remove, "field 'layoutRemove'", LinearLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", LinearLayout.class);
    target.layoutEditWarehousename = Utils.findRequiredViewAsType(source, R.id.layout_edit_warehousename, "field 'layoutEditWarehousename'", LinearLayout.class);
    target.layoutEditWarehousecardname = Utils.findRequiredViewAsType(source, R.id.layout_edit_warehousecardname, "field 'layoutEditWarehousecardname'", LinearLayout.class);
    target.tvNowHousepwd = Utils.findRequiredViewAsType(source, R.id.tv_now_housepwd, "field 'tvNowHousepwd'", TextView.class);
    target.layoutUpdatePwd = Utils.findRequiredViewAsType(source, R.id.layout_update_pwd, "field 'layoutUpdatePwd'", LinearLayout.class);
    // Each lookup is independent, so the order of these assignments does not matter.
    target.layoutPwd = Utils.findRequiredViewAsType(source, R.id.layout_pwd, "field 'layoutPwd'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBackIv = null;
    target.tvWareHousename = null;
    target.tvCardname = null;
    target.layoutRemove = null;
    target.tvDelete = null;
    target.tvName = null;
    target.layoutEdit = null;
    target.layoutEditWarehousename = null;
    target.layoutEditWarehousecardname = null;
    target.tvNowHousepwd = null;
    target.layoutUpdatePwd = null;
    target.layoutPwd = null;

    // Dropping the reference releases the activity and marks the bindings as cleared.
    this.target = null;
  }
}
