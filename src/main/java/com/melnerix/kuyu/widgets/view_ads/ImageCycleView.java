/*
 * Hosts a ViewPager and a row of dots in one FrameLayout. setImageResources copies the page list,
 * builds one dot per page and installs a fresh adapter whose pages are ImageViews filled in by the
 * listener. A page change repaints the dots, and a self-reposting Runnable on a main-looper
 * Handler turns the pages while cycling is true. The pager's scroll-state callbacks remove and
 * repost that Runnable, so a drag halts the timer and the wait starts over once the pager is idle
 * again.
 */
package com.melnerix.kuyu.widgets.view_ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnerix.kuyu.ui.entity.ADInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner that pages through pictures on its own, with a row of dots at the bottom for the current
 * page. Loading each picture and reacting to taps are left to the ImageCycleViewListener.
 * startImageCycle / pushImageCycle start and stop the automatic paging; dragging by hand holds it
 * until the page settles.
 */
public class ImageCycleView extends FrameLayout {
    /**
     * 自动翻页间隔（毫秒）
     */
    private static final long CYCLE_DELAY = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorGroup;
    /**
     * The banner's own copy of the pages; the adapter, the dots and the cycle task all size
     * themselves from it.
     */
    private final List<ADInfoEntity> infos = new ArrayList<>();
    private ImageCycleViewListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True between startImageCycle and pushImageCycle; it keeps drags from restarting a stopped
     * cycle.
     */
    private boolean cycling;

    /**
     * The task reposts itself on every run, even with zero or one page, so the loop goes on until
     * pushImageCycle removes it. With 3 pages it goes 0, 1, 2, then (2 + 1) % 3 wraps back to 0.
     */
    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            if (infos.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % infos.size());
            }
            handler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager fills the frame, and the dot row added after it is drawn on top.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorGroup = new LinearLayout(context);
        indicatorGroup.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The dots sit 8 dp above the bottom edge, centred across the width.
        indicatorParams.bottomMargin = dp(8);
        addView(indicatorGroup, indicatorParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 手动拖动时暂停轮播，停下后重新计时
                if (!cycling) {
                    return;
                }
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    handler.removeCallbacks(cycleTask);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    handler.removeCallbacks(cycleTask);
                    handler.postDelayed(cycleTask, CYCLE_DELAY);
                }
            }
        });
    }

    /**
     * Shows the given pages from the first one on, replacing any shown before. The list is
     * copied, so later changes to it do not reach the banner.
     */
    public void setImageResources(ArrayList<ADInfoEntity> infoList, ImageCycleViewListener listener) {
        // The listener is stored before the adapter is set, since every page the adapter builds
        // calls it.
        this.listener = listener;
        infos.clear();
        infos.addAll(infoList);

        // Old dots are removed first, so a second call does not pile new dots after them.
        indicatorGroup.removeAllViews();
        // 只有一张图时不显示圆点
        if (infos.size() > 1) {
            for (int i = 0; i < infos.size(); i++) {
                // Each dot is a bare 8 dp view; selectIndicator gives it its round look.
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
                params.leftMargin = dp(4);
                params.rightMargin = dp(4);
                indicatorGroup.addView(dot, params);
            }
        }
        // A new adapter each call makes the pager drop the pages built for the old list.
        viewPager.setAdapter(new CyclePagerAdapter());
        // The first dot is painted as current to match the pager showing page 0.
        selectIndicator(0);
    }

    /**
     * 开始轮播
     */
    public void startImageCycle() {
        cycling = true;
        handler.removeCallbacks(cycleTask);
        handler.postDelayed(cycleTask, CYCLE_DELAY);
    }

    /**
     * 暂停轮播
     */
    public void pushImageCycle() {
        cycling = false;
        handler.removeCallbacks(cycleTask);
    }

    /**
     * A new oval is built for every dot on each call. With a single page there are no dots, so
     * nothing is painted.
     */
    private void selectIndicator(int position) {
        for (int i = 0; i < indicatorGroup.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The current dot is solid white and the others are white at half alpha.
            dot.setColor(i == position ? Color.WHITE : Color.argb(128, 255, 255, 255));
            indicatorGroup.getChildAt(i).setBackground(dot);
        }
    }

    /**
     * The 0.5 rounds to the nearest pixel: at density 1.33, dp(8) is 10.64 + 0.5, which truncates
     * to 11.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class CyclePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per entry with no wrap-around, so the cycle task jumps from the last page
            // back to the first.
            return infos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView, so the pager matches views to keys by
            // identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The entry and position are captured as finals for the click handler of this page.
            final ADInfoEntity info = infos.get(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(info, position, v);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The adapter only hands over the URL; the listener decides how the picture is loaded
            // into the view.
            listener.displayImage(info.getUrl(), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The ImageView is not reused; a page that comes back is built again in
            // instantiateItem.
            container.removeView((View) object);
        }
    }

    /**
     * Loads each page's picture and hears taps on pages.
     */
    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(ADInfoEntity info, int postion, View imageView);
    }
}
