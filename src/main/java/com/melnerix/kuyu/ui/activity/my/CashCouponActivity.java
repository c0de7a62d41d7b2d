/*
 * Shows the voucher screen as two tabs, usable and history, each a fragment in a ViewPager linked
 * to a TabLayout. setTitle adds a right-hand button that opens the usage instructions. init builds
 * the pager and then narrows the tab spacing: it reads TabLayout's private tab strip through
 * reflection and gives each tab equal width with fixed side margins.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easemob.util.DensityUtil;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.adapter.FragmentAdapter;
import com.melnerix.kuyu.ui.fragment.my.HistoryFragment;
import com.melnerix.kuyu.ui.fragment.my.UsAbleFragment;

import java.lang.reflect.Field;

public class CashCouponActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_cash_coupon);
        ButterKnife.bind(this);
    }

    @Override
    public void setTitle() {
        // Runs the base version first, then sets the title, the right-hand text and its click
        // handler.
        super.setTitle();
        setTitleText("代金券");
        setRightText("使用说明");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, InstructionsActivity.class));
            }
        });
    }

    @Override
    protected void init() {
        // Fragments are added in tab order, so the usable tab comes first and history second.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        UsAbleFragment usAbleFragment = new UsAbleFragment();
        HistoryFragment historyFragment = new HistoryFragment();
        adapter.addFragment(usAbleFragment, "可用");
        adapter.addFragment(historyFragment, "历史");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Runs after setupWithViewPager, because the tab views in the strip exist only once the
        // tabs have been created.
        setTabPadding(tabLayout);
    }

    /**
     * 设置标签间隔
     */
    private void setTabPadding(TabLayout tl_main) {
        // 通过反射拿到TabLayout的mTabStrip属性
        Class<? extends TabLayout> tablayout = tl_main.getClass();
        // This relies on the private field name "slidingTabIndicator" (support library 28; older
        // versions named it "mTabStrip"). getClass() returns the runtime class,
        // so the field is found only when tl_main is exactly TabLayout and not a subclass.
        Field field_tabStrip = null;
        try {
            field_tabStrip = tablayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        field_tabStrip.setAccessible(true);// 设置mTabStrip可访问

        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) field_tabStrip.get(tl_main);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // 根据dp算px
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);

            params.setMarginStart(DensityUtil.dip2px(this, 40));
            params.setMarginEnd(DensityUtil.dip2px(this, 40));
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
