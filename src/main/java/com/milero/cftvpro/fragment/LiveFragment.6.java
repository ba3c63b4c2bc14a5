package com.milero.cftvpro.fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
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
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.adapter.FullRecyclerViewAdapter;
import com.milero.cftvpro.adapter.RecyclerViewAdapter;
import com.milero.cftvpro.manager.SunellSensorManager;
import com.milero.cftvpro.mvp.view.LiveFragmentInterface;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.MarqueeMustView;
import com.milero.cftvpro.view.VideoPlayWindow;

public class LiveFragment extends Fragment
        implements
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
        View.OnTouchListener,
        ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener,
        PresetListener {
    private LinearLayout  live_land_scop_bottom,live_capture_and_rec,live_land_scop_right,full_favorites_layout;
    private TextView live_pager_num,live_full_pager_num;
    private TextView live_full_qualityMobile,live_full_qualityHD,live_full_qualityFluency,live_full_real_time_mode,live_full_smoooth_mode,live_qualityFluency,live_qualityHD,live_real_time_mode,live_smoooth_mode,live_full_customer,live_customer;
    private ImageView live_play_mode,live_full_play_mode,live_screen,live_full_fish,live_full_screen,live_full_add_favorites,live_fish,live_full_alarm,live_alarm,live_device_intercom,live_full_device_intercom,
                        live_full_panorama_mode,live_panorama_mode;
    private RadioGroup live_screen_bt, live_full_screen_bt, live_full_panorama_mode_layout,live_panorama_mode_layout;
    private ImageView player_landscape_screen;
    private LinearLayout live_alarm_group, live_qualitygroup, live_full_qualitygroup, live_full_fishmode, live_full_fishmode_h_dialog1, live_full_fishmode_h_dialog2,live_ptz_camera_layout,live_fishmode,live_full_alarm_group;
    private RelativeLayout live_screen_layout ,live_full_fish_layout,live_full_ptz_camera_layout;
    private HorizontalScrollView live_Vertical_screen_bottom;
    private Dialog fishModeDialog,favoritesDialog,deviceMenuListDialog;
    private DraggableGridViewPager mDraggableGridViewPager;
    private boolean ShowScreenLayout = false,isptzOpen = false ,isClickStream = false;
    public boolean mIsLand = false;
    private boolean mClickLand = true, isShow = false, isOpenFish = false, isShowFavorites = false ,isClikAlarmBt = false,isShowPanorama = false,isShowPlayMode = false,isSelecte=false,isOpenIntercom = false,isShow1 = false;
    private MarqueeMustView live_full_add_favorites_tv;
    private int  m_num;

    /**
     * Rebuilds the whole landscape toolbar from the state flags, so the flags, not current view
     * visibility, are the source of truth. Every view is set explicitly each time, and calling
     * order between branches matters because later blocks overwrite earlier ones.
     */
    private void setOrientationLandScape() {
        try {
            player_landscape_screen.setVisibility(View.VISIBLE);
            hideBottomUIMenu();
            mDraggableGridViewPager.isScroll = false;
            // The bottom landscape bar is only needed for PTZ or fish-eye controls; it is never
            // hidden here, only in setOrientationPortrait.
            if (isptzOpen || isOpenFish){
                live_land_scop_bottom.setVisibility(View.VISIBLE);
            }
            live_full_screen_bt.setVisibility(View.GONE);
            live_full_qualitygroup.setVisibility(View.GONE);
            live_land_scop_right.setVisibility(View.VISIBLE);
            if (favoritesDialog!=null && favoritesDialog.isShowing()){
                favoritesDialog.dismiss();
            }
            live_capture_and_rec.setVisibility(View.GONE);
            live_Vertical_screen_bottom.setVisibility(View.GONE);
            live_screen_layout.setVisibility(View.GONE);
            live_qualitygroup.setVisibility(View.GONE);
            live_pager_num.setVisibility(View.GONE);
            live_panorama_mode_layout.setVisibility(View.GONE);
            live_ptz_camera_layout.setVisibility(View.GONE);
            live_full_pager_num.setVisibility(View.VISIBLE);
            // Fullscreen is set by editing the window attributes and then LAYOUT_NO_LIMITS is
            // added, letting the video draw under the system bars. setOrientationPortrait clears
            // both flags in the same order.
            WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(attributes);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mIsLand = true;
            mClickLand = false;
            isShow = false;
            if (ShowScreenLayout){
                live_full_screen_bt.setVisibility(View.VISIBLE);
                live_full_qualitygroup.setVisibility(View.GONE);
                live_full_fishmode.setVisibility(View.GONE);
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_selected));
                changeStreamType(false);
            }else {
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
                live_full_screen_bt.setVisibility(View.GONE);
            }
            if (isShowFavorites){
                live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fav_selected));
            }else {
                live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fav));
            }
            // The stream-quality panel only opens when quality was picked and isShow1 is false,
            // because isShow1 marks the play-mode variant that shares live_full_qualitygroup
            // below. Both branches write the same group, so the later play-mode block wins if both
            // flags are set.
            if (isClickStream&&!isShow1){
                live_full_qualitygroup.setVisibility(View.VISIBLE);
                live_full_screen_bt.setVisibility(View.GONE);
                live_full_fishmode.setVisibility(View.GONE);
                changeStreamType(true);
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
                live_full_qualityHD.setVisibility(View.VISIBLE);
                live_full_qualityFluency.setVisibility(View.VISIBLE);
                // The custom quality option is hidden only when the app name string equals this
                // exact value; any other build shows it.
                if (UIUtils.getString(R.string.app_name).equals("Sample Guard Video Pro")){
                    live_full_customer.setVisibility(View.GONE);
                }else {
                    live_full_customer.setVisibility(View.VISIBLE);
                }

                live_full_real_time_mode.setVisibility(View.GONE);
                live_full_smoooth_mode.setVisibility(View.GONE);
                live_land_scop_right.setVisibility(View.GONE);
            }else {
                changeStreamType(false);
                live_full_qualitygroup.setVisibility(View.GONE);
            }
            // Reuses live_full_qualitygroup with the quality options hidden and the
            // real-time/smooth options shown. Its else branch hides the group again, so the group
            // hidden here also hides a quality panel just opened above whenever play mode is off.
            if (isShowPlayMode&&isShow1){
                live_full_qualitygroup.setVisibility(View.VISIBLE);
                live_full_qualityHD.setVisibility(View.GONE);
                live_full_qualityFluency.setVisibility(View.GONE);
                live_full_qualityMobile.setVisibility(View.GONE);
                live_full_customer.setVisibility(View.GONE);
                live_full_real_time_mode.setVisibility(View.VISIBLE);
                live_full_smoooth_mode.setVisibility(View.VISIBLE);
                live_land_scop_right.setVisibility(View.GONE);
                live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth_selected));
            }else {
                live_full_qualitygroup.setVisibility(View.GONE);
                live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
            }
            if (isOpenFish){
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                live_full_fishmode.setVisibility(View.VISIBLE);
                live_full_fish_layout.setVisibility(View.VISIBLE);
                live_full_fishmode_h_dialog1.setVisibility(View.GONE);
                live_full_fishmode_h_dialog2.setVisibility(View.GONE);
                // The fish-eye options are shown inline in landscape, so the separate fish-eye
                // dialog is closed to avoid two copies of the same controls.
                if (fishModeDialog!=null){
                    fishModeDialog.dismiss();
                }
            }else {
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                live_full_fishmode.setVisibility(View.GONE);
                live_full_fish_layout.setVisibility(View.GONE);
                live_full_fishmode_h_dialog1.setVisibility(View.GONE);
                live_full_fishmode_h_dialog2.setVisibility(View.GONE);
            }

            if (isShowPanorama){
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                // carry the portrait panorama selection over to the full-screen group
                for (int i = 0; i<6;i++){
                    // Copies only a checked button; if none is checked in portrait, the
                    // full-screen group keeps its previous check instead of clearing it.
                    if (((RadioButton) live_panorama_mode_layout.getChildAt(i)).isChecked()){
                        ((RadioButton) live_full_panorama_mode_layout.getChildAt(i)).setChecked(true);
                    }
                }
            }else {
                live_full_panorama_mode_layout.setVisibility(View.GONE);
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
            }
            if (isptzOpen){
                live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
            }else {
                live_full_ptz_camera_layout.setVisibility(View.GONE);
            }

            if (isOpenIntercom){
                live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_mic_selected_2x));
            }else {
                live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_mic_2x));
            }
            // The right-side toolbar is shown only when no landscape panel is open, since those
            // panels take its place. Intercom and favorites do not count as panels here.
            if (!ShowScreenLayout&&!isClickStream&&!isOpenFish&&!isClikAlarmBt&&!isShowPanorama&&!isShowPlayMode&&!isptzOpen){
                live_land_scop_right.setVisibility(View.VISIBLE);
            }else {
                live_land_scop_right.setVisibility(View.GONE);
            }
            if (isClikAlarmBt){
                live_full_alarm_group.setVisibility(View.VISIBLE);
                live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_selected));
            }else {
                live_full_alarm_group.setVisibility(View.GONE);
                live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
            }
            // carry the portrait screen-split selection over to the full-screen group
            for (int i=0;i<6;i++){
                // Assumes both radio groups have at least 6 children that are all RadioButtons;
                // fewer children or another view type throws here, and the catch below silently
                // skips every step that follows.
                if (((RadioButton)live_screen_bt.getChildAt(i)).isChecked()){
                    ((RadioButton)live_full_screen_bt.getChildAt(i)).setChecked(true);
                }
            }

            if (isSelecte){
                // m_num is shifted by 6 on entering landscape and back by 6 in
                // setOrientationPortrait, so portrait and full-screen copies of the same text item
                // sit 6 indices apart. Each call moves it again, so calling this twice without a
                // portrait switch in between leaves it 12 off.
                setTextViewColor(m_num+=6,true);
            }
            // Runs after all visibility changes so the auto-hide timer starts on the final
            // landscape layout.
            delayedHideMenu();
            ((MainActivity) getActivity()).hideTabSlid(true);
            // A device menu dialog left open would sit over the full-screen video, so it is
            // dismissed on entering landscape.
            if (deviceMenuListDialog!=null && deviceMenuListDialog.isShowing()){
                deviceMenuListDialog.dismiss();
            }
        } catch (Exception e) {}
    }

    /**
     * Portrait counterpart of setOrientationLandScape: it resets the landscape-only views,
     * restores window flags and orientation, then re-derives the portrait toolbar from the same
     * state flags.
     */
    private void setOrientationPortrait() {
        try {
            showBottomUIMenu();
            player_landscape_screen.setVisibility(View.GONE);
            mDraggableGridViewPager.isScroll = false;
            live_land_scop_bottom.setVisibility(View.GONE);
            live_full_screen_bt.setVisibility(View.GONE);
            live_full_qualitygroup.setVisibility(View.GONE);
            live_land_scop_right.setVisibility(View.GONE);
            live_full_fishmode.setVisibility(View.GONE);
            live_full_fish_layout.setVisibility(View.GONE);
            live_full_alarm_group.setVisibility(View.GONE);
            // Favorites selection does not survive a return to portrait; its full-screen panel is
            // closed and the label goes back to white (-1 is 0xFFFFFFFF).
            isShowFavorites = false;
            live_full_add_favorites_tv.setTextColor(-1);
            full_favorites_layout.setVisibility(View.GONE);
            live_full_pager_num.setVisibility(View.GONE);
            live_pager_num.setVisibility(View.VISIBLE);
            live_full_panorama_mode_layout.setVisibility(View.GONE);
            live_full_ptz_camera_layout.setVisibility(View.GONE);
            changeStreamType(false);
            live_capture_and_rec.setVisibility(View.VISIBLE);
            live_Vertical_screen_bottom.setVisibility(View.VISIBLE);
            live_screen_layout.setVisibility(View.VISIBLE);
            // Reverses both window flags set in landscape; leaving LAYOUT_NO_LIMITS set would keep
            // content under the status bar in portrait.
            WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(attributes);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, which forces the activity back to
            // portrait.
            getActivity().setRequestedOrientation(1);
            mIsLand = false;
            mClickLand = false;
            isShow = false;
            if (ShowScreenLayout){
                live_screen_bt.setVisibility(View.VISIBLE);
                live_qualitygroup.setVisibility(View.GONE);
                live_fishmode.setVisibility(View.GONE);
                live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_selected));
                changeStreamType(false);
                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
            }else {
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
                live_screen_bt.setVisibility(View.GONE);
            }
            if (isShowPanorama){
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                live_panorama_mode_layout.setVisibility(View.VISIBLE);
                // carry the full-screen panorama selection back to the portrait group
                for (int i = 0; i<6;i++){
                    if (((RadioButton) live_full_panorama_mode_layout.getChildAt(i)).isChecked()){
                        ((RadioButton) live_panorama_mode_layout.getChildAt(i)).setChecked(true);
                    }
                }
            }else {
                live_panorama_mode_layout.setVisibility(View.GONE);
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
            }
            if (isClickStream){
                live_qualitygroup.setVisibility(View.VISIBLE);
                live_screen_bt.setVisibility(View.GONE);
                live_fishmode.setVisibility(View.GONE);
                changeStreamType(true);
                live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
                live_qualityHD.setVisibility(View.VISIBLE);
                live_qualityFluency.setVisibility(View.VISIBLE);
                if (UIUtils.getString(R.string.app_name).equals("Sample Guard Video Pro")){
                    live_customer.setVisibility(View.GONE);
                }else {
                    live_customer.setVisibility(View.VISIBLE);
                }
                live_real_time_mode.setVisibility(View.GONE);
                live_smoooth_mode.setVisibility(View.GONE);
            }else if (!isClickStream&&!isShowPlayMode){
                changeStreamType(false);
                live_qualitygroup.setVisibility(View.GONE);
            }
            if (isShowPlayMode&&isShow1){
                live_qualitygroup.setVisibility(View.VISIBLE);
                live_qualityHD.setVisibility(View.GONE);
                live_qualityFluency.setVisibility(View.GONE);
                live_customer.setVisibility(View.GONE);
                live_real_time_mode.setVisibility(View.VISIBLE);
                live_smoooth_mode.setVisibility(View.VISIBLE);
                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth_selected));
                changeStreamType(false);
            }else if (!isClickStream&&!isShowPlayMode){
                live_qualitygroup.setVisibility(View.GONE);
                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
            }
            if (isOpenFish){
                live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                live_fishmode.setVisibility(View.VISIBLE);
                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
                changeStreamType(false);
                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
            }else {
                live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
                live_fishmode.setVisibility(View.GONE);
            }
            // With no portrait panel open, the capture and PTZ rows switch to their four-slot
            // weights and the screen layout is hidden; any open panel switches to three-slot
            // weights so the panel row fits.
            if (!isOpenFish&&!isClickStream&&!ShowScreenLayout&&!isClikAlarmBt&&!isShowPanorama&&!isShowPlayMode){
                captureAndRecLayoutWeightFour();
                pztLayouWeightFour();
                Log.e("ContentValues", "setOrientationPortrait2: "+UIUtils.px2dp(live_capture_and_rec.getMeasuredHeight()));
                live_screen_layout.setVisibility(View.GONE);
            }else {
                captureAndRecLayoutWeightThree();
                pztLayouWeightThree();
                live_screen_layout.setVisibility(View.VISIBLE);
            }
            if (isClikAlarmBt){
                live_alarm_group.setVisibility(View.VISIBLE);
                live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_selected));
            }else {
                live_alarm_group.setVisibility(View.GONE);
                live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_2x));
            }
            // PTZ controls and the capture/record row take the same slot, so exactly one is
            // visible.
            if (isptzOpen){
                live_ptz_camera_layout.setVisibility(View.VISIBLE);
                live_capture_and_rec.setVisibility(View.GONE);
            }else {
                live_ptz_camera_layout.setVisibility(View.GONE);
                live_capture_and_rec.setVisibility(View.VISIBLE);
            }

            if (isOpenIntercom){
                live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_mic_selected_2x));
            }else {
                live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_mic_2x));
            }
            // carry the full-screen screen-split selection back to the portrait group
            for (int i=0;i<6;i++){
                // Same 6-child RadioButton assumption as the landscape copy. An exception here is
                // swallowed, so the isSelecte recolouring and hideTabSlid(false) are then skipped.
                if (((RadioButton)live_full_screen_bt.getChildAt(i)).isChecked()){
                    ((RadioButton)live_screen_bt.getChildAt(i)).setChecked(true);
                }
            }
            if (isSelecte){
                // Undoes the +6 from setOrientationLandScape; it must pair one-to-one with that
                // call or the highlighted index drifts by 6 per unmatched switch.
                setTextViewColor(m_num-=6,true);
            }
            ((MainActivity) getActivity()).hideTabSlid(false);
        } catch (Exception e) {}
    }
}
