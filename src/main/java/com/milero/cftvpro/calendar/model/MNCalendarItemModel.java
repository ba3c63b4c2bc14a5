/*
 * Holds one calendar cell, which pairs a Date with its Lunar value and carries a public show flag.
 */
package com.milero.cftvpro.calendar.model;

import java.util.Date;

//日历数据Model
public class MNCalendarItemModel {

    private Date mDate;
    private Lunar mLunar;
    /**
     * Read and written directly, not through accessors, and false under both constructors until
     * set.
     */
    public boolean mIsShow = false;

    public MNCalendarItemModel() {

    }

    public MNCalendarItemModel(Date date, Lunar lunar) {
        this.mDate = date;
        this.mLunar = lunar;

    }

    public Date getDate() {
        return mDate;
    }

    public void setDate(Date date) {
        this.mDate = date;
    }

    public Lunar getLunar() {
        return mLunar;
    }

    public void setLunar(Lunar lunar) {
        this.mLunar = lunar;
    }

}
