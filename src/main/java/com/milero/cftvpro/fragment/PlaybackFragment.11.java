package com.milero.cftvpro.fragment;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.adapter.CloudVideoRecyclerViewAdapter;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.calendar.listeners.OnCalendarRangeChooseListener;
import com.milero.cftvpro.mvp.presenter.PlaybackFragmentPre;
import com.milero.cftvpro.mvp.view.PlaybackFragmentInterface;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.ScalePanel;
import com.milero.cftvpro.view.VideoPlaybackWindow;
import com.milero.cftvpro.view.phasedseekbar.PhasedListener;
import com.milero.cftvpro.view.phasedseekbar.PhasedSeekBar;
import java.util.ArrayList;
import java.util.List;

public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    //Information of the device that is played back
    private static List<DeviceInfo> playbackDeviceInfoList;

    private ArrayAdapter<DeviceInfo.Channels> mAdapter; //Playback channel adapter
    private Handler handler;
    private boolean isPlayBack; //Is the video playing back

    public boolean mIsLand = false;     //Is it to enter full screen mode

    private PlaybackFragmentPre mPlaybackFragmentPre;
    @BindView(R.id.playback_advance_retreat_ui)
    LinearLayout playback_advance_retreat_ui; //Pullback speed box

    //Video area
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;

    @BindView(R.id.playback_viewgroup)
    RelativeLayout playback_viewgroup;

    @BindView(R.id.playback_psb_hor)
    PhasedSeekBar playback_psb_hor; //speed seek bar

    @BindView(R.id.playback_screen_layout)
    RelativeLayout playback_screen_layout; //Split screen view

    @BindView(R.id.playback_Vertical_screen_bottom)
    HorizontalScrollView playback_Vertical_screen_bottom; //Vertical screen bottom control bar

    @BindView(R.id.playback_horizontal_screen_bottom)
    LinearLayout playback_horizontal_screen_bottom; //Horizontal screen adjustment bar

    @BindView(R.id.playback_pager_num)
    TextView playback_pager_num; //Show the number of pages

    @BindView(R.id.playback_screen)
    ImageView playback_screen; //Screen layout

    @BindView(R.id.playback_capture_and_rec)
    LinearLayout playback_capture_and_rec; //Screenshots and recordings

    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel; //Digital zoom

    @BindView(R.id.playback_land_scop_right)
    LinearLayout playback_land_scop_right; //Right side bar in full screen

    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt; //Windows adjustment panel

    @BindView(R.id.playback_qualitygroup)
    LinearLayout playback_qualitygroup; //stream selector

    @BindView(R.id.playback_full_qualitygroup)
    LinearLayout playback_full_qualitygroup; //full screen stream selector

    @BindView(R.id.playback_panorama_mode)
    ImageView playback_panorama_mode; //Full view mode selection

    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize; //synchronization

    @BindView(R.id.playback_fish)
    ImageView playback_fish; //fish eye button

    @BindView(R.id.live_fishmode)
    LinearLayout playback_fishmode; //Fisheye mode selector

    @BindView(R.id.live_panorama_mode_layout)
    RadioGroup playback_panorama_mode_layout; //Full view mode selection box

    @BindView(R.id.playback_synchronize_layout)
    LinearLayout playback_synchronize_layout; //Synchronization option box

    @BindView(R.id.playback_speed)
    ImageView playback_speed; //Speed adjustment button

    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;

    //Full screen
    @BindView(R.id.playback_land_scop_bottom)
    LinearLayout playback_land_scop_bottom; //fisheye control bar

    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt; //full screen split screen adjustment panel

    @BindView(R.id.playback_full_psb_hor)
    PhasedSeekBar playback_full_psb_hor; //full screen speed seek bar

    @BindView(R.id.playback_full_screen)
    ImageView playback_full_screen; //Full screen split screen adjustment button

    @BindView(R.id.playback_full_pager_num)
    TextView playback_full_pager_num; //Current number of pages played in full screen

    @BindView(R.id.playback_full_advance_retreat_ui)
    LinearLayout playback_full_advance_retreat_ui; //Pullback panel

    @BindView(R.id.live_full_fishmode)
    LinearLayout playback_full_fishmode; //Full-screen fisheye mode selection box

    @BindView(R.id.live_full_fishmode_h_dialog1)
    LinearLayout playback_full_fishmode_h_dialog1; //Fisheye mode 1

    @BindView(R.id.live_full_fishmode_h_dialog2)
    LinearLayout playback_full_fishmode_h_dialog2; //Fisheye mode 2

    @BindView(R.id.live_full_panorama_mode_layout)
    RadioGroup playback_full_panorama_mode_layout; //Full panorama

    @BindView(R.id.live_full_fish_layout)
    RelativeLayout playback_full_fish_layout; //Full-screen fisheye control box

    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;

    @BindView(R.id.playback_local_cloud_layout)
    LinearLayout playback_local_cloud_layout; //Local and cloud sharing

    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel; //Full-screen digital zoom

    @BindView(R.id.playback_full_panorama_mode)
    ImageView playback_full_panorama_mode; //Full panorama mode

    @BindView(R.id.playback_full_synchronize)
    ImageView playback_full_synchronize; //Synchronized full screen icon

    @BindView(R.id.playback_full_synchronize_layout)
    LinearLayout playback_full_synchronize_layout; //Synchronized Full Screen Rectangle

    private int mSelecteWindowID = 0; //Selected window index

    private boolean ShowScreenLayout = false;   //Whether the split screen frame is displayed
    private boolean isClickStream = false;      //Is the stream selector opened?

    private int mScreenMode = 1;    //Record the current split screen mode

    private boolean isClickFullScreen = false; //Current full screen
    private boolean mClickLand = true;  //Click to switch between vertical/full screen
    private boolean isShowScalePanel = false;// Digital Zoom Panel

    private boolean isOpenFish = false; // Is the fisheye mode enabled?

    private boolean isShowSynchronizeLayout = false; //Is the synchronization option box displayed
    private boolean isShowSpeedUi = false; //Is the speed box displayed

    private boolean isShowPanorama = false;//Panorama option box

    public boolean playLocalOrCloud = false; //local cloud playback
    private boolean isShowLocalCloudButten = false; //Is the local cloud visible

    private Dialog record_playback_select;  // Record playback selector
    private Dialog fishModeDialog;          //Fisheye mode selector box
    private Dialog deviceMenuListDialog;    //device tree menu

    /**
     * Vertical screen control bar
     */
    private void setOrientationPortrait(){
        // Every view call sits inside a try whose catch is empty, so any failure, for example a
        // cast or a null view, stops the rest of the layout switch silently.
        try {
            mGridViewPager.isScroll = false; //It is disabled to drag the video box up and down
            //Exit full screen
            showBottomUIMenu();
            playback_land_scop_bottom.setVisibility(View.GONE);
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.GONE);
            playback_full_fishmode.setVisibility(View.GONE);
            playback_full_fish_layout.setVisibility(View.GONE);
            full_playback_ScalePanel.setVisibility(View.INVISIBLE);
            playback_full_pager_num.setVisibility(View.GONE); //Current window display
            playback_full_advance_retreat_ui.setVisibility(View.GONE);
            playback_full_synchronize_layout.setVisibility(View.GONE);

            playback_pager_num.setVisibility(View.VISIBLE);
            playback_full_panorama_mode_layout.setVisibility(View.GONE);
            // changeStreamType is called several times below; the last call made by the panel
            // checks decides the final stream state, so it is the one that counts.
            changeStreamType(false);
            if (isShowLocalCloudButten){
                playback_local_cloud_layout.setVisibility(View.VISIBLE);
            }else {
                playback_local_cloud_layout.setVisibility(View.GONE);
            }
            if (playLocalOrCloud){
                playback_horizontal_screen_bottom.setVisibility(View.VISIBLE);
                playback_Vertical_screen_bottom.setVisibility(View.GONE);
            }else {
                playback_Vertical_screen_bottom.setVisibility(View.VISIBLE);
            }
            playback_capture_and_rec.setVisibility(View.VISIBLE);
            playback_qualitygroup.setVisibility(View.GONE);
            playback_screen_layout.setVisibility(View.VISIBLE);
            playback_ScalePanel.setVisibility(View.VISIBLE);
            playback_viewgroup.setVisibility(View.VISIBLE);
            //Set the Activity mode
            WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
            // Clearing FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS undoes the two flags set by
            // setOrientationLandScape, so the status bar returns and layout stays inside the
            // system bars.
            layoutParams.flags = layoutParams.flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(layoutParams);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // The flags are changed before the orientation request, so the window is already out
            // of full screen when it turns to portrait.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            mIsLand = false;
            mClickLand = false;
            isShowScalePanel = false;

            //Show split screen and adjust screen to currently selected
            if (ShowScreenLayout){
                playback_screen_bt.setVisibility(View.VISIBLE);
                playback_qualitygroup.setVisibility(View.GONE);
                playback_fishmode.setVisibility(View.GONE);
                playback_ScalePanel.setVisibility(View.GONE);
                playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
                playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_selected));
                changeStreamType(false);
            }else {
                playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
                playback_screen_bt.setVisibility(View.GONE);
            }

            //Panorama mode
            if (isShowPanorama){
                playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                playback_panorama_mode_layout.setVisibility(View.VISIBLE);
                playback_ScalePanel.setVisibility(View.GONE);
                // Copies the checked panorama option from the full screen group to the portrait
                // group by position, so both groups must keep the same five buttons in the same
                // order.
                for (int i = 0; i < 5; i++){
                    if (((RadioButton) playback_full_panorama_mode_layout.getChildAt(i)).isChecked()){
                        ((RadioButton) playback_panorama_mode_layout.getChildAt(i)).setChecked(true);
                    }
                }
            }else {
                playback_panorama_mode_layout.setVisibility(View.GONE);
                playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
            }

            // The selected window is looked up by child index in the grid; getChildAt returns null
            // when mSelecteWindowID is outside the current child count.
            VideoPlaybackWindow panorama_player = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            if (isClickStream == true){
                playback_qualitygroup.setVisibility(View.VISIBLE);
                playback_screen_bt.setVisibility(View.GONE);
                playback_fishmode.setVisibility(View.GONE);
                playback_ScalePanel.setVisibility(View.GONE);

                changeStreamType(true);
                playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
                playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
            }else {
                changeStreamType(false);
                playback_qualitygroup.setVisibility(View.GONE);
            }
            //Fisheye mode
            if (isOpenFish == true){
                playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                playback_fishmode.setVisibility(View.VISIBLE);
                playback_ScalePanel.setVisibility(View.GONE);
                playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
                changeStreamType(false);
            }else {
                playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
                playback_fishmode.setVisibility(View.GONE);
            }

            //Synchronization
            if (isShowSynchronizeLayout){
                playback_synchronize_layout.setVisibility(View.VISIBLE);
                playback_screen_layout.setVisibility(View.VISIBLE);
                playback_ScalePanel.setVisibility(View.INVISIBLE);
            }else {
                playback_synchronize_layout.setVisibility(View.GONE);
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync));
            }

            //Full Screen & Orientation Check Set
            isClickFullScreen = false;
            // Copies the split screen choice from the full screen group into the portrait group by
            // index; both groups need at least four RadioButton children in matching order.
            for (int i = 0; i < 4; i ++){
                if (((RadioButton) playback_full_screen_bt.getChildAt(i)).isChecked()){
                    ((RadioButton) playback_screen_bt.getChildAt(i)).setChecked(true);
                }
            }

            //Quick playback selection panel
            if (record_playback_select.isShowing()){
                Window dialogWindow = record_playback_select.getWindow();
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                Display d = getActivity().getWindowManager().getDefaultDisplay();
                if (d.getHeight() > d.getWidth()) {
                    // Portrait dialog: 4/5 of each screen side when the display already reports
                    // portrait; e.g. 1080x1920 gives 864x1536.
                    p.width = d.getWidth() * 4/5;
                    p.height = d.getHeight() * 4/5;
                }else {
                    // The display can still report landscape sizes here because the orientation
                    // request above has not taken effect yet, so the short side sets the width and
                    // three fifths of the long side sets the height; e.g. 1920x1080 gives
                    // 864x1152.
                    p.width = d.getHeight() * 4/5;
                    p.height = d.getWidth() * 3/5;
                }// Height set
                dialogWindow.setAttributes(p);
            }

            //Pullback speed regulator
            if (isShowSpeedUi){
                playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_selected));
                playback_advance_retreat_ui.setVisibility(View.VISIBLE);
                playback_screen_layout.setVisibility(View.VISIBLE);
                playback_ScalePanel.setVisibility(View.GONE);
                //Read the rate position again after a short delay
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This runnable runs after the try block has returned, so an exception
                        // here is not caught by the surrounding catch; panorama_player is not
                        // null-checked on this path, unlike the landscape path.
                        playback_psb_hor.setPosition(panorama_player.getRateUIPosition());
                        playback_full_psb_hor.setPosition(panorama_player.getRateUIPosition());
                    }
                },150);
            }else {
                playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed));
                playback_advance_retreat_ui.setVisibility(View.GONE);
            }

            //Show bottom navigation bar
            ((MainActivity) getActivity()).hideTabSlid(false);
        }catch (Exception e){
        }
    }

    /**
     * Full screen mode control bar
     */
    private void setOrientationLandScape(){
        // Same empty-catch pattern as the portrait switch: a failure partway leaves the layout
        // half switched.
        try {
            mGridViewPager.isScroll = false; //Disable dragging of the video box
            //Hide bottom navigation bar
            hideBottomUIMenu();
            if (isOpenFish){ //Fisheye Mode - X
                playback_land_scop_bottom.setVisibility(View.VISIBLE);
            }
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_full_pager_num.setVisibility(View.VISIBLE); //Current window display
            playback_land_scop_right.setVisibility(View.VISIBLE);

            playback_local_cloud_layout.setVisibility(View.GONE);
            playback_horizontal_screen_bottom.setVisibility(View.GONE);
            playback_capture_and_rec.setVisibility(View.GONE);
            playback_qualitygroup.setVisibility(View.GONE);
            playback_viewgroup.setVisibility(View.GONE);
            playback_screen_layout.setVisibility(View.GONE);
            playback_Vertical_screen_bottom.setVisibility(View.GONE);
            playback_viewgroup.setVisibility(View.GONE);
            playback_pager_num.setVisibility(View.GONE);
            playback_panorama_mode_layout.setVisibility(View.GONE);
            changeStreamType(false);
            //Set the Activity mode
            WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
            // These two flags must be cleared again in setOrientationPortrait, or the portrait
            // layout keeps drawing under the system bars.
            layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(layoutParams);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            mIsLand = true;
            mClickLand = false;
            isClickFullScreen = true;
            isShowScalePanel = false;

            //Show split screen and adjust screen to currently selected
            if (ShowScreenLayout){
                playback_full_screen_bt.setVisibility(View.VISIBLE);
                playback_full_qualitygroup.setVisibility(View.GONE);
                playback_full_fishmode.setVisibility(View.GONE);
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_selected));
                changeStreamType(false);
            }else {
                playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
                playback_full_screen_bt.setVisibility(View.GONE);
            }

            VideoPlaybackWindow panorama_player = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            //Pullback speed
            if (isShowSpeedUi){
                playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_selected));
                playback_full_advance_retreat_ui.setVisibility(View.VISIBLE);
            }else {
                playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_speed));
                playback_full_advance_retreat_ui.setVisibility(View.GONE);
            }

            //Stream selection
            if (isClickStream == true){
                playback_full_qualitygroup.setVisibility(View.VISIBLE);
                playback_full_screen_bt.setVisibility(View.GONE);
                playback_full_fishmode.setVisibility(View.GONE);
                changeStreamType(true);
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
            }else {
                changeStreamType(false);
                playback_full_qualitygroup.setVisibility(View.GONE);
            }
            //Panorama mode
            if (isShowPanorama){
                playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                playback_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                // Reverse copy of the portrait panorama choice into the full screen group; the
                // five-button order must match.
                for (int i = 0; i < 5; i++){
                    if (((RadioButton) playback_panorama_mode_layout.getChildAt(i)).isChecked()){
                        ((RadioButton) playback_full_panorama_mode_layout.getChildAt(i)).setChecked(true);
                    }
                }
            }else {
                playback_full_panorama_mode_layout.setVisibility(View.GONE);
                playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
            }

            //fisheye mode
            if (isOpenFish == true){
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                playback_full_fishmode.setVisibility(View.VISIBLE);
                playback_full_fish_layout.setVisibility(View.VISIBLE);
                playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
                playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
                // In full screen the fisheye choices are shown inline, so any open fisheye dialog
                // is closed to avoid showing both.
                if (fishModeDialog != null){ fishModeDialog.dismiss(); }
            }else {
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                playback_full_fishmode.setVisibility(View.GONE);
                playback_full_fish_layout.setVisibility(View.GONE);
                playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
                playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            }

            //Synchronization key
            if (isShowSynchronizeLayout){
                playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync_selected));
                playback_full_synchronize_layout.setVisibility(View.VISIBLE);
            }else {
                playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_sync));
                playback_full_synchronize_layout.setVisibility(View.GONE);
            }

            //Check if there is any occlusion is displayed
            if (ShowScreenLayout == false && isClickStream == false && isOpenFish == false && isShowSynchronizeLayout == false && isShowSpeedUi == false && isShowPanorama == false){
                playback_land_scop_right.setVisibility(View.VISIBLE);
            }else {
                playback_land_scop_right.setVisibility(View.GONE);
            }

            //Full Screen & Orientation Check Set
            for (int i = 0; i < 4; i ++){
                if (((RadioButton) playback_screen_bt.getChildAt(i)).isChecked()){
                    ((RadioButton) playback_full_screen_bt.getChildAt(i)).setChecked(true);
                }
            }
            // The page number set VISIBLE above is hidden again here, so full screen always ends
            // without it.
            playback_full_pager_num.setVisibility(View.GONE); //Current window display

            //Quick playback selection panel
            if (record_playback_select.isShowing()){
                Window dialogWindow = record_playback_select.getWindow();
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                Display d = getActivity().getWindowManager().getDefaultDisplay();
                // Both sides come from the display width, so the dialog is square; e.g. a 1920
                // wide display gives 1536x1536.
                p.width = d.getWidth() * 4/5;
                p.height = d.getWidth() * 4/5;
                dialogWindow.setAttributes(p);
            }
            // Only here is the selected window checked for null before its rate position is read
            // 50 ms later.
            if (panorama_player != null && isShowSpeedUi){
                //Read the rate position again after a short delay
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playback_psb_hor.setPosition(panorama_player.getRateUIPosition());
                        playback_full_psb_hor.setPosition(panorama_player.getRateUIPosition());
                    }
                },50);
            }
            if(deviceMenuListDialog != null && deviceMenuListDialog.isShowing()) {
                deviceMenuListDialog.dismiss();
            }
            //Hide Bottom Navigation Tab
            ((MainActivity)getActivity()).hideTabSlid(true);
        }catch (Exception e){
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playLocalOrCloud == false){
            // Returning from background only rebuilds the video surfaces with the saved mode and
            // page, and does not rebuild the channel list.
            if (isInBackground){
                mPlaybackFragmentPre.resetSurface(mGridViewPager, mScreenMode, mCurrentPager);
            }else {
                try{
                    mAdapter.clear();
                    // With no device list the adapter is left empty and no split screen mode is
                    // chosen.
                    if (playbackDeviceInfoList == null){ return; }
                    for (int i = 0; i < playbackDeviceInfoList.size(); i++) {
                        DeviceInfo deviceInfo = playbackDeviceInfoList.get(i);
                        // A device of type 1 is given one synthetic channel with ID 1 and status
                        // 1, replacing any existing channel list.
                        if (deviceInfo.getDeviceType() == 1) {
                            DeviceInfo.Channels channels = deviceInfo.new Channels();
                            channels.setID(1);
                            channels.setNickName(UIUtils.getString(R.string.TK_Channel));
                            channels.setStatus(1);
                            deviceInfo.setChannels(new ArrayList<>());
                            deviceInfo.getChannels().add(channels);
                        }
                        List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                        // A device with a null channel list returns from onResume, so later
                        // devices are skipped and no screen mode or playback is set.
                        if (channels == null){ return; }
                        for (int j = 0; j < channels.size(); j++) {
                            mAdapter.add(channels.get(j));
                        }
                    }
                    // Playback starts after the adapter is filled, so it can use the channels just
                    // added.
                    if (isAlarmPBVideo || isPlayBack){ //Start Recorded Playback
                        startLocalRecordPlay();
                    }

                    int size = playbackDeviceInfoList.size();
                    // With zero devices, mode 1 is reapplied directly; any other mode falls back
                    // to the second split screen button.
                    if (size == 0){
                        if (mScreenMode == 1){
                            mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 1, mSelecteWindowID);
                        }else {
                            ((RadioButton) playback_screen_bt.getChildAt(1)).setChecked(true);
                        }
                    }else if (CommUtils.getInstant().getGoVideoViewByPreview()){
                        // Coming from preview, one device selects the first split screen button
                        // and more than one selects the second; case 0 cannot be reached here
                        // because size 0 was handled above.
                        switch (size) {
                            case 1:
                            case 0:
                                ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                                break;
                            default:
                                if (size > 1){
                                    ((RadioButton) playback_screen_bt.getChildAt(1)).setChecked(true);
                                }
                                break;
                        }
                    }else {
                        ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else { //local and cloud sharing
            // In local cloud mode playback restarts only after a return from background; a first
            // resume does nothing here.
            if (isInBackground){ //Returned from Background
                startCloudRecordPlay();
            }
        }
    }
}
