/*
 * Eagerly built singleton that declares public native calls for playing recorded video from a
 * device or the cloud: surface registration, open and stop, recording, audio, quality, capture,
 * image and panoramic controls, record lists, play time, speed, seek, pause, resume, download and
 * current time. Every call goes straight to native code, with the device ID before the channel
 * where both appear. There are no Java wrappers and no state besides the instance.
 */
package com.milero.cftvpro.nativeFuntion;

import android.view.Surface;

import com.milero.cftvpro.bean.TimeStruct;

public class PlaybackVideoPlayer {

    /**
     * Created during class initialisation; getInstant returns this single instance, and the
     * private constructor stops any other.
     */
    private static PlaybackVideoPlayer mPlaybackVideoPlayer = new PlaybackVideoPlayer();

    private PlaybackVideoPlayer() {
    }

    public static PlaybackVideoPlayer getInstant() {

        return mPlaybackVideoPlayer;
    }

    /**
     * The cloud and device paths have separate register, open and stop calls, and registering on
     * the cloud path returns nothing.
     */
    public native void registerCloudDeviceInfo(Surface surface, String deviceId, int nChannbleID);
    public native int registerDeviceInfo(Surface surface, String deviceId, int nChannbleID);
    /**
     * Returns void, unlike openVideo, which returns an int; the time argument is a String whose
     * format the native code defines.
     */
    public native void openCloudVideo(String deviceId, int nChannbleID, boolean isSoftcode, String time);
    public native int openVideo(String deviceID, int nChannelID, boolean isSoftcode);
    public native int stopCloudVideo(String deviceId, int nChannbleID);
    public native int stopVideo(String deviceID, int nChannelID);
    public native int resetSurface(String deviceID, int nChannelID);
    /**
     * Uses the same (file, device, channel, status) order as LiveVideoPlayer's private
     * startRecord, but it is public here, so callers must pass that order themselves.
     */
    public native int startRecord(String fileType, String p_strDeviceID, int nChannelID, String recordStatus);
    public native int stopRecord(String p_strDeviceID, int nChannelID);
    public native int openAudio(String p_strDeviceID, int p_nChannelID);
    public native int closeAudio(String p_strDeviceID, int p_nChannelID);
    public native int getStreamNumber(String p_strDeviceID, int p_nChannelID);
    public native int getVideoQuality(String p_strDeviceID, int p_nChannelID);
    /**
     * Quality is set with setVideoQuality and read with getVideoQuality, names that differ from
     * LiveVideoPlayer's public setQuality and getQuality.
     */
    public native int setVideoQuality(String p_strDeviceID, int p_nChannelID, int p_nQuality);
    public native int capture(String strFileName, String p_strDeviceID, int p_nChannelID);

    public native void electronicAmplification(String p_strDeviceID, int p_nChannelID, float x, float y, int height, float width);
    public native void onPinchGrs(String deviceId, int status, int width, float i);
    public native int openUS46Video(String p_strDeviceID, int p_nChannelID, boolean bIsSoftCode, int ntype);
    public native void changeImageWithCoordParam(String strDeviceID, int nChannelID, float x, float y, int width);
    public native void doubleClicks(String strDeviceID, int nChannelID);
    public native void SetCruise(String p_strDeviceID, int p_nChannelID, boolean p_bCruise);
    public native void setFishDisplayMode(String strDeviceID, int nChannelID, int nMode);
    public native void openFishEye(String strDevicdeId, int nChannelID, boolean bIsSoftCodeO); //打开鱼眼
    public native String getDeviceIsSuppert(String strDeviceID);
    public native int getIsFaceDevice(String deviceId);
    public native int handlePanoramicGesture(String strDeviceID, int p_nChannelID, int state, float x, float y, float pdX, float pdY);
    public native int handlePanoramicScale(String strDeviceID, int p_nChannelID, float scale);
    public native int setPanoramicMode(String strDeviceID, int p_nChannelID, int mode);
    public native int getDeviceHasLimit(String deviceId, int channelId, int limitId);
    public native int set_auto_rotate(String deviceId, int channel, int onOFF);
    /**
     * The record lists come back as Strings: by date with a type and an index list, or by day for
     * either the device or the cloud.
     */
    public native String getRecordDateList(String tagDeviceId, int videoChannel, String type, String indexList);
    public native String getDayRecordList(String strDeviceID, int nChannelID, String strDay);
    public native String getCloudDayRecordList(String strDeviceID, int nChannelID, String strDay);
    /**
     * setPlayTime and seek both take a time as a String, while set_pb_video_speed takes an int
     * type.
     */
    public native int setPlayTime(String strDeviceID, int nChannelID, String strTime);
    public native int set_pb_video_speed(String strDeviceID, int nChannelID, int nType);
    public native int seek(String strDeviceID, int nChannelID, String strTime);
    public native int pause(String strDeviceID, int nChannelID);
    public native int resume(String strDeviceID, int nChannelID);
    /**
     * Takes only a device ID, with no channel.
     */
    public native int downloadVideo(String strDeviceID);
    public native void setFramePlay(String strDeviceID, int nChannelID);
    /**
     * Returns a TimeStruct object that the native side creates and fills through JNI.
     */
    public native TimeStruct getCurrentVideoTime(String strDeviceID, int nChannelID);
}
