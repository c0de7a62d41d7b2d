package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK, written from the app's calls: the result of an address to
 * coordinates search. The app never starts one; it only appears in the listener.
 */
public class GeoCodeResult extends SearchResult {
}
