/*
 * Hides its header and footer by giving each a negative top padding equal to its measured height,
 * and shows them by moving that padding toward zero. Pull-down is driven from onTouchEvent: the
 * header moves through the pull-down, release and refreshing states as the finger moves, and only
 * a release in the release state calls onDownPullRefresh. Load-more is driven from the scroll
 * listener this view sets on itself. headerState and isLoadingMore stay set while the work runs,
 * so the matching hide method must be called when it ends.
 */
package com.melnerix.kuyu.widgets.view_list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnerix.kuyu.R;

/**
 * ListView with pull-down refresh (a header above the first row) and load-more (a footer that
 * shows when the list is scrolled to its end). It calls OnRefreshListener and keeps the header or
 * footer showing until hideHeaderView / hideFooterView is called.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Header states: hidden or partly pulled, pulled past full height, and refreshing with the
     * header pinned open.
     */
    private static final int STATE_PULL_DOWN = 0;
    private static final int STATE_RELEASE = 1;
    private static final int STATE_REFRESHING = 2;

    private final View headerView;
    private final View footerView;
    private final TextView tvRefreshState;
    private final ProgressBar pbRefresh;
    private final int headerHeight;
    private final int footerHeight;
    private OnRefreshListener mOnRefreshListener;
    private int headerState = STATE_PULL_DOWN;
    /**
     * True from the load-more call until hideFooterView, so reaching the end again does not call
     * the listener twice.
     */
    private boolean isLoadingMore;
    /**
     * -1 means no down has been seen in the current gesture; the first move then stands in for the
     * down.
     */
    private float downY = -1;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = LayoutInflater.from(context).inflate(R.layout.view_refresh_list_header, this, false);
        tvRefreshState = (TextView) headerView.findViewById(R.id.tv_refresh_state);
        pbRefresh = (ProgressBar) headerView.findViewById(R.id.pb_refresh);
        // measure(0, 0) passes UNSPECIFIED specs and gives the header's natural height. A top
        // padding of minus that height then pushes the header out of view while it stays in the
        // list.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -headerHeight, 0, 0);
        addHeaderView(headerView);

        footerView = LayoutInflater.from(context).inflate(R.layout.view_refresh_list_footer, this, false);
        footerView.measure(0, 0);
        footerHeight = footerView.getMeasuredHeight();
        footerView.setPadding(0, -footerHeight, 0, 0);
        addFooterView(footerView);

        // The list listens to its own scrolling to spot the end. Another setOnScrollListener call
        // from outside would replace this listener.
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY == -1) {
                    downY = ev.getY();
                }
                // While refreshing, moves go to normal list scrolling and the header stays fully
                // shown.
                if (headerState == STATE_REFRESHING) {
                    break;
                }
                // Half the finger distance, so the header trails the finger. With a 100 px header,
                // a 260 px pull gives 130 and paddingTop 30, which is the release state; a 150 px
                // pull gives 75 and paddingTop -25, which is pull-down.
                int pull = (int) (ev.getY() - downY) / 2;
                // 只有列表在顶部时向下拉才拉出头部
                if (pull > 0 && getFirstVisiblePosition() == 0) {
                    int paddingTop = pull - headerHeight;
                    headerView.setPadding(0, paddingTop, 0, 0);
                    // The text changes only when paddingTop crosses zero, not on every move.
                    if (paddingTop >= 0 && headerState != STATE_RELEASE) {
                        headerState = STATE_RELEASE;
                        tvRefreshState.setText("松开刷新");
                    } else if (paddingTop < 0 && headerState != STATE_PULL_DOWN) {
                        headerState = STATE_PULL_DOWN;
                        tvRefreshState.setText("下拉刷新");
                    }
                    // Consuming the move keeps the list from scrolling under the header while it
                    // is being pulled.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (headerState == STATE_RELEASE) {
                    // Released past full height: the header is pinned at padding 0, the progress
                    // bar shows and the listener is told once, and all of this stays until
                    // hideHeaderView.
                    headerState = STATE_REFRESHING;
                    headerView.setPadding(0, 0, 0, 0);
                    tvRefreshState.setText("正在刷新...");
                    pbRefresh.setVisibility(VISIBLE);
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onDownPullRefresh();
                    }
                } else if (headerState == STATE_PULL_DOWN) {
                    // Released short of full height: the header snaps back out of view and no
                    // refresh runs.
                    headerView.setPadding(0, -headerHeight, 0, 0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停在最后一行时显示底部并加载更多
        if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {
            // getCount includes the header and footer rows, so this fires once the footer row
            // itself is the last one visible.
            if (getLastVisiblePosition() == getCount() - 1 && !isLoadingMore) {
                isLoadingMore = true;
                footerView.setPadding(0, 0, 0, 0);
                // Moves the list to its end so the footer, now at full height, is in view.
                setSelection(getCount());
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onLoadingMore();
                }
            }
        }
    }

    /**
     * Required by OnScrollListener; the end check runs only when scrolling stops or flings.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Ends a pull-down refresh: the header slides back out of view.
     */
    public void hideHeaderView() {
        headerView.setPadding(0, -headerHeight, 0, 0);
        // Resetting the state and text lets the next pull start over from pull-down.
        headerState = STATE_PULL_DOWN;
        tvRefreshState.setText("下拉刷新");
        pbRefresh.setVisibility(GONE);
    }

    /**
     * Ends a load-more: the footer hides again.
     */
    public void hideFooterView() {
        footerView.setPadding(0, -footerHeight, 0, 0);
        // Clearing the flag lets the next scroll to the end load more again.
        isLoadingMore = false;
    }
}
