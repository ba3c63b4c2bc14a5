/*
 * Holds app-wide settings: a user type and language code, nested AlarmNotify and InviewUser
 * objects, and a set of on/off options kept as strings. Accessors only store and return values, so
 * defaults come from Java: ints read 0, and objects and strings read null until set.
 */
package com.milero.cftvpro.bean.initAppInfo;

public class AppInfo {


    /**
     * userType : 10
     * currentLanguage : -1
     * alarmNotify : {"apnsPush":"false","appNotify":"false","appRedNote":"false"}
     * isHardDecod : true
     * autoPlayFavoriteDevice : false
     * phoneFlowUseAlert : false
     * videoFlowShow : false
     * videoBottomBarText : true
     */

    private int userType;
    /**
     * The sample shows currentLanguage as -1, but an instance never set reads 0, so this class
     * cannot tell an unset field from a stored 0.
     */
    private int currentLanguage;
    /**
     * alarmNotify is a separate object; if it was never set, getAlarmNotify returns null and its
     * switches cannot be read through it.
     */
    private AlarmNotify alarmNotify;
    private InviewUser inviewUser;
    /**
     * The sample lists isHardDecod and the following options as bare true or false, yet the fields
     * are strings, so values are held as text such as "true" and must be compared as strings.
     */
    private String isHardDecod;
    private String autoPlayFavoriteDevice;
    private String phoneFlowUseAlert;
    private String videoFlowShow;
    private String videoBottomBarText;
    /**
     * openAuthID, backgroundPushAudio and whetherDisplayThumbnail do not appear in the sample and
     * stay null unless their setters are called.
     */
    private String openAuthID;
    private String backgroundPushAudio;
    private String whetherDisplayThumbnail;

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserType() {
        return userType;
    }

    public void setCurrentLanguage(int currentLanguage) {
        this.currentLanguage = currentLanguage;
    }

    public int getCurrentLanguage() {
        return currentLanguage;
    }

    public void setAlarmNotify(AlarmNotify alarmNotify) {
        this.alarmNotify = alarmNotify;
    }

    public AlarmNotify getAlarmNotify() {
        return alarmNotify;
    }

    public void setInviewUser(InviewUser inviewUser) {
        this.inviewUser = inviewUser;
    }

    public InviewUser getInviewUser() {
        return inviewUser;
    }

    public void setIsHardDecod(String isHardDecod) {
        this.isHardDecod = isHardDecod;
    }

    public String getIsHardDecod() {
        return isHardDecod;
    }

    public void setAutoPlayFavoriteDevice(String autoPlayFavoriteDevice) {
        this.autoPlayFavoriteDevice = autoPlayFavoriteDevice;
    }

    public String getAutoPlayFavoriteDevice() {
        return autoPlayFavoriteDevice;
    }

    public void setPhoneFlowUseAlert(String phoneFlowUseAlert) {
        this.phoneFlowUseAlert = phoneFlowUseAlert;
    }

    public String getPhoneFlowUseAlert() {
        return phoneFlowUseAlert;
    }

    public void setVideoFlowShow(String videoFlowShow) {
        this.videoFlowShow = videoFlowShow;
    }

    public String getVideoFlowShow() {
        return videoFlowShow;
    }

    public void setVideoBottomBarText(String videoBottomBarText) {
        this.videoBottomBarText = videoBottomBarText;
    }

    public String getVideoBottomBarText() {
        return videoBottomBarText;
    }

    public String getOpenAuthID() {
        return openAuthID;
    }

    public void setOpenAuthID(String openAuthID) {
        this.openAuthID = openAuthID;
    }

    public String getBackgroundPushAudio() {
        return backgroundPushAudio;
    }

    public void setBackgroundPushAudio(String backgroundPushAudio) {
        this.backgroundPushAudio = backgroundPushAudio;
    }

    public String getWhetherDisplayThumbnail() {
        return whetherDisplayThumbnail;
    }

    public void setWhetherDisplayThumbnail(String whetherDisplayThumbnail) {
        this.whetherDisplayThumbnail = whetherDisplayThumbnail;
    }
}
