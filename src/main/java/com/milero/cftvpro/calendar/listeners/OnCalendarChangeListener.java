/*
 * Callback that receives a Date when onPageChange is called.
 */
package com.milero.cftvpro.calendar.listeners;

import java.util.Date;

public interface OnCalendarChangeListener {
    void onPageChange(Date date);
}
