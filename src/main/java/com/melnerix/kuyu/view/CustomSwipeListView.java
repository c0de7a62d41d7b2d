/*
 * Keeps at most one swipe row open across all such lists: the last pressed row is held in a static
 * field and shrunk when a press lands on a different row.
 */
package com.melnerix.kuyu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView of SwipeItemView rows. It remembers the row last touched in mFocusedItemView, and a
 * touch on any other row first closes that one.
 */
public class CustomSwipeListView extends ListView {
    /**
     * 最近一次按下的可滑动行
     */
    public static SwipeItemView mFocusedItemView;

    public CustomSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position != INVALID_POSITION) {
                // pointToPosition gives an adapter position, and subtracting the first visible
                // position gives the child index: position 12 with 10 first gives child 2.
                View child = getChildAt(position - getFirstVisiblePosition());
                // A press on a row that is not a SwipeItemView still closes the open row and
                // leaves no row focused.
                SwipeItemView touched = child instanceof SwipeItemView ? (SwipeItemView) child : null;
                if (mFocusedItemView != null && mFocusedItemView != touched) {
                    mFocusedItemView.shrink();
                }
                mFocusedItemView = touched;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The static field outlives this list, so it is cleared on detach when the row shares this
        // list's context.
        if (mFocusedItemView != null && mFocusedItemView.getContext() == getContext()) {
            mFocusedItemView = null;
        }
        super.onDetachedFromWindow();
    }
}
