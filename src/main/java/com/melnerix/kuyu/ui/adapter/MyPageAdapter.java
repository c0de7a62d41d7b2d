package com.melnerix.kuyu.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.TestEntity;

import java.util.List;

/**
 * Picture pager for goods details: one cropped image page per entry's image url. Tapping a page
 * calls the given ViewPagerOnClick.
 */
public class MyPageAdapter extends PagerAdapter {

    private Context context;
    private List<TestEntity> data;
    private ViewPagerOnClick onClick;

    public MyPageAdapter(Context context, List<TestEntity> data, ViewPagerOnClick onClick) {
        this.context = context;
        this.data = data;
        this.onClick = onClick;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(scaleType());
        // An empty url (no pictures) falls back to the failure image.
        Glide.with(context).load(data.get(position).getImage())
                .placeholder(R.drawable.loading_bg_failure).error(R.drawable.loading_bg_failure)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.viewPagerOnClick();
            }
        });
        container.addView(imageView);
        return imageView;
    }

    /** How a picture fills its page. */
    protected ImageView.ScaleType scaleType() {
        return ImageView.ScaleType.CENTER_CROP;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The callers refill the list in place; POSITION_NONE rebuilds every page on
     * notifyDataSetChanged so no page keeps an old picture.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public interface ViewPagerOnClick {
        void viewPagerOnClick();
    }
}
