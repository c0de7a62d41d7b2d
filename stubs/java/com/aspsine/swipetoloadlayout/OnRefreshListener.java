package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for the SwipeToLoadLayout library, written from the app's calls: told when a refresh
 * starts.
 */
public interface OnRefreshListener {
    void onRefresh();
}
