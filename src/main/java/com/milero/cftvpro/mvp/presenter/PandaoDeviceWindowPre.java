/*
 * Presenter for a single video window that forwards each request to its own
 * PandaDeviceVideoPlayer. Every call names the stream by packetInfo and channelID. initPlayer
 * registers the window's Surface for that stream, and the open, stop, quality and alarm calls then
 * act on the same key. Integer results come straight from the player.
 */
package com.milero.cftvpro.mvp.presenter;

import android.content.Context;
import android.view.Surface;

import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.mvp.view.PandaDeviceWindowInterfase;
import com.milero.cftvpro.nativeFuntion.PandaDeviceVideoPlayer;

/**
 *  显示单个视频窗口的预览Presenter
 */

public class PandaoDeviceWindowPre {

    private PandaDeviceWindowInterfase mPlayWindowInterface;
    /**
     * One player per presenter, used for every stream this window addresses.
     */
    private final PandaDeviceVideoPlayer pandaDeviceVideoPlayer = new PandaDeviceVideoPlayer();

    public PandaoDeviceWindowPre(PandaDeviceWindowInterfase miface, Context context) {
        mPlayWindowInterface=miface;
    }

    public void initPlayer(String packetInfo, int channelID, Surface mSurface) {
        // Binds the Surface to the device and channel so later openVideo calls for the same key
        // can render into it.
        pandaDeviceVideoPlayer.registerDeviceInfo(mSurface,packetInfo,channelID);
    }

    public void openVideo(String packetInfo, int channelID ) {
        // The decoding mode is read on every open from the "hardDecod" preferences, key
        // "hardDecodFlag". It defaults to true when the key has never been written.
        boolean mHardDecod = MyApplication.getContext().getSharedPreferences("hardDecod", Context.MODE_PRIVATE).getBoolean("hardDecodFlag", true);
        pandaDeviceVideoPlayer.openVideo(packetInfo, channelID,mHardDecod);
    }

    public void StopVideo(String packetInfo, int channelID) {
        pandaDeviceVideoPlayer.stopVideo(packetInfo, channelID);
    }

    public void setDetecFaceImgPath(String packetInfo, int channelID ,String imgPath){
        pandaDeviceVideoPlayer.setDetecFaceImgPath(packetInfo, channelID ,imgPath);
    }

    public void setQuality(String packetInfo, int channelID, int wReceiver) {
        pandaDeviceVideoPlayer.setQuality(packetInfo,channelID,wReceiver);
    }

    public int getQuality(String packetInfo, int channelID){
        return pandaDeviceVideoPlayer.getQuality(packetInfo, channelID);
    }

    public int getStreamNumber(String packetInfo, int channelID){
        return pandaDeviceVideoPlayer.getStreamNumber(packetInfo, channelID);
    }

    public int getDeviceAlarmNum(String packetInfo, int channelID){
        return pandaDeviceVideoPlayer.getDeviceAlarmNum(packetInfo, channelID);
    }

    //控制告警输出
    public int controlAlarmOutPut(String packetInfo, int channelID,
                                  int index, int state){
        return pandaDeviceVideoPlayer.controlAlarmOutPut(packetInfo, channelID,index, state);
    }

    //获取设备已有限制
    public int getDeviceHasLimit(String packetInfo, int channelID,int index){
        return pandaDeviceVideoPlayer.getDeviceHasLimit(packetInfo, channelID,index);
    }
}
