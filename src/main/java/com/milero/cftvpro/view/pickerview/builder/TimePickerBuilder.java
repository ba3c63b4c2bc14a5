/*
 * Setters store a value and return the builder so calls chain. build() hands everything to the
 * TimePickerView constructor and makes a new view on every call. Defaults are: year, month and day
 * shown, an empty title, black buttons, and a bottom-anchored window.
 */
package com.milero.cftvpro.view.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.milero.cftvpro.view.pickerview.listener.OnTimeSelectChangeListener;
import com.milero.cftvpro.view.pickerview.listener.OnTimeSelectListener;
import com.milero.cftvpro.view.pickerview.view.TimePickerView;

/**
 * 时间选择器构建: collects the options, then build() makes the TimePickerView.
 */
public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener timeSelectListener;
    private OnTimeSelectChangeListener timeSelectChangeListener;
    //显示类型: 年 月 日 时 分 秒
    private boolean[] type = new boolean[]{true, true, true, false, false, false};
    /**
     * false anchors the dialog's window at the bottom of the screen.
     */
    private boolean isDialog;
    private String titleText = "";
    private int cancelColor = Color.BLACK;
    private int submitColor = Color.BLACK;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        this.timeSelectChangeListener = listener;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        // Kept by reference, so changing the array before build() changes which fields are shown.
        this.type = type;
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    public TimePickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public TimePickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, type, isDialog, titleText, cancelColor, submitColor,
                timeSelectListener, timeSelectChangeListener);
    }
}
