/*
 * Wraps DateWheelDialog for a date-and-hour choice and reports the picked value once, on confirm.
 */
package com.melnerix.kuyu.utils;

import android.content.Context;
import android.view.View;

import java.util.Locale;

/**
 * 日期和小时选择弹窗：在起止时间("yyyy-MM-dd-HH"，可不补零)之间选到小时，确定后回调 "yyyy-MM-dd-HH"
 */
public class DateTimeSelector {

    public interface ResultHandler {
        void handle(String time);
    }

    private final DateWheelDialog wheel;

    public DateTimeSelector(Context context, final ResultHandler resultHandler, String startTime, String endTime) {
        wheel = new DateWheelDialog(context, DateWheelDialog.toCalendar(startTime, "yyyy-MM-dd-HH"),
                DateWheelDialog.toCalendar(endTime, "yyyy-MM-dd-HH"), true);
        wheel.sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Padding gives a fixed width even when the bounds were unpadded, so 2017, 5, 3
                // and hour 9 become "2017-05-03-09".
                resultHandler.handle(String.format(Locale.CHINA, "%04d-%02d-%02d-%02d",
                        wheel.getYear(), wheel.getMonth(), wheel.getDay(), wheel.getHour()));
                // No cancel listener is set, so closing the dialog any other way does not call the
                // handler at all.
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
