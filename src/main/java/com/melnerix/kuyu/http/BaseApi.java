/*
 * Supplies the HTTP setup that API classes inherit. It holds a 100 MB (104,857,600-byte) disk
 * cache in the app cache directory and an OkHttp client with 10 s connect and read timeouts and a
 * 60 s write timeout.
 */
package com.melnerix.kuyu.http;

import com.melnerix.kuyu.KuYuApp;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class BaseApi {
    /**
     * Field initialisers run during construction, so KuYuApp.getInstance() must already return the
     * application by then.
     */
    protected File httpCacheDirectory = new File(KuYuApp.getInstance().getCacheDir(), "retrofitCache");
    //设置缓存大小为100M
    protected int cacheSize = 100 * 1024 * 1024;
    protected Cache cache = new Cache(httpCacheDirectory, cacheSize);
    protected OkHttpClient client = new OkHttpClient.Builder()
            .cache(cache)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
}
