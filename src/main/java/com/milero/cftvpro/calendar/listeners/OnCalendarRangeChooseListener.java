/*
 * Single-method callback that receives one Date through onRangeDate.
 */
package com.milero.cftvpro.calendar.listeners;

import java.util.Date;

public interface OnCalendarRangeChooseListener {
    void onRangeDate(Date dateTime);
}
