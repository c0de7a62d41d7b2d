/*
 * Shows two tabbed pages, a CangKuFragment titled "仓库" and a ManagerFragment titled "管理者", in a
 * ViewPager linked to a TabLayout. The token and userId come from SharedPreferences. getToken
 * rereads the token on every call, while getStoredUserId returns the value last read in onResume.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.adapter.FragmentAdapter;
import com.melnerix.kuyu.ui.fragment.home.CangKuFragment;
import com.melnerix.kuyu.ui.fragment.home.ManagerFragment;

/**
 * 选择仓库页面
 */
public class ChooseCankuActivity extends BaseActivity {
    private String userId;
    private String token;
    private ViewPager vPager;
    private AppBarLayout appBarLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_canku);
    }

    @Override
    public void setTitle() {
        setTitleText("选择仓库");
    }

    @Override
    protected void init() {
        vPager = (ViewPager) findViewById(R.id.viewPager);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        // A limit of 1 keeps the neighbouring page alive; with only two pages, both fragments stay
        // created.
        vPager.setOffscreenPageLimit(1);
        vPager.setCurrentItem(0);
        FragmentAdapter pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        CangKuFragment cangKuFragment = new CangKuFragment();
        ManagerFragment managerFragment = new ManagerFragment();
        pagerAdapter.addFragment(cangKuFragment,"仓库");
        pagerAdapter.addFragment(managerFragment,"管理者");
        vPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The tabs are built from the adapter's page titles, so this call must come after
        // setAdapter.
        tabLayout.setupWithViewPager(vPager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));

        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        // The listener below only prints the offset; it has no effect on layout.
        appBarLayout.addOnOffsetChangedListener(onOffsetChangedListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");
    }

    private AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            // i is the vertical offset: 0 when fully expanded and growing more negative as the bar
            // collapses.
            System.out.println("i值:" + i);
        }
    };

    /**
     * Returns null if called before the first onResume, since nothing else assigns userId.
     */
    public String getStoredUserId() {
        return userId;
    }

    public String getToken() {
        // Rereading here returns a token saved after the last onResume instead of a stale one.
        token = sp.getString("token", "");
        return token;
    }


}
