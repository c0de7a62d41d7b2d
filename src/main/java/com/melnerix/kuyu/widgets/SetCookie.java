/*
 * Adds the stored session id as a Cookie header to every outgoing OkHttp request before passing it
 * on down the chain.
 */
package com.melnerix.kuyu.widgets;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 拦截器：每个请求带上获取验证码时得到的会话 Cookie "PHPSESSID=<id>"
 */
public class SetCookie implements Interceptor {
    private final String session;

    public SetCookie(String session) {
        this.session = session;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any Cookie header the request already had instead of adding a second
        // one.
        Request request = chain.request().newBuilder()
                .header("Cookie", "PHPSESSID=" + session)
                .build();
        return chain.proceed(request);
    }
}
