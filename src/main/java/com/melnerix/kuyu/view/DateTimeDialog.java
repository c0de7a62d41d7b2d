/*
 * Modal picker that lets the user choose a calendar date and an hour of the day. Its views are
 * looked up and wired in onCreate, which Android runs on the first show(), so getTime, getHour and
 * setChangeTitle depend on the dialog having been shown. The time picker's listener keeps
 * selectHour current, and on API 23 and later getHour also reads the picker directly. The confirm
 * button does not close the dialog: it passes the click to the PickerDialogButtonListener, which
 * can then read the date and hour strings.
 */
package com.melnerix.kuyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melnerix.kuyu.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private View dialogView;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private TextView timePickerTitle;
    private Button dialog_btn_negative;
    private Button dialog_btn_positive;
    /**
     * Holds the last string built by getTime.
     */
    private String result;
    /**
     * Holds the chosen hour as "H:00:00". It is filled by init and by TimeListener.
     */
    private String selectHour;
    private PickerDialogButtonListener mListener;

    public DateTimeDialog(Context context, PickerDialogButtonListener mListener) {
        super(context, R.style.data_dialog);
        this.context = context;
        this.mListener = mListener;
        // The window size is set in the constructor, before the content view exists, and the
        // values are in pixels.
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.width = 420;
        localLayoutParams.height = 520;
        getWindow().setAttributes(localLayoutParams);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_date_time_view);
        timePickerTitle = (TextView) this.findViewById(R.id.time_picker_title);
        datePicker = (DatePicker) this.findViewById(R.id.datepicker);
        timePicker = (TimePicker) this.findViewById(R.id.timepicker);
        dialog_btn_negative = (Button) this.findViewById(R.id.dialog_btn_negative);
        dialog_btn_positive = (Button) this.findViewById(R.id.dialog_btn_positive);
        TimeListener times = new TimeListener();
        timePicker.setOnTimeChangedListener(times);
        dialog_btn_negative.setOnClickListener(this);
        dialog_btn_positive.setOnClickListener(this);
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel closes the dialog. Confirm leaves it open, so the caller decides when to
            // dismiss.
            case R.id.dialog_btn_negative:
                this.dismiss();
                break;
            case R.id.dialog_btn_positive:
                mListener.onClick(v);
                break;
            default:
                break;
        }
    }

    public void init() {
        Calendar calendar = Calendar.getInstance();
        // Months are zero-based, so this starts the picker at 15 June 1970. No date-change
        // listener is attached.
        datePicker.init(1970, 5, 15, null);
        timePicker.setIs24HourView(true);
        // Seeds selectHour so that getHour has a value even if the user never moves the time
        // picker.
        selectHour = timePicker.getCurrentHour() + ":00:00";
    }

    class TimeListener implements TimePicker.OnTimeChangedListener {
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            // Minutes are dropped: picking 09:45 stores "9:00:00", with no leading zero.
            selectHour = hourOfDay + ":00:00";
        }
    }

    public interface PickerDialogButtonListener {
        void onClick(View v);
    }

    public String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.YEAR, datePicker.getYear());
        // DatePicker and Calendar both count months from zero, so the value copies across
        // unchanged, and 15 June 1970 formats as "1970-06-15".
        calendar1.set(Calendar.MONTH, datePicker.getMonth());
        calendar1.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
        result = sdf.format(calendar1.getTime());
        return result;
    }

    public String getHour() {
        // From API 23 the hour is read straight from the picker. Older versions use the value kept
        // by TimeListener.
        if (Build.VERSION.SDK_INT >= 23) {
            selectHour = timePicker.getHour() + ":00:00";
        }
        return selectHour;
    }

    /**
     * Needs onCreate to have run first, because timePickerTitle is assigned there.
     */
    public void setChangeTitle(String title) {
        timePickerTitle.setText(title);
    }

}
