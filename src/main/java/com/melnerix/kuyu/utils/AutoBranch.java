/*
 * Builds a date-and-batch picker on DateWheelDialog: it shows the dialog's batch wheel, fills it
 * from the list, and on confirm joins the chosen date and batch into one string for the handler.
 * Confirming dismisses rather than cancels the dialog, so the cancel listener does not also fire.
 */
package com.melnerix.kuyu.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.List;
import java.util.Locale;

/**
 * 批次选择弹窗：在起止日期("yyyyMMdd")之间选日期，再从批次列表选一个批次，
 * 确定后回调 "yyyyMMdd-批次"(如 "20170503-2")；取消(按钮、返回键或点外面)回调 "cancel"。
 */
public class AutoBranch {

    public interface ResultHandler {
        void handle(String time);
    }

    public Dialog seletorDialog;
    private final DateWheelDialog wheel;

    public AutoBranch(Context context, final ResultHandler resultHandler, String startDate, String endDate,
                      final List<String> branchs) {
        // Passes false as the last argument, where DateTimeSelector passes true and later reads an
        // hour.
        wheel = new DateWheelDialog(context, DateWheelDialog.toCalendar(startDate, "yyyyMMdd"),
                DateWheelDialog.toCalendar(endDate, "yyyyMMdd"), false);
        seletorDialog = wheel.dialog;

        // 批次滚轮显示列表里的值，取值为下标
        wheel.branchPicker.setVisibility(View.VISIBLE);
        wheel.branchPicker.setMinValue(0);
        // Wheel values are list indexes, e.g. three batches give 0 to 2, so the value read on
        // confirm indexes branchs directly.
        wheel.branchPicker.setMaxValue(branchs.size() - 1);
        wheel.branchPicker.setDisplayedValues(branchs.toArray(new String[branchs.size()]));

        wheel.sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locale.CHINA keeps ASCII digits whatever the device locale, e.g. 2018, 11, 9 and
                // batch "A" give "20181109-A".
                resultHandler.handle(String.format(Locale.CHINA, "%04d%02d%02d-%s", wheel.getYear(),
                        wheel.getMonth(), wheel.getDay(), branchs.get(wheel.branchPicker.getValue())));
                seletorDialog.dismiss();
            }
        });
        seletorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                resultHandler.handle("cancel");
            }
        });
    }

    public void show() {
        seletorDialog.show();
    }

    public boolean isShowing() {
        return seletorDialog.isShowing();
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
