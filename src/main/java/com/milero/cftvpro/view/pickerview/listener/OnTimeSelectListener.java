/*
 * Fired once when the confirm button is pressed, just before the picker closes.
 */
package com.milero.cftvpro.view.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择器确认回调: v is the view that was passed to show(v).
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
