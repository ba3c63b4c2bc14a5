/*
 * Fired from TimePickerView.onValueChange on every scroll, before anything is confirmed.
 */
package com.milero.cftvpro.view.pickerview.listener;

import java.util.Date;

/**
 * 时间选择器滚动回调: called with the date shown after any field changes.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
