/*
 * Shows one live camera channel in a tile, handles its on-screen controls and touch gestures, and
 * forwards every stream, recording, audio, PTZ and lens command to the shared LiveVideoPlayer
 * through the VideoPlayWindowPre presenter. The expected order is initPlayer to bind a device and
 * channel, then openVideo, which marks the tile as playing and asks the presenter to start the
 * stream. Results come back through setEventInfo, which finds each matching window in
 * LiveVideoManager's list and posts an EventInfo to that window's Handler; the Handler turns the
 * result codes into visibility changes, retries and listener calls. mVideoStatus (11 ready, 13
 * playing, 15 failed), the channel's online flag and the bound device and channel gate most
 * commands. Touch input goes to PTZ control, fish-eye gestures, panoramic gestures or plain
 * handling, depending on which mode flag is set.
 */
package com.milero.cftvpro.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.ActivityManager.PandaDeviceActivityManager;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.EventInfo;
import com.milero.cftvpro.bean.FLAG;
import com.milero.cftvpro.bean.MessageEvent;
import com.milero.cftvpro.bean.WiFiData;
import com.milero.cftvpro.fragment.LiveFragment;
import com.milero.cftvpro.manager.PhotoVideoManager;
import com.milero.cftvpro.mvp.presenter.VideoPlayWindowPre;
import com.milero.cftvpro.mvp.view.VideoPlayWindowInterfase;
import com.milero.cftvpro.nativeFuntion.LiveVideoPlayer;
import com.milero.cftvpro.utils.AudioRecordUtils;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.FileUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.utils.Util;
import com.milero.cftvpro.videoWindowMannager.LiveVideoManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频播放窗口
 */
public class VideoPlayWindow extends RelativeLayout implements View.OnClickListener, VideoPlayWindowInterfase {


    /**
     * Device bound by initPlayer; it stays null until initPlayer gets a non-null device and
     * channel, and its null check guards almost every command below.
     */
    private DeviceInfo mDeiviceBaseInfo;
    /**
     * 软件操作通道
     */
    private DeviceInfo.Channels mChannel;
    /**
     * 视频显示界面
     */
    public LiveVideoSurface mLiveVideoSurface;
    /**
     * 视频窗口刷新
     */
    private ImageView videowindow_video_fresh;
    /**
     * 录像图片子界面
     */
    private ImageView videowindow_rec;
    /**
     * 添加视频
     */
    private ImageView videowindow_video_add;
    /**
     * 选择窗口
     */
    private TextView videowindow_edge;
    /***
     * 摄像头名称
     */
    private TextView videowindow_info_camera_tv;
    /**
     * 窗口进度条
     */
    private ProgressBar videowindow_progress;
    /**
     * wifi等级图标
     */
    private ImageView info_wifi;
    /**
     * 视频播放状态
     * -1:初始状态
     * 11:视频准备就绪
     * 13:打开播放ok
     * 15:打开播放失败
     */
    public int mVideoStatus = -1;
    /**
     * 是否打开云台
     */
    private boolean mIsOpenPZT = false;
    /**
     * 是否开始录像
     */
    private boolean mIsRecord = false;
    /**
     * 是否打开声音
     */
    private boolean mIsOpenAudio = false;
    /**
     * 视频:JNI播放接口
     */
    public LiveVideoPlayer mRealtimePlayer;
    /**
     * 界面控制
     */
    public VideoPlayWindowPre mVideoPlayWindowPre;
    /**
     * 放大缩小控件
     */
    public ScaleGestureDetector mScaleGestureDetector;
    /**
     * 鱼眼手势控件
     */
    private GestureDetector mFishGestureDetector;
    /**
     * 回调视频是否快播放成功
     */
    public Handler mResultHandler;
    /**
     * 获取上下文
     */
    private WeakReference<Context> contextWeakReference;

    /**
     * 视频窗口ID
     */
    private int mWindowId;
    /**
     * 是否电子放大
     */
    private boolean isScaleMode = false;
    /**
     * 是否在电子放大模式
     */
    private boolean isScale = false;
    /**
     * 是否在移动
     */
    private boolean isMove = false;
    /**
     * 获取手机屏幕坐标原始点XY
     */
    float last_Point_X = 0, last_Point_Y = 0;
    /**
     * Midpoint of the two fingers when the second finger goes down in ScanleAndTranslation; it is
     * moved forward on each two-finger move and cleared by stopVideo.
     */
    private float down_centerX, down_centerY;
    /**
     * Midpoint when the second finger lifts, stored as an offset from down_centerX/Y.
     */
    private float up_centerX, up_centerY;
    /**
     * 鱼眼模式
     */
    private boolean isOpenFish = false;
    /**
     * 移动放大倍数
     */
    private float PinchScale;
    /**
     * 设备放大倍数
     */
    private float scale;
    /**
     * Pinch depth, held between 1.0 and 4.0 by onScale and read through getDepth; stopVideo,
     * openPTZ and every fish-eye touch set it back to 1.0.
     */
    private float zDepth = 0.0f;
    /**
     * Raw-pixel change of a one-finger drag between two move events in ScanleAndTranslation.
     */
    private float x, y;
    /**
     * Obtained on the first panoramic touch-down and cleared on later ones, so one tracker is
     * reused across gestures.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Panoramic touch state: 0 is idle, 1 is a one-finger drag, 2 is a two-finger pinch.
     */
    private int mode = 0;
    /**
     * Finger spacing at the last pinch step sent to the native player, so each step sends only the
     * change since then.
     */
    private float oldDist = 0;
    /**
     * Coordinates of the first and second pointer, saved by the pinch and pan handling and cleared
     * by stopVideo.
     */
    private float point_x_1, point_x_2;
    private float point_y_1, point_y_2;
    /**
     * Time of the previous panoramic touch-down, used to pair two taps within 500 ms.
     */
    private long lastClickTime = 0;
    /**
     * Set by setPanoramicMode; when true and neither PTZ nor fish-eye is on, onTouchEvent sends
     * touches to openPanoramic. Several commands below clear it.
     */
    private boolean mIsOpenPanoramic = false;

    /**
     * 判断鱼眼设备类型
     */
    private String deviceIsSuppert = "";
    /**
     * 视频播放模式
     */
    private int playMode = 1;
    /**
     * 是否可以云台控制
     */
    private boolean isCanPTZ;
    /**
     * 是否停止云台控制
     */
    private boolean isStopPTZ;

    /**
     * Receiver for play results, alarms and gesture notices; every call site checks it for null,
     * so the window works without one.
     */
    private LiveVideoPlayListener mLiveVideoPlayListener;
    /**
     * Pattern for snapshot file names in capture, so a file is named after its capture time to the
     * second.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Album directory of the current recording; stopRecord scans it for the file startRecord asked
     * for.
     */
    private String savePath;
    /**
     * Directory handed to the native player as the snapshot path of this channel in initPlayer.
     */
    private String deviceChannaleIconPath = Util.rootPath + "/ChannelIcon/";
    /**
     * 是否启动了广播
     */
    private boolean mIsStartTalkBack = false;
    /**
     * Offset of the two-finger midpoint since the last move; its sign chooses move_x/move_y when a
     * finger lifts.
     */
    private float move_centerX,move_centerY;
    float move_x, move_y;
    /**
     * Finger spacing in whole pixels when the second finger went down and when it lifted.
     */
    private int down_distance, up_distance;
    /**
     * Chosen by setIsScreenOne; openVideo passes it on to the two app-specific open calls.
     */
    private boolean m_isScreenOne = true;
    /**
     * 云台相关功能控制字段
     */
    private int m_pztBrushOperation = 0x3f;
    /**
     * Each of these PTZ codes switches between two fixed values in ptzBrush, ptzLight and
     * pztDefog; openPTZ and closePTZ put back the first value of each.
     */
    private int m_pztLightOperation = 0x29;
    private int m_pztDefogOperation = 0x79;

    private boolean hasRemove = false;

    /**
     * Millisecond timestamp used as the base name of the current recording; stopRecord searches
     * for a file whose name contains it.
     */
    private String strFileName = "";

    /**
     * Set by removeVedioUI and not reset anywhere in this class; while true, openVideo only shows
     * the add button.
     */
    private boolean isRemoveWindow = false;
    /**
     * Code-side constructor; it passes a null AttributeSet to the XML constructor so both build
     * the same way.
     */
    public VideoPlayWindow(Context context) {
        this(context, null);
    }

    /**
     * Setup order matters: initView must create the child views before initViewListener attaches
     * click handlers, and the result Handler is created last. setEventInfo skips windows whose
     * Handler is still null.
     */
    public VideoPlayWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centers the inflated child view inside this layout.
        this.setGravity(Gravity.CENTER);
        // The context is used later for inflation, drawables and MainActivity casts, always
        // through this WeakReference.
        contextWeakReference = new WeakReference<>(context);
        //视频控制
        mRealtimePlayer = LiveVideoPlayer.getInstant();
        //数据处理
        mVideoPlayWindowPre = new VideoPlayWindowPre(this, this, contextWeakReference.get());

        // The scale detector serves two-finger moves in fish-eye mode; the plain gesture detector
        // serves the one-finger fish-eye events.
        mScaleGestureDetector = new ScaleGestureDetector(contextWeakReference.get(), new ScaleGestureListener());
        mFishGestureDetector = new GestureDetector(contextWeakReference.get(), new SimpleFishGestureListener());

        // Must come first, since the listener and Handler setup below use the views it looks up.
        initView();
        initViewListener();
        initPlayResultHandler();
    }
    /**
     * 初始化界面控件
     */
    private void initView() {
        //注入布局
        View view = ((LayoutInflater) contextWeakReference.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.videoplaywindow,
                null);
        // 初始化控件
        mLiveVideoSurface = (LiveVideoSurface) view.findViewById(R.id.videowindow_surface);

        // Refresh icon, shown when the stream failed or the channel is offline; tapping it reopens
        // the stream.
        videowindow_video_fresh = (ImageView) view.findViewById(R.id.videowindow_video_fresh);
        videowindow_rec = (ImageView) view.findViewById(R.id.videowindow_rec);
        // Add icon, shown on an empty or removed tile; tapping it opens the channel picker.
        videowindow_video_add = (ImageView) view.findViewById(R.id.videowindow_video_add);
        videowindow_info_camera_tv = (TextView) view.findViewById(R.id.videowindow_info_camera_tv);
        // The camera-name label starts visible; openVideo fills in its text and result codes can
        // replace it with an error message.
        videowindow_info_camera_tv.setVisibility(View.VISIBLE);
        // Border view whose background focuseWindow switches between the selected and unselected
        // shapes.
        videowindow_edge = (TextView) view.findViewById(R.id.videowindow_edge);
        videowindow_progress = (ProgressBar) view.findViewById(R.id.videowindow_progress);
        // WiFi signal icon; it stays hidden until a wifi result (code 112) for this device and
        // channel arrives.
        info_wifi = (ImageView) view.findViewById(R.id.info_wifi);

        // Adds the whole inflated layout as the only child of this RelativeLayout.
        addView(view);

    }

    /**
     * 视频播放结果处理
     */
    private void initPlayResultHandler() {
        // The no-argument Handler uses the Looper of the thread that builds the view, so messages
        // posted by setEventInfo from any thread change the views on that thread.
        mResultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each message holds an EventInfo built by setEventInfo; a bad cast or any other
                // failure in this switch is caught by the empty catch below.
                super.handleMessage(msg);
                try {
                    EventInfo pEventInfo = (EventInfo) msg.obj;
                    switch (pEventInfo.getReturnResult())
                    {
                        // 打开视频失败
                        case 101:
                            // Code 101, open failed: hides the spinner, shows refresh and an error
                            // text, then stops with status 15. stopVideo must run before status
                            // becomes 15, or it would return at once.
                            videowindow_progress.setVisibility(View.GONE);
                            videowindow_video_fresh.setVisibility(View.VISIBLE);
                            videowindow_info_camera_tv.setVisibility(View.VISIBLE);
                            videowindow_info_camera_tv.setText(UIUtils.getString(R.string.TK_OpenFail));
                            stopVideo(0x0f);
                            // Schedules an automatic reopen in 5 s; the refresh click cancels it
                            // so the stream is not opened twice.
                            mResultHandler.postDelayed(runnable, 5000);
                            break;
                        // 没有打开权限
                        case 200:
                            // Code 200, no permission: shows the message and marks the status
                            // failed (15), but does not stop anything or schedule a retry.
                            videowindow_progress.setVisibility(View.GONE);
                            videowindow_video_fresh.setVisibility(View.VISIBLE);
                            videowindow_info_camera_tv.setVisibility(View.VISIBLE);
                            videowindow_info_camera_tv.setText(UIUtils.getString(R.string.TK_NOPrivilege));
                            mVideoStatus = 15;
                            break;
                        // 快播放成功
                        case 100:
                            // Code 100, stream playing: status 0x0d (13) unlocks the commands that
                            // need a live picture, such as fish-eye, zoom and video parameters.
                            mVideoStatus = 0x0d;
                            videowindow_video_fresh.setVisibility(View.GONE);
                            videowindow_progress.setVisibility(View.GONE);
                            mLiveVideoSurface.setVisibility(VISIBLE);
                            videowindow_video_add.setVisibility(View.GONE);
                            videowindow_info_camera_tv.setVisibility(View.VISIBLE);
                            if (mLiveVideoPlayListener != null)
                                mLiveVideoPlayListener.openVideoSuccec(mWindowId);

                            // 是否开启录像
                            if (mIsRecord) {
                                // mIsRecord is still true here only when rearrangeResetVideo
                                // restored it after stopVideo, so a reconnect picks recording back
                                // up on a new file.
                                showRecordIcon(true);
                                startRecord();
                            }
                            break;
                        // 打开失败
                        case 104:
                        // Codes 104 and 105 show the failure text and status 15 with no retry,
                        // unlike 101 and 210.
                        case 105:
                            videowindow_video_fresh.setVisibility(View.VISIBLE);
                            videowindow_info_camera_tv.setVisibility(View.VISIBLE);
                            videowindow_info_camera_tv.setText(UIUtils.getString(R.string.TK_OpenFail));
                            mVideoStatus = 15;
                            break;
                        // Codes 113 to 116 are passed on to the listener unchanged as alarm types.
                        case 113:
                            if (mLiveVideoPlayListener != null)
                                mLiveVideoPlayListener.ioAlarm(113);

                            break;
                        case 114:
                            if (mLiveVideoPlayListener != null)
                                mLiveVideoPlayListener.ioAlarm(114);
                            break;
                        case 115:
                            if (mLiveVideoPlayListener != null)
                                mLiveVideoPlayListener.ioAlarm(115);
                            break;
                        case 116:
                            if (mLiveVideoPlayListener != null)
                                mLiveVideoPlayListener.ioAlarm(116);
                            break;
                        // 电子放大特殊处理
                        case 210:
                            // Code 210 stops and retries after 5 s like 101, but leaves the labels
                            // and spinner as they are.
                            stopVideo(0x0f);
                            mResultHandler.postDelayed(runnable, 5000);
                            break;
                        // wifi检测
                        case 112:
                            // For code 112 the EventInfo wifi field holds JSON text, which Gson
                            // turns into a WiFiData with one entry per channel.
                            String wifiStr = pEventInfo.getWifiData();
                            WiFiData wiFiData = CommUtils.getInstant().getGson().fromJson(wifiStr,WiFiData.class);
                            List<WiFiData.WifiSign> list = wiFiData.getWifi_sign();
                            // An empty or missing list ends handleMessage here, not just the
                            // switch.
                            if(list == null ||list.size() == 0)
                                return;
                            for(int i=0;i<list.size();i++){
                                WiFiData.WifiSign wifiSign = list.get(i);
                                // Every tile in the parent pager is checked, not only this one,
                                // because one wifi report covers all channels of a device. Each
                                // child is cast to VideoPlayWindow, and a failed cast lands in the
                                // outer catch.
                                DraggableGridViewPager draggableGridViewPager = (DraggableGridViewPager) VideoPlayWindow.this.getParent();
                                int childCount = draggableGridViewPager.getChildCount();
                                for (int index = 0; index < childCount; index++) {
                                    VideoPlayWindow videoWindow = (VideoPlayWindow) draggableGridViewPager.getChildAt(index);
                                    DeviceInfo.Channels channelInfo = videoWindow.getChannelInfo();
                                    DeviceInfo deviceInfo = videoWindow.getDeviceInfo();
                                    if(deviceInfo == null || channelInfo == null || wifiSign == null)
                                        continue;
                                    // A tile matches when its device ID equals the event's device
                                    // ID and its channel ID equals the entry's chn.
                                    if (deviceInfo .getID().equals(pEventInfo .getDeviceID())&&wifiSign.getChn()==channelInfo.getID()) {
                                        if(videoWindow.getWiFiImageView().getVisibility() != View.VISIBLE)
                                            videoWindow.getWiFiImageView().setVisibility(View.VISIBLE);
                                        // Level n picks icon info_wifi(5 - n): level 0 gives
                                        // info_wifi5 and level 4 gives info_wifi1. Any other level
                                        // keeps the current icon.
                                        if(wifiSign.getLevel() == 0) {
                                            videoWindow.getWiFiImageView().setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_wifi5));
                                        }else if(wifiSign.getLevel() == 1) {
                                            videoWindow.getWiFiImageView().setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_wifi4));
                                        } else if(wifiSign.getLevel() == 2) {
                                            videoWindow.getWiFiImageView().setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_wifi3));
                                        }else if(wifiSign.getLevel() == 3) {
                                            videoWindow.getWiFiImageView().setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_wifi2));
                                        }else if(wifiSign.getLevel() == 4) {
                                            videoWindow.getWiFiImageView().setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_wifi1));
                                        }
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } catch (
                        Exception e)

                {

                }
            }
        };
    }

    // 初始化界面控件监听
    public void initViewListener() {
        // Only the refresh and add icons take clicks; onClick tells them apart by view ID.
        videowindow_video_fresh.setOnClickListener(this);
        videowindow_video_add.setOnClickListener(this);
    }
    // 设置窗口ID
    public void setWindowId(int pWindowId) {
        // Window slot number, reported in listener callbacks and saved by the add-click flow.
        mWindowId = pWindowId;
    }
    // 获取窗口ID
    public int getVideoWindowId() {
        return mWindowId;
    }
    // 点击事件处理
    @Override
    public void onClick(View v) {
        // Any exception in either branch, including a context that is not a MainActivity, is
        // caught and ignored.
        try {
            switch (v.getId()) {
                case R.id.videowindow_video_add:
                    // The add flow sets two CommUtils flags, opens the preview list, and saves
                    // this window's ID in the fragment at adapter position 0.
                    CommUtils.getInstant().setVideoAdd(true);
                    CommUtils.getInstant().setGoToVideoType(1);
                    ((MainActivity) contextWeakReference.get()).goToPreViewList(false);
                    // 保存窗口ID
                    LiveFragment liveFragment = (LiveFragment) ((MainActivity) contextWeakReference.get()).getAdapter().getItem(0);
                    liveFragment.saveVideoWindowId(mWindowId);
                    break;
                case R.id.videowindow_video_fresh:
                    // Cancels any pending 5 s automatic reopen before opening by hand, so
                    // openVideo does not run twice; the OPEN_VIDEO event is then posted on
                    // EventBus.
                    mResultHandler.removeCallbacks(runnable);
                    openVideo();
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setFLAG(FLAG.OPEN_VIDEO);
                    EventBus.getDefault().post(messageEvent);
                    break;
                default:
                    break;
            }
        } catch (
                Exception e)

        {

        }
    }

    /**
     * Touch routing by priority: PTZ mode takes every event, then fish-eye, then panoramic. Only
     * when no mode is on does the plain path track isMove and defer to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (mIsOpenPZT) {
            PTZAndScanle(event);
            return true;
        } else {
            if (isOpenFish)
                return openFishEye(event);
            else if (mIsOpenPanoramic)
            {

                openPanoramic(event);
                return true;

            }
            // The mask removes the pointer index, so multi-touch actions compare the same way as
            // single-touch ones.
            int action = event.getAction() & MotionEvent.ACTION_MASK;

            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    isMove = true;
                    break;
                case MotionEvent.ACTION_UP:
                    isMove = false;
                    break;

            }
        }
        // Plain mode does not consume the event itself; the return value comes from
        // RelativeLayout's default handling.
        return super.onTouchEvent(event);
    }

    // 处理全景显示
    private void openPanoramic(MotionEvent event) {
        // Sends drag phases to the native panoramic renderer: 1 on down, 2 on move, 3 on up with
        // the release velocity; two fingers send pinch distances instead.
        try {
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:

                    // One finger down starts a drag.
                    mode = 1;
                    break;
                case MotionEvent.ACTION_UP:
                    // 隐藏所有功能
                    if (mLiveVideoPlayListener != null)
                        mLiveVideoPlayListener.hideFishMode(mWindowId);
                    // Lifting the last finger tells the listener to hide the fish-eye controls and
                    // ends the gesture.
                    mode = 0;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    mode = 0;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The second finger starts a pinch, measured from the spacing at this moment.
                    oldDist = spacing(event);
                    mode = 2;
                    break;
            }
            // Exact ACTION_DOWN only happens for the first finger, so the drag start and velocity
            // setup run once per gesture.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mode == 1) {
                    float x = event.getX();
                    float y = event.getY();
                    mRealtimePlayer.handlePanoramicGesture(mDeiviceBaseInfo.getID(), mChannel.getID(), 1, x, y, 0, 0);
                    if (mVelocityTracker == null) {
                        mVelocityTracker = VelocityTracker.obtain();
                    } else {
                        mVelocityTracker.clear();
                    }
                    mVelocityTracker.addMovement(event);
                }
                // A second touch-down within 500 ms sets the stamp to 0, so a third tap starts a
                // new pair rather than chaining.
                if ((System.currentTimeMillis() - lastClickTime) < 500) {
                    lastClickTime = 0;
                } else {
                    lastClickTime = System.currentTimeMillis();
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP) {

                float x = event.getX();
                float y = event.getY();
                // Uses the velocity computed at the last move in pixels per second; it is not
                // recomputed for the up event itself.
                float velocityX = mVelocityTracker.getXVelocity();
                float velocityY = mVelocityTracker.getYVelocity();
                mRealtimePlayer.handlePanoramicGesture(mDeiviceBaseInfo.getID(), mChannel.getID(), 3, x, y, velocityX, velocityY);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (mode == 2) {
                    float newDist = spacing(event);
                    // A 10-pixel dead band: with oldDist 200, newDist 205 sends nothing, while 215
                    // sends a change of 15 and makes 215 the new base. The value sent is a pixel
                    // difference, not a ratio.
                    if (newDist > oldDist + 10 || newDist < oldDist - 10) {
                        float scale = newDist - oldDist;
                        mRealtimePlayer.handlePanoramicScale(mDeiviceBaseInfo.getID(), mChannel.getID(), scale);
                        oldDist = newDist;
                    }
                }
                if (mode == 1) {
                    mVelocityTracker.addMovement(event);
                    // Units of 1000 ms give velocities in pixels per second.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float x = event.getX();
                    float y = event.getY();
                    mRealtimePlayer.handlePanoramicGesture(mDeiviceBaseInfo.getID(), mChannel.getID(), 2, x, y, (float) 0, (float) 0);
                }

            }
        } catch (Exception e)

        {

        }
    }

    /**
     * Straight-line distance between pointers 0 and 1, e.g. offsets of 3 and 4 pixels give 5. It
     * needs two pointers down; with one, getX(1) throws and the caller's catch takes it.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Where the finger went down in PTZ mode, compared on lift to tell a tap from a drag.
     */
    int ptzDownX = 0;
    int ptzDownY = 0;
    /**
     * One finger steers the camera through the presenter. Once a second finger touches, isCanPTZ
     * stays false until the next first-finger down, and the rest of the gesture goes to the
     * presenter's own pinch detector.
     */
    private void PTZAndScanle(MotionEvent event) {
        try {
            int action = event.getAction();
            int mActionSet = (action & MotionEvent.ACTION_MASK);
            if (mActionSet == MotionEvent.ACTION_POINTER_DOWN) {

                isCanPTZ = false;
            } else if (mActionSet == MotionEvent.ACTION_DOWN) {

                isCanPTZ = true;
                ptzDownX = (int) event.getX();
                ptzDownY = (int) event.getY();
                isStopPTZ = false;
            } else if (mActionSet == MotionEvent.ACTION_UP) {
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                int xMove = upX - ptzDownX;
                int yMove = upY - ptzDownY;
                // A lift within 10 pixels of the down point on both axes counts as a tap: down
                // (100,100) and up (105,108) reports isDownOrMove(true), while up (115,100) does
                // not.
                if (Math.abs(xMove) < 10 && Math.abs(yMove) < 10) {
                    if (mLiveVideoPlayListener != null)
                        mLiveVideoPlayListener.isDownOrMove(true);

                }
            }

            // The surface size is passed again on every event, so the presenter maps touches
            // against the current layout size.
            mVideoPlayWindowPre.setSurfaceWightHeight(mLiveVideoSurface.getWidth(), mLiveVideoSurface.getHeight());

            if (isCanPTZ)
                mVideoPlayWindowPre.movePTZ(mRealtimePlayer, mDeiviceBaseInfo, mChannel.getID(), event);
            else {
                isStopPTZ = true;
                mVideoPlayWindowPre.mPZTScaleGestureDetector.onTouchEvent(event);
            }

            if (action == MotionEvent.ACTION_DOWN) {

                if (isStopPTZ)
                    mRealtimePlayer.StopPTZ(mDeiviceBaseInfo.getID(), mChannel.getID());
            }

        } catch (Exception e)

        {

        }


    }

    /**
     * 是否显示录像图标
     */
    public void showRecordIcon(boolean pIsShow) {
        // Only switches the red record marker; recording itself is started and stopped elsewhere.
        if (pIsShow) {
            videowindow_rec.setVisibility(View.VISIBLE);
        } else {
            videowindow_rec.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化播放器
     *
     * @param pDeviceInfo     设备信息
     * @param pChannelsInfo 通道信息
     */
    public int initPlayer(DeviceInfo pDeviceInfo, DeviceInfo.Channels pChannelsInfo) {
        // A missing device or channel makes this an empty tile that offers only the add button.
        // Every path returns 0.
        if (pDeviceInfo == null || pChannelsInfo == null) {
            mLiveVideoSurface.setVisibility(GONE);
            videowindow_video_fresh.setVisibility(View.GONE);
            videowindow_video_add.setVisibility(View.VISIBLE);
            return 0;
        }
        // Wrapping in a WeakReference and calling get() right away gives back the same object, so
        // these fields hold ordinary references.
        mDeiviceBaseInfo = new WeakReference<DeviceInfo>(pDeviceInfo).get();
        mChannel = new WeakReference<DeviceInfo.Channels>(pChannelsInfo).get();
        // 判断通道在线
        if (pChannelsInfo.getStatus() == 0) {
            mLiveVideoSurface.setVisibility(GONE);
            videowindow_video_fresh.setVisibility(View.VISIBLE);
            videowindow_video_add.setVisibility(View.GONE);
            return 0;

        } else {
            // Prepares the presenter with this surface, sets the channel's snapshot directory, and
            // marks the tile ready (11) but not yet open.
            mVideoPlayWindowPre.initPlayer(mDeiviceBaseInfo, pChannelsInfo.getID(), mRealtimePlayer, mLiveVideoSurface);
            mRealtimePlayer.setSnapPath(pDeviceInfo.getID(), pChannelsInfo.getID(), deviceChannaleIconPath);
            mVideoStatus = 11;
            return 0;
        }
    }

    /**
     * 获取视频播放状态
     */
    public int getVideoStatus() {
        // Raw status code; compare with 13 to know whether the stream is playing.
        return mVideoStatus;
    }

    /**
     * Must follow initPlayer. It sets status 13 before the native open returns, and the Handler
     * later confirms (100) or replaces it with a failure.
     */
    public void openVideo() {
        // 添加视频
        if (mDeiviceBaseInfo == null || mChannel == null || isRemoveWindow) {
            mLiveVideoSurface.setVisibility(GONE);
            videowindow_video_fresh.setVisibility(View.GONE);
            videowindow_progress.setVisibility(View.GONE);
            videowindow_video_add.setVisibility(View.VISIBLE);
            return;
        }

        // Status 13 means playing or already opening (this method sets 13 itself), so a second
        // call only tidies the overlays and does not reopen.
        if (mVideoStatus == 13) {
            videowindow_video_fresh.setVisibility(View.GONE);
            videowindow_video_add.setVisibility(View.GONE);
            videowindow_progress.setVisibility(View.GONE);
            return;
        }
        mLiveVideoSurface.setVisibility(GONE);
        videowindow_info_camera_tv.setVisibility(View.VISIBLE);

        // Device types 1, 4 and 15 show just the device nickname. Other types add the channel
        // nickname, or the channel label and number when it is empty, e.g. a device "Gate" with
        // channel 3 and no nickname shows "Gate", the label, ":3".
        if (mDeiviceBaseInfo.getDeviceType() == 1 ||
                mDeiviceBaseInfo.getDeviceType() == 4 ||
                mDeiviceBaseInfo.getDeviceType() == 15){
            videowindow_info_camera_tv.setText(mDeiviceBaseInfo.getNickName());
        }else {
            if (mChannel.getNickName() != null && !mChannel.getNickName().equals(""))
                videowindow_info_camera_tv.setText(mDeiviceBaseInfo.getNickName() + " " + mChannel.getNickName());
            else
                videowindow_info_camera_tv.setText(mDeiviceBaseInfo.getNickName() + " " + UIUtils.getString(R.string.TK_Channel) + ":" + mChannel.getID());
        }
        // Offline channel: show refresh and stop before touching the status or the player.
        if(mChannel.getStatus()==0)
        {
            videowindow_video_fresh.setVisibility(View.VISIBLE);
            videowindow_video_add.setVisibility(View.GONE);
            videowindow_progress.setVisibility(View.GONE);
            return;
        }
        // Status 13 (0x0d) is set before the request goes out, which also makes openVideo return
        // early if called again while opening.
        mVideoStatus = 0x0d;
        videowindow_video_fresh.setVisibility(View.GONE);
        videowindow_video_add.setVisibility(View.GONE);
        videowindow_progress.setVisibility(View.VISIBLE);
        // The app name resource is compared with two fixed names to choose an app-specific open
        // call, using m_isScreenOne as a flag or as stream number 1 or 2. Any other name uses the
        // generic open.
        if (UIUtils.getString(R.string.app_name).equals("\u4e2d\u8208\u4fdd\u5168NVR\u5f71\u50cf\u76e3\u63a7\u7cfb\u7edfPro")) {
            if (m_isScreenOne)
                mVideoPlayWindowPre.openTWVideo(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, true);
            else
                mVideoPlayWindowPre.openTWVideo(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, false);
        } else if (UIUtils.getString(R.string.app_name).equals("Advantage View")) {
            if (m_isScreenOne)
                mVideoPlayWindowPre.openUS46Video(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, 1);
            else
                mVideoPlayWindowPre.openUS46Video(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, 2);
        } else {
            mVideoPlayWindowPre.openVideo(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer);
        }

    }

    /**
     * 停止播放
     *
     * @param pErrorStatus 状体码
     */
    public void stopVideo(int pErrorStatus) {
        // Status 15 is treated as already stopped, so repeated failures do not repeat the
        // teardown. A null device or channel or an offline channel also returns at once.
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus == 0xf) {
            return;
        }
        mLiveVideoSurface.setVisibility(GONE);
        // Recording, audio and talk-back stop before the status changes, because stopRecord and
        // stopAudio return early once the status is 15.
        if (mIsRecord) {
            stopRecord();
        }
        if (mIsOpenAudio) {
            stopAudio();
        }
        if (mIsStartTalkBack)
        {
            stopTalkBack();
        }
        // Puts the zoom depth back to 1.0 and clears the electronic zoom (reset flag 0) before the
        // presenter stops the stream.
        zDepth = 1.0f;
        mVideoStatus = pErrorStatus;
        videowindow_video_fresh.setVisibility(View.VISIBLE);
        mVideoPlayWindowPre.electronicAmplification(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, 0.0f, 0.0f, 0, scale);
        mVideoPlayWindowPre.stopVideo(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer);
        // Clears the pinch and pan geometry so a later gesture does not start from the old
        // stream's midpoints.
        down_centerY=point_y_1=0.0f;
        down_centerX=point_x_1=0.0f;
        point_y_2=0.0f;
        point_x_2=0.0f;
        up_centerX=up_centerY=0.0f;
        down_centerX=down_centerY=0.0f;
        move_centerX=move_centerY=0.0f;


    }

    /**
     * 重连视频
     */
    public void rearrangeResetVideo() {
        // Restart for an online channel. stopVideo clears mIsRecord through stopRecord, so the
        // saved value is put back, and the Handler's code 100 then starts a new recording.
        if (mDeiviceBaseInfo != null && mChannel != null && mChannel.getStatus() != 0) {
            boolean isRecord = mIsRecord;
            stopVideo(0x0f);
            openVideo();
            mIsRecord = isRecord;
            mVideoStatus = 0x0d;
        }
    }

    /**
     * 打开云台
     */
    public int openPTZ() {
        // Refuses when the tile has no channel, the channel is offline, the open failed (15) or
        // the stream was only prepared (11). Returns -1 then, otherwise the presenter's result.
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus == 0xf || mVideoStatus == 0xb) {
            return -1;
        }
        // Before PTZ takes over touches, the toggle codes go back to their first values, any pinch
        // is ended (phase 2, scale 0), and electronic zoom is cleared.
        zDepth = 1.0f;
        m_pztBrushOperation = 0x3f;
        m_pztLightOperation = 0x29;
        m_pztDefogOperation = 0x79;
        mVideoPlayWindowPre.onPinchGrs(mRealtimePlayer, mDeiviceBaseInfo, mChannel.getID(), 2, 0.0f);
        mVideoPlayWindowPre.electronicAmplification(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, 0.0f, 0.0f, 0, scale);
        int result = mVideoPlayWindowPre.openPTZ(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer);
        // From here onTouchEvent sends every touch to PTZAndScanle, and panoramic handling is
        // switched off.
        mIsOpenPZT = true;
        mIsOpenPanoramic =false;
        return result;
    }

    /**
     * 关闭云台
     */
    public void closePTZ() {
        // Same guard as openPTZ; when it fails, mIsOpenPZT stays as it was.
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus == 0xf || mVideoStatus == 0xb) {
            return;
        }
        m_pztBrushOperation = 0x3f;
        m_pztLightOperation = 0x29;
        m_pztDefogOperation = 0x79;
        mVideoPlayWindowPre.ClosePTZ(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer);
        mIsOpenPZT = false;

    }

    /**
     * 是否打开云台
     */
    public boolean getIsOpenPTZ() {
        return mIsOpenPZT;
    }

    /**
     * 获取码流数
     */
    public int getStreamNumber() {
        // Besides reading the stream number, this turns panoramic touch handling off.
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus == 0xf || mVideoStatus == 0xb) {
            return -1;
        }
        mIsOpenPanoramic = false;
        return mVideoPlayWindowPre.getStreamNumber(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer);
    }

    /**
     * 设置画质
     *
     * @param pQuality 画质
     */
    public int setQuality(int pQuality) {
        // Passes the requested quality to the presenter; returns -1 under the usual guard.
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus == 0xf || mVideoStatus == 0xb) {
            return -1;
        }
        return mVideoPlayWindowPre.setQuality(mDeiviceBaseInfo,mChannel.getID(),mRealtimePlayer,pQuality);
    }

    /**
     * 开启声音
     */
    public int startAudio() {
        // The audio flag is set before the native call and whatever the result, so stopVideo will
        // later try to stop audio.
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus == 0xf || mVideoStatus == 0xb) {
            return -1;
        }
        mIsOpenAudio = true;

        return mVideoPlayWindowPre.starAudio(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer);
    }

    /**
     * 停止声音
     */
    public int stopAudio() {
        // Clears the flag only when the guard passes; on a failed stream (15) the flag keeps its
        // value.
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus == 0xf || mVideoStatus == 0xb) {
            return -1;
        }
        mIsOpenAudio = false;
        return mVideoPlayWindowPre.stopAudio(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer);
    }

    /**
     * 声音是否打开
     */
    public boolean getIsOpenAudio() {
        return mIsOpenAudio;
    }

    /**
     * 开启录像
     */
    public int startRecord() {
        // Recordings go to rootPath/PhotoAlbum, created if missing, and are named from the current
        // millisecond timestamp that stopRecord later searches for.
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus == 0xf || mVideoStatus == 0xb) {
            return -1;
        }
        savePath = Util.rootPath + "/PhotoAlbum/";
        FileUtils.createDirs(savePath);

        strFileName = "" + Calendar.getInstance().getTimeInMillis();
        mIsRecord = true;
        // Clears two PhotoVideoManager flags before recording starts.
        PhotoVideoManager.getInstanst().setIsVideoInitDate(false);
        PhotoVideoManager.getInstanst().setIsImgVideoInitDate(false);
        return mVideoPlayWindowPre.startRecord(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, savePath, strFileName);
    }

    /**
     * 停止录像
     */
    public void stopRecord() {
        // After the native stop, checks that the album directory holds a file containing
        // strFileName and shows a failure toast if not. If startRecord never ran, savePath is
        // null, new File throws, and the catch takes it.
        try {
            if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus == 0xf || mVideoStatus == 0xb) {
                return;
            }
            mIsRecord = false;
            videowindow_rec.setVisibility(ImageView.GONE);
            mVideoPlayWindowPre.stopRecord(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer);

            File file = new File(savePath);
            String[] fileList = file.list();
            // list() returns null when the path is not a readable directory; no toast is shown
            // then.
            if (fileList == null)
                return;
            boolean isRecord = false;
            for (int j = 0; j < fileList.length; j++) {
                String name = fileList[j];
                // A substring test, so any file whose name includes the timestamp counts, whatever
                // the extension the player adds.
                if (name.contains(strFileName)) {
                    isRecord = true;
                    break;
                }
            }
            if (!isRecord) {
                Toast.makeText(getContext(), UIUtils.getString(R.string.TK_RecordingFailed), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e){
        }

    }

    /**
     * 获取画质
     */
    public int getQuality() {
        // Like getStreamNumber, reading the quality also turns panoramic touch handling off.
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus == 0xf || mVideoStatus == 0xb) {
            return -1;
        }
        mIsOpenPanoramic = false;
        return mVideoPlayWindowPre.getQuality(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer);
    }


    /**
     * 视频抓拍
     */
    public int capture() {
        // The local savePath hides the field, so taking a snapshot does not change the directory
        // stopRecord checks.
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus == 0xf || mVideoStatus == 0xb) {
            return -1;
        }

        String savePath = Util.rootPath + "/PhotoAlbum/";
        FileUtils.createDirs(savePath);

        Date mDate = Calendar.getInstance().getTime();
        // The full file path is the album directory, the formatted date and time, and ".jpg".
        String fileName = savePath + simpleDateFormat.format(mDate)+".jpg";
        PhotoVideoManager.getInstanst().setIsImgInitDate(false);
        PhotoVideoManager.getInstanst().setIsImgVideoInitDate(false);
        return mVideoPlayWindowPre.capture(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, fileName);
    }

    public void resetSurface() {
        if (mDeiviceBaseInfo == null || mChannel.getStatus() == 0 || mVideoStatus == 0Xb) {
            return;
        }
    }

    // 重新打开视频
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Runs on mResultHandler's thread through postDelayed after codes 101 and 210; the
            // refresh click removes it first.
            openVideo();
        }
    };

    /**
     * 获取设备信息
     */
    public DeviceInfo getDeviceInfo() {
        // The device bound by initPlayer, or null for an empty tile.
        return mDeiviceBaseInfo;
    }

    /**
     * 获取通道信息
     */
    public DeviceInfo.Channels getChannelInfo() {
        return mChannel;
    }

    /**
     * 播放视频回调
     */
    public void setEventInfo(final String pDeviceID, final int pChannelID, final int pEventInfo, String pAlarmInfoImgFilePath) {
        // Delivers a native result to every online window showing that device; channel ID 0
        // matches all of the device's channels. When no windows exist, the result goes to EventBus
        // instead, but only if PandaDeviceActivityManager holds at least one activity.
        try {
            ArrayList<VideoPlayWindow> videoWindowList = LiveVideoManager.getInstance().getVideoWindowList();
            int videoWindowListSize = videoWindowList.size();
            if (videoWindowListSize > 0) {
                for (int i = 0; i < videoWindowListSize; i++) {
                    final VideoPlayWindow videoPlayWindow = videoWindowList.get(i);
                    if (videoPlayWindow == null)
                        return;
                    DeviceInfo deviceInfo = videoPlayWindow.getDeviceInfo();
                    if (videoPlayWindow != null && deviceInfo != null && deviceInfo.getID().equals(pDeviceID) && videoPlayWindow.mChannel != null && videoPlayWindow.mChannel.getStatus() != 0 && (videoPlayWindow.mChannel.getID() == pChannelID || pChannelID == 0)) {
                        // Each message gets its own EventInfo, so a later result does not change a
                        // message that has not been handled yet.
                        EventInfo enentInfo = new EventInfo();
                        enentInfo.setChannelID(pChannelID);
                        enentInfo.setDeviceID(pDeviceID);
                        enentInfo.setReturnResult(pEventInfo);
                        enentInfo.setWifiData(pAlarmInfoImgFilePath);
                        Message msg = new Message();
                        msg.obj = enentInfo;
                        // Sets the matching window's presenter mIsPtzOver flag before its result
                        // message is queued.
                        videoPlayWindow.mVideoPlayWindowPre.mIsPtzOver = true;
                        if (videoPlayWindow.mResultHandler != null) {
                            videoPlayWindow.mResultHandler.sendMessage(msg);
                        }
                    }

                }
            } else {
                // With no live windows, other screens get the same EventInfo through EventBus;
                // with no device activities either, the result is dropped.
                int deviceSize = PandaDeviceActivityManager.getInstance().getPandaDeviceActivityList().size();
                if (deviceSize != 0) {
                    EventInfo enentInfo = new EventInfo();
                    enentInfo.setChannelID(pChannelID);
                    enentInfo.setDeviceID(pDeviceID);
                    enentInfo.setReturnResult(pEventInfo);
                    enentInfo.setWifiData(pAlarmInfoImgFilePath);
                    EventBus.getDefault().post(enentInfo);
                }
            }
        } catch (
                Exception e)

        {

        }

    }

    /**
     * 选择窗口
     */
    public void focuseWindow(final boolean pIsSelect) {
        ((MainActivity) contextWeakReference.get()).runOnUiThread(new Runnable() {
            // Posted with runOnUiThread so it can be called from any thread; the context must be a
            // MainActivity or the cast fails.
            @Override
            public void run() {
                if (pIsSelect)
                    videowindow_edge.setBackgroundResource(R.drawable.videowindow_selectshape);
                else
                    videowindow_edge.setBackgroundResource(R.drawable.videowindow_unselectshape);
            }
        });

    }

    /**
     * 是否正在录像
     */
    public boolean getIsRecord() {
        // True from startRecord until stopRecord; rearrangeResetVideo may put it back to true
        // across a reconnect.
        return mIsRecord;
    }

    /**
     * 开启鱼眼模式
     *
     * @param pFlag true:开启
     */
    public void openFishEye(boolean pFlag) {
        // Needs a playing stream (13). Turning fish-eye off also clears isScale and resets
        // electronic zoom before the mode change reaches the presenter.
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus != 13 || mRealtimePlayer == null) {
            return ;
        }
        mIsOpenPanoramic = false;
        isOpenFish = pFlag;
        // 关闭电子放大倍数
        if (!pFlag) {
            isScale = false;
            mVideoPlayWindowPre.electronicAmplification(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, 0.0f, 0.0f, 0, scale);
        }
        mVideoPlayWindowPre.openFishEye(mDeiviceBaseInfo,mChannel.getID(),mRealtimePlayer,pFlag);
    }




    /**
     * 设置鱼眼播放模式
     *
     * @param pDisPlayMode 鱼眼播放模式
     */
    public void setFishDisplayMode(int pDisPlayMode) {

        // Fish-eye view modes are passed to the presenter unchanged, and only while playing.
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus != 13 || mRealtimePlayer == null) {
            return ;
        }
        mVideoPlayWindowPre.setFishDisplayMode(mDeiviceBaseInfo,mChannel.getID(),mRealtimePlayer,pDisPlayMode);


    }

    /**
     * 鱼眼模式
     *
     * @param pIsCruising 是否开启巡航
     */
    public void setCruise(boolean pIsCruising) {
        // Cruise on or off is passed to the presenter, and only while playing.
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus != 13 || mRealtimePlayer == null) {
            return ;
        }
        mVideoPlayWindowPre.setCruise(mDeiviceBaseInfo,mChannel.getID(),mRealtimePlayer,pIsCruising);
    }

    /**
     * 设置放大缩小功能
     *
     * @param pX         ：X坐标
     * @param pY         ：Y坐标
     * @param pIsReset   ：缩放重置
     * @param pScaleSize ：缩放比例
     */
    public void electronicAmplification(float pX, float pY,int pIsReset, float pScaleSize) {
        // Pan and zoom call used by the drag handling; reset flag 0 clears the zoom (as stopVideo
        // does) and 1 moves it by pX, pY.
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus != 13 || mRealtimePlayer == null) {
            return;
        }
        mVideoPlayWindowPre.electronicAmplification(mDeiviceBaseInfo,mChannel.getID(),mRealtimePlayer,pX,pY,pIsReset,pScaleSize);

    }

    /**
     * 视频播放状态回调
     */
    public void setLiveVideoPlayListener(LiveVideoPlayListener pListener) {
        // Set this before opening video to receive success, alarm and gesture callbacks.
        mLiveVideoPlayListener = pListener;
    }

    /**
     * 获取视频参数
     */
    public String getVideoParam()
    {
        // Returns an empty string unless the stream is playing.
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus != 13 || mRealtimePlayer == null) {
            return "";
        }
       return mVideoPlayWindowPre.getVideoParam(mDeiviceBaseInfo,mChannel.getID(),mRealtimePlayer);
    }

    /**
     * 设置视频参数
     *
     * @param pJsonParam  JSON参数
     */
    public int setVideoParam(String pJsonParam)
    {
        // Returns -1 unless playing, otherwise the presenter's result for the JSON string.
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus != 13 || mRealtimePlayer == null) {
            return -1;
        }
        return mVideoPlayWindowPre.setVideoParam(mDeiviceBaseInfo.getID(),mChannel.getID(),pJsonParam,mRealtimePlayer);
    }

    /**
     * 获取报警口数量
     */
    public int getDeviceAlarmNum()
    {
        // Has no null guard, so it needs a bound device and channel; it also turns panoramic touch
        // handling off.
        mIsOpenPanoramic = false;
        return mVideoPlayWindowPre.getDeviceAlarmNum(mDeiviceBaseInfo.getID(),mChannel.getID(),mRealtimePlayer);
    }


    /**
     * 控制报警输出
     *
     * @param pAlarmIndex : 报警口的输出下标
     * @param pAlarmType : 报警输出类型
     */
    public int controlAlarmOutPut(int pAlarmIndex,int pAlarmType)
    {
        // Has no null guard, so it needs a bound device and channel.
        return mVideoPlayWindowPre.controlAlarmOutPut(mDeiviceBaseInfo.getID(),mChannel.getID(),pAlarmIndex,pAlarmType,mRealtimePlayer);
    }

    /**
     * 是否鱼眼设备
     */
    public String getDeviceIsSuppert()
    {
        // The answer is cached after the first non-empty reply; an empty reply leaves the cache
        // empty, so the player is asked again next time.
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus != 13 || mRealtimePlayer == null) {
            return "";
        }

      if(deviceIsSuppert.equals(""))
          deviceIsSuppert = mRealtimePlayer.getDeviceIsSuppert(mDeiviceBaseInfo.getID());

        return deviceIsSuppert;
    }

    /**
     * 设置播放模式
     */
    public int setPlayMode(int pMode)
    {
        // playMode stores the requested mode before the native call, so getPlayMode reports it
        // even if the call fails.
        if (mDeiviceBaseInfo == null || mChannel == null || mChannel.getStatus() == 0 || mVideoStatus != 13  || mRealtimePlayer == null) {
            return -1;
        }
        playMode = pMode;
        mIsOpenPanoramic = false;

        return mRealtimePlayer.setPlayMode(mDeiviceBaseInfo.getID(),mChannel.getID(),pMode);
    }

    /**
     * 获取播放模式
     */
    public int getPlayMode()
    {
        // Last mode passed to setPlayMode, starting at 1.
        return playMode;
    }

    /**
     * 调用预置位
     */
    @Override
    public int presetPTZCall(String pDeviceID, int pChannelID, int preNumber)
    {
        // Preset calls take explicit device and channel IDs from the caller rather than using this
        // window's bound ones.
        return mRealtimePlayer.presetPTZCall(pDeviceID, pChannelID, preNumber);
    }

    /**
     * 删除预置位
     *
     * @param pDeviceID 设备ID
     * @param pChannelID  通道ID
     * @param preNumber 预置位编号
     */
    @Override
    public int presetPTZDelete(String pDeviceID, int pChannelID, int preNumber)
    {
        // Passes the delete request to the player with the given IDs.
        return mRealtimePlayer.presetPTZDelete(pDeviceID, pChannelID, preNumber);
    }

    /**
     * 设置预置位
     *
     * @param pDeviceID  : 设备ID
     * @param pChannelID : 通道ID
     * @param preNumber  : 预置位编号
     * @param preName    : 预置位名称
     */
    @Override
    public int presetPTZSet(String pDeviceID, int pChannelID, int preNumber,String preName)
    {
        // Passes the preset number and name to the player with the given IDs.
        return mRealtimePlayer.presetPTZSet(pDeviceID, pChannelID, preNumber,preName);
    }

    /**
     * 设置是否是第一个分屏
     */
    public void setIsScreenOne(boolean pIsScreenOne)
    {
        // Affects only the next openVideo, which picks the call variant from it.
        m_isScreenOne = pIsScreenOne;
    }

    /**
     * 雨刷操作
     */
    public void ptzBrush()
    {
        // Switches between 0x3f and 0x27 and sends the new value, so the first call after openPTZ
        // sends 0x27 and the second sends 0x3f.
        if (mDeiviceBaseInfo == null || mChannel == null)
            return;
        if(m_pztBrushOperation == 0x3f)
            m_pztBrushOperation = 0x27;
        else
            m_pztBrushOperation = 0x3f;
        mRealtimePlayer.ptzBrush(mDeiviceBaseInfo.getID(), mChannel.getID(), m_pztBrushOperation);

    }

    /**
     * 获取雨刷操作
     */
    public int getPtzBrushOperation()
    {
        // The value last sent by ptzBrush, or 0x3f after openPTZ or closePTZ.
        return m_pztBrushOperation;
    }

    /**
     * 补光灯操作
     */
    public void ptzLight()
    {
        if (mDeiviceBaseInfo == null || mChannel == null)
            return;
        // Switches between 0x29 and 0x28 and sends the new value.
        if(m_pztLightOperation == 0x29)
            m_pztLightOperation = 0x28;
        else
            m_pztLightOperation = 0x29;
        mRealtimePlayer.pztLight(mDeiviceBaseInfo.getID(), mChannel.getID(), m_pztLightOperation);
    }

    /**
     * 获取灯光操作
     */
    public int getPtzLightOperation()
    {
        // The value last sent by ptzLight, or 0x29 after a reset.
        return m_pztLightOperation;
    }

    /**
     * 除雾操作
     */
    public void pztDefog()
    {
        if (mDeiviceBaseInfo == null || mChannel == null)
            return;
        // Switches between 0x79 and 0x78 and sends the new value.
        if(m_pztDefogOperation == 0x79)
            m_pztDefogOperation = 0x78;
        else
            m_pztDefogOperation = 0x79;
        mRealtimePlayer.pztDefog(mDeiviceBaseInfo.getID(), mChannel.getID(), m_pztDefogOperation);
    }

    /***
     * 获取除雾操作
     */
    public int getPtzDefogOperation()
    {
        // The value last sent by pztDefog, or 0x79 after a reset.
        return m_pztDefogOperation;
    }

    /**
     * 请求云台控制权
     */
    public int getPtzReq()
    {
        // Returns -1 without a bound channel, otherwise the player's answer.
        if (mDeiviceBaseInfo == null || mChannel == null)
            return -1;
        return mRealtimePlayer.getPtzReq(mDeiviceBaseInfo.getID(), mChannel.getID());
    }

    /**
     * 云台自动扫描
     */
    public void ptzScan()
    {
        if (mDeiviceBaseInfo == null || mChannel == null)
            return;
        mRealtimePlayer.ptzScan(mDeiviceBaseInfo.getID(), mChannel.getID());
    }

    /**
     * 获取对讲能力
     */
    public int getIntercomCapability()
    {
        // Without a bound channel this returns 0 rather than -1.
        if (mDeiviceBaseInfo == null || mChannel == null)
            return 0;
        return mRealtimePlayer.getIntercomCapability(mDeiviceBaseInfo.getID(), mChannel.getID());
    }

    /**
     * 鱼眼手势处理
     */
    public boolean openFishEye(MotionEvent event)
    {
        // Each event resets the depth to 1.0 and turns panoramic handling off. Two-finger moves go
        // to the pinch detector and set isScaleMode; until the next lift, one-finger moves are
        // dropped so a pinch's end does not register as a drag.
        zDepth = 1.0f;
        mIsOpenPanoramic = false;
        if (event.getAction() == event.ACTION_UP) {
            // 隐藏所有功能
            if (mLiveVideoPlayListener != null)
                mLiveVideoPlayListener.hideFishMode(mWindowId);
            // The lift that ends a pinch goes no further, so the fish detector does not read it as
            // a fling.
            if (isScaleMode) {
                isScaleMode = false;
                return false;
            }
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (event.getPointerCount() == 1 && isScaleMode) {
                return false;
            } else if (event.getPointerCount() == 2) {
                isScaleMode = true;
                mScaleGestureDetector.onTouchEvent(event);
                return false;
            }
        }

        // Every other event goes to the fish gesture listener, whose answer becomes the return
        // value.
        boolean flag = mFishGestureDetector.onTouchEvent(event);

        return flag;
    }



    /**
     * 放大缩小和拖动功能
     */
    public void ScanleAndTranslation(MotionEvent pEvent) {
        // Pans the zoomed picture: one finger sends the raw-pixel change since the last move, two
        // fingers send the change of their midpoint. Y is negated in both cases before
        // electronicAmplification.
        int action = pEvent.getAction() & pEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                int centerX = 0;
                int centerY = 0;
                point_y_1 = pEvent.getY(0);
                point_x_1 = pEvent.getX(0);
                point_y_2 = pEvent.getY(1);
                point_x_2 = pEvent.getX(1);
                down_centerX = ((point_x_1 + point_x_2) / 2);
                down_centerY = ((point_y_1 + point_y_2) / 2);
                // 计算两点之间坐标的距离
                centerX = (int) Math.abs(point_x_1 - point_x_2);
                centerY = (int) Math.abs(point_y_1 - point_y_2);
                // Integer distance between the two fingers, e.g. gaps of 30 and 40 pixels give 50.
                down_distance = (int) Math.sqrt(centerX * centerX + centerY * centerY);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                point_y_1 = pEvent.getY(0);
                point_x_1 = pEvent.getX(0);
                point_y_2 = pEvent.getY(1);
                point_x_2 = pEvent.getX(1);
                up_centerX = ((point_x_1 + point_x_2) / 2);
                up_centerY = ((point_y_1 + point_y_2) / 2);
                // The lift midpoint is stored as an offset from where the pinch began.
                up_centerX = up_centerX - down_centerX;
                up_centerY = up_centerY - down_centerY;
                // 计算两点之间坐标的距离
                centerX = (int) Math.abs(point_x_1 - point_x_2);
                centerY = (int) Math.abs(point_y_1 - point_y_2);
                up_distance = (int) Math.sqrt(centerX * centerX + centerY * centerY);
                // Sets a fixed step of plus or minus 0.05 on each axis from the sign of the last
                // midpoint offset; an offset of 0 counts as negative.
                if(move_centerX>0)
                    move_x = 0.05f;
                else
                    move_x = -0.05f;
                if(move_centerY>0)
                    move_y = 0.05f;
                else
                    move_y = -0.05f;
                break;
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so the view's own position does not affect the
                // drag change.
                last_Point_X = pEvent.getRawX();
                last_Point_Y = pEvent.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pEvent.getPointerCount() == 1) {
                    x = pEvent.getRawX();
                    y = pEvent.getRawY();
                    x = x - last_Point_X;
                    y = y - last_Point_Y;
                    // The ">= 0" parts always hold, so a step is sent when either axis moved 50
                    // pixels or less: (80, 10) is sent, (80, 60) is not.
                    if ((Math.abs(x) >= 0 && Math.abs(x) <= 50) || (Math.abs(y) >= 0 && Math.abs(y) <= 50)) {
                        electronicAmplification(x, -y, 1, scale);
                    }
                    // The reference point moves on every move event, so each step sends only the
                    // change since the last event.
                    last_Point_X = pEvent.getRawX();
                    last_Point_Y = pEvent.getRawY();
                    point_y_1 = pEvent.getY(0);
                    point_x_1 = pEvent.getX(0);
                }

                if (pEvent.getPointerCount() == 2) {
                    point_y_1 = pEvent.getY(0);
                    point_x_1 = pEvent.getX(0);
                    point_y_2 = pEvent.getY(1);
                    point_x_2 = pEvent.getX(1);
                    move_centerX = (point_x_1 + point_x_2) / 2;
                    move_centerY = (point_y_1 + point_y_2) / 2;
                    move_centerX = move_centerX - down_centerX;
                    move_centerY = move_centerY - down_centerY;
                    if ((Math.abs(move_centerX) >= 0 && Math.abs(move_centerX) <= 50) || (Math.abs(move_centerY) >= 0 && Math.abs(move_centerY) <= 50)) {
                        electronicAmplification(move_centerX, -move_centerY, 1, scale);
                    }
                    // Moving the reference midpoint forward makes the next two-finger step send
                    // only the change since this event.
                    down_centerX = (point_x_1 + point_x_2) / 2;
                    down_centerY = (point_y_1 + point_y_2) / 2;
                }
                break;
        }

    }

    /**
     * Current pinch depth, from 1.0 to 4.0 after any pinch.
     */
    public float getDepth() {
        return zDepth;
    }

    /**
     * Fish-eye pinch zoom: reports begin (1), change (2) and end (3) to the presenter and keeps
     * zDepth in step. It does nothing unless the stream is playing.
     */
    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            if (mVideoStatus != 13)
                return false;
            // onScale returns false, so the detector keeps adding up and this factor is the total
            // since the pinch began: 1.0 is unchanged, 1.5 is half again as wide.
            scale = detector.getScaleFactor();
            // Shrinking to 1.0 or below resets electronic zoom; growing flags the parent pager as
            // scaling.
            if (scale <= 1.0) {
                isScale = false;

                mVideoPlayWindowPre.electronicAmplification(mDeiviceBaseInfo, mChannel.getID(), mRealtimePlayer, 0.0f, 0.0f, 0, scale);
            } else {
                DraggableGridViewPager draggableGridViewPager = (DraggableGridViewPager) VideoPlayWindow.this.getParent();
                draggableGridViewPager.isScale = true;
                isScale = true;
            }

            mVideoPlayWindowPre.onPinchGrs(mRealtimePlayer, mDeiviceBaseInfo, mChannel.getID(), 2, scale);
            // The change since the last step is weighted four times when shrinking below 1.0:
            // PinchScale 1.0 and scale 0.9 give -0.4, taking a depth of 2.0 to 1.6. The result is
            // then held between 1.0 and 4.0.
            float depthOffset = scale - PinchScale;
            if (scale < 1.0 && scale > 0.0) {
                depthOffset *= 4;
            }
            PinchScale = scale;
            zDepth += depthOffset;
            if(zDepth>4.0)
                zDepth = 4.0f;
            else if(zDepth<1.0)
                zDepth = 1.0f;
            // Only a total factor of exactly 1.0 clears the pager's scaling flag.
            if (scale == 1.0) {
                DraggableGridViewPager draggableGridViewPager = (DraggableGridViewPager) VideoPlayWindow.this.getParent();
                draggableGridViewPager.isScale = false;
            }
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {

            if (mVideoStatus != 13)
                return false;
            // Phase 1 starts the native pinch, and PinchScale starts at 1.0 so the first step's
            // change is measured from no scaling.
            mVideoPlayWindowPre.onPinchGrs(mRealtimePlayer, mDeiviceBaseInfo, mChannel.getID(), 1, -1.0f);
            PinchScale = 1.0f;

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            if (mVideoStatus != 13)
                return;
            // Phase 3 ends the native pinch; -1.0 is passed as the scale here, as at the start.
            mVideoPlayWindowPre.onPinchGrs(mRealtimePlayer, mDeiviceBaseInfo, mChannel.getID(), 3, -1.0f);
        }
    }

    /**
     * Callbacks to the screen hosting the tiles: alarm codes, successful opens, tap detection in
     * PTZ mode, and requests to hide fish-eye controls.
     */
    public interface LiveVideoPlayListener {

        void ioAlarm(int pType);

        void videoDisconn();

        void openVideoSuccec(int pWindowID);

        void isDownOrMove(boolean pIsDownOrMove);

        void hideFishMode(int pWindowID);
    }

    /**
     * Maps one-finger fish-eye gestures to native coordinate phases: 1 on down, 2 on scroll, 3 on
     * fling, plus a double-tap action.
     */
    public class SimpleFishGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Times of the last two touch-downs; both start at 0, so the first tap can never count as
         * a double tap.
         */
        private long[] mHits = new long[2];


        @Override
        public boolean onDown(MotionEvent e) {

            mVideoPlayWindowPre.changeImageWithCoordParam(mRealtimePlayer, mDeiviceBaseInfo.getID(), mChannel.getID(), e.getX(), e.getY(), 1);
            // 记录按下时间，判断双击
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            if ((mHits[mHits.length - 1] - mHits[0]) < 300) {
                mVideoPlayWindowPre.doubleClicks(mRealtimePlayer, mDeiviceBaseInfo.getID(), mChannel.getID());

            }

            // Returning true on down lets the detector go on to report scroll and fling for this
            // gesture.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            mVideoPlayWindowPre.changeImageWithCoordParam(mRealtimePlayer, mDeiviceBaseInfo.getID(), mChannel.getID(), e2.getX(), e2.getY(), 3);
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            float xdiff = e2.getX() - e1.getX();
            float ydiff = e2.getY() - e1.getY();
            // Moves under 2 pixels on both axes from the first touch point are ignored, so finger
            // jitter does not move the view.
            if (Math.abs(xdiff) < 2 && Math.abs(ydiff) < 2)
                return false;
            else
                mVideoPlayWindowPre.changeImageWithCoordParam(mRealtimePlayer, mDeiviceBaseInfo.getID(), mChannel.getID(), e2.getX(), e2.getY(), 2);
            return false;

        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Long presses get the default handling only.
            super.onLongPress(e);
        }
    }

    /**
     * 隐藏view ui
     */
    public void removeVedioUI(){
        // Makes the tile empty, shows the add button, and sets isRemoveWindow so later openVideo
        // calls do not restart the stream.
        videowindow_info_camera_tv.setVisibility(View.GONE);
        videowindow_video_fresh.setVisibility(View.GONE);
        mLiveVideoSurface.setVisibility(View.GONE);
        videowindow_video_add.setVisibility(View.VISIBLE);
        isRemoveWindow = true;
    }
    /**
     * 隐藏surfaceView
     */
    public void hideSurfaceView(){
        // Hides only the surface; overlays and state stay as they are.
        mLiveVideoSurface.setVisibility(View.GONE);
    }

    /**
     * 设置全景视频播放模式
     *
     * @param pPanoramicType  全景类型
     * @param pPanoramicEnable 是否开启全景
     */
    public void setPanoramicMode(int pPanoramicType,boolean pPanoramicEnable)
    {
        // Enabling sends later touches to openPanoramic unless PTZ or fish-eye is on; the type
        // itself goes to the presenter either way.
        if (mDeiviceBaseInfo == null || mChannel == null)
             return;
        mIsOpenPanoramic = pPanoramicEnable;
        mVideoPlayWindowPre.setPanoramicMode(mRealtimePlayer, mDeiviceBaseInfo.getID(), mChannel.getID(), pPanoramicType);

    }

    /**
     * 设置自动陀螺仪旋转
     */
    public void set_auto_rotate(int rotateMode)
    {
        // Passes the rotation mode to the presenter for this channel.
        if (mDeiviceBaseInfo == null || mChannel == null)
            return;

        mVideoPlayWindowPre.set_auto_rotate(mRealtimePlayer, mDeiviceBaseInfo.getID(), mChannel.getID(), rotateMode);

    }

    /**
     * 获取wifi的图表对象
     */
    public ImageView getWiFiImageView() {
        // Used by the wifi handler on sibling tiles to update their signal icons.
        return info_wifi;
    }

    /**
     * 获取设备锁定信息
     */
    public int getDeviceHasLimit() {
        // Asks the player about the device as a whole, passing -1 and 4 instead of this channel's
        // ID.
        if (mDeiviceBaseInfo == null || mChannel == null)
            return -1;
        return mRealtimePlayer.getDeviceHasLimit(mDeiviceBaseInfo.getID(), -1, 4);
    }


    /**
     * 处理VR模式陀螺仪
     *
     * @param vrMode VR模式
     */
    public void handleRoateVR(int vrMode) {
        // VR mode, gyroscope matrix and gravity flag calls go straight to the player for this
        // channel, skipping the presenter.
        if (mDeiviceBaseInfo == null || mChannel == null)
            return;
        mRealtimePlayer.handleRoateVR(mDeiviceBaseInfo.getID(), mChannel.getID(), vrMode);
    }

    /**
     * 处理陀螺仪左右切换
     */
    public void handleRoateMatrix(float[] matrix) {
        // The rotation matrix array is handed to the player as it is.
        if (mDeiviceBaseInfo == null || mChannel == null)
            return;
        mRealtimePlayer.handleRoateMatrix(mDeiviceBaseInfo.getID(), mChannel.getID(), matrix);
    }

    /**
     * 设置陀螺仪开启关闭
     */
    public void handleRoateGravity(int flag) {

        // Passes the gyroscope on or off flag to the player for this channel.
        if (mDeiviceBaseInfo == null || mChannel == null)
            return;
        mRealtimePlayer.handleRoateGravity(mDeiviceBaseInfo.getID(), mChannel.getID(), flag);
    }

    /**
     * 开启广播
     */

    public int startTalkBack()
    {
        // Talk-back goes through AudioRecordUtils, not the player. It returns 0 whatever the
        // recorder does, and the flag makes stopVideo stop it later.
        if(mDeiviceBaseInfo == null || mChannel == null)
            return -1;
        mIsStartTalkBack = true;
        AudioRecordUtils.getInstant ().startRecording(mDeiviceBaseInfo.getID(),mChannel.getID());
        return 0;
    }

    /**
     * 停止广播
     */
    public int stopTalkBack()
    {
        // Clears the flag and stops the recorder for this device and channel; -1 only without a
        // bound channel.
        if(mDeiviceBaseInfo == null || mChannel == null)
            return -1;
        mIsStartTalkBack = false;
        AudioRecordUtils.getInstant ().stopRecording(mDeiviceBaseInfo.getID(),mChannel.getID());
        return 0;
    }

    /**
     * 是否启动了广播
     *
     */
    public boolean getIsStartTalkBack()
    {
        // True between startTalkBack and stopTalkBack or stopVideo.
        return mIsStartTalkBack;
    }

    /**
     * 云台移动
     *
     */
    public void movePTZ(double x,double y)
    {
        // Moves the camera directly by the given x and y, without the touch path through the
        // presenter.
        if(mDeiviceBaseInfo == null || mChannel == null)
            return;
        mRealtimePlayer.MovePTZ(mDeiviceBaseInfo.getID(),mChannel.getID(),x,y);
    }

    /**
     * 停止云台移动
     *
     */
    public void stopPTZ()
    {
        if(mDeiviceBaseInfo == null || mChannel == null)
            return;
        // Stops PTZ movement for the bound channel; does nothing without one.
        mRealtimePlayer.StopPTZ(mDeiviceBaseInfo.getID(),mChannel.getID());
    }

    /**
     *  云台变倍
     */
    public int ptzZoom(int Zoom) {
        // Zoom, iris and focus steps go straight to the player; each returns -1 without a bound
        // channel.
        if(mDeiviceBaseInfo == null || mChannel == null)
            return -1;
        return mRealtimePlayer.ptzZoom(mDeiviceBaseInfo.getID(), mChannel.getID(), Zoom);
    }

    /**
     *  云台光圈
     */
    public int ptzIris(int Iris){
        if(mDeiviceBaseInfo == null || mChannel == null)
            return -1;
        // Passes the iris value to the player and returns its result.
        return mRealtimePlayer.ptzIris(mDeiviceBaseInfo.getID(), mChannel.getID(), Iris);
    }

    /**
     *  云台聚焦
     */
    public int ptzFocus(int Focus){
        if(mDeiviceBaseInfo == null || mChannel == null)
            return -1;
        // Passes the focus value to the player and returns its result.
        return mRealtimePlayer.ptzFocus(mDeiviceBaseInfo.getID(), mChannel.getID(), Focus);
    }

    /**
     * 判断是否人脸追踪设备
     *
     */
    public int getIsFaceDevice()
    {
        if(mDeiviceBaseInfo == null || mChannel == null)
            return -1;
        // Asks by device ID only; the channel is checked just to confirm the tile is bound.
        return mRealtimePlayer.getIsFaceDevice(mDeiviceBaseInfo.getID());
    }

    /**
     * 设置SurfaceView是否置于媒体层之上
     */
    public void setZOrderMediaOverlay(boolean isMediaOverlay){
        if(mLiveVideoSurface!=null){
            // Sets the surface's media-overlay Z order when the surface exists.
            mLiveVideoSurface.setZOrderMediaOverlay(isMediaOverlay);
        }
    }

    /**
     * 获取是否移除控件UI
     */
    public boolean getIsRemoveWindow(){
        // True once removeVedioUI has run; openVideo uses it to keep the tile empty.
        return isRemoveWindow;
    }
}
