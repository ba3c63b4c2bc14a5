package com.milero.cftvpro.fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.milero.cftvpro.R;
import com.milero.cftvpro.adapter.CloudVideoRecyclerViewAdapter;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.RecordData;
import com.milero.cftvpro.bean.RecordTimeSegment;
import com.milero.cftvpro.calendar.listeners.OnCalendarRangeChooseListener;
import com.milero.cftvpro.mvp.presenter.PlaybackFragmentPre;
import com.milero.cftvpro.mvp.view.PlaybackFragmentInterface;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.ScalePanel;
import com.milero.cftvpro.view.VideoPlaybackWindow;
import com.milero.cftvpro.view.phasedseekbar.PhasedListener;
import com.milero.cftvpro.view.pickerview.builder.TimePickerBuilder;
import com.milero.cftvpro.view.pickerview.listener.OnTimeSelectChangeListener;
import com.milero.cftvpro.view.pickerview.listener.OnTimeSelectListener;
import com.milero.cftvpro.view.pickerview.view.TimePickerView;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface,
        ScalePanel.OnValueChangeListener
        , OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener,
        VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface,
        PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    /**
     * This field is static, so the device list is shared across instances of this fragment and
     * outlives any one view.
     */
    private static List<DeviceInfo> playbackDeviceInfoList;

    private ImageView dialog2_fishmode_h, dialog2_fishmode_panorama;

    @BindView(R.id.playback_full_advance_retreat_ui)
    LinearLayout playback_full_advance_retreat_ui;
    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;
    @BindView(R.id.playback_full_qualitygroup)
    LinearLayout playback_full_qualitygroup;
    @BindView(R.id.playback_full_synchronize_layout)
    LinearLayout playback_full_synchronize_layout;
    @BindView(R.id.playback_full_synchronize)
    ImageView playback_full_synchronize;
    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;
    @BindView(R.id.playback_full_screen)
    ImageView playback_full_screen;
    @BindView(R.id.live_full_fish_layout)
    RelativeLayout playback_full_fish_layout;
    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;
    @BindView(R.id.live_full_fishmode)
    LinearLayout playback_full_fishmode;
    @BindView(R.id.playback_land_scop_right)
    LinearLayout playback_land_scop_right;
    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;
    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;
    private PlaybackFragmentPre mPlaybackFragmentPre;
    /**
     * This is the index of the selected child in mGridViewPager. Every per-window action reads the
     * window through getChildAt with this index.
     */
    private int mSelecteWindowID = 0;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    /**
     * sdf produces the day key passed to getDayRecordList, while simpleDateFormat formats full
     * timestamps for the download fields.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;
    private List<RecordTimeSegment> mRecordTimeList;
    private TimePickerView pvTime;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Gson gson = new Gson();
    /**
     * Stream Manage Setting
     */
    private boolean ShowScreenLayout = false;
    private boolean isClickStream = false;
    /**
     * mLastScreenMode holds the layout in use before fisheye forced single-window mode 1.
     */
    private int mLastScreenMode = 4;
    private int mScreenMode = 1;
    /**
     * fish mode use
     */
    private boolean isOpenFish = false;
    private int currentFishMode = 1;
    private boolean isSelectedTime = false;
    private boolean isShowSynchronizeLayout = false;
    private boolean isSynchronize = false;
    private boolean isShowSpeedUi = false;

    @BindView(R.id.dialog_full_fishmode_h)
    ImageView dialog_full_fishmode_h;
    @BindView(R.id.dialog_full_fishmode_column)
    ImageView dialog_full_fishmode_column;
    @BindView(R.id.dialog_full_fishmode_180)
    ImageView dialog_full_fishmode_180;
    @BindView(R.id.dialog_full_fishmode_90)
    ImageView dialog_full_fishmode_90;

    private ImageView dialog_fishmode_h, dialog_fishmode_column, dialog_fishmode_180, dialog_fishmode_90;

    private LinearLayout playback_fishmode_h_dialog1, playback_fishmode_h_dialog2;

    @BindView(R.id.live_full_fishmode_h_dialog1)
    LinearLayout playback_full_fishmode_h_dialog1;
    @BindView(R.id.live_full_fishmode_h_dialog2)
    LinearLayout playback_full_fishmode_h_dialog2;


    @BindView(R.id.dialog2_full_fishmode_h)
    ImageView dialog2_full_fishmode_h;


    @BindView(R.id.dialog2_full_fishmode_panorama)
    ImageView dialog2_full_fishmode_panorama;

    private boolean isShowPanorama = false;

    //---------------cloud storage---------------------------//


    private TextView download_start_time_value, download_end_time_value;

    private boolean isPlaybackDownClick = false;
    private boolean isClickDownLoadStartTime = false;
    private boolean isClickDownLoadEndTime = false;

    /**
     * This builds the shared picker once, with all six fields shown (year to second). It is shown
     * as a dialog that the back key cannot cancel, and it is sized to the current screen
     * orientation.
     */
    private void initTimePicker() {
        // 时间选择器
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The same picker serves two flows. In the download flow it only fills the start
                // or end text field and closes itself. Otherwise it seeks playback in the selected
                // window.
                if (isPlaybackDownClick) {
                    // Start takes priority if both flags are set. If neither is set, the picker is
                    // dismissed without changing any text.
                    if (isClickDownLoadStartTime) {
                        download_start_time_value.setText(simpleDateFormat.format(date));
                    } else if (isClickDownLoadEndTime) {
                        download_end_time_value.setText(simpleDateFormat.format(date));
                    }
                    pvTime.dismiss();
                } else {
                    Log.i("pvTime", "onTimeSelect");
                    VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    // Seeking is skipped when there is no window in the selected slot or when its
                    // status is 15 or 11. Status 16 first calls videoPlay() so the window is
                    // started before selectedTimePlay seeks it.
                    if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() != 15
                            && videoPlaybackWindow.getVideoStatus() != 11) {
                        if (videoPlaybackWindow.getVideoStatus() == 16) {
                            videoPlay();
                        }
                        // This records that the user picked a time by hand. It is set before the
                        // presenter call, so it is true even if the seek itself does not start.
                        isSelectedTime = true;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        int nextTimeHour = calendar.get(Calendar.HOUR_OF_DAY);
                        mPlaybackFragmentPre.selectedTimePlay(PlaybackFragment.this, mGridViewPager, mSelecteWindowID, date, mRecordTimeList
                                , pvTime, playback_ScalePanel, isSynchronize);
                        // late in the day: also load the next day's records onto the time scale
                        if (nextTimeHour >= 18) {
                            Calendar nextCalendar = Calendar.getInstance();
                            nextCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                            nextCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                            // Calendar is lenient by default, so DATE + 1 on the last day of a
                            // month rolls into the next month or year. For example, 31 Dec 2023
                            // becomes 1 Jan 2024. The hour, minute and second come from the
                            // current clock, but only the yyyy-MM-dd part is used below.
                            nextCalendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                            Date nextDate = nextCalendar.getTime();
                            String dayRecordList = videoPlaybackWindow.getDayRecordList(sdf.format(nextDate));
                            RecordData recordData = gson.fromJson(dayRecordList, RecordData.class);
                            // If the window returns no JSON for the next day, Gson gives null and
                            // the method ends here. The current day's seek has already been
                            // requested above, so only the extension of the time scale is skipped.
                            if (recordData == null) {
                                return;
                            }
                            List<RecordData.Data> day1Data = recordData.getData();
                            mPlaybackFragmentPre.setTimeStruct(mRecordTimeList, day1Data, 1);
                            playback_ScalePanel.setRecordTime(mRecordTimeList);
                            full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                        }
                    }
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, true, true, true, true})
                .isDialog(true)
                .setTitleText(UIUtils.getString(R.string.TK_TimeSelect))
                .setCancelColor(UIUtils.getColor(R.color.mn_calendar_color_event_bg))
                .setSubmitColor(UIUtils.getColor(R.color.main_color))
                .build();

        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            mDialog.setCancelable(false);

            Window dialogWindow = mDialog.getWindow();

            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
            int screenWidth = defaultDisplay.getWidth();
            int screenHeight = defaultDisplay.getHeight();
            // In landscape the dialog fills the full height and a third of the width. In portrait
            // it fills the full width and a third of the height. For example, on a 1920x1080
            // landscape screen it is 640x1080. The size is fixed at build time, so it does not
            // follow later rotations.
            if (screenWidth > screenHeight) {
                layoutParams.height = screenHeight;
                layoutParams.width = screenWidth / 3;
            } else {
                layoutParams.height = screenHeight / 3;
                layoutParams.width = screenWidth;
            }

            dialogWindow.setAttributes(layoutParams);
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.CENTER);
            }
        }
    }


    /**
     * This toggles fisheye on the selected window. It acts only when the window has status 13, is
     * not paused and its surface is visible; otherwise the call does nothing.
     */
    private void fullOpenFishMode() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13
                && !videoPlaybackWindow.getIsPause() && videoPlaybackWindow.getSurfaceViewIsVISIBLE() == View.VISIBLE) {
            // Panorama and fisheye are mutually exclusive here, so an open panorama is closed and
            // reset to mode 0 before fisheye is toggled in either direction.
            if (isShowPanorama) {
                closePanorama();
                videoPlaybackWindow.setPanoramicMode(0, false);
            }

            if (isOpenFish) {
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                playback_full_fishmode.setVisibility(View.GONE);
                playback_full_fish_layout.setVisibility(View.GONE);
                playback_full_screen_bt.setVisibility(View.GONE);
                playback_full_qualitygroup.setVisibility(View.GONE);
                playback_land_scop_right.setVisibility(View.VISIBLE);
                videoPlaybackWindow.openFishEye(false);
                isOpenFish = false;
                // The pager keeps its own copy of the fisheye flag, which must be kept in step
                // with isOpenFish.
                mGridViewPager.isOpenFish = false;
                setTextViewColor(11, false);
            } else {
                // Fisheye needs single-window layout. The previous layout is kept in
                // mLastScreenMode, and both the full-screen and the normal radio groups are set to
                // their first button so they agree.
                if (mScreenMode != 1) {
                    mLastScreenMode = mScreenMode;
                    mScreenMode = 1;
                    ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
                    ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                    mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, mScreenMode
                            , mSelecteWindowID);
                }

                // Opening fisheye resets the icons to mode 1 highlighting. currentFishMode itself
                // is not changed here.
                fishModeH();
                playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                playback_full_screen_bt.setVisibility(View.GONE);
                playback_full_qualitygroup.setVisibility(View.GONE);
                playback_full_fishmode.setVisibility(View.VISIBLE);
                playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
                playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
                playback_land_scop_right.setVisibility(View.GONE);
                playback_full_fish_layout.setVisibility(View.VISIBLE);
                videoPlaybackWindow.openFishEye(true);
                isOpenFish = true;
                mGridViewPager.isOpenFish = true;
                // Opening fisheye also closes the sync and speed panels and resets their icons, so
                // only one tool panel is visible at a time.
                isShowSynchronizeLayout = false;
                playback_full_synchronize_layout.setVisibility(View.GONE);
                playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_sync));
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync));
                playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_speed));
                playback_full_advance_retreat_ui.setVisibility(View.GONE);
                isShowSpeedUi = false;
                setTextViewColor(11, true);
            }
            // In both directions the layout and stream menus are closed afterward and their icons
            // are reset.
            ShowScreenLayout = false;
            isClickStream = false;
            changeStreamType(false);
            playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));

        }
    }


    /**
     * Each fish-mode handler below applies only when the selected window has status 13. It updates
     * the icons, sends the mode number to the window and stores it in currentFishMode. The numbers
     * used are 1, 2, 3, 5, 7 and 8.
     */
    private void dialog2FishmodePanorama() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13) {
            fishModeSeven();
            videoPlaybackWindow.setFishDisplayMode(7);
            currentFishMode = 7;
        }
    }

    private void dialog2FishmodeH() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13) {
            fishModeTwo();
            videoPlaybackWindow.setFishDisplayMode(2);
            currentFishMode = 2;
        }
    }


    private void dialogFishMode90() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13) {
            fishModeEight();
            videoPlaybackWindow.setFishDisplayMode(8);
            currentFishMode = 8;
        }
    }


    private void dialogFishMode180() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13) {
            fishModeFive();
            videoPlaybackWindow.setFishDisplayMode(5);
            currentFishMode = 5;
        }
    }


    private void dialogFishModeColumn() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13) {
            fishModeThree();
            videoPlaybackWindow.setFishDisplayMode(3);
            currentFishMode = 3;
        }
    }

    private void dialogFishModeH() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13) {
            fishModeOne();
            videoPlaybackWindow.setFishDisplayMode(1);
            currentFishMode = 1;
        }
    }


    /**
     * This restores the submenu and highlighted icon for the stored currentFishMode. Modes 2 and 7
     * show the second full-screen submenu; the others show the first. Only modes 1 and 2 also
     * switch the non-full-screen submenus, and only when those views exist. Any other mode value
     * leaves everything unchanged.
     */
    private void dialogFishModeLoyout() {
        if (currentFishMode == 1) {
            if (playback_fishmode_h_dialog1 != null) {
                playback_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            }
            if (playback_fishmode_h_dialog2 != null) {
                playback_fishmode_h_dialog2.setVisibility(View.GONE);
            }
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeOne();
        } else if (currentFishMode == 2) {
            if (playback_fishmode_h_dialog1 != null) {
                playback_fishmode_h_dialog1.setVisibility(View.GONE);
            }
            if (playback_fishmode_h_dialog2 != null) {
                playback_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            }
            playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
            playback_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            fishModeTwo();
        } else if (currentFishMode == 3) {
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeThree();
        } else if (currentFishMode == 5) {
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeFive();
        } else if (currentFishMode == 7) {
            playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
            playback_full_fishmode_h_dialog2.setVisibility(View.VISIBLE);
            fishModeSeven();
        } else if (currentFishMode == 8) {
            playback_full_fishmode_h_dialog1.setVisibility(View.VISIBLE);
            playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            fishModeEight();
        }
    }


    //    鱼眼模式跟全景模式选择菜单
    private void fishModeSeven() {
        // The non-full-screen icons are only set when those views exist. The full-screen icons are
        // always updated because they are bound views.
        if (dialog2_fishmode_h != null || dialog2_fishmode_panorama != null) {
            dialog2_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog2_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama_selected));
        }
        dialog2_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
        dialog2_full_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama_selected));
    }

    /**
     * This highlights the fish icon in the fish/panorama menu and is used by mode 2. fishModeSeven
     * is the panorama counterpart.
     */
    private void fishModeTwo() {
        if (dialog2_fishmode_h != null || dialog2_fishmode_panorama != null) {
            dialog2_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish_selected));
            dialog2_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama));
        }
        dialog2_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish_selected));
        dialog2_full_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama));
    }

    //    鱼眼模式切换菜单
    private void fishModeEight() {
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null
                || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90_selected));
        }
        dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
        dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
        dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
        dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90_selected));
    }


    private void fishModeFive() {
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null
                || dialog_fishmode_90 != null) {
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
        if (dialog_fishmode_h != null || dialog_fishmode_column != null || dialog_fishmode_180 != null
                || dialog_fishmode_90 != null) {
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


}
