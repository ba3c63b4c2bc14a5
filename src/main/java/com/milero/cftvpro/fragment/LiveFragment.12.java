package com.milero.cftvpro.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.milero.cftvpro.manager.SunellSensorManager;
import com.milero.cftvpro.mvp.presenter.LiveFragmentPre;
import com.milero.cftvpro.mvp.view.LiveFragmentInterface;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.VideoPlayWindow;

public class LiveFragment extends Fragment implements
        RadioGroup.OnCheckedChangeListener,
        View.OnClickListener,
        LiveFragmentInterface,
        VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface,
        ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener,
        SunellSensorManager.PanoramicPlay,
        View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener,
        PresetListener {

    private DraggableGridViewPager mDraggableGridViewPager;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private RadioGroup live_screen_bt, live_full_screen_bt;
    private RadioGroup live_panorama_mode_layout;
    private LinearLayout live_ptz_camera_layout;
    private RelativeLayout live_full_ptz_camera_layout;
    private LinearLayout live_capture_and_rec;
    private LinearLayout live_land_scop_right;
    private LinearLayout full_favorites_layout;
    private ImageView live_screen, live_full_screen, live_play_mode, live_full_play_mode, live_full_record,
            live_record, live_full_fish, live_fish, live_panorama_mode, live_alarm, live_full_alarm;
    private TextView live_smoooth_mode, live_real_time_mode, live_qualityFluency, live_qualityMobile, live_qualityHD,
            live_full_qualityFluency, live_full_qualityMobile, live_full_qualityHD;
    private LinearLayout live_qualitygroup, live_full_qualitygroup, live_fishmode, live_alarm_group;
    private LinearLayout live_full_fishmode, live_full_alarm_group;
    private RelativeLayout live_screen_layout, live_full_fish_layout;
    private LiveFragmentPre mLiveFragmentPre;
    private boolean ShowScreenLayout = false;
    private boolean isRecord = false;
    private boolean isptzOpen = false;
    private boolean isClickStream = false;
    private int selecteWindow = 0;
    public boolean mIsLand = false;
    private boolean isOpenFish = false;
    private boolean isShowFavorites = false;
    private boolean isClikAlarmBt = false;
    private boolean isShowPanorama = false;
    private int quality = 2;
    private boolean isShowPlayMode = false;
    private int m_num;
    private boolean isShow1 = false;

    /**
     * 全屏弹框
     */
    private void landscapeScreen() {
        // The full-screen panel works on the currently selected window. Fisheye and panorama are
        // closed first, so the layout panel never opens on top of them.
        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (window == null) return;
        if (isOpenFish) {
            window.openFishEye(false);
            isOpenFish = false;
            mDraggableGridViewPager.isOpenFish = false;
        }
        if (isShowPanorama) {
            closePanorama();
            window.setPanoramicMode(0, false);
        }
        // This toggles the full-screen layout panel. Either way, m_num and the text highlight
        // point at item 6, and the show flag decides whether that highlight is on or off.
        if (ShowScreenLayout) {
            hideLandscapeScreen();
            setTextViewColor(6, false);
            m_num = 6;
        } else {
            showLandscapeScreen();
            setTextViewColor(6, true);
            m_num = 6;
        }
        // Whichever way the panel toggles, the alarm, fisheye, play-mode and favorites popups are
        // reset so only one full-screen popup is open at a time.
        live_full_alarm_group.setVisibility(View.GONE);
        isClikAlarmBt = false;
        live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
        changeStreamType(false);
        live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
        live_full_fishmode.setVisibility(View.GONE);
        live_full_fish_layout.setVisibility(View.GONE);
        full_favorites_layout.setVisibility(View.GONE);
        isShowPlayMode = false;
        isShowFavorites = false;
    }

    /**
     * 显示全屏弹框小按钮
     */
    private void showLandscapeScreen() {

        // PTZ is closed before the layout buttons appear, because those buttons and the PTZ
        // controls share the right side of the landscape layout.
        if (isptzOpen) {
            closePTZ();
        }
        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_selected));
        live_full_screen_bt.setVisibility(View.VISIBLE);
        live_land_scop_right.setVisibility(View.GONE);
        live_full_qualitygroup.setVisibility(View.GONE);//质量隐藏
        live_full_ptz_camera_layout.setVisibility(View.GONE);//控球隐藏
        ShowScreenLayout = true;
        isClickStream = false;//点击码流
        isShowPlayMode = false;//播放模式
        changeStreamType(false);
    }

    /**
     * 隐藏全屏弹框小按钮
     */
    private void hideLandscapeScreen() {
        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
        live_full_screen_bt.setVisibility(View.GONE);

        // When the panel closes, the right column comes back as PTZ controls if PTZ is open, and
        // as the normal right toolbar if it is not.
        if (isptzOpen) {
            live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
            live_land_scop_right.setVisibility(View.GONE);
        } else {
            live_land_scop_right.setVisibility(View.VISIBLE);
        }

        ShowScreenLayout = false;
        isClickStream = false;//点击码流
        isShowPlayMode = false;//播放模式
        changeStreamType(false);

    }

    /**
     * 屏幕模式
     */
    public void screenModel() {
        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (window == null) return;
        // Fisheye and panorama are switched off only while the window's status is 13; in any other
        // status both flags are left as they are before the layout panel toggles.
        if (window.getVideoStatus() == 13) {
            if (isOpenFish) {
                isOpenFish = false;
                mDraggableGridViewPager.isOpenFish = false;
                window.openFishEye(false);
            }
            if (isShowPanorama) {
                isShowPanorama = false;
                mDraggableGridViewPager.isOpenPanorama = false;
                window.setPanoramicMode(0, false);
            }
        }
        // This toggles the portrait layout panel, highlighting or clearing item 0. The show and
        // hide methods both reset the stream, alarm and fisheye state.
        if (ShowScreenLayout) {
            hideScreenModel();
            setTextViewColor(0, false);
            m_num = 0;
        } else {
            showScreenModel();
            setTextViewColor(0, true);
            m_num = 0;
        }

    }


    /**
     * 判断当前屏幕模式是否为显示
     */
    public boolean getIsShowScreenLayout() {
        return ShowScreenLayout;
    }


    /**
     * 隐藏屏幕模式
     */
    private void hideScreenModel() {
        live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
        live_screen_bt.setVisibility(View.GONE);
        live_screen_layout.setVisibility(View.GONE);
        live_fishmode.setVisibility(View.GONE);
        // The capture/record row and the PTZ row take each other's place. Weight four is restored
        // on both, whichever one is showing.
        if (isptzOpen) {
            live_ptz_camera_layout.setVisibility(View.VISIBLE);
            live_capture_and_rec.setVisibility(View.GONE);
            captureAndRecLayoutWeightFour();
            pztLayouWeightFour();
        } else {
            live_ptz_camera_layout.setVisibility(View.GONE);
            live_capture_and_rec.setVisibility(View.VISIBLE);
            captureAndRecLayoutWeightFour();
            pztLayouWeightFour();

        }
        ShowScreenLayout = false;
        isClickStream = false;//点击码流
        isShowPlayMode = false;//播放模式
        isOpenFish = false;
        isClikAlarmBt = false;
        live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_2x));
        live_alarm_group.setVisibility(View.GONE);
        mDraggableGridViewPager.isOpenFish = false;
        live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
        changeStreamType(false);
        live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
    }

    /**
     * 显示屏幕模式
     */
    private void showScreenModel() {

        // PTZ is closed before the layout grid opens, since both use the space under the video;
        // both rows then switch to weight three.
        if (isptzOpen) {
            closePTZ();
        }

        live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_selected));
        live_screen_bt.setVisibility(View.VISIBLE);
        live_screen_layout.setVisibility(View.VISIBLE);
        live_qualitygroup.setVisibility(View.GONE);//质量隐藏
        live_fishmode.setVisibility(View.GONE);
        captureAndRecLayoutWeightThree();
        pztLayouWeightThree();
        ShowScreenLayout = true;
        isClickStream = false;//点击码流
        isShowPlayMode = false;//播放模式
        isOpenFish = false;
        isClikAlarmBt = false;
        live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_2x));
        live_alarm_group.setVisibility(View.GONE);
        mDraggableGridViewPager.isOpenFish = false;
        // Panorama mode is cleared in both the grid pager and this fragment, so later taps do not
        // think panorama is still on.
        mDraggableGridViewPager.isOpenPanorama = false;
        live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
        changeStreamType(false);
        live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
        isShowPanorama = false;
        live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
        live_panorama_mode_layout.setVisibility(View.GONE);
    }

    /**
     * 码流模式
     */
    public void streamModule() {
        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (window == null) return;
        // Statuses 15 and 11 make the stream button do nothing at all, so fisheye, panorama and
        // PTZ stay as they are for those windows.
        if (window.getVideoStatus() == 15 || window.getVideoStatus() == 11)
            return;
        if (isOpenFish) {
            window.openFishEye(false);
            isOpenFish = false;
            mDraggableGridViewPager.isOpenFish = false;
        }
        if (isShowPanorama) {
            closePanorama();
            window.setPanoramicMode(0, false);
        }
        if (isptzOpen) {
            closePTZ();
        }
        // If either the stream-quality row or the play-mode row is open, this press closes the
        // panel; otherwise it opens it.
        if (isClickStream || isShowPlayMode) {
            // The stream selection wins over play mode, so with both flags set the text for item 1
            // is reset and item 2 is left as it is.
            if (isClickStream) {
                isShowPlayMode = false;
            }
            if (isClickStream && !isShowPlayMode) {
                m_num = 1;
                setTextViewColor(1, false);
            }
            if (!isClickStream && isShowPlayMode) {
                m_num = 2;
                setTextViewColor(2, false);
            }

            hideStreamModule();
        } else {
            // The stream panel only opens for a window in status 13; for any other status the
            // method returns here, after fisheye, panorama and PTZ have already been closed above.
            if (window.getVideoStatus() != 13) {
                return;
            }
            showStreamModule();
            // isShow1 picks which button owns the open panel: false highlights item 1 (stream),
            // true highlights item 2 (play mode).
            if (isClickStream && !isShow1) {
                m_num = 1;
                setTextViewColor(1, true);
            }
            if (isShowPlayMode && isShow1) {
                m_num = 2;
                setTextViewColor(2, true);
            }
        }

        // showStreamModule always leaves isShowPlayMode true, so after opening the panel the two
        // play-mode labels are recolored. Play mode 1 lights the real-time label and 0 lights the
        // smooth label.
        if (isShowPlayMode) {
            live_real_time_mode.setTextColor(window.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.WHITE);
            live_smoooth_mode.setTextColor(window.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.WHITE);
        }

    }

    /**
     * 码流按钮是否开启
     */
    public boolean getIsClickStream() {
        return isClickStream;
    }

    /**
     * 显示码流模块
     */
    private void showStreamModule() {

        // The stream-type icon is highlighted only when the panel opens for the stream button and
        // play mode was not already shown.
        if (!isShow1 && !isShowPlayMode) {
            changeStreamType(true);
        }
        if (isShow1 && !isClickStream) {
            live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth_selected));
        }
        live_qualitygroup.setVisibility(View.VISIBLE);
        if (!mIsLand) {
            live_screen_layout.setVisibility(View.VISIBLE);
        }
        live_screen_bt.setVisibility(View.GONE);
        live_fishmode.setVisibility(View.GONE);
        captureAndRecLayoutWeightThree();
        pztLayouWeightThree();
        isClikAlarmBt = false;
        live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_2x));
        live_alarm_group.setVisibility(View.GONE);
        ShowScreenLayout = false;
        live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
        isOpenFish = false;
        mDraggableGridViewPager.isOpenFish = false;
        mDraggableGridViewPager.isOpenPanorama = false;
        live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
        isShowPanorama = false;
        // isClickStream must be true before showStreamType runs, because that method fills the
        // quality row only when this flag is set.
        isClickStream = true;
        showStreamType();
        // Both flags stay true while the panel is open, and streamModule reads them on the next
        // press to close it.
        isShowPlayMode = true;
        live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
        live_panorama_mode_layout.setVisibility(View.GONE);
    }

    /**
     * 隐藏码流模块
     */
    private void hideStreamModule() {
        changeStreamType(false);
        live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
        live_qualitygroup.setVisibility(View.GONE);//质量隐藏
        live_screen_layout.setVisibility(View.GONE);
        live_fishmode.setVisibility(View.GONE);
        live_fishmode.setVisibility(View.GONE);
        // When the stream panel closes, the row that was visible before comes back: PTZ controls
        // if PTZ is open, otherwise capture/record, each at weight four.
        if (isptzOpen) {
            live_ptz_camera_layout.setVisibility(View.VISIBLE);
            live_capture_and_rec.setVisibility(View.GONE);
            captureAndRecLayoutWeightFour();
            pztLayouWeightFour();
        } else {
            live_ptz_camera_layout.setVisibility(View.GONE);
            live_capture_and_rec.setVisibility(View.VISIBLE);
            captureAndRecLayoutWeightFour();
            pztLayouWeightFour();
        }
        isClickStream = false;
        isOpenFish = false;
        isClikAlarmBt = false;
        isShowPlayMode = false;
        live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_2x));
        live_alarm_group.setVisibility(View.GONE);
        mDraggableGridViewPager.isOpenFish = false;
        live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
    }

    /**
     * This fills both quality rows, portrait and full screen, from the selected window. It does
     * nothing unless the window's status is 13 and the stream button is on.
     */
    private void showStreamType() {
        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (window == null) return;
        if (window.getVideoStatus() != 13) {
            return;
        }
        if (isClickStream) {
            int streamType = window.getStreamNumber();
            // The stream count decides how many quality labels are visible: 1 shows HD only, 2
            // adds Fluency, and 3 adds Mobile. Any other count leaves the current visibility
            // unchanged.
            if (streamType == 1) {
                live_qualityHD.setVisibility(View.VISIBLE);
                live_qualityMobile.setVisibility(View.GONE);
                live_qualityFluency.setVisibility(View.GONE);
                live_full_qualityHD.setVisibility(View.VISIBLE);
                live_full_qualityMobile.setVisibility(View.GONE);
                live_full_qualityFluency.setVisibility(View.GONE);
            } else if (streamType == 2) {
                live_qualityHD.setVisibility(View.VISIBLE);
                live_qualityFluency.setVisibility(View.VISIBLE);
                live_qualityMobile.setVisibility(View.GONE);

                live_full_qualityHD.setVisibility(View.VISIBLE);
                live_full_qualityFluency.setVisibility(View.VISIBLE);
                live_full_qualityMobile.setVisibility(View.GONE);
            } else if (streamType == 3) {
                live_qualityHD.setVisibility(View.VISIBLE);
                live_qualityFluency.setVisibility(View.VISIBLE);
                live_qualityMobile.setVisibility(View.VISIBLE);

                live_full_qualityHD.setVisibility(View.VISIBLE);
                live_full_qualityFluency.setVisibility(View.VISIBLE);
                live_full_qualityMobile.setVisibility(View.VISIBLE);
            }
            // The window's quality index lights one label: 1 is HD, 2 is Fluency, 3 is Mobile. For
            // any other value all labels turn white and the quality field keeps its previous
            // value.
            int cur_streamNumber_index = window.getQuality();
            if (cur_streamNumber_index == 2) {
                live_qualityHD.setTextColor(Color.WHITE);
                live_qualityMobile.setTextColor(Color.WHITE);
                live_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
                live_full_qualityHD.setTextColor(Color.WHITE);
                live_full_qualityMobile.setTextColor(Color.WHITE);
                live_full_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
                quality = 2;
            } else if (cur_streamNumber_index == 1) {
                live_qualityFluency.setTextColor(Color.WHITE);
                live_qualityMobile.setTextColor(Color.WHITE);
                live_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
                live_full_qualityFluency.setTextColor(Color.WHITE);
                live_full_qualityMobile.setTextColor(Color.WHITE);
                live_full_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
                quality = 1;
            } else if (cur_streamNumber_index == 3) {
                live_qualityFluency.setTextColor(Color.WHITE);
                live_qualityHD.setTextColor(Color.WHITE);
                live_qualityMobile.setTextColor(getResources().getColor(R.color.main_color));
                live_full_qualityFluency.setTextColor(Color.WHITE);
                live_full_qualityHD.setTextColor(Color.WHITE);
                live_full_qualityMobile.setTextColor(getResources().getColor(R.color.main_color));
                quality = 3;
            } else {
                live_qualityFluency.setTextColor(Color.WHITE);
                live_qualityHD.setTextColor(Color.WHITE);
                live_qualityMobile.setTextColor(Color.WHITE);
                live_full_qualityFluency.setTextColor(Color.WHITE);
                live_full_qualityHD.setTextColor(Color.WHITE);
                live_full_qualityMobile.setTextColor(Color.WHITE);
            }

        }

    }



    /**
     * 录像按钮
     */
    public void recordeButton() {
        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (window == null) return;
        // Recording toggles only for a window in status 13, so the check against 11 below always
        // passes. The record icon is refreshed from isRecord after every toggle.
        if (window.getVideoStatus() != 13) return;
        // The two icons and isRecord change together with the start or stop call, so the portrait
        // and full-screen record buttons show the same state.
        if (window.getVideoStatus() != 11) {
            if (isRecord) {
                live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record));
                mLiveFragmentPre.stopRecord(mDraggableGridViewPager, mAdapter, selecteWindow);
                isRecord = false;
            } else {
                live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_selected));
                live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record_selected));
                mLiveFragmentPre.starRecord(mDraggableGridViewPager, mAdapter, selecteWindow);
                isRecord = true;
            }
        }
        mLiveFragmentPre.showRecordIcon(mDraggableGridViewPager, isRecord, selecteWindow);
    }

    /**
     * 判断录像按钮是否开始
     */
    public boolean getIsRecord() {
        return isRecord;
    }

    /**
     * 判断ptz是否显示
     */
    public boolean getIsOpenPTZ() {
        return isptzOpen;
    }

    /**
     * 关闭ptz
     */
    public void closPTZ() {
        closePTZ();
    }

}
