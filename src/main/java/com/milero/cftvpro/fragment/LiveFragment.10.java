package com.milero.cftvpro.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milero.cftvpro.Listener.PresetListener;
import com.milero.cftvpro.Listener.ViewPagerOnPageChangeListener;
import com.milero.cftvpro.R;
import com.milero.cftvpro.adapter.FullRecyclerViewAdapter;
import com.milero.cftvpro.adapter.RecyclerViewAdapter;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.GroupInfoList;
import com.milero.cftvpro.manager.GroupManager;
import com.milero.cftvpro.manager.SunellSensorManager;
import com.milero.cftvpro.mvp.presenter.LiveFragmentPre;
import com.milero.cftvpro.mvp.view.LiveFragmentInterface;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.MarqueeMustView;
import com.milero.cftvpro.view.VideoPlayWindow;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends Fragment implements RadioGroup
        .OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface, VideoPlayWindow
        .LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface,
        RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter
                .ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface, ExpandableListView
                .OnChildClickListener, ExpandableListView.OnGroupClickListener,SunellSensorManager.PanoramicPlay,View.OnTouchListener,
                ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {

    private RadioGroup live_screen_bt, live_full_screen_bt;
    private LinearLayout live_full_alarm_group, live_full_qualitygroup, live_full_fishmode;
    private ImageView live_full_screen, live_full_alarm, live_full_play_mode, live_full_record, live_full_play_stop,
            live_play_stop, live_record, live_full_add_favorites, live_full_fish;

    private MarqueeMustView live_full_add_favorites_tv;
    private LinearLayout live_full_fishmode_h_dialog1, live_full_fishmode_h_dialog2, live_land_scop_right;
    private LinearLayout live_fishmode_h_dialog1, live_fishmode_h_dialog2;
    private LinearLayout full_favorites_layout;

    private RelativeLayout live_full_fish_layout, live_full_ptz_camera_layout;

    private DraggableGridViewPager mDraggableGridViewPager;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private FullRecyclerViewAdapter fullRecyclerViewAdapter;

    private LiveFragmentPre mLiveFragmentPre;
    private int m_num;
    /**
     * Number of split windows currently playing; 1 means a single window.
     */
    private int mScreenMode = 1;//正在播放的视频分割数
    private boolean ShowScreenLayout = false;//分屏界面是否正在显示
    private boolean isRecord = false;
    private boolean isAudioOpen = false;
    private boolean isptzOpen = false;
    private boolean isClickStream = false;//是否正在显示播放时长和码流布局
    private int selecteWindow = 0;//选中的窗口
    /**
     * Split count saved before fisheye forces a single window.
     */
    private int mLastScreenMode = 4;
    private boolean isOpenFish = false;//是否开启鱼眼
    private int currentFishMode = 1;//当前鱼眼显示模式

    /**
     * Static and shared with the presenter, which receives it when the screen layout is rebuilt.
     */
    public static List<DeviceInfo> deviceInfoList;

    private GroupManager mGroupManager;
    private List<GroupInfoList> groups = new ArrayList<>();
    private boolean isShowFavorites = false;
    private boolean isClikAlarmBt = false;//点击了报警按钮
    private boolean isShowPanorama = false;
    private boolean isShowPlayMode = false;

    private void initCustomerDialog() {
        // The dialog is built once and reused; later calls do nothing while customerDialog is set.
        if (customerDialog == null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.ex_list_item, null);

            customerDialog = new Dialog(getActivity(), R.style.fishDialogStyle);

            ex_list = view.findViewById(R.id.ex_list);
            ex_list_sure = view.findViewById(R.id.ex_list_sure);
            ex_list_sure.setText(UIUtils.getString(R.string.TK_OK));
            ex_list_title = view.findViewById(R.id.ex_list_title);
            ex_list_title.setText(UIUtils.getString(R.string.TK_Custom));

            // The confirm button and the list report to this fragment, which handles them in its
            // onClick, onChildClick and onGroupClick.
            ex_list_sure.setOnClickListener(this);

            ex_list.setOnChildClickListener(this);
            ex_list.setOnGroupClickListener(this);
            customerDialog.setContentView(view);
            customerDialog.setCancelable(true);
        }
    }

    private ExpandableListView ex_list;
    private Button ex_list_sure;
    private TextView ex_list_title;

    private Dialog customerDialog;

    /**
     * Needs initCustomerDialog to have run first, since customerDialog's window is read here
     * without a null check.
     */
    private void verticalScreenCustomer() {
        Window dialogWindow = customerDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高

        // Uses the shorter side of the display as the dialog width, so it fits in both
        // orientations: on a 1080x2340 screen the width is 1080 whichever way the device is held.
        p.width = d.getWidth() > d.getHeight() ? d.getHeight() : d.getWidth(); //宽度取屏幕宽高中较小的值

        // Tablets get a taller dialog, 400dp against 300dp, converted to pixels.
        if (UIUtils.isTablet(getActivity())) {
            p.height = UIUtils.dip2px(400);
        } else {
            p.height = UIUtils.dip2px(300);
        }

        dialogWindow.setAttributes(p);
    }

    /**
     * 全屏状态下 添加收藏
     */
    private void fullAddFavorites() {
        // The favorites list is reloaded from GroupManager on each toggle, so the adapter shows
        // groups saved since the last time it was shown.
        refreshRecycleView();
        fullRecyclerViewAdapter.notifyDataSetChanged();
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager
                .getChildAt(selecteWindow);
        if (videoPlayWindow != null) {
            if (videoPlayWindow.getVideoStatus() == 13) {
                // Favorites and fisheye or panorama are not shown together; if the selected window
                // has status 13, those modes are closed before the favorites panel toggles.
                if (isOpenFish) {
                    videoPlayWindow.openFishEye(false);
                    mDraggableGridViewPager.isOpenFish = false;
                    isOpenFish = false;
                }
                if(isShowPanorama){
                    fullPanoramaMode();
                }
            }
        }

        if (isShowFavorites) {
            isShowFavorites = false;
            full_favorites_layout.setVisibility(View.GONE);
            // When favorites closes, the right toolbar comes back only if PTZ is off; with PTZ on,
            // the PTZ camera layout is shown in its place.
            if(isptzOpen){
                live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                live_land_scop_right.setVisibility(View.GONE);
            }else{
                live_land_scop_right.setVisibility(View.VISIBLE);
            }
            live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap
                    .full_toolbar_fav));
            live_full_add_favorites_tv.setTextColor(Color.WHITE);
        } else {
            full_favorites_layout.setVisibility(View.VISIBLE);
            live_land_scop_right.setVisibility(View.GONE);
            live_full_ptz_camera_layout.setVisibility(View.GONE);
            isShowFavorites = true;
            live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap
                    .toolbar_fav_selected));
            live_full_add_favorites_tv.setTextColor(getResources().getColor(R.color.main_color));
            // Passing -1 clears every toolbar text highlight while favorites is open.
            setTextViewColor(-1, false);
        }

        live_full_alarm_group.setVisibility(View.GONE);
        isClikAlarmBt = false;
        live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap
                .full_toolbar_io_2x));
        changeStreamType(false);
        live_full_qualitygroup.setVisibility(View.GONE);
        live_full_screen_bt.setVisibility(View.GONE);
        live_full_fishmode.setVisibility(View.GONE);
        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
        live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        live_full_fish_layout.setVisibility(View.GONE);
        ShowScreenLayout = false;
        isClickStream = false;
        isShowPlayMode = false;
    }

    /**
     * 刷新收藏夹列表
     */
    private void refreshRecycleView() {
        // The list is cleared before parsing, so if the stored JSON yields null the result is an
        // empty list rather than old entries.
        groups.clear();
        mGroupManager = GroupManager.getInstanst();
        String groupListJson = mGroupManager.getGroupList();
        Gson gson = new Gson();
        List<GroupInfoList> groupInfoLists = gson.fromJson(groupListJson, new TypeToken<List<GroupInfoList>>() {
        }.getType());
        if (groupInfoLists == null) {
            return;
        }
        for (int i = 0; i < groupInfoLists.size(); i++) {
            GroupInfoList groups1 = groupInfoLists.get(i);
            // Only the first group gets a default name, and only when its stored name is empty;
            // later groups keep their names unchanged.
            if (i == 0) {
                // getName() is called with no null check, so each parsed group is expected to
                // carry a name.
                if (groups1.getName().equals("")) {
                    groups1.setName(UIUtils.getString(R.string.TK_MyFavorite));
                }
            }
            groups.add(groups1);
        }
    }

    /**
     * 播放和停止 屏幕
     */
    private void playAndStop() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager
                .getChildAt(selecteWindow);
        if (videoPlayWindow == null) {
            return;
        }
        // Fisheye, panorama, audio and PTZ are switched off before play or stop, so no mode stays
        // active on a window whose video is changing.
        if(isOpenFish){
            openFishMode();
        }

        if(isShowPanorama){
            panoramaMode();
        }

        if(isAudioOpen){
            clossAudio();
        }

        if(isptzOpen){
            ptzButton();
        }

        // Toggles on the window's status: at 13 it stops the video with 16 and shows the play
        // icon; at 16 it reopens the video and shows the pause icon. Any other status changes only
        // the overlays closed above.
        if (videoPlayWindow.getVideoStatus() == 13) {
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap
                    .full_toolbar_record));
            isRecord = false;
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap
                    .full_toolbar_play));
            // Stopping also ends recording, so the record icons and isRecord are reset before the
            // stop call rather than waiting for a callback.
            videoPlayWindow.stopVideo(16);
        } else if (videoPlayWindow.getVideoStatus() == 16) {
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap
                    .full_toolbar_pause));
            videoPlayWindow.openVideo();
        }
    }


    /**
     * 放大模式开启鱼眼
     */
    private void fullOpenFishMode() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager
                .getChildAt
                        (selecteWindow);
        if (videoPlayWindow != null) {
            if (videoPlayWindow.getVideoStatus() == 13) {
                if (videoPlayWindow.getVideoStatus() == 11) {
                    return;
                }
                // PTZ and panorama are closed before fisheye changes, so only one of these
                // overlays is active at a time.
                if(isptzOpen){
                    closePTZ();
                }
                if(isShowPanorama){
                    closePanorama();
                    // Panorama is cleared on the window itself with mode 0, as well as in the
                    // toolbar by closePanorama.
                    videoPlayWindow.setPanoramicMode(0,false);
                }

                if (isOpenFish) {
                    live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap
                            .full_toolbar_fish));
                    live_full_fishmode.setVisibility(View.GONE);
                    live_full_fish_layout.setVisibility(View.GONE);
                    live_full_screen_bt.setVisibility(View.GONE);
                    live_full_qualitygroup.setVisibility(View.GONE);
                    live_land_scop_right.setVisibility(View.VISIBLE);
                    videoPlayWindow.openFishEye(false);
                    isOpenFish = false;
                    // The fragment flag and the pager's isOpenFish are always written together;
                    // the pager reads its own copy, so updating only one would leave them out of
                    // step.
                    mDraggableGridViewPager.isOpenFish = false;
                    setTextViewColor(10, false);
                    // m_num tracks which toolbar text is highlighted; 10 is passed to
                    // setTextViewColor in both branches, so the fisheye label is marked selected
                    // when opening and cleared when closing.
                    m_num = 10;
                } else {
                    // Fisheye needs a single-window layout. The current split count is saved in
                    // mLastScreenMode, both the full-screen and portrait radio groups are set to
                    // their first button so they agree, and the presenter is asked to rebuild the
                    // grid with one window, keeping selecteWindow.
                    if (mScreenMode != 1) {
                        mLastScreenMode = mScreenMode;
                        mScreenMode = 1;
                        ((RadioButton) live_full_screen_bt.getChildAt(0)).setChecked(true);
                        ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter,
                                LiveFragment.deviceInfoList, mScreenMode, mScreenMode,
                                selecteWindow);
                    }
                    fishModeH();
                    live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap
                            .toolbar_fish_selected));
                    live_full_screen_bt.setVisibility(View.GONE);
                    live_full_qualitygroup.setVisibility(View.GONE);
                    live_full_fishmode.setVisibility(View.VISIBLE);
                    live_full_fish_layout.setVisibility(View.VISIBLE);
                    live_full_fishmode_h_dialog1.setVisibility(View.GONE);
                    live_full_fishmode_h_dialog2.setVisibility(View.GONE);
                    live_land_scop_right.setVisibility(View.GONE);
                    videoPlayWindow.openFishEye(true);
                    isOpenFish = true;
                    mDraggableGridViewPager.isOpenFish = true;
                    setTextViewColor(10, true);
                    m_num = 10;
                }
                // Whichever way fisheye toggles, the other full-screen panels (layout picker,
                // stream info, play mode, alarm group, favorites) are closed and their flags and
                // icons reset, so at most one panel is open at once.
                ShowScreenLayout = false;
                isClickStream = false;
                isShowPlayMode = false;
                live_full_alarm_group.setVisibility(View.GONE);
                isClikAlarmBt = false;
                live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap
                        .full_toolbar_io_2x));
                changeStreamType(false);
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap
                        .full_toolbar_layout));
                live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap
                        .full_toolbar_smooth));
                full_favorites_layout.setVisibility(View.GONE);
                isShowFavorites = false;
            }
        }
    }

    /**
     * 鱼眼模式7
     */
    private void dialog2FishmodePanorama() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager
                .getChildAt
                        (selecteWindow);
        if (videoPlayWindow != null) {
            // Each fisheye mode handler acts only when the selected window has status 13 and a
            // window exists at selecteWindow; otherwise the icons, window mode and currentFishMode
            // all stay as they were.
            if (videoPlayWindow.getVideoStatus() == 13) {
                fishModeSeven();
                videoPlayWindow.setFishDisplayMode(7);
                // currentFishMode is stored so dialogFishModeLoyout can show the right panel and
                // selection later.
                currentFishMode = 7;
            }
        }
    }

    /**
     * 鱼眼模式2
     */
    private void dialog2FishmodeH() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt
                (selecteWindow);
        if (videoPlayWindow != null) {
            if (videoPlayWindow.getVideoStatus() == 13) {
                fishModeTwo();
                videoPlayWindow.setFishDisplayMode(2);
                currentFishMode = 2;
            }
        }
    }

    /**
     * 鱼眼模式8
     */
    private void dialogFishMode90() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager
                .getChildAt
                        (selecteWindow);
        if (videoPlayWindow != null) {
            if (videoPlayWindow.getVideoStatus() == 13) {
                fishModeEight();
                videoPlayWindow.setFishDisplayMode(8);
                currentFishMode = 8;
            }
        }
    }

    /**
     * 鱼眼模式5
     */
    private void dialogFishMode180() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager
                .getChildAt
                        (selecteWindow);
        if (videoPlayWindow != null) {
            if (videoPlayWindow.getVideoStatus() == 13) {
                fishModeFive();
                videoPlayWindow.setFishDisplayMode(5);
                currentFishMode = 5;
            }
        }
    }

    /**
     * 鱼眼模式3
     */
    private void dialogFishModeColumn() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager
                .getChildAt
                        (selecteWindow);
        if (videoPlayWindow != null) {
            if (videoPlayWindow.getVideoStatus() == 13) {
                fishModeThree();
                videoPlayWindow.setFishDisplayMode(3);
                currentFishMode = 3;
            }
        }
    }

    /**
     * 鱼眼模式1
     */
    private void dialogFishModeH() {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt
                (selecteWindow);
        if (videoPlayWindow != null) {
            if (videoPlayWindow.getVideoStatus() == 13) {
                fishModeOne();
                videoPlayWindow.setFishDisplayMode(1);
                currentFishMode = 1;
            }
        }
    }

    //鱼眼模式布局
    private void dialogFishModeLoyout() {
        // Restores the highlighted fisheye mode button from currentFishMode. Modes 1, 3, 5 and 8
        // show the first button panel, 2 and 7 the second.
        if (currentFishMode == 1) {
            // The portrait fisheye panels are checked for null, while the full-screen panels are
            // used directly, so the full-screen views must already exist.
            if (live_fishmode_h_dialog1 != null) {
                live_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            }
            if (live_fishmode_h_dialog2 != null) {
                live_fishmode_h_dialog2.setVisibility(View.GONE);
            }
            live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeOne();
        } else if (currentFishMode == 2) {
            if (live_fishmode_h_dialog1 != null) {
                live_fishmode_h_dialog1.setVisibility(View.GONE);
            }
            if (live_fishmode_h_dialog2 != null) {
                live_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            }
            live_full_fishmode_h_dialog1.setVisibility(View.GONE);
            live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            fishModeTwo();
        } else if (currentFishMode == 3) {
            live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeThree();
        } else if (currentFishMode == 5) {
            live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeFive();
        } else if (currentFishMode == 7) {
            live_full_fishmode_h_dialog1.setVisibility(View.GONE);
            live_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            fishModeSeven();
        } else if (currentFishMode == 8) {
            live_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeEight();
        }
    }

    //鱼眼切换图片
    private ImageView dialog_fishmode_h, dialog_fishmode_column, dialog_fishmode_180,
            dialog_fishmode_90;
    private ImageView dialog2_fishmode_h, dialog2_fishmode_panorama;
    private ImageView dialog_full_fishmode_h, dialog_full_fishmode_column, dialog_full_fishmode_180,
            dialog_full_fishmode_90;
    private ImageView dialog2_full_fishmode_h, dialog2_full_fishmode_panorama;

    /**
     * Modes 7 and 2 share the second panel, so only the fish and panorama icons change. The
     * portrait icons are updated when either exists, and the full-screen icons always.
     */
    private void fishModeSeven() {
        if (dialog2_fishmode_h != null || dialog2_fishmode_panorama != null) {
            dialog2_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap
                    .toolbar_fishshow_fish));
            dialog2_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap
                    .toolbar_fishshow_panorama_selected));
        }
        dialog2_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap
                .toolbar_fishshow_fish));
        dialog2_full_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap
                .toolbar_fishshow_panorama_selected));
    }

    private void fishModeTwo() {
        if (dialog2_fishmode_h != null || dialog2_fishmode_panorama != null) {
            dialog2_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap
                    .toolbar_fishshow_fish_selected));
            dialog2_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap
                    .toolbar_fishshow_panorama));
        }
        dialog2_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap
                .toolbar_fishshow_fish_selected));
        dialog2_full_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap
                .toolbar_fishshow_panorama));
    }

    /**
     * Mode 8 marks the 90 icon selected and sets the fish, column and 180 icons back to normal,
     * first in portrait when any of them exists, then in full screen.
     */
    private void fishModeEight() {
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 !=
                null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap
                    .toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap
                    .toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap
                    .toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap
                    .toolbar_fishshow_90_selected));
        }
        dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap
                .toolbar_fishshow_fish));
        dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap
                .toolbar_fishshow_column));
        dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap
                .toolbar_fishshow_180));
        dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap
                .toolbar_fishshow_90_selected));
    }

}
