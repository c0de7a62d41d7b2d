package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for the SwipeToLoadLayout library, written from the app's calls: implemented by the
 * load-more footer.
 */
public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
