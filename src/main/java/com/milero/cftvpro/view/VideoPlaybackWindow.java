/*
 * Shows one device channel's recorded video in a grid tile, on top of a shared native player that
 * is addressed by device ID and channel ID on every call. A window is first bound with
 * registerDeviceInfo or registerCloudDeviceInfo, then started with openVideo or openCloudVideo.
 * Native results reach setEventInfo, which posts an EventInfo message to the mResultHandler of
 * each matching window; that handler switches the overlays, fetches the recording lists on a pool
 * thread and forwards a what=100 message to the parent handler. mVideoStatus carries the state
 * between calls: 11 after binding, 13 while opening or playing, 16 when paused, and 15 when
 * stopped or failed. Touch input goes to a fisheye, panoramic or pinch-zoom path, and each one
 * forwards gestures to the native player.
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
import android.view.Surface;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.ActivityManager.MainActivityManager;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.DownloadVideoInfo;
import com.milero.cftvpro.bean.EventInfo;
import com.milero.cftvpro.bean.TimeStruct;
import com.milero.cftvpro.bean.WiFiData;
import com.milero.cftvpro.fragment.PlaybackFragment;
import com.milero.cftvpro.manager.PhotoVideoManager;
import com.milero.cftvpro.mvp.view.VideoPlayWindowInterfase;
import com.milero.cftvpro.nativeFuntion.PlaybackVideoPlayer;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.FileUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.utils.Util;
import com.milero.cftvpro.videoWindowMannager.PlayBackVideoManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Doubles as the click listener for its own refresh and add buttons. The three preset methods at
 * the end of the class only return 0.
 */
public class VideoPlaybackWindow extends RelativeLayout implements View.OnClickListener, VideoPlayWindowInterfase {
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created the view. It receives every EventInfo that setEventInfo dispatches to this window.
     */
    public Handler mResultHandler;
    public LiveVideoSurface mPlaybackVideoSurface;
    public ScaleGestureDetector mScaleGestureDetector;
    /**
     * Stays -1 until setWindowId is called. It is copied into each EventInfo and passed to
     * PlaybackFragment when the add button is tapped.
     */
    private int mWindowId = -1;
    private ProgressBar videowindow_progress;
    private ImageView videowindow_video_fresh, videowindow_video_add, videowindow_rec;
    private TextView videowindow_edge, videowindow_info_camera_tv;
    private ImageView info_wifi;
    private WeakReference<Context> contextWeakReference;


    /**
     * Starts at 15, the stopped value. stopVideo and stopCloudVideo then return -1 straight away,
     * and openVideo does not hit its "already open" guard.
     */
    private int mVideoStatus = 15;

    private WeakReference<DeviceInfo.Channels> channelsWeakReference;
    private WeakReference<DeviceInfo> deviceInfoWeakReference;
    private WeakReference<Handler> handlerWeakReference;
    /**
     * The chosen day as yyyy-MM-dd. When it is null or empty, getDayRecordeList uses today
     * instead.
     */
    private String mChooseData = "";
    /**
     * Holds "previous-day list~chosen-day list". It is exactly "~" when both native queries return
     * empty strings, and the result handler and openStatu read that as "no recordings".
     */
    private String dateAndDayRecordeList;
    private DeviceInfo.Channels mChanneInfo;
    private DeviceInfo mDeiviceInfo;

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Pool used for the native list queries, seeks and zoom calls, so they do not run on the
     * handler or UI thread.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    private boolean mIsRecord = false;

    private boolean mIsOpenAudio = false;

    private boolean mIsPause = false;
    private String savePath;
    private String strFileName;
    private PlaybackVideoPlayer playbackVideoPlayer;
    private GestureDetector mFishGestureDetector;
    private PlaybackVideoPlayListener mPlaybackVideoPlayListener;

    private boolean isOpenFish = false;
    private boolean isScaleMode = false;
    /**
     * Cache of per-day recording lists keyed by the day string. Only non-empty results are stored,
     * so a day with nothing recorded is asked for again on each lookup.
     */
    private HashMap<String, String> dayHashMap = new HashMap<>();
    /**
     * Cache of the 30-day recording-date list, keyed by today's yyyy-MM-dd.
     */
    private HashMap<String, String> dateHashMap = new HashMap<>();
    private boolean isScale = false;
    private boolean isFirst = true;
    /**
     * The scale factor seen at the previous onScale event. onScaleBegin resets it to 1.
     */
    private float PinchScale = 0;
    /**
     * Accumulated zoom depth, clamped to the range 1 to 4 inside onScale.
     */
    private float zDepth = 0;
    /**
     * Playback rate and its UI position as set through set_pb_video_speed. Each open and each stop
     * resets both to 0.
     */
    private int mRate = 0;
    private int mPosition = 0;
    /**
     * Raw screen position of the last pan point, used by ScanleAndTranslation to work out move
     * deltas.
     */
    private float last_Point_Y;
    private float last_Point_X;
    /**
     * View-local coordinates of the first and second pointers. onScale averages them to measure
     * how far the pinch focus has moved.
     */
    private float point_y_1;
    private float point_y_2;
    private float point_x_1;
    private float point_x_2;
    private boolean mIsOpenPanoramic = false;//触控全景标识
    /**
     * Values used by openPanoramic: 1 means a one-finger drag, 2 a two-finger pinch, and 0 no
     * active gesture.
     */
    private int mode = 0;//触控全景事件码
    private VelocityTracker mVelocityTracker;//触控全景获取Fling事件
    private float oldDist = 0;//触控全景多点触控时的两点距离
    private float scale;
    /**
     * For the app-name branch of openVideo, true selects mode 1 in openUS46Video and false selects
     * mode 2.
     */
    private boolean m_isScreenOne;
    /**
     * Name of the cloud file being played. openCloudVideo sets it only after the native open call,
     * the refresh button uses it to reopen, and stopCloudVideo clears it.
     */
    private String file_name = "";
    /**
     * True after registerCloudDeviceInfo and false after registerDeviceInfo. It decides whether
     * refresh and result 100 follow the cloud path or the local path.
     */
    private boolean isPlayLocalOrCloud = false;

    public void setIsScreenOne(boolean m_isScreenOne) {
        this.m_isScreenOne = m_isScreenOne;
    }

    public VideoPlaybackWindow(Context context) {
        // Delegates to the two-argument constructor with no attributes.
        this(context, null);
    }

    public VideoPlaybackWindow(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The order matters: initView must run before initViewListener and the result handler,
        // because both use the view fields it fills.
        setGravity(Gravity.CENTER);
        contextWeakReference = new WeakReference<>(context);
        initView();
        initViewListener();
        initPlayResultHandler();
        // Every window shares this one player instance. That is why each player call passes the
        // device ID and the channel ID.
        playbackVideoPlayer = PlaybackVideoPlayer.getInstant();
        mScaleGestureDetector = new ScaleGestureDetector(contextWeakReference.get(), new ScaleGestureListener());
        mFishGestureDetector = new GestureDetector(contextWeakReference.get(), new SimpleFishGestureListener());
    }

    /**
     * Each message's obj is an EventInfo, and its return code selects the case. Codes that no case
     * lists are ignored.
     */
    private void initPlayResultHandler() {
        mResultHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                EventInfo eventInfo = (EventInfo) msg.obj;
                switch (eventInfo.getReturnResult()) {
                    // Stream opened: hide the spinner and add button, and set status 13. The
                    // surface itself stays hidden until the pool job below decides whether any
                    // recordings exist.
                    case 100://开启流成功
                        int windowId1 = eventInfo.getWindowId();
                        videowindow_progress.setVisibility(View.GONE);
                        videowindow_video_add.setVisibility(View.GONE);
                        mVideoStatus = 13;
                        // Clears the alarm-playback request, so the next setPlayTime uses the
                        // caller's time instead of the alarm offset.
                        alarmPBVideoTime = "";
                        isAlarmPBVideo = false;
                        createNormalPoolProxy.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The recording lists are fetched here on the pool thread. The UI
                                // changes are posted back through runOnUiThread.
                                if (!isPlayLocalOrCloud) {//isPlayLocalOrCloud==true 云录像回放 不需要获取录像日期
                                    dateAndDayRecordeList = getDayRecordeList();
                                    // "~" means both the previous day and the chosen day came back
                                    // empty. The window then shows the no-record text and the
                                    // refresh button, and status goes back to 15.
                                    if (dateAndDayRecordeList.equals("~")) {
                                        ((MainActivity) contextWeakReference.get()).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mPlaybackVideoSurface.setVisibility(View.GONE);
                                                videowindow_video_fresh.setVisibility(View.VISIBLE);
                                                videowindow_info_camera_tv.setText(UIUtils.getString(R.string.TK_NoAlarmRecord));
                                                mVideoStatus = 15;
                                            }
                                        });
                                    } else {
                                        ((MainActivity) contextWeakReference.get()).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Checks the status again because it may have
                                                // changed while the pool job was running. A window
                                                // that was stopped in the meantime keeps its surface
                                                // hidden.
                                                if (mVideoStatus == 13) {
                                                    videowindow_info_camera_tv.setVisibility(View.VISIBLE);
                                                    mPlaybackVideoSurface.setVisibility(View.VISIBLE);
                                                } else {
                                                    mPlaybackVideoSurface.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    }


                                    Message updata_time_bar_msg = new Message();
                                    updata_time_bar_msg.what = 100;
                                    // The payload joins the two day lists, the device ID and the
                                    // window ID with "~". For example, lists A and B, device D and
                                    // window 2 give "A~B~D~2".
                                    updata_time_bar_msg.obj = dateAndDayRecordeList + "~" + mDeiviceInfo.getID() + "~" + windowId1;

                                    // The parent handler is held weakly. If setHandler was never
                                    // called or the handler has been collected, the update is
                                    // dropped.
                                    if (handlerWeakReference.get() != null) {
                                        handlerWeakReference.get().sendMessage(updata_time_bar_msg);
                                    }
                                } else {

                                    ((MainActivity) contextWeakReference.get()).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            videowindow_info_camera_tv.setVisibility(View.VISIBLE);
                                            mPlaybackVideoSurface.setVisibility(View.VISIBLE);

                                        }
                                    });
                                    Message updata_time_bar_msg = new Message();
                                    updata_time_bar_msg.what = 100;
                                    if (handlerWeakReference.get() != null) {
                                        handlerWeakReference.get().sendMessage(updata_time_bar_msg);
                                    }
                                }

                            }
                        });



                        break;
                    // Open failures 104 and 105 show the refresh button and mark the window
                    // stopped, without any automatic retry.
                    case 104:
                    case 105://打开失败
                        videowindow_video_fresh.setVisibility(View.VISIBLE);
                        videowindow_info_camera_tv.setText(UIUtils.getString(R.string.TK_OpenFail));
                        mVideoStatus = 15;
                        break;
                    // Stops first, so status becomes 15 and openVideo's guard against an already
                    // open window does not block the retry. The runnable then calls openVideo
                    // after 5000 ms.
                    case 101://打开失败，停止后5秒重新打开
                        videowindow_progress.setVisibility(View.GONE);
                        videowindow_video_fresh.setVisibility(View.VISIBLE);
                        videowindow_info_camera_tv.setText(UIUtils.getString(R.string.TK_OpenFail));
                        stopVideo(15);
                        mResultHandler.postDelayed(runnable, 5000);

                        break;

                    // With no privilege, there is no retry. Only a manual refresh starts the
                    // window again.
                    case 200://无权限
                        videowindow_progress.setVisibility(View.GONE);
                        videowindow_video_fresh.setVisibility(View.VISIBLE);
                        videowindow_info_camera_tv.setVisibility(View.VISIBLE);
                        videowindow_info_camera_tv.setText(UIUtils.getString(R.string.TK_NOPrivilege));
                        mVideoStatus = 15;
                        break;

                    // Same stop-and-retry sequence as code 101, but the overlays and text are left
                    // unchanged.
                    case 210://停止后5秒重新打开
                        stopVideo(15);
                        mResultHandler.postDelayed(runnable, 5000);
                        break;

                    case 112:
                        /**
                         * 获取WiFi信号，并更新UI，更新WiFi信号强弱
                         */
                        String wifi_data = eventInfo.getWifiData();
                        // Parses the JSON payload into WiFiData. Any window in the same grid whose
                        // device ID matches the event and whose channel ID equals a signal's chn
                        // gets its icon updated.
                        WiFiData wiFiData = CommUtils.getInstant().getGson().fromJson(wifi_data, WiFiData.class);
                        List<WiFiData.WifiSign> wifi_sign = wiFiData.getWifi_sign();
                        if (wifi_sign == null || wifi_sign.size() == 0) {
                            // This returns from handleMessage as a whole, so nothing else runs for
                            // an empty signal list.
                            return;
                        }
                        for (int i = 0; i < wifi_sign.size(); i++) {
                            WiFiData.WifiSign wifiSign = wifi_sign.get(i);
                            // Expects the parent to be a DraggableGridViewPager whose children are
                            // all VideoPlaybackWindow instances, because each child is cast
                            // directly.
                            DraggableGridViewPager viewpage = (DraggableGridViewPager) getParent();
                            int childCount = viewpage.getChildCount();
                            for (int j = 0; j < childCount; j++) {
                                VideoPlaybackWindow view = (VideoPlaybackWindow) viewpage.getChildAt(j);
                                DeviceInfo.Channels channel = view.getChannelInfo();
                                DeviceInfo deviceInfo = view.getDeviceInfo();
                                if (deviceInfo != null && channel != null && wifiSign != null && deviceInfo.getID().equals(eventInfo.getDeviceID())) {
                                    if (wifiSign.getChn() == channel.getID()) {
                                        if (view.getWiFiImageView().getVisibility() != View.VISIBLE) {
                                            view.getWiFiImageView().setVisibility(View.VISIBLE);
                                        }
                                        // Level 0 maps to info_wifi5 and level 4 maps to
                                        // info_wifi1. The icon number falls as the level rises,
                                        // and any other level leaves the current icon as it is.
                                        if (wifiSign.getLevel() == 0) {
                                            view.getWiFiImageView().setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_wifi5));
                                        } else if (wifiSign.getLevel() == 1) {
                                            view.getWiFiImageView().setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_wifi4));
                                        } else if (wifiSign.getLevel() == 2) {
                                            view.getWiFiImageView().setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_wifi3));
                                        } else if (wifiSign.getLevel() == 3) {
                                            view.getWiFiImageView().setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_wifi2));
                                        } else if (wifiSign.getLevel() == 4) {
                                            view.getWiFiImageView().setImageDrawable(contextWeakReference.get().getDrawable(R.mipmap.info_wifi1));
                                        }
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        };


    }

    /**
     * The time last asked for through seek, setPlayTime or setPlayDate. For alarm playback it is
     * the shifted alarm time.
     */
    private String myPlayDate;

    /**
     * Returns the cached list when a key contains today's date. Otherwise it asks the player for
     * recording dates from 30 days ago up to now and caches a non-empty answer under today.
     */
    public String getDateRecordeList() {
        Date now = new Date();
        String s = simpleDateFormat.format(now);
        String today = dayFormat.format(now);
        //遍历HashMap数组
        for (HashMap.Entry entry : dateHashMap.entrySet()) {
            System.out.println("Key: " + entry.getKey() + " Value: " + entry.getValue());
            String key = (String) entry.getKey();
            if (key.contains(today)) {
                java.lang.String dateRecordeList = (String) entry.getValue();
                return dateRecordeList;
            }
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        // Steps the calendar back 30 days, keeping the same time of day, to get the start of the
        // query range.
        calendar.add(Calendar.DATE, -30);
        Date time = calendar.getTime();
        String recordDateList = getRecordDateList(simpleDateFormat.format(time), s);
        if (recordDateList != null && recordDateList.length() > 0) {
            dateHashMap.put(today, recordDateList);
        }
        return recordDateList;
    }

    /**
     * Inflates the layout with no root and adds it as the only child. The surface starts invisible
     * and is shown only once playback is confirmed.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) contextWeakReference.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //加载布局
        View view = inflater.inflate(R.layout.videoplaywindow, null);
        mPlaybackVideoSurface = view.findViewById(R.id.videowindow_surface);
        mPlaybackVideoSurface.setVisibility(View.INVISIBLE);
        videowindow_video_fresh = view.findViewById(R.id.videowindow_video_fresh);
        videowindow_video_add = view.findViewById(R.id.videowindow_video_add);
        videowindow_rec = view.findViewById(R.id.videowindow_rec);
        videowindow_info_camera_tv = view.findViewById(R.id.videowindow_info_camera_tv);
        videowindow_edge = view.findViewById(R.id.videowindow_edge);
        videowindow_progress = view.findViewById(R.id.videowindow_progress);
        info_wifi = view.findViewById(R.id.info_wifi);
        addView(view); //添加自定义VIew到当前窗口
    }


    /**
     * Only the refresh and add icons react to clicks. The other overlays are display-only.
     */
    public void initViewListener() {
        videowindow_video_fresh.setOnClickListener(this);
        videowindow_video_add.setOnClickListener(this);
    }

    public void setWindowId(int windowId) {
        this.mWindowId = windowId;
    }

    public int getVideoWindowId() {
        return mWindowId;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Sets the shared add flags and opens the preview list. It also tells the fragment at
            // adapter position 1 which window should receive the channel the user picks.
            case R.id.videowindow_video_add:
                CommUtils.getInstant().setVideoAdd(true);
                CommUtils.getInstant().setGoToVideoType(2);
                ((MainActivity) contextWeakReference.get()).goToPreViewList(true);
                PlaybackFragment videoPlaywindowFragment = (PlaybackFragment) ((MainActivity) contextWeakReference.get()).getAdapter().getItem(1);
                videoPlaywindowFragment.saveVideoWindowId(mWindowId);

                break;
            case R.id.videowindow_video_fresh:
                try {
                    // Cancels any pending 5-second retry, so it cannot reopen the stream a second
                    // time after this manual refresh.
                    mResultHandler.removeCallbacks(runnable);
                } catch (Exception e) {
                }
                //从一小时前开始重新播放
                long times = System.currentTimeMillis() - 1 * 60 * 60 * 1000;
                setPlayTime(simpleDateFormat.format(new Date(times)));

                // Local playback reopens through openVideo. Cloud playback reopens the last
                // file_name, and when that name is empty it falls into openCloudVideo's add-button
                // path.
                if (!isPlayLocalOrCloud) {
                    openVideo();
                } else {
                    openCloudVideo(file_name);
                }

                break;
        }
    }

    public int getVideoStatus() {
        return mVideoStatus;
    }

    public void setVideoStatus(int status) {
        mVideoStatus = status;
    }

    /**
     * 注册设备信息，回放视频
     *
     * @param deviceInfo
     * @param c
     */
    public void registerDeviceInfo(DeviceInfo deviceInfo, DeviceInfo.Channels c) {
        // Marks the window as local before checking anything, so later refreshes use openVideo
        // even when binding fails.
        isPlayLocalOrCloud = false;
        // A null device or channel leaves any earlier binding in place. It only switches the
        // overlays to the add button.
        if (deviceInfo == null || c == null) {
            mPlaybackVideoSurface.setVisibility(GONE);
            videowindow_video_fresh.setVisibility(GONE);
            videowindow_video_add.setVisibility(VISIBLE);
            return;
        } else {
            // Status 0 or -1 shows the refresh button, but binding still goes ahead. openVideo
            // later checks the status again.
            if (c.getStatus() == 0 ||
                    c.getStatus() == -1) {
                mPlaybackVideoSurface.setVisibility(GONE);
                videowindow_video_fresh.setVisibility(VISIBLE);
                videowindow_video_add.setVisibility(GONE);
            }
        }


        deviceInfoWeakReference = new WeakReference<>(deviceInfo);
        channelsWeakReference = new WeakReference<>(c);
        // Reads the objects back from the weak references right after creating them, so the strong
        // fields point at the same device and channel that were passed in.
        this.mDeiviceInfo = deviceInfoWeakReference.get();
        this.mChanneInfo = channelsWeakReference.get();
        mVideoStatus = 11;
        // Hands the surface of the inner LiveVideoSurface to the native player. Frames for this
        // device and channel are drawn there.
        Surface surface = mPlaybackVideoSurface.sfh.getSurface();
        playbackVideoPlayer.registerDeviceInfo(surface, deviceInfo.getID(), c.getID());
    }

    /**
     * Retry action that 101 and 210 schedule, and that a refresh click removes.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            openVideo();
        }
    };

    /**
     * 开启设备视频
     *
     * @return
     */

    public int openVideo() {
        // An unbound or removed window shows the add button and returns -1 without touching the
        // player.
        if (mDeiviceInfo == null || mChanneInfo == null || isRemoveWindow) {
            mPlaybackVideoSurface.setVisibility(GONE);
            videowindow_video_fresh.setVisibility(GONE);
            videowindow_progress.setVisibility(GONE);
            videowindow_video_add.setVisibility(VISIBLE);
            return -1;
        }

        // While status is 13, repeated opens return -1. Callers must stop the stream first, as the
        // retry cases do.
        if (mVideoStatus == 13) {
            return -1;
        }

        // Status -1 aborts with the refresh button shown. Status 0 sets the same overlays but goes
        // on opening, and the lines below then hide the refresh button again.
        if (mChanneInfo.getStatus() == -1) {
            mPlaybackVideoSurface.setVisibility(GONE);
            videowindow_progress.setVisibility(GONE);
            videowindow_video_fresh.setVisibility(VISIBLE);
            videowindow_video_add.setVisibility(GONE);
            return -1;
        } else if (this.mChanneInfo.getStatus() == 0) {
            mPlaybackVideoSurface.setVisibility(GONE);
            videowindow_video_fresh.setVisibility(VISIBLE);
            videowindow_video_add.setVisibility(GONE);
            videowindow_progress.setVisibility(GONE);
        }

        mRate = 0;
        mPosition = 0;
        mIsPause = false;
        mVideoStatus = 13;
        // Hardware decoding is read from the hardDecod preferences and defaults to true when the
        // flag was never saved.
        boolean useHardDecode = MyApplication.getContext().getSharedPreferences("hardDecod", Context.MODE_PRIVATE).getBoolean("hardDecodFlag", true);
        videowindow_video_fresh.setVisibility(GONE);
        videowindow_video_add.setVisibility(GONE);
        videowindow_progress.setVisibility(VISIBLE);
        videowindow_info_camera_tv.setVisibility(VISIBLE);
        // Device type 1 shows only the device nickname. Other types add the channel nickname, or
        // "Channel:ID" when the channel has no nickname.
        if (mDeiviceInfo.getDeviceType() == 1) {
            videowindow_info_camera_tv.setText(mDeiviceInfo.getNickName());
        } else {
            if (this.mChanneInfo.getNickName() == null || this.mChanneInfo.getNickName().equals("")) {
                videowindow_info_camera_tv.setText(mDeiviceInfo.getNickName() + " " + UIUtils.getString(R.string.TK_Channel) + ":" + this.mChanneInfo.getID());
            } else {
                videowindow_info_camera_tv.setText(mDeiviceInfo.getNickName() + " " + this.mChanneInfo.getNickName());
            }
        }

        // The surface stays hidden until result 100 or openStatu shows it.
        mPlaybackVideoSurface.setVisibility(GONE);
        // When the app name equals this fixed string, the open goes through openUS46Video with a
        // screen mode taken from m_isScreenOne.
        if (UIUtils.getString(R.string.app_name).equals("Advantage View")) {
            if (m_isScreenOne) {
                playbackVideoPlayer.openUS46Video(mDeiviceInfo.getID(), this.mChanneInfo.getID(), useHardDecode, 1);
            } else {
                playbackVideoPlayer.openUS46Video(mDeiviceInfo.getID(), this.mChanneInfo.getID(), useHardDecode, 2);
            }
        } else {
            playbackVideoPlayer.openVideo(mDeiviceInfo.getID(), this.mChanneInfo.getID(), useHardDecode);
        }

        return 0;
    }

    /**
     * 有录像时，在界面线程上切换为播放状态
     */
    public void openStatu() {
        ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
        if (mainActivityList == null || mainActivityList.size() <= 0) {
            return;
        }

        MainActivity mainActivity = mainActivityList.get(0);
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the UI thread. No fetched list, or the "~" no-recordings marker,
                // leaves the UI unchanged.
                if (dateAndDayRecordeList == null || dateAndDayRecordeList.equals("~")) {
                    return;
                }
                mVideoStatus = 13;
                videowindow_video_fresh.setVisibility(GONE);
                videowindow_video_add.setVisibility(GONE);
                videowindow_progress.setVisibility(GONE);
                videowindow_info_camera_tv.setVisibility(View.VISIBLE);
                mPlaybackVideoSurface.setVisibility(View.VISIBLE);
                if (mDeiviceInfo.getDeviceType() == 1) {
                    videowindow_info_camera_tv.setText(mDeiviceInfo.getNickName());
                } else if (mChanneInfo.getNickName() == null) {

                } else {
                    if (mChanneInfo.getNickName() == null || mChanneInfo.getNickName().equals("")) {
                        videowindow_info_camera_tv.setText(mDeiviceInfo.getNickName() + " " + UIUtils.getString(R.string.TK_Channel) + ":" + mChanneInfo.getID());
                    } else {
                        videowindow_info_camera_tv.setText(mDeiviceInfo.getNickName() + " " + mChanneInfo.getNickName());
                    }
                }
            }
        });


    }

    /**
     * 停止播放设备视频，
     * 判断是否正在录像，如果在录像，停止录像
     *
     * @return
     */
    public int stopVideo(int status) {
        // Returns -1 when the window is unbound or already stopped, so stopping twice makes only
        // one native call.
        if (mDeiviceInfo == null || mChanneInfo == null || mVideoStatus == 15) {
            return -1;
        }

        // Recording is stopped while the stream is still open, before the native stopVideo call.
        if (mIsRecord) {
            stopRecord(); //停止录像
        }

        mRate = 0;
        mPosition = 0;
        mPlaybackVideoSurface.setVisibility(GONE);
        // The caller chooses the resulting status. The retry paths pass 15.
        mVideoStatus = status;
        return playbackVideoPlayer.stopVideo(mDeiviceInfo.getID(), mChanneInfo.getID());

    }

    /**
     * 指定时间段内的录像日期
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public String getRecordDateList(String startTime, String endTime) {
        // An unbound or removed window returns an empty string without asking the player.
        if (mDeiviceInfo == null || mChanneInfo == null || isRemoveWindow) {
            return "";
        }
        return playbackVideoPlayer.getRecordDateList(mDeiviceInfo.getID(), mChanneInfo.getID(), startTime, endTime);
    }

    public String getDayRecordList(String time) {
        if (mDeiviceInfo == null || mChanneInfo == null || isRemoveWindow) {
            return "";
        }


        // The lookup uses contains, so a cached key matches whenever the requested day string is
        // part of it, such as an exact yyyy-MM-dd match.
        for (HashMap.Entry<String, String> entry : dayHashMap.entrySet()) {
            String key = entry.getKey();
            if (key.contains(time)) {
                String value = entry.getValue();
                return value;
            }
        }

        String dayRecordList = playbackVideoPlayer.getDayRecordList(mDeiviceInfo.getID(), mChanneInfo.getID(), time);
        // Only non-empty native answers are cached. refreshCurrentDate removes an entry to force a
        // new query.
        if (dayRecordList != null && dayRecordList.length() > 0) {
            dayHashMap.put(time, dayRecordList);
        }
        return dayRecordList;
    }

    /**
     * 当前播放的回放视频时间
     *
     * @return
     */
    public TimeStruct getCurrentVideoTime() {
        // Returns null rather than -1 when the window is unbound.
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return null;
        }
        TimeStruct currentVideoTime = playbackVideoPlayer.getCurrentVideoTime(mDeiviceInfo.getID(), mChanneInfo.getID());
        return currentVideoTime;

    }


    /**
     * 跳转到服务器指定日期录像进行播放
     * "yyyy-MM-dd HH:mm:ss”
     *
     * @param p_szDate
     * @return
     */
    public int seek(final String p_szDate) {
        // Records the target time and shows the surface through openStatu before the native seek
        // runs on the pool. The method returns 0 without waiting for the seek.
        if (mDeiviceInfo == null || mChanneInfo == null || p_szDate.length() == 0) {
            return -1;
        }
        myPlayDate = p_szDate;
        openStatu();
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                playbackVideoPlayer.seek(mDeiviceInfo.getID(), mChanneInfo.getID(), p_szDate);
            }
        });

        return 0;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss”
     * 指定播放时间
     *
     * @param p_szTime
     * @return
     */
    public int setPlayTime(String p_szTime) {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return -1;
        }
        // When the app name equals this fixed string and the playback fragment has a non-empty
        // current time, that time replaces the argument.
        if (UIUtils.getString(R.string.app_name).equals("\u4e2d\u8208\u4fdd\u5168NVR\u5f71\u50cf\u76e3\u63a7\u7cfb\u7edfPro")) {
            PlaybackFragment fragment = (PlaybackFragment) ((MainActivity) contextWeakReference.get()).getAdapter().getItem(1);
            if (fragment.strCurrentVideoTime != null && fragment.strCurrentVideoTime.length() != 0) {
                p_szTime = fragment.strCurrentVideoTime;
            }

        }

        /**
         *  判断是否为报警回放，回放指定时间段
         */

        if (isAlarmPBVideo) {
            //报警回放时，从报警时间前10s开始播放
            try {
                // Alarm playback starts 10 seconds before the alarm, so an alarm at 08:30:15 plays
                // from 08:30:05. If the alarm time cannot be parsed, it is used as given.
                Date date = simpleDateFormat.parse(alarmPBVideoTime);
                date.setTime(date.getTime() - 10 * 1000);
                myPlayDate = simpleDateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                myPlayDate = alarmPBVideoTime;
            }
        } else {
            //非报警回放，则播放时间点=选择时间点
            myPlayDate = p_szTime;
        }

        // The value passed to the native call is myPlayDate, not p_szTime, so the alarm offset and
        // the app-name override both take effect.
        int time = playbackVideoPlayer.setPlayTime(mDeiviceInfo.getID(), mChanneInfo.getID(), myPlayDate);
        return time;
    }

    public void resetSurface() {
        if (mDeiviceInfo == null || mChanneInfo != null) {

        } else {
            return;
        }
    }

    /**
     * 对视频播放进行暂停。
     *
     * @return jni返回值
     */
    public int pause() {
        // Sets status 16. resume only refuses status 15, so it can leave this state.
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return -1;
        }
        mIsPause = true;
        mVideoStatus = 16;
        return playbackVideoPlayer.pause(mDeiviceInfo.getID(), mChanneInfo.getID());
    }

    /**
     * 视频暂停后，恢复视频播放
     *
     * @return jni返回值
     */
    public int resume() {
        // Resuming shows the surface again and sets status 13. It does not check whether the
        // window was actually paused.
        if (mDeiviceInfo == null || mChanneInfo == null || mVideoStatus == 15) {
            return -1;
        }
        mIsPause = false;
        mVideoStatus = 13;
        mPlaybackVideoSurface.setVisibility(View.VISIBLE);
        return playbackVideoPlayer.resume(mDeiviceInfo.getID(), mChanneInfo.getID());
    }

    public boolean getIsPause() {
        return mIsPause;
    }

    /**
     * 获取视频播放分辨率。
     *
     * @return jni返回值
     */
    public int getVideoQuality() {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return -1;
        }
        return playbackVideoPlayer.getVideoQuality(mDeiviceInfo.getID(), mChanneInfo.getID());
    }


    /**
     * 设置视频播放分辨率。
     *
     * @param mode 分辨率
     * @return jni返回值
     */
    public int setVideoQuality(int mode) {
        if (mDeiviceInfo == null) {
            return -1;
        }
        // Returns -1 only when the device is missing before calling the player with the channel
        // ID.
        return playbackVideoPlayer.setVideoQuality(mDeiviceInfo.getID(), mChanneInfo.getID(), mode);
    }


    /**
     * 获取视频码流数量。
     *
     * @return jni返回值
     */
    public int getStreamNumber() {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return -1;
        }
        return playbackVideoPlayer.getStreamNumber(mDeiviceInfo.getID(), mChanneInfo.getID());
    }


    /**
     * 开始播放音频。
     *
     * @return jni返回值
     */
    public int openAudio() {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return -1;
        }
        // The audio flag is set before the native call and stays set whatever that call returns.
        mIsOpenAudio = true;
        return playbackVideoPlayer.openAudio(mDeiviceInfo.getID(), mChanneInfo.getID());
    }


    /**
     * 关闭播放音频。
     *
     * @return jni返回值
     */
    public int closeAudio() {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return -1;
        }
        mIsOpenAudio = false;
        return playbackVideoPlayer.closeAudio(mDeiviceInfo.getID(), mChanneInfo.getID());
    }

    public boolean getIsOpenAudio() {
        return mIsOpenAudio;
    }

    /**
     * 开始录像。
     * 录像保存至 Util.rootPath 下的 “PhotoAlbum/” 目录，以当前毫秒时间命名。
     *
     * @return jni返回值
     */
    public int startRecord() {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return -1;
        }
        // Recordings go to PhotoAlbum under Util.rootPath, named after the current epoch
        // milliseconds. stopRecord later searches the folder for that name.
        savePath = Util.rootPath + "/PhotoAlbum/";
        strFileName = String.valueOf(Calendar.getInstance().getTimeInMillis());
        FileUtils.createDirs(savePath);
        mIsRecord = true;
        // Clears the PhotoVideoManager video and image-video init flags when recording starts.
        PhotoVideoManager.getInstanst().setIsVideoInitDate(false);
        PhotoVideoManager.getInstanst().setIsImgVideoInitDate(false);
        return playbackVideoPlayer.startRecord(savePath, mDeiviceInfo.getID(), mChanneInfo.getID(), strFileName);
    }


    /**
     * 停止录像。
     *
     * @return jni返回值
     */
    public int stopRecord() {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return -1;
        }
        // If startRecord never ran, savePath is null and the exception this causes is caught, so
        // the method returns -1 after the native stop.
        try {
            mIsRecord = false;
            videowindow_rec.setVisibility(View.GONE);
            int result = playbackVideoPlayer.stopRecord(mDeiviceInfo.getID(), mChanneInfo.getID());

            //判断是否生成了录像文件
            File file = new File(savePath);
            // The recording counts as created when any entry in the folder contains the
            // millisecond name. If none does, a failure toast appears, and a folder that cannot be
            // listed shows no toast.
            String[] list = file.list();
            if (list != null) {
                boolean createMp4 = false;
                for (int i = 0; i < list.length; i++) {
                    if (list[i].contains(strFileName)) {
                        createMp4 = true;
                        break;
                    }
                }
                if (!createMp4) {
                    Toast.makeText(getContext(), UIUtils.getString(R.string.TK_RecordingFailed), Toast.LENGTH_SHORT).show();
                }
            }

            return result;
        } catch (Exception e) {
        }
        return -1;
    }

    public boolean getIsRecord() {
        return mIsRecord;
    }


    /**
     * 截取当前视频画面作为图片保存在手机内。
     * 存储的路径：Util.rootPath 下的 “PhotoAlbum/” 目录，
     * 以 yyyy-MM-dd HH:mm:ss.jpg 命名的文件
     *
     * @return jni返回值
     */
    public int capture() {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return -1;
        }
        // Saves the snapshot as PhotoAlbum/yyyy-MM-dd HH:mm:ss.jpg under Util.rootPath, so two
        // captures within the same second produce the same path.
        String photo_path = Util.rootPath + "/PhotoAlbum/";
        FileUtils.createDirs(photo_path);
        Calendar curcal = Calendar.getInstance();
        Date date = curcal.getTime();
        photo_path += simpleDateFormat.format(date) + ".jpg";
        // Clears the PhotoVideoManager image and image-video init flags before the capture.
        PhotoVideoManager.getInstanst().setIsImgInitDate(false);
        PhotoVideoManager.getInstanst().setIsImgVideoInitDate(false);
        return playbackVideoPlayer.capture(photo_path, mDeiviceInfo.getID(), mChanneInfo.getID());
    }


    public void setCruise(boolean isCut) {
        playbackVideoPlayer.SetCruise(mDeiviceInfo.getID(), mChanneInfo.getID(), isCut);
    }


    /**
     * Called with native results. It sends a message to every window bound to the device whose
     * channel matches, where channelID 0 matches all channels of the device. Each message carries
     * its own EventInfo.
     */
    public void setEventInfo(String deviceID, int channelID, int returnResult, String wifiData) {
        try {
            // Goes through every registered playback window, not only this one. Any window can
            // therefore forward results for all of them.
            ArrayList<VideoPlaybackWindow> videoWindowList = PlayBackVideoManager.getInstance().getVideoWindowList();
            int size = videoWindowList.size();
            for (int i = 0; i < size; i++) {
                // Ends the loop early if the shared list shrank after its size was read.
                if (i < size && i >= videoWindowList.size()) {
                    break;
                }
                VideoPlaybackWindow videoPlayWindow = videoWindowList.get(i);
                if (videoPlayWindow == null) {
                    break;
                }
                DeviceInfo deviceInfo = videoPlayWindow.getDeviceInfo();
                DeviceInfo.Channels channel = videoPlayWindow.getChannelInfo();
                if (videoPlayWindow != null && deviceInfo != null) {
                    if (deviceInfo.getID().equals(deviceID)) {
                        // A channelID of 0 reaches every window bound to the device, and any other
                        // ID reaches only the matching channel.
                        if (channel != null && (channel.getID() == channelID || channelID == 0)) {
                            // Each window gets a fresh EventInfo carrying its own window ID, so
                            // handlers never share one mutable object.
                            EventInfo enentInfo = new EventInfo();
                            enentInfo.setChannelID(channelID);
                            enentInfo.setDeviceID(deviceID);
                            enentInfo.setReturnResult(returnResult);
                            enentInfo.setWifiData(wifiData);
                            enentInfo.setWindowId(videoPlayWindow.getVideoWindowId());

                            Message msg = new Message();
                            msg.obj = enentInfo;
                            // Windows with no result handler are skipped. Any exception thrown
                            // during dispatch is swallowed.
                            if (videoPlayWindow.mResultHandler != null)
                                videoPlayWindow.mResultHandler.sendMessage(msg);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    public DeviceInfo getDeviceInfo() {
        return mDeiviceInfo;
    }

    public DeviceInfo.Channels getChannelInfo() {
        return mChanneInfo;
    }

    public void setHandler(Handler handler) {
        // This handler receives the what=100 time-bar updates after a stream opens.
        handlerWeakReference = new WeakReference<>(handler);
    }


    /**
     * Used by the next getDayRecordeList call to pick the chosen day.
     */
    public void setChooseData(String chooseDate) {
        this.mChooseData = chooseDate;
    }

    private String alarmPBVideoTime = "";
    private boolean isAlarmPBVideo = false;

    /**
     * setPlayTime reads this request, and result 100 clears it once a stream opens.
     */
    public void setAlarmPBVideo(boolean b, String playBackTime) {
        isAlarmPBVideo = b;
        this.alarmPBVideoTime = playBackTime;
    }

    public void showRecordIcon(boolean b) {
        if (b) {
            videowindow_rec.setVisibility(View.VISIBLE);
        } else {
            videowindow_rec.setVisibility(View.GONE);
        }
    }


    /**
     * Posts to the UI thread, so the border can be changed from any thread.
     */
    public void focuseWindow(final boolean pIsSelect) {
        ((MainActivity) contextWeakReference.get()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pIsSelect) {
                    videowindow_edge.setBackgroundResource(R.drawable.videowindow_selectshape);
                } else {
                    videowindow_edge.setBackgroundResource(R.drawable.videowindow_unselectshape);
                }
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fisheye touch handling wins over panoramic handling. When neither mode is on, the
        // layout's default handling applies.
        if (isOpenFish) {
            return openFishEye(event);
        }
        if (mIsOpenPanoramic) {
            openPanoramic(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /*
    触控全景模式
     */
    private void openPanoramic(MotionEvent event) {
        // The masked action sets the mode. The checks further down compare the raw action, and
        // that equals the masked one for down, move and up.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                mode = 2;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                break;
            //点击事件抬起才回显示隐藏薄纱
            case MotionEvent.ACTION_UP:
                if (mPlaybackVideoPlayListener != null)
                    mPlaybackVideoPlayListener.hideFishMode(mWindowId);
                mode = 0;
                break;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mode == 1) {
                float motion_x = event.getX();
                float motion_y = event.getY();
                // Gesture codes sent to the player: 1 for down, 2 for move, 3 for up. Only the up
                // event carries velocities.
                playbackVideoPlayer.handlePanoramicGesture(
                        mDeiviceInfo.getID(),
                        mChanneInfo.getID(),
                        1, motion_x, motion_y, 0, 0);

                // The velocity tracker is reused across gestures and cleared at each new down.
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                } else {
                    mVelocityTracker.clear();
                }
                mVelocityTracker.addMovement(event);

            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float up_x = event.getX();
            float up_y = event.getY();
            // These are the velocities computed at the last move event, because
            // computeCurrentVelocity runs only there.
            float vel_x = mVelocityTracker.getXVelocity();
            float vel_y = mVelocityTracker.getYVelocity();
            playbackVideoPlayer.handlePanoramicGesture(mDeiviceInfo.getID(), mChanneInfo.getID(), 3, up_x, up_y, vel_x, vel_y);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            //多点触控移动缩放
            if (mode == 2) {
                float newDist = spacing(event);
                // A 10 px dead band. With oldDist 200, a distance of 205 is ignored, while 215
                // sends a scale of 15 and makes 215 the new base.
                if (newDist > oldDist + 10.f || newDist < oldDist - 10.f) {
                    float scale = newDist - oldDist;
                    playbackVideoPlayer.handlePanoramicScale(mDeiviceInfo.getID(), mChanneInfo.getID(), scale);
                    oldDist = newDist;
                }

            }
            if (mode == 1) {

                mVelocityTracker.addMovement(event);
                // A unit of 1000 gives velocities in pixels per second.
                mVelocityTracker.computeCurrentVelocity(1000);

                float cur_x = event.getX();
                float cur_y = event.getY();
                playbackVideoPlayer.handlePanoramicGesture(mDeiviceInfo.getID(), mChanneInfo.getID(), 2, cur_x, cur_y, 0, 0);

            }
        }
    }

    //计算两点the distance
    private float spacing(MotionEvent event) {
        // Needs at least two pointers, so it is called only from pointer-down and from two-finger
        // moves.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }


    /**
     * 打开鱼眼模式
     *
     * @param fishFlag
     */
    public void openFishEye(boolean fishFlag) {
        // Ignored unless the window is bound and playing (status 13).
        if (mDeiviceInfo == null || mChanneInfo == null || mVideoStatus != 13)
            return;
        isOpenFish = fishFlag;
        if (!isOpenFish) {
            // Turning fisheye off also resets electronic zoom through an action-0 call with the
            // last pinch scale.
            isScale = false;
            playbackVideoPlayer.electronicAmplification(mDeiviceInfo.getID(), mChanneInfo.getID(), 0, 0, 0, scale);
        }
        playbackVideoPlayer.openFishEye(mDeiviceInfo.getID(), mChanneInfo.getID(), fishFlag);
    }

    /**
     * 设置鱼眼模式
     *
     * @param mode
     */
    public void setFishDisplayMode(int mode) {
        playbackVideoPlayer.setFishDisplayMode(mDeiviceInfo.getID(), mChanneInfo.getID(), mode);
    }

    /**
     * 电子放大
     *
     * @param x
     * @param y
     * @param action
     * @param scale
     */
    public void electronicAmplification(final float x, final float y, final int action, final float scale) {
        // Returns without doing anything unless the window is playing. The native call then runs
        // on the pool thread.
        if (mDeiviceInfo == null || mChanneInfo == null || mVideoStatus != 13 || playbackVideoPlayer == null) {
            return;
        }
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                playbackVideoPlayer.electronicAmplification(mDeiviceInfo.getID(), mChanneInfo.getID(), x, y, action, scale);
            }
        });
    }


    public boolean openFishEye(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch-down asks the listener to hide the fisheye mode controls for this window.
            if (mPlaybackVideoPlayListener != null)
                mPlaybackVideoPlayListener.hideFishMode(mWindowId);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The up that ends a pinch clears scale mode and is kept from the gesture detector, so
            // it is not read as a fling or tap.
            if (isScaleMode) {
                isScaleMode = false;
                return false;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            /**
             * 移动逻辑分两种情况：
             *      1,单击移动
             *      2,多点触摸缩放
             */
            //单击移动
            if (event.getPointerCount() == 1 && isScaleMode) {
                return false;
            }
            //多点触摸缩放,将事件交给scaleGestureDetector处理
            else if (event.getPointerCount() == 2) {
                // Two-finger moves enter scale mode and go only to the scale detector.
                isScaleMode = true;
                mScaleGestureDetector.onTouchEvent(event);
                return false;
            }
        }
        return mFishGestureDetector.onTouchEvent(event);
    }

    /**
     * 双击缩放+单击手势控制
     */
    public class SimpleFishGestureListener extends GestureDetector.SimpleOnGestureListener {

        //定义多击的数组,用来协助实现双击事件
        private long[] mHits = new long[2];

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }


        @Override
        public boolean onDown(MotionEvent e) {
            /*
            changeImageWithCoordParam 调用顺序如下：
                1、当手识别到单次触碰，调用 changeImageWithCoordParam（x,y,1）
                2、当手移动时，调用 changeImageWithCoordParam（x,y,2）
                 (PS:这里的x，y为你当前移动手指的位置)
                3、当手移动结束，调用 changeImageWithCoordParam（x,y,3）
                (PS:x，y为当前最后一次手指移动的位置)
                双击时直接调用 doubleClicks
             */
            playbackVideoPlayer.changeImageWithCoordParam(mDeiviceInfo.getID(), mChanneInfo.getID(), e.getX(), e.getY(), 1);
            //复制数组的作用是将mHits从索引1的位置开始复制到数组开头，数字长度为数组的长度-1
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            //获取系统启动到现在的总时间：ms
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            // 当前时间和双击事件的时间小于300毫秒时，则认为是双击事件
            if (mHits[mHits.length - 1] - mHits[0] < 300) {
                playbackVideoPlayer.doubleClicks(mDeiviceInfo.getID(), mChanneInfo.getID());

            }
            // Returning true claims the gesture, so the detector goes on to deliver scroll and
            // fling events.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            playbackVideoPlayer.changeImageWithCoordParam(mDeiviceInfo.getID(), mChanneInfo.getID(), e2.getX(), e2.getY(), 3);

            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float distanX = e2.getX() - e1.getX();
            float distanY = e2.getY() - e1.getY();
            // Drags of less than 2 px on both axes from the start point are ignored.
            if (Math.abs(distanX) < 2 && Math.abs(distanY) < 2) {
                return false;
            }
            playbackVideoPlayer.changeImageWithCoordParam(mDeiviceInfo.getID(), mChanneInfo.getID(), e2.getX(), e2.getY(), 2);

            return false;
        }
    }


    /**
     * getScaleFactor is relative to the previous scale event, so each onScale works on an
     * incremental factor and zDepth builds it up.
     */
    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (mVideoStatus != 13)
                return false;
            scale = detector.getScaleFactor();
            // A factor above 1 marks enlarging, on both this window and the parent grid.
            if (scale <= 1.0) {
                isScale = false;

            } else {
                ((DraggableGridViewPager) getParent()).isScale = true;
                isScale = true;
            }

            // Phase codes for onPinchGrs: 1 for begin, 2 for update with the factor, 3 for end.
            playbackVideoPlayer.onPinchGrs(mDeiviceInfo.getID(), mChanneInfo.getID(), 2, scale);
            float nowFocusX = detector.getFocusX();
            float nowFocusy = detector.getFocusY();

            // Offset of the pinch focus from the midpoint of the two pointer positions that
            // ScanleAndTranslation last stored.
            float movX = nowFocusX - (point_x_1 + point_x_2) / 2;
            float movY = nowFocusy - (point_y_1 + point_y_2) / 2;
            // Pans whenever either offset is within 50 px. The Y offset is negated before it is
            // sent.
            if ((Math.abs(movX) >= 0 && Math.abs(movX) <= 50) || (Math.abs(movY) >= 0 && Math.abs(movY) <= 50)) {
                electronicAmplification(movX, -movY, 1, scale);
            }


            float offSet = scale - PinchScale;
            // Shrinking steps are multiplied by 4. Going from PinchScale 1 to a scale of 0.9 gives
            // -0.1 × 4 = -0.4 on zDepth, and the result is then held between 1 and 4.
            float offset = (scale < 1 && scale > 0) ? (float) (offSet * 4) : offSet;
            PinchScale = scale;
            zDepth += offset;
            if (zDepth > 4) {
                zDepth = 4;
            } else if (zDepth < 1) {
                zDepth = 1;
            }

            // The parent's zoom flag clears only when a factor of exactly 1 arrives.
            if (scale == 1) {
                ((DraggableGridViewPager) getParent()).isScale = false;
            }
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning false when not playing stops the detector from starting the scale gesture.
            if (mVideoStatus != 13)
                return false;

            playbackVideoPlayer.onPinchGrs(mDeiviceInfo.getID(), mChanneInfo.getID(), 1, -1);
            PinchScale = 1f;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            if (mVideoStatus != 13)
                return;

            playbackVideoPlayer.onPinchGrs(mDeiviceInfo.getID(), mChanneInfo.getID(), 3, -1);
        }
    }

    public void setHideFishModeListener(PlaybackVideoPlayListener mPlaybackVideoPlayListener) {
        this.mPlaybackVideoPlayListener = mPlaybackVideoPlayListener;
    }

    public interface PlaybackVideoPlayListener {
        void videoDisconn();

        void hideFishMode(int mWindowId);
    }

    /**
     * Drops the cached list for that exact day key, so the next getDayRecordList call queries the
     * player again.
     */
    public void refreshCurrentDate(String strCurrentVideoTime) {
        if (dayHashMap.containsKey(strCurrentVideoTime)) {
            dayHashMap.remove(strCurrentVideoTime);
        }
    }

    public void rearrangeResetVideo(String time) {
        // Does nothing for unbound windows or channels with status 0.
        if (mDeiviceInfo == null || mChanneInfo == null || mChanneInfo.getStatus() == 0) {
            return;
        }
        // Restarts straight on the native player at the given time. It skips openVideo's guards
        // and overlay changes and marks the window playing.
        playbackVideoPlayer.stopVideo(mDeiviceInfo.getID(), mChanneInfo.getID());
        playbackVideoPlayer.setPlayTime(mDeiviceInfo.getID(), mChanneInfo.getID(), time);

        boolean useHardDecode = MyApplication.getContext().getSharedPreferences("hardDecod", Context.MODE_PRIVATE).getBoolean("hardDecodFlag", true);
        playbackVideoPlayer.openVideo(mDeiviceInfo.getID(), mChanneInfo.getID(), useHardDecode);
        mVideoStatus = 13;
    }

    public void setIsFirstOpenVideo(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public boolean getIsFirst() {
        return isFirst;
    }


    /**
     * Fed with raw touch events to track pointer positions for onScale and to pan. The down event
     * stores the first pointer and pointer-down stores the second.
     */
    public void ScanleAndTranslation(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                point_y_2 = event.getY(1);
                point_x_2 = event.getX(1);
                break;
            case MotionEvent.ACTION_DOWN:
                last_Point_X = event.getRawX();
                last_Point_Y = event.getRawY();
                point_y_1 = event.getY(0);
                point_x_1 = event.getX(0);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX();
                float y = event.getRawY();
                float moveX = x - last_Point_X;
                float moveY = y - last_Point_Y;
                //移动距离在10-50之间
                if ((Math.abs(moveX) >= 10 && Math.abs(moveX) <= 50) || (Math.abs(moveY) >= 10 && Math.abs(moveY) <= 50)) {
                    electronicAmplification(moveX, -moveY, 1, scale);
                }
                last_Point_X = event.getRawX();
                last_Point_Y = event.getRawY();
                point_y_1 = event.getY(0);
                point_x_1 = event.getX(0);
                // Second-pointer coordinates are refreshed only while two fingers are down.
                if (event.getPointerCount() == 2) {
                    point_y_2 = event.getY(1);
                    point_x_2 = event.getX(1);
                }
                break;
        }
    }

    /**
     * Stays 0 until the first pinch. After that it lies between 1 and 4.
     */
    public float getDepth() {

        return zDepth;
    }

    /**
     * Once removeVedioUI sets it, openVideo, openCloudVideo and both list queries refuse to run.
     * Nothing in this class sets it back to false.
     */
    private boolean isRemoveWindow = false;

    public void removeVedioUI() {
        videowindow_info_camera_tv.setVisibility(View.GONE);
        videowindow_video_fresh.setVisibility(View.GONE);
        mPlaybackVideoSurface.setVisibility(GONE);
        // Shows the add button in place of the video and marks the window removed.
        videowindow_video_add.setVisibility(View.VISIBLE);
        isRemoveWindow = true;
    }

    public void hideSurfaceView() {
        mPlaybackVideoSurface.setVisibility(View.GONE);
    }

    public int set_pb_video_speed(int position, final int rate) {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return -1;
        }

        // The rate and UI position are stored before the native call so the getters can restore
        // the speed control. Open and stop reset both to 0.
        mRate = rate;
        mPosition = position;

        return playbackVideoPlayer.set_pb_video_speed(mDeiviceInfo.getID(), mChanneInfo.getID(), rate);
    }

    public int getRate() {
        return mRate;
    }

    public int getRateUIPosition() {
        return mPosition;
    }

    public void setPanoramicMode(int mode, boolean openPanoramic) {
        // The flag turns on panoramic touch routing in onTouchEvent, and the mode goes to the
        // player.
        this.mIsOpenPanoramic = openPanoramic;
        playbackVideoPlayer.setPanoramicMode(mDeiviceInfo.getID(), mChanneInfo.getID(), mode);
    }

    public void set_auto_rotate(int IsPlay) {
        playbackVideoPlayer.set_auto_rotate(mDeiviceInfo.getID(), mChanneInfo.getID(), IsPlay);
    }

    public String getPlayDate() {
        return myPlayDate;
    }

    public void setPlayDate(String myPlayDate) {
        this.myPlayDate = myPlayDate;
    }

    public String getDeviceIsSuppert() {
        if (mDeiviceInfo == null || mChanneInfo == null) {
            return "";
        }
        return playbackVideoPlayer.getDeviceIsSuppert(mDeiviceInfo.getID());
    }

    public int getSurfaceViewIsVISIBLE() {
        return mPlaybackVideoSurface.getVisibility();
    }

    public ImageView getWiFiImageView() {
        return info_wifi;
    }

    public int getDeviceHasLimit() {
        return playbackVideoPlayer.getDeviceHasLimit(mDeiviceInfo.getID(), -1, 4);
    }

    public int getIsFaceDevice() {
        return playbackVideoPlayer.getIsFaceDevice(mDeiviceInfo.getID());
    }


    /**
     * 逐帧播放
     */
    public void setFramePlay() {
        playbackVideoPlayer.setFramePlay(mDeiviceInfo.getID(), mChanneInfo.getID());
    }


    /**
     * Builds "previous day~chosen day" from two getDayRecordList calls, stores it in
     * dateAndDayRecordeList and returns it.
     */
    public String getDayRecordeList() {


        Calendar now = Calendar.getInstance();
        String result = "";
        // When the app name equals this fixed string and no day was chosen, the playback
        // fragment's current time is used as the chosen day.
        if (UIUtils.getString(R.string.app_name).equals("\u4e2d\u8208\u4fdd\u5168NVR\u5f71\u50cf\u76e3\u63a7\u7cfb\u7edfPro")) {
            if (mChooseData == null || mChooseData.equals("")) {
                PlaybackFragment fragment = (PlaybackFragment) ((MainActivity) contextWeakReference.get()).getAdapter().getItem(1);
                if (fragment.strCurrentVideoTime != null) {
                    mChooseData = fragment.strCurrentVideoTime;
                }
            }

        }

        if (mChooseData == null || mChooseData.equals("")) {

            try {
                Date date = new Date();
                String chooseData1 = dayFormat.format(date);
                // Formats today and parses it back to get midnight, so subtracting one day gives
                // the previous calendar day.
                now.setTime(dayFormat.parse(chooseData1));
                now.add(Calendar.DATE, -1);
                String s = getDayRecordList(dayFormat.format(now.getTime()));
                result = s + "~" + getDayRecordList(chooseData1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Only a leading yyyy-MM-dd is parsed. If parsing fails, the result stays empty,
                // which the caller does not treat as the "~" no-recordings marker.
                now.setTime(dayFormat.parse(mChooseData));
                now.add(Calendar.DATE, -1);
                String s = getDayRecordList(dayFormat.format(now.getTime()));
                result = s + "~" + getDayRecordList(mChooseData);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        dateAndDayRecordeList = result;
        return result;
    }


    /**
     * 注册云回放设备信息
     *
     * @param deviceInfo
     * @param channels
     */
    public void registerCloudDeviceInfo(DeviceInfo deviceInfo, DeviceInfo.Channels channels) {
        // Marks the window as cloud. Unlike local binding, it keeps the device and channel in the
        // fields directly, without weak references.
        isPlayLocalOrCloud = true;
        if (deviceInfo == null || channels == null) {
            mPlaybackVideoSurface.setVisibility(GONE);
            videowindow_video_fresh.setVisibility(GONE);
            videowindow_video_add.setVisibility(VISIBLE);
            return;
        } else {
            if (channels.getStatus() == 0 ||
                    channels.getStatus() == -1) {
                mPlaybackVideoSurface.setVisibility(GONE);
                videowindow_video_fresh.setVisibility(VISIBLE);
                videowindow_video_add.setVisibility(GONE);
            }
        }


        this.mDeiviceInfo = deviceInfo;
        this.mChanneInfo = channels;
        mVideoStatus = 11;
        Surface surface = mPlaybackVideoSurface.sfh.getSurface();
        playbackVideoPlayer.registerCloudDeviceInfo(surface, deviceInfo.getID(), channels.getID());
    }


    /**
     * Any exception from the native call leaves the result as an empty string.
     */
    public String getCloudDayRecordeList(String chooseDate) {
        String dayRecordeList = "";
        try {

            dayRecordeList = playbackVideoPlayer.getCloudDayRecordList(mDeiviceInfo.getID(), mChanneInfo.getID(), chooseDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dayRecordeList;
    }

    public int openCloudVideo(final String file_name) {
        // A missing or empty file name takes the same add-button path as an unbound window.
        if (mDeiviceInfo == null || mChanneInfo == null || isRemoveWindow || file_name == null || file_name.length() == 0) {
            mPlaybackVideoSurface.setVisibility(GONE);
            videowindow_video_fresh.setVisibility(GONE);
            videowindow_progress.setVisibility(GONE);
            videowindow_video_add.setVisibility(VISIBLE);
            return -1;
        }

        // A window already at status 13 returns -1. stopCloudVideo must run before another file
        // can be opened.
        if (mVideoStatus == 13) {
            return -1;
        }

        if (mChanneInfo.getStatus() == -1) {
            mPlaybackVideoSurface.setVisibility(GONE);
            videowindow_progress.setVisibility(GONE);
            videowindow_video_fresh.setVisibility(VISIBLE);
            videowindow_video_add.setVisibility(GONE);
            return -1;
        } else if (mChanneInfo.getStatus() == 0) {

            videowindow_video_fresh.setVisibility(VISIBLE);
            videowindow_video_add.setVisibility(GONE);
            videowindow_progress.setVisibility(GONE);
        }

        mRate = 0;
        mPosition = 0;
        mVideoStatus = 13;
        boolean useHardDecode = MyApplication.getContext().getSharedPreferences("hardDecod", Context.MODE_PRIVATE).getBoolean("hardDecodFlag", true);
        videowindow_video_fresh.setVisibility(GONE);
        videowindow_video_add.setVisibility(GONE);

        videowindow_info_camera_tv.setVisibility(VISIBLE);
        if (mDeiviceInfo.getDeviceType() == 1) {
            videowindow_info_camera_tv.setText(mDeiviceInfo.getNickName());
        } else {
            if (this.mChanneInfo.getNickName() == null || this.mChanneInfo.getNickName().equals("")) {
                videowindow_info_camera_tv.setText(mDeiviceInfo.getNickName() + " " + UIUtils.getString(R.string.TK_Channel) + ":" + this.mChanneInfo.getID());
            } else {
                videowindow_info_camera_tv.setText(mDeiviceInfo.getNickName() + " " + this.mChanneInfo.getNickName());
            }
        }
        videowindow_progress.setVisibility(VISIBLE);

        playbackVideoPlayer.openCloudVideo(mDeiviceInfo.getID(), mChanneInfo.getID(), useHardDecode, file_name);
        // The name is saved after the native open, so a later refresh reopens this file.
        this.file_name = file_name;
        return 0;
    }

    /**
     * 停止播放云录像，
     * 判断是否正在录像，如果在录像，停止录像
     *
     * @return
     */

    public int stopCloudVideo() {
        // Returns -1 when unbound or already stopped. Otherwise it stops any recording first, then
        // clears the file name, so a refresh afterwards falls into openCloudVideo's empty-name
        // path.
        if (mDeiviceInfo == null || mChanneInfo == null || mVideoStatus == 15) {
            return -1;
        }

        if (mIsRecord) {
            stopRecord(); //停止录像
        }

        mRate = 0;
        mPosition = 0;
        mVideoStatus = 15;
        file_name = "";
        videowindow_progress.setVisibility(GONE);
        return playbackVideoPlayer.stopCloudVideo(mDeiviceInfo.getID(), mChanneInfo.getID());

    }


    public String getCurrentPlayName() {
        return file_name;
    }


    public void noVideo() {
        // Shows the refresh button unless the window is playing.
        if (mVideoStatus!=13){
            videowindow_video_fresh.setVisibility(VISIBLE);
        }
    }
    public void downloadVideo(String start,String end,int cloudType){
        // Only runs for a bound window whose status is not 15.
        if (mDeiviceInfo!=null&&mChanneInfo!=null&&mVideoStatus!=15){
            String downPath = Util.downloadVideo;
            DownloadVideoInfo downloadVideoInfo=new DownloadVideoInfo();
            downloadVideoInfo.setVideoPath(downPath);
            downloadVideoInfo.setStreamType(cloudType);
            downloadVideoInfo.setStartTime(start);
            downloadVideoInfo.setEndTime(end);
            downloadVideoInfo.setDownloadState(0);
            downloadVideoInfo.setDeviceAdrress(mDeiviceInfo.getNickName());
            downloadVideoInfo.setChannellId(mChanneInfo.getID());
            downloadVideoInfo.setDeviceId(mDeiviceInfo.getID());
            Date downtime = Calendar.getInstance().getTime();
            // The current epoch milliseconds serve as both the download ID and the name. The
            // request goes to the player as JSON with download state 0.
            long file_downName = downtime.getTime();
            downloadVideoInfo.setDownloadId(String.valueOf(file_downName));
            downloadVideoInfo.setName(downloadVideoInfo.getDownloadId());
            String videoJson = CommUtils.getInstant().getGson().toJson(downloadVideoInfo);
              playbackVideoPlayer.downloadVideo(videoJson);
        }
    }
    public boolean getIsRemoveWindow(){
        return isRemoveWindow;
        
    }

    /**
     * This window does not implement preset control. All three preset calls report 0 and do
     * nothing.
     */
    @Override
    public int presetPTZSet(String deviceID, int channleID, int presetNumber, String presetName) {
        return 0;
    }

    @Override
    public int presetPTZDelete(String deviceID, int channleID, int presetNumber) {
        return 0;
    }

    @Override
    public int presetPTZCall(String deviceID, int channleID, int presetNumber) {
        return 0;
    }
}
