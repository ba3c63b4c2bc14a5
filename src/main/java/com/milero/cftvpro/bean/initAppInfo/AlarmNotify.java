/*
 * Holds three notification switches as strings, matching the quoted "false" values in AppInfo's
 * sample. No boolean conversion happens here, so callers compare the text, and each field is null
 * until set.
 */
package com.milero.cftvpro.bean.initAppInfo;

public class AlarmNotify {
    private String apnsPush;
    private String appNotify;
    private String appRedNote;

    public void setApnsPush(String apnsPush) {
        this.apnsPush = apnsPush;
    }

    public String getApnsPush() {
        return apnsPush;
    }

    public void setAppNotify(String appNotify) {
        this.appNotify = appNotify;
    }

    public String getAppNotify() {
        return appNotify;
    }

    public void setAppRedNote(String appRedNote) {
        this.appRedNote = appRedNote;
    }

    public String getAppRedNote() {
        return appRedNote;
    }
}
