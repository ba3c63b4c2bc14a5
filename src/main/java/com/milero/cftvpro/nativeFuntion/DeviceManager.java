/*
 * Declares the app's native device-management entry points: app and phone settings, device
 * registration, add, modify and delete, configuration getters and setters that exchange strings,
 * Wi-Fi, upgrade, push, password encoding, and local device-group files. Nothing runs in Java, and
 * the class holds no Java-side state, so each result is whatever the native code returns. Most
 * getters return a String payload, and the configuration setters such as setBlindParam,
 * setWIFIParam and setMotParam return an int result.
 */
package com.milero.cftvpro.nativeFuntion;

public class DeviceManager {

    public native void setAPPInBackGround(boolean binbackground);
    public native void setPhoneUUID(String strUUID);
    public native void setVideoQualityFilePath(String strPath);
    public native void setUpgradeFilePath(String path);
    public native void setWhetherDisplayThumbnailFlag(boolean bTrue);
    /**
     * Takes the device ID, the user name and password, and a local app-info string, and returns
     * the native result as a String.
     */
    public native String RegisterDeviceManagerInfo(String deviceId, String userName, String password, String localAPKInfo);
    public native void writeAppInfo(String key, String value);
    public native String readAppInfo(String key);
    public native void registerDeleteDeviceInfo(String key);
    /**
     * Takes a single string describing the device's network and returns an int from native code.
     */
    public native int JudgeAddDeviceIsOnline(String deviceNetInfo);
    public native void setCloseFlag(String strDevicID);
    public native String getAlarmDeviceInfo(String strDeviceID, int nAlarmCount);
    public native void stopDeviceStatusThread();
    public native int setDiskAlarmPara(String strDeviceID, String strDeviceInfo);
    public native void closeAllDevice();
    /**
     * getDiskAlarmPara needs an HTTP port as its second argument; getHttpPort is the declared call
     * that returns one from a device ID and a socket port.
     */
    public native String getDiskAlarmPara(String strDeviceID, int nHttpPort);
    public native int getHttpPort(String strDeviceID, int nSocketPort);
    public native String SearchDevice();
    public native String getIaPerimeterOrSvfAbility(String deviceId, int port, int capabilityCode);
    public native int getIsFaceDevice(String deviceId);
    public native String getDayAndNightMode(String deviceId, int dayAndNightType);
    public native int setAlarmInfoShow(int alarmType, String deviceId, int isAppShowOpen);
    public native int DeleteDevice(String deviceId);
    public native String getUpgradeFileList();
    public native int setMotParam(String deviceId, int type, String paramContent);
    public native String getIaPerimeterOrSvfParam(String deviceId, int channel, int type);
    public native int setIPCDev(String deviceId, String xml, int type);
    /**
     * The upgrade calls work on the same device ID: a P2P port is fetched as an int, an upgrade
     * flag is set as a boolean, and the port is released with an upgrade ID and an int flag.
     */
    public native int getWebSocketPort(String deviceId, int port, int ability);
    public native int getUpgradeP2PPort(String deviceId);
    public native int setWIFIParam(String deviceId, int type, String strXMLOut);
    public native void setUpgradeFlag(String deviceId, boolean flag);
    public native void deleteUpgradeP2PPort(String upgradeId, int UpgradeFlag);
    public native String getIPCDevParam(String deviceId, int nType, int nChannelID);
    public native int modifyDevicePassword(String deviceId, String deviceUserInfo);
    public native String getDeviceOtherInfoByID(String deviceId, int type);
    public native String getWIFIList(String deviceId, int port);
    public native String getWIFIAddr();
    public native String getBlindParam(String deviceId, int port);
    public native int setBlindParam(String deviceId, String blindParamXML, int port);
    public native int resetDevice(String deviceId, int port);
    public native int rebootDevice(String deviceId, int port);
    public native void setAPNSClientID(int type, String deviceId);
    public native int setDeviceAPPPush(String deviceId, int type);
    public native String addDevice(String deviceId);
    public native int Modify(String deviceId);
    /**
     * Three password transforms are declared: an encode and decode pair and getBase64PassWd, each
     * mapping one String to another in native code.
     */
    public native String getBase64PasswdEnc(String passwd);
    public native String getBase64PasswdDec(String passwdEnc);
    public native String getBase64PassWd(String passwd);
    public native String getBase64LocalDeviceGroup(String localDeviceGroup, String platformAppName);
    public native String OperatorPrivilegeUser(String deviceId, String operator);
    public native void setXmltoJson(String strXml, String strJson);


    /**
     * These setters take their configuration as a string, named as XML by the parameters, and
     * return an int result.
     */
    public native int setIaPerimeterOrSvfParam(String deviceId, int channel, int type, String strXMLOut);
    public native int setDayAndNightInfo(String deviceId, int savType, String strDayNightConfigXML);
    public native int saveAppPlatformFile(String deviceId, String fileName, String fileContent);
    public native int getLocalDeviceNumber(String saveFileName);
    /**
     * The group calls link a device ID to a group device ID; the two write calls move data in
     * opposite directions between an app-platform file and the local device group, and the second
     * one takes an extra key code.
     */
    public native int deleteDeviceOfGroupID(String strDeviceID, String groupDeviceID, int status);
    public native int writeAppPlatformFileToLocalDeviceGroup(String groupDeviceID, String strDeviceID, String userList, String platformAppName);
    public native int writeLocalDeviceGroupToAppPlatformFile(String deviceId, String fileName, String fileContent, String keyCode);
    public native int getAppPlatformDeviceNumber(String groupDeviceID);
    public native String getMotParam(String deviceId, int channel);

}
