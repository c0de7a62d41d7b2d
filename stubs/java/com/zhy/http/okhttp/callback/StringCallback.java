package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;

/**
 * Stand-in for the okhttp-utils library, written from the app's calls: receives the body of a
 * request as text, or the error, on the main thread.
 */
public abstract class StringCallback {
    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(String response);
}
