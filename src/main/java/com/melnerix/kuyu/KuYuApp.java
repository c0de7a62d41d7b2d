package com.melnerix.kuyu;

import android.app.Activity;
import android.app.Application;

import com.easemob.chat.EMChat;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.http.service.HaisanService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: keeps the server service, the open activities that screens close by name, and
 * the chat account of the logged-in user.
 */
public class KuYuApp extends Application {

    private static KuYuApp instance;

    /** Server calls made directly by screens; same server as kuyuApi (kuyuApi.BASE_URL). */
    public HaisanService service;

    /** Activities that registered themselves with addActivity; exit() finishes them. */
    public List<Activity> activitys = new ArrayList<>();

    private String userName;
    private String password;

    public static KuYuApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EMChat.getInstance().init(this);
        service = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(kuyuApi.BASE_URL)
                .build()
                .create(HaisanService.class);
    }

    public void addActivity(Activity activity) {
        activitys.add(activity);
    }

    /** Finishes every registered activity. */
    public void exit() {
        for (Activity activity : activitys) {
            activity.finish();
        }
        activitys.clear();
    }

    /** The chat account (user name and password) after a chat log-in. */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
