package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for the SwipeToLoadLayout library, written from the app's calls: implemented by the
 * refresh header.
 */
public interface SwipeRefreshTrigger {
    void onRefresh();
}
