/*
 * Pull-to-refresh header for a SwipeToLoadLayout list that shows its status as text. It shows a
 * "fetching latest data" message on refresh and on reset, and a "refresh succeeded" message on
 * completion. The prepare, move and release callbacks are empty, so the text stays fixed while the
 * user drags.
 */
package com.melnerix.kuyu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.melnerix.kuyu.R;

public class HeaderView extends RelativeLayout implements SwipeRefreshTrigger, SwipeTrigger {
    private TextView tvTitle;
    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.item_headr_view, this, true);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    public void onRefresh() {
        tvTitle.setText("正在获取最新数据...");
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
        tvTitle.setText("刷新成功");
    }

    @Override
    public void onReset() {
      // Reset restores the fetching text, so the next pull starts out showing it.
      tvTitle.setText("正在获取最新数据...");
    }
}
