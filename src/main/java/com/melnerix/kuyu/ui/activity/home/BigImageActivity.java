/*
 * Shows the TestEntity list passed in the intent extra "obj" as swipeable pages, with a counter
 * reading "current/total" that follows the selected page. onCreate inflates the layout and binds
 * pager and tv_no through ButterKnife before initView runs, because initView uses both fields at
 * once. The adapter, the page listener and the counter all read the same mDatas list. Only a tap
 * on the view iv closes the screen.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.adapter.BigPageAdapter;
import com.melnerix.kuyu.ui.entity.TestEntity;

import java.util.List;

/**
 * 浏览大图
 */
public class BigImageActivity extends BaseActivity {
    private ImageView iv;
    private List<TestEntity> mDatas;
    private BigPageAdapter pageAdapter;
    @BindView(R.id.mViewPager)
    ViewPager pager;
    @BindView(R.id.tv_no)
    TextView tv_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The extra must hold the list; a missing extra leaves mDatas null, and the size() call
        // below would then throw.
        mDatas = (List<TestEntity>) getIntent().getSerializableExtra("obj");
        iv = (ImageView) findViewById(R.id.iv);
        // The pager opens on page 0, so the counter starts at 1. For example, 5 items show "1/5".
        tv_no.setText("1/" + mDatas.size());
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The page click callback is empty, so tapping a page does nothing; only iv finishes the
        // activity.
        pageAdapter = new BigPageAdapter(mContext, mDatas, new BigPageAdapter.ViewPagerOnClick() {
            @Override
            public void viewPagerOnClick() {

            }
        });
        pager.setAdapter(pageAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based and is added as an int before string concatenation, so
                // position 2 of 5 items gives "3/5".
                tv_no.setText(position + 1 + "/" + mDatas.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void init() {

    }
}
