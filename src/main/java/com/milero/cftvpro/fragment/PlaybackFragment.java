package com.milero.cftvpro.fragment;

import android.Manifest;
import android.app.Dialog;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.milero.cftvpro.R;
import com.milero.cftvpro.adapter.CloudVideoRecyclerViewAdapter;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.RecordData;
import com.milero.cftvpro.bean.RecordDateList;
import com.milero.cftvpro.bean.RecordTimeSegment;
import com.milero.cftvpro.bean.TimeStruct;
import com.milero.cftvpro.calendar.listeners.OnCalendarRangeChooseListener;
import com.milero.cftvpro.manager.MediaPlayerManager;
import com.milero.cftvpro.mvp.presenter.PlaybackFragmentPre;
import com.milero.cftvpro.mvp.view.PlaybackFragmentInterface;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.PermissionUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.MarqueeMustView;
import com.milero.cftvpro.view.ScalePanel;
import com.milero.cftvpro.view.VideoPlaybackWindow;
import com.milero.cftvpro.view.WaitDialog;
import com.milero.cftvpro.view.phasedseekbar.PhasedListener;
import com.milero.cftvpro.view.phasedseekbar.PhasedSeekBar;
import com.milero.cftvpro.view.pickerview.view.TimePickerView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Playback screen for recorded video. It implements the listener interfaces of its scale panels,
 * calendar range picker, radio groups, playback windows, draggable grid pager, phased seek bars
 * and cloud video list, so this one class receives all of their callbacks and must keep the
 * portrait and full-screen controls in step.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface
    , ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener
    , VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener
    , CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    @BindView(R.id.playback_pager_num)
    TextView playback_pager_num;
    private TextView download_start_time_value;
    private TextView download_end_time_value;

    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;

    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;

    @BindView(R.id.playback_capture)
    ImageView playback_capture;
    @BindView(R.id.live_full_capture)
    ImageView playback_full_capture;
    @BindView(R.id.playback_full_pager_num)
    TextView playback_full_pager_num;

    @BindView(R.id.delecte_window)
    RelativeLayout delecte_window;

    // remote playback time
    private List<RecordTimeSegment> mRecordTimeList;

    private TimePickerView pvTime;
    private Gson gson = new Gson();

    /**
     * Stream quality codes used to pick the playback stream: 1 is HD, 2 is fluency and 3 is
     * mobile.
     */
    private static int QUALITY_HD = 1;
    private static int QUALITY_FLUENCY = 2;
    private static int QUALITY_MOBILE = 3;

    private MediaPlayerManager mediaPlayerManager;

    private Handler handler;

    private boolean isPlayBack;

    private WaitDialog m_WaitDialog;

    private Toast toast;

    /**
     * Static and public, so the record date list outlives any one instance of this fragment and is
     * shared with other code that reads it. A new instance starts from whatever an earlier one
     * left here, not from null.
     */
    public static RecordDateList recordDateList = null;

    private Dialog cloudVideoListDialog;
    private Dialog downVideoDialog;
    @BindView(R.id.playback_cloud)
    TextView playback_cloud;

    @BindView(R.id.playback_local_cloud_layout)
    LinearLayout playback_local_cloud_layout;

    /**
     * Message code for a double tap, used to tell that message apart from others sent through the
     * handler.
     */
    public static final int MESSAGE_DOUBLETAP = 2;


    @BindView(R.id.playback_psb_hor)
    PhasedSeekBar playback_psb_hor;
    @BindView(R.id.playback_full_psb_hor)
    PhasedSeekBar playback_full_psb_hor;
    @BindView(R.id.playback_date)
    ImageView playback_date;
    @BindView(R.id.playback_date_tv)
    MarqueeMustView playback_date_tv;
    @BindView(R.id.playback_down)
    ImageView playback_down;
    @BindView(R.id.playback_down_tv)
    MarqueeMustView playback_down_tv;
    @BindView(R.id.playback_full_down)
    ImageView playback_full_down;
    @BindView(R.id.playback_full_down_tv)
    MarqueeMustView playback_full_down_tv;
    @BindView(R.id.playback_full_date)
    ImageView playback_full_date;
    @BindView(R.id.playback_full_date_tv)
    MarqueeMustView playback_full_date_tv;
    @BindView(R.id.playback_full_audio_open)
    ImageView playback_full_audio_open;
    @BindView(R.id.playback_full_audio_open_tv)
    MarqueeMustView playback_full_audio_open_tv;
    @BindView(R.id.playback_audio_open)
    ImageView playback_audio_open;
    @BindView(R.id.playback_audio_open_tv)
    MarqueeMustView playback_audio_open_tv;
    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;
    @BindView(R.id.playback_full_fish_tv)
    MarqueeMustView playback_full_fish_tv;
    @BindView(R.id.playback_fish)
    ImageView playback_fish;
    @BindView(R.id.playback_fish_tv)
    MarqueeMustView playback_fish_tv;
    @BindView(R.id.live_fishmode)
    LinearLayout playback_fishmode;
    @BindView(R.id.live_fishmode_h)
    ImageView playback_fishmode_h;
    @BindView(R.id.live_fishmode_v)
    ImageView playback_fishmode_v;
    @BindView(R.id.live_fishmode_cruise)
    ImageView playback_fishmode_cruise;
    @BindView(R.id.live_fishshow_fish)
    ImageView playback_fishshow_fish;


    @BindView(R.id.playback_capture_and_rec)
    LinearLayout playback_capture_and_rec;


    @BindView(R.id.playback_viewgroup)
    RelativeLayout playback_viewgroup;

    @BindView(R.id.playback_full_advance_retreat_tv_3)
    TextView playback_full_advance_retreat_tv_3;
    @BindView(R.id.playback_full_advance_retreat_tv_4)
    TextView playback_full_advance_retreat_tv_4;

    @BindView(R.id.live_full_fishmode)
    LinearLayout playback_full_fishmode;
    @BindView(R.id.live_full_fishmode_h)
    ImageView playback_full_fishmode_h;
    @BindView(R.id.live_full_fishmode_v)
    ImageView playback_full_fishmode_v;
    @BindView(R.id.live_full_fishmode_cruise)
    ImageView playback_full_fishmode_cruise;
    @BindView(R.id.live_full_fishshow_fish)
    ImageView playback_full_fishshow_fish;
    @BindView(R.id.live_full_fish_layout)
    RelativeLayout playback_full_fish_layout;

    @BindView(R.id.playback_full_screen_tv)
    MarqueeMustView playback_full_screen_tv;
    @BindView(R.id.playback_full_screen)
    ImageView playback_full_screen;
    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;

    @BindView(R.id.playback_full_synchronize_tv)
    MarqueeMustView playback_full_synchronize_tv;
    @BindView(R.id.playback_full_synchronize)
    ImageView playback_full_synchronize;
    @BindView(R.id.playback_full_synchronize_bt_layout)
    LinearLayout playback_full_synchronize_bt_layout;
    @BindView(R.id.playback_full_synchronize_play)
    TextView playback_full_synchronize_play;


    @BindView(R.id.playback_synchronize_tv)
    MarqueeMustView playback_synchronize_tv;

    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;
    @BindView(R.id.playback_synchronize_bt_layout)
    LinearLayout playback_synchronize_bt_layout;
    @BindView(R.id.playback_synchronize_play)
    TextView playback_synchronize_play;

    @BindView(R.id.live_panorama_mode_layout)
    RadioGroup playback_panorama_mode_layout;
    @BindView(R.id.live_panorama_mode_view_gravity)
    RadioButton playback_panorama_mode_view_gravity;
    @BindView(R.id.live_panorama_mode_view6)
    ImageView playback_panorama_mode_view6;
    @BindView(R.id.live_panorama_mode_view_vr)
    RadioButton playback_panorama_mode_view_vr;

    @BindView(R.id.live_full_panorama_mode_layout)
    RadioGroup playback_full_panorama_mode_layout;
    @BindView(R.id.live_full_panorama_mode_view_gravity)
    RadioButton playback_full_panorama_mode_view_gravity;
    @BindView(R.id.live_full_panorama_mode_view6)
    ImageView playback_full_panorama_mode_view6;
    @BindView(R.id.live_full_panorama_mode_view_vr)
    RadioButton playback_full_panorama_mode_view_vr;

    @BindView(R.id.playback_seelecte_time)
    ImageView playback_seelecte_time;
    @BindView(R.id.playback_seelecte_time_tv)
    MarqueeMustView playback_seelecte_time_tv;

    @BindView(R.id.playback_panorama_mode)
    ImageView playback_panorama_mode;
    @BindView(R.id.playback_panorama_mode_tv)
    MarqueeMustView playback_panorama_mode_tv;

    @BindView(R.id.playback_full_panorama_mode)
    ImageView playback_full_panorama_mode;
    @BindView(R.id.playback_full_panorama_mode_tv)
    MarqueeMustView playback_full_panorama_mode_tv;

    private LinearLayout playback_fishmode_h_dialog1;
    private LinearLayout playback_fishmode_h_dialog2;

    @BindView(R.id.live_full_fishmode_h_dialog1)
    LinearLayout playback_full_fishmode_h_dialog1;
    @BindView(R.id.live_full_fishmode_h_dialog2)
    LinearLayout playback_full_fishmode_h_dialog2;

    private Dialog record_playback_select;

    @BindView(R.id.playback_horizontal_screen_bottom)
    LinearLayout playback_horizontal_screen_bottom;

    /**
     * Permissions that must be granted before the audio can be turned on; see mPermissionGrant.
     */
    private static String[] requestPermissions = new String[]{Manifest.permission.RECORD_AUDIO};

    private ImageView download_stream_fluency_iv;
    private TextView download_stream_type;
    private ImageView download_stream_hd_iv;
    private LinearLayout download_stream_type_layout;

    /**
     * Static, so the device list is shared by every instance of this fragment rather than owned by
     * one.
     */
    private static List<DeviceInfo> playbackDeviceInfoList;

    @BindView(R.id.playback_record)
    ImageView playback_record;
    @BindView(R.id.live_full_record)
    ImageView playback_full_record;

    @BindView(R.id.playback_local)
    TextView playback_local;

    @BindView(R.id.playback_qualitygroup)
    LinearLayout playback_qualitygroup;
    @BindView(R.id.playback_full_qualitygroup)
    LinearLayout playback_full_qualitygroup;
    @BindView(R.id.playback_qualityHD)
    TextView playback_qualityHD;
    @BindView(R.id.live_full_qualityHD)
    TextView playback_full_qualityHD;
    @BindView(R.id.playback_qualityFluency)
    TextView playback_qualityFluency;
    @BindView(R.id.live_full_qualityFluency)
    TextView playback_full_qualityFluency;
    @BindView(R.id.playback_qualityMobile)
    TextView playback_qualityMobile;
    @BindView(R.id.live_full_qualityMobile)
    TextView playback_full_qualityMobile;

    @BindView(R.id.playback_full_time)
    ImageView playback_full_time;
    @BindView(R.id.playback_full_time_tv)
    MarqueeMustView playback_full_time_tv;

    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;
    @BindView(R.id.playback_full_speed_tv)
    MarqueeMustView playback_full_speed_tv;

    @BindView(R.id.playback_speed)
    ImageView playback_speed;
    @BindView(R.id.playback_speed_tv)
    MarqueeMustView playback_speed_tv;

    @BindView(R.id.playback_full_stream)
    ImageView playback_full_stream;
    @BindView(R.id.playback_full_stream_tv)
    MarqueeMustView playback_full_stream_tv;

    @BindView(R.id.playback_stream)
    ImageView playback_stream;
    @BindView(R.id.playback_stream_tv)
    MarqueeMustView playback_stream_tv;

    @BindView(R.id.playback_full_frame_play)
    ImageView playback_full_frame_play;
    @BindView(R.id.playback_full_frame_play_tv)
    MarqueeMustView playback_full_frame_play_tv;

    @BindView(R.id.playback_frame_play)
    ImageView playback_frame_play;
    @BindView(R.id.playback_frame_play_tv)
    MarqueeMustView playback_frame_play_tv;

    @BindView(R.id.playback_full_fullscreen)
    ImageView playback_full_fullscreen;
    @BindView(R.id.playback_full_fullscreen_tv)
    MarqueeMustView playback_full_fullscreen_tv;

    @BindView(R.id.playback_full_advance_retreat_tv)
    LinearLayout playback_full_advance_retreat_tv;
    @BindView(R.id.playback_full_advance_retreat_ui)
    LinearLayout playback_full_advance_retreat_ui;

    @BindView(R.id.playback_advance_retreat_ui)
    LinearLayout playback_advance_retreat_ui;

    @BindView(R.id.playback_full_play)
    ImageView playback_full_play;
    @BindView(R.id.playback_full_play_tv)
    MarqueeMustView playback_full_play_tv;

    @BindView(R.id.playback_play)
    ImageView playback_play;

    @BindView(R.id.playback_full_asynchronous_play)
    TextView playback_full_asynchronous_play;

    @BindView(R.id.playback_asynchronous_play)
    TextView playback_asynchronous_play;

    // device menu list
    @BindView(R.id.playback_device_menu_list)
    ImageView playback_device_menu_list;
    @BindView(R.id.playback_device_menu_list_tv)
    MarqueeMustView playback_device_menu_list_tv;

    private View deviceMenuListView;
    private Dialog deviceMenuListDialog;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private TextView playback_device_menu_list_name;

    private Button playback_menu_live;
    private Button playback_menu_deiviceEdte;
    private Button playback_menu_faceSearch;
    private Button playback_menu_faceDataBase;
    private Button playback_menu_configuration;

    @BindView(R.id.playback_full_device_menu_list)
    ImageView playback_full_device_menu_list;
    @BindView(R.id.playback_full_device_menu_list_tv)
    MarqueeMustView playback_full_device_menu_list_tv;

    // select date
    private TextView playback_cloud_date_tv;
    private TextView playback_cloud_date_tv_null;
    private TextView playback_cloud_date_bt;

    private RecyclerView playback_cloud_date_rv;

    private TimeStruct currentVideoTime;


    /**
     * Date-only format for the calendar and record date lists, while the format below adds the
     * time of day for full timestamps.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Shared worker pool taken from the factory, used to run background work so that it stays off
     * the UI thread.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    /**
     * Record entries picked from the chosen date range. The list starts empty, not null, so
     * callers can iterate it without a check.
     */
    private List<RecordData.Data> mChooseDataList = new ArrayList<>();
    /**
     * Date of the most recent click, initialised to the moment this fragment is created.
     */
    private Date mClickData = new Date();
    /**
     * Set while the scale panel thread is running, so that a second thread is not started on top
     * of it.
     */
    private boolean mIsScaleThreadRun = false;

    /**
     * Separate calendars for the normal and full-screen time bars, so that each view keeps its own
     * position.
     */
    private Calendar mNormalCalendar;
    private Calendar mFullCalendar;
    private Dialog fishModeDialog;
    private ImageView dialog_fishmode_h;
    private ImageView dialog_fishmode_column;
    private ImageView dialog_fishmode_90;
    private ImageView dialog_fishmode_180;
    private ImageView dialog2_fishmode_h;
    private ImageView dialog2_fishmode_panorama;

    @BindView(R.id.dialog_full_fishmode_h)
    ImageView dialog_full_fishmode_h;
    @BindView(R.id.dialog_full_fishmode_column)
    ImageView dialog_full_fishmode_column;
    @BindView(R.id.dialog_full_fishmode_90)
    ImageView dialog_full_fishmode_90;
    @BindView(R.id.dialog_full_fishmode_180)
    ImageView dialog_full_fishmode_180;
    @BindView(R.id.dialog2_full_fishmode_h)
    ImageView dialog2_full_fishmode_h;
    @BindView(R.id.dialog2_full_fishmode_panorama)
    ImageView dialog2_full_fishmode_panorama;


    @BindView(R.id.playback_Vertical_screen_bottom)
    HorizontalScrollView playback_Vertical_screen_bottom;

    @BindView(R.id.playback_land_scop_right)
    LinearLayout playback_land_scop_right;
    @BindView(R.id.playback_land_scop_bottom)
    LinearLayout playback_land_scop_bottom;

    @BindView(R.id.playback_screen)
    ImageView playback_screen;
    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;

    // fullscreen

    @BindView(R.id.playback_fullscreen_tv)
    MarqueeMustView playback_fullscreen_tv;
    @BindView(R.id.playback_fullscreen)
    ImageView playback_fullscreen;


    // screen
    private Button playback_menu_playback;
    @BindView(R.id.playback_screen_tv)
    MarqueeMustView playback_screen_tv;

    @BindView(R.id.playback_screen_layout)
    RelativeLayout playback_screen_layout;

    /**
     * Screen layout modes. Each value is the number of playback windows shown in the grid, so the
     * grid is square: 1 is 1x1, 4 is 2x2, 9 is 3x3 and 16 is 4x4.
     */
    public static final int SCREENONE = 1;
    public static final int SCREENFOUR = 4;
    public static final int SCREENNINE = 9;
    public static final int SCREENSIXTEEN = 16;
    /**
     * Index of the window that is currently selected. It is zero-based, so 0 is the first window.
     */
    private int mSelecteWindowID = 0;
    /**
     * The previously selected window, kept so that a change of selection can be compared with the
     * old one.
     */
    private int lastSelecteWindow = 0;

    private boolean ShowScreenLayout = false;

    private boolean isClickStream = false;
    private boolean isAudioOpen = false;

    /**
     * The mode to return to when leaving the current one. It starts at four windows while the
     * current mode starts at one, so the first toggle out of single-window view goes to a 2x2
     * grid.
     */
    private int mLastScreenMode = SCREENFOUR;
    private int mScreenMode = SCREENONE;

    private PlaybackFragmentPre mPlaybackFragmentPre;

    private boolean isRecord = false;

    /**
     * Static window id that persists across instances. -1 is the starting value, meaning no
     * playback window has been recorded yet, since real window ids start at 0 (see
     * mSelecteWindowID).
     */
    private static int playBackWindowId = -1;

    /**
     * Static saved screen mode that persists across instances. 0 is the starting value and matches
     * none of the SCREEN constants, so it marks that no mode has been saved yet.
     */
    private static int playBackSaveScreenMode = 0;

    private boolean isClickFullScreen = false;

    public boolean mIsLand = false;

    private boolean mClickLand = true;
    private boolean mClickPort = true;

    /**
     * Current and previous page of the window grid. Both are zero-based and start on the first
     * page.
     */
    private int mCurrentPager = 0;
    private int mLastPager = 0;

    private boolean isInBackground = false;

    /**
     * Timestamps in milliseconds used to space out repeated operations and clicks. A value of 0
     * means nothing has happened yet, so the first action always passes the check.
     */
    private long mLastOperateTime = 0;
    private long mLastClickTime = 0;
    private long mLastClickOperateTime = 0;


    private boolean isShowScalePanel = false;

    private boolean isOpenFish = false;
    /**
     * Fisheye display mode, starting at 1. This only has meaning while isOpenFish is true.
     */
    private int currentFishMode = 1;
    private boolean isCruise = false;
    private boolean isOK = true;

    private boolean isSelectedTime = false;

    /**
     * Time of the alarm video to open. It is only used when isAlarmPBVideo is set.
     */
    private String mAlarmPBVideoTime;

    private boolean isAlarmPBVideo = false;

    private boolean isDoubleClick = false;

    private boolean isShowSynchronizeLayout = false;
    private boolean isSynchronize = false;
    private boolean isShowSpeedUi = false;

    private boolean isShowPanorama = false;

    private boolean is_raote = false;

    /**
     * Message code reporting that a video opened successfully.
     */
    public static final int OPEN_VIDEO_SUCCESS = 100;


    /**
     * Marquee labels collected here so that they can all be updated together.
     */
    private List<MarqueeMustView> tvList = new ArrayList<>();

    private boolean isSetDeviceInfo = false;

    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;

    /**
     * Chooses between local and cloud playback. It is public so code outside this class can read
     * or set the source.
     */
    public boolean playLocalOrCloud = false;

    private boolean isShowLocalCloudButten = false;

    @BindView(R.id.playback_full_synchronize_layout)
    LinearLayout playback_full_synchronize_layout;
    @BindView(R.id.playback_synchronize_layout)
    LinearLayout playback_synchronize_layout;

    private boolean isPlaybackDownClick = false;

    /**
     * Static and created once with the class, so the saved device list is kept across instances
     * and is never null unless reassigned.
     */
    private static List<DeviceInfo> playbackSaveDeviceInfoList = new ArrayList<>();

    private boolean isClickDownLoadStartTime = false;
    private boolean isClickDownLoadEndTime = false;


    /**
     * Orientation listener that switches between landscape and portrait as the device turns.
     */
    private OrientationEventListener mOrientationListener;//方向监听，切横竖屏用

    /**
     * Text of the current playback time. It starts empty, not null, so it can be shown before any
     * time has been set.
     */
    public String strCurrentVideoTime = "";

    // toggles the audio once the record-audio permission is granted
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            PlaybackFragment.this.audioButton();
        }
    };

}
