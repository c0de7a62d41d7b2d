/*
 * Binds the views of a VIP screen layout to fields of a MyVipActivity instance and routes clicks
 * on seven of those views to that activity's single onClick method. The constructor looks up every
 * view in the given source view, casts each one to its declared widget type and assigns it to the
 * target's fields. For each clickable view it also keeps the view in a private field. This lets
 * unbind later detach the listener after the target's fields have been cleared. A binding is used
 * once: construct it, then call unbind exactly once.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;

/**
 * The type parameter lets the same binding serve MyVipActivity or any subclass, since every
 * assignment goes through fields that MyVipActivity declares.
 */
public class MyVipActivity_ViewBinding<T extends MyVipActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, and it doubles as the "still bound" flag that
     * unbind checks.
     */
    protected T target;

    /**
     * These hold the raw clickable views, separate from the target's typed fields, so unbind can
     * still reach them to clear listeners after the target fields are nulled.
     */
    private View mlWarehouseManageBtnView;
    private View mlShareBtnView;
    private View mlHelpBtnView;
    private View mfDataBtnView;
    private View mfExcelBtnView;
    private View mfWarehouseBtnView;
    private View tvBuyVipBtnView;

    /**
     * Must run on the main thread because it attaches click listeners; any missing id or wrong
     * widget type makes construction fail before later views are bound.
     */
    @UiThread
    public MyVipActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is absent from source or the view
        // is not the given class; the quoted text only names the field in that error.
        target.ivScanPic = Utils.findRequiredViewAsType(source, R.id.iv_scan_pic, "field 'ivScanPic'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.imgUnvip = Utils.findRequiredViewAsType(source, R.id.img_unvip, "field 'imgUnvip'", ImageView.class);
        target.layoutVip = Utils.findRequiredViewAsType(source, R.id.layout_vip, "field 'layoutVip'", RelativeLayout.class);
        // One local is reused for each clickable view, holding the uncast View between lookup,
        // cast and listener registration.
        View view;
        // Lookup and cast are split here, unlike the plain fields, because the uncast view is also
        // stored for unbind; the message mentions both the field and the onClick method it feeds.
        view = Utils.findRequiredView(source, R.id.ml_warehouse_manage_btn, "field 'mlWarehouseManageBtn' and method 'onClick'");
        target.mlWarehouseManageBtn = Utils.castView(view, R.id.ml_warehouse_manage_btn, "field 'mlWarehouseManageBtn'", LinearLayout.class);
        mlWarehouseManageBtnView = view;
        // The debouncing listener ignores clicks that arrive before its shared flag is re-enabled
        // on the main thread, so a rapid double tap on any bound button reaches the activity only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners call the same target.onClick(View), so the activity has to
                // tell the buttons apart by the view it receives, for example by its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ml_share_btn, "field 'mlShareBtn' and method 'onClick'");
        target.mlShareBtn = Utils.castView(view, R.id.ml_share_btn, "field 'mlShareBtn'", LinearLayout.class);
        mlShareBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ml_help_btn, "field 'mlHelpBtn' and method 'onClick'");
        target.mlHelpBtn = Utils.castView(view, R.id.ml_help_btn, "field 'mlHelpBtn'", LinearLayout.class);
        mlHelpBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mf_data_btn, "field 'mfDataBtn' and method 'onClick'");
        target.mfDataBtn = Utils.castView(view, R.id.mf_data_btn, "field 'mfDataBtn'", LinearLayout.class);
        mfDataBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mf_excel_btn, "field 'mfExcelBtn' and method 'onClick'");
        target.mfExcelBtn = Utils.castView(view, R.id.mf_excel_btn, "field 'mfExcelBtn'", LinearLayout.class);
        mfExcelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mf_warehouse_btn, "field 'mfWarehouseBtn' and method 'onClick'");
        target.mfWarehouseBtn = Utils.castView(view, R.id.mf_warehouse_btn, "field 'mfWarehouseBtn'", LinearLayout.class);
        mfWarehouseBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Unlike the six LinearLayout buttons above, this clickable view is cast to TextView, so
        // the layout must declare it as a TextView or a subclass.
        view = Utils.findRequiredView(source, R.id.tv_buy_vip_btn, "field 'tvBuyVipBtn' and method 'onClick'");
        target.tvBuyVipBtn = Utils.castView(view, R.id.tv_buy_vip_btn, "field 'tvBuyVipBtn'", TextView.class);
        tvBuyVipBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on the views are bound as fields only, with no click handling, so unbind just
        // nulls them.
        target.imgVipData = Utils.findRequiredViewAsType(source, R.id.img_vip_data, "field 'imgVipData'", ImageView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.imgVipExccel = Utils.findRequiredViewAsType(source, R.id.img_vip_exccel, "field 'imgVipExccel'", ImageView.class);
        target.tvExcel = Utils.findRequiredViewAsType(source, R.id.tv_excel, "field 'tvExcel'", TextView.class);
        target.imgWarehouseVip = Utils.findRequiredViewAsType(source, R.id.img_warehouse_vip, "field 'imgWarehouseVip'", ImageView.class);
        target.tvWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_warehouse, "field 'tvWarehouse'", TextView.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
        target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
        target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
        target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
        target.iv6 = Utils.findRequiredViewAsType(source, R.id.iv6, "field 'iv6'", ImageView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv11, "field 'tv11'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv22 = Utils.findRequiredViewAsType(source, R.id.tv22, "field 'tv22'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.tv33 = Utils.findRequiredViewAsType(source, R.id.tv33, "field 'tv33'", TextView.class);
        target.tv44 = Utils.findRequiredViewAsType(source, R.id.tv44, "field 'tv44'", TextView.class);
        target.tv55 = Utils.findRequiredViewAsType(source, R.id.tv55, "field 'tv55'", TextView.class);
        target.tv66 = Utils.findRequiredViewAsType(source, R.id.tv66, "field 'tv66'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here instead of dereferencing the click views that the first
        // call already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field stops the activity from holding views of a layout that is
        // being torn down.
        target.ivScanPic = null;
        target.tvName = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.imgUnvip = null;
        target.layoutVip = null;
        target.mlWarehouseManageBtn = null;
        target.mlShareBtn = null;
        target.mlHelpBtn = null;
        target.mfDataBtn = null;
        target.mfExcelBtn = null;
        target.mfWarehouseBtn = null;
        target.tvBuyVipBtn = null;
        target.imgVipData = null;
        target.tvData = null;
        target.imgVipExccel = null;
        target.tvExcel = null;
        target.imgWarehouseVip = null;
        target.tvWarehouse = null;
        target.iv1 = null;
        target.iv2 = null;
        target.iv3 = null;
        target.iv4 = null;
        target.iv5 = null;
        target.iv6 = null;
        target.tv1 = null;
        target.tv11 = null;
        target.tv2 = null;
        target.tv22 = null;
        target.tv3 = null;
        target.tv33 = null;
        target.tv44 = null;
        target.tv55 = null;
        target.tv66 = null;
        target.tv_time = null;

        // Each listener captured the final target parameter, so removing it from its view is what
        // drops the view's last route back to the activity.
        mlWarehouseManageBtnView.setOnClickListener(null);
        mlWarehouseManageBtnView = null;
        mlShareBtnView.setOnClickListener(null);
        mlShareBtnView = null;
        mlHelpBtnView.setOnClickListener(null);
        mlHelpBtnView = null;
        mfDataBtnView.setOnClickListener(null);
        mfDataBtnView = null;
        mfExcelBtnView.setOnClickListener(null);
        mfExcelBtnView = null;
        mfWarehouseBtnView.setOnClickListener(null);
        mfWarehouseBtnView = null;
        tvBuyVipBtnView.setOnClickListener(null);
        tvBuyVipBtnView = null;

        // Cleared last so that an exception in the steps above leaves the binding still marked as
        // bound.
        this.target = null;
    }
}
