package com.milero.cftvpro.fragment;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.milero.cftvpro.Listener.PresetListener;
import com.milero.cftvpro.Listener.ViewPagerOnPageChangeListener;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.adapter.FullRecyclerViewAdapter;
import com.milero.cftvpro.adapter.RecyclerViewAdapter;
import com.milero.cftvpro.manager.SunellSensorManager;
import com.milero.cftvpro.mvp.view.LiveFragmentInterface;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.PermissionUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.VideoPlayWindow;

public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay, View.OnTouchListener,
        ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {
    private static String[] requestPermissions = {"android.permission.RECORD_AUDIO"};
    private LinearLayout live_qualitygroup;
    private LinearLayout live_full_qualitygroup;
    private ImageView live_play_mode;
    private ImageView live_full_play_mode;
    private TextView live_qualityFluency;
    private TextView live_full_qualityFluency;
    private TextView live_qualityMobile;
    private TextView live_full_qualityMobile;
    private TextView live_qualityHD;
    private TextView live_full_qualityHD;
    private RecyclerViewAdapter recyclerViewAdapter;

    private TextView live_real_time_mode;
    private TextView live_full_real_time_mode;
    private TextView live_smoooth_mode;
    private TextView live_full_smoooth_mode;
    private TextView live_customer;
    private TextView live_full_customer;
    private DraggableGridViewPager mDraggableGridViewPager;  //主界面

    private boolean isptzOpen = false; // 球机操作面板是否显示标志
    private boolean isClickStream = false; //是否点击流类型按钮
    private Dialog deviceMenuListDialog;//设备菜单列表
    private int selecteWindow = 0;    //选中画面
    private boolean isClickFullScreen = false;//是否点击的全屏模式
    private TextView live_device_menu_list_name;
    private Dialog addFavoritesDialog;   //添加到收藏
    private boolean isShow = false;

    private int m_num;
    private Button live_menu_configuration;
    private Button live_menu_faceDataBase;
    private Button live_menu_faceSearch;

    private LinearLayout live_full_fishmode;
    private ImageView live_light;
    private ImageView live_full_light;
    private ImageView live_mist;
    private ImageView live_full_mist;
    private ImageView live_wiper;
    private ImageView live_full_wiper;
    private ImageView player_landscape_screen;
    private OrientationEventListener mOrientationListener;

    private boolean isOpenFish = false;
    private boolean isShowPanorama = false;// 是否展开全景菜单
    private boolean isShowPlayMode = false;// 是否展开选择模式
    private boolean isShow1 = false;

    private PermissionUtils.PermissionGrant mPermissionIntercom = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            LiveFragment.this.intercom();
        }
    };
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            LiveFragment.this.audioButton();
        }
    };

    @Override
    public void onClick(View v) {
        try {
            // Looked up once from the selected page before the switch, so every branch acts on the
            // same window; branches that dereference it without a null check rely on the catch at
            // the end of this method when no window is at selecteWindow.
            VideoPlayWindow mCurrent = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            switch (v.getId()) {
                case R.id.live_full_audio_open: {
                    VideoPlayWindow mCurrentFull = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (mCurrentFull != null) {
                        // Only status 13 leads to the record-audio request; in any other state the
                        // tap has no effect.
                        if (mCurrentFull.getVideoStatus() == 13) {
                            // Audio only starts from mPermissionGrant's callback, which calls
                            // audioButton() once the permission is granted.
                            PermissionUtils.requestMultiPermissions(getActivity(), mPermissionGrant, requestPermissions);
                        }
                    }
                    break;
                }
                case R.id.live_audio_open:
                    if (mCurrent != null) {
                        if (mCurrent.getVideoStatus() == 13) {
                            PermissionUtils.requestMultiPermissions(getActivity(), mPermissionGrant, requestPermissions);
                        }
                    }
                    break;
                case R.id.live_device_intercom:
                    if (mCurrent != null) {
                        if (mCurrent.getVideoStatus() == 13) {
                            // Talkback uses mPermissionIntercom, so a grant leads to intercom()
                            // rather than audioButton(), though both ask for the same permission.
                            PermissionUtils.requestMultiPermissions(getActivity(), mPermissionIntercom, requestPermissions);
                        }
                    }
                    break;
                case R.id.live_full_device_intercom:
                    // Reuses the mCurrent looked up before the switch, with the same status 13
                    // check as the portrait intercom button.
                    if (mCurrent != null) {
                        if (mCurrent.getVideoStatus() == 13) {
                            PermissionUtils.requestMultiPermissions(getActivity(), mPermissionIntercom, requestPermissions);
                        }

                    }
                    break;
                case R.id.live_menu_configuration:
                    // The second argument selects the screen activityFinish opens: 8 here, 7 for
                    // device edit, 5 for the face database and 6 for face search.
                    activityFinish(mCurrent.getDeviceInfo().getID(), 8);
                    break;
                case R.id.live_menu_deiviceEdte:
                    activityFinish(mCurrent.getDeviceInfo().getID(), 7);
                    break;
                case R.id.live_menu_faceDataBase:
                    activityFinish(mCurrent.getDeviceInfo().getID(), 5);
                    break;
                case R.id.live_menu_faceSearch:
                    activityFinish(mCurrent.getDeviceInfo().getID(), 6);
                    break;
                case R.id.live_customer:
                    // The dialog is built before the layout and customize steps fill it, so those
                    // steps never find it missing.
                    initCustomerDialog();
                    verticalScreenCustomer();
                    settingCustomize();
                    break;
                case R.id.live_full_customer:
                    initCustomerDialog();
                    horizontalScreenCustomer();
                    settingCustomize();
                    break;
                case R.id.live_add_favorites:      //右侧边菜单添加到收藏
                    // The dialog is created first, then the list data is refreshed and the adapter
                    // notified, so the dialog shows current entries.
                    initFavoritesDialog();
                    refreshRecycleView();
                    recyclerViewAdapter.notifyDataSetChanged();
                    break;
                case R.id.live_full_add_favorites:  //全屏添加到收藏
                    fullAddFavorites();
                    break;
                case R.id.add_favorites_ok:
                    addFavoritesOK();
                    break;
                case R.id.add_favorites_cancel:
                    // Assumes the favorites dialog already exists; this button belongs to it, so
                    // it can only be pressed after initFavoritesDialog().
                    addFavoritesDialog.dismiss();
                    break;
                case R.id.live_fish:
                    openFishMode();
                    break;
                case R.id.live_full_fish:
                    fullOpenFishMode();
                    break;
                case R.id.live_fishshow_fish:
                    initFishDialog();
                    dialogFishModeLoyout();
                    break;
                case R.id.live_full_fishshow_fish:
                    // In landscape the fish-eye panel is hidden before the mode layout is shown,
                    // while portrait opens a dialog instead.
                    live_full_fishmode.setVisibility(View.GONE);
                    dialogFishModeLoyout();
                    break;
                case R.id.live_fishmode_h:
                    fishModeH();
                    break;
                case R.id.dialog_fishmode_h:
                    dialogFishModeH();
                    break;
                case R.id.dialog2_fishmode_h:
                    dialog2FishmodeH();
                    break;
                case R.id.live_full_fishmode_h:
                    fishModeH();
                    break;
                case R.id.dialog_full_fishmode_h:
                    dialogFishModeH();
                    break;
                case R.id.dialog2_full_fishmode_h:
                    dialog2FishmodeH();
                    break;
                case R.id.live_fishmode_v:
                    fishModeV();
                    break;
                case R.id.live_full_fishmode_v:
                    fishModeV();
                    break;
                case R.id.live_fishmode_cruise:
                    setCruise();
                    break;
                case R.id.live_full_fishmode_cruise:
                    setCruise();
                    break;
                case R.id.dialog_fishmode_180:
                    dialogFishMode180();
                    break;
                case R.id.dialog_full_fishmode_180:
                    dialogFishMode180();
                    break;
                case R.id.dialog_fishmode_90:
                    dialogFishMode90();
                    break;
                case R.id.dialog_full_fishmode_90:
                    dialogFishMode90();
                    break;
                case R.id.dialog2_fishmode_panorama:
                    dialog2FishmodePanorama();
                    break;
                case R.id.dialog2_full_fishmode_panorama:
                    dialog2FishmodePanorama();
                    break;
                case R.id.dialog_fishmode_column:
                    dialogFishModeColumn();
                    break;
                case R.id.dialog_full_fishmode_column:
                    dialogFishModeColumn();
                    break;
                case R.id.ex_list_sure:
                    customizeSure();
                    break;
                case R.id.live_full_play_mode:
                    // isShow1 true marks the play-mode panel as the one open; the stream buttons
                    // set it false.
                    isShow1 = true;
                    // Opens the play-mode panel only when the quality group is visible and the
                    // panel is not already shown; otherwise the landscape layout is toggled back.
                    if (live_full_qualitygroup.getVisibility() == View.VISIBLE && !isShowPlayMode) {
                        isShowPlayMode = true;
                        changeStreamType(false);
                        live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth_selected));
                        // m_num records which button is highlighted: 8 for landscape play mode, 2
                        // for portrait, 1 and 7 for the stream buttons; setTextViewColor gets the
                        // same value.
                        m_num = 8;
                        setTextViewColor(8, true);
                    } else {
                        landscapeStreamLayout();
                    }
                    // Clearing isClickStream makes the next stream-button tap open the quality
                    // list again instead of closing it.
                    isClickStream = false;
                    // Play mode and stream type share one group, so the quality choices are hidden
                    // and only real-time and smooth stay shown.
                    live_full_qualityHD.setVisibility(View.GONE);
                    live_full_qualityFluency.setVisibility(View.GONE);
                    live_full_qualityMobile.setVisibility(View.GONE);
                    live_full_customer.setVisibility(View.GONE);
                    live_full_real_time_mode.setVisibility(View.VISIBLE);
                    live_full_smoooth_mode.setVisibility(View.VISIBLE);
                    break;
                case R.id.live_play_mode:
                    isShow1 = true;
                    if (live_qualitygroup.getVisibility() == View.VISIBLE && !isShowPlayMode) {
                        // In portrait the PTZ panel is closed first, so it and the play-mode panel
                        // are never open together; the landscape branch does not do this.
                        if (isptzOpen) {
                            closePTZ();
                        }
                        isShowPlayMode = true;
                        changeStreamType(false);
                        live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth_selected));
                        m_num = 2;
                        setTextViewColor(2, true);
                    } else {
                        streamModule();
                    }
                    isClickStream = false;
                    live_qualityHD.setVisibility(View.GONE);
                    live_qualityMobile.setVisibility(View.GONE);
                    live_qualityFluency.setVisibility(View.GONE);
                    live_customer.setVisibility(View.GONE);
                    live_real_time_mode.setVisibility(View.VISIBLE);
                    live_smoooth_mode.setVisibility(View.VISIBLE);
                    break;
                case R.id.live_qualityHD:
                    setQualityHD();
                    break;
                case R.id.live_qualityFluency:
                    setQualityFluency();
                    break;
                case R.id.live_qualityMobile:
                    setQualityMobile();
                    break;
                case R.id.live_full_qualityHD:
                    setQualityHD();
                    break;
                case R.id.live_full_qualityFluency:
                    setQualityFluency();
                    break;
                case R.id.live_full_qualityMobile:
                    setQualityMobile();
                    break;
                case R.id.live_stream:
                    isShow1 = false;
                    live_qualityHD.setVisibility(View.VISIBLE);
                    live_qualityFluency.setVisibility(View.VISIBLE);
                    live_qualityMobile.setVisibility(View.VISIBLE);
                    // this app build has no customized stream option
                    if (UIUtils.getString(R.string.app_name).equals("Sample Guard Video Monitor")) {
                        live_customer.setVisibility(View.GONE);
                    } else {
                        live_customer.setVisibility(View.VISIBLE);
                    }

                    // isClickStream stops a second tap from reopening the list; that tap falls
                    // through to streamModule() instead.
                    if (live_qualitygroup.getVisibility() == View.VISIBLE && !isClickStream) {
                        isClickStream = true;
                        changeStreamType(true);
                        live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
                        m_num = 1;
                        setTextViewColor(1, true);
                        showStreamType();
                    } else {
                        streamModule();
                    }
                    // Cleared so that a later play-mode tap shows its panel again.
                    isShowPlayMode = false;
                    // The group now holds stream qualities, so the play-mode entries are hidden.
                    live_real_time_mode.setVisibility(View.GONE);
                    live_smoooth_mode.setVisibility(View.GONE);
                    break;
                case R.id.live_full_stream:
                    live_full_qualityHD.setVisibility(View.VISIBLE);
                    live_full_qualityFluency.setVisibility(View.VISIBLE);
                    live_full_qualityMobile.setVisibility(View.VISIBLE);
                    if (UIUtils.getString(R.string.app_name).equals("Sample Guard Video Monitor")) {
                        live_full_customer.setVisibility(View.GONE);
                    } else {
                        live_full_customer.setVisibility(View.VISIBLE);
                    }
                    isShow1 = false;
                    // Same toggle as the portrait stream button, but with the landscape views, the
                    // full-screen icon and highlight 7.
                    if (live_full_qualitygroup.getVisibility() == View.VISIBLE && !isClickStream) {
                        isClickStream = true;
                        changeStreamType(true);
                        live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                        m_num = 7;
                        setTextViewColor(7, true);
                        showStreamType();
                    } else {
                        landscapeStreamLayout();
                    }
                    isShowPlayMode = false;
                    live_full_real_time_mode.setVisibility(View.GONE);
                    live_full_smoooth_mode.setVisibility(View.GONE);
                    break;
                case R.id.live_capture:
                    captureButton();
                    break;
                case R.id.live_full_capture:
                    captureButton();
                    break;
                case R.id.live_screen:
                    screenModel();
                    break;
                case R.id.live_full_screen:
                    hideBottomUIMenu();
                    landscapeScreen();
                    break;
                case R.id.live_play_stop:
                    // Marks the pager as scrollable again before play or stop runs.
                    mDraggableGridViewPager.isScroll = true;
                    playAndStop();
                    break;
                case R.id.live_full_play_stop:
                    mDraggableGridViewPager.isScroll = true;
                    playAndStop();
                    break;
                case R.id.live_device_menu_list:
                    initDeviceMenuListDialog();
                    if (mCurrent != null) {
                        if (mCurrent.getDeviceInfo() != null) {
                            live_device_menu_list_name.setText(mCurrent.getDeviceInfo().getNickName());
                        }
                    }
                    // Unlike the name lookup above, this line dereferences mCurrent without a null
                    // check, so a missing window ends the method through the catch below.
                    if (mCurrent.getDeviceInfo() != null) {
                        live_menu_configuration.setAlpha(1.0F);
                        live_menu_configuration.setClickable(true);
                        // face menus only for face recognition devices
                        if (mCurrent.getIsFaceDevice() == 1) {
                            live_menu_faceDataBase.setVisibility(View.VISIBLE);
                            live_menu_faceSearch.setVisibility(View.VISIBLE);
                        } else {
                            live_menu_faceDataBase.setVisibility(View.GONE);
                            live_menu_faceSearch.setVisibility(View.GONE);
                        }
                    }
                    break;
                case R.id.live_full_device_menu_list:
                    // The landscape menu sets only the device name; the configuration and face
                    // entries keep whatever state the last portrait opening gave them.
                    initDeviceMenuListDialog();
                    if (mCurrent != null) {
                        if (mCurrent.getDeviceInfo() != null) {
                            live_device_menu_list_name.setText(mCurrent.getDeviceInfo().getNickName());
                        }
                    }
                    break;
                case R.id.live_menu_live:
                    // Dismissed before switching tabs so the dialog does not stay over the next
                    // page.
                    deviceMenuListDialog.dismiss();
                    ((MainActivity) getActivity()).setTitleClick(0);
                    break;
                case R.id.live_menu_playback:
                    deviceMenuListDialog.dismiss();
                    ((MainActivity) getActivity()).setTitleClick(1);
                    break;
                case R.id.live_ptz:
                    // An open panorama menu is closed first, so the PTZ panel never opens on top
                    // of it.
                    if (isShowPanorama) {
                        panoramaMode();
                    }
                    ptzButton();
                    break;
                case R.id.live_full_ptz:
                    // In landscape the fish-eye UI is closed as well, since both use the same area
                    // of the full-screen layout.
                    if (isOpenFish) {
                        VideoPlayWindow mCurrent1 = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                        closeFishEyeUI(mCurrent1);
                    }
                    if (isShowPanorama) {
                        fullPanoramaMode();
                    }
                    ptzButton();
                    break;
                case R.id.live_wiper:     //雨刷
                    // The command is sent first, and the icon follows the operation value read
                    // back afterwards; 63 selects the plain icon and any other value the "on"
                    // icon.
                    mCurrent.ptzBrush();
                    if (mCurrent.getPtzBrushOperation() == 63) {
                        // Portrait and landscape icons are both updated, so they stay in step
                        // whichever screen is shown.
                        live_wiper.setImageResource(R.mipmap.ptz_brush_2x);
                        live_full_wiper.setImageResource(R.mipmap.full_ptz_brush_2x);
                    } else {
                        live_wiper.setImageResource(R.mipmap.ptz_brush_on_2x);
                        live_full_wiper.setImageResource(R.mipmap.full_ptz_brush_on_2x);
                    }
                    break;
                case R.id.live_full_wiper:     //全屏雨刷
                    mCurrent.ptzBrush();
                    if (mCurrent.getPtzBrushOperation() == 63) {
                        live_wiper.setImageResource(R.mipmap.ptz_brush_2x);
                        live_full_wiper.setImageResource(R.mipmap.full_ptz_brush_2x);
                    } else {
                        live_wiper.setImageResource(R.mipmap.ptz_brush_on_2x);
                        live_full_wiper.setImageResource(R.mipmap.full_ptz_brush_on_2x);
                    }
                    break;
                case R.id.live_mist:      //雾灯
                    // Same pattern as the wiper: act, then read back; 121 selects the plain icon.
                    mCurrent.pztDefog();
                    if (mCurrent.getPtzDefogOperation() == 121) {
                        live_mist.setImageResource(R.mipmap.ptz_mist_2x);
                        live_full_mist.setImageResource(R.mipmap.full_ptz_mist_2x);
                    } else {
                        live_mist.setImageResource(R.mipmap.ptz_mist_on_2x);
                        live_full_mist.setImageResource(R.mipmap.full_ptz_mist_on_2x);
                    }
                    break;
                case R.id.live_full_mist://全屏雾灯
                    mCurrent.pztDefog();
                    if (mCurrent.getPtzDefogOperation() == 121) {
                        live_mist.setImageResource(R.mipmap.ptz_mist_2x);
                        live_full_mist.setImageResource(R.mipmap.full_ptz_mist_2x);
                    } else {
                        live_mist.setImageResource(R.mipmap.ptz_mist_on_2x);
                        live_full_mist.setImageResource(R.mipmap.full_ptz_mist_on_2x);
                    }
                    break;
                case R.id.live_light:          //灯光
                    // Same pattern again; 41 selects the plain light icon.
                    mCurrent.ptzLight();
                    if (mCurrent.getPtzLightOperation() == 41) {
                        live_light.setImageResource(R.mipmap.ptz_light_2x);
                        live_full_light.setImageResource(R.mipmap.full_ptz_light_2x);
                    } else {
                        live_light.setImageResource(R.mipmap.ptz_light_on_2x);
                        live_full_light.setImageResource(R.mipmap.full_ptz_light_on_2x);
                    }
                    break;
                case R.id.live_full_light:
                    mCurrent.ptzLight();
                    if (mCurrent.getPtzLightOperation() == 41) {
                        live_light.setImageResource(R.mipmap.ptz_light_2x);
                        live_full_light.setImageResource(R.mipmap.full_ptz_light_2x);
                    } else {
                        live_light.setImageResource(R.mipmap.ptz_light_on_2x);
                        live_full_light.setImageResource(R.mipmap.full_ptz_light_on_2x);
                    }
                    break;
                case R.id.live_fullscreen:
                    // The flag is set before the orientation request, so callbacks raised by the
                    // rotation can see that full screen was asked for.
                    isClickFullScreen = true;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setOrientationLandScape();
                    break;
                case R.id.live_full_fullscreen:
                    // Leaving full screen also clears the rotation lock and resets its icon, so
                    // automatic rotation works again in portrait.
                    CommUtils.getInstant().setIsStopRotation(false);
                    player_landscape_screen.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.player_landscape_screen_on_pressed));
                    isClickFullScreen = false;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setOrientationPortrait();
                    break;
                case R.id.player_landscape_screen:
                    // Toggles the rotation lock. Unlocking enables mOrientationListener again;
                    // locking does not disable it here, it only sets the flag that other code
                    // reads, and starts the delayed hiding of the menu.
                    if (CommUtils.getInstant().getIsStopRotation()) {
                        mOrientationListener.enable();
                        CommUtils.getInstant().setIsStopRotation(false);
                        player_landscape_screen.setImageDrawable(getActivity().getResources()
                                .getDrawable(R.mipmap.player_landscape_screen_on_pressed));
                    } else {
                        // isShow is set before delayedHideMenu() so the menu counts as shown when
                        // the delay starts.
                        isShow = true;
                        delayedHideMenu();
                        CommUtils.getInstant().setIsStopRotation(true);
                        player_landscape_screen.setImageDrawable(getActivity().getResources()
                                .getDrawable(R.mipmap.player_landscape_screen_off_normal));
                    }
                    break;
                case R.id.live_alarm:
                    alarmOutUI();
                    break;
                case R.id.live_full_alarm:
                    alarmOutUI();
                    break;
                case R.id.live_alarm_one:
                    // Alarm outputs are numbered 1 to 4, and the portrait and landscape buttons
                    // pass the same numbers.
                    showAlarmOutDialog(1);
                    break;
                case R.id.live_alarm_tow:
                    showAlarmOutDialog(2);
                    break;
                case R.id.live_alarm_three:
                    showAlarmOutDialog(3);
                    break;
                case R.id.live_alarm_four:
                    showAlarmOutDialog(4);
                    break;
                case R.id.live_full_alarm_one:
                    showAlarmOutDialog(1);
                    break;
                case R.id.live_full_alarm_tow:
                    showAlarmOutDialog(2);
                    break;
                case R.id.live_full_alarm_three:
                    showAlarmOutDialog(3);
                    break;
                case R.id.live_full_alarm_four:
                    showAlarmOutDialog(4);
                    break;
                case R.id.live_panorama_mode:
                    panoramaMode();
                    break;
                case R.id.live_full_panorama_mode:
                    fullPanoramaMode();
                    break;
                case R.id.live_full_panorama_mode_view6:
                    set_panorama_raote();

                    break;
                case R.id.live_panorama_mode_view6:
                    set_panorama_raote();

                    break;
                case R.id.live_panorama_mode_view_gravity:
                    // Gravity mode first sets the window to rotation type 1, then registers the
                    // sensor and makes this fragment the listener for its updates.
                    mCurrent.handleRoateGravity(1);
                    SunellSensorManager.getSunellSensorManager()
                            .registerSensor(getActivity());
                    SunellSensorManager.getSunellSensorManager()
                            .setPanoramicPlayListener(this);
                    break;
                case R.id.live_full_real_time_mode:   //实时模式
                    // After a mode change all four labels are recoloured from getPlayMode() rather
                    // than the value just set, so they show what the window actually holds; 1 is
                    // real time and 0 is smooth.
                    mCurrent.setPlayMode(1);
                    live_full_real_time_mode.setTextColor((mCurrent.getPlayMode() == 1) ?
                            getResources().getColor(R.color.main_color) : Color.WHITE);
                    live_real_time_mode.setTextColor((mCurrent.getPlayMode() == 1) ?
                            getResources().getColor(R.color.main_color) : Color.WHITE);
                    live_full_smoooth_mode.setTextColor((mCurrent.getPlayMode() == 0) ?
                            getResources().getColor(R.color.main_color) : Color.WHITE);
                    live_smoooth_mode.setTextColor((mCurrent.getPlayMode() == 0) ?
                            getResources().getColor(R.color.main_color) : Color.WHITE);
                    break;
                case R.id.live_full_smoooth_mode:
                    // Same recolouring as above, with the mode set to smooth.
                    mCurrent.setPlayMode(0);
                    live_full_real_time_mode.setTextColor((mCurrent.getPlayMode() == 1) ?
                            getResources().getColor(R.color.main_color) : Color.WHITE);
                    live_real_time_mode.setTextColor((mCurrent.getPlayMode() == 1) ?
                            getResources().getColor(R.color.main_color) : Color.WHITE);
                    live_full_smoooth_mode.setTextColor((mCurrent.getPlayMode() == 0) ?
                            getResources().getColor(R.color.main_color) : Color.WHITE);
                    live_smoooth_mode.setTextColor((mCurrent.getPlayMode() == 0) ?
                            getResources().getColor(R.color.main_color) : Color.WHITE);
                    break;
                case R.id.live_real_time_mode:
                    // The portrait button changes the same window state, so the landscape labels
                    // are updated as well.
                    mCurrent.setPlayMode(1);
                    live_real_time_mode.setTextColor((mCurrent.getPlayMode() == 1) ?
                            getResources().getColor(R.color.main_color) : Color.WHITE);
                    live_full_real_time_mode.setTextColor((mCurrent.getPlayMode() == 1) ?
                            getResources().getColor(R.color.main_color) : Color.WHITE);
                    live_smoooth_mode.setTextColor((mCurrent.getPlayMode() == 0) ?
                            getResources().getColor(R.color.main_color) : Color.WHITE);
                    live_full_smoooth_mode.setTextColor((mCurrent.getPlayMode() == 0) ?
                            getResources().getColor(R.color.main_color) : Color.WHITE);
                    break;
                case R.id.live_smoooth_mode:
                    mCurrent.setPlayMode(0);
                    live_real_time_mode.setTextColor((mCurrent.getPlayMode() == 1) ?
                            getResources().getColor(R.color.main_color) : Color.WHITE);
                    live_full_real_time_mode.setTextColor((mCurrent.getPlayMode() == 1) ?
                            getResources().getColor(R.color.main_color) : Color.WHITE);
                    live_smoooth_mode.setTextColor((mCurrent.getPlayMode() == 0) ?
                            getResources().getColor(R.color.main_color) : Color.WHITE);
                    live_full_smoooth_mode.setTextColor((mCurrent.getPlayMode() == 0) ?
                            getResources().getColor(R.color.main_color) : Color.WHITE);

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

}
