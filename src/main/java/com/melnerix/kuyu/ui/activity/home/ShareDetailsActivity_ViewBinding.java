/*
 * Connects ShareDetailsActivity's layout views to its fields. The constructor looks up each id in
 * the source view, checks its type and assigns it to the matching field of target. It also
 * attaches a click listener to the back icon that calls target.onClick(). unbind undoes every
 * assignment, detaches that listener and drops target, so a second unbind throws
 * IllegalStateException.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.widgets.ScrollGridView;

public class ShareDetailsActivity_ViewBinding<T extends ShareDetailsActivity> implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    protected T target;

    /**
     * Keeps the back icon view so unbind can remove the click listener attached to it.
     */
    private View view2131558974;

    @UiThread
    public ShareDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the id is missing from source or the view has a different type; the
        // description string names the field in that error.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.sgv, "field 'gridView'", ScrollGridView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'pager'", ViewPager.class);
        target.etDetailName = Utils.findRequiredViewAsType(source, R.id.etDetailName, "field 'etDetailName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.lookNum = Utils.findRequiredViewAsType(source, R.id.lookNum, "field 'lookNum'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvDili = Utils.findRequiredViewAsType(source, R.id.tv_dili, "field 'tvDili'", TextView.class);
        target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvWareHousename = Utils.findRequiredViewAsType(source, R.id.tv_wareHousename, "field 'tvWareHousename'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.layoutPic = Utils.findRequiredViewAsType(source, R.id.layout_pic, "field 'layoutPic'", FrameLayout.class);
        target.layoutLocation = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutLocation'", LinearLayout.class);
        target.layoutCode = Utils.findRequiredViewAsType(source, R.id.layout_code, "field 'layoutCode'", LinearLayout.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
        target.layoutAutoBrach = Utils.findRequiredViewAsType(source, R.id.layout_autoBrach, "field 'layoutAutoBrach'", LinearLayout.class);
        target.tvAutoBrach = Utils.findRequiredViewAsType(source, R.id.tv_autoBrach, "field 'tvAutoBrach'", TextView.class);
        target.layoutAbout = Utils.findRequiredViewAsType(source, R.id.layout_about, "field 'layoutAbout'", LinearLayout.class);
        target.getPrice = Utils.findRequiredViewAsType(source, R.id.getPrice, "field 'getPrice'", TextView.class);
        target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_lookNum, "field 'tvLookNum'", TextView.class);
        // The back icon is found as a plain View first because it is both stored in a field and
        // given a click listener; castView then applies the ImageView type check.
        view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onClick'");
        target.titleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
        view2131558974 = view;
        // Taps on the back icon are passed through ButterKnife's DebouncingOnClickListener, which
        // drops rapid repeat taps, and then go to the activity's onClick, which leads to
        // onBackPressed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.title_right_image = Utils.findRequiredViewAsType(source, R.id.title_right_image, "field 'title_right_image'", ImageView.class);
        target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field releases the activity's references to its views once the bindings
        // are cleared.
        target.gridView = null;
        target.tv_no = null;
        target.pager = null;
        target.etDetailName = null;
        target.tvPrice = null;
        target.lookNum = null;
        target.tvTime = null;
        target.tvDili = null;
        target.tvModel = null;
        target.tvNumber = null;
        target.tvWareHousename = null;
        target.tvLocation = null;
        target.tvCode = null;
        target.tvContent = null;
        target.layoutPic = null;
        target.layoutLocation = null;
        target.layoutCode = null;
        target.layoutContent = null;
        target.tvShare = null;
        target.layoutShare = null;
        target.layoutAutoBrach = null;
        target.tvAutoBrach = null;
        target.layoutAbout = null;
        target.getPrice = null;
        target.tvLookNum = null;
        target.titleBackIv = null;
        target.title_right_image = null;
        target.iv_share = null;

        // The listener captures target, so it is removed before the stored view reference is
        // dropped.
        view2131558974.setOnClickListener(null);
        view2131558974 = null;

        // Clearing target is what makes a later unbind call hit the guard above.
        this.target = null;
    }
}
