package com.milero.cftvpro.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import com.milero.cftvpro.Listener.PresetListener;
import com.milero.cftvpro.Listener.ViewPagerOnPageChangeListener;
import com.milero.cftvpro.R;
import com.milero.cftvpro.adapter.FullRecyclerViewAdapter;
import com.milero.cftvpro.adapter.RecyclerViewAdapter;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.manager.SunellSensorManager;
import com.milero.cftvpro.mvp.presenter.LiveFragmentPre;
import com.milero.cftvpro.mvp.view.LiveFragmentInterface;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.MarqueeMustView;
import com.milero.cftvpro.view.VideoPlayWindow;
import java.util.List;

public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay, View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {

    public static List<DeviceInfo> deviceInfoList;

    private MarqueeMustView live_ptz_tv, live_full_ptz_tv;
    private RelativeLayout live_screen_layout, live_ptz_img_layout, live_full_ptz_layout, live_full_ptz_camera_layout, live_full_fish_layout, live_full_preset_layout;
    private LinearLayout live_ptz_camera_layout;
    private LinearLayout full_favorites_layout, live_capture_and_rec, live_full_qualitygroup, live_land_scop_right, live_preset_layout;
    private LinearLayout live_full_alarm_group;
    private LinearLayout live_fishmode;
    private ImageView live_wiper, live_mist, live_light, live_full_wiper, live_full_mist, live_full_light;
    private RadioGroup live_full_screen_bt, live_full_panorama_mode_layout;
    private DraggableGridViewPager mDraggableGridViewPager;

    //原生控件
    private ImageView live_fish, live_full_fish;
    private RadioGroup live_screen_bt;
    private ImageView live_audio_open, live_full_audio_open;
    private ImageView live_ptz, live_full_ptz;
    private ImageView live_play_stop, live_full_play_stop;
    private ImageView live_play_mode, live_full_play_mode;

    /*布局背景动画*/
    private AnimationDrawable animationDrawableTop;
    private AnimationDrawable animationDrawableBot;
    private AnimationDrawable animationDrawableLeft;
    private AnimationDrawable animationDrawableRight;

    private LinearLayout live_ptz_layout;
    private Handler mHandler;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private LiveFragmentPre mLiveFragmentPre;
    private int m_num;
    /*保存切屏按钮*/
    public static int saveScreenMode = 1;
    private int mScreenMode = 1;
    public boolean mIsLand = false;
    private int mLastScreenMode = 4;
    private boolean isDoubleClick = false;
    private boolean ShowScreenLayout = false;
    private boolean isAudioOpen = false;
    private boolean isptzOpen = false;
    private boolean isClickStream = false;
    private boolean isOpenFish = false;
    private boolean isShowFavorites = false;
    private boolean isClikAlarmBt = false;
    private boolean isShowPanorama = false;
    private boolean isShowPlayMode = false;
    private boolean isOpenIntercom = false;
    boolean m_bNu = false;
    private int selecteWindow = 0;
    private LinearLayout live_qualitygroup;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Selections are ignored while isDoubleClick is set or m_bNu is still false, so
        // programmatic setChecked calls made then do not re-run a layout switch.
        if (isDoubleClick || !m_bNu) {
            return;
        }
        VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (playWindow == null){
            return;
        }
        // A status of 13 is the same value ptzButton requires before it starts PTZ; here it only
        // resets both play/stop icons to the pause image before the layout changes.
        if (playWindow.getVideoStatus() == 13) {
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
        }
        // Each layout has a portrait and a full-screen button id sharing one case, so both radio
        // groups drive the same switch; the rows and columns passed on give the pane count, e.g. 3
        // x 2 = 6 and 4 x 2 = 8.
        switch (checkedId) {
            case R.id.live_onescreen:
            case R.id.live_full_onescreen:
                //切换1分屏幕
                if (mScreenMode == 1) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 1, 1, selecteWindow);
                break;
            case R.id.live_fourscreen:
            case R.id.live_full_fourscreen:
                //切换4分屏幕
                if (mScreenMode == 4) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 4;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 2, 2, selecteWindow);
                break;
            case R.id.live_ninescreen:
            case R.id.live_full_ninescreen:
                //切换9分屏幕
                if (mScreenMode == 9) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 9;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
                break;
            case R.id.live_sixteenscreen:
            case R.id.live_full_sixteenscreen:
                //切换16分屏幕
                if (mScreenMode == 16) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 16;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 4, 4, selecteWindow);
                break;
            case R.id.live_sixscreen:
            case R.id.live_full_sixscreen:
                //切换6分屏幕
                if (mScreenMode == 6) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 6;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 2, selecteWindow);
                break;
            case R.id.live_eightscreen:
            case R.id.live_full_eightscreen:
                //切换8分屏幕
                if (mScreenMode == 8) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 8;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 4, 2, selecteWindow);
                break;
            case R.id.live_panorama_mode_view1:
            case R.id.live_full_panorama_mode_view1:
                // Gravity and VR rotation are stopped before a fixed panoramic view is applied, so
                // sensor-driven rotation does not keep moving the new view.
                closeVRAndGravity(playWindow);
                setPanoramicMode(10, true);
                break;
            case R.id.live_panorama_mode_view2:
            case R.id.live_full_panorama_mode_view2:
                closeVRAndGravity(playWindow);
                setPanoramicMode(11, true);
                break;
            case R.id.live_panorama_mode_view4:
            case R.id.live_full_panorama_mode_view4:
                closeVRAndGravity(playWindow);
                setPanoramicMode(12, true);
                break;
            case R.id.live_panorama_mode_view5:
            case R.id.live_full_panorama_mode_view5:
                closeVRAndGravity(playWindow);
                setPanoramicMode(0, true);
                break;

            case R.id.live_panorama_mode_view_gravity:
            case R.id.live_full_panorama_mode_view_gravity:
                playWindow.handleRoateGravity(1);
                SunellSensorManager.getSunellSensorManager().registerSensor(getActivity());
                SunellSensorManager.getSunellSensorManager().setPanoramicPlayListener(LiveFragment.this);
                break;
            // VR registers the sensor first, then forces panoramic mode 11 before handleRoateVR,
            // so VR always runs on top of that view.
            case R.id.live_panorama_mode_view_vr:
            case R.id.live_full_panorama_mode_view_vr:
                SunellSensorManager.getSunellSensorManager().registerSensor(getActivity());
                SunellSensorManager.getSunellSensorManager().setPanoramicPlayListener(LiveFragment.this);
                setPanoramicMode(11, true);
                playWindow.handleRoateVR(1);
                break;
            default:
                break;
        }
        // The flag is cleared on every path that passes the early guards, so it suppresses at most
        // the one selection that follows setting it.
        isDoubleClick = false;

        // The mode is saved even for panorama buttons, which leave mScreenMode unchanged; commit
        // writes synchronously on the UI thread, unlike apply.
        saveScreenMode = mScreenMode;
        SharedPreferences.Editor sharedPrefsEditor = MyApplication.getContext().getSharedPreferences("Live_ScreenMode", Context.MODE_PRIVATE)
                .edit();
        sharedPrefsEditor.putInt("screenMode", mScreenMode);
        sharedPrefsEditor.commit();
    }

    /**
     * Toggles PTZ for the selected pane; nothing happens unless that pane exists and reports
     * status 13.
     */
    private void ptzButton() {
        VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (playWindow == null || playWindow.getVideoStatus() != 13) {
            return;
        }
        //停止鱼眼
        if (isOpenFish) {
            playWindow.openFishEye(false);
            live_screen_layout.setVisibility(View.GONE);
            live_fishmode.setVisibility(View.GONE);
            isOpenFish = false;
            mDraggableGridViewPager.isOpenFish = false;
            mDraggableGridViewPager.isOpenPanorama  = false;
            live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
            live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            hideStreamModule();
            // m_num records which toolbar item was last reset: 4 after fish-eye, 0 after the
            // screen layout panel.
            setTextViewColor(4, false);
            m_num = 4;
        }
        if (ShowScreenLayout) {
            hideScreenModel();
            setTextViewColor(0, false);
            m_num = 0;
        }

        //是否打开Ptz
        if (isptzOpen) {
            closePTZ();
        } else {
            // Before starting PTZ the stream is switched back and the quality, screen and
            // play-mode panels are hidden, with their flags reset to match.
            changeStreamType(false);
            live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
            //隐藏控件
            live_screen_layout.setVisibility(View.GONE);
            live_screen_bt.setVisibility(View.GONE);
            live_qualitygroup.setVisibility(View.GONE);
            isClickStream = false;
            isShowPlayMode = false;
            ShowScreenLayout = false;

            initPTZPreset(live_ptz_layout, live_preset_layout, live_full_ptz_layout, live_full_preset_layout);
            // PTZ works on a single pane, so any multi-pane layout is first collapsed to one
            // screen and the previous mode kept in mLastScreenMode.
            if (mScreenMode != 1) {
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                ((RadioButton) live_full_screen_bt.getChildAt(0)).setChecked(true);
                ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                // Both radio buttons are set before this call; with m_bNu true, onCheckedChanged
                // has already set mScreenMode to 1, so the guard above is false and 1 x 1 is
                // applied.
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, mScreenMode, mScreenMode, selecteWindow);
            }

            // startPTZ returns 0 on success and -2 when permission is missing; any other value
            // leaves the UI unchanged with no message.
            int isSuccess = mLiveFragmentPre.startPTZ(mDraggableGridViewPager, mAdapter, selecteWindow);
            if (isSuccess == 0) { //成功
                // ShowScreenLayout was set false a few lines earlier, so this branch cannot run as
                // written.
                if (ShowScreenLayout) {
                    hideLandscapeScreen();
                }
                live_ptz_img_layout.setVisibility(View.VISIBLE);
                animationDrawableTop.start();
                animationDrawableBot.start();
                animationDrawableLeft.start();
                animationDrawableRight.start();
                // The hint animation stops itself after 3600 ms; closePTZ removes this callback so
                // a pending stop does not fire after PTZ closes.
                mHandler.postDelayed(runnable, 3600);
                live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_ptz_selected));
                live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_ptz_selected));
                if (!mIsLand) {
                    live_capture_and_rec.setVisibility(View.GONE);
                    live_ptz_camera_layout.setVisibility(View.VISIBLE);
                } else {
                    changeStreamType(false);
                    isClickStream = false;
                    isShowPlayMode = false;
                    live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                    live_full_qualitygroup.setVisibility(View.GONE);
                    live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                    live_land_scop_right.setVisibility(View.GONE);
                    live_full_qualitygroup.setVisibility(View.GONE);
                    full_favorites_layout.setVisibility(View.GONE);
                    live_full_fish_layout.setVisibility(View.GONE);
                    live_full_alarm_group.setVisibility(View.GONE);
                    live_full_panorama_mode_layout.setVisibility(View.GONE);

                }
                // With no side panel open the PTZ and capture bars use the four-item layout,
                // otherwise the three-item one; the flags above were just cleared, so the alarm
                // flag decides this here.
                if (!isClickStream && !ShowScreenLayout && !isClikAlarmBt && !isShowPlayMode) {
                    pztLayouWeightFour();
                    captureAndRecLayoutWeightFour();
                } else {
                    pztLayouWeightThree();
                    captureAndRecLayoutWeightThree();
                }
                isptzOpen = true;
                mDraggableGridViewPager.isOpenPTZ = true;
                live_ptz_tv.setTextColor(getResources().getColor(R.color.main_color));
                live_full_ptz_tv.setTextColor(getResources().getColor(R.color.main_color));
            } else if (isSuccess == -2) {
                showToast(UIUtils.getString(R.string.TK_NOPrivilege));
            }
        }
    }

    // Stops the PTZ hint animation on the UI thread
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closePtzAnimate();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void closePtzAnimate() {
        live_ptz_img_layout.setVisibility(View.GONE);
        animationDrawableTop.stop();
        animationDrawableBot.stop();
        animationDrawableLeft.stop();
        animationDrawableRight.stop();
    }

    /**
     * Restores PTZ icons and text to their idle look, then brings back whichever landscape panels
     * their flags say were open before PTZ hid them.
     */
    private void closePTZ() {
        live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_ptz));
        live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_ptz));
        live_wiper.setImageResource(R.mipmap.ptz_brush_2x);
        live_light.setImageResource(R.mipmap.ptz_light_2x);
        live_mist.setImageResource(R.mipmap.ptz_mist_2x);
        live_full_wiper.setImageResource(R.mipmap.full_ptz_brush_2x);
        live_full_light.setImageResource(R.mipmap.full_ptz_light_2x);
        live_full_mist.setImageResource(R.mipmap.full_ptz_mist_2x);
        live_ptz_tv.setTextColor(Color.WHITE);
        live_full_ptz_tv.setTextColor(Color.WHITE);
        if (!mIsLand) {
            //竖屏
            live_capture_and_rec.setVisibility(View.VISIBLE);
            live_ptz_camera_layout.setVisibility(View.GONE);
        } else {
            //横屏
            live_full_ptz_camera_layout.setVisibility(View.GONE);
            if (ShowScreenLayout){
                live_full_qualitygroup.setVisibility(View.VISIBLE);
            }
            if (isShowPanorama){
                live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
            }
            if (isShowFavorites){
                full_favorites_layout.setVisibility(View.VISIBLE);
            }
            if (isClikAlarmBt){
                live_full_alarm_group.setVisibility(View.VISIBLE);
            }
            // The right-side landscape bar only returns when no other panel is showing, since
            // those panels take its place.
            if (!ShowScreenLayout && !isShowPanorama && !isShowFavorites && !isClikAlarmBt && !isShowPlayMode){
                live_land_scop_right.setVisibility(View.VISIBLE);
            }
        }
        isptzOpen = false;
        mDraggableGridViewPager.isOpenPTZ = false;
        // Flags are cleared before stopPTZ so the grid view stops treating touches as PTZ input
        // even if stopping on the device takes time.
        mLiveFragmentPre.stopPTZ(mDraggableGridViewPager, selecteWindow);
        mHandler.removeCallbacks(runnable);
        closePtzAnimate();
    }

    /**
     * Only one pane plays audio at a time: every window with audio on is stopped before audio
     * opens on the selected pane.
     */
    private void audioButton() {
        if (isAudioOpen) {
            clossAudio();
        } else {
            for (int i = 0; i < mDraggableGridViewPager.getChildCount(); i++) {
                VideoPlayWindow window = (VideoPlayWindow)mDraggableGridViewPager.getChildAt(i);
                if (window != null && window.getIsOpenAudio()){
                    //关闭掉之前开启音频的设备
                    window.stopAudio();
                }
            }
            openAudio();
        }
    }

    private void openAudio() {
        // Audio and intercom are not kept on together; intercom() is called first while
        // isOpenIntercom is true.
        if (isOpenIntercom){
            intercom();
        }
        // The icon names are reversed from what they suggest: open shows the plain audio icon and
        // close shows the selected one.
        live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio));
        live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio));
        mLiveFragmentPre.openAudio(mDraggableGridViewPager, mAdapter, selecteWindow);
        isAudioOpen = true;
    }

    private void clossAudio() {
        live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_selected));
        live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio_selected));
        mLiveFragmentPre.closeAudio(mDraggableGridViewPager, mAdapter, selecteWindow);
        isAudioOpen = false;
    }
}
