package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for the SwipeToLoadLayout library, written from the app's calls: told when loading
 * more starts.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
