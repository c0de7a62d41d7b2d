package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melnerix.kuyu.http.kuyuApi;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Part of the stand-in for the Easemob chat SDK: posts a form to the app's server at
 * kuyuApi.BASE_URL + "easemob/..." and reads its reply {status:{code,message},data}.
 * The request itself always runs on a pool thread, so a call made on the main thread only waits.
 */
final class ChatServer {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Gson GSON = new Gson();

    private ChatServer() {
    }

    /** Posts the key, value pairs to the endpoint and returns the reply's data (null when it has none). */
    static JsonElement post(final String endpoint, final String... keysAndValues) throws EaseMobException {
        try {
            return POOL.submit(() -> request(endpoint, keysAndValues)).get();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof EaseMobException) {
                throw (EaseMobException) e.getCause();
            }
            throw new EaseMobException(-1, "连接聊天服务器失败: " + e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new EaseMobException(-1, "连接聊天服务器被中断");
        }
    }

    private static JsonElement request(String endpoint, String[] keysAndValues) throws EaseMobException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        Request request = new Request.Builder()
                .url(kuyuApi.BASE_URL + endpoint)
                .post(form.build())
                .build();
        JsonObject reply;
        try (Response response = CLIENT.newCall(request).execute()) {
            reply = GSON.fromJson(response.body().string(), JsonObject.class);
        } catch (IOException e) {
            throw new EaseMobException(-1, "连接聊天服务器失败: " + e.getMessage());
        }
        JsonObject status = reply.getAsJsonObject("status");
        String code = status.get("code").getAsString();
        if (!"200".equals(code)) {
            int n;
            try {
                n = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                n = -1;
            }
            throw new EaseMobException(n, status.get("message").getAsString());
        }
        JsonElement data = reply.get("data");
        return data == null || data.isJsonNull() ? null : data;
    }
}
