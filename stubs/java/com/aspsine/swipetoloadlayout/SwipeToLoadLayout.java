package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Stand-in for the SwipeToLoadLayout library, written from the app's calls. Holds a refresh
 * header, a target and a load-more footer. The target fills the layout; the header sits just
 * above it and the footer just below it, so both are clipped away until a pull (or
 * setRefreshing/setLoadingMore) shifts the three children by the header or footer height.
 * Children are told apart by type: the one implementing SwipeRefreshTrigger is the header, the
 * one implementing SwipeLoadMoreTrigger the footer, the other the target.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_SWIPING_LOAD_MORE = 3;
    private static final int STATUS_LOADING_MORE = 4;
    // Header or footer still shows its "done" text before it hides.
    private static final int STATUS_COMPLETING = 5;

    // The content follows the finger at half speed.
    private static final float DRAG_RATE = 0.5f;
    private static final long COMPLETE_DELAY = 300;

    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private int mStatus = STATUS_DEFAULT;
    // > 0: header pulled into view, < 0: footer pulled into view.
    private int mOffset;
    private float mDownY;
    private final int mTouchSlop;
    // The header or footer of the current pull, refresh or load.
    private View mActiveView;

    private final Runnable mResetRunnable = new Runnable() {
        @Override
        public void run() {
            moveTo(0, true, true);
            mStatus = STATUS_DEFAULT;
            if (mActiveView instanceof SwipeTrigger) {
                ((SwipeTrigger) mActiveView).onReset();
            }
        }
    };

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The library finds its header, target and footer by the ids swipe_refresh_header,
        // swipe_target and swipe_load_more_footer, and throws when there is no target; this stub
        // sorts the children by the interfaces they implement, and it leaves the target null when
        // every child is a header or footer.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeRefreshTrigger) {
                mHeaderView = child;
            } else if (child instanceof SwipeLoadMoreTrigger) {
                mFooterView = child;
            } else {
                mTargetView = child;
            }
        }
    }

    public void setRefreshHeaderView(View view) {
        if (view == mHeaderView) {
            return;
        }
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = view;
        addView(view);
    }

    public void setLoadMoreFooterView(View view) {
        if (view == mFooterView) {
            return;
        }
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = view;
        addView(view);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return mStatus == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return mStatus == STATUS_LOADING_MORE;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing == isRefreshing() || mHeaderView == null) {
            return;
        }
        if (refreshing) {
            removeCallbacks(mResetRunnable);
            mActiveView = mHeaderView;
            if (mHeaderView instanceof SwipeTrigger) {
                ((SwipeTrigger) mHeaderView).onPrepare();
            }
            startRefresh(true);
        } else {
            complete();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == isLoadingMore() || mFooterView == null) {
            return;
        }
        if (loadingMore) {
            removeCallbacks(mResetRunnable);
            mActiveView = mFooterView;
            if (mFooterView instanceof SwipeTrigger) {
                ((SwipeTrigger) mFooterView).onPrepare();
            }
            startLoadMore(true);
        } else {
            complete();
        }
    }

    private void startRefresh(boolean automatic) {
        mStatus = STATUS_REFRESHING;
        moveTo(mHeaderView.getMeasuredHeight(), false, automatic);
        ((SwipeRefreshTrigger) mHeaderView).onRefresh();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    private void startLoadMore(boolean automatic) {
        mStatus = STATUS_LOADING_MORE;
        moveTo(-mFooterView.getMeasuredHeight(), false, automatic);
        ((SwipeLoadMoreTrigger) mFooterView).onLoadMore();
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    private void complete() {
        mStatus = STATUS_COMPLETING;
        if (mActiveView instanceof SwipeTrigger) {
            ((SwipeTrigger) mActiveView).onComplete();
        }
        postDelayed(mResetRunnable, COMPLETE_DELAY);
    }

    /**
     * Shifts header, target and footer so that the target's top sits at offset.
     */
    private void moveTo(int offset, boolean isComplete, boolean automatic) {
        // The children jump straight to the new offset, whereas the library animates these moves
        // with a scroller over set durations.
        int delta = offset - mOffset;
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
        if (mActiveView instanceof SwipeTrigger) {
            ((SwipeTrigger) mActiveView).onMove(offset, isComplete, automatic);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mTargetView != null) {
            mTargetView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mFooterView != null) {
            measureChild(mFooterView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A refresh started before the first measure gets its offset now.
        if (mStatus == STATUS_REFRESHING) {
            mOffset = mHeaderView.getMeasuredHeight();
        } else if (mStatus == STATUS_LOADING_MORE) {
            mOffset = -mFooterView.getMeasuredHeight();
        }
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        int top = getPaddingTop() + mOffset;
        int bottom = b - t - getPaddingBottom() + mOffset;
        if (mTargetView != null) {
            mTargetView.layout(left, top, right, bottom);
        }
        if (mHeaderView != null) {
            mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(), right, top);
        }
        if (mFooterView != null) {
            mFooterView.layout(left, bottom, right, bottom + mFooterView.getMeasuredHeight());
        }
    }

    /**
     * Starts a pull when the finger moved past the slop towards an edge the target can't scroll
     * beyond.
     */
    private boolean startSwipe(float dy) {
        if (mStatus != STATUS_DEFAULT || mTargetView == null) {
            return false;
        }
        if (dy > mTouchSlop && mHeaderView != null && !mTargetView.canScrollVertically(-1)) {
            mStatus = STATUS_SWIPING_REFRESH;
            mActiveView = mHeaderView;
            if (mHeaderView instanceof SwipeTrigger) {
                ((SwipeTrigger) mHeaderView).onPrepare();
            }
            return true;
        }
        if (dy < -mTouchSlop && mFooterView != null && !mTargetView.canScrollVertically(1)) {
            mStatus = STATUS_SWIPING_LOAD_MORE;
            mActiveView = mFooterView;
            if (mFooterView instanceof SwipeTrigger) {
                ((SwipeTrigger) mFooterView).onPrepare();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startSwipe(ev.getY() - mDownY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mStatus == STATUS_DEFAULT) {
                    startSwipe(dy);
                }
                if (mStatus == STATUS_SWIPING_REFRESH) {
                    moveTo(Math.max(0, (int) (dy * DRAG_RATE)), false, false);
                } else if (mStatus == STATUS_SWIPING_LOAD_MORE) {
                    moveTo(Math.min(0, (int) (dy * DRAG_RATE)), false, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    /**
     * A pull that showed the whole header or footer starts the refresh or load; a shorter one
     * springs back.
     */
    private void release() {
        if (mStatus == STATUS_SWIPING_REFRESH) {
            if (mHeaderView instanceof SwipeTrigger) {
                ((SwipeTrigger) mHeaderView).onRelease();
            }
            if (mOffset >= mHeaderView.getMeasuredHeight()) {
                startRefresh(false);
            } else {
                mResetRunnable.run();
            }
        } else if (mStatus == STATUS_SWIPING_LOAD_MORE) {
            if (mFooterView instanceof SwipeTrigger) {
                ((SwipeTrigger) mFooterView).onRelease();
            }
            if (-mOffset >= mFooterView.getMeasuredHeight()) {
                startLoadMore(false);
            } else {
                mResetRunnable.run();
            }
        }
    }
}
