/*
 * Picks a calendar date in a dialog built from dialog_datapicker and hands the confirm click to a
 * listener given at construction; the listener reads the choice through getTime().
 */
package com.melnerix.kuyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.melnerix.kuyu.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date picker dialog (starts on today). 确定 only tells the listener, which reads getTime() and
 * decides whether to dismiss; 取消 dismisses.
 */
public class Datapicker_Dialog extends Dialog implements View.OnClickListener {
    private DatePicker datePicker;
    private PickerDialogButtonListener mListener;

    public Datapicker_Dialog(Context context, PickerDialogButtonListener mListener) {
        super(context, R.style.data_dialog);
        this.mListener = mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker and buttons exist only after onCreate, so getTime() needs the dialog to have
        // been shown.
        setContentView(R.layout.dialog_datapicker);
        datePicker = (DatePicker) findViewById(R.id.datepicker);
        Button negative = (Button) findViewById(R.id.dialog_btn_negative);
        Button positive = (Button) findViewById(R.id.dialog_btn_positive);
        negative.setOnClickListener(this);
        positive.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_negative:
                dismiss();
                break;
            case R.id.dialog_btn_positive:
                // The listener gets the confirm button itself, and the dialog stays open until the
                // listener dismisses it.
                mListener.onClick(v);
                break;
        }
    }

    /**
     * The picked date as "yyyy-MM-dd", e.g. "1990-05-20".
     */
    public String getTime() {
        Calendar calendar = Calendar.getInstance();
        // getMonth() is zero-based like Calendar's month, so it passes straight through: year
        // 1990, month 4, day 20 gives May 20. The current time of day is kept but not formatted.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    public interface PickerDialogButtonListener {
        void onClick(View v);
    }
}
