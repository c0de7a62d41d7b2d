package com.melnerix.kuyu.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.melnerix.kuyu.ui.entity.TestEntity;

import java.util.List;

/**
 * Full-size picture viewer: MyPageAdapter's pages with the whole image fitted into the page.
 */
public class BigPageAdapter extends MyPageAdapter {

    public BigPageAdapter(Context context, List<TestEntity> data, ViewPagerOnClick onClick) {
        super(context, data, onClick);
    }

    @Override
    protected ImageView.ScaleType scaleType() {
        return ImageView.ScaleType.FIT_CENTER;
    }
}
