package com.milero.cftvpro.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.milero.cftvpro.Listener.PresetListener;
import com.milero.cftvpro.Listener.ViewPagerOnPageChangeListener;
import com.milero.cftvpro.R;
import com.milero.cftvpro.adapter.FullRecyclerViewAdapter;
import com.milero.cftvpro.adapter.RecyclerViewAdapter;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.manager.MediaPlayerManager;
import com.milero.cftvpro.manager.SunellSensorManager;
import com.milero.cftvpro.mvp.presenter.LiveFragmentPre;
import com.milero.cftvpro.mvp.view.LiveFragmentInterface;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.VideoPlayWindow;
import java.util.List;

public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay, View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {

    private RelativeLayout live_full_ptz_camera_layout;
    private ImageView live_screen, live_fish, live_panorama_mode, live_play_mode, live_alarm
                    , live_full_screen, live_full_fish, live_full_play_mode, live_full_alarm
                    , live_fishmode_cruise, live_full_fishmode_cruise, dialog_fishmode_180, dialog_fishmode_90, dialog_fishmode_h, dialog_fishmode_column
                    , dialog_full_fishmode_180, dialog_full_fishmode_90, dialog_full_fishmode_h, dialog_full_fishmode_column, live_full_fishmode_h, live_full_fishmode_v
                    , live_fishmode_h, live_fishmode_v;
    private RadioGroup live_screen_bt, live_full_screen_bt, live_panorama_mode_layout;
    private LinearLayout live_fishmode, live_alarm_group, live_full_alarm_group
                    , live_full_fishmode, live_qualitygroup, full_favorites_layout, live_full_qualitygroup, live_land_scop_right;
    private int mScreenMode = 1;

    public static List<DeviceInfo> deviceInfoList;
    private LiveFragmentPre mLiveFragmentPre;
    private DraggableGridViewPager mDraggableGridViewPager;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private RelativeLayout live_screen_layout, live_full_fish_layout;
    private boolean ShowScreenLayout = false;
    private TextView live_qualityHD, live_qualityFluency, live_qualityMobile, live_full_qualityFluency, live_full_qualityHD, live_full_qualityMobile;

    private MediaPlayerManager mediaPlayerManager;
    private boolean isAudioOpen = false;

    private boolean isptzOpen = false;

    private boolean isClickStream = false;

    private static int QUALITY_HD = 1; //高清
    private static int QUALITY_FLUENCY = 2; //流畅
    private static int QUALITY_MOBILE = 3; //移动

    private int selecteWindow = 0;

    private int mLastScreenMode = 4;

    private boolean isOpenFish = false;
    private int currentFishMode = 1;
    private boolean isCruise = false;

    private boolean isShowFavorites = false;

    private int m_num;
    private boolean isClikAlarmBt = false;

    private boolean isShowPanorama = false;

    private int quality = 2;

    private boolean isShowPlayMode = false;

    private boolean isShow1 = false;

    //程序中动态 修改鱼眼
    private void fishModeFive() {
        // The guard passes if any one of the four icons is non-null, yet all four are then
        // dereferenced, so it only protects when all four are set or all four are null. The
        // full-screen icons below are always updated, with no check.
        if (dialog_fishmode_h != null || dialog_fishmode_column != null
                || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180_selected));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
        dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
        dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180_selected));
        dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
    }

    private void fishModeThree() {
        if (dialog_fishmode_h != null || dialog_fishmode_column != null
                || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column_selected));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
        dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column_selected));
        dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
        dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
    }

    private void fishModeOne() {
        if (dialog_fishmode_h != null || dialog_fishmode_column != null
                || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish_selected));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish_selected));
        dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
        dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
        dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
    }


    private void fishModeV() {
        // Passes when either icon is set but uses both. The full-screen pair below is always
        // updated, so those views must already be bound.
        if (live_fishmode_h != null || live_fishmode_v != null) {
            live_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h);
            live_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v_selected);
        }
        live_full_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h);
        live_full_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v_selected);

        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        // The display mode is pushed to the player only while the selected window reports status
        // 13; otherwise only the icons and currentFishMode change.
        if (window != null && window.getVideoStatus() == 13) {
            window.setFishDisplayMode(2);
        }
        // Vertical layout is stored as 2 and horizontal as 1, the same numbers passed to
        // setFishDisplayMode.
        currentFishMode = 2;
    }

    private void fishModeH() {
        if (live_fishmode_h != null || live_fishmode_v != null) {
            live_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h_selected);
            live_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
        }

        live_full_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h_selected);
        live_full_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);

        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (window != null && window.getVideoStatus() == 13) {
            window.setFishDisplayMode(1);
        }
        currentFishMode = 1;
    }

    /**
     * Toggles cruise on the selected window, which must have status 13. Turning cruise off always
     * works, but turning it on needs fish-eye to be open, so a tap with fish-eye closed does
     * nothing.
     */
    private void setCruise() {
        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (window != null && window.getVideoStatus() == 13) {
            if (isCruise) {
                window.setCruise(false);
                isCruise = false;
                live_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
                live_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
            } else {

                if (isOpenFish) {
                    window.setCruise(true);
                    isCruise = true;
                    live_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise_selected));
                    live_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise_selected));
                }

            }
        }
    }

    //切换鱼眼模式（开启/关闭）
    public void openFishMode() {

        // Every toolbar action here works only on the window at selecteWindow in the pager, and
        // only when its status is 13.
        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (window != null && window.getVideoStatus() == 13) {
            // Reached only when the status is 13, so this check can never be true here and the
            // method always goes on.
            if (window.getVideoStatus() == 11) {
                return;
            }
            // PTZ is closed before fish-eye is switched, so the two control panels are never open
            // together.
            if (isptzOpen) {
                closePTZ();
            }

            if (isOpenFish) { //已开启关闭鱼眼

                closeFishEyeUI(window);
                setTextViewColor(4, false);
                // 4 is the toolbar index used for the fish-eye button in setTextViewColor.
                m_num = 4;

            } else { //未开启开启鱼眼

                ////如果当前画面排列不是1，则改为1

                if (mScreenMode != 1) {
                    // The old layout is saved so it can be restored after fish-eye closes. Both
                    // radio groups are checked so the portrait and landscape toolbars stay in
                    // step.
                    mLastScreenMode = mScreenMode;
                    mScreenMode = 1;
                    ((RadioButton) live_full_screen_bt.getChildAt(0)).setChecked(true);
                    ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                    // The current and new screen counts are both 1 here, so the grid is rebuilt
                    // with a single window around selecteWindow.
                    mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, mScreenMode, mScreenMode, selecteWindow);
                }

                live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                captureAndRecLayoutWeightThree();
                live_screen_layout.setVisibility(View.VISIBLE);
                live_screen_bt.setVisibility(View.GONE);
                live_qualitygroup.setVisibility(View.GONE);
                live_fishmode.setVisibility(View.VISIBLE);

                isClikAlarmBt = false;
                live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_2x));
                live_alarm_group.setVisibility(View.GONE);

                // Opening fish-eye turns off panorama and clears the alarm panel, so only one
                // overlay mode is active at a time.
                window.openFishEye(true);
                isOpenFish = true;
                // The pager keeps its own copy of the fish-eye flag; it must be changed together
                // with isOpenFish.
                mDraggableGridViewPager.isOpenFish = true;

                mDraggableGridViewPager.isOpenPanorama = false;
                isShowPanorama = false;
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_panorama_mode_layout.setVisibility(View.GONE);

                setTextViewColor(4, true);//开启当前
                m_num = 4;
            }
            // Both branches close the layout, stream and play-mode panels and reset their icons,
            // so no panel stays open after fish-eye is toggled.
            ShowScreenLayout = false;
            isClickStream = false;
            isShowPlayMode = false;
            changeStreamType(false);
            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
            live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
        }

    }

    /**
     * Puts every fish-eye control back to its default: horizontal mode selected (currentFishMode
     * 1), cruise off, alarm panel hidden. Buttons 4 and 9 are un-highlighted.
     */
    private void closeFishEyeUI(VideoPlayWindow window) {
        live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
        live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        live_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h_selected);
        live_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
        live_full_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h_selected);
        live_full_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
        live_fishmode.setVisibility(View.GONE);
        live_screen_layout.setVisibility(View.GONE);
        live_screen_bt.setVisibility(View.GONE);
        live_qualitygroup.setVisibility(View.GONE);
        live_full_fish_layout.setVisibility(View.GONE);
        captureAndRecLayoutWeightFour();
        // Cruise is stopped along with fish-eye, so the window does not keep cruising when
        // fish-eye is later opened again.
        window.openFishEye(false);

        window.setCruise(false);
        isCruise = false;

        isClikAlarmBt = false;
        live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_2x));
        live_alarm_group.setVisibility(View.GONE);

        live_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
        live_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));

        isOpenFish = false;
        currentFishMode = 1;
        mDraggableGridViewPager.isOpenFish = false;
        setTextViewColor(4, false);
        setTextViewColor(9, false);
    }

    public boolean getIsOpenFish() {
        return isOpenFish;
    }

    //截图
    private void captureButton() {

        // Plays the shutter sound through a media player that is created once and kept for reuse,
        // then takes the snapshot.
        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (window != null && window.getVideoStatus() == 13) {
            if (window.getVideoStatus() == 11) {
                return;
            }
            if (mediaPlayerManager == null) {
                mediaPlayerManager = new MediaPlayerManager(getActivity());
                mediaPlayerManager.initMediaPlayer();
            }

            if (!mediaPlayerManager.isPlaying()) {
                mediaPlayerManager.play();
            }

            int result = mLiveFragmentPre.capture(mDraggableGridViewPager, selecteWindow);
            // Any result other than 0 counts as a failed capture.
            if (result != 0) {
                showToast(UIUtils.getString(R.string.TK_CaptureImageFail));
            } else {
                showToast(UIUtils.getString(R.string.TK_CaptureImageSucceed));
            }

        }

    }

    //点击质量（移动端）
    private void setQualityMobile() {
        // The quality field and the text colours change only when the presenter returns 0. Audio
        // is restarted either way, so it follows the new stream.
        int result = mLiveFragmentPre.setVideoQuality(mDraggableGridViewPager, selecteWindow, QUALITY_MOBILE);
        if (result == 0) {
            // quality always matches the QUALITY_* value last applied: 1 HD, 2 fluency, 3 mobile.
            quality = 3;
            //移动
            live_qualityMobile.setTextColor(getResources().getColor(R.color.main_color));
            live_qualityHD.setTextColor(Color.WHITE);
            live_qualityFluency.setTextColor(Color.WHITE);

            live_full_qualityMobile.setTextColor(getResources().getColor(R.color.main_color));
            live_full_qualityHD.setTextColor(Color.WHITE);
            live_full_qualityFluency.setTextColor(Color.WHITE);
        } else {
            showToast(UIUtils.getString(R.string.TK_SettingFail));
        }
        if (isAudioOpen) {
            clossAudio();
            openAudio();
        }
    }

    //点击质量（流畅）
    private void setQualityFluency() {
        int result = mLiveFragmentPre.setVideoQuality(mDraggableGridViewPager, selecteWindow, QUALITY_FLUENCY);
        if (result == 0) {
            quality = 2;
            //流畅
            live_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
            live_qualityHD.setTextColor(Color.WHITE);
            live_qualityMobile.setTextColor(Color.WHITE);

            live_full_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
            live_full_qualityHD.setTextColor(Color.WHITE);
            live_full_qualityMobile.setTextColor(Color.WHITE);

        } else {
            showToast(UIUtils.getString(R.string.TK_SettingFail));
        }
        if (isAudioOpen) {
            clossAudio();
            openAudio();
        }
    }


    //点击质量（高清）
    private void setQualityHD() {
        int result = mLiveFragmentPre.setVideoQuality(mDraggableGridViewPager, selecteWindow, QUALITY_HD);
        if (result == 0) {
            quality = 1;
            //高清
            live_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
            live_qualityFluency.setTextColor(Color.WHITE);
            live_qualityMobile.setTextColor(Color.WHITE);

            live_full_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
            live_full_qualityFluency.setTextColor(Color.WHITE);
            live_full_qualityMobile.setTextColor(Color.WHITE);

        } else {
            showToast(UIUtils.getString(R.string.TK_SettingFail));
        }

        if (isAudioOpen) {
            clossAudio();
            openAudio();
        }
    }


    //横屏（预览全屏状态 下的工具条事件）
    private void landscapeStreamLayout() {
        // Landscape toolbar handler. It closes fish-eye, panorama and PTZ first, then toggles the
        // stream and quality panel.
        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);

        if (window != null && window.getVideoStatus() == 13) {
            if (window.getVideoStatus() == 11) {
                return;
            }

            // Only the player and the flags are reset here, not the portrait fish-eye icons,
            // unlike closeFishEyeUI.
            if (isOpenFish) {
                window.openFishEye(false);
                isOpenFish = false;
                mDraggableGridViewPager.isOpenFish = false;
            }

            if (isShowPanorama) {
                fullPanoramaMode();
            }

            if (isptzOpen) {
                closePTZ();
            }

            // 7 is the index for the stream button and 8 for the play-mode button. When either
            // panel is open, both flags are cleared and the panel closes.
            if (isClickStream || isShowPlayMode) {  //打开了

                if (isClickStream) {//流畅（已打开）
                    m_num = 7;
                    setTextViewColor(m_num, false);
                }

                if (isShowPlayMode) {//打开了质量模式
                    m_num = 8;
                    setTextViewColor(m_num, false);
                }

                changeStreamType(false);
                live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                live_full_qualitygroup.setVisibility(View.GONE);
                live_full_fishmode.setVisibility(View.GONE);
                live_full_ptz_camera_layout.setVisibility(View.GONE);

                // isptzOpen is already false at this point, because PTZ was closed above, so the
                // right-hand landscape bar is always the one shown.
                if (isptzOpen) {
                    live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                    live_land_scop_right.setVisibility(View.GONE);
                } else {
                    live_land_scop_right.setVisibility(View.VISIBLE);
                }
                isClickStream = false;
                isShowPlayMode = false;

            } else { //未打开（流畅模式）

                // While isShow1 is false the stream type selector is shown; when it is true the
                // play-mode button is highlighted instead.
                if (!isShow1 && !isShowPlayMode) {
                    changeStreamType(true);

                    m_num = 7;
                    setTextViewColor(m_num, true);//开启
                }
                if (isShow1 && !isClickStream) {
                    live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth_selected));
                    m_num = 8;
                    setTextViewColor(m_num, true);//开启
                }

                //清晰度 流畅模式工具条改变
                live_full_qualitygroup.setVisibility(View.VISIBLE);
                live_full_screen_bt.setVisibility(View.GONE);
                live_full_fishmode.setVisibility(View.GONE);
                live_land_scop_right.setVisibility(View.GONE);
                live_full_ptz_camera_layout.setVisibility(View.GONE);
                // Both flags are set together, so the next tap on this button always takes the
                // closing branch.
                isClickStream = true;
                isShowPlayMode = true;

                showStreamType();
            }

            // Opening or closing the panel also hides the alarm, favourites and layout panels and
            // resets their icons.
            live_full_alarm_group.setVisibility(View.GONE);
            isClikAlarmBt = false;
            live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
            live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            live_full_fish_layout.setVisibility(View.GONE);

            full_favorites_layout.setVisibility(View.GONE);
            isShowFavorites = false;

            ShowScreenLayout = false;
        }
    }
}
