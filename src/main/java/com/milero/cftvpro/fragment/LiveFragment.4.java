package com.milero.cftvpro.fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.milero.cftvpro.Listener.PresetListener;
import com.milero.cftvpro.Listener.ViewPagerOnPageChangeListener;
import com.milero.cftvpro.R;
import com.milero.cftvpro.adapter.FullRecyclerViewAdapter;
import com.milero.cftvpro.adapter.RecyclerViewAdapter;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.manager.SunellSensorManager;
import com.milero.cftvpro.mvp.view.LiveFragmentInterface;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.MarqueeMustView;
import com.milero.cftvpro.view.VideoPlayWindow;

/**
 * 视频预览  fragment
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface,
        VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay,
        View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {

    /**
     * This is read by delayedHideMenu to decide whether the auto-hide timer is armed.
     */
    private boolean isShow = false;

    private AnimationDrawable animationDrawableTop,animationDrawableBot,animationDrawableLeft,animationDrawableRight;
    private RelativeLayout delecte_window;
    private boolean isOpenIntercom = false;
    /**
     * This keeps the portrait and full-screen intercom buttons and labels in step with the
     * window's talk-back state, and mirrors it into isOpenIntercom. A null window counts as
     * talk-back off. initView must have run first, or the button fields are still null.
     */
    private void IntercomState(VideoPlayWindow playWindow) {
        if (null != playWindow && playWindow.getIsStartTalkBack()) {
            // Both layouts use the same selected icon when talk-back is on.
            live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_mic_selected_2x));
            live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_mic_selected_2x));
            live_device_intercom_tv.setTextColor(getResources().getColor(R.color.main_color));
            live_full_device_intercom_tv.setTextColor(getResources().getColor(R.color.main_color));
            isOpenIntercom = true;
        } else {
            // When off, the full-screen button uses its own icon, unlike the shared icon used when
            // on.
            live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_mic_2x));
            live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_mic_2x));
            live_device_intercom_tv.setTextColor(Color.WHITE);
            live_full_device_intercom_tv.setTextColor(Color.WHITE);
            isOpenIntercom = false;
        }
    }

    /**
     * This is public and read by delayedHideMenu. The auto-hide timer is armed only while it is
     * true.
     */
    public boolean mIsLand = false;

    // Hides the landscape menu after ten seconds
    CountDownTimer timer = new CountDownTimer(10000, 1000) {
        public void onTick(long millisUntilFinished) {
        }

        // onFinish runs landSingleClick with no check of mIsLand, isShow or isptzOpen. The check
        // is done only when the timer is started in delayedHideMenu.
        public void onFinish() {
            landSingleClick();
        }
    };

    /**
     * This calls landSingleClick right away and then may arm the ten-second timer. The flags are
     * read after landSingleClick returns, so any change it makes to isShow decides whether the
     * timer starts.
     */
    private void delayedHideMenu() {
        // This cancels any running countdown before a new one may start, so at most one ten-second
        // hide is pending. Each call restarts the full 10 s rather than adding to the time left.
        timer.cancel();
        landSingleClick();
        // The timer restarts only when all three hold: landscape, menu shown, and the PTZ panel
        // closed. An open PTZ panel therefore keeps the landscape menu up until something else
        // hides it.
        if ((mIsLand && isShow) && !isptzOpen) {
            timer.start();
        }
    }

    private HorizontalScrollView live_Vertical_screen_bottom;
    private LinearLayout live_fishmode, live_full_fishmode, live_alarm_group, live_full_alarm_group;
    private RelativeLayout live_full_ptz_camera_layout, live_full_preset_layout;
    private RadioButton live_alarm_one, live_alarm_tow, live_alarm_three, live_alarm_four;
    private RadioButton live_full_alarm_one, live_full_alarm_tow, live_full_alarm_three, live_full_alarm_four;
    private TextView live_customer, live_full_customer, live_full_pager_num;
    private ImageView live_full_fish, live_full_alarm, live_full_play_mode, live_capture, live_full_capture,
            live_full_fullscreen, live_full_play_stop, live_full_panorama_mode, live_full_panorama_mode_view6;
    private ImageView live_audio_open, live_fish, live_add_favorites, live_alarm, live_device_menu_list, live_device_intercom;
    private ImageView live_full_audio_open, live_full_ptz, live_full_add_favorites, live_full_device_menu_list, live_full_device_intercom;

    private RadioGroup live_full_panorama_mode_layout;

    private MarqueeMustView live_full_play_stop_tv;
    private MarqueeMustView live_fish_tv,
            live_alarm_tv, live_audio_open_tv, live_add_favorites_tv, live_device_menu_list_tv, live_device_intercom_tv;
    private MarqueeMustView live_full_panorama_mode_tv, live_full_fish_tv,
            live_full_alarm_tv, live_full_audio_open_tv, live_full_add_favorites_tv, live_full_fullscreen_tv,
            live_full_play_mode_tv, live_full_device_menu_list_tv, live_full_device_intercom_tv;


    private LinearLayout full_favorites_layout;
    private RecyclerView full_favorites_group;
    private TextView full_add_to_favorites;
    private FullRecyclerViewAdapter fullRecyclerViewAdapter;

    private RadioGroup live_alarm_tabs_container, live_full_alarm_tabs_container;
    private LinearLayout live_capture_and_rec, live_add_favorites_lyout, live_full_add_favorites_layout;

    private ImageView live_fishshow_fish, live_fishmode_h, live_fishmode_v, live_fishmode_cruise,dialog_full_fishmode_column,dialog_full_fishmode_h,dialog_full_fishmode_180,dialog_full_fishmode_90;

    private ImageView live_full_fishshow_fish, live_full_fishmode_h, live_full_fishmode_v, live_full_fishmode_cruise;
    private LinearLayout live_full_fishmode_h_dialog1,live_full_fishmode_h_dialog2;
    private ImageView dialog2_full_fishmode_h,dialog2_full_fishmode_panorama;

    private RelativeLayout live_full_fish_layout;

    private RecyclerView live_full_preset_rv;

    private ImageView live_full_ptz_bt_top, live_full_ptz_bt_top_right, live_full_ptz_bt_right, live_full_ptz_bt_bottom_right, live_full_ptz_bt_bottom,
            live_full_ptz_bt_bottom_left, live_full_ptz_bt_left, live_full_ptz_bt_top_left, live_full_ptz_bt_scan;
    private ImageView live_full_image_zoom_add, live_full_image_zoom_reduce, live_full_image_iris_add, live_full_image_iris_reduce,
            live_full_image_focus_add, live_full_image_focus_reduce;
    private ImageView live_full_light, live_full_mist;

    /**
     * While this is true, delayedHideMenu never starts the hide timer.
     */
    private boolean isptzOpen = false;

    /**
     * This binds every live view field from the given layout and sets the localized labels. It
     * must run before any handler touches these fields. tvList and groups must already exist,
     * because this method appends to tvList and passes groups to the adapter.
     */
    private void initView(LinearLayout linearLayout) {
        //Live window
        live_capture = linearLayout.findViewById(R.id.live_capture);
        live_record = linearLayout.findViewById(R.id.live_record);
        live_screen = linearLayout.findViewById(R.id.live_screen);

        live_audio_open = linearLayout.findViewById(R.id.live_audio_open);
        live_ptz = linearLayout.findViewById(R.id.live_ptz);
        live_stream = linearLayout.findViewById(R.id.live_stream);
        live_fullscreen = linearLayout.findViewById(R.id.live_fullscreen);


        live_screen_bt = linearLayout.findViewById(R.id.live_screen_bt);
        ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
        mDraggableGridViewPager = linearLayout.findViewById(R.id.live_scroll_view);
        live_screen_layout = linearLayout.findViewById(R.id.live_screen_layout);
        live_qualitygroup = linearLayout.findViewById(R.id.live_qualitygroup);
        live_capture_and_rec = linearLayout.findViewById(R.id.live_capture_and_rec);
        live_qualityHD = linearLayout.findViewById(R.id.live_qualityHD);
        live_qualityHD.setText(UIUtils.getString(R.string.TK_HighDefinition));
        live_qualityFluency = linearLayout.findViewById(R.id.live_qualityFluency);
        live_qualityFluency.setText(UIUtils.getString(R.string.TK_Fluency));
        live_qualityMobile = linearLayout.findViewById(R.id.live_qualityMobile);
        live_qualityMobile.setText(UIUtils.getString(R.string.TK_Stream3));
        live_pager_num = linearLayout.findViewById(R.id.live_pager_num);
        live_full_pager_num = linearLayout.findViewById(R.id.live_full_pager_num);
        // Both pager counters start at "1/1" until real page counts are known.
        live_pager_num.setText("1/1");
        live_full_pager_num.setText("1/1");
        live_Vertical_screen_bottom = linearLayout.findViewById(R.id.live_Vertical_screen_bottom);
        live_fish = linearLayout.findViewById(R.id.live_fish);
        live_play_stop = linearLayout.findViewById(R.id.live_play_stop);
        live_customer = linearLayout.findViewById(R.id.live_customer);
        live_customer.setText(UIUtils.getString(R.string.TK_Custom));
        // The custom button is hidden only when the localized app name exactly equals this fixed
        // string. Otherwise it keeps the layout's visibility.
        if (UIUtils.getString(R.string.app_name).equals("\u793a\u4f8b\u5b89\u9632\u5ba2\u6237\u7aef")){
            live_customer.setVisibility(View.GONE);
        }
        live_fishmode = linearLayout.findViewById(R.id.live_fishmode);
        live_fishmode_h = linearLayout.findViewById(R.id.live_fishmode_h);
        live_fishmode_v = linearLayout.findViewById(R.id.live_fishmode_v);
        live_fishmode_cruise = linearLayout.findViewById(R.id.live_fishmode_cruise);
        live_fishshow_fish = linearLayout.findViewById(R.id.live_fishshow_fish);

        live_panorama_mode = linearLayout.findViewById(R.id.live_panorama_mode);
        live_panorama_mode_view6 = linearLayout.findViewById(R.id.live_panorama_mode_view6);
        live_panorama_mode_layout = linearLayout.findViewById(R.id.live_panorama_mode_layout);

        live_add_favorites = linearLayout.findViewById(R.id.live_add_favorites);
        live_add_favorites_lyout = linearLayout.findViewById(R.id.live_add_favorites_lyout);

        live_alarm = linearLayout.findViewById(R.id.live_alarm);
        live_alarm_group = linearLayout.findViewById(R.id.live_alarm_group);
        live_alarm_tabs_container = linearLayout.findViewById(R.id.live_alarm_tabs_container);
        live_alarm_one = linearLayout.findViewById(R.id.live_alarm_one);
        live_alarm_tow = linearLayout.findViewById(R.id.live_alarm_tow);
        live_alarm_three = linearLayout.findViewById(R.id.live_alarm_three);
        live_alarm_four = linearLayout.findViewById(R.id.live_alarm_four);

        live_device_menu_list = linearLayout.findViewById(R.id.live_device_menu_list);


        live_real_time_mode = linearLayout.findViewById(R.id.live_real_time_mode);
        live_real_time_mode.setText(UIUtils.getString(R.string.TK_Live));
        live_smoooth_mode = linearLayout.findViewById(R.id.live_smoooth_mode);
        live_smoooth_mode.setText(UIUtils.getString(R.string.TK_Smooth));
        live_play_mode = linearLayout.findViewById(R.id.live_play_mode);


        live_screen_tv = linearLayout.findViewById(R.id.live_screen_tv);
        live_screen_tv.setText(UIUtils.getString(R.string.TK_ScreenSwitch));
        live_stream_tv = linearLayout.findViewById(R.id.live_stream_tv);
        live_stream_tv.setText(UIUtils.getString(R.string.TK_BitstreamBtn));
        live_ptz_tv = linearLayout.findViewById(R.id.live_ptz_tv);
        live_ptz_tv.setText(UIUtils.getString(R.string.TK_PTZ));
        live_panorama_mode_tv = linearLayout.findViewById(R.id.live_panorama_mode_tv);
        live_panorama_mode_tv.setText(UIUtils.getString(R.string.TK_PanoramicFishEye));
        live_fish_tv = linearLayout.findViewById(R.id.live_fish_tv);
        live_fish_tv.setText(UIUtils.getString(R.string.TK_FishEye));
        live_alarm_tv = linearLayout.findViewById(R.id.live_alarm_tv);
        live_alarm_tv.setText(UIUtils.getString(R.string.TK_AlarmIO));
        live_audio_open_tv = linearLayout.findViewById(R.id.live_audio_open_tv);
        live_audio_open_tv.setText(UIUtils.getString(R.string.TK_Audio));
        live_add_favorites_tv = linearLayout.findViewById(R.id.live_add_favorites_tv);
        live_add_favorites_tv.setText(UIUtils.getString(R.string.TK_Favorites));
        live_fullscreen_tv = linearLayout.findViewById(R.id.live_fullscreen_tv);
        live_fullscreen_tv.setText(UIUtils.getString(R.string.TK_FullScreen));
        live_play_mode_tv = linearLayout.findViewById(R.id.live_play_mode_tv);
        live_play_mode_tv.setText(UIUtils.getString(R.string.TK_PlayMode));
        live_device_menu_list_tv = linearLayout.findViewById(R.id.live_device_menu_list_tv);
        live_device_menu_list_tv.setText(UIUtils.getString(R.string.TK_DeviceConfigure));
        live_device_intercom = linearLayout.findViewById(R.id.live_device_intercom);//对讲按钮
        live_device_intercom_tv = linearLayout.findViewById(R.id.live_device_intercom_tv);
        live_device_intercom_tv.setText(UIUtils.getString(R.string.TK_Voice));
        // Only these six labels go into tvList; audio, favorites, PTZ and similar labels are left
        // out. The full-screen labels follow in the same order, so index i and i+6 refer to
        // matching buttons.
        tvList.add(live_screen_tv);
        tvList.add(live_stream_tv);
        tvList.add(live_play_mode_tv);
        tvList.add(live_panorama_mode_tv);
        tvList.add(live_fish_tv);
        tvList.add(live_alarm_tv);

        live_full_screen_tv = linearLayout.findViewById(R.id.live_full_screen_tv);
        live_full_screen_tv.setText(UIUtils.getString(R.string.TK_ScreenSwitch));
        live_full_stream_tv = linearLayout.findViewById(R.id.live_full_stream_tv);
        live_full_stream_tv.setText(UIUtils.getString(R.string.TK_BitstreamBtn));
        live_full_ptz_tv = linearLayout.findViewById(R.id.live_full_ptz_tv);
        live_full_ptz_tv.setText(UIUtils.getString(R.string.TK_PTZ));
        live_full_panorama_mode_tv = linearLayout.findViewById(R.id.live_full_panorama_mode_tv);
        live_full_panorama_mode_tv.setText(UIUtils.getString(R.string.TK_PanoramicFishEye));
        live_full_fish_tv = linearLayout.findViewById(R.id.live_full_fish_tv);
        live_full_fish_tv.setText(UIUtils.getString(R.string.TK_FishEye));
        live_full_alarm_tv = linearLayout.findViewById(R.id.live_full_alarm_tv);
        live_full_alarm_tv.setText(UIUtils.getString(R.string.TK_AlarmIO));
        live_full_add_favorites_tv = linearLayout.findViewById(R.id.live_full_add_favorites_tv);
        live_full_add_favorites_tv.setText(UIUtils.getString(R.string.TK_Favorites));
        live_full_play_stop_tv = linearLayout.findViewById(R.id.live_full_play_stop_tv);
        live_full_play_stop_tv.setText(UIUtils.getString(R.string.TK_PausePlay));
        live_full_fullscreen_tv = linearLayout.findViewById(R.id.live_full_fullscreen_tv);
        live_full_fullscreen_tv.setText(UIUtils.getString(R.string.TK_VerticalScreen));
        live_full_audio_open_tv = linearLayout.findViewById(R.id.live_full_audio_open_tv);
        live_full_audio_open_tv.setText(UIUtils.getString(R.string.TK_Audio));
        live_full_play_mode = linearLayout.findViewById(R.id.live_full_play_mode);
        live_full_play_mode_tv = linearLayout.findViewById(R.id.live_full_play_mode_tv);
        live_full_play_mode_tv.setText(UIUtils.getString(R.string.TK_PlayMode));
        live_full_real_time_mode = linearLayout.findViewById(R.id.live_full_real_time_mode);
        live_full_real_time_mode.setText(UIUtils.getString(R.string.TK_Live));
        live_full_smoooth_mode = linearLayout.findViewById(R.id.live_full_smoooth_mode);
        live_full_smoooth_mode.setText(UIUtils.getString(R.string.TK_Smooth));
        live_full_device_menu_list_tv = linearLayout.findViewById(R.id.live_full_device_menu_list_tv);
        live_full_device_menu_list_tv.setText(UIUtils.getString(R.string.TK_DeviceConfigure));
        live_full_device_intercom = linearLayout.findViewById(R.id.live_full_device_intercom);//对讲按钮
        live_full_device_intercom_tv = linearLayout.findViewById(R.id.live_full_device_intercom_tv);
        live_full_device_intercom_tv.setText(UIUtils.getString(R.string.TK_Voice));
        tvList.add(live_full_screen_tv);
        tvList.add(live_full_stream_tv);
        tvList.add(live_full_play_mode_tv);
        tvList.add(live_full_panorama_mode_tv);
        tvList.add(live_full_fish_tv);
        tvList.add(live_full_alarm_tv);
        // This preference defaults to true when never set. Only the true branch changes
        // visibility. When it is false the labels keep whatever visibility the layout gives them;
        // they are not hidden here.
        SharedPreferences share = MyApplication.getContext().getSharedPreferences("ShowText", Context.MODE_PRIVATE);
        boolean isShowText = share.getBoolean("isShowText", true);
        if (isShowText) {
            live_screen_tv.setVisibility(View.VISIBLE);
            live_stream_tv.setVisibility(View.VISIBLE);
            live_ptz_tv.setVisibility(View.VISIBLE);
            live_panorama_mode_tv.setVisibility(View.VISIBLE);
            live_fish_tv.setVisibility(View.VISIBLE);
            live_alarm_tv.setVisibility(View.VISIBLE);
            live_audio_open_tv.setVisibility(View.VISIBLE);
            live_add_favorites_tv.setVisibility(View.VISIBLE);
            live_play_mode_tv.setVisibility(View.VISIBLE);
            live_device_menu_list_tv.setVisibility(View.VISIBLE);
            live_device_intercom_tv.setVisibility(View.VISIBLE);
            live_fullscreen_tv.setVisibility(View.VISIBLE);

            live_full_screen_tv.setVisibility(View.VISIBLE);
            live_full_stream_tv.setVisibility(View.VISIBLE);
            live_full_ptz_tv.setVisibility(View.VISIBLE);
            live_full_panorama_mode_tv.setVisibility(View.VISIBLE);
            live_full_fish_tv.setVisibility(View.VISIBLE);
            live_full_alarm_tv.setVisibility(View.VISIBLE);
            live_full_add_favorites_tv.setVisibility(View.VISIBLE);
            live_full_play_stop_tv.setVisibility(View.VISIBLE);
            live_full_fullscreen_tv.setVisibility(View.VISIBLE);
            live_full_audio_open_tv.setVisibility(View.VISIBLE);
            live_full_play_mode_tv.setVisibility(View.VISIBLE);
            live_full_device_menu_list_tv.setVisibility(View.VISIBLE);
            live_full_device_intercom_tv.setVisibility(View.VISIBLE);
        }


        live_land_scop_right = linearLayout.findViewById(R.id.live_land_scop_right);
        // Full Screen Window
        live_full_capture = linearLayout.findViewById(R.id.live_full_capture);
        live_full_record = linearLayout.findViewById(R.id.live_full_record);
        live_full_screen_bt = linearLayout.findViewById(R.id.live_full_screen_bt);
        live_full_qualitygroup = linearLayout.findViewById(R.id.live_full_qualitygroup);
        live_full_qualityHD = linearLayout.findViewById(R.id.live_full_qualityHD);
        live_full_qualityHD.setText(UIUtils.getString(R.string.TK_HighDefinition));
        live_full_qualityFluency = linearLayout.findViewById(R.id.live_full_qualityFluency);
        live_full_qualityFluency.setText(UIUtils.getString(R.string.TK_Fluency));
        live_full_qualityMobile = linearLayout.findViewById(R.id.live_full_qualityMobile);
        live_land_scop_bottom = linearLayout.findViewById(R.id.live_land_scop_bottom);

        live_full_screen = linearLayout.findViewById(R.id.live_full_screen);
        live_full_audio_open = linearLayout.findViewById(R.id.live_full_audio_open);
        live_full_ptz = linearLayout.findViewById(R.id.live_full_ptz);
        live_full_stream = linearLayout.findViewById(R.id.live_full_stream);

        live_full_fullscreen = linearLayout.findViewById(R.id.live_full_fullscreen);
        live_full_play_stop = linearLayout.findViewById(R.id.live_full_play_stop);
        live_full_add_favorites = linearLayout.findViewById(R.id.live_full_add_favorites);
        live_full_add_favorites_layout = linearLayout.findViewById(R.id.live_full_add_favorites_layout);

        full_favorites_layout = linearLayout.findViewById(R.id.full_favorites_layout);
        // This is looked up inside full_favorites_layout rather than the root, so the id must
        // exist under that layout.
        full_add_to_favorites = full_favorites_layout.findViewById(R.id.full_add_to_favorites);
        full_add_to_favorites.setText(UIUtils.getString(R.string.TK_AddToFavorite));
        full_favorites_group = linearLayout.findViewById(R.id.full_favorites_group);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        full_favorites_group.setLayoutManager(manager);
        // The adapter is built on the same groups list the fragment holds. Changes to groups show
        // up after the adapter is notified.
        fullRecyclerViewAdapter = new FullRecyclerViewAdapter(getActivity(), groups);
        // The fragment receives both the show-dialog and add-favorite callbacks from the
        // full-screen adapter.
        fullRecyclerViewAdapter.setShowAddFavoritesDialogInterface(this);
        fullRecyclerViewAdapter.setAddFavoritesInterface(this);
        full_favorites_group.setAdapter(fullRecyclerViewAdapter);
        // The head is inflated with the list as parent but not attached, so it gets the list's
        // layout params. The adapter is left to place it.
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.full_item_head_layout, full_favorites_group, false);
        TextView viewById = head.findViewById(R.id.full_add_favorites_tx);
        viewById.setText(UIUtils.getString(R.string.TK_Add));
        fullRecyclerViewAdapter.setHeadView(head);

        live_full_fish = linearLayout.findViewById(R.id.live_full_fish);
        live_full_fish_layout = linearLayout.findViewById(R.id.live_full_fish_layout);
        live_full_fishmode = linearLayout.findViewById(R.id.live_full_fishmode);

        live_full_fishmode_h_dialog1 = linearLayout.findViewById(R.id.live_full_fishmode_h_dialog1);
        live_full_fishmode_h_dialog2 = linearLayout.findViewById(R.id.live_full_fishmode_h_dialog2);
        live_full_fishmode_h = linearLayout.findViewById(R.id.live_full_fishmode_h);
        live_full_fishmode_v = linearLayout.findViewById(R.id.live_full_fishmode_v);
        live_full_fishmode_cruise = linearLayout.findViewById(R.id.live_full_fishmode_cruise);
        live_full_fishshow_fish = linearLayout.findViewById(R.id.live_full_fishshow_fish);

        dialog_full_fishmode_h = linearLayout.findViewById(R.id.dialog_full_fishmode_h);
        dialog_full_fishmode_column = linearLayout.findViewById(R.id.dialog_full_fishmode_column);
        dialog_full_fishmode_180 = linearLayout.findViewById(R.id.dialog_full_fishmode_180);
        dialog_full_fishmode_90 = linearLayout.findViewById(R.id.dialog_full_fishmode_90);

        dialog2_full_fishmode_h  = linearLayout.findViewById(R.id.dialog2_full_fishmode_h);
        dialog2_full_fishmode_panorama  = linearLayout.findViewById(R.id.dialog2_full_fishmode_panorama);

        live_full_alarm = linearLayout.findViewById(R.id.live_full_alarm);
        live_full_panorama_mode = linearLayout.findViewById(R.id.live_full_panorama_mode);
        live_full_panorama_mode_view6 = linearLayout.findViewById(R.id.live_full_panorama_mode_view6);
        live_full_panorama_mode_layout = linearLayout.findViewById(R.id.live_full_panorama_mode_layout);
        live_full_alarm_group = linearLayout.findViewById(R.id.live_full_alarm_group);
        live_full_alarm_tabs_container = linearLayout.findViewById(R.id.live_full_alarm_tabs_container);
        live_full_alarm_one = linearLayout.findViewById(R.id.live_full_alarm_one);
        live_full_alarm_tow = linearLayout.findViewById(R.id.live_full_alarm_tow);
        live_full_alarm_three = linearLayout.findViewById(R.id.live_full_alarm_three);
        live_full_alarm_four = linearLayout.findViewById(R.id.live_full_alarm_four);
        live_full_customer = linearLayout.findViewById(R.id.live_full_customer);
        // This is made visible first so that only the app-name check below can hide it. Swapping
        // the order would undo the hide.
        live_full_customer.setVisibility(View.VISIBLE);
        live_full_customer.setText(UIUtils.getString(R.string.TK_Custom));
        if (UIUtils.getString(R.string.app_name).equals("\u793a\u4f8b\u5b89\u9632\u5ba2\u6237\u7aef")){
            live_full_customer.setVisibility(View.GONE);
        }
        // This is the full-screen counterpart of live_device_menu_list and is bound separately.
        live_full_device_menu_list = linearLayout.findViewById(R.id.live_full_device_menu_list);    //Device Menu Full List Button

        delecte_window = linearLayout.findViewById(R.id.delecte_window);

        live_ptz_img_layout = linearLayout.findViewById(R.id.live_ptz_img_layout);
        live_ptz_img_top = linearLayout.findViewById(R.id.live_ptz_img_top);
        live_ptz_img_bot = linearLayout.findViewById(R.id.live_ptz_img_bot);
        live_ptz_img_left = linearLayout.findViewById(R.id.live_ptz_img_left);
        live_ptz_img_right = linearLayout.findViewById(R.id.live_ptz_img_right);
        // Each arrow gets ptz_animlist, and its drawable is cast to AnimationDrawable. If that
        // resource stops being an animation list, the casts below throw a ClassCastException.
        live_ptz_img_top.setImageResource(R.drawable.ptz_animlist);
        live_ptz_img_bot.setImageResource(R.drawable.ptz_animlist);
        live_ptz_img_left.setImageResource(R.drawable.ptz_animlist);
        live_ptz_img_right.setImageResource(R.drawable.ptz_animlist);
        animationDrawableTop = (AnimationDrawable)live_ptz_img_top.getDrawable();
        animationDrawableBot = (AnimationDrawable)live_ptz_img_bot.getDrawable();
        animationDrawableLeft = (AnimationDrawable)live_ptz_img_left.getDrawable();
        animationDrawableRight = (AnimationDrawable)live_ptz_img_right.getDrawable();

        player_landscape_screen = linearLayout.findViewById(R.id.player_landscape_screen);

        live_ptz_camera_layout = linearLayout.findViewById(R.id.live_ptz_camera_layout);
        live_full_ptz_camera_layout = linearLayout.findViewById(R.id.live_full_ptz_camera_layout);
        live_ptz_preset_vp = linearLayout.findViewById(R.id.live_ptz_preset_vp);//预置位

        // These PTZ and preset pages are inflated with no parent, so their buttons are found in
        // the detached views, not in linearLayout. Looking those ids up in linearLayout would miss
        // them.
        live_ptz_layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.live_ptz_layout, null);
        live_preset_layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.live_preset_layout, null);
        live_ptz_preset_vp_ptz = linearLayout.findViewById(R.id.live_ptz_preset_vp_ptz);
        live_ptz_preset_vp_preset = linearLayout.findViewById(R.id.live_ptz_preset_vp_preset);
        live_ptz_bt_top = live_ptz_layout.findViewById(R.id.live_ptz_bt_top);
        live_ptz_bt_top_right = live_ptz_layout.findViewById(R.id.live_ptz_bt_top_right);
        live_ptz_bt_right = live_ptz_layout.findViewById(R.id.live_ptz_bt_right);
        live_ptz_bt_bottom_right = live_ptz_layout.findViewById(R.id.live_ptz_bt_bottom_right);
        live_ptz_bt_bottom = live_ptz_layout.findViewById(R.id.live_ptz_bt_bottom);
        live_ptz_bt_bottom_left = live_ptz_layout.findViewById(R.id.live_ptz_bt_bottom_left);
        live_ptz_bt_left = live_ptz_layout.findViewById(R.id.live_ptz_bt_left);
        live_ptz_bt_top_left = live_ptz_layout.findViewById(R.id.live_ptz_bt_top_left);
        live_ptz_bt_scan = live_ptz_layout.findViewById(R.id.live_ptz_bt_scan);
        live_image_zoom_add = live_ptz_layout.findViewById(R.id.live_image_zoom_add);
        live_image_zoom_reduce = live_ptz_layout.findViewById(R.id.live_image_zoom_reduce);
        live_image_iris_add = live_ptz_layout.findViewById(R.id.live_image_iris_add);
        live_image_iris_reduce = live_ptz_layout.findViewById(R.id.live_image_iris_reduce);
        live_image_focus_add = live_ptz_layout.findViewById(R.id.live_image_focus_add);
        live_image_focus_reduce = live_ptz_layout.findViewById(R.id.live_image_focus_reduce);
        live_wiper = live_ptz_layout.findViewById(R.id.live_wiper);
        live_mist = live_ptz_layout.findViewById(R.id.live_mist);
        live_light = live_ptz_layout.findViewById(R.id.live_light);//灯光开关

        live_preset_rv = live_preset_layout.findViewById(R.id.live_preset_rv);
        // Portrait presets show as a three-column vertical grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3,
                GridLayoutManager.VERTICAL,false);
        live_preset_rv.setLayoutManager(layoutManager);

        live_full_ptz_preset_vp = linearLayout.findViewById(R.id.live_full_ptz_preset_vp);
        // Full-screen PTZ and preset pages are also inflated detached. Their controls are found
        // inside these views.
        live_full_ptz_layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.live_full_ptz_layout, null);
        live_full_preset_layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.live_full_preset_layout, null);
        live_full_ptz_preset_vp_ptz = linearLayout.findViewById(R.id.live_full_ptz_preset_vp_ptz);
        live_full_ptz_preset_vp_preset = linearLayout.findViewById(R.id.live_full_ptz_preset_vp_preset);
        live_full_ptz_bt_top = live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_top);
        live_full_ptz_bt_top_right = live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_top_right);
        live_full_ptz_bt_right = live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_right);
        live_full_ptz_bt_bottom_right = live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_bottom_right);
        live_full_ptz_bt_bottom = live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_bottom);
        live_full_ptz_bt_bottom_left = live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_bottom_left);
        live_full_ptz_bt_left = live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_left);
        live_full_ptz_bt_top_left = live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_top_left);
        live_full_ptz_bt_scan = live_full_ptz_layout.findViewById(R.id.live_full_ptz_bt_scan);
        live_full_image_zoom_add = live_full_ptz_layout.findViewById(R.id.live_full_image_zoom_add);
        live_full_image_zoom_reduce = live_full_ptz_layout.findViewById(R.id.live_full_image_zoom_reduce);
        live_full_image_iris_add = live_full_ptz_layout.findViewById(R.id.live_full_image_iris_add);
        live_full_image_iris_reduce = live_full_ptz_layout.findViewById(R.id.live_full_image_iris_reduce);
        live_full_image_focus_add = live_full_ptz_layout.findViewById(R.id.live_full_image_focus_add);
        live_full_image_focus_reduce = live_full_ptz_layout.findViewById(R.id.live_full_image_focus_reduce);
        live_full_preset_rv = live_full_preset_layout.findViewById(R.id.live_full_preset_rv);

        live_full_light = live_full_ptz_layout.findViewById(R.id.live_full_light);
        live_full_wiper = live_full_ptz_layout.findViewById(R.id.live_full_wiper);
        live_full_mist = live_full_ptz_layout.findViewById(R.id.live_full_mist);

        // Full-screen presets use a single vertical list, unlike the three-column portrait grid.
        live_full_preset_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

}
