/*
 * Date-only picker built on `DateWheelDialog` without the hour wheel. It parses both limits with
 * "yyyy-MM-dd" and, on confirm, passes the zero-padded date to the handler, then closes.
 */
package com.melnerix.kuyu.utils;

import android.content.Context;
import android.view.View;

import java.util.Locale;

/**
 * 日期选择弹窗：在起止日期("yyyy-MM-dd"，月日可不补零)之间选一天，确定后回调 "yyyy-MM-dd"
 */
public class TimeSelector {

    public interface ResultHandler {
        void handle(String time);
    }

    private final DateWheelDialog wheel;

    public TimeSelector(Context context, final ResultHandler resultHandler, String startDate, String endDate) {
        wheel = new DateWheelDialog(context, DateWheelDialog.toCalendar(startDate, "yyyy-MM-dd"),
                DateWheelDialog.toCalendar(endDate, "yyyy-MM-dd"), false);
        wheel.sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero-padding turns year 2024, month 3, day 5 into "2024-03-05". The fixed locale
                // keeps the digits ASCII.
                resultHandler.handle(String.format(Locale.CHINA, "%04d-%02d-%02d",
                        wheel.getYear(), wheel.getMonth(), wheel.getDay()));
                // Dismissed only after the handler returns; cancel is handled inside
                // `DateWheelDialog`.
                wheel.dialog.dismiss();
            }
        });
    }

    public void show() {
        wheel.dialog.show();
    }

    public void setTitle(String title) {
        wheel.setTitle(title);
    }

    /**
     * 是否循环滚动
     */
    public void setIsLoop(boolean isLoop) {
        wheel.setLoop(isLoop);
    }
}
