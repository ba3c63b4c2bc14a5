/*
 * Plain holder for a lunar date: year, month, day and a leap flag.
 */
package com.milero.cftvpro.calendar.model;

public class Lunar {
    /**
     * 农历
     */
    public boolean isLeap;
    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
}
