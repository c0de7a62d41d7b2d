/*
 * Connects ManagerFragment's list and confirm button to the views in its inflated layout and
 * routes button clicks to onClick. unbind reverses every step, and it may run only once because a
 * second call throws.
 */
package com.melnerix.kuyu.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

public class ManagerFragment_ViewBinding<T extends ManagerFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View btSureView;

    @UiThread
    public ManagerFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.lv_choose_manager = Utils.findRequiredViewAsType(source, R.id.lv_choose_manager, "field 'lv_choose_manager'", ListView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bt_sure, "field 'bt_sure' and method 'onClick'");
        target.bt_sure = Utils.castView(view, R.id.bt_sure, "field 'bt_sure'", Button.class);
        btSureView = view;
        // The debouncing listener drops clicks that arrive too close together, which keeps onClick
        // from posting the same selection twice.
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
        // target is set to null at the end, so a repeated unbind fails here instead of clearing
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lv_choose_manager = null;
        target.bt_sure = null;

        btSureView.setOnClickListener(null);
        btSureView = null;

        this.target = null;
    }
}
