/*
 * Shows one device channel's live video inside an inflated layout and hands every playback and
 * device command to a PandaoDeviceWindowPre, keyed by the stored device ID and channel ID.
 * initPlayer stores the device and channel that openVideo, stopVideo and the query methods later
 * read. ChangeVideoStatus turns result codes into UI state. It switches between the video surface,
 * the refresh button and the progress bar, updates mVideoStatus, and forwards alarm codes to an
 * optional PandaVideoPlayListener.
 */
package com.milero.cftvpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.PandaDeviceActivity;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.EventInfo;
import com.milero.cftvpro.mvp.presenter.PandaoDeviceWindowPre;
import com.milero.cftvpro.mvp.view.PandaDeviceWindowInterfase;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.utils.Util;

import java.lang.ref.WeakReference;

/**
 * 视频窗口
 *
 */
public class PandaVideoWindow extends RelativeLayout implements PandaDeviceWindowInterfase {

    //视频显示
    public LiveVideoSurface mLiveVideoSurface;


    //视频播放状态
    public int mVideoStatus = 11;


    //当前通道对应的设备
    private DeviceInfo mDeiviceInfo;
    //对应的通道
    private DeviceInfo.Channels mChannel;



    /**
     * Label that ChangeVideoStatus makes visible with the no-privilege text for result 200.
     */
    private TextView panda_info_camera_tv;
    /**
     * Refresh button; it shows whenever playback is off or has failed, and tapping it calls
     * openVideo.
     */
    private ImageView panda_video_fresh;
    //上下文
    private WeakReference<Context> contextWeakReference;





    /**
     * 设备操作
     */
    private PandaoDeviceWindowPre pandaoDeviceWindowPre;





    /**
     * Waiting indicator, shown by openVideo and hidden by stopVideo and by most ChangeVideoStatus
     * results.
     */
    private ProgressBar panda_videowindow_progress;
    /**
     * 视频播放监听
     */
    private PandaVideoPlayListener mLiveVideoPlayListener;

    //人脸图片路径
    private String detectFaceImgPath = Util.rootPath + "/ChannelIcon/";

    /**
     * Border view whose background focuseWindow swaps between the selected and unselected shapes.
     */
    private TextView panda_video_edge;

    /**
     * Delegates with null attributes so code-created and XML-inflated windows run the same setup.
     */
    public PandaVideoWindow(Context context) {
        this(context, null);
    }

    /**
     * The weak context must be set before initView, which reads it to get the inflater, and
     * initViewListener must run after initView because it needs panda_video_fresh.
     */
    public PandaVideoWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        //居中
        this.setGravity(Gravity.CENTER);
        //上下文
        contextWeakReference = new WeakReference<Context>(context);

        //创建设备操作对象
        pandaoDeviceWindowPre = new PandaoDeviceWindowPre(null, context);
        //初始化窗口
        initView();
        //初始化监听
        initViewListener();
    }


    /**
     * 窗口初始化
     */
    private void initView() {
        //通过View把layout的布局文件转化成View对象
        LayoutInflater inflater = (LayoutInflater) contextWeakReference.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and attached below with addView, so the window holds the whole
        // layout as its single child.
        View view = inflater.inflate(R.layout.panda_video_window, null);
        //视频显示控件
        mLiveVideoSurface = view.findViewById(R.id.panda_video_surface);

        //刷新
        panda_video_fresh = view.findViewById(R.id.panda_video_fresh);
        //进度条
        panda_videowindow_progress = view.findViewById(R.id.panda_videowindow_progress);
        //窗口文本信息
        panda_info_camera_tv = view.findViewById(R.id.panda_info_camera_tv);

        //选中效果
        panda_video_edge = view.findViewById(R.id.panda_video_edge);
        addView(view);
    }


    /**
     * 获取视频状态
     */
    public int getVideoStatus() {
        return mVideoStatus;

    }

    /**
     * 播放器初始化
     *
     * @param deviceInfo 设备信息
     * @param channels   设备通道
     * @return 始终为0
     */
    public int initPlayer(DeviceInfo deviceInfo, DeviceInfo.Channels channels) {
        // ret is never reassigned, so callers always get 0 whatever branch runs.
        int ret = 0;

        // With either argument null, both surface and refresh button are hidden and the previously
        // stored device and channel are left in place.
        if ((deviceInfo != null) && (channels != null)) {
            //弱引用重置设备信息
            mDeiviceInfo = new WeakReference<DeviceInfo>(deviceInfo).get();
            //弱引用重置通道
            mChannel = new WeakReference<DeviceInfo.Channels>(channels).get();
            //如果该通道未连接
            if (channels.getStatus() == 0) {
                //触发刷新控件
                mLiveVideoSurface.setVisibility(View.GONE);
                // A status of 0 skips player setup entirely; the user must tap refresh, which runs
                // openVideo.
                panda_video_fresh.setVisibility(View.VISIBLE);
            } else {
                //播放器初始化
                pandaoDeviceWindowPre.initPlayer(mDeiviceInfo.getID(), mChannel.getID(), mLiveVideoSurface.sfh.getSurface());
                // Face detection images for this device and channel go under Util.rootPath plus
                // "/ChannelIcon/"; it is set only after the player is initialised.
                pandaoDeviceWindowPre.setDetecFaceImgPath(mDeiviceInfo.getID(), mChannel.getID(), detectFaceImgPath);
                //更改状态
                mVideoStatus = 11;
            }
        }else{
            mLiveVideoSurface.setVisibility(View.GONE);
            panda_video_fresh.setVisibility(View.GONE);
        }
        return ret;
    }

    /**
     * 初始化监听
     */
    public void initViewListener() {
        // The click only retries through openVideo, so the same device and channel checks apply.
        panda_video_fresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                  openVideo();
            }
        });
    }

    /**
     * 打开视频
     *
     */
    public void openVideo() {
        //有设备
        if (mDeiviceInfo != null) {
            //通道不存在或在线
            if (mChannel == null || mChannel.getStatus() == 1) {
                // The surface stays hidden while the progress bar shows; only ChangeVideoStatus
                // with result 100 makes it visible again.
                mLiveVideoSurface.setVisibility(View.GONE);
                panda_video_fresh.setVisibility(View.GONE);
                panda_videowindow_progress.setVisibility(View.VISIBLE);
                pandaoDeviceWindowPre.openVideo(mDeiviceInfo.getID(), mChannel.getID());
                return;
            }
        }
        // Reached when there is no device or the channel status is anything other than 1; the user
        // is left with the refresh button.
        mLiveVideoSurface.setVisibility(View.GONE);
        panda_video_fresh.setVisibility(View.VISIBLE);
        panda_videowindow_progress.setVisibility(View.GONE);
    }

    /**
     * 关闭视频
     *
     */
    public void stopVideo() {
        //存在，关闭视频
        if (mDeiviceInfo != null) {
            //通道不存在或在线
            if (mChannel == null || mChannel.getStatus() == 1) {
                // Only the progress bar is hidden here; the surface keeps whatever visibility it
                // had.
                panda_videowindow_progress.setVisibility(View.GONE);
                pandaoDeviceWindowPre.StopVideo(mDeiviceInfo.getID(), mChannel.getID());
                return;
            }
        }
        mLiveVideoSurface.setVisibility(View.GONE);
        panda_video_fresh.setVisibility(View.VISIBLE);
        panda_videowindow_progress.setVisibility(View.GONE);
    }

    /**
     * 获取deviceId
     */
    public String getDeviceId() {
        // Returns null until initPlayer has stored a device.
        if (mDeiviceInfo != null) {
            return mDeiviceInfo.getID();
        }
        return null;
    }

    /**
     * 获取通道Id
     */
    public int getChannelId() {
        // -1 marks that no channel has been stored yet.
        if (mChannel != null) {
            return mChannel.getID();
        }
        return -1;
    }


    /**
     * 改变视频状态
     */
    @Override
    public void ChangeVideoStatus(EventInfo eventInfo) {
        if (eventInfo == null) {
            return;
        }

        // Codes not listed in the switch fall through with no effect.
        int returnResult = eventInfo.getReturnResult();
        switch (returnResult) {
            // Result 200 leaves mVideoStatus unchanged and keeps the surface as it was.
            case 200:
                //权限不足
                panda_videowindow_progress.setVisibility(View.GONE);
                panda_video_fresh.setVisibility(View.VISIBLE);
                //设置图片文字
                panda_info_camera_tv.setVisibility(View.VISIBLE);
                panda_info_camera_tv.setText(UIUtils.getString(R.string.TK_NOPrivilege));

                break;

            //直接关闭视频
            case 102:
                mVideoStatus = 15;
                mLiveVideoSurface.setVisibility(View.GONE);
                panda_video_fresh.setVisibility(View.VISIBLE);
                panda_videowindow_progress.setVisibility(View.GONE);
                break;
            // The only branch that makes the video surface visible.
            case 100:
                //更新视频状态为success
                mVideoStatus = 13;
                //关闭提示，展示视频
                panda_video_fresh.setVisibility(View.GONE);
                panda_videowindow_progress.setVisibility(View.GONE);
                //播放流
                mLiveVideoSurface.setVisibility(View.VISIBLE);
                break;
            case 101:
                //关闭等待
                panda_videowindow_progress.setVisibility(View.GONE);
                //显示刷新按钮
                panda_video_fresh.setVisibility(View.VISIBLE);
                //更新视频状态为失败
                mVideoStatus = 15;
                break;
            // Results 104 and 105 do not touch the progress bar, so it keeps its current
            // visibility.
            case 104:
            case 105:
                //显示刷新按钮，状态置为失败
                panda_video_fresh.setVisibility(View.VISIBLE);
                mVideoStatus = 15;
                break;


            //通知监听方
            case 113:
                // Codes 113 to 116 change no UI; each is passed unchanged to the listener and is
                // dropped when none is set.
                if (mLiveVideoPlayListener != null) {
                    mLiveVideoPlayListener.ioAlarm(113);
                }

                break;

            case 114:
                if (mLiveVideoPlayListener != null) {
                    mLiveVideoPlayListener.ioAlarm(114);
                }

                break;

            case 115:
                if (mLiveVideoPlayListener != null) {
                    mLiveVideoPlayListener.ioAlarm(115);
                }

                break;

            case 116:
                if (mLiveVideoPlayListener != null) {
                    mLiveVideoPlayListener.ioAlarm(116);
                }
                break;
        }

    }


    /**
     * 设置清晰度
     *
     * @param deviceId 设备ID
     * @param channelNo   通道ID
     * @param status     清晰度状态
     */
    @Override
    public void setQuality(String deviceId,int channelNo, int status) {
        // Uses the IDs passed in, not the stored device and channel.
        pandaoDeviceWindowPre.setQuality(deviceId,channelNo, status);
    }

    /**
     * 设置视频窗口选中状态
     *
     * @param pIsSelect 是否选中
     */
    @Override
    public void focuseWindow(boolean pIsSelect) {
        ((PandaDeviceActivity) contextWeakReference.get()).runOnUiThread(new Runnable() {
            // runOnUiThread lets any thread change the border, but the cast means the window must
            // have been built with a PandaDeviceActivity context that is still reachable.
            @Override
            public void run() {
                if (pIsSelect) {
                    panda_video_edge.setBackgroundResource(R.drawable.videowindow_selectshape);
                } else {
                    panda_video_edge.setBackgroundResource(R.drawable.videowindow_unselectshape);
                }
            }
        });
    }


    /**
     * 获取清晰度
     */
    @Override
    public int getQuality() {
        // Reads both stored fields directly, so initPlayer must first have been given a non-null
        // device and channel; the same holds for the three methods below.
        int ret = pandaoDeviceWindowPre.getQuality(mDeiviceInfo.getID(), mChannel.getID());
        return ret;
    }

    /**
     * 获取流数量
     */
    @Override
    public int getStreamNumber() {
        return pandaoDeviceWindowPre.getStreamNumber(mDeiviceInfo.getID(), mChannel.getID());
    }

    /**
     * 获取设备报警数量
     */
    @Override
    public int getDeviceAlarmNum() {
        return pandaoDeviceWindowPre.getDeviceAlarmNum(mDeiviceInfo.getID(), mChannel.getID());
    }

    /**
     * 控制开关量输出
     *
     * @param alarmOutPort   开关量输出端口
     * @param alarmOutAction 开关量输出状态
     */
    @Override
    public int controlAlarmOutPut(int alarmOutPort, int alarmOutAction) {
        // Port and action are passed straight through alongside the stored device and channel IDs.
        return pandaoDeviceWindowPre.controlAlarmOutPut(mDeiviceInfo.getID(), mChannel.getID(),alarmOutPort,alarmOutAction);
    }


    /**
     * 设置视频播放监听接口
     */
    public void setPandaVideoPlayListener(PandaVideoPlayListener l) {
        // Passing null stops alarm forwarding, since each alarm case checks for null.
        mLiveVideoPlayListener = l;
    }

    /**
     * video播放监听接口
     */
    public interface PandaVideoPlayListener {
        /**
         * Receives the raw result code, one of 113, 114, 115 or 116.
         */
        void ioAlarm(int type);
    }


    public DeviceInfo getDeviceInfo() {
        return mDeiviceInfo;
    }

    /**
     * 获取设备限制标识，对应的标识位为4
     */
    @Override
    public int getDeviceHasLimit() {
        if (mDeiviceInfo != null && mChannel != null) {
            // The stored channel only acts as a guard; the query always sends -1 as the channel
            // and 4 as the flag, and -1 comes back before initPlayer.
            return pandaoDeviceWindowPre.getDeviceHasLimit(mDeiviceInfo.getID(), -1, 4);
        }
        return -1;
    }
}
