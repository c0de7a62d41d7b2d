package com.easemob;

/**
 * Stand-in for the Easemob chat SDK, written from the app's calls: told how an asynchronous chat
 * call (log-in, log-out, sending) ended. Called on a background thread.
 */
public interface EMCallBack {
    void onSuccess();

    /** code: the server's status code, or -1 when the server could not be reached. */
    void onError(int code, String message);

    void onProgress(int progress, String status);
}
