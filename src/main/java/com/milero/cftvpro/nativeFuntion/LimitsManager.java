/*
 * Declares native permission calls: reading and writing a limits file, setting the user and
 * account types, and asking for default or per-device limits as int results.
 */
package com.milero.cftvpro.nativeFuntion;

public class LimitsManager {

    public native String readLimits(String path);
    public native int writeLimits(String strFile, String strContent);
    public native void setUserType(int usertype);
    public native void setAccType(int acctype);
    public native int getUserHasDefaultLimit(int limitType);
    public native int getDeviceHasLimit(String deviceId, int  type, int limitType);
}
