package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK, written from the app's calls: receives positions from a
 * LocationClient.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
