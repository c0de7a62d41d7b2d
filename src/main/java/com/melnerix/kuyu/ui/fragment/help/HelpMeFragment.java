/*
 * Builds a three-page tab screen of help requests. The first onCreateView inflates the layout,
 * fills a ViewPager with the awaiting, in-progress and completed pages, and links it to a
 * TabLayout; later calls hand back the same view. setTabPadding reaches the TabLayout's private
 * tab strip by reflection to resize each tab, so it must run after setupWithViewPager has created
 * the tabs. An AppBarLayout listener prints the header's offset as it scrolls.
 */
package com.melnerix.kuyu.ui.fragment.help;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.easemob.util.DensityUtil;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.adapter.FragmentAdapter;
import com.melnerix.kuyu.ui.fragment.BaseFragment;

import java.lang.reflect.Field;

/**
 * 帮助我的
 */
public class HelpMeFragment extends BaseFragment {

    private ViewPager vPager;

    private AppBarLayout appBarLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // An existing view is reused instead of inflated again. A View can have only one parent,
        // so it is first removed from the old one; otherwise the new container's addView throws
        // IllegalStateException.
        if (null != view) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.activity_help_me, null);
            ButterKnife.bind(this, view);

            initView();
        }
        return view;

    }

    /**
     * 视图初始化
     */
    private void initView() {
        vPager = (ViewPager) view.findViewById(R.id.viewPager);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);



        // Keeps one page on each side of the current one alive, so from the middle tab both other
        // pages stay in memory.
        vPager.setOffscreenPageLimit(1);
        vPager.setCurrentItem(0);// 默认选中第一页

        // Page order is tab order: index 0 awaiting help, 1 in progress, 2 completed.
        FragmentAdapter pagerAdapter = new FragmentAdapter(getChildFragmentManager());
        WillHelpFragment willHelpFragment = new WillHelpFragment();
        InHelpFragment inHelpFragment = new InHelpFragment();
        DoneHelpFragment doneHelpFragment = new DoneHelpFragment();
        pagerAdapter.addFragment(willHelpFragment, "待救助");
        pagerAdapter.addFragment(inHelpFragment, "救助中");
        pagerAdapter.addFragment(doneHelpFragment, "已完成");
        vPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(vPager);
        // Must follow setupWithViewPager, because before it the strip holds no tab views and the
        // loop in setTabPadding has nothing to change.
        setTabPadding(tabLayout);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        // 设置 Toolbar 标题颜色
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));

        appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(onOffsetChangedListener);

    }

    //设置tab的padding和间隔……
    private void setTabPadding(TabLayout tl_main) {
        // This depends on the private field name of the tab strip inside the support library's
        // TabLayout: "mTabStrip" up to design 27, "slidingTabIndicator" in design 28 used here.
        Class<?> tablayout = tl_main.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tablayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tl_main);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Each tab gets zero padding and width 0 with weight 1, so the three tabs split the strip
        // width equally. It also gets a 30 dp margin on each side, passed through
        // DensityUtil.dip2px for the current screen.
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.setMarginStart(DensityUtil.dip2px(getActivity(), 30));
            params.setMarginEnd(DensityUtil.dip2px(getActivity(), 30));
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Left empty because this container fetches nothing itself; its pages load their own lists, as
     * InHelpFragment does.
     */
    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    /**
     * The offset is 0 when the app bar is fully expanded and turns negative as it collapses; here
     * it is only printed.
     */
    private AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            System.out.println("i值:" + i);

        }
    };

}
