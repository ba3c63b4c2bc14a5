package com.milero.cftvpro.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.DownloadAcivity;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.adapter.CloudVideoRecyclerViewAdapter;
import com.milero.cftvpro.bean.RecordData;
import com.milero.cftvpro.bean.RecordTimeSegment;
import com.milero.cftvpro.bean.TimeStruct;
import com.milero.cftvpro.calendar.listeners.OnCalendarRangeChooseListener;
import com.milero.cftvpro.mvp.presenter.PlaybackFragmentPre;
import com.milero.cftvpro.mvp.view.PlaybackFragmentInterface;
import com.milero.cftvpro.utils.PermissionUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.MarqueeMustView;
import com.milero.cftvpro.view.ScalePanel;
import com.milero.cftvpro.view.VideoPlaybackWindow;
import com.milero.cftvpro.view.phasedseekbar.PhasedListener;
import com.milero.cftvpro.view.pickerview.view.TimePickerView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlaybackFragment extends Fragment implements View.OnClickListener,
        PlaybackFragmentInterface, ScalePanel.OnValueChangeListener,
        OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener,
        VideoPlaybackWindow.PlaybackVideoPlayListener,
        DraggableGridViewPager.VideoControlInterface,
        PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    private PlaybackFragmentPre mPlaybackFragmentPre;
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    private int mSelecteWindowID = 0;//当前选中的视频窗口ID
    private Dialog record_playback_select;//日历选择框
    private Date mClickData = new Date();//选中的日期
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Gson gson = new Gson();
    private List<RecordData.Data> mChooseDataList = new ArrayList<>();
    private boolean isSelectedTime = false;//是否手动选择时间
    private boolean isAlarmPBVideo = false;//报警回放
    private boolean isSynchronize = false;//是否同步回放
    private List<MarqueeMustView> tvList = new ArrayList<>();//配置列表
    public boolean playLocalOrCloud = false;//false：本地  true：云端
    public String strCurrentVideoTime = "";//当前播放时间

    @BindView(R.id.playback_local)
    TextView playback_local;
    @BindView(R.id.playback_cloud)
    TextView playback_cloud;
    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    @BindView(R.id.playback_synchronize_play)
    TextView playback_synchronize_play;
    @BindView(R.id.playback_asynchronous_play)
    TextView playback_asynchronous_play;
    @BindView(R.id.playback_full_asynchronous_play)
    TextView playback_full_asynchronous_play;
    @BindView(R.id.playback_full_synchronize_play)
    TextView playback_full_synchronize_play;
    @BindView(R.id.live_full_fishmode)
    LinearLayout playback_full_fishmode;

    private boolean isPlaybackDownClick = false;

    private Dialog deviceMenuListDialog;
    private Dialog downVideoDialog;
    private Button playback_menu_configuration;
    private Button playback_menu_faceDataBase;
    private Button playback_menu_faceSearch;

    private ImageView download_stream_hd_iv;
    private ImageView download_stream_fluency_iv;
    private LinearLayout download_stream_type_layout;
    private TextView download_stream_type;
    private TextView download_start_time_value;
    private TextView download_end_time_value;
    private TextView playback_device_menu_list_name;
    private TimePickerView pvTime;
    private Calendar mNormalCalendar;

    private List<RecordTimeSegment> mRecordTimeList;

    private boolean isClickDownLoadStartTime = false;
    private boolean isClickDownLoadEndTime = false;

    private static String[] requestPermissions = new String[]{
            Manifest.permission.RECORD_AUDIO
    };

    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            audioButton();
        }
    };

    private TimeStruct currentVideoTime;//回放窗口的播放的时间

    // 设置窗口当天的录像数据
    public void setDayRecord(String localRecord, String cloudRecord, List<RecordTimeSegment> mRecordTimeList, boolean isnew, int windowid) {
        try {
            // Window IDs are used directly as child indexes of the grid pager, so a stale or
            // out-of-range ID returns null and the method ends here.
            VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(windowid);
            if (null == window) {
                return;
            }
            RecordData localData = null, cloudDada = null;
            List<RecordData.Data> clist = null;//本地数据
            if (localRecord != "") {
                localData = gson.fromJson(localRecord, RecordData.class);
            }
            if (cloudRecord != "") {
                cloudDada = gson.fromJson(cloudRecord, RecordData.class);
            }

            // Cloud data wins when present; otherwise the local data is used in its place, so
            // everything below reads from cloudDada whichever source supplied it.
            if (cloudDada == null) {
                if (localData == null) {
                    // With no data at all, only the selected window clears the scale panels, so
                    // another window's empty result never wipes the timeline the user is looking
                    // at.
                    if (mSelecteWindowID == window.getVideoWindowId()) {
                        if (this.mRecordTimeList == null)
                            this.mRecordTimeList = new ArrayList<>();
                        this.mRecordTimeList.clear();
                        playback_ScalePanel.setRecordTime(this.mRecordTimeList);
                        full_playback_ScalePanel.setRecordTime(this.mRecordTimeList);
                    }
                    return;
                }
                cloudDada = localData;
            }

            List<RecordData.Data> list = cloudDada.getData();
            // Status 15 skips all seeking and only the timeline refresh below runs; status 16
            // first calls videoPlay() before the seek decision.
            if (window.getVideoStatus() != 15) {
                if (window.getVideoStatus() == 16) {
                    videoPlay();
                }
                // An alarm playback consumes its flag on the first result, so that one update
                // keeps the position chosen for the alarm instead of seeking to a record start.
                if (isAlarmPBVideo) {//回放报警
                    isAlarmPBVideo = false;
                } else if (!isSelectedTime && isnew) {
                    if (isSynchronize) {//同步回放
                        // In this branch every window seeks to the shared strCurrentVideoTime;
                        // when nothing has played yet it is seeded from the first segment's start,
                        // so later windows follow the first one.
                        if (strCurrentVideoTime.length() == 0 && list.size() > 0) {
                            strCurrentVideoTime = list.get(0).getS_time();
                        }
                        window.seek(strCurrentVideoTime);
                    } else {//异步回放
                        // When the app name resource equals this fixed name, the window always
                        // seeks to the shared time and the segment scan below is skipped.
                        if (UIUtils.getString(R.string.app_name).equals("ExampleGuard NVR Pro") && strCurrentVideoTime != null) {
                            window.seek(strCurrentVideoTime);
                        } else if (list.size() > 0) {
                            // Seeks to the first segment only when the current play time lies
                            // outside every segment, so a window already inside a recording is not
                            // pulled back to the start of the day.
                            boolean isSame = false;
                            try {
                                // If the play date or a segment time cannot be parsed with the
                                // "yyyy-MM-dd HH:mm:ss" format, the exception is caught, isSame
                                // stays false and the window seeks to the first segment.
                                String time = window.getPlayDate();
                                //当前时间戳，精确到秒，把那百毫秒去掉了
                                long pbtime = simpleDateFormat.parse(time).getTime();

                                for (int i = 0; i < list.size(); i++) {
                                    RecordData.Data it = list.get(i);
                                    String s_time = it.getS_time();
                                    String e_time = it.getE_time();
                                    Date s_date = simpleDateFormat.parse(s_time);
                                    Date e_date = simpleDateFormat.parse(e_time);
                                    //开始时间
                                    long st = s_date.getTime();
                                    //结束时间
                                    long et = e_date.getTime();

                                    //判断当前播放时间在不在某一段录像时间里面，如果在，再不回放第一段的时间
                                    if (pbtime >= st && pbtime <= et) {
                                        // Bounds are inclusive: a play time of exactly 10:00:00
                                        // matches a segment 09:30:00 to 10:00:00.
                                        isSame = true;
                                        break;
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (!isSame) {
                                window.seek(list.get(0).getS_time()); //如果有云录像,先定位到云录像
                            }
                        }
                    }

                }
            }

            // Only the selected window drives the scale panels; results for other windows just
            // reposition those windows.
            if (mSelecteWindowID == window.getVideoWindowId()) {
                if (localData != null) {
                    clist = localData.getData();
                }
                List<RecordData.Data> dataList = cloudDada.getData();
                // mChooseDataList is filled before the local entries are prepended, so it holds
                // only the entries of cloudDada as they were at that point.
                mChooseDataList.clear();
                mChooseDataList.addAll(dataList);
                if (clist != null) {
                    // Local segments go in front of the chosen segments, so the timeline lists
                    // local ones first.
                    dataList.addAll(0, clist);
                }

                if (this.mRecordTimeList == null) {
                    this.mRecordTimeList = new ArrayList<>();
                }
                // The same list instance is reused and refilled by the presenter, so both scale
                // panels keep a reference to the current contents.
                this.mRecordTimeList.clear();
                // The presenter converts the data entries into RecordTimeSegment items inside
                // mRecordTimeList; the last argument is passed as 1.
                mPlaybackFragmentPre.setTimeStruct(this.mRecordTimeList, dataList, 1);
                playback_ScalePanel.setRecordTime(this.mRecordTimeList);
                full_playback_ScalePanel.setRecordTime(this.mRecordTimeList);
            }

        } catch (Exception e) {
        }

    }

    /**
     * 选中字体变色
     *
     * @param position 需要改变位置
     * @param change   true为改变，false为还原
     */
    private void setTextViewColor(int position, boolean change) {
        if (tvList != null) {
            for (int i = 0; i < tvList.size(); i++) {
                if (position == i || position - 6 == i || position + 6 == i) {
                    if (change) {
                        tvList.get(i).setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        if (i > 5) {
                            tvList.get(i).setTextColor(-1);
                        } else {
                            tvList.get(i).setTextColor(-1);
                        }
                    }
                }else{
                    if (i > 5) {
                        tvList.get(i).setTextColor(-1);
                    } else {
                        tvList.get(i).setTextColor(-1);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Resolved once before the switch; it can be null, and several cases below use it
            // without a check, relying on the catch at the end to absorb the resulting exception.
            VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            switch (v.getId()) {
                case R.id.playback_seelecte_time: //时间选择（竖屏）
                    isPlaybackDownClick = false;
                    pvTime.setDate(mNormalCalendar);
                    pvTime.show(v);
                    break;
                case R.id.playback_local: //本地会放
                    playback_local.setTextColor(getResources().getColor(R.color.main_color));
                    playback_cloud.setTextColor(-1);
                    startLocalRecordPlay();
                    // Local playback is restarted on every tap, unlike the cloud tab, which starts
                    // only on a mode change.
                    playLocalOrCloud = false;
                    ChangeLocalAndCloudLayout(false);
                    ((MainActivity) getActivity()).changeTipType();
                    break;
                case R.id.playback_cloud:  // 云端回放
                    playback_cloud.setTextColor(getResources().getColor(R.color.main_color));
                    playback_local.setTextColor(-1);
                    // Cloud playback is started only when switching from local; tapping the cloud
                    // tab again while already in cloud mode just refreshes the layout.
                    if (!playLocalOrCloud) {
                        startCloudRecordPlay();
                    }
                    playLocalOrCloud = true;
                    ChangeLocalAndCloudLayout(false);
                    ((MainActivity) getActivity()).changeTipType();
                    break;
                case R.id.playback_play: //播放
                case R.id.playback_full_play:
                    // Re-enables paging on the grid before toggling play state.
                    mGridViewPager.isScroll = true;
                    vedioStatus();
                    break;
                case R.id.playback_frame_play: // 逐帧播放
                case R.id.playback_full_frame_play:
                    if (null != window && null != window.getDeviceInfo()) {
                        // Frame stepping pauses the video first; it is skipped for status 15 and
                        // for windows with no device.
                        if (window.getVideoStatus() != 15) {
                            videoPause();
                            window.setFramePlay();
                        }
                    }
                    break;
                case R.id.playback_record:// 录像
                case R.id.live_full_record:// 录像(横屏)
                    recordeButton();
                    break;
                case R.id.playback_capture: //截图
                case R.id.live_full_capture: //截图(横屏)
                    captureButton();
                    break;
                case R.id.playback_full_screen:
                    hideBottomUIMenu();
                    landscapeScreen();
                    break;
                case R.id.playback_fullscreen:  //点击全屏
                    // Requesting landscape triggers the activity's orientation callback, after
                    // which setOrientationLandScape() finishes the layout change.
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//执行完这句，会执行op下面的方法
                    setOrientationLandScape();//执行完op下面的方法又会回到这个方法
                    break;
                case R.id.playback_full_fullscreen:
                    // Same sequence as the fullscreen case, but back to portrait.
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//执行完这句，会执行op下面的方法
                    setOrientationPortrait();//执行完op下面的方法又会回到这个方法
                    break;
                case R.id.playback_date: //选择日期
                    // In local mode the date button opens the calendar; in cloud mode it opens the
                    // cloud video list for the selected window instead.
                    if (!playLocalOrCloud) {
                        showCalendarDialog();
                    } else {
                        initCloudVideoListDialog();
                        getCloudVideoList(window, false);
                    }
                    break;
                case R.id.playback_full_date: //选择日期(横屏)
                    if (!playLocalOrCloud) {
                        showCalendarDialog();
                    } else {
                        initCloudVideoListDialog();
                        getCloudVideoList(window, false);
                    }
                    break;
                case R.id.playback_down: //下载
                    // Marks that the time picker is now serving the download dialog rather than
                    // the playback time selection.
                    isPlaybackDownClick = true;
                    initDownVideoDialog();
                    downVideoDialog.show();
                    break;
                case R.id.playback_full_down: //下载横屏
                    isPlaybackDownClick = true;
                    initDownVideoDialog();
                    downVideoDialog.show();
                    break;
                case R.id.playback_speed://倍速、异步、同步(竖屏)
                    SpeedUI();
                    break;
                case R.id.playback_full_speed:
                    fullScreenSpeedUI();
                    break;
                case R.id.playback_fish://鱼眼(竖屏)
                    fishMode();
                    break;
                case R.id.playback_full_fish://鱼眼(横屏)
                    fullOpenFishMode();
                    break;
                case R.id.playback_panorama_mode://全景(竖屏)
                    panoramaMode();
                    break;
                case R.id.playback_full_panorama_mode://全景(横屏)
                    fullScreenPanorama();
                    break;
                case R.id.playback_stream://码流(竖屏)
                    streamModule();
                    break;
                case R.id.playback_full_stream://码流(横屏)
                    landscapeStreamLayout();
                    break;
                case R.id.playback_screen://横竖2、4、9 屏切换(竖屏)
                    screenModel();
                    break;
                case R.id.playback_device_menu_list: //点击配置按钮（竖屏）
                    initDeviceMenuListDialog();
                    if (null != window && null != window.getDeviceInfo()) {
                        playback_device_menu_list_name.setText(window.getDeviceInfo().getNickName());
                    }
                    playback_menu_configuration.setAlpha(1.0f);
                    playback_menu_configuration.setClickable(true);
                    // Face menu entries are shown only when the device reports face support as 1.
                    if (window.getIsFaceDevice() == 1) {
                        playback_menu_faceDataBase.setVisibility(View.VISIBLE);
                        playback_menu_faceSearch.setVisibility(View.VISIBLE);
                    } else {
                        playback_menu_faceDataBase.setVisibility(View.GONE);
                        playback_menu_faceSearch.setVisibility(View.GONE);
                    }
                    deviceMenuListDialog.show();
                    break;
                case R.id.playback_full_device_menu_list: //点击配置按钮(横屏)
                    initDeviceMenuListDialog();
                    if (null != window && null != window.getDeviceInfo()) {
                        playback_device_menu_list_name.setText(window.getDeviceInfo().getNickName());
                    }
                    break;
                case R.id.playback_full_audio_open: //点击音频按钮(横屏)
                    VideoPlaybackWindow window1 = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                        // Audio is offered only for a playing, unpaused window with a visible
                        // surface in status 13; the permission grant callback then calls
                        // audioButton().
                        if (window1 == null || window1.getVideoStatus() != 13 || window1.getIsPause()
                                || window1.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
                            return;
                        }
                        // The RECORD_AUDIO permission is requested each time; audioButton() runs
                        // only from the grant callback.
                        PermissionUtils.requestMultiPermissions(getActivity(), mPermissionGrant, requestPermissions);
                    break;
                case R.id.playback_audio_open: //点击音频按钮（竖屏）
                    if (window == null || window.getVideoStatus() != 13 || window.getIsPause()
                            || window.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
                        return;
                    }
                    PermissionUtils.requestMultiPermissions(getActivity(), mPermissionGrant, requestPermissions);
                    break;
                case R.id.live_fishshow_fish: // 点击鱼眼按钮（竖屏）
                    initFishDialog();
                    dialogFishModeLoyout();
                    break;
                case R.id.live_full_fishshow_fish: // 点击鱼眼按钮（横屏）
                    // The landscape fish-eye panel is hidden before the mode layout dialog is
                    // shown.
                    playback_full_fishmode.setVisibility(View.GONE);
                    dialogFishModeLoyout();
                    break;
                case R.id.dialog_fishmode_h:
                case R.id.dialog_full_fishmode_h:
                    dialogFishModeH();
                    break;
                case R.id.live_fishmode_h: // 添加水平画面
                case R.id.live_full_fishmode_h: //横屏添加水平画面
                    fishModeH();
                    break;
                case R.id.live_fishmode_v: // 添加垂直画面
                case R.id.live_full_fishmode_v: //横屏添加垂直画面
                    fishModeV();
                    break;
                case R.id.live_fishmode_cruise: //巡航
                case R.id.live_full_fishmode_cruise: //巡航
                    setCruise();
                    break;
                case R.id.dialog_fishmode_90: //鱼眼webView(90模式)
                case R.id.dialog_full_fishmode_90: //鱼眼webView(90模式)
                    dialogFishMode90();
                    break;
                case R.id.dialog_fishmode_180: //鱼眼webView(180模式)
                case R.id.dialog_full_fishmode_180: //鱼眼webView(180模式)
                    dialogFishMode180();
                    break;
                case R.id.dialog_fishmode_column: //鱼眼webView(柱面模式)
                case R.id.dialog_full_fishmode_column: //鱼眼webView(柱面模式)
                    dialogFishModeColumn();
                    break;
                case R.id.dialog2_fishmode_h: //鱼眼webView(预览水平模式)
                case R.id.dialog2_full_fishmode_h: //鱼眼webView(预览水平模式)
                    dialog2FishmodeH();
                    break;
                case R.id.dialog2_fishmode_panorama: //鱼眼webView(预览全景模式)
                case R.id.dialog2_full_fishmode_panorama: //鱼眼webView(预览全景模式)
                    dialog2FishmodePanorama();
                    break;
                case R.id.live_menu_live:  //配置界面实时监控功能
                    deviceMenuListDialog.dismiss();
                    ((MainActivity) getActivity()).setTitleClick(0);
                    break;
                case R.id.live_menu_playback: //配置界面回放功能
                    deviceMenuListDialog.dismiss();
                    ((MainActivity) getActivity()).setTitleClick(1);
                    break;
                case R.id.live_menu_faceSearch: //人脸检索
                    // The number passed with the device ID selects the target screen: 6, 5, 8 and
                    // 7 for the four menu entries.
                    activityFinish(window.getDeviceInfo().getID(), 6);
                    break;
                case R.id.live_menu_faceDataBase: //人脸库设置
                    activityFinish(window.getDeviceInfo().getID(), 5);
                    break;
                case R.id.live_menu_configuration: //远程配置
                    activityFinish(window.getDeviceInfo().getID(), 8);
                    break;
                case R.id.live_menu_deiviceEdte: //设备编辑
                    activityFinish(window.getDeviceInfo().getID(), 7);
                    break;
                case R.id.download_colse:
                    downVideoDialog.dismiss();
                    break;
                case R.id.download_start_time_layout:
                    // The two flags are kept mutually exclusive so the picker's result goes to
                    // exactly one of the download time fields.
                    isClickDownLoadStartTime = true;
                    isClickDownLoadEndTime = false;
                    long stime = mNormalCalendar.getTime().getTime();
                    // Defaults the start picker to 30 minutes before the current calendar time: 30
                    // * 60 * 1000 = 1,800,000 ms, so 12:00:00 opens at 11:30:00.
                    long selectTime30M = stime - 1 * 30 * 60 * 1000; //往前推半个小时
                    Date stime_date = new Date(selectTime30M);
                    Calendar recordCalendar = Calendar.getInstance();
                    recordCalendar.setTime(stime_date);
                    pvTime.setDate(recordCalendar);
                    pvTime.show(v);
                    break;
                case R.id.download_end_time_layout:
                    isClickDownLoadEndTime = true;
                    isClickDownLoadStartTime = false;
                    // The end picker opens at the current calendar time without an offset.
                    pvTime.setDate(mNormalCalendar);
                    pvTime.show(v);
                    break;
                case R.id.download_stream_layout:
                    if (download_stream_type_layout.getVisibility() == View.GONE) {
                        download_stream_type_layout.setVisibility(View.VISIBLE);
                    } else {
                        download_stream_type_layout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.download_stream_HD_iv:
                    download_stream_hd_iv.setImageResource(R.mipmap.tree_icon_select_default);
                    download_stream_fluency_iv.setImageResource(R.mipmap.tree_icon_unselect_default);
                    download_stream_type.setText(UIUtils.getString(R.string.TK_HighDefinition));
                    break;
                case R.id.download_stream_Fluency_iv:
                    download_stream_fluency_iv.setImageResource(R.mipmap.tree_icon_select_default);
                    download_stream_hd_iv.setImageResource(R.mipmap.tree_icon_unselect_default);
                    download_stream_type.setText(UIUtils.getString(R.string.TK_Fluency));
                    break;
                case R.id.download_statrt_bt:  //开始下载
                    // The download uses the displayed text of the start, end and stream fields as
                    // they are; the toast appears only when the presenter reports the task was
                    // added.
                    boolean isSu = mPlaybackFragmentPre.downloadVideo(getActivity(), window, download_start_time_value.getText().toString(),
                            download_end_time_value.getText().toString(), download_stream_type.getText().toString());
                    if (isSu) {
                        showToast(UIUtils.getString(R.string.TK_DownloadTaskHasAdded));
                    }
                    break;
                case R.id.download_check:
                    Intent intent = new Intent(getActivity(), DownloadAcivity.class);
                    getActivity().startActivity(intent);
                    downVideoDialog.dismiss();
                    break;
                case R.id.playback_synchronize: //同步回放（竖屏）
                    synchronizeAndAsynchronous();
                    break;
                case R.id.playback_full_synchronize: //同步回放（横屏）
                    fullSynchronizeAndAsynchronous();
                    break;
                case R.id.playback_synchronize_play: //同步回放（竖屏）
                case R.id.playback_full_synchronize_play: //同步回放（横屏）
                    playback_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_asynchronous_play.setTextColor(-1);
                    playback_full_asynchronous_play.setTextColor(-1);
                    // Both portrait and landscape labels are recolored together so the two
                    // orientations always show the same mode.
                    isSynchronize = false;
                    break;
                case R.id.playback_asynchronous_play:   // 异步回放（竖屏）
                case R.id.playback_full_asynchronous_play: //异步回放（横屏）
                    playback_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_synchronize_play.setTextColor(-1);
                    playback_full_synchronize_play.setTextColor(-1);
                    // Choosing this mode also aligns the windows to the currently playing time
                    // straight away.
                    isSynchronize = true;
                    synchronize(currentVideoTime);
                    break;
                case R.id.live_panorama_mode_view6: //全景模式(竖屏)
                case R.id.live_full_panorama_mode_view6://全景模式(横屏)
                    set_panorama_raote();
                    break;
                case R.id.live_full_qualityHD: //调节码流
                    setQualityHD();
                    break;
                case R.id.live_full_qualityMobile: //调节码流
                    setQualityMobile();
                    break;
                case R.id.live_full_qualityFluency: //调节码流
                    setQualityFluency();
                    break;
                case R.id.playback_cloud_date_bt: //播放云端回放日历
                    // 12 is passed to the calendar setup for the selected window before the dialog
                    // is shown.
                    initCalendarView(window, 12);
                    record_playback_select.show();
                    break;
                case R.id.playback_calendar_close: //关闭云端回放录像选择框
                    record_playback_select.dismiss();
                    break;
                case R.id.playback_calendar_save: //点击云端回放，保存按钮
                    // In local mode saving clears the manual time flag, so the next record result
                    // may seek automatically again; in cloud mode it reloads the cloud list for
                    // the selected window instead.
                    if (!playLocalOrCloud) {
                        isSelectedTime = false;
                        record_playback_select.dismiss();
                        mPlaybackFragmentPre.saveCalendar(this, mClickData, mGridViewPager, mSelecteWindowID, mRecordTimeList, isSynchronize);
                    } else {
                        initCloudVideoListDialog();
                        getCloudVideoList(window, true);
                    }
                    break;
            }
        } catch (Exception e) {
            // 忽略点击处理中的异常
        }
    }
}
