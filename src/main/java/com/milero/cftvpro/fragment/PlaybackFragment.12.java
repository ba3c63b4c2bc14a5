package com.milero.cftvpro.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.adapter.CloudVideoRecyclerViewAdapter;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.FLAG;
import com.milero.cftvpro.bean.MessageEvent;
import com.milero.cftvpro.bean.RecordTimeSegment;
import com.milero.cftvpro.calendar.listeners.OnCalendarRangeChooseListener;
import com.milero.cftvpro.mvp.presenter.PlaybackFragmentPre;
import com.milero.cftvpro.mvp.view.PlaybackFragmentInterface;
import com.milero.cftvpro.utils.PermissionUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.ScalePanel;
import com.milero.cftvpro.view.VideoPlaybackWindow;
import com.milero.cftvpro.view.phasedseekbar.PhasedListener;
import com.milero.cftvpro.view.phasedseekbar.PhasedSeekBar;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {
    /**
     * These lists and the window id are static, so they outlive this fragment instance. They are
     * shared by every instance of the class, while the per-instance fields are reset in
     * onDestroyView.
     */
    private static List<DeviceInfo> playbackSaveDeviceInfoList = new ArrayList<>();
    private static int playBackWindowId = -1;
    private int mSelecteWindowID = 0;
    private static List<DeviceInfo> playbackDeviceInfoList;
    private boolean mIsScaleThreadRun = false;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;

    private boolean ShowScreenLayout = false;
    private boolean isClickStream = false;
    private boolean isAudioOpen = false;
    private int mScreenMode = 1;
    private boolean isRecord = false;
    private boolean isClickFullScreen = false;
    public boolean mIsLand = false;
    private boolean isInBackground = false;
    private boolean isShowScalePanel = false;
    private boolean isOpenFish = false;
    private boolean isOK = true;
    private boolean isAlarmPBVideo = false;
    private boolean isShowSynchronizeLayout = false;
    private boolean isShowSpeedUi = false;
    private boolean isShowPanorama = false;
    private boolean isSetDeviceInfo = false;
    public boolean playLocalOrCloud = false;
    private boolean isShowLocalCloudButten = false;
    private String mAlarmPBVideoTime;
    private List<RecordTimeSegment> mRecordTimeList;
    private boolean isPlayBack;
    private Handler handler;


    private PlaybackFragmentPre mPlaybackFragmentPre;
    private Dialog record_playback_select;

    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            audioButton();
        }
    };

    @BindView(R.id.delecte_window)
    RelativeLayout delecte_window 		;
    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    @BindView(R.id.playback_audio_open)
    ImageView playback_audio_open;
    @BindView(R.id.playback_full_advance_retreat_ui)
    LinearLayout playback_full_advance_retreat_ui;
    @BindView(R.id.playback_full_audio_open)
    ImageView playback_full_audio_open;
    @BindView(R.id.live_full_fish_layout)
    RelativeLayout playback_full_fish_layout;
    @BindView(R.id.live_full_fishmode)
    LinearLayout playback_full_fishmode;
    @BindView(R.id.live_full_fishmode_h_dialog1)
    LinearLayout playback_full_fishmode_h_dialog1;
    @BindView(R.id.live_full_fishmode_h_dialog2)
    LinearLayout playback_full_fishmode_h_dialog2;
    @BindView(R.id.playback_full_pager_num)
    TextView playback_full_pager_num;
    @BindView(R.id.live_full_panorama_mode_layout)
    RadioGroup playback_full_panorama_mode_layout;
    @BindView(R.id.playback_full_play)
    ImageView playback_full_play;
    @BindView(R.id.playback_full_psb_hor)
    PhasedSeekBar playback_full_psb_hor;
    @BindView(R.id.playback_full_qualitygroup)
    LinearLayout playback_full_qualitygroup;
    @BindView(R.id.live_full_record)
    ImageView playback_full_record;
    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;
    @BindView(R.id.playback_full_synchronize_layout)
    LinearLayout playback_full_synchronize_layout;
    @BindView(R.id.playback_land_scop_bottom)
    LinearLayout playback_land_scop_bottom;
    @BindView(R.id.playback_land_scop_right)
    LinearLayout playback_land_scop_right;
    @BindView(R.id.playback_local_cloud_layout)
    LinearLayout playback_local_cloud_layout;
    @BindView(R.id.playback_pager_num)
    TextView playback_pager_num;
    @BindView(R.id.playback_play)
    ImageView playback_play;
    @BindView(R.id.playback_psb_hor)
    PhasedSeekBar playback_psb_hor;
    @BindView(R.id.playback_record)
    ImageView playback_record;
    @BindView(R.id.playback_viewgroup)
    RelativeLayout playback_viewgroup;

    // 监听fragment调用onDestroyView
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drop pending handler work first; runnables such as the delayed seek bar reset touch
        // views that are being destroyed. The handler is nulled only after unregistering from
        // EventBus.
        handler.removeCallbacksAndMessages(null);
        isInBackground = false;
        mIsScaleThreadRun = false;
        // Go back to the defaults: single-screen mode and the first window. A recreated view then
        // starts from window 0.
        mScreenMode = 1;
        mSelecteWindowID = 0;

        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

        handler = null;

    }

    @Override
    public void onPause() {
        super.onPause();
        isSetDeviceInfo = false;
        isInBackground = true;
        // Children of the pager are indexed by window id, so the child at mSelecteWindowID is the
        // selected window. If that slot has no view, none of the UI reset below runs, and the
        // videos are not closed either.
        VideoPlaybackWindow currentWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (currentWindow == null) return;

        if (isOpenFish) closeFishEye(currentWindow);

        // panoramaMode is called while isShowPanorama is still true. The flag is then set back to
        // true before fullScreenPanorama, so that call sees panorama as shown regardless of what
        // panoramaMode did to it.
        if(isShowPanorama) {
            panoramaMode();
            isShowPanorama = true;
            fullScreenPanorama();
        }

        if (currentWindow.getIsOpenAudio()) {
            playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_selected));
            playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio_selected));
            isAudioOpen = false;
        }

        if (!currentWindow.getIsPause()) {
            playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
        }


        // The seek bars are reset to position 0 after a 50 ms delay on the handler, not at once.
        // The handler is cleared in onDestroyView, which drops this reset if the view goes away
        // first.
        if (isShowSpeedUi) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playback_psb_hor.setPosition(0);
                    playback_full_psb_hor.setPosition(0);
                }
            }, 50L);

        }

        // Closing every video is the last step, after all UI reads of the current window are done.
        mPlaybackFragmentPre.closeAllVedio(mGridViewPager);
    }

    @Override
    public void Screen(int screenCount) {
        // The page count uses integer division of adapter items by screen mode. For example, 16
        // items in 4-screen mode shows "2/4", and 10 items in 4-screen mode shows "x/2", because
        // the remainder is dropped.
        playback_pager_num.setText(screenCount + "/" + mAdapter.getCount() / mScreenMode);
        playback_full_pager_num.setText(screenCount + "/" + mAdapter.getCount() / mScreenMode);

        int count = mAdapter.getCount();

        // Renumber windows to match their child index. The loop stops at the first missing child,
        // so later windows keep their old id.
        for (int i = 0; i < count; i++) {
            VideoPlaybackWindow videoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
            if (videoWindow == null) return;
            videoWindow.setWindowId(i);
        }
    }

    @Override
    public void refreshRecordstatu(int windowId) {
        // Only a recording started from this fragment is stopped through the presenter. A window
        // that is still recording on its own is stopped directly below, whatever isRecord says.
        if (isRecord) {
            playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record));
            mPlaybackFragmentPre.stopRecord(mGridViewPager, windowId);
            isRecord = false;
            mPlaybackFragmentPre.showRecordIcon(mGridViewPager, false, windowId);
        }

        VideoPlaybackWindow videoWindow1 = (VideoPlaybackWindow) mGridViewPager.getChildAt(windowId);
        if (videoWindow1 != null) {
            if (videoWindow1.getIsRecord()) videoWindow1.stopRecord();
        }
    }

    @Override
    public void recordPlaybackSelectDismiss() {
        record_playback_select.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == 0) {
            showToast(UIUtils.getString(R.string.TK_FailToOpenPermission));
        } else {
            showToast(UIUtils.getString(R.string.TK_FailToOpenPermission));
        }

        PermissionUtils.requestPermissionsResult(getActivity(), requestCode, permissions, grantResults, mPermissionGrant);
    }

    @Override
    public void hideFishMode(int windowId) {
        if (mIsLand) {
            if (windowId == mSelecteWindowID && isOpenFish) {
                landLingleClick();
                playback_full_fishmode.setVisibility(View.VISIBLE);
                playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
                playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            } else if (windowId == mSelecteWindowID && isShowPanorama) {
                landLingleClick();
            }
        }
    }

    @Override
    public void videoDisconn() {
        if (isRecord) {
            playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record));
            isRecord = false;
        }

        if (isOpenFish) fishMode();
        if (isRecord) stopRecorde();

        if (isShowPanorama) closePanorama();

        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_play));
    }

    private void landLingleClick() {
        // This toggles the landscape overlay, either hiding or showing it, based on
        // isShowScalePanel. The right-hand panel shows by itself only when no sub-panel (screen,
        // quality, fisheye, sync, speed, panorama) is open; otherwise that sub-panel takes its
        // place.
        if (mIsLand || isClickFullScreen) {
            hideBottomUIMenu();
            if (isShowScalePanel) {
                Animation popupwindow_hide = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_out);
                Animation land_scape_bottom_hide = AnimationUtils.loadAnimation(getActivity(), R.anim.land_scape_bottom_out);
                full_playback_ScalePanel.startAnimation(popupwindow_hide);
                playback_land_scop_bottom.startAnimation(land_scape_bottom_hide);
                // Set to INVISIBLE, not GONE, so the bottom bar keeps its layout space while the
                // slide-out animation runs.
                playback_land_scop_bottom.setVisibility(View.INVISIBLE);
                full_playback_ScalePanel.setVisibility(View.INVISIBLE);
                isShowScalePanel = false;
                if (ShowScreenLayout) playback_full_screen_bt.setVisibility(View.GONE);
                if (isClickStream) playback_full_qualitygroup.setVisibility(View.GONE);
                if (isOpenFish) playback_full_fish_layout.setVisibility(View.GONE);
                if (isShowSpeedUi) playback_full_advance_retreat_ui.setVisibility(View.GONE);
                if (isShowPanorama) playback_full_panorama_mode_layout.setVisibility(View.GONE);
                if (!ShowScreenLayout && !isClickStream && !isOpenFish && !isShowSynchronizeLayout && !isShowSpeedUi && !isShowPanorama) playback_land_scop_right.setVisibility(View.GONE);
                if (isShowSynchronizeLayout) playback_full_synchronize_layout.setVisibility(View.GONE);
                playback_full_pager_num.setVisibility(View.GONE);
            } else {
                full_playback_ScalePanel.setVisibility(View.VISIBLE);
                playback_land_scop_bottom.setVisibility(View.VISIBLE);
                Animation popupwindow_show = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_in);
                Animation land_scape_bottom_show = AnimationUtils.loadAnimation(getActivity(), R.anim.land_scape_bottom_in);
                full_playback_ScalePanel.startAnimation(popupwindow_show);
                playback_land_scop_bottom.startAnimation(land_scape_bottom_show);
                isShowScalePanel = true;
                if (ShowScreenLayout) playback_full_screen_bt.setVisibility(View.VISIBLE);
                if (isClickStream) playback_full_qualitygroup.setVisibility(View.VISIBLE);
                if (isOpenFish) playback_full_fish_layout.setVisibility(View.VISIBLE);
                if (isShowSynchronizeLayout) playback_full_synchronize_layout.setVisibility(View.VISIBLE);
                if (isShowSpeedUi) playback_full_advance_retreat_ui.setVisibility(View.VISIBLE);
                if (isShowPanorama) playback_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                if (!ShowScreenLayout && !isClickStream && !isOpenFish && !isShowSynchronizeLayout && !isShowSpeedUi && !isShowPanorama) playback_land_scop_right.setVisibility(View.VISIBLE);
                playback_full_pager_num.setVisibility(View.VISIBLE);
            }
        }
    }


    public void setAlarmPBTime(boolean isAlarmPBVideo ,String time) {
        this.isAlarmPBVideo = isAlarmPBVideo;
        this.mAlarmPBVideoTime = time;
    }

    /*删除一个通道UI之后, playbackSaveDeviceInfoList 和 playbackDeviceInfoList 这两个列表需要同步改变
    * 在 playbackSaveDeviceInfoList 中:
    * 该设备有多个通道时: 只删除这个通道
    * 该设备只有一个通道时: 设备ID变为"-1",昵称变为"",然后从列表中移除
    * */
    @Override
    public void closeVideo(int windowId) {
        VideoPlaybackWindow mVideoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(windowId);
        if (mVideoWindow == null) return;
        // Stop the stream before touching UI state or the device lists. Later steps read the
        // window's device and channel info, but the window is only cleared at the end by
        // removeVedioUI.
        mVideoWindow.stopVideo(15);

        if (isRecord) {
            playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record));
            if (isOK) mPlaybackFragmentPre.stopRecord(mGridViewPager, mSelecteWindowID);
            isRecord = false;
        }

        // The timeline scale panels share this one list instance. Clearing it in place and handing
        // it to both panels empties both rulers together.
        if(mRecordTimeList == null){
            mRecordTimeList = new ArrayList<>();
        }
        mRecordTimeList.clear();
        playback_ScalePanel.clearList();
        full_playback_ScalePanel.clearList();
        playback_ScalePanel.setRecordTime(mRecordTimeList);
        full_playback_ScalePanel.setRecordTime(mRecordTimeList);

        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_play));


        // Keep the saved list in step with the closed window. A device with several channels loses
        // only the matching channel. A device whose only channel matches gets ID "-1" and an empty
        // nickname, its channel list becomes a single null entry, and it is removed from the saved
        // list. The loop breaks right after the removal, so index i is never used on the shifted
        // list.
        for (int i = 0; i < playbackSaveDeviceInfoList.size(); i++) {
            DeviceInfo mdeviceInfo = playbackSaveDeviceInfoList.get(i);

            if (mdeviceInfo == null) continue;

            DeviceInfo mVideoDeviceInfo = mVideoWindow.getDeviceInfo();
            if (mVideoDeviceInfo == null || !mVideoDeviceInfo.getID().equals(mdeviceInfo.getID()))
                continue;

            List<DeviceInfo.Channels> channelsList = mdeviceInfo.getChannels();

            if (channelsList == null) continue;

            if (channelsList.size() == 1) {
                DeviceInfo.Channels mChannels = channelsList.get(0);
                if (mVideoWindow.getChannelInfo().getID() == mChannels.getID()) {
                    mdeviceInfo.setID("-1");
                    mdeviceInfo.setNickName("");
                    channelsList.clear();
                    // Leaves exactly one null entry, not an empty list. Code that checks for size
                    // 1 with a null first element can then see that this device had its last
                    // channel closed.
                    channelsList.add(null);
                    playbackSaveDeviceInfoList.remove(i);
                    break;
                }
            } else if (channelsList.size() > 1) {
                for (int k = 0; k < channelsList.size(); k++) {
                    DeviceInfo.Channels mChannels = channelsList.get(k);
                    if (mVideoWindow.getChannelInfo().getID() == mChannels.getID()) {
                        channelsList.remove(k);
                        break;
                    }
                }
            }

        }

        // The same window is then reflected in playbackDeviceInfoList. Entries here are not
        // removed. The matching channel is only flagged as unselected and removed from its window,
        // so the adapter keeps its slot. A null device entry ends the whole method early, so
        // removeVedioUI below is skipped in that case.
        for (int i = 0; i < playbackDeviceInfoList.size(); i++) {
            DeviceInfo mdeviceInfo = playbackDeviceInfoList.get(i);
            if (mdeviceInfo == null)
                return;

            DeviceInfo mVideoDeviceInfo = mVideoWindow.getDeviceInfo();
            if (mVideoDeviceInfo == null || !mVideoDeviceInfo.getID().equals(mdeviceInfo.getID()))
                continue;

            List<DeviceInfo.Channels> channelsList = mdeviceInfo.getChannels();

            if (channelsList == null) continue;

            if (channelsList.size() == 1) {
                DeviceInfo.Channels mChannels = channelsList.get(0);
                // A lone null channel is the marker left by the saved-list pass above when it
                // shares the same DeviceInfo object. The device is then given the ID "-1" and an
                // empty nickname here too.
                if (mChannels == null) {
                    mdeviceInfo.setID("-1");
                    mdeviceInfo.setNickName("");

                    break;
                }
                if (mVideoWindow.getChannelInfo().getID() == mChannels.getID()) {
                    channelsList.get(0).setIsSelect(false);
                    channelsList.get(0).setIsRemoveWindow(true);
                    break;
                }
            } else if (channelsList.size() > 1) {
                for (int k = 0; k < channelsList.size(); k++) {
                    DeviceInfo.Channels mChannels = channelsList.get(k);
                    if (mVideoWindow.getChannelInfo().getID() == mChannels.getID()) {
                        mChannels.setIsSelect(false);
                        mChannels.setIsRemoveWindow(true);
                        break;
                    }
                }
            }
        }
        mVideoWindow.removeVedioUI();
    }

    @Override
    public boolean electronicAmplificationListener(MotionEvent event,int mSelecteWindowID) {
        VideoPlaybackWindow mVideoWindow = ((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID));
        if (mVideoWindow == null) return false;

        mVideoWindow.mScaleGestureDetector.onTouchEvent(event);
        mVideoWindow.ScanleAndTranslation(event);
        // A depth above 1 means the window is zoomed. The touch is then used for panning and
        // zooming, so the delete strip is hidden and the event is consumed. A single-finger lift
        // still counts as a click on the window.
        if (mVideoWindow.getDepth() > 1) {
            delecte_window.setVisibility(View.GONE);
            if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_UP)
                mGridViewPager.onItemClick(mSelecteWindowID);
            return true;
        }
        return false;
    }

    @Override
    public boolean showDeleteVideItemUiListener(boolean isExceedingBoundary, int mSelecteWindowID) {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        //没有视频，或者该视频已经被删除过了，或者是Item的位置是空的
        if (videoPlaybackWindow == null
                || videoPlaybackWindow.getChannelInfo() == null
                || videoPlaybackWindow.getIsRemoveWindow()
                || mAdapter.getItem(mSelecteWindowID) == null) return true;

        // The delete strip turns red when the drag is past the boundary and blue otherwise. In
        // both cases it becomes visible.
        if (isExceedingBoundary) {
            delecte_window.setVisibility(View.VISIBLE);
            delecte_window.setBackgroundColor(Color.RED);
        } else {
            delecte_window.setVisibility(View.VISIBLE);
            delecte_window.setBackgroundColor(Color.BLUE);
        }

        return false;
    }

    @Override
    public boolean judgeVideoItemEnpty(int mSelecteWindowID) {
        VideoPlaybackWindow mVideoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);

        // An empty slot forces a layout pass so the pager redraws it before reporting it as empty.
        if (mVideoPlaybackWindow == null
                || mVideoPlaybackWindow.getChannelInfo() == null
                || mVideoPlaybackWindow.getChannelInfo().getIsRemoveWindow()
                || mAdapter.getItem(mSelecteWindowID) == null) {
            mGridViewPager.requestLayout();
            return true;
        }

        return false;
    }

    @Override
    public void actionUpOrCancle() {
        delecte_window.setVisibility(View.GONE);
    }

    /**
     * 收取消息   主线程执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messg) {
        if (messg.getFLAG() != FLAG.OPEN_VIDEO){
            if (messg.getFLAG() != FLAG.REMOVE_CHANNEL){

            }
        }

    }

    @Override
    public void onPositionSelected(int position) {
        VideoPlaybackWindow videoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoWindow == null) return;

        // Seek bar position 0 gives speed (0, 0) and position 1 gives (1, 2). Any other position
        // leaves the speed unchanged.
        switch (position) {
            case 0: {
                videoWindow.set_pb_video_speed(0, 0);
            }
            break;
            case 1: {
                videoWindow.set_pb_video_speed(1, 2);
            }
            break;
            default:
                break;
        }
    }

    public void saveVideoWindowId(int windowId) {
        // The id is stored in a static field, so it remains readable after this fragment instance
        // is gone.
        PlaybackFragment.playBackWindowId = windowId;
    }

    public void setIsPlayBack(boolean isPlayBack) {
        this.isPlayBack = isPlayBack;
    }

    public void setCurrentWindow(int windowId) {
        this.mSelecteWindowID = windowId;
    }


    public void ChangeLocalAndCloudLayout(boolean isShow) {
        if (isShow) {
            playback_local_cloud_layout.setVisibility(View.VISIBLE);

        } else {
            playback_local_cloud_layout.setVisibility(View.GONE);

        }
        isShowLocalCloudButten = isShow;

    }

    public void startLocalRecordPlay() {
        try {
            // When cloud playback is active, it is closed and the UI is switched to local before
            // the local timeline is set up.
            if(playLocalOrCloud){
                 ((MainActivity) getActivity()).closePlaybackVedio();
                 changeCloudOrLocalUI(0);
            }


            	//初始化录像回放刻度尺录像时间
            if(mRecordTimeList == null){
                mRecordTimeList = new ArrayList<>();
            }
            mRecordTimeList.clear();
            playback_ScalePanel.setRecordTime(mRecordTimeList);
            full_playback_ScalePanel.setRecordTime(mRecordTimeList);

            // For alarm playback, the alarm time is pushed to the selected window before the
            // presenter starts playback, so that playback begins at that time. With no view in the
            // selected slot, the method returns and nothing starts.
            if (isAlarmPBVideo) {
                VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                if (videoPlaybackWindow == null) return;
                videoPlaybackWindow.setChooseData(mAlarmPBVideoTime);

                videoPlaybackWindow.setAlarmPBVideo(isAlarmPBVideo, mAlarmPBVideoTime);
            }

            mPlaybackFragmentPre.starRecordPlay(mAdapter, mGridViewPager, playbackDeviceInfoList,mSelecteWindowID,mScreenMode,this);


            // The rulers are given today's day of the month, taken from the device's default
            // calendar.
            Calendar calendar =Calendar.getInstance();
            int day = calendar.get(Calendar.DATE);
            playback_ScalePanel.sendDayOfMonth(day);
            full_playback_ScalePanel.sendDayOfMonth(day);
            playback_viewgroup.setVisibility(View.VISIBLE);
            // After starting, the page shows as 1; the total uses the same integer division as
            // Screen.
            playback_pager_num.setText("1" + "/" + mAdapter.getCount() / mScreenMode);
            playback_full_pager_num.setText("1" + "/" + mAdapter.getCount() / mScreenMode);
            playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
        } catch (Exception e) {

        }
    }


}
