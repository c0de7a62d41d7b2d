package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu map SDK, written from the app's calls: base of the search results,
 * carrying the error code.
 */
public class SearchResult {
    public enum ERRORNO {
        NO_ERROR
    }

    public ERRORNO error;
}
