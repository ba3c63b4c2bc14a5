/*
 * Shared date formatters for day and month strings, plus a tag string for MNCalendar.
 */
package com.milero.cftvpro.calendar.constant;

import java.text.SimpleDateFormat;

public class MNConst {
    public static final SimpleDateFormat sdf_yyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat sdf_yyyy_MM = new SimpleDateFormat("yyyy-MM");
    public static final String TAG = "MNCalendar";

}
