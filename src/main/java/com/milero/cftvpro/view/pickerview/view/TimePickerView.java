/*
 * The constructor inflates the layout and sets each picker's range and visibility from RANGES and
 * the type flags. It then wraps the view in a Dialog and starts at the current time. Every scroll
 * passes through onValueChange, which re-caps the day picker when the year or month moves and
 * reports getTime() to the change listener. Both buttons pass through onClick: submit reports the
 * time along with the view stored by show, and either button closes the dialog.
 */
package com.milero.cftvpro.view.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.milero.cftvpro.R;
import com.milero.cftvpro.view.pickerview.listener.OnTimeSelectChangeListener;
import com.milero.cftvpro.view.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器: one NumberPicker per field (year, month, day, hour, minute, second) in a dialog.
 * Fields hidden by the type flags keep the value given by setDate.
 */
public class TimePickerView implements View.OnClickListener, NumberPicker.OnValueChangeListener {
    /**
     * Index order is shared by RANGES, the type flags, setDate and getTime: 0 is the year through
     * 5 the second.
     */
    private static final int[] PICKER_IDS = {R.id.pickerview_year, R.id.pickerview_month, R.id.pickerview_day,
            R.id.pickerview_hour, R.id.pickerview_min, R.id.pickerview_second};
    //各列的取值范围
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};

    private final Dialog mDialog;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final OnTimeSelectListener timeSelectListener;
    private final OnTimeSelectChangeListener timeSelectChangeListener;
    //show(v)传入的view, 确认时回传
    private View clickView;

    public TimePickerView(Context context, boolean[] type, boolean isDialog, String titleText, int cancelColor,
                          int submitColor, OnTimeSelectListener timeSelectListener,
                          OnTimeSelectChangeListener timeSelectChangeListener) {
        this.timeSelectListener = timeSelectListener;
        this.timeSelectChangeListener = timeSelectChangeListener;
        View view = LayoutInflater.from(context).inflate(R.layout.time_picker_view, null);
        ((TextView) view.findViewById(R.id.pickerview_title)).setText(titleText);
        TextView cancel = view.findViewById(R.id.pickerview_cancel);
        TextView submit = view.findViewById(R.id.pickerview_submit);
        cancel.setTextColor(cancelColor);
        submit.setTextColor(submitColor);
        cancel.setOnClickListener(this);
        submit.setOnClickListener(this);
        for (int i = 0; i < pickers.length; i++) {
            pickers[i] = view.findViewById(PICKER_IDS[i]);
            pickers[i].setMinValue(RANGES[i][0]);
            pickers[i].setMaxValue(RANGES[i][1]);
            pickers[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            // One listener serves all six pickers; onValueChange tells them apart by identity.
            pickers[i].setOnValueChangedListener(this);
        }
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        //非对话框模式时贴在屏幕底部
        if (!isDialog) {
            // In dialog mode the window keeps its default centred position.
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        // NumberPicker.setValue does not call OnValueChangeListener, so this initial fill reports
        // nothing to the change listener.
        setDate(Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        pickers[0].setValue(date.get(Calendar.YEAR));
        pickers[1].setValue(date.get(Calendar.MONTH) + 1);
        // The cap must fit the new month before the day is set; otherwise 31 March, set while the
        // picker is still capped at 30 from April, would not stay 31.
        updateDayRange();
        pickers[2].setValue(date.get(Calendar.DAY_OF_MONTH));
        pickers[3].setValue(date.get(Calendar.HOUR_OF_DAY));
        pickers[4].setValue(date.get(Calendar.MINUTE));
        pickers[5].setValue(date.get(Calendar.SECOND));
    }

    //当月天数, 例如 2024-02 为 29 天
    private void updateDayRange() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        // February 2023 gives 28, and setMaxValue brings a day of 31 scrolled earlier down to 28.
        pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the milliseconds so the same field values always give equal Dates.
        calendar.clear();
        calendar.set(pickers[0].getValue(), pickers[1].getValue() - 1, pickers[2].getValue(),
                pickers[3].getValue(), pickers[4].getValue(), pickers[5].getValue());
        return calendar.getTime();
    }

    public void show(View v) {
        // Passed back in onTimeSelect; a later show replaces it.
        this.clickView = v;
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == pickers[0] || picker == pickers[1]) {
            // Only the year and month change the month's length; moving the day or time leaves the
            // cap as it is.
            updateDayRange();
        }
        if (timeSelectChangeListener != null) {
            timeSelectChangeListener.onTimeSelectChanged(getTime());
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel, or submit with no listener, only closes; getTime is read before the dialog is
        // dismissed.
        if (v.getId() == R.id.pickerview_submit && timeSelectListener != null) {
            timeSelectListener.onTimeSelect(getTime(), clickView);
        }
        dismiss();
    }
}
