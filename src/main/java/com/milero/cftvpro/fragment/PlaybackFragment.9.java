package com.milero.cftvpro.fragment;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.milero.cftvpro.R;
import com.milero.cftvpro.adapter.CloudVideoRecyclerViewAdapter;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.RecordData;
import com.milero.cftvpro.bean.RecordTimeSegment;
import com.milero.cftvpro.bean.TimeStruct;
import com.milero.cftvpro.calendar.listeners.OnCalendarRangeChooseListener;
import com.milero.cftvpro.mvp.presenter.PlaybackFragmentPre;
import com.milero.cftvpro.mvp.view.PlaybackFragmentInterface;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.ScalePanel;
import com.milero.cftvpro.view.VideoPlaybackWindow;
import com.milero.cftvpro.view.phasedseekbar.PhasedListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlaybackFragment extends Fragment implements View.OnClickListener , PlaybackFragmentInterface, ScalePanel.OnValueChangeListener,
        OnCalendarRangeChooseListener , RadioGroup.OnCheckedChangeListener,
        VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener , CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    private PlaybackFragmentPre mPlaybackFragmentPre;
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    /**
     * Static, so this list is shared by every PlaybackFragment instance and outlives any single
     * one.
     */
    private static List<DeviceInfo> playbackDeviceInfoList;
    private List<RecordTimeSegment> mRecordTimeList;

    private Calendar mNormalCalendar;

    @BindView(R.id.live_fishmode)
    LinearLayout playback_fishmode;

    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;


    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;


    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;

    private int mSelecteWindowID = 0;

    /**
     * Static copy of mScreenMode, written on every onCheckedChanged call. It lives alongside the
     * "pb_ScreenMode" preference.
     */
    private static int playBackSaveScreenMode = 0;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private Date mClickData = new Date();

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Gson gson = new Gson();

    private boolean ShowScreenLayout = false;

    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;

    @BindView(R.id.playback_full_screen)
    ImageView playback_full_screen;

    @BindView(R.id.playback_full_qualitygroup)
    LinearLayout playback_full_qualitygroup;

    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;

    @BindView(R.id.playback_full_synchronize)
    ImageView playback_full_synchronize;

    @BindView(R.id.playback_full_synchronize_layout)
    LinearLayout playback_full_synchronize_layout;

    @BindView(R.id.playback_land_scop_right)
    LinearLayout playback_land_scop_right;

    private boolean isClickStream = false;

    /**
     * Starts as 4 and is updated only when the screen mode actually changes.
     */
    private int mLastScreenMode = 4;

    @BindView(R.id.playback_full_advance_retreat_ui)
    LinearLayout playback_full_advance_retreat_ui;

    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;

    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;

    @BindView(R.id.playback_screen)
    ImageView playback_screen;

    @BindView(R.id.playback_fish)
    ImageView playback_fish;

    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;

    @BindView(R.id.live_full_fish_layout)
    RelativeLayout playback_full_fish_layout;

    @BindView(R.id.playback_synchronize_layout)
    LinearLayout playback_synchronize_layout;

    @BindView(R.id.playback_advance_retreat_ui)
    LinearLayout playback_advance_retreat_ui;

    @BindView(R.id.playback_speed)
    ImageView playback_speed;

    @BindView(R.id.playback_screen_layout)
    RelativeLayout playback_screen_layout;

    //当前的分屏方式
    private int mScreenMode = 1;



    public boolean mIsLand = false;

    private boolean isOpenFish = false;

    private boolean isDoubleClick = false;

    private boolean isShowSynchronizeLayout = false;

    private boolean isSynchronize = false;

    private boolean isShowSpeedUi = false;

    private boolean isShowPanorama = false;

    public boolean playLocalOrCloud = false;

    private RecyclerView playback_cloud_date_rv;

    private ArrayAdapter<DeviceInfo.Channels> mAdapter;

    /**
     * Seeks the windows to the cursor time. With isSynchronize set, every child of mGridViewPager
     * is moved; otherwise only the selected window is. Any early return stops the remaining
     * windows too.
     */
    private void synchronize(TimeStruct timeStruct) {
        int start;
        int end;

        /** 选择是全部同步 或者 单个同步 */
        if (isSynchronize) {
            start = 0;
            end = mGridViewPager.getChildCount();
        } else {
            start = mSelecteWindowID;
            end = start + 1;
        }

        for (int i = start; i < end; i++) {
            VideoPlaybackWindow canvas = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
            if (mAdapter.getCount() == 0) {
                return;
            }

            // The channel looked up and null-checked is always the selected window's, not window
            // i's.
            DeviceInfo.Channels channels = mAdapter.getItem(mSelecteWindowID);
            if (channels == null || canvas == null) {
                showToast(UIUtils.getString(R.string.TK_SelectDevice));
                return;
            }
            if (canvas.getVideoStatus() == 16) {
                videoPlay();
            }
            if (canvas.getVideoStatus() != 15) {

                if (mRecordTimeList != null) {

                    Calendar calendar = playback_ScalePanel.timeStructToCalendar(timeStruct);
                    String format = simpleDateFormat.format(calendar.getTime());

                    Date time = mNormalCalendar.getTime();
                    long mInitialTime = time.getTime();

                    // In local mode the cursor is matched against mRecordTimeList, which is
                    // scanned in list order.
                    if(!playLocalOrCloud) {
                        //对比游标时间是否在此时间段内  游标时间大于开始时间 小于结束时间 为同一时间段
                        //只有在时间段内且跳转成功时才继续播放，否则暂停
                        boolean needPause = true;
                        for (int i1 = 0; i1 < mRecordTimeList.size(); i1++) {
                            RecordTimeSegment recordTimeSegment = mRecordTimeList.get(i1);
                            TimeStruct beginTime = recordTimeSegment.getRecordBeginTime();
                            TimeStruct endTime = recordTimeSegment.getRecordEndTime();
                            Calendar calendar1 = playback_ScalePanel.timeStructToCalendar(beginTime);
                            Calendar calendar2 = playback_ScalePanel.timeStructToCalendar(endTime);

                            // The cursor lies inside this segment (both ends inclusive). A seek
                            // that throws leaves needPause true, so the window is paused instead
                            // of left running.
                            if (calendar.getTime().getTime() >= calendar1.getTime().getTime() && calendar.getTime().getTime() <= calendar2.getTime().getTime()) {
                                try {
                                    canvas.seek(format);
                                    needPause = false;
                                } catch (Exception e) {
                                }
                                break;
                            } else if (calendar.getTime().getTime() > calendar1.getTime().getTime()) {

                                continue;
                            } else {
                                try {
                                    canvas.seek(simpleDateFormat.format(calendar1.getTime()));
                                } catch (Exception e) {
                                }
                                break;
                            }
                        }
                        // Also reached when no segment matched at all, for example when
                        // mRecordTimeList is empty.
                        if (needPause) {
                            videoPause();
                        }
                    }else {
                        if(mRecordTimeList.size() > 0) {
                            RecordTimeSegment recordTimeSegment = mRecordTimeList.get(0);
                            TimeStruct beginTime = recordTimeSegment.getRecordBeginTime();
                            TimeStruct endTime = recordTimeSegment.getRecordEndTime();
                            Calendar calendar1 = playback_ScalePanel.timeStructToCalendar(beginTime);
                            Calendar calendar2 = playback_ScalePanel.timeStructToCalendar(endTime);
                            if (calendar.getTime().getTime() >= calendar1.getTime().getTime() && calendar.getTime().getTime() <= calendar2.getTime().getTime()
                                    && mInitialTime >= calendar1.getTime().getTime() && mInitialTime <= calendar2.getTime().getTime()) {
                                Log.e("PlaybackSync","synchronize_1: " + format);
                                try {
                                    canvas.seek(format);
                                } catch (Exception e) {
                                }
                            } else {
                                Log.e("PlaybackSync","synchronize_2: " + format + "   begin = " + simpleDateFormat.format(calendar1.getTime()));
                                try {
                                    mPlaybackFragmentPre.seekNextOneVideo(canvas, playback_cloud_date_rv, calendar.getTime().getTime(), simpleDateFormat, format);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only handled in local mode, and only when the selected window exists, has a channel and
     * reports status 13. Crossing hour 11 or hour 13 loads the adjacent day's record list and
     * merges it into mRecordTimeList.
     */
    @Override
    public void onChangeHour(Calendar pCalendar) {

        if(!playLocalOrCloud) {
            int hour = pCalendar.get(Calendar.HOUR_OF_DAY);

            final VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);

            // Checked before getItem so an empty adapter never triggers an out-of-range lookup.
            if (mAdapter.getCount() == 0) {
                return;
            }

            DeviceInfo.Channels channels = mAdapter.getItem(mSelecteWindowID);
            if (channels == null || playbackWindow == null) {
                return;
            }

            if (playbackWindow.getVideoStatus() == 16){
                videoPlay();
            }

            if (mRecordTimeList == null){
                return;
            }

            if (playbackWindow.getVideoStatus() != 13){
                return;
            }

            // The record list request and JSON parsing run on the pool thread, not the caller's
            // thread. mRecordTimeList and both scale panels are updated from that thread as well.
            createNormalPoolProxy.execute(new Runnable() {
                @Override
                public void run() {

                    // Hour 11 loads the following day. The last argument 1 is passed to
                    // setTimeStruct, while hour 13 loads the previous day and passes 0.
                    if (hour == 11) {
                        Calendar calendar = Calendar.getInstance();

                        calendar.set(Calendar.YEAR, pCalendar.get(Calendar.YEAR));
                        calendar.set(Calendar.MONTH, pCalendar.get(Calendar.MONTH));
                        // Calendar is lenient by default, so day + 1 at month end rolls into the
                        // next month (for example Jan 31 becomes Feb 1). Only the date part
                        // reaches sdf, so the time-of-day fields copied from now do not matter.
                        calendar.set(Calendar.DAY_OF_MONTH, pCalendar.get(Calendar.DAY_OF_MONTH) + 1);

                        Date date = calendar.getTime();
                        String dateStr = sdf.format(date);
                        final String recordList = playbackWindow.getDayRecordList(dateStr);

                        // Gson returns null for a null or empty string, which ends the task
                        // without touching the record list.
                        RecordData recordData = gson.fromJson(recordList, RecordData.class);

                        if (recordData == null) {
                            return;
                        }

                        List<RecordData.Data> dataList = recordData.getData();

                        mPlaybackFragmentPre.setTimeStruct(mRecordTimeList, dataList, 1);
                        playback_ScalePanel.setRecordTime(mRecordTimeList);
                        full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                    } else if (hour == 13) {
                        Calendar calendar = Calendar.getInstance();

                        calendar.set(Calendar.YEAR, pCalendar.get(Calendar.YEAR));
                        calendar.set(Calendar.MONTH, pCalendar.get(Calendar.MONTH));
                        // Day - 1 on the 1st rolls back into the previous month for the same
                        // reason.
                        calendar.set(Calendar.DAY_OF_MONTH, pCalendar.get(Calendar.DAY_OF_MONTH) - 1);

                        Date date = calendar.getTime();
                        String dateStr = sdf.format(date);
                        final String recordList = playbackWindow.getDayRecordList(dateStr);

                        RecordData recordData = gson.fromJson(recordList, RecordData.class);

                        if (recordData == null) {
                            return;
                        }

                        List<RecordData.Data> dataList = recordData.getData();

                        mPlaybackFragmentPre.setTimeStruct(mRecordTimeList, dataList, 0);
                        playback_ScalePanel.setRecordTime(mRecordTimeList);
                        full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                    }
                }
            });
        }
    }

    /**
     * Only stores the chosen date. Nothing is reloaded here.
     */
    @Override
    public void onRangeDate(Date mClickData) {
        this.mClickData = mClickData;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        // Ignored while isDoubleClick is set, including the screen-layout buttons and the
        // preference write below.
        if (isDoubleClick) {
            return;
        }

        switch (i){
            // Panorama buttons map to modes 0, 10, 11 and 12 in both the full-screen and normal
            // toolbars. Each is applied only when the selected window has status 13.
            case R.id.live_full_panorama_mode_view5:
                setPanoramicMode(0,true);
                break;
            case R.id.live_full_panorama_mode_view1:
                setPanoramicMode(10,true);
                break;
            case R.id.live_full_panorama_mode_view2:
                setPanoramicMode(11,true);
                break;
            case R.id.live_full_panorama_mode_view4:
                setPanoramicMode(12,true);
                break;
            case R.id.live_panorama_mode_view5:
                setPanoramicMode(0,true);
                break;
            case R.id.live_panorama_mode_view1:
                setPanoramicMode(10,true);
                break;
            case R.id.live_panorama_mode_view2:
                setPanoramicMode(11,true);
                break;
            case R.id.live_panorama_mode_view4:
                setPanoramicMode(12,true);
                break;
            // Screen modes are stored as pane counts 1, 4, 9 and 16, but setScreenNum receives 1
            // to 4 in the same order. Picking the current mode changes nothing, so mLastScreenMode
            // keeps the mode that was active before the last real change.
            case R.id.playback_full_onescreen:
                if (mScreenMode == 1) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 1 , mSelecteWindowID);
                break;
            case R.id.playback_full_fourscreen:
                if (mScreenMode == 4) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 4;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 2,mSelecteWindowID);
                break;
            case R.id.playback_full_ninescreen:
                if (mScreenMode == 9) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 9;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 3,mSelecteWindowID);
                break;
            case R.id.playback_full_sixteenscreen:
                if (mScreenMode == 16) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 16;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter,  playbackDeviceInfoList, 4,mSelecteWindowID);
                break;
            case R.id.playback_onescreen:
                if (mScreenMode == 1) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter,  playbackDeviceInfoList, 1,mSelecteWindowID);
                break;
            case R.id.playback_fourscreen:
                if (mScreenMode == 4) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 4;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager,  mAdapter, playbackDeviceInfoList, 2,mSelecteWindowID);
                break;
            case R.id.playback_ninescreen:
                if (mScreenMode == 9) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 9;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter,  playbackDeviceInfoList, 3,mSelecteWindowID);
                break;
            case R.id.playback_sixteenscreen:
                if (mScreenMode == 16) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 16;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager,  mAdapter,  playbackDeviceInfoList, 4,mSelecteWindowID);
                break;
        }
        // Runs for every handled and unhandled id, so the current mode is saved even after a
        // panorama change. commit() writes to disk synchronously on the calling thread.
        playBackSaveScreenMode = mScreenMode;
        SharedPreferences.Editor edit = MyApplication.getContext().getSharedPreferences("pb_ScreenMode", MyApplication.getContext().MODE_PRIVATE).edit();
        edit.putInt("screenMode", mScreenMode);
        edit.commit();
    }

    /**
     * Does nothing unless the selected window exists and has status 13.
     */
    private void setPanoramicMode(int panoramicMode, boolean isDoubleClick) {
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (playbackWindow == null || playbackWindow.getVideoStatus() != 13){
            return;
        }
        playbackWindow.setPanoramicMode(panoramicMode,isDoubleClick);
    }
    /**
     * 展示横屏清晰度选择菜单
     */
    private void landscapeStreamLayout() {
        // The stream menu is not opened when the selected window is missing, not at status 13,
        // paused, or has a surface that is not VISIBLE.
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);

        if (playbackWindow == null || playbackWindow.getVideoStatus() != 13){
            return;
        }

        if(playbackWindow.getIsPause()) {
            return;
        }
        if(playbackWindow.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
            return;
        }

        // Fish-eye and panorama are switched off first, so the quality menu never shows over them.
        if (isOpenFish){
            playbackWindow.openFishEye(false);
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;
        }

        if (isShowPanorama){
            closePanorama();
            playbackWindow.setPanoramicMode(0,false);
        }

        // Toggles the menu. Opening it hides the layout, sync and speed panels and resets their
        // flags. Either way the layout, fish and speed icons are reset, and ShowScreenLayout is
        // cleared.
        if (isClickStream) {
            changeStreamType(false);
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.VISIBLE);
            isClickStream = false;
            setTextViewColor(7,false);
        } else {
            changeStreamType(true);
            playback_full_qualitygroup.setVisibility(View.VISIBLE);
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.GONE);
            isClickStream = true;
            // showStreamModel is called after isClickStream is set, and it sets isClickStream to
            // true again.
            showStreamModel();
            playback_screen_layout.setVisibility(View.GONE);
            isShowSynchronizeLayout = false;
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_sync));
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync));
            playback_full_advance_retreat_ui.setVisibility(View.GONE);
            isShowSpeedUi = false;
            setTextViewColor(7,true);
        }
        playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
        playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_speed));
        playback_full_fish_layout.setVisibility(View.GONE);
        ShowScreenLayout = false;
    }

    /**
     * 展示清晰度选择菜单
     */
    private void showStreamModel() {
        changeStreamType(true);
        // The portrait screen layout is shown only when not in landscape.
        if (!mIsLand) {
            playback_screen_layout.setVisibility(View.VISIBLE);
        }
        playback_screen_bt.setVisibility(View.GONE);
        playback_fishmode.setVisibility(View.GONE);
        isClickStream = true;
        showStreamType();
        ShowScreenLayout = false;
        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
        ShowScreenLayout = false;
        playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
        isOpenFish = false;
        mGridViewPager.isOpenFish = false;
        playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));

        isShowSynchronizeLayout = false;
        playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync));
        playback_synchronize_layout.setVisibility(View.GONE);
        playback_advance_retreat_ui.setVisibility(View.GONE);
        playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed));
        isShowSpeedUi = false;
    }

    /**
     * Toggles the landscape layout picker. Fish-eye and panorama are cleared only when the window
     * has status 13. The picker can still open for other statuses, but not when the selected
     * window is missing.
     */
    private void landscapeScreen() {
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (playbackWindow == null) {
            return;
        }
        if (playbackWindow.getVideoStatus() == 13){
            if (isOpenFish) {
                isOpenFish = false;
                playbackWindow.openFishEye(false);
                mGridViewPager.isOpenFish = false;
            }
            if (isShowPanorama) {
                closePanorama();
                playbackWindow.setPanoramicMode(0, false);
            }
        }
        if (ShowScreenLayout) {
            playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.VISIBLE);
            ShowScreenLayout = false;
            setTextViewColor(6,false);
        } else {
            playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_selected));
            playback_full_screen_bt.setVisibility(View.VISIBLE);
            playback_land_scop_right.setVisibility(View.GONE);
            playback_full_qualitygroup.setVisibility(View.GONE);

            playback_full_fish_layout.setVisibility(View.GONE);
            playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));

            ShowScreenLayout = true;
            isShowSynchronizeLayout = false;
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_sync));
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync));
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_speed));
            playback_full_advance_retreat_ui.setVisibility(View.GONE);
            isShowSpeedUi = false;
            setTextViewColor(6,true);
        }
        // The stream menu state is always cleared here, whichever way the picker was toggled.
        isClickStream = false;
        changeStreamType(false);
    }
}
