package com.milero.cftvpro.fragment;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.milero.cftvpro.Listener.PresetListener;
import com.milero.cftvpro.Listener.ViewPagerOnPageChangeListener;
import com.milero.cftvpro.R;
import com.milero.cftvpro.adapter.ExpandableListAdapter;
import com.milero.cftvpro.adapter.FullRecyclerViewAdapter;
import com.milero.cftvpro.adapter.RecyclerViewAdapter;
import com.milero.cftvpro.bean.ChildModel;
import com.milero.cftvpro.bean.CurrentParam;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.GroupInfoList;
import com.milero.cftvpro.manager.GroupManager;
import com.milero.cftvpro.manager.MediaPlayerManager;
import com.milero.cftvpro.manager.SunellSensorManager;
import com.milero.cftvpro.mvp.presenter.LiveFragmentPre;
import com.milero.cftvpro.mvp.view.LiveFragmentInterface;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.PermissionUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.MarqueeMustView;
import com.milero.cftvpro.view.VideoPlayWindow;
import com.milero.cftvpro.view.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Live-view screen: plays device channels in a draggable grid of VideoPlayWindow cells and drives
 * PTZ, fisheye, alarm output, intercom, favorites and stream-quality controls in both portrait and
 * landscape layouts.
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay, View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {
    /**
     * Static, so the chosen screen layout outlives this fragment instance and is shared with any
     * other code reading it.
     */
    public static int saveScreenMode = 1;
    /**
     * Static window id; -1 is the initial value before any window id is stored.
     */
    public static int mWindowId = -1;
    /**
     * Screen-mode constants are the number of video cells shown per page, e.g. SCREENFOUR shows a
     * 2x2 grid.
     */
    public static final int SCREENONE = 1;
    public static final int SCREENFOUR = 4;
    public static final int SCREENSIX = 6;
    public static final int SCREENEIGHT = 8;
    public static final int SCREENNINE = 9;
    public static final int SCREENSIXTEEN = 16;

    /**
     * Values passed as the state argument to controlAlarmOutPut when switching an alarm output off
     * or on.
     */
    private static final int ALARM_CLOSE = 0;
    private static final int ALARM_OPEN = 1;

    /**
     * Stream quality levels; the quality field starts at 2, so the fluency level is the default.
     */
    private static int QUALITY_HD = 1;        /*高清*/
    private static int QUALITY_FLUENCY = 2;   /*流畅*/
    private static int QUALITY_MOBILE = 3;    /*省流*/

    /**
     * Requested before audio or intercom use; the two PermissionGrant callbacks run only after it
     * is granted.
     */
    private static String[] requestPermissions = {"android.permission.RECORD_AUDIO"};

    private List<List<ChildModel>> videoParam;
    public List<List<ChildModel>> childStrings;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private Handler mHandler;
    private DraggableGridViewPager mDraggableGridViewPager;
    private CurrentParam currentParam;
    private LiveFragmentPre mLiveFragmentPre;
    private GroupManager mGroupManager;
    private MediaPlayerManager mediaPlayerManager;
    private OrientationEventListener mOrientationListener;
    private ViewPagerOnPageChangeListener viewPagerOnPageChangeListener;
    private RecyclerViewAdapter recyclerViewAdapter;
    private FullRecyclerViewAdapter fullRecyclerViewAdapter;
    private ExpandableListAdapter expandableListAdapter;
    private Toast toast;
    private int m_num;
    private ImageView player_landscape_screen;
    private RadioGroup live_screen_bt;
    private ImageView live_fullscreen;
    private ImageView live_screen;
    private ImageView live_audio_open;
    public ImageView live_stream;
    private ImageView live_capture;
    private ImageView live_light;
    private ImageView live_record;
    private ImageView live_fish;
    private ImageView live_ptz;
    private ImageView live_device_intercom;
    private ImageView live_device_menu_list;
    private TextView live_device_menu_list_name;
    private ImageView live_play_mode;
    private ImageView live_play_stop;
    private TextView live_customer;
    private ImageView live_mist;
    private ImageView live_wiper;
    private ImageView live_alarm;
    private LinearLayout live_capture_and_rec;
    private RelativeLayout delecte_window;

    private MarqueeMustView live_fullscreen_tv;
    private MarqueeMustView live_screen_tv;
    private MarqueeMustView live_audio_open_tv;
    private MarqueeMustView live_stream_tv;
    private MarqueeMustView live_fish_tv;
    private MarqueeMustView live_ptz_tv;
    private MarqueeMustView live_device_intercom_tv;
    private MarqueeMustView live_device_menu_list_tv;
    private MarqueeMustView live_play_mode_tv;
    private MarqueeMustView live_alarm_tv;
    private MarqueeMustView live_panorama_mode_tv;
    private MarqueeMustView live_add_favorites_tv;

    private RadioGroup live_alarm_tabs_container;
    private RadioButton live_alarm_one;
    private RadioButton live_alarm_tow;
    private RadioButton live_alarm_three;
    private RadioButton live_alarm_four;
    private LinearLayout live_alarm_group;

    private Button live_menu_live;
    private Button live_menu_playback;
    private Button live_menu_configuration;
    private Button live_menu_deiviceEdte;
    private Button live_menu_faceDataBase;
    private Button live_menu_faceSearch;

    public  static  final  int  MESSAGE_DOUBLETAP = 0x02 ;
    private RadioGroup live_full_screen_bt ;
    private ImageView live_full_screen ;
    private ImageView live_full_play_stop ;
    private ImageView live_full_fullscreen ;
    private ImageView live_full_audio_open ;
    private ImageView live_full_ptz;
    private ImageView live_full_record;
    private ImageView live_full_capture ;
    private ImageView live_full_mist ;
    private ImageView live_full_fish ;
    private ImageView live_full_light ;
    private ImageView live_full_stream ;
    private ImageView live_full_wiper ;
    private ImageView live_full_device_intercom;
    private ImageView live_full_device_menu_list ;
    private ImageView live_full_alarm ;
    private RadioGroup live_full_alarm_tabs_container ;
    private TextView live_full_smoooth_mode;
    private TextView live_full_real_time_mode;
    private ImageView live_full_play_mode;
    private TextView live_full_customer;
    private RadioButton live_full_alarm_one ;
    private RadioButton live_full_alarm_tow ;
    private RadioButton live_full_alarm_three ;
    private RadioButton live_full_alarm_four ;
    private LinearLayout live_full_alarm_group ;
    private ImageView live_full_image_zoom_add ;
    private ImageView live_full_image_zoom_reduce ;
    private ImageView live_full_image_focus_add ;
    private ImageView live_full_image_focus_reduce ;
    private ImageView live_full_image_iris_add ;
    private ImageView live_full_image_iris_reduce ;
    private ImageView live_full_panorama_mode ;
    private RadioGroup live_full_panorama_mode_layout ;
    private TextView live_full_pager_num;
    private ImageView live_full_fishshow_fish ;
    private ImageView live_full_fishmode_v;
    private ImageView live_full_fishmode_h ;
    private LinearLayout live_full_fishmode ;
    private ImageView live_full_fishmode_cruise ;
    private LinearLayout live_full_fishmode_h_dialog1;
    private LinearLayout live_full_fishmode_h_dialog2;
    private RelativeLayout live_full_fish_layout;
    private ImageView live_full_add_favorites;
    private LinearLayout live_full_add_favorites_layout;
    private LinearLayout live_full_qualitygroup;
    private TextView live_full_qualityHD;
    private TextView live_full_qualityFluency;
    private TextView live_full_qualityMobile;
    private RelativeLayout live_full_ptz_layout;
    private RelativeLayout live_full_ptz_camera_layout;
    private ViewPager live_full_ptz_preset_vp;
    private ImageView live_full_ptz_preset_vp_ptz;
    private ImageView live_full_ptz_preset_vp_preset;
    private RelativeLayout live_full_preset_layout;
    private RecyclerView live_full_preset_rv;
    private ImageView live_full_ptz_bt_top;
    private ImageView live_full_ptz_bt_right;
    private ImageView live_full_ptz_bt_bottom;
    private ImageView live_full_ptz_bt_left;
    private ImageView live_full_ptz_bt_top_left;
    private ImageView live_full_ptz_bt_top_right;
    private ImageView live_full_ptz_bt_bottom_left;
    private ImageView live_full_ptz_bt_bottom_right;
    private ImageView live_full_ptz_bt_scan;

    private MarqueeMustView live_full_fullscreen_tv;
    private MarqueeMustView live_full_screen_tv;
    private MarqueeMustView live_full_audio_open_tv;
    private MarqueeMustView live_full_stream_tv;
    private MarqueeMustView live_full_fish_tv;
    private MarqueeMustView live_full_ptz_tv;
    private MarqueeMustView live_full_device_intercom_tv;
    private MarqueeMustView live_full_device_menu_list_tv;
    private MarqueeMustView live_full_play_mode_tv;
    private MarqueeMustView live_full_play_stop_tv;
    private MarqueeMustView live_full_alarm_tv;
    private MarqueeMustView live_full_panorama_mode_tv;
    private MarqueeMustView live_full_add_favorites_tv;

    private LinearLayout live_ptz_camera_layout;
    private LinearLayout live_ptz_layout;
    private ViewPager live_ptz_preset_vp;
    private ImageView live_ptz_preset_vp_ptz;
    private ImageView live_ptz_preset_vp_preset;
    private LinearLayout live_preset_layout;
    private RecyclerView live_preset_rv;
    private RelativeLayout live_ptz_img_layout;
    private ImageView live_ptz_img_top;
    private ImageView live_ptz_img_bot;
    private ImageView live_ptz_img_left;
    private ImageView live_ptz_img_right;
    private AnimationDrawable animationDrawableTop;
    private AnimationDrawable animationDrawableBot;
    private AnimationDrawable animationDrawableLeft;
    private AnimationDrawable animationDrawableRight;
    private LinearLayout live_land_scop_right;
    private LinearLayout live_land_scop_bottom;
    private HorizontalScrollView live_Vertical_screen_bottom;
    private RadioGroup live_panorama_mode_layout ;
    private LinearLayout live_fishmode;
    //鱼眼控制按钮
    private ImageView live_fishmode_h;
    private ImageView live_fishmode_v;
    private ImageView live_fishmode_cruise;
    private ImageView live_fishshow_fish;
    private LinearLayout live_fishmode_h_dialog1;
    private LinearLayout live_fishmode_h_dialog2;

    private Dialog fishModeDialog;
    private ImageView dialog_fishmode_h;
    private ImageView dialog_fishmode_90;
    private ImageView dialog_fishmode_180;
    private ImageView dialog_fishmode_column;
    private ImageView dialog2_fishmode_h;
    private ImageView dialog2_fishmode_panorama;
    private ImageView dialog_full_fishmode_h;
    private ImageView dialog_full_fishmode_90;
    private ImageView dialog_full_fishmode_180;
    private ImageView dialog_full_fishmode_column;
    private ImageView dialog2_full_fishmode_h;
    private ImageView dialog2_full_fishmode_panorama;
    /*方案*/
    private RelativeLayout live_screen_layout ;
    /*质量*/
    private LinearLayout live_qualitygroup ;
    private TextView live_real_time_mode ;
    private TextView live_smoooth_mode;
    private TextView live_qualityHD ;
    private TextView live_qualityFluency ;
    private TextView live_qualityMobile ;
    private TextView live_pager_num;
    //加入自选
    private LinearLayout live_add_favorites_lyout;
    private RecyclerView live_favorites_group;
    private ImageView live_add_favorites;
    private TextView add_to_favorites;
    private TextView full_add_to_favorites;
    private LinearLayout full_favorites_layout;
    private RecyclerView full_favorites_group;
    private Dialog favoritesDialog;
    private Dialog addFavoritesDialog;
    private TextView add_favorites_dialog;
    private EditText add_favorites_et;
    private TextView add_favorites_ok;
    private TextView add_favorites_cancel;

    private Dialog addPresetDialog;
    private TextView add_preset_dialog;
    private EditText add_preset_et;
    private TextView add_preset_ok;
    private TextView add_preset_cancel;

    private Dialog customerDialog;
    private Dialog deviceMenuListDialog;
    private View deviceMenuListView;
    private ExpandableListView ex_list;
    private TextView ex_list_title;
    private Button ex_list_sure;

    private ImageView live_panorama_mode;
    //全景图标
    private ImageView live_panorama_mode_view6;
    private ImageView live_full_panorama_mode_view6;

    private ImageView live_ptz_bt_top;
    private ImageView live_ptz_bt_right;
    private ImageView live_ptz_bt_bottom;
    private ImageView live_ptz_bt_left;
    private ImageView live_ptz_bt_top_left;
    private ImageView live_ptz_bt_top_right;
    private ImageView live_ptz_bt_bottom_left;
    private ImageView live_ptz_bt_bottom_right;
    private ImageView live_ptz_bt_scan;
    private ImageView live_image_zoom_add ;
    private ImageView live_image_zoom_reduce ;
    private ImageView live_image_focus_add ;
    private ImageView live_image_focus_reduce ;
    private ImageView live_image_iris_add ;
    private ImageView live_image_iris_reduce ;

    /**
     * Static and shared across instances; it stays null until something assigns it, so readers
     * must check for null.
     */
    public static  List<DeviceInfo> deviceInfoList ;
    public static List<DeviceInfo> saveDeviceInfoList = new ArrayList<>();

    private int mScreenMode = 1;
    private boolean ShowScreenLayout = false;
    private boolean isRecord = false;
    private boolean isAudioOpen = false;
    private boolean isptzOpen = false;
    private boolean isClickStream = false;
    /**
     * Index into the grid's children; getChildAt with it returns null when the index is past the
     * current cell count.
     */
    private int selecteWindow = 0;
    private int lastSelecteWindow = -1;
    private boolean isClickFullScreen = false;
    public boolean mIsLand = false;
    private boolean mClickLand = true;
    private boolean mClickPort = true;
    /**
     * Defaults to the four-cell layout, the mode to go back to when leaving single-window view.
     */
    private int mLastScreenMode = 4;
    private int mCurrentPager = 0;
    private boolean isDoubleClick = false;
    private boolean isInBackground = false;
    /**
     * Created once per fragment instance, as soon as the field is initialized.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    private boolean isShow = false;
    private boolean isOpenFish = false;
    private int currentFishMode = 1;
    private boolean isCruise = false;
    private List<GroupInfoList> groups = new ArrayList<>();
    private boolean isShowFavorites = false;
    private boolean isAlarmPBVideo = false;
    /**
     * Group titles for the stream-parameter list; UIUtils.getString runs during field
     * initialization, so string resources must be reachable when the fragment is constructed.
     */
    public String[] groupStrings = {UIUtils.getString(R.string.TK_StreamType),
            UIUtils.getString(R.string.TK_Resolution), UIUtils.getString(R.string.TK_Frame),
            UIUtils.getString(R.string.TK_Bitrate)};
    private boolean isClikAlarmBt = false;
    /**
     * Alarm output channel used by the open and close buttons; the alarm tabs are expected to
     * change it, starting at 1.
     */
    private int mAlarmId = 1;
    private boolean isShowPanorama = false;
    private boolean is_raote = false;
    private List<MarqueeMustView> tvList = new ArrayList<>();
    private int quality = 2;
    private WaitDialog m_WaitDialog = null;
    private boolean isShowPlayMode = false;
    private boolean isPlayBack = false;
    private boolean isSetDeviceInfo = false;
    private boolean isSelecte = false;
    private boolean isOpenIntercom = false;
    /**
     * Package-private, so other classes in this package can read and set it directly.
     */
    boolean m_bNu = false;
    private boolean isShow1 = false;
    /*报警输出开关状态*/
    private boolean isOpen;

    /**
     * Opens intercom only after the record-audio permission is granted.
     */
    private PermissionUtils.PermissionGrant mPermissionIntercom = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            intercom();
        }
    };

    /**
     * Posted from a background thread, so it moves closePtzAnimate onto the UI thread.
     * getActivity() is null once the fragment is detached; the catch absorbs the resulting
     * exception and the animation is not closed.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closePtzAnimate();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Starts the audio button action only after the record-audio permission is granted.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            audioButton();
        }
    };

    /*横屏下10秒无操作后执行单击处理*/
    CountDownTimer timer = new CountDownTimer(10000L, 1000L) {
        @Override
        public void onFinish() {
            landSingleClick();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };

    /**
     * Reads the window at the current selecteWindow when it runs, not when it was posted, so a
     * later selection change is picked up.
     */
    private Runnable intercomBtStateRunnable = new Runnable() {
        @Override
        public void run() {
            VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            changPtzIntercomBtState(playWindow);
        }
    };

    /**
     * Guarded so the device list reaches the presenter only on the first call; later calls are
     * ignored, even with a different list.
     */
    public  void  setDeviceInfo(List<DeviceInfo> deviceInfoList){
        if(!isSetDeviceInfo){
            isSetDeviceInfo = true ;
            LiveFragmentPre.setDeviceInfo(deviceInfoList);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout root must be a LinearLayout, or this cast throws.
        LinearLayout rooView = (LinearLayout) inflater.inflate(R.layout.live_fragment, container, false);
        // Order matters: the views must exist before the handler, data and listeners that use them
        // are set up.
        initView(rooView);
        initHandler();
        initData();
        initListener();
        startListener();

        // Reset on every view creation so a recreated view never starts in recording state or with
        // a stale selection.
        isRecord = false;
        selecteWindow = 0;

        // The check avoids double registration when the view is recreated while the fragment
        // instance is kept; registering twice would make EventBus throw.
        if(! EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        return rooView;
    }


    private TextView alarm_out_open;
    private TextView alarm_out_close;
    /*
     * 报警输出Dialog
     * */
    private Dialog  alarmDialog;
    /**
     * Builds the alarm-output dialog once and reuses it; later calls only show it again.
     */
    private void initAlarmDailog(){
        if(alarmDialog == null){
            alarmDialog = new Dialog(getActivity(), R.style.AlarmOutDailogStyle);
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout, null);
            alarm_out_open = (TextView) contentView.findViewById(R.id.alarm_open);
            alarm_out_open.setText(UIUtils.getString(R.string.TK_Open));
            alarm_out_close = (TextView) contentView.findViewById(R.id.alarm_close);
            alarm_out_close.setText(UIUtils.getString(R.string.TK_Close));

            alarm_out_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The wait dialog is shown before the device call, and the click handler
                        // cancels it here only on a -1 result. On success, or when the window is
                        // missing or not in status 13, it stays open for other code to close.
                        initWaitDialog();
                        isOpen = true ;
                        m_WaitDialog.show();
                        VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                        // Status 13 is the only video status in which the alarm-output command is
                        // sent; in any other status nothing is sent.
                        if (playWindow != null && playWindow.getVideoStatus() == 13) {
                            if (playWindow.controlAlarmOutPut(mAlarmId, ALARM_OPEN) == -1) {
                                showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
                                m_WaitDialog.canncel();
                            }
                        }
                        // The try/catch swallows every exception silently, so a failure before
                        // this line leaves the dialog open and gives no feedback.
                        alarmDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

            alarm_out_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        initWaitDialog();
                        isOpen = false ;
                        m_WaitDialog.show();
                        VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                        // Same rule as the open button: the command is sent only when a window
                        // exists at selecteWindow and its status is 13.
                        if (playWindow != null && playWindow.getVideoStatus() == 13) {

                            if (playWindow.controlAlarmOutPut(mAlarmId, ALARM_CLOSE) == -1) {
                                showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
                                m_WaitDialog.canncel();
                            }
                        }
                        alarmDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

            alarmDialog.setContentView(contentView);
            Window dialogWindow = alarmDialog.getWindow();
            // Anchored at the bottom of the screen and raised 20 px by lp.y.
            dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.y = 20; // 新位置Y坐标
            dialogWindow.setAttributes(lp);
        }
        alarmDialog.show();
    }

    /**
     * Created lazily and reused, so every operation shares one wait dialog.
     */
    private void  initWaitDialog(){
        if(m_WaitDialog == null){
            m_WaitDialog = new WaitDialog(LiveFragment.this.getActivity(), R.string.TK_Operating);
        }
    }

}
