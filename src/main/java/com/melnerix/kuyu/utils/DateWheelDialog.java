/*
 * Builds a bottom-anchored dialog of year, month, day and optional hour wheels limited to the
 * range from start to end. The year range is set once in the constructor; after that `refresh`
 * re-bounds the lower wheels top-down, because each wheel's limits depend on the one above. Year
 * sets the month limits, month sets the day limits, and day sets the hour limits. A change on the
 * year, month or day wheel re-runs `refresh` with the current values. Callers attach their own
 * handler to `sureView` and read the choice through the getters. Cancel only cancels.
 */
package com.melnerix.kuyu.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.melnerix.kuyu.R;

import java.util.Calendar;

/**
 * TimeSelector、DateTimeSelector 和 AutoBranch 共用的底部弹窗：标题、取消/确定，以及年、月、日
 * (可选小时)滚轮，只能选起止时间之间的值；打开时选中当前时间(超出范围时取最近的端点)。
 */
class DateWheelDialog implements NumberPicker.OnValueChangeListener {
    /**
     * Package-visible so wrappers can show or dismiss the dialog and hook the confirm button.
     */
    final Dialog dialog;
    final TextView cancelView;
    final TextView sureView;
    /**
     * Looked up here and given the loop flag, but this class never sets its range or value.
     */
    final NumberPicker branchPicker;
    private final TextView tvTitle;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final Calendar start;
    private final Calendar end;
    private final boolean withHour;
    /**
     * Remembered so every later `setRange` call applies the same wrap setting again.
     */
    private boolean loop;

    DateWheelDialog(Context context, Calendar start, Calendar end, boolean withHour) {
        this.start = start;
        this.end = end;
        this.withHour = withHour;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_time_selector);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tvTitle = (TextView) dialog.findViewById(R.id.selector_title);
        cancelView = (TextView) dialog.findViewById(R.id.selector_cancel);
        sureView = (TextView) dialog.findViewById(R.id.selector_sure);
        yearPicker = (NumberPicker) dialog.findViewById(R.id.selector_year);
        monthPicker = (NumberPicker) dialog.findViewById(R.id.selector_month);
        dayPicker = (NumberPicker) dialog.findViewById(R.id.selector_day);
        hourPicker = (NumberPicker) dialog.findViewById(R.id.selector_hour);
        branchPicker = (NumberPicker) dialog.findViewById(R.id.selector_branch);
        hourPicker.setVisibility(withHour ? View.VISIBLE : View.GONE);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Clamps the initial selection into the range. For example, with start 2020-03-15, end
        // 2020-06-01 and a current year of 2024, `now` becomes end, so the wheels open on 2020, 6,
        // 1.
        Calendar now = Calendar.getInstance();
        if (now.before(start)) {
            now = start;
        } else if (now.after(end)) {
            now = end;
        }
        // The year must be set before `refresh`, because `refresh` reads `yearPicker.getValue()`
        // to decide the month limits.
        setRange(yearPicker, start.get(Calendar.YEAR), end.get(Calendar.YEAR), now.get(Calendar.YEAR));
        // `Calendar.MONTH` is 0-based, so 1 is added to match the 1-to-12 wheel. The hour is
        // passed even without the hour wheel and is ignored then.
        refresh(now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY));
        // The hour wheel gets no listener because no wheel depends on it.
        yearPicker.setOnValueChangedListener(this);
        monthPicker.setOnValueChangedListener(this);
        dayPicker.setOnValueChangedListener(this);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // The current values are passed back as the wanted values, so they survive a change above
        // them when still in range. Otherwise they are clamped; for example, day 31 becomes 30
        // when moving to April.
        refresh(monthPicker.getValue(), dayPicker.getValue(), hourPicker.getValue());
    }

    /**
     * 按选中的年(月、日)重新限定月、日、小时的范围，尽量保留想要的值
     */
    private void refresh(int month, int day, int hour) {
        int year = yearPicker.getValue();
        // Both flags are true when start and end fall in the same year, so the month range is
        // narrowed on both sides.
        boolean firstYear = year == start.get(Calendar.YEAR);
        boolean lastYear = year == end.get(Calendar.YEAR);
        setRange(monthPicker, firstYear ? start.get(Calendar.MONTH) + 1 : 1,
                lastYear ? end.get(Calendar.MONTH) + 1 : 12, month);

        // Re-read after clamping, since the day limits must follow the month the wheel actually
        // shows.
        month = monthPicker.getValue();
        // Requiring `firstYear` as well keeps, say, March of a middle year from being cut to
        // start's day.
        boolean firstMonth = firstYear && month == start.get(Calendar.MONTH) + 1;
        boolean lastMonth = lastYear && month == end.get(Calendar.MONTH) + 1;
        Calendar c = Calendar.getInstance();
        // `clear` drops the current time-of-day fields, and day 1 avoids rolling into the next
        // month. `getActualMaximum` then gives the month's length, for example 29 for February
        // 2024 and 28 for February 2023.
        c.clear();
        c.set(year, month - 1, 1);
        setRange(dayPicker, firstMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                lastMonth ? end.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH), day);

        // Without hours, the hour wheel is never re-bounded.
        if (withHour) {
            day = dayPicker.getValue();
            boolean firstDay = firstMonth && day == start.get(Calendar.DAY_OF_MONTH);
            boolean lastDay = lastMonth && day == end.get(Calendar.DAY_OF_MONTH);
            setRange(hourPicker, firstDay ? start.get(Calendar.HOUR_OF_DAY) : 0,
                    lastDay ? end.get(Calendar.HOUR_OF_DAY) : 23, hour);
        }
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        // 先放宽再收紧，避免中途出现 min > max
        if (min > picker.getMaxValue()) {
            // For example, a wheel at 1..5 asked for 8..12 has its max raised to 12 first, then
            // its min set to 8.
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        // The wanted value is clamped into the new range; for example, 31 into 1..30 gives 30.
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(loop);
    }

    void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 滚轮是否循环滚动
     */
    void setLoop(boolean loop) {
        // Stored so wheels re-bounded later by `refresh` keep this setting.
        this.loop = loop;
        yearPicker.setWrapSelectorWheel(loop);
        monthPicker.setWrapSelectorWheel(loop);
        dayPicker.setWrapSelectorWheel(loop);
        hourPicker.setWrapSelectorWheel(loop);
        branchPicker.setWrapSelectorWheel(loop);
    }

    int getYear() {
        return yearPicker.getValue();
    }

    /**
     * Month is 1-based, from 1 to 12.
     */
    int getMonth() {
        return monthPicker.getValue();
    }

    int getDay() {
        return dayPicker.getValue();
    }

    /**
     * When `withHour` is false, `refresh` never bounds this wheel, so its value is not tied to the
     * chosen range.
     */
    int getHour() {
        return hourPicker.getValue();
    }

    /**
     * 把字符串按格式转成 Calendar
     */
    static Calendar toCalendar(String time, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.stringToDate(time, format));
        return calendar;
    }
}
