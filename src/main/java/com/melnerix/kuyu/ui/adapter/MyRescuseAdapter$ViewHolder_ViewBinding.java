/*
 * Binds the views of one row of the rescue list to the fields of MyRescuseAdapter.ViewHolder and
 * clears them again. The constructor looks up every field by resource id in the row's root view
 * and keeps the holder. unbind() nulls the same fields and drops the holder, so each binding can
 * be released only once.
 */
package com.melnerix.kuyu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.view.CircularImage;

public class MyRescuseAdapter$ViewHolder_ViewBinding<T extends MyRescuseAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MyRescuseAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_headpic, "field 'ivHeadpic'", CircularImage.class);
        target.ivIsVip = Utils.findRequiredViewAsType(source, R.id.iv_isVip, "field 'ivIsVip'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.llUesrInfo = Utils.findRequiredViewAsType(source, R.id.ll_uesr_info, "field 'llUesrInfo'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvHelpCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_help_create_time, "field 'tvHelpCreateTime'", TextView.class);
        target.tvHelpEndTime = Utils.findRequiredViewAsType(source, R.id.tv_help_end_time, "field 'tvHelpEndTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call lands here because the first call sets the target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivHeadpic = null;
        target.ivIsVip = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvNumber = null;
        target.tvAddress = null;
        target.llUesrInfo = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvHelpCreateTime = null;
        target.tvHelpEndTime = null;

        this.target = null;
    }
}
