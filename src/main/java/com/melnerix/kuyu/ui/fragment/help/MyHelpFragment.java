/*
 * Builds the "my help" screen: a toolbar, an app bar and a ViewPager with tabs for three rescue
 * lists. The pages are the will, in and done rescuing fragments, in that order. The root view is
 * inflated once and reused. setTabPadding then reaches into the TabLayout's internal tab strip by
 * reflection to give every tab an equal width with fixed side margins.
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
 * 我的求救
 */

public class MyHelpFragment extends BaseFragment {
    private ViewPager vPager;
    private AppBarLayout appBarLayout;
    /**
     * Prints each vertical offset the app bar reports while it scrolls; this is its only action.
     */
    private AppBarLayout.OnOffsetChangedListener onOffsetChangedListener=new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            System.out.println("i值:"+i);

        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view is detached from its previous parent before being returned, so setup runs
        // only on the first call.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.activity_my_help_fragment, null);
            ButterKnife.bind(this, view);
            initView();

        }
        return view;
    }
    private void initView() {
        vPager = (ViewPager) view.findViewById(R.id.viewPager);
        appBarLayout=(AppBarLayout)view.findViewById(R.id.appBarLayout);
        // Keeps one page on each side of the current one alive, so with three pages the neighbours
        // of the selected tab are not destroyed.
        vPager.setOffscreenPageLimit(1);
        vPager.setCurrentItem(0);
        // Uses the child fragment manager, so the three pages are nested inside this fragment
        // rather than added to the activity directly.
        FragmentAdapter pagerAdapter = new FragmentAdapter(getChildFragmentManager());
         WillRescuingFragment willHelpFragment = new WillRescuingFragment();
         InRescuingFragment inHelpFragment = new InRescuingFragment();
         DoneRescuingFragment doneHelpFragment = new DoneRescuingFragment();
        // Titles are attached in page order, and the tab layout builds its tabs from the adapter
        // in that same order, so this order sets the tabs left to right.
        pagerAdapter.addFragment(willHelpFragment,"待回应");
        pagerAdapter.addFragment(inHelpFragment, "施救中");
        pagerAdapter.addFragment(doneHelpFragment, "已完成");
        vPager.setAdapter(pagerAdapter);
        TabLayout tabLayout =(TabLayout)view.findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(vPager);
        setTabPadding(tabLayout);
        Toolbar toolbar=(Toolbar)view.findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        appBarLayout=(AppBarLayout)view.findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(onOffsetChangedListener);

    }

    /**
     * Reads the TabLayout tab strip field by reflection. Each tab view gets weight 1 with
     * 30dp start and end margins, so the tabs share the width equally. For example, on a 360dp
     * strip the three tabs take 60dp each after the 180dp of margins.
     */
    private void setTabPadding(TabLayout tl_main) {
        LinearLayout ll_tab = null;
        Field mTabStrip = null;
        try {
            // 利用反射拿到TabLayout的mTabStrip属性 (design 28 names it slidingTabIndicator)
            Class<?> tablayout = tl_main.getClass();
            mTabStrip = tablayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        mTabStrip.setAccessible(true);
        try {
            // 获取到tabStrip
            ll_tab = (LinearLayout) mTabStrip.get(tl_main);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 lets the strip split its width evenly between the tabs,
            // whatever their text length.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.setMarginStart(DensityUtil.dip2px(getActivity(), 30));
            params.setMarginEnd( DensityUtil.dip2px(getActivity(), 30));
            child.setLayoutParams(params);
            child.invalidate();
        }

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }
}
