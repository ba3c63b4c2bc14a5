/*
 * Callback pair that reports the Date of a clicked or long-clicked item.
 */
package com.milero.cftvpro.calendar.listeners;

import java.util.Date;

public interface OnCalendarItemClickListener {
    void onClick(Date date);
    void onLongClick(Date date);
}
