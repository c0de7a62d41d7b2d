/*
 * Connects AddWarehouseMemberActvity to its layout. The constructor looks up each view by id,
 * assigns it to the matching activity field, and routes clicks on the submit text and the delete
 * checkbox to the activity's onClick. unbind reverses this by clearing the fields and listeners,
 * and it may run only once.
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

public class AddWarehouseMemberActvity_ViewBinding<T extends AddWarehouseMemberActvity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listeners from the two clickable views.
     */
    private View view2131558575;
    private View view2131558570;

    @UiThread
    public AddWarehouseMemberActvity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the given description when the id is absent or the view
        // has another type, so layout mismatches show up at bind time.
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_login_btn, "field 'tvLoginBtn' and method 'onClick'");
        target.tvLoginBtn = Utils.castView(view, R.id.tv_login_btn, "field 'tvLoginBtn'", TextView.class);
        view2131558575 = view;
        // Forwards to the activity's shared onClick, which then chooses the action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etWarehouseName = Utils.findRequiredViewAsType(source, R.id.et_warehouse_name, "field 'etWarehouseName'", EditText.class);
        target.ivOriginalShow = Utils.findRequiredViewAsType(source, R.id.iv_original_show, "field 'ivOriginalShow'", CheckBox.class);
        target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'tvNotify'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", CheckBox.class);
        view2131558570 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tvTishi'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because target was set to null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etPassword = null;
        target.tvLoginBtn = null;
        target.etWarehouseName = null;
        target.ivOriginalShow = null;
        target.tvNotify = null;
        target.ivDelete = null;
        target.tvTishi = null;

        // Detaching the listeners stops the views from reaching the activity through the anonymous
        // listeners after unbinding.
        view2131558575.setOnClickListener(null);
        view2131558575 = null;
        view2131558570.setOnClickListener(null);
        view2131558570 = null;

        this.target = null;
    }
}
