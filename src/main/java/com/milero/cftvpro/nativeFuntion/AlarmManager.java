/*
 * Declares native alarm calls: a paged recent-alarm query, a paged device search with a tag list,
 * the unread count and mark-as-read, delete-all, and stopping the alarm status thread; every body
 * lives in native code.
 */
package com.milero.cftvpro.nativeFuntion;

public class AlarmManager {

    public native String getRecentAlarmFromDB(String pagNumber, int nPerPageCount);
    public native String getAlarmSearchFromDevice(String strDeviceID, int nChannelID, String pagNumber, String strTagList, int nPerPageCount);
    public native int getUnreadNumber();
    public native int setUnreadToRead();
    public native void stopAlarmStatusThread();
    public native int deleteAllAlarm();
}
