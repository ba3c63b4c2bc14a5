/*
 * Pairs a begin and end TimeStruct with an alarm flag; the accessors check neither that both times
 * are set nor that the end follows the begin.
 */
package com.milero.cftvpro.bean;

/**
 * One recorded span on the playback time scale; alarm recordings are flagged so the scale can
 * draw them apart.
 */
public class RecordTimeSegment {
    private TimeStruct recordBeginTime;
    private TimeStruct recordEndTime;
    /**
     * False by default, so a segment counts as a normal recording until setAlarmRecordFlag(true).
     */
    private boolean alarmRecordFlag;

    public TimeStruct getRecordBeginTime() {
        return recordBeginTime;
    }

    public void setRecordBeginTime(TimeStruct recordBeginTime) {
        this.recordBeginTime = recordBeginTime;
    }

    public TimeStruct getRecordEndTime() {
        return recordEndTime;
    }

    public void setRecordEndTime(TimeStruct recordEndTime) {
        this.recordEndTime = recordEndTime;
    }

    public boolean getAlarmRecordFlag() {
        return alarmRecordFlag;
    }

    public void setAlarmRecordFlag(boolean alarmRecordFlag) {
        this.alarmRecordFlag = alarmRecordFlag;
    }
}
