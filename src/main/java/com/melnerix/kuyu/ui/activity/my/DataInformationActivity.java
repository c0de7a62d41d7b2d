/*
 * Hosts a three-tab screen for one warehouse: stock information, inbound data and outbound data.
 * Each tab is a fragment paged by a ViewPager and linked to a TabLayout. onCreate inflates the
 * layout and binds views, then initView reads the warehouse and status from the launching Intent
 * and builds the pager. The public getters expose those values and return null until initView has
 * run or when the extra is missing.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.adapter.FragmentAdapter;
import com.melnerix.kuyu.ui.entity.MyWarehouseEntity;
import com.melnerix.kuyu.ui.fragment.BaseFragment;
import com.melnerix.kuyu.ui.fragment.my.DataInFragment;
import com.melnerix.kuyu.ui.fragment.my.DataOutFragment;
import com.melnerix.kuyu.ui.fragment.my.StockDetailFragment;

public class DataInformationActivity extends BaseActivity {
    private ViewPager vPager;
    private MyWarehouseEntity.DataEntity wareHouse;
    private String status;
    private String wareHouseType;
    private AppBarLayout appBarLayout;
    private BaseFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_information);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent intent = this.getIntent();
        // The extra must have been put as a Serializable MyWarehouseEntity.DataEntity; another
        // Serializable type under this key makes the cast fail, and a missing key leaves the field
        // null.
        wareHouse=(MyWarehouseEntity.DataEntity)intent.getSerializableExtra("wareHouse");
        status=intent.getStringExtra("status");
        wareHouseType=intent.getStringExtra("wareHouseType");
        vPager = (ViewPager) findViewById(R.id.viewPager);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        // Keeps one page on each side of the current one alive, so with three tabs the middle page
        // keeps all three in memory.
        vPager.setOffscreenPageLimit(1);
        vPager.setCurrentItem(0);
        FragmentAdapter pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        StockDetailFragment willHelpFragment = new StockDetailFragment();
        DataInFragment inHelpFragment = new DataInFragment();
        DataOutFragment doneHelpFragment = new DataOutFragment();
        // Tab order follows the order of adding: index 0 is stock information, 1 is inbound data
        // and 2 is outbound data. The strings are the titles the TabLayout shows.
        pagerAdapter.addFragment(willHelpFragment, "库存信息");
        pagerAdapter.addFragment(inHelpFragment, "入库数据");
        pagerAdapter.addFragment(doneHelpFragment, "出库数据");
        vPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Creates one tab per adapter page and keeps the selected tab and the swiped page in step;
        // it needs the adapter set first so the tabs can take its titles.
        tabLayout.setupWithViewPager(vPager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // 设置Toolbar标题的颜色
        toolbar.setTitleTextColor(getResources().getColor(
                android.R.color.white));

        appBarLayout.addOnOffsetChangedListener(onOffsetChangedListener);
    }

    @Override
    protected void init() {
        setTitleText("数据信息");
    }

    /**
     * Receives the app bar's vertical offset whenever it collapses or expands: 0 means fully
     * expanded, and more negative values mean further collapsed. The value is only printed.
     */
    private AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            // i是AppBarLayout的垂直偏移量
            System.out.println("i值:" + i);
        }
    };
    /**
     * Null if the launching Intent carried no "wareHouse" extra.
     */
    public MyWarehouseEntity.DataEntity getWareHouse() {
        return wareHouse;
    }


    public String getStatus() {
        return status;
    }
}
