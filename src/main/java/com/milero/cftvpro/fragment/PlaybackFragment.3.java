package com.milero.cftvpro.fragment;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.milero.cftvpro.R;
import com.milero.cftvpro.adapter.CloudVideoRecyclerViewAdapter;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.DeviceVersionSuppor;
import com.milero.cftvpro.calendar.listeners.OnCalendarRangeChooseListener;
import com.milero.cftvpro.mvp.presenter.PlaybackFragmentPre;
import com.milero.cftvpro.mvp.view.PlaybackFragmentInterface;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.MarqueeMustView;
import com.milero.cftvpro.view.ScalePanel;
import com.milero.cftvpro.view.VideoPlaybackWindow;
import com.milero.cftvpro.view.WaitDialog;
import com.milero.cftvpro.view.phasedseekbar.PhasedListener;
import com.milero.cftvpro.view.phasedseekbar.PhasedSeekBar;
import com.milero.cftvpro.view.phasedseekbar.SimplePhasedAdapter;

public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {
    @BindView(R.id.playback_asynchronous_play)
    TextView playback_asynchronous_play;
    @BindView(R.id.playback_audio_open_tv)
    MarqueeMustView playback_audio_open_tv;
    @BindView(R.id.playback_cloud)
    TextView playback_cloud;
    @BindView(R.id.playback_date_tv)
    MarqueeMustView playback_date_tv;
    @BindView(R.id.playback_device_menu_list_tv)
    MarqueeMustView playback_device_menu_list_tv;
    @BindView(R.id.playback_down_tv)
    MarqueeMustView playback_down_tv;
    @BindView(R.id.playback_fish_tv)
    MarqueeMustView playback_fish_tv;
    @BindView(R.id.playback_frame_play_tv)
    MarqueeMustView playback_frame_play_tv;
    @BindView(R.id.playback_full_asynchronous_play)
    TextView playback_full_asynchronous_play;
    @BindView(R.id.playback_full_audio_open_tv)
    MarqueeMustView playback_full_audio_open_tv;
    @BindView(R.id.playback_full_date_tv)
    MarqueeMustView playback_full_date_tv;
    @BindView(R.id.playback_full_device_menu_list_tv)
    MarqueeMustView playback_full_device_menu_list_tv;
    @BindView(R.id.playback_full_down_tv)
    MarqueeMustView playback_full_down_tv;
    @BindView(R.id.playback_full_fish_tv)
    MarqueeMustView playback_full_fish_tv;
    @BindView(R.id.playback_full_frame_play_tv)
    MarqueeMustView playback_full_frame_play_tv;
    @BindView(R.id.playback_full_fullscreen_tv)
    MarqueeMustView playback_full_fullscreen_tv;
    @BindView(R.id.playback_full_pager_num)
    TextView playback_full_pager_num;
    @BindView(R.id.playback_full_panorama_mode_tv)
    MarqueeMustView playback_full_panorama_mode_tv;
    @BindView(R.id.live_full_panorama_mode_view_gravity)
    RadioButton playback_full_panorama_mode_view_gravity;
    @BindView(R.id.live_full_panorama_mode_view_vr)
    RadioButton playback_full_panorama_mode_view_vr;
    @BindView(R.id.playback_full_play_tv)
    MarqueeMustView playback_full_play_tv;
    @BindView(R.id.playback_full_psb_hor)
    PhasedSeekBar playback_full_psb_hor;
    @BindView(R.id.live_full_qualityFluency)
    TextView playback_full_qualityFluency;
    @BindView(R.id.live_full_qualityHD)
    TextView playback_full_qualityHD;
    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;
    @BindView(R.id.playback_full_screen_tv)
    MarqueeMustView playback_full_screen_tv;
    @BindView(R.id.playback_full_speed_tv)
    MarqueeMustView playback_full_speed_tv;
    @BindView(R.id.playback_full_stream_tv)
    MarqueeMustView playback_full_stream_tv;
    @BindView(R.id.playback_full_synchronize_bt_layout)
    LinearLayout playback_full_synchronize_bt_layout;
    @BindView(R.id.playback_full_synchronize_play)
    TextView playback_full_synchronize_play;
    @BindView(R.id.playback_full_synchronize_tv)
    MarqueeMustView playback_full_synchronize_tv;
    @BindView(R.id.playback_full_time_tv)
    MarqueeMustView playback_full_time_tv;
    @BindView(R.id.playback_fullscreen_tv)
    MarqueeMustView playback_fullscreen_tv;
    @BindView(R.id.playback_local)
    TextView playback_local;
    @BindView(R.id.playback_pager_num)
    TextView playback_pager_num;
    @BindView(R.id.playback_panorama_mode_tv)
    MarqueeMustView playback_panorama_mode_tv;
    @BindView(R.id.live_panorama_mode_view_gravity)
    RadioButton playback_panorama_mode_view_gravity;
    @BindView(R.id.live_panorama_mode_view_vr)
    RadioButton playback_panorama_mode_view_vr;
    @BindView(R.id.playback_psb_hor)
    PhasedSeekBar playback_psb_hor;
    @BindView(R.id.playback_qualityFluency)
    TextView playback_qualityFluency;
    @BindView(R.id.playback_qualityHD)
    TextView playback_qualityHD;
    @BindView(R.id.playback_qualityMobile)
    TextView playback_qualityMobile;
    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;
    @BindView(R.id.playback_screen_tv)
    MarqueeMustView playback_screen_tv;
    @BindView(R.id.playback_seelecte_time_tv)
    MarqueeMustView playback_seelecte_time_tv;
    @BindView(R.id.playback_speed_tv)
    MarqueeMustView playback_speed_tv;
    @BindView(R.id.playback_stream_tv)
    MarqueeMustView playback_stream_tv;
    private com.milero.cftvpro.view.WaitDialog m_WaitDialog;

    /**
     * Must run after the views are bound, since every field here is a bound view. Both pager
     * labels start at "1/1" to match the single window that initData adds.
     */
    private void initView() {
        playback_pager_num.setText("1/1");
        playback_full_pager_num.setText("1/1");
        ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
        // One branded build always plays synchronously and offers the 9/16 split layouts
        if (UIUtils.getString(R.string.app_name).equals("Acme Guard Video Monitor")) {
            this.isSynchronize = true;
            playback_screen_bt.getChildAt(2).setVisibility(View.VISIBLE);
            playback_screen_bt.getChildAt(3).setVisibility(View.VISIBLE);
            playback_full_screen_bt.getChildAt(2).setVisibility(View.VISIBLE);
            playback_full_screen_bt.getChildAt(3).setVisibility(View.VISIBLE);
            playback_synchronize_bt_layout.setVisibility(View.GONE);
            playback_full_synchronize_bt_layout.setVisibility(View.GONE);
        }
        playback_qualityHD.setText(UIUtils.getString(R.string.TK_HighDefinition));
        // The asynchronous view gets the Sync label and the synchronize view gets the Async label;
        // each control is labelled with the mode it switches to.
        playback_asynchronous_play.setText(UIUtils.getString(R.string.TK_Sync));
        playback_full_asynchronous_play.setText(UIUtils.getString(R.string.TK_Sync));
        playback_synchronize_play.setText(UIUtils.getString(R.string.TK_Async));
        playback_full_synchronize_play.setText(UIUtils.getString(R.string.TK_Async));
        playback_qualityFluency.setText(UIUtils.getString(R.string.TK_Fluency));
        playback_qualityMobile.setText(UIUtils.getString(R.string.TK_Stream3));
        m_WaitDialog = new com.milero.cftvpro.view.WaitDialog(getActivity(), R.string.TK_Querying);
        playback_screen_tv.setText(UIUtils.getString(R.string.TK_ScreenSwitch));
        playback_stream_tv.setText(UIUtils.getString(R.string.TK_BitstreamBtn));
        playback_date_tv.setText(UIUtils.getString(R.string.TK_Calendar));
        playback_seelecte_time_tv.setText(UIUtils.getString(R.string.TK_TimeSelect));
        playback_synchronize_tv.setText(UIUtils.getString(R.string.TK_SyncAsyncPlay));
        playback_speed_tv.setText(UIUtils.getString(R.string.TK_DoubleSpeed));
        playback_panorama_mode_tv.setText(UIUtils.getString(R.string.TK_PanoramicFishEye));
        playback_fish_tv.setText(UIUtils.getString(R.string.TK_FishEye));
        playback_audio_open_tv.setText(UIUtils.getString(R.string.TK_Audio));
        playback_down_tv.setText(UIUtils.getString(R.string.TK_VideoDownload));
        playback_full_down_tv.setText(UIUtils.getString(R.string.TK_VideoDownload));
        playback_fullscreen_tv.setText(UIUtils.getString(R.string.TK_FullScreen));
        playback_full_screen_tv.setText(UIUtils.getString(R.string.TK_ScreenSwitch));
        playback_full_stream_tv.setText(UIUtils.getString(R.string.TK_BitstreamBtn));
        playback_full_play_tv.setText(UIUtils.getString(R.string.TK_PausePlay));
        playback_full_date_tv.setText(UIUtils.getString(R.string.TK_Calendar));
        playback_full_time_tv.setText(UIUtils.getString(R.string.TK_TimeSelect));
        playback_full_synchronize_tv.setText(UIUtils.getString(R.string.TK_SyncAsyncPlay));
        playback_full_speed_tv.setText(UIUtils.getString(R.string.TK_DoubleSpeed));
        playback_full_panorama_mode_tv.setText(UIUtils.getString(R.string.TK_PanoramicFishEye));
        playback_full_fish_tv.setText(UIUtils.getString(R.string.TK_FishEye));
        playback_full_audio_open_tv.setText(UIUtils.getString(R.string.TK_Audio));
        playback_full_fullscreen_tv.setText(UIUtils.getString(R.string.TK_VerticalScreen));
        playback_device_menu_list_tv.setText(UIUtils.getString(R.string.TK_DeviceConfigure));
        playback_full_qualityHD.setText(UIUtils.getString(R.string.TK_HighDefinition));
        playback_full_qualityFluency.setText(UIUtils.getString(R.string.TK_Fluency));
        // Both speed bars use the same two-phase adapter and start at position 0, so the normal
        // and full-screen bars agree at start.
        playback_psb_hor.setAdapter(new SimplePhasedAdapter(this.getResources(), new int[]{R.drawable.toolbar_seep_1_selector, R.drawable.toolbar_seep_2_selector}));
        playback_psb_hor.setListener(this);
        playback_psb_hor.setPosition(0);
        playback_full_psb_hor.setAdapter(new SimplePhasedAdapter(this.getResources(), new int[]{R.drawable.toolbar_seep_1_selector, R.drawable.toolbar_seep_2_selector}));
        playback_full_psb_hor.setListener(this);
        playback_full_psb_hor.setPosition(0);
        // tvList holds only the labels of the controls that can be disabled, in matching normal
        // and full-screen order; the date, audio and download labels are not in it.
        tvList.add(playback_screen_tv);
        tvList.add(playback_stream_tv);
        tvList.add(playback_synchronize_tv);
        tvList.add(playback_speed_tv);
        tvList.add(playback_panorama_mode_tv);
        tvList.add(playback_fish_tv);
        tvList.add(playback_full_screen_tv);
        tvList.add(playback_full_stream_tv);
        tvList.add(playback_full_synchronize_tv);
        tvList.add(playback_full_speed_tv);
        tvList.add(playback_full_panorama_mode_tv);
        tvList.add(playback_full_fish_tv);
        // The text labels are shown when the preference is missing, because the default is true.
        // When it is false they keep whatever visibility the layout gives them.
        SharedPreferences sharedPreferences = MyApplication.getContext().getSharedPreferences("ShowText", MyApplication.getContext().MODE_PRIVATE);
        boolean isShowText = sharedPreferences.getBoolean("isShowText", true);
        if (isShowText) {
            playback_screen_tv.setVisibility(View.VISIBLE);
            playback_stream_tv.setVisibility(View.VISIBLE);
            playback_synchronize_tv.setVisibility(View.VISIBLE);
            playback_speed_tv.setVisibility(View.VISIBLE);
            playback_panorama_mode_tv.setVisibility(View.VISIBLE);
            playback_fish_tv.setVisibility(View.VISIBLE);
            playback_date_tv.setVisibility(View.VISIBLE);
            playback_seelecte_time_tv.setVisibility(View.VISIBLE);
            playback_audio_open_tv.setVisibility(View.VISIBLE);
            playback_fullscreen_tv.setVisibility(View.VISIBLE);
            playback_device_menu_list_tv.setVisibility(View.VISIBLE);
            playback_frame_play_tv.setVisibility(View.VISIBLE);
            playback_down_tv.setVisibility(View.VISIBLE);
            // full model
            playback_full_down_tv.setVisibility(View.VISIBLE);
            playback_full_screen_tv.setVisibility(View.VISIBLE);
            playback_full_stream_tv.setVisibility(View.VISIBLE);
            playback_full_synchronize_tv.setVisibility(View.VISIBLE);
            playback_full_speed_tv.setVisibility(View.VISIBLE);
            playback_full_panorama_mode_tv.setVisibility(View.VISIBLE);
            playback_full_fish_tv.setVisibility(View.VISIBLE);
            playback_full_play_tv.setVisibility(View.VISIBLE);
            playback_full_date_tv.setVisibility(View.VISIBLE);
            playback_full_time_tv.setVisibility(View.VISIBLE);
            playback_full_audio_open_tv.setVisibility(View.VISIBLE);
            playback_full_fullscreen_tv.setVisibility(View.VISIBLE);
            playback_full_device_menu_list_tv.setVisibility(View.VISIBLE);
            playback_full_frame_play_tv.setVisibility(View.VISIBLE);
        }
        // The panorama view-mode buttons start hidden in both layouts.
        playback_panorama_mode_view_vr.setVisibility(View.GONE);
        playback_panorama_mode_view_gravity.setVisibility(View.GONE);
        playback_full_panorama_mode_view_vr.setVisibility(View.GONE);
        playback_full_panorama_mode_view_gravity.setVisibility(View.GONE);
        playback_frame_play_tv.setText(UIUtils.getString(R.string.TK_FramePlay));
        playback_full_frame_play_tv.setText(UIUtils.getString(R.string.TK_FramePlay));
        playback_local.setText(UIUtils.getString(R.string.TK_LocalVideo));
        playback_cloud.setText(UIUtils.getString(R.string.TK_CloudVideo));
    }

    /**
     * Builds the dialog once and reuses it on later calls; only show runs each time. Both option
     * rows send their clicks to this fragment's onClick.
     */
    private void initFishDialog() {
        if (fishModeDialog == null) {
            fishModeDialog = new Dialog(getActivity(), R.style.fishDialogStyle);

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.fishmode_dialog, null);

            playback_fishmode_h_dialog1 = (LinearLayout) view.findViewById(R.id.live_fishmode_h_dialog1);
            dialog_fishmode_h = playback_fishmode_h_dialog1.findViewById(R.id.dialog_fishmode_h);
            dialog_fishmode_column = playback_fishmode_h_dialog1.findViewById(R.id.dialog_fishmode_column);
            dialog_fishmode_180 = playback_fishmode_h_dialog1.findViewById(R.id.dialog_fishmode_180);
            dialog_fishmode_90 = playback_fishmode_h_dialog1.findViewById(R.id.dialog_fishmode_90);

            playback_fishmode_h_dialog2 = (LinearLayout) view.findViewById(R.id.live_fishmode_h_dialog2);
            dialog2_fishmode_h = playback_fishmode_h_dialog2.findViewById(R.id.dialog2_fishmode_h);
            dialog2_fishmode_panorama = playback_fishmode_h_dialog2.findViewById(R.id.dialog2_fishmode_panorama);

            dialog_fishmode_h.setOnClickListener(this);
            dialog_fishmode_column.setOnClickListener(this);
            dialog_fishmode_180.setOnClickListener(this);
            dialog_fishmode_90.setOnClickListener(this);
            dialog2_fishmode_h.setOnClickListener(this);
            dialog2_fishmode_panorama.setOnClickListener(this);

            fishModeDialog.setContentView(view);

            Window dialogWindow = fishModeDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            // The dialog spans the full display width, is 120 dp tall and is pinned to the bottom
            // of the screen.
            lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            lp.height = UIUtils.dip2px(120);
            dialogWindow.setAttributes(lp);

            fishModeDialog.setCancelable(true);
        }

        fishModeDialog.show();
    }

    /**
     * The anonymous Handler uses the constructor without a Looper, so it is bound to the Looper of
     * the thread that calls this method. Playback windows post double-click (2) and time (100)
     * messages to it.
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    switch (msg.what) {
                        // double click on a playback window: toggle single-window layout
                        case 2:
                            // Double click only changes the layout when playLocalOrCloud is false;
                            // in the other mode the message is ignored.
                            if (!playLocalOrCloud) {
                                isDoubleClick = true;
                                VideoPlaybackWindow v = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                                if (v != null) {
                                    if (v.getDeviceInfo() == null) {
                                        return;
                                    }
                                    // Status 11 leaves the layout untouched and clears
                                    // isDoubleClick again, whereas an empty window returns above
                                    // without clearing it.
                                    if (v.getVideoStatus() == 11) {
                                        isDoubleClick = false;
                                        return;
                                    }
                                    isShowScalePanel = true;
                                    // Toggle between one window and the previous layout. From 1
                                    // the saved mode is restored and 1 is remembered; from any
                                    // other mode the current mode is saved and 1 is set, so two
                                    // double clicks return to where they started, e.g. 4 to 1 to
                                    // 4.
                                    if (mScreenMode == 1) {
                                        mScreenMode = mLastScreenMode;
                                        mLastScreenMode = 1;

                                        // Radio children 0 to 3 stand for 1, 4, 9 and 16 windows;
                                        // both the normal and full-screen groups are set so they
                                        // stay in step. A saved mode outside 4, 9 or 16 checks no
                                        // button.
                                        if (mScreenMode == 4) {
                                            ((RadioButton) playback_full_screen_bt.getChildAt(1)).setChecked(true);
                                            ((RadioButton) playback_screen_bt.getChildAt(1)).setChecked(true);
                                        } else if (mScreenMode == 9) {
                                            ((RadioButton) playback_full_screen_bt.getChildAt(2)).setChecked(true);
                                            ((RadioButton) playback_screen_bt.getChildAt(2)).setChecked(true);
                                        } else if (mScreenMode == 16) {
                                            ((RadioButton) playback_full_screen_bt.getChildAt(3)).setChecked(true);
                                            ((RadioButton) playback_screen_bt.getChildAt(3)).setChecked(true);
                                        }
                                    } else {
                                        // The mode is copied before checking button 0, because the
                                        // checked-change listener may rewrite mScreenMode; the
                                        // copy keeps the mode that was shown before the switch.
                                        int temp = mScreenMode;
                                        ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
                                        ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                                        mLastScreenMode = temp;
                                        mScreenMode = 1;
                                    }
                                    // The presenter receives both modes and the selected window
                                    // after they are updated, so it works from the new layout.
                                    mPlaybackFragmentPre.videoWindowDouble(mGridViewPager, mAdapter, mScreenMode, mLastScreenMode, mSelecteWindowID, playbackDeviceInfoList);
                                    // Status 13 is treated as playing here, so the toolbar shows
                                    // the pause icon once the layout has been rebuilt.
                                    if (v.getVideoStatus() == 13) {
                                        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                                        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
                                    }
                                    isDoubleClick = false;
                                }
                            }
                            break;
                        // playback time update, obj is a "~"-separated record string
                        case 100:
                            if (!playLocalOrCloud) {
                                isSupportVideoSpeed();
                                String playTime = (String) msg.obj;

                                if (playTime != null) {
                                    playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                                    playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));

                                    String[] rsArray = playTime.split("~");
                                    // The record string needs at least four "~"-separated fields:
                                    // field 0 and 1 go to setDayRecord and field 3 must parse as
                                    // an integer; field 2 is not used here. A shorter string or a
                                    // non-numeric fourth field throws, and the catch below drops
                                    // the whole update silently.
                                    setDayRecord(rsArray[0], rsArray[1], mRecordTimeList, true, Integer.parseInt(rsArray[3]));
                                }
                            }

                            // Runs even while local or cloud playback is active and even when no
                            // time string arrived, so the scale panel keeps being refreshed in
                            // every mode.
                            startUpdateScalePanleThread();
                            break;
                    }
                } catch (Exception ex) {

                }
            }
        };
    }

    /**
     * Enables the speed buttons only when the selected window exists, has status 13 and its
     * support JSON parses with getVideoSpeed true. Every other case, including a null parse
     * result, leaves both buttons disabled at 30% alpha. Normal and full-screen buttons are always
     * changed together.
     */
    private void isSupportVideoSpeed() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow != null) {
            if (videoPlaybackWindow.getVideoStatus() == 13) {
                String Record_VideoSpeed = videoPlaybackWindow.getDeviceIsSuppert();
                DeviceVersionSuppor videoSpeed = CommUtils.getInstant().getGson().fromJson(Record_VideoSpeed, DeviceVersionSuppor.class);
                if (videoSpeed == null) {
                    playback_speed.setClickable(false);
                    playback_speed.setAlpha(0.3f);
                    playback_full_speed.setAlpha(0.3f);
                    playback_full_speed.setClickable(false);
                    return;
                }
                if (!videoSpeed.getVideoSpeed()) {
                    playback_speed.setClickable(false);
                    playback_speed.setAlpha(0.3f);
                    playback_full_speed.setAlpha(0.3f);
                    playback_full_speed.setClickable(false);
                } else {
                    playback_speed.setClickable(true);
                    playback_speed.setAlpha(1f);
                    playback_full_speed.setAlpha(1f);
                    playback_full_speed.setClickable(true);
                }
            } else {
                playback_speed.setClickable(false);
                playback_speed.setAlpha(0.3f);
                playback_full_speed.setAlpha(0.3f);
                playback_full_speed.setClickable(false);
            }
        } else {
            playback_speed.setClickable(false);
            playback_speed.setAlpha(0.3f);
            playback_full_speed.setAlpha(0.3f);
            playback_full_speed.setClickable(false);
        }
    }

    /**
     * The adapter starts with one null entry, which gives a single window. The handler must
     * already exist before the views are created, because each new window takes the handler when
     * it is built.
     */
    private void initData() {
        mPlaybackFragmentPre = new PlaybackFragmentPre(getActivity(), this);
        mAdapter = new ArrayAdapter<DeviceInfo.Channels>(getActivity(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A window is built only when no view is recycled. A recycled window keeps the id
                // and handler it was given when it was created.
                if (convertView == null) {
                    VideoPlaybackWindow videoPlayWindow = new VideoPlaybackWindow(getActivity());
                    videoPlayWindow.setWindowId(position);
                    videoPlayWindow.setHandler(handler);
                    convertView = videoPlayWindow;
                }
                return convertView;
            }
        };
        mAdapter.add(null);
        mGridViewPager.setAdapter(mAdapter);

    }

}
