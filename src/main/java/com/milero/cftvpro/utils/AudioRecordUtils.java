/*
 * Captures microphone audio as 8 kHz mono 16-bit PCM, streams it through native talkback calls and
 * shows a volume level on the first registered MainActivity. startRecording opens talkback, builds
 * a fresh AudioRecord and starts a pool thread that reads 1920-byte chunks and sends each one
 * while isRecording stays true. stopRecording closes talkback, clears the flag, releases the
 * recorder and clears the volume display. The flag, the recorder and the shared buffer are used
 * both by the caller's thread and by the pool thread.
 */
package com.milero.cftvpro.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.milero.cftvpro.activity.ActivityManager.MainActivityManager;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;

import java.util.ArrayList;

public class AudioRecordUtils {
    private static AudioRecordUtils audioRecordUtils = new AudioRecordUtils();
    private AudioRecordUtils(){

    }
    public static AudioRecordUtils getInstant(){
        return audioRecordUtils;
    }
    /** 录音器 */
    private AudioRecord mAudioRecord = null;
    /** 是否录音中 */
    private boolean isRecording = false;
    /** 音频数据缓冲区 */
    private byte[] mAudioData;
    /** create thread pool */
    private ThreadPoolProxy createNormalPoolProxy= ThreadPoolProxyFactory.createNormalPoolProxy();
    /** 音频大小(byte数组作为参数的地方大小集合无法修改) */
    private int readSize = 1;

    /**
     * 初始化对讲(录音)
     * */

    private void initData() {
        isRecording = false;
        //销毁原始数据
        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }
        if (mAudioRecord == null) {
            /** 设置缓冲区大小 */
            mAudioData = new byte[1920];
            // At 2 bytes per sample, 1920 bytes is 960 samples, which at 8000 samples per second
            // is 120 ms of audio per read; the same value is also used as the recorder's buffer
            // size.
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION	, 8000, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, 1920);
        }
    }
    /**
     * 开始录音
     */
    public void startRecording(final String n_DeviceId, final int n_ChannelId) {
        if (isRecording){
            return;
        }
        /** 初始化打开对讲 */
        openTalkBack(n_DeviceId,n_ChannelId);
        /** 初始化AudioRecord */
        initData();
        if (isRecording){
            return;
        }
        // Talkback is opened before the recorder is built, so it is closed again on an early
        // return here.
        if (mAudioRecord == null || mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED){
            if (mAudioRecord != null) {
                mAudioRecord.release();
                mAudioRecord = null;
            }
            closeTalkBack(n_DeviceId, n_ChannelId);
            return;
        }
        isRecording = true;
        mAudioRecord.startRecording();
        /** 更新音量UI */
        updateMicStatus();
        /** 发送音频数据 */
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                /** 循环发送录音数据 */
                try {
                    while (isRecording){
                        // read returns the number of bytes read or a negative error code, so only
                        // positive results are sent; the whole buffer array is passed to the
                        // native call.
                        readSize = mAudioRecord.read(mAudioData, 0, mAudioData.length);
                        if (readSize > 0 ){
                            /** 将音频数据发送出去 */
                            sendTalkBackData(n_DeviceId,n_ChannelId,mAudioData);
                        }
                    }
                }catch(Exception e){
                    // Any exception ends the loop and the thread, and is only printed.
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 停止录音
     */
    public void stopRecording(final String n_DeviceId,final int n_ChannelId) {
        if (!isRecording){
            return;
        }
        if (mAudioRecord == null){
            return;
        }

        //关闭对讲
        closeTalkBack(n_DeviceId, n_ChannelId);

        // Clearing the flag lets the pool loop and the mic timer stop at their next check.
        isRecording = false;
        //停止录音
        mAudioRecord.stop();
        //释放资源
        mAudioRecord.release();
        mAudioRecord = null;

        if (mHandler != null) {
            mHandler.removeCallbacks(mUpdateMicStatusTimer);
        }
        //第一时间清空UI状态
        ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
        // Passing null clears the volume display right away instead of waiting for a timer tick.
        if (mainActivityList.size() > 0) { mainActivityList.get(0).upDataAudioDB(null); }

    }
    /** Handle */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /** 如果录音了就调用方法 */
    private Runnable mUpdateMicStatusTimer = new Runnable() {

        @Override
        public void run() {
            if (!isRecording) { return; }
            updateMicStatus();
        }

    };
    /**
     * 更新麦克风状态
     *
     */
    private void updateMicStatus() {
        //初始化
        long ration = 0;
        // Squares of the signed byte values are summed over the full buffer rather than over
        // readSize bytes, then divided by readSize and passed to log10; an all-zero buffer gives
        // 0, and log10(0) is shown as "-Infinity".
        for(int i=0; i<mAudioData.length; i++) {
            //单个字节的平方
            ration += mAudioData[i] * mAudioData[i];
        }
        //log10(0) 为负无穷大
        float db = (float) Math.log10(ration / (double) (readSize));
        ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
        //刷新UI
        if (mainActivityList.size() > 0){
         mainActivityList.get(0).upDataAudioDB(db+"");
        }
        if (mHandler != null) {
            // Reposts itself every 200 ms through mUpdateMicStatusTimer until isRecording is
            // false; stopRecording also removes any pending post.
            mHandler.postDelayed(mUpdateMicStatusTimer, 200);
        }
    }
    /** 初始化对讲(录音) */
    private native void openTalkBack(String n_DeviceId, int n_ChannelId);
    /** 发送音频数据 */
    private native void sendTalkBackData(String n_DeviceId, int n_ChannelId, byte[] n_Buff);
    /** 关闭对讲(录音) */
    private native void closeTalkBack(String n_DeviceId, int n_ChannelId);
}
