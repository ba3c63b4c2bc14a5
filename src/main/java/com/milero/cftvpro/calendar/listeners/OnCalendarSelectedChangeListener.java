/*
 * Callback that receives the selected Calendar through onSelectedChange.
 */
package com.milero.cftvpro.calendar.listeners;

import java.util.Calendar;

public interface OnCalendarSelectedChangeListener {

    void onSelectedChange(Calendar selectCalendar);
}
