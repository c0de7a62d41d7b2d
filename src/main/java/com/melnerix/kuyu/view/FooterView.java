/*
 * Load-more footer for a SwipeToLoadLayout list that shows its status as text. It shows a loading
 * message when loading starts and when the trigger resets, and a success message on completion. It
 * reuses the header's layout, item_headr_view. The prepare, move and release callbacks are empty,
 * so the text does not change while the user pulls.
 */
package com.melnerix.kuyu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.melnerix.kuyu.R;

public class FooterView extends RelativeLayout implements SwipeLoadMoreTrigger, SwipeTrigger {
    private TextView tvTitle;
    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.item_headr_view, this, true);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        tvTitle.setText("加载成功");
    }

    @Override
    public void onReset() {
        // Reset puts back the loading text, so the next load-more starts out showing it.
        tvTitle.setText("正在加载数据...");
    }

    @Override
    public void onLoadMore() {
        tvTitle.setText("正在加载数据...");
    }
}
