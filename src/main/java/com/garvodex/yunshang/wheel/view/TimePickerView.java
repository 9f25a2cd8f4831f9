/*
 * Shows year, month and day NumberPicker wheels in a full-width, untitled dialog pinned to the
 * bottom of the screen. The constructor sets the wheel ranges and wires year and month changes to
 * updateDays, so the day wheel's top always matches the shown month. It then fills the wheels with
 * today through setTime. Confirm builds a Calendar from the three wheels, passes its date to the
 * listener if one is set, and dismisses the dialog. The listener must be set before the user
 * confirms, or the choice is dropped.
 */
package com.garvodex.yunshang.wheel.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.models.StartAndEndYear;

import java.util.Calendar;
import java.util.Date;

/**
 * Year, month and day wheels at the bottom of the screen, with cancel and confirm; confirm hands
 * the chosen date (at midnight) to onTimeSelect.
 */
public class TimePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private Dialog dialog;
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;
    /**
     * Null until setOnTimeSelectListener is called; confirm checks for null before calling it.
     */
    private OnTimeSelectListener timeSelectListener;

    public enum Type {
        YEAR_MONTH_DAY
    }

    public TimePickerView(Activity context, Type type) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_time_picker);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        year = dialog.findViewById(R.id.year);
        month = dialog.findViewById(R.id.month);
        day = dialog.findViewById(R.id.day);
        year.setMinValue(START_YEAR);
        year.setMaxValue(END_YEAR);
        month.setMinValue(1);
        month.setMaxValue(12);
        day.setMinValue(1);
        // One listener serves both year and month, because leap years change February: 2024 gives
        // 29 days, 2023 gives 28.
        NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        year.setOnValueChangedListener(monthChanged);
        month.setOnValueChangedListener(monthChanged);
        // Runs after the ranges and listeners are set, so today's date lands inside the ranges and
        // the day wheel gets its top.
        setTime(new Date());
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeSelectListener != null) {
                    Calendar calendar = Calendar.getInstance();
                    // clear() zeroes every field, including the time, so the date is at midnight
                    // rather than at the current time.
                    calendar.clear();
                    // Calendar months count from 0, so wheels 2024, 2, 29 become set(2024, 1, 29),
                    // which is 29 February 2024.
                    calendar.set(year.getValue(), month.getValue() - 1, day.getValue());
                    timeSelectListener.onTimeSelect(calendar.getTime());
                }
                dismiss();
            }
        });
    }

    /** The day wheel goes up to the last day of the chosen month. */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Day 1 is always valid, so the month's length can be read without the day rolling into
        // the next month.
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        // Sets the day wheel's top before the day itself, because setValue keeps a value inside
        // the wheel's current range; 31 set first could land on a stale top.
        updateDays();
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setCyclic(boolean cyclic) {
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        day.setWrapSelectorWheel(cyclic);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * onTimeSelect gets the confirmed date. onTimeSelectStartEndYear belongs to a start-and-end
     * year choice that the YEAR_MONTH_DAY wheels never make, so it is not called.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);

        void onTimeSelectStartEndYear(StartAndEndYear startAndEndYear);
    }
}
