/*
 * Declares public native calls for a Panda device's video: surface registration, open and stop,
 * alarm output control, stream number, quality get and set, alarm count, a face-image path and a
 * limit query. Unlike LiveVideoPlayer, it has no singleton, pool or wrappers, so callers can
 * create instances and pass arguments in the native order.
 */
package com.milero.cftvpro.nativeFuntion;

import android.view.Surface;

public class PandaDeviceVideoPlayer {

    public native int registerDeviceInfo(Surface surface, String deviceId, int nChannbleID);
    public native int openVideo(String deviceID, int nChannelID, boolean isSoftcode);
    public native void stopVideo(String deviceID, int nChannelID);
    public native int controlAlarmOutPut(String deviceId, int channelId, int opeType, int alarmType);
    public native int getStreamNumber(String p_strDeviceID, int p_nChannelID);
    public native int getQuality(String p_strDeviceID, int p_nChannelID);
    /**
     * Returns void here, while LiveVideoPlayer's native setQuality returns an int.
     */
    public native void setQuality(String p_strDeviceID, int p_nChannelID, int p_nQuality);
    public native int getDeviceAlarmNum(String deviceId, int channelId);
    /**
     * Takes the device, the channel and a path string, and returns nothing.
     */
    public native void setDetecFaceImgPath(String strDeviceID, int nChannel, String strDetecFacePath);
    public native int getDeviceHasLimit(String deviceId, int channelId, int limitId);

}
