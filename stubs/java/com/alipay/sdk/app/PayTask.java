// Stand-in for Alipay's payment SDK (PayTask); billing is not rebuilt. It shows no payment UI and
// pays nothing: it only asks the app's server stand-in whether the order was marked paid.
package com.alipay.sdk.app;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melnerix.kuyu.http.kuyuApi;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * pay() blocks, so call it off the main thread. It answers a string like the SDK's:
 * "resultStatus={9000};result={...};memo={...}" when the server says the order is paid, and
 * "resultStatus={6001}" (not completed) in every other case: not paid, any other reply, or no
 * connection. The order number is the out_trade_no value of orderInfo (the whole string when it
 * has none); it is posted as orderSn to kuyuApi.BASE_URL + "alipay/query", which answers
 * {"status":{"code":"200"},"data":{"paid":true|false}}.
 */
public class PayTask {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * The SDK shows its payment screens over the activity; the stand-in has none to show.
     */
    public PayTask(Activity activity) {
    }

    /**
     * isShowPayLoading is accepted for the SDK's signature; the stand-in shows nothing.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String orderSn = orderSn(orderInfo);
        if (isPaid(orderSn)) {
            return "resultStatus={9000};result={out_trade_no=\"" + orderSn + "\"};memo={支付成功}";
        }
        return "resultStatus={6001};result={};memo={支付未完成}";
    }

    private static String orderSn(String orderInfo) {
        for (String pair : orderInfo.split("&")) {
            if (pair.startsWith("out_trade_no=")) {
                return pair.substring("out_trade_no=".length()).replace("\"", "");
            }
        }
        return orderInfo;
    }

    private static boolean isPaid(String orderSn) {
        Request request = new Request.Builder()
                .url(kuyuApi.BASE_URL + "alipay/query")
                .post(new FormBody.Builder().add("orderSn", orderSn).build())
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            JsonObject reply = new Gson().fromJson(response.body().string(), JsonObject.class);
            return "200".equals(reply.getAsJsonObject("status").get("code").getAsString())
                    && reply.getAsJsonObject("data").get("paid").getAsBoolean();
        } catch (Exception e) {
            // No connection or a reply of another shape: the payment is not completed.
            return false;
        }
    }
}
