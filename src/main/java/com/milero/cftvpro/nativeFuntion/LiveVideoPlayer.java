/*
 * Singleton wrapper over native live-video calls. Private natives are exposed through public
 * wrappers that forward the call, often reordering the arguments; stopRecord(channel, device), for
 * example, forwards to stopRecord(device, channel). The calls after the wrappers are declared
 * public native and are used directly. Both open paths read the hardDecod preferences before
 * opening, and only ThreeDimensionalLocation runs its native call on a pooled background thread.
 * The instance is built at class load, so the pool exists before the first call.
 */
package com.milero.cftvpro.nativeFuntion;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Surface;

import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.view.LiveVideoSurface;

public class LiveVideoPlayer {

    /**
     * Obtained once in the constructor and used only by ThreeDimensionalLocation, which runs its
     * native call off the caller's thread.
     */
    private ThreadPoolProxy createNormalPoolProxy;
    /**
     * Created during class initialisation, which the JVM runs once, so getInstant needs no locking
     * and returns a non-null instance.
     */
    private static LiveVideoPlayer mLiveVideoPlayer = new LiveVideoPlayer();

    /**
     * Private so instances come only from getInstant; it sets up the normal pool proxy that the
     * class shares.
     */
    private LiveVideoPlayer() {

        createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    }

    public static LiveVideoPlayer getInstant() {

        return mLiveVideoPlayer;
    }

    /**
     * The private natives below are reached only through the public wrappers further down. Several
     * share a name with their wrapper and differ only in the order of parameter types, so Java
     * overload resolution picks one by argument order. Inside this class, resetSurface(channel,
     * device) calls the native directly, while resetSurface(device, channel) goes through the
     * wrapper. Outside the class the private overloads are not visible.
     */
    private native int registerDeviceInfo(Surface surface, String deviceId, int nChannbleID);
    private native int openVideo(String deviceID, int nChannelID, boolean isSoftcode);
    private native int OpenTWVideo(String deviceID, int nChannelID, boolean isSoftcode, boolean bTWFlag);
    private native void stopVideo(String deviceID, int nChannelID);
    /**
     * Declared as (channel, device); the public resetSurface(device, channel) overload is told
     * apart from it only by that order.
     */
    private native int resetSurface(int nChannelID, String p_strDeviceID);
    /**
     * Takes the file name first; the public overload takes (device, channel, file, status) and
     * reorders into this form.
     */
    private native int startRecord(String fileType, String p_strDeviceID, int nChannelID, String recordStatus);
    private native void stopRecord(String p_strDeviceID, int nChannelID);
    /**
     * The private form is (device, channel, quality) and the public wrapper is (channel, device,
     * quality); both return the same int.
     */
    private native int setQuality(String p_strDeviceID, int p_nChannelID, int p_nQuality);
    private native int movePTZ(String p_strDeviceID, int p_nChannelID, double p_x, double p_y);
    private native int stopPTZ(String p_strDeviceID, int p_nChannelID);
    private native int closePTZ(String p_strDeviceID, int p_nChannelID);
    private native int threeDimensionalLocation(String p_strDeviceID, int p_nChannelID, int p_nX, int p_nY, int zoomRate);
    private native int startAudio(String p_strDeviceID, int p_nChannelID);
    private native int stopAudio(String p_strDeviceID, int p_nChannelID);
    private native int capture(String strFileName, String p_strDeviceID, int p_nChannelID);
    private native void SetFishDisplayMode(String p_strDeviceID, int p_nChannelID, int p_nMode);
    private native void ChangeImageWithCoordParam(String p_strDeviceID, int p_nChannelID, float x, float y, int width);
    private native void DoubleClicks(String p_strDeviceID, int p_nChannelID);
    private native void SetCruise(String p_strDeviceID, int p_nChannelID, boolean p_bCruise);
    private native int Zoom(String p_strDeviceID, int p_nChannelID, int p_nZommSpeed);
    private native void electronicAmplification(String p_strDeviceID, int p_nChannelID, float x, float y, int height, float width);
    private native int getDeviceAlarmNum(String deviceId, int channelId);
    private native int controlAlarmOutPut(String deviceId, int channelId, int opeType, int alarmType);
    private native int openPTZ(String p_strDeviceID, int p_nChannelID);
    private native int openFishEye(String strDevicdeId, int nChannelID, boolean bIsSoftCodeO);//打开鱼眼
    private native String getVideoParam(String p_strDeviceID, int p_nChannelID, int type);
    private native int setVideoParam(String p_strDeviceID, int p_nChannelID, String strXml);
    private native int getStreamNumber(String p_strDeviceID, int p_nChannelID);
    private native int getVideoQuality(String p_strDeviceID, int p_nChannelID);
    private native void OnPinchGrs(String deviceId, int status, int width, float i);

    /**
     * Passes the Surface from the sfh holder of the given LiveVideoSurface to native registration.
     * If liveVideoSurface or its sfh field is null, this throws a NullPointerException.
     */
    public int registerPlayInfor(LiveVideoSurface liveVideoSurface, String strDeviceID, int nChannelID) {

        return registerDeviceInfo(liveVideoSurface.sfh.getSurface(), strDeviceID, nChannelID);
    }

    /**
     * The native int from openVideo is not passed on, and this always returns 0.
     */
    public int OpenVideo(String strDeviceID, int nChannelID) {

        // The preferences are looked up on every open, so a changed flag takes effect on the next
        // open; MyApplication.getContext() must return a usable context at this point.
        SharedPreferences hardDecod = MyApplication.getContext().getSharedPreferences("hardDecod", Context.MODE_PRIVATE);
        // Example: with nothing stored, the default gives true, so isSoftcode is true; after false
        // is stored under hardDecodFlag, the next open passes false.
        boolean isSoftcode = hardDecod.getBoolean("hardDecodFlag", true);

        openVideo(strDeviceID, nChannelID, isSoftcode);
        return 0;
    }

    public void StopVideo(String strDeviceID, int nChannelID) {

        stopVideo(strDeviceID, nChannelID);
    }

    /**
     * Public (device, channel) form that forwards to the native (channel, device) form; the int
     * result is dropped.
     */
    public void resetSurface(String strDeviceID, int nChannelID) {

        resetSurface(nChannelID, strDeviceID);
    }

    /**
     * Reorders into the native's (file, device, channel, status) order and returns its int
     * unchanged.
     */
    public int startRecord(String strDeviceID, int nChannelID, String strFileName, String recordStatus) {

        return startRecord(strFileName, strDeviceID, nChannelID, recordStatus);
    }

    /**
     * Takes the channel first, the reverse of StopVideo, and forwards as (device, channel).
     */
    public void stopRecord(int nChannelID, String strDeviceID) {

        stopRecord(strDeviceID, nChannelID);
    }

    public int setQuality(int nChannelID, String strDeviceID, int nQuality) {

        return setQuality(strDeviceID, nChannelID, nQuality);
    }

    /**
     * OpenPTZ, MovePTZ and StopPTZ keep the argument order and return the native int; ClosePTZ
     * drops it.
     */
    public int OpenPTZ(String strDeviceID, int nChannelID) {

        return openPTZ(strDeviceID, nChannelID);
    }

    /**
     * x and y pass through unchanged as doubles; any scaling or range check is left to the native
     * side.
     */
    public int MovePTZ(String strDeviceID, int nChannelID, double x, double y) {

        return movePTZ(strDeviceID, nChannelID, x, y);
    }

    public int StopPTZ(String strDeviceID, int nChannelID) {

        return stopPTZ(strDeviceID, nChannelID);
    }

    public void ClosePTZ(String strDeviceID, int nChannelID) {

        closePTZ(strDeviceID, nChannelID);
    }

    /**
     * The audio, stream-number, quality and capture wrappers take the channel before the device. A
     * call from outside the class in device-first order does not compile, because the matching
     * native overload is private.
     */
    public int startAudio(int nChannelID, String strDeviceID) {

        return startAudio(strDeviceID, nChannelID);
    }

    public int stopAudio(int nChannelID, String strDeviceID) {

        return stopAudio(strDeviceID, nChannelID);
    }

    public int getStreamNumber(int nChannelID, String strDeviceID) {

        return getStreamNumber(strDeviceID, nChannelID);
    }

    /**
     * Reads through the native getVideoQuality, so the public and native names differ here.
     */
    public int getQuality(int nChannelID, String strDeviceID) {

        return getVideoQuality(strDeviceID, nChannelID);
    }

    /**
     * The native capture wants the file name first; this wrapper takes (channel, device, file) and
     * reorders.
     */
    public int capture(int nChannelID, String strDeviceID, String strFileName) {

        return capture(strFileName, strDeviceID, nChannelID);
    }

    /**
     * bIsOpen fills the native's third parameter, which the declaration names bIsSoftCodeO; the
     * native int is dropped.
     */
    public void OpenFishEye(String strDeviceID, int nChannelID, boolean bIsOpen){

        openFishEye(strDeviceID, nChannelID, bIsOpen);
    }

    /**
     * nWinIndex is forwarded as the native's mode argument.
     */
    public void setFishDisplayMode(String strDeviceID, int nChannelID, int nWinIndex) {

        SetFishDisplayMode(strDeviceID, nChannelID, nWinIndex);
    }

    public void changeImageWithCoordParam(String strDeviceID, int nChannelID, float x, float y, int width) {

        ChangeImageWithCoordParam(strDeviceID, nChannelID, x, y, width);
    }

    public void doubleClicks(String strDeviceID, int nChannelID) {

        DoubleClicks(strDeviceID, nChannelID);
    }

    /**
     * nChannelID fills the native's second parameter, which is declared there as status.
     */
    public void onPinchGrs(String strDeviceID, int nChannelID, int width, float i) {
        OnPinchGrs(strDeviceID, nChannelID, width, i);
    }

    public void setCruise(String strDeviceID, int nChannelID, boolean bCruise) {

        SetCruise(strDeviceID, nChannelID, bCruise);
    }

    public int zoom(String strDeviceID, int nChannelID, int nZommSpeed) {

        return Zoom(strDeviceID, nChannelID, nZommSpeed);
    }

    /**
     * The argument order is kept; height is an int and width a float, matching the native
     * declaration.
     */
    public void ElectronicAmplification(String strDeviceID, int nChannelID, float x, float y, int height, float width) {

        electronicAmplification(strDeviceID, nChannelID, x, y, height, width);
    }

    public String GetVideoParam(String p_strDeviceID, int p_nChannelID, int type){

        return getVideoParam(p_strDeviceID, p_nChannelID, type);
    }

    public int SetVideoParam(String p_strDeviceID, int p_nChannelID, String strXml){

        return setVideoParam(p_strDeviceID, p_nChannelID, strXml);
    }

    /**
     * Submits the native call to the pool and returns at once, so the caller gets no result and
     * the call runs later on a pool thread. The anonymous Runnable can capture the parameters
     * because they are effectively final.
     */
    public void ThreeDimensionalLocation(String p_strDeviceID, int p_nChannelID, int p_nX, int p_nY, int zoomRate){

        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {

                threeDimensionalLocation(p_strDeviceID, p_nChannelID, p_nX, p_nY, zoomRate);
            }
        });
    }

    public int GetDeviceAlarmNum(String strDeviceID, int nChannelID){

        return getDeviceAlarmNum(strDeviceID, nChannelID);
    }

    public int ControlAlarmOutPut(String strDeviceID, int nChannelID, int ouTType, int alarmType) {

        return controlAlarmOutPut(strDeviceID, nChannelID, ouTType, alarmType);
    }

    /**
     * Does the same preference read as OpenVideo, then passes bTWFlag as a fourth argument; the
     * native result is dropped and 0 is returned.
     */
    public int openTWVideo(String strDeviceID, int nChannelID, boolean bTWFlag) {

        SharedPreferences hardDecod = MyApplication.getContext().getSharedPreferences("hardDecod", Context.MODE_PRIVATE);
        boolean isSoftcode = hardDecod.getBoolean("hardDecodFlag", true);

        OpenTWVideo(strDeviceID, nChannelID, isSoftcode, bTWFlag);
        return 0;
    }

    /**
     * The remaining natives are public and called directly, with the device ID first and then the
     * channel where both appear; there is no wrapper and no reordering.
     */
    public native String getDeviceIsSuppert(String deviceId);
    public native int openUS46Video(String deviceId, int channelId, boolean isSoftcode, int videoType);
    public native int getIntercomCapability(String deviceId, int channelId);
    public native int getDeviceHasLimit(String deviceId, int channelId, int limitId);
    /**
     * The presets use the same (device, channel, preset) shape as VideoPlayWindowInterfase's
     * preset methods, which name the third argument presetnum.
     */
    public native int presetPTZSet(String deviceId, int channelId, int presetId, String presetName);
    public native int presetPTZCall(String deviceId, int channelId, int presetId);
    public native int presetPTZDelete(String deviceId, int channelId, int presetId);
    public native int getIsFaceDevice(String deviceId);
    public native void handleRoateMatrix(String deviceId, int channel, float[] rotateMatrix);
    public native void handleRoateGravity(String deviceId, int channel, int rotateType);
    public native void handleRoateVR(String deviceId, int channel, int rotateType);
    public native int setPanoramicMode(String deviceId, int channel, int model);
    public native int setPlayMode(String deviceId, int channel, int model);
    public native int set_auto_rotate(String deviceId, int channel, int onOFF);
    /**
     * Takes an int state with the current point and the previous point, preX and preY, as floats.
     */
    public native int handlePanoramicGesture(String deviceId, int channel, int state, float x, float y, float preX, float preY);
    public native int handlePanoramicScale(String deviceId, int channel, float scale);
    public native void setSnapPath(String deviceId, int channel, String strPath);
    /**
     * The ptz and pzt controls take an int nType chosen by the caller; ptzScan takes none. Focus,
     * zoom and iris return an int, while light, defog, brush and scan return nothing.
     */
    public native int ptzFocus(String deviceId, int channel, int nType);
    public native int ptzZoom(String deviceId, int channel, int nType);
    public native int ptzIris(String deviceId, int channel, int nType);
    public native void pztLight(String deviceId, int channel, int nType);
    public native void pztDefog(String deviceId, int channel, int nType);
    public native void ptzBrush(String deviceId, int channel, int nType);
    public native void ptzScan(String deviceId, int channel);
    public native int getPtzReq(String deviceId, int channel);
    
}
