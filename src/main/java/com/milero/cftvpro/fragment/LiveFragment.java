/*
 * Shows live video in a paged grid of VideoPlayWindow cells and drives recording, capture, audio,
 * intercom, PTZ, fisheye, panorama, alarm output, stream quality and favorites from portrait and
 * landscape toolbars. Nearly every action fetches the focused cell with getChildAt(selecteWindow),
 * checks its status code, then calls the cell or the LiveFragmentPre presenter. Slow device
 * queries run on a pool thread and post their results back to the UI thread.
 * setOrientationLandScape and setOrientationPortrait rebuild whichever toolbar becomes visible
 * from the panel flags and copy radio selections across. onCreateView must run first; onResume
 * fills the channel adapter and picks a grid; onPause closes every video.
 */
package com.milero.cftvpro.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milero.cftvpro.Listener.PresetListener;
import com.milero.cftvpro.Listener.ViewPagerOnPageChangeListener;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.ActivityManager.MainActivityManager;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.adapter.ExpandableListAdapter;
import com.milero.cftvpro.adapter.FullPresetRecyclerViewAdapter;
import com.milero.cftvpro.adapter.FullRecyclerViewAdapter;
import com.milero.cftvpro.adapter.MYViewPagerAdapter;
import com.milero.cftvpro.adapter.PresetRecyclerViewAdapter;
import com.milero.cftvpro.adapter.RecyclerViewAdapter;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.bean.ChildModel;
import com.milero.cftvpro.bean.CurrentParam;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.FLAG;
import com.milero.cftvpro.bean.GroupInfoList;
import com.milero.cftvpro.bean.MessageEvent;
import com.milero.cftvpro.bean.PresetList;
import com.milero.cftvpro.manager.GroupManager;
import com.milero.cftvpro.manager.MediaPlayerManager;
import com.milero.cftvpro.manager.SunellSensorManager;
import com.milero.cftvpro.mvp.presenter.LiveFragmentPre;
import com.milero.cftvpro.mvp.view.LiveFragmentInterface;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.PermissionUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.MarqueeMustView;
import com.milero.cftvpro.view.VideoPlayWindow;
import com.milero.cftvpro.view.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Live-view screen: plays device channels in a draggable grid of VideoPlayWindow cells and drives
 * PTZ, fisheye, alarm output, intercom, favorites and stream-quality controls in both portrait and
 * landscape layouts.
 * 视频预览  fragment
 * The live view screen. It keeps the portrait and full-screen toolbars in step through shared
 * boolean flags for each panel. Opening one panel closes the others that share its space.
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay, View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {
    /*保存切屏按钮*/
    public static int saveScreenMode = 1;
    /**
     * Static, so every instance of this fragment shares it. saveVideoWindowId is the only writer
     * here, and it stores a window index handed in by the caller.
     */
    public static int mWindowId = -1;
    /**
     * Cells per page for each grid choice. These are the only values mScreenMode takes in this
     * class. They line up with the six children of live_screen_bt and live_full_screen_bt by
     * index: child 0 is 1, child 1 is 4, then 6, 8, 9 and 16, as the onResume and double-tap code
     * shows.
     */
    public static final int SCREENONE = 1;
    public static final int SCREENFOUR = 4;
    public static final int SCREENSIX = 6;
    public static final int SCREENEIGHT = 8;
    public static final int SCREENNINE = 9;
    public static final int SCREENSIXTEEN = 16;

    /**
     * State argument for controlAlarmOutPut. The alarm dialog's close entry sends ALARM_CLOSE and
     * its open entry sends ALARM_OPEN, both for output mAlarmId.
     */
    private static final int ALARM_CLOSE = 0;
    private static final int ALARM_OPEN = 1;

    /**
     * Codes handed to setVideoQuality. After a successful call the same number (1, 2 or 3) is
     * copied into the quality field, which showStreamType later refreshes from the cell's own
     * getQuality.
     */
    private static int QUALITY_HD = 1;        /*高清*/
    private static int QUALITY_FLUENCY = 2;   /*流畅*/
    //移动
    private static int QUALITY_MOBILE = 3;    /*省流*/

    /**
     * Only the record-audio permission is requested. Both the listen buttons and the intercom
     * buttons ask for it through PermissionUtils. The work itself runs in the grant callbacks
     * mPermissionGrant and mPermissionIntercom.
     */
    private static String[] requestPermissions = {"android.permission.RECORD_AUDIO"};

    //获取视频参数单元
    private List<List<ChildModel>> videoParam;
    //childData
    public List<List<ChildModel>> childStrings;
    /**
     * Holds one item per channel, filled in onResume. initData's getView never uses the item; it
     * only makes sure each position has a VideoPlayWindow. So the adapter count decides how many
     * cells and pages exist, and a null getItem(position) marks an empty cell in the click and
     * drag handlers.
     */
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    /**
     * Main-thread handler built in initHandler. Besides the double-tap message (what 2), it
     * carries the delayed PTZ animation stop and the debounced intercom button refresh. onDestroy
     * drops all its callbacks and then sets it to null.
     */
    private Handler mHandler;
    //视频布局
    //主界面
    //自定义view与presenter
    private DraggableGridViewPager mDraggableGridViewPager;
    //自定义界面当前参数
    private CurrentParam currentParam;
    /**
     * Created in initData, before any listener can fire. Grid layout, recording, audio, PTZ,
     * quality, capture and favorites all go through it. The pager and selecteWindow are passed in
     * so it can find the cell.
     */
    private LiveFragmentPre mLiveFragmentPre;
    /**
     * Assigned only in refreshRecycleView, from GroupManager.getInstanst(). addFavoritesOK reads
     * the stored group list through it, so the favorites list has to be refreshed before a name is
     * saved. Both favorites buttons do that refresh.
     */
    private GroupManager mGroupManager;
    /**
     * Made on the first capture and then kept. captureButton plays it before every capture unless
     * it is still playing from the last one.
     */
    private MediaPlayerManager mediaPlayerManager;
    //屏幕方向改变监听器
    private OrientationEventListener mOrientationListener;
    /**
     * Created once in initPTZPreset and added to both the portrait and landscape PTZ pagers, with
     * this fragment as its page-selected callback. onTouch passes it every touched PTZ control
     * together with the focused cell.
     */
    private ViewPagerOnPageChangeListener viewPagerOnPageChangeListener;
    //竖屏收藏夹adapter
    private RecyclerViewAdapter recyclerViewAdapter;
    //横屏收藏夹adapter
    private FullRecyclerViewAdapter fullRecyclerViewAdapter;
    //参数控制可拓展列表
    private ExpandableListAdapter expandableListAdapter;
    /**
     * Kept so showToast can change the text of the toast already on screen instead of queueing a
     * new toast for each message.
     */
    private Toast toast;
    /**
     * Index into tvList of the label last passed to setTextViewColor. Portrait labels sit at 0 to
     * 5 and their landscape twins at 6 to 11. The orientation methods add or subtract 6 to carry a
     * highlight across; for example, 1 (portrait stream) becomes 7 (landscape stream).
     */
    private int m_num;
    /**
     * Landscape rotation lock button. Its click toggles the stop-rotation flag in CommUtils, which
     * the orientation listener checks before acting.
     */
    private ImageView player_landscape_screen;
    //画面模式RadioGroup
    private RadioGroup live_screen_bt;
    private ImageView live_fullscreen;
    //窗格类型切换
    private ImageView live_screen;
    private ImageView live_audio_open;
    public ImageView live_stream;
    private ImageView live_capture;
    private ImageView live_light;
    private ImageView live_record;
    //原生控件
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
    //预览界面底部工具条
    private ImageView live_alarm;
    private LinearLayout live_capture_and_rec;
    /**
     * Overlay shown while a cell is dragged. It is red when showDeleteVideItemUiListener is told
     * the drop would delete and blue otherwise. actionUpOrCancle hides it, and so does a zoomed
     * cell that takes the touch.
     */
    private RelativeLayout delecte_window;

    private MarqueeMustView live_fullscreen_tv;
    private MarqueeMustView live_screen_tv;
    private MarqueeMustView live_audio_open_tv;
    private MarqueeMustView live_stream_tv;
    private MarqueeMustView live_fish_tv;
    private MarqueeMustView live_ptz_tv;
    //预览界面底部工具条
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

    /**
     * Same value as the literal what 2 that the double-click listener in initListener sends and
     * initHandler handles.
     */
    public  static  final  int  MESSAGE_DOUBLETAP = 0x02 ;
    /**
     * Landscape copy of the grid picker. Its children match live_screen_bt index for index, and
     * the orientation methods copy the checked index from one group to the other.
     */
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
    //全屏界面底部工具条，与预览相同
    private ImageView live_full_panorama_mode ;
    private RadioGroup live_full_panorama_mode_layout ;
    /**
     * Landscape page counter, visible only in landscape. It always gets the same text as
     * live_pager_num.
     */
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
    //收藏
    private LinearLayout live_full_add_favorites_layout;
    //全屏模式控制按钮隐藏的linearLayout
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
    //全屏界面底部工具条,与预览相同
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
    /*布局背景动画*/
    private AnimationDrawable animationDrawableTop;
    /**
     * Together with animationDrawableTop and the two below, these are the four ptz_animlist frame
     * animations taken from the arrow images in initView. ptzButton starts all four and
     * closePtzAnimate stops them.
     */
    private AnimationDrawable animationDrawableBot;
    private AnimationDrawable animationDrawableLeft;
    private AnimationDrawable animationDrawableRight;
    //预览模式控制按钮隐藏的linearLayout
    private LinearLayout live_land_scop_right;
    /**
     * Landscape bottom bar. landSingleClick either slides it out with land_scape_bottom_out and
     * leaves it INVISIBLE, or slides it back in. setOrientationLandScape makes it visible at once
     * when PTZ or fisheye is open.
     */
    private LinearLayout live_land_scop_bottom;
    private HorizontalScrollView live_Vertical_screen_bottom;
    //预览、全屏模式全景图布局
    private RadioGroup live_panorama_mode_layout ;
    /**
     * Portrait fisheye control row: horizontal, vertical, cruise, and the button that opens
     * fishModeDialog.
     */
    private LinearLayout live_fishmode;
    //鱼眼控制按钮
    private ImageView live_fishmode_h;
    private ImageView live_fishmode_v;
    private ImageView live_fishmode_cruise;
    private ImageView live_fishshow_fish;
    private LinearLayout live_fishmode_h_dialog1;
    private LinearLayout live_fishmode_h_dialog2;

    /**
     * Created on the first tap of live_fishshow_fish. Until then the dialog_* and dialog2_*
     * portrait image fields stay null, so the fishMode* icon helpers and dialogFishModeLoyout
     * check them before use. The landscape copies come from the root layout and are always bound.
     */
    private Dialog fishModeDialog;
    //鱼眼切换图片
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
    //画面模式布局
    /*方案*/
    private RelativeLayout live_screen_layout ;
    /*质量*/
    private LinearLayout live_qualitygroup ;
    /**
     * The play-mode entries share live_qualitygroup with the quality entries, and the play-mode
     * and stream buttons swap which set is visible. Their text colour marks the cell's
     * getPlayMode(): 1 highlights real time and 0 highlights smooth.
     */
    private TextView live_real_time_mode ;
    private TextView live_smoooth_mode;
    private TextView live_qualityHD ;
    private TextView live_qualityFluency ;
    private TextView live_qualityMobile ;
    private TextView live_pager_num;
    //加入自选
    private LinearLayout live_add_favorites_lyout;
    /**
     * Horizontal list inside favoritesDialog. initFavoritesDialog binds it to recyclerViewAdapter
     * over the shared groups list.
     */
    private RecyclerView live_favorites_group;
    private ImageView live_add_favorites;
    private TextView add_to_favorites;
    private TextView full_add_to_favorites;
    private LinearLayout full_favorites_layout;
    private RecyclerView full_favorites_group;
    private Dialog favoritesDialog;
    //添加到收藏
    //自定义相关参数组
    private Dialog addFavoritesDialog;
    private TextView add_favorites_dialog;
    //添加收藏etText
    private EditText add_favorites_et;
    private TextView add_favorites_ok;
    private TextView add_favorites_cancel;

    private Dialog addPresetDialog;
    private TextView add_preset_dialog;
    private EditText add_preset_et;
    private TextView add_preset_ok;
    private TextView add_preset_cancel;

    /**
     * Custom stream-parameter dialog that holds ex_list. If it is open when the screen turns, the
     * orientation listener reshapes it with horizontalScreenCustomer or verticalScreenCustomer.
     */
    private Dialog customerDialog;
    //设备菜单列表
    private Dialog deviceMenuListDialog;
    //设备更多操菜单界面
    private View deviceMenuListView;
    //自定义参数listView
    private ExpandableListView ex_list;
    /**
     * Title and confirm button of the custom-parameter dialog. ex_list_sure reaches customizeSure
     * through onClick.
     */
    private TextView ex_list_title;
    private Button ex_list_sure;

    private ImageView live_panorama_mode;
    //全景图标
    private ImageView live_panorama_mode_view6;
    /**
     * Auto-rotate buttons for panorama in each toolbar. set_panorama_raote swaps both icons
     * together so they always agree.
     */
    private ImageView live_full_panorama_mode_view6;

    //云台控制
    private ImageView live_ptz_bt_top;
    /**
     * The portrait PTZ direction and lens buttons come from the separately inflated
     * live_ptz_layout, not from the root view. Every one of them sends its touches to onTouch.
     */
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

    //当前设备列表、设备播放对象
    //设备列表权限使用
    public static  List<DeviceInfo> deviceInfoList ;
    /**
     * Static list passed, together with deviceInfoList, to the presenter's closeVideo when a cell
     * is closed. Nothing else in this class touches it.
     */
    public static List<DeviceInfo> saveDeviceInfoList = new ArrayList<>();

    //默认单屏
    //窗口模式：默认为单窗口
    //正在播放的视频分割数
    private int mScreenMode = 1;
    //以下为控件与相关参数
    //分屏界面是否正在显示
    private boolean ShowScreenLayout = false;
    /**
     * One flag for the focused cell's recording. Tapping a cell resyncs it from that cell's
     * getIsRecord, and playAndStop, closeVideo and refreshRecordstatu clear it.
     */
    private boolean isRecord = false;
    //监听是否打开
    private boolean isAudioOpen = false;
    // 球机操作面板是否显示标志
    private boolean isptzOpen = false;
    //是否点击流类型按钮
    //是否正在显示播放时长和码流布局
    private boolean isClickStream = false;
    //选中画面
    //选中窗格状态
    //选中的窗口
    private int selecteWindow = 0;
    //上一个选中窗格状态
    private int lastSelecteWindow = -1;
    //是否点击的全屏模式
    private boolean isClickFullScreen = false;
    //全景相关与参数组
    //横竖屏标识
    public boolean mIsLand = false;
    /**
     * Set true by the orientation listener when a sensor reading confirms a button-driven switch.
     * The listener compares these with isClickFullScreen so that a button press and the next
     * sensor reading do not rotate the screen twice. Both orientation methods clear mClickLand.
     */
    private boolean mClickLand = true;
    private boolean mClickPort = true;
    //最后一次窗口数
    private int mLastScreenMode = 4;
    /**
     * Page index last reported by the pager's onPageSelected. devicePlayList and resetSurface use
     * it to label and restart the current page.
     */
    private int mCurrentPager = 0;
    //是否是双击屏幕
    private boolean isDoubleClick = false;
    /**
     * Set by onPause. The next onResume then only restarts the surfaces with resetSurface, keeping
     * the adapter and grid it had, instead of rebuilding the channel list.
     */
    private boolean isInBackground = false;
    //定义线程池，防止阻塞操作布局
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    /**
     * Whether the landscape bottom bar is showing. landSingleClick flips it, and delayedHideMenu
     * starts the hide timer only while it is true.
     */
    private boolean isShow = false;
    //是否打开鱼眼标识
    //是否开启鱼眼
    private boolean isOpenFish = false;
    //当前鱼眼显示模式
    private int currentFishMode = 1;
    /**
     * Fisheye cruise state. closeFishEyeUI clears it along with the cell's cruise, and setCruise
     * only sets it while fisheye is open.
     */
    private boolean isCruise = false;
    //收藏夹列表
    private List<GroupInfoList> groups = new ArrayList<>();
    //收藏列表是否显示
    private boolean isShowFavorites = false;
    /**
     * Works with isPlayBack to tell onResume not to start the device play list. Set from outside
     * through setIsAlarmPB.
     */
    private boolean isAlarmPBVideo = false;
    //parent
    public String[] groupStrings = {UIUtils.getString(R.string.TK_StreamType),
            UIUtils.getString(R.string.TK_Resolution), UIUtils.getString(R.string.TK_Frame),
            UIUtils.getString(R.string.TK_Bitrate)};
    //告警参数
    //点击了报警按钮
    private boolean isClikAlarmBt = false;
    /**
     * Alarm output number, 1 to 4, chosen in the alarm tabs. showAlarmOutDialog stores it before
     * the open/close dialog appears, and both dialog entries send it to the cell.
     */
    private int mAlarmId = 1;
    // 是否展开全景菜单
    //全景模式标志
    private boolean isShowPanorama = false;
    //是否自动轮训
    private boolean is_raote = false;
    /**
     * Twelve labels in an order fixed by initView: screen, stream, play mode, panorama, fisheye
     * and alarm for portrait at 0 to 5, then the same six landscape labels at 6 to 11.
     * setTextViewColor and m_num rely on these indices.
     */
    private List<MarqueeMustView> tvList = new ArrayList<>();
    /**
     * Quality index (1, 2 or 3), starting at 2, last applied or read from the cell.
     * settingCustomize passes it to getVideoParam so the custom dialog opens on that stream.
     */
    private int quality = 2;
    //全局dialog，用于等待
    private WaitDialog m_WaitDialog = null;
    // 是否展开选择模式
    //是否显示播放模式布局标识
    private boolean isShowPlayMode = false;
    /**
     * Like isAlarmPBVideo: when true, onResume skips devicePlayList. Set through setIsPlayBack.
     */
    private boolean isPlayBack = false;
    //是否设置设备信息成功
    private boolean isSetDeviceInfo = false;
    /**
     * Records whether the last setTextViewColor call highlighted a label, so the orientation
     * methods know to move that highlight to the twin label in the other toolbar.
     */
    private boolean isSelecte = false;
    //是否打开对讲
    //是否打开对讲标志
    private boolean isOpenIntercom = false;
    /**
     * Stays false until onResume picks a grid, and onCheckedChanged ignores every event while it
     * is false. So the single-cell radio that initView checks, and any check made before the
     * channel list exists, does not start a layout change.
     */
    boolean m_bNu = false;
    /**
     * Records which button last opened the quality panel: true after the play-mode button, false
     * after the stream button. The panel is one view group, so this flag decides whether its
     * quality entries or its real-time/smooth entries show, and which label is highlighted.
     */
    private boolean isShow1 = false;
    /*报警输出开关状态*/
    private boolean isOpen;

    /**
     * Runs after the record-audio permission is granted from an intercom button. intercom() then
     * toggles talk-back on the focused cell.
     */
    private PermissionUtils.PermissionGrant mPermissionIntercom = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            intercom();
        }
    };

    // Stops the PTZ hint animation on the UI thread
    Runnable runnable = new Runnable() {
        // ptzButton posts this 3600 ms after PTZ opens. getActivity() can be null once the
        // fragment is detached, which is why the call is inside a try and the view work is pushed
        // to the UI thread.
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
     * Runs after the record-audio permission is granted from a listen button; audioButton then
     * toggles listening on the focused cell. onRequestPermissionsResult forwards every result with
     * this callback.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            audioButton();
        }
    };

    // Hides the landscape menu after ten seconds
    /*横屏下10秒无操作后执行单击处理*/
    CountDownTimer timer = new CountDownTimer(10000L, 1000L) {
        // onFinish calls landSingleClick, which toggles the bar. delayedHideMenu starts this
        // countdown only while the bar is showing, so the toggle hides it. onTick does nothing.
        @Override
        public void onFinish() {
            landSingleClick();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };

    /**
     * Posted 500 ms after a page change, with any earlier post removed first. Swiping through
     * several pages therefore checks intercom capability only once, for the cell finally selected.
     */
    private Runnable intercomBtStateRunnable = new Runnable() {
        @Override
        public void run() {
            VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            changPtzIntercomBtState(playWindow);
        }
    };

    /**
     * Forwards the list to the presenter's static setter at most once until the next onPause
     * clears isSetDeviceInfo. Calls made in between are dropped.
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

    /**
     * Setup order matters. initView binds every view. initHandler creates the handler before any
     * listener can post to it. initData creates the presenter and sets the adapter on the pager
     * that initView found. initListener then wires views that all exist. startListener may call
     * setOrientationLandScape, which reads nearly every field, so it runs last. The EventBus
     * registration is guarded because the view can be created again for the same instance;
     * onDestroyView unregisters.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout rooView = (LinearLayout) inflater.inflate(R.layout.live_fragment, container, false);
        initView(rooView);
        initHandler();
        initData();
        initListener();
        startListener();

        // Each new view starts with recording off and the first cell focused.
        isRecord = false;
        selecteWindow = 0;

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
     * Builds the output open/close dialog once and shows it on every call. Each entry records
     * isOpen, shows the wait dialog and, when the focused cell has status 13, sends
     * controlAlarmOutPut for mAlarmId. A return of -1 cancels the wait dialog at once. Otherwise
     * the wait dialog stays up until the ioAlarm callback reports the outcome and cancels it.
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
                        initWaitDialog();
                        // isOpen is set before the request so that ioAlarm, which may arrive
                        // later, picks the open or close text for codes 115 and 116.
                        isOpen = true ;
                        m_WaitDialog.show();
                        VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                        if (playWindow != null && playWindow.getVideoStatus() == 13) {
                            if (playWindow.controlAlarmOutPut(mAlarmId, ALARM_OPEN) == -1) {
                                showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
                                m_WaitDialog.canncel();
                            }
                        }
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
            dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.y = 20; // 新位置Y坐标
            dialogWindow.setAttributes(lp);
        }
        alarmDialog.show();
    }

    /**
     * Creates the shared wait dialog the first time any operation needs it; callers then show and
     * cancel it themselves.
     */
    private void  initWaitDialog(){
        if(m_WaitDialog == null){
            m_WaitDialog = new WaitDialog(LiveFragment.this.getActivity(), R.string.TK_Operating);
        }
    }

    /**
     * Builds the portrait fisheye submode dialog once: full display width, 120 dp high, at the
     * bottom. Its six image views all route to onClick. Showing it does not choose which group of
     * modes appears; dialogFishModeLoyout does that right after, in onClick.
     */
    private void initFishDialog() {
        if (fishModeDialog == null) {
            fishModeDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            View fishDialog = LayoutInflater.from(getActivity()).inflate(R.layout.fishmode_dialog, null);
            live_fishmode_h_dialog1 = fishDialog.findViewById(R.id.live_fishmode_h_dialog1);
            dialog_fishmode_h = live_fishmode_h_dialog1.findViewById(R.id.dialog_fishmode_h);
            dialog_fishmode_column = live_fishmode_h_dialog1.findViewById(R.id.dialog_fishmode_column);
            dialog_fishmode_180 = live_fishmode_h_dialog1.findViewById(R.id.dialog_fishmode_180);
            dialog_fishmode_90 = live_fishmode_h_dialog1.findViewById(R.id.dialog_fishmode_90);

            live_fishmode_h_dialog2 = fishDialog.findViewById(R.id.live_fishmode_h_dialog2);
            dialog2_fishmode_h = live_fishmode_h_dialog2.findViewById(R.id.dialog2_fishmode_h);
            dialog2_fishmode_panorama = live_fishmode_h_dialog2.findViewById(R.id.dialog2_fishmode_panorama);

            dialog_fishmode_h.setOnClickListener(this);
            dialog_fishmode_column.setOnClickListener(this);
            dialog_fishmode_180.setOnClickListener(this);
            dialog_fishmode_90.setOnClickListener(this);
            dialog2_fishmode_h.setOnClickListener(this);
            dialog2_fishmode_panorama.setOnClickListener(this);

            fishModeDialog.setContentView(fishDialog);
            Window mWindow = fishModeDialog.getWindow();
            WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
            mWindow.setGravity(Gravity.BOTTOM);
            // The width is read from the default display only while the dialog is being built, so
            // the dialog keeps the width it had at creation.
            layoutParams.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            layoutParams.height = UIUtils.dip2px(120);
            mWindow.setAttributes(layoutParams);
            fishModeDialog.setCancelable(true);
        }
        fishModeDialog.show();
    }

    /**
     * Takes one of two paths. Back from background, or with no device list, resetSurface only
     * restarts the current page. Otherwise the adapter is rebuilt with one entry per channel of
     * every device. The device play list starts unless this is a playback or alarm-playback visit.
     * A grid is then chosen by checking a radio button, whose onCheckedChanged does the layout.
     * isInBackground is cleared at the end on both paths.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The favorites entries in both toolbars are made visible on every resume.
        live_add_favorites_lyout.setVisibility(View.VISIBLE);
        live_full_add_favorites_layout.setVisibility(View.VISIBLE);
        if (isInBackground || deviceInfoList == null) {
            mLiveFragmentPre.resetSurface(mDraggableGridViewPager, mAdapter, mScreenMode, mCurrentPager, selecteWindow);  //重启播放视频

        } else {

            try {
                // Cleared first so a resume never appends the same channels twice. A device whose
                // channel list is null adds nothing.
                mAdapter.clear();
                for (int i = 0; i < deviceInfoList.size(); i++) {
                    DeviceInfo deviceInfo = deviceInfoList.get(i);
                    List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                    if (channels != null) {
                        int size = channels.size();
                        for (int j = 0; j < size; j++) {
                            mAdapter.add(deviceInfo.getChannels().get(j));
                        }
                    }
                }
                if (!isAlarmPBVideo && !isPlayBack) {
                    devicePlayList();
                }
                int deviceInfoSize = deviceInfoList.size();

                //自动布局
                if (deviceInfoSize == 0) {
                    // m_bNu is set before any radio is checked so that onCheckedChanged accepts
                    // the change. With no devices the current mode is kept. Single cell calls
                    // setScreenNum directly, because re-checking an already checked radio fires no
                    // change event; the other modes re-check their own radio.
                    m_bNu = true;
                    if (mScreenMode == 1) {//单屏
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 1, 1, selecteWindow);  //开始视频
                    } else if (mScreenMode == 4) {//4屏
                        ((RadioButton) live_screen_bt.getChildAt(1)).setChecked(true);
                    } else if (mScreenMode == 6) {//6屏
                        ((RadioButton) live_screen_bt.getChildAt(2)).setChecked(true);
                    } else if (mScreenMode == 8) {//8屏
                        ((RadioButton) live_screen_bt.getChildAt(3)).setChecked(true);
                    } else if (mScreenMode == 9) {//9屏
                        ((RadioButton) live_screen_bt.getChildAt(4)).setChecked(true);
                    } else if (mScreenMode == 16) {//16屏
                        ((RadioButton) live_screen_bt.getChildAt(5)).setChecked(true);
                    }
                } else {
                    // The grid is sized by device count, not channel count. When another screen
                    // sent the user here, it picks the smallest grid that fits: 1 device gives 1
                    // cell, 2 to 4 give 4, 5 to 6 give 6, 7 to 8 give 8, 9 gives 9, and more give
                    // 16. For example, 5 devices check child 2, the 6-cell grid. Entering directly
                    // always checks single cell.
                    m_bNu = true;
                    if (CommUtils.getInstant().getGoVideoViewByPreview()) { //从别的界面进来有传值
                        if (deviceInfoSize == 1 || deviceInfoSize == 0) {
                            ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                        } else if (deviceInfoSize > 1 && deviceInfoSize <= 4) {
                            ((RadioButton) live_screen_bt.getChildAt(1)).setChecked(true);
                        } else if (deviceInfoSize > 4 && deviceInfoSize <= 6) {
                            ((RadioButton) live_screen_bt.getChildAt(2)).setChecked(true);
                        } else if (deviceInfoSize > 6 && deviceInfoSize <= 8) {
                            ((RadioButton) live_screen_bt.getChildAt(3)).setChecked(true);
                        } else if (deviceInfoSize > 8 && deviceInfoSize <= 9) {
                            ((RadioButton) live_screen_bt.getChildAt(4)).setChecked(true);
                        } else if (deviceInfoSize > 9) {
                            ((RadioButton) live_screen_bt.getChildAt(5)).setChecked(true);
                        }
                    } else {//直接进入预览页面
                        ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isInBackground = false;

    }

    /**
     * Resets the grid to single cell for the next view and unregisters from EventBus to match
     * onCreateView. It also closes PTZ, which stops the device through the presenter and removes
     * the pending animation callback.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInBackground = false;
        mScreenMode = 1;//默认单屏
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        closePTZ();

    }

    /**
     * Marks the fragment as backgrounded so onResume only restarts surfaces, and lets
     * setDeviceInfo forward again. With a focused cell, it closes PTZ, fisheye and panorama,
     * resets the audio icon, stops talk-back, shows the pause icon and closes every video through
     * the presenter. With no cell at selecteWindow it returns before any of that.
     */
    @Override
    public void onPause() {
        super.onPause();
        isSetDeviceInfo = false;
        isInBackground = true;
        VideoPlayWindow videoInterface = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoInterface == null) {
            return;
        }
        if (isptzOpen) {
            closePTZ();
        }
        if (isOpenFish) {
            closeFishEyeUI(videoInterface);
        }
        // fullPanoramaMode and panoramaMode are toggles. Called while isShowPanorama is true, they
        // take the panorama-off branch for the current orientation.
        if (isShowPanorama) {
            if (mIsLand) {
                fullPanoramaMode();
            } else {
                panoramaMode();
            }
        }
        if (videoInterface.getIsOpenAudio()) {
            live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_selected));
            live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio_selected));
            isAudioOpen = false;
        }
        // intercom() toggles, so with isOpenIntercom true it stops talk-back on the focused cell.
        // The flag is then cleared here whatever the stop call returned.
        if (isOpenIntercom) {
            intercom();
            isOpenIntercom = false;
        }
        live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
        live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
        mLiveFragmentPre.closeAllVedio(mDraggableGridViewPager);

    }

    /**
     * The adapter never inflates a layout, so its resource id is 0. getView returns the recycled
     * view or a new VideoPlayWindow, so a cell view keeps living across data changes.
     */
    private void initData() {
        mLiveFragmentPre = new LiveFragmentPre(getActivity(), this);
        mAdapter = new ArrayAdapter<DeviceInfo.Channels>(getActivity(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = new VideoPlayWindow(getActivity());
                }
                return convertView;
            }
        };
        mDraggableGridViewPager.setAdapter(mAdapter);
    }


    /**
     * Handles only message 2, which the double-click listener sends, as a toggle between single
     * cell and the last multi-cell grid. isDoubleClick stays true the whole time, so
     * onCheckedChanged ignores the radio checks made here and the pager's page callback keeps
     * selecteWindow. videoWindowDouble then makes the layout change once. A cell with status 11
     * cancels the toggle. Any exception ends handling silently.
     */
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    switch (msg.what) {
                        case 2://双击视频窗口
                            isDoubleClick = true;
                            VideoPlayWindow videoInterface = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                            if (videoInterface != null && videoInterface.getDeviceInfo() != null) {
                                if (videoInterface.getVideoStatus() == 11) {
                                    isDoubleClick = false;
                                    return;
                                }
                                IntercomState(videoInterface);
                                // Example: in single cell with mLastScreenMode 9, the grid goes to
                                // 9 and mLastScreenMode becomes 1. A second double-tap stores 9
                                // again and returns to 1.
                                if (mScreenMode == 1) {
                                    mScreenMode = mLastScreenMode;
                                    mLastScreenMode = 1;
                                    if (mScreenMode == 4) {
                                        ((RadioButton) live_full_screen_bt.getChildAt(1)).setChecked(true);//选中全屏4分屏
                                        ((RadioButton) live_screen_bt.getChildAt(1)).setChecked(true);//非全屏4分屏
                                    } else if (mScreenMode == 6) {
                                        ((RadioButton) live_full_screen_bt.getChildAt(2)).setChecked(true);
                                        ((RadioButton) live_screen_bt.getChildAt(2)).setChecked(true);
                                    } else if (mScreenMode == 8) {
                                        ((RadioButton) live_full_screen_bt.getChildAt(3)).setChecked(true);
                                        ((RadioButton) live_screen_bt.getChildAt(3)).setChecked(true);
                                    } else if (mScreenMode == 9) {
                                        ((RadioButton) live_full_screen_bt.getChildAt(4)).setChecked(true);
                                        ((RadioButton) live_screen_bt.getChildAt(4)).setChecked(true);
                                    } else if (mScreenMode == 16) {
                                        ((RadioButton) live_full_screen_bt.getChildAt(5)).setChecked(true);
                                        ((RadioButton) live_screen_bt.getChildAt(5)).setChecked(true);
                                    }
                                } else {
                                    int temp;
                                    temp = mScreenMode;
                                    ((RadioButton) live_full_screen_bt.getChildAt(0)).setChecked(true);//选中全屏单屏
                                    ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);//非全屏单屏
                                    mLastScreenMode = temp;
                                    mScreenMode = 1;
                                }
                                // Columns and rows for the presenter: 6 is 3 by 2 and 8 is 4 by 2.
                                // The square grids use the square root, so 1 gives 1 by 1, 4 gives
                                // 2 by 2, 9 gives 3 by 3 and 16 gives 4 by 4.
                                if (mScreenMode == 6) {//6屏
                                    mLiveFragmentPre.videoWindowDouble(mDraggableGridViewPager, mAdapter, 3, 2, selecteWindow, deviceInfoList);
                                } else if (mScreenMode == 8) {//8屏
                                    mLiveFragmentPre.videoWindowDouble(mDraggableGridViewPager, mAdapter, 4, 2, selecteWindow, deviceInfoList);
                                } else {
                                    mLiveFragmentPre.videoWindowDouble(mDraggableGridViewPager, mAdapter,
                                            (int) Math.sqrt(mScreenMode), (int) Math.sqrt(mScreenMode), selecteWindow, deviceInfoList);
                                }
                                // Status 13 shows the pause icon in both toolbars; any other
                                // status shows the play icon.
                                if (videoInterface.getVideoStatus() == 13) {
                                    live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                                    live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
                                } else {
                                    live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                                    live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_play));
                                }
                                changPtzIntercomBtState(videoInterface);
                                isDoubleClick = false;
                            }
                            break;
                    }
                } catch (Exception e) {
                }
            }

        };
    }

    /**
     * Taps go to onClick, the grid and panorama radio groups go to onCheckedChanged, and the PTZ
     * arrow, zoom, focus and iris buttons go to onTouch so both press and release reach the
     * presenter. The pager callbacks keep selecteWindow, the page counter and the toolbar icons in
     * step with the focused cell.
     */
    private void initListener() {

        live_screen_bt.setOnCheckedChangeListener(this);
        //窗格
        live_capture.setOnClickListener(this);
        live_record.setOnClickListener(this);
        live_screen.setOnClickListener(this);
        live_audio_open.setOnClickListener(this);
        live_ptz.setOnClickListener(this);
        live_fullscreen.setOnClickListener(this);
        live_screen_bt.setOnClickListener(this);
        live_stream.setOnClickListener(this);
        live_qualityHD.setOnClickListener(this);
        live_qualityFluency.setOnClickListener(this);
        live_qualityMobile.setOnClickListener(this);
        live_play_stop.setOnClickListener(this);
        live_fish.setOnClickListener(this);
        live_fishmode_h.setOnClickListener(this);
        live_fishmode_v.setOnClickListener(this);
        live_fishmode_cruise.setOnClickListener(this);
        live_fishshow_fish.setOnClickListener(this);
        //收藏
        live_add_favorites.setOnClickListener(this);
        //高级
        live_customer.setOnClickListener(this);
        //警告
        live_alarm.setOnClickListener(this);
        live_alarm_one.setOnClickListener(this);
        live_alarm_tow.setOnClickListener(this);
        live_alarm_three.setOnClickListener(this);
        live_alarm_four.setOnClickListener(this);
        //全景模式
        live_panorama_mode.setOnClickListener(this);
        live_panorama_mode_view6.setOnClickListener(this);
        live_panorama_mode_layout.setOnCheckedChangeListener(this);
        live_device_menu_list.setOnClickListener(this);
        live_real_time_mode.setOnClickListener(this);
        live_smoooth_mode.setOnClickListener(this);
        live_play_mode.setOnClickListener(this);
        live_device_intercom.setOnClickListener(this);
        live_wiper.setOnClickListener(this);
        live_light.setOnClickListener(this);
        live_mist.setOnClickListener(this);

        //全屏
        live_full_wiper.setOnClickListener(this);
        live_full_light.setOnClickListener(this);
        live_full_mist.setOnClickListener(this);
        live_full_capture.setOnClickListener(this);
        live_full_record.setOnClickListener(this);
        live_full_screen.setOnClickListener(this);
        live_full_audio_open.setOnClickListener(this);
        live_full_ptz.setOnClickListener(this);
        live_full_stream.setOnClickListener(this);
        live_full_fullscreen.setOnClickListener(this);
        live_full_screen_bt.setOnCheckedChangeListener(this);
        live_full_qualityHD.setOnClickListener(this);
        live_full_qualityFluency.setOnClickListener(this);
        live_full_qualityMobile.setOnClickListener(this);
        live_full_fish.setOnClickListener(this);
        live_full_play_stop.setOnClickListener(this);
        live_full_customer.setOnClickListener(this);
        live_full_fishmode_h.setOnClickListener(this);
        live_full_fishmode_v.setOnClickListener(this);
        live_full_fishmode_cruise.setOnClickListener(this);
        live_full_fishshow_fish.setOnClickListener(this);
        dialog_full_fishmode_h.setOnClickListener(this);
        dialog_full_fishmode_column.setOnClickListener(this);
        dialog_full_fishmode_180.setOnClickListener(this);
        dialog_full_fishmode_90.setOnClickListener(this);
        dialog2_full_fishmode_h.setOnClickListener(this);
        dialog2_full_fishmode_panorama.setOnClickListener(this);
        live_full_add_favorites.setOnClickListener(this);
        live_full_panorama_mode.setOnClickListener(this);
        live_full_panorama_mode_view6.setOnClickListener(this);
        live_full_panorama_mode_layout.setOnCheckedChangeListener(this);
        live_full_alarm.setOnClickListener(this);
        live_full_alarm_one.setOnClickListener(this);
        live_full_alarm_tow.setOnClickListener(this);
        live_full_alarm_three.setOnClickListener(this);
        live_full_alarm_four.setOnClickListener(this);
        live_full_real_time_mode.setOnClickListener(this);
        live_full_smoooth_mode.setOnClickListener(this);
        live_full_play_mode.setOnClickListener(this);
        live_full_device_menu_list.setOnClickListener(this);

        player_landscape_screen.setOnClickListener(this);
        live_full_device_intercom.setOnClickListener(this);
        mDraggableGridViewPager.setVideoControlInterface(this);

        //云台控制
        live_ptz_bt_top.setOnTouchListener(this);
        live_ptz_bt_top_right.setOnTouchListener(this);
        live_ptz_bt_right.setOnTouchListener(this);
        live_ptz_bt_bottom_right.setOnTouchListener(this);
        live_ptz_bt_bottom.setOnTouchListener(this);
        live_ptz_bt_bottom_left.setOnTouchListener(this);
        live_ptz_bt_left.setOnTouchListener(this);
        live_ptz_bt_top_left.setOnTouchListener(this);
        live_ptz_bt_scan.setOnTouchListener(this);
        live_image_zoom_add.setOnTouchListener(this);
        live_image_zoom_reduce.setOnTouchListener(this);
        live_image_iris_add.setOnTouchListener(this);
        live_image_iris_reduce.setOnTouchListener(this);
        live_image_focus_add.setOnTouchListener(this);
        live_image_focus_reduce.setOnTouchListener(this);
        //全屏模式
        live_full_ptz_bt_top.setOnTouchListener(this);
        live_full_ptz_bt_top_right.setOnTouchListener(this);
        live_full_ptz_bt_right.setOnTouchListener(this);
        live_full_ptz_bt_bottom_right.setOnTouchListener(this);
        live_full_ptz_bt_bottom.setOnTouchListener(this);
        live_full_ptz_bt_bottom_left.setOnTouchListener(this);
        live_full_ptz_bt_left.setOnTouchListener(this);
        live_full_ptz_bt_top_left.setOnTouchListener(this);
        live_full_ptz_bt_scan.setOnTouchListener(this);
        live_full_image_zoom_add.setOnTouchListener(this);
        live_full_image_zoom_reduce.setOnTouchListener(this);
        live_full_image_iris_add.setOnTouchListener(this);
        live_full_image_iris_reduce.setOnTouchListener(this);
        live_full_image_focus_add.setOnTouchListener(this);
        live_full_image_focus_reduce.setOnTouchListener(this);


        //页面切换监听
        mDraggableGridViewPager.setOnPageChangeListener(new DraggableGridViewPager.OnPageChangeListener() {
            // Runs when the user or the presenter changes page. The presenter prepares the new
            // page, the counter text updates, and the play, record, audio and play-mode controls
            // follow the newly focused cell.
            @Override
            public void onPageSelected(int position)
            {
                try
                {

                    // While MainActivity reports position 1, page handling is skipped entirely;
                    // the orientation listener ignores that position too.
                    if(((MainActivity)getActivity()).getPosition() == 1) return;
                    mCurrentPager = position;
                    if(!isDoubleClick){
                        lastSelecteWindow = selecteWindow;
                        // Outside a double-tap, focus jumps to the first cell of the new page. In
                        // the 4-cell grid, moving to page 2 focuses cell 8. During a double-tap
                        // the current selection is kept.
                        selecteWindow = mScreenMode * position;
                    }
                    mLiveFragmentPre.onPageSlected(mScreenMode,mCurrentPager, mDraggableGridViewPager, mAdapter);
                    // The counter divides the adapter count by the cells per page: 8 channels in
                    // the 4-cell grid read 1/2 and 2/2.
                    int size = mAdapter.getCount();
                    // 更新页数
                    live_pager_num.setText((position + 1) + "/" + (size / mScreenMode));
                    live_full_pager_num.setText((position + 1) + "/" + (size / mScreenMode));
                    final VideoPlayWindow gridView = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    // The recording icons are reset only when the new cell is not recording. A
                    // cell that is recording leaves them as they were.
                    if(gridView != null && !gridView.getIsRecord()){
                        live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                        live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record));
                        isRecord = false;
                    }
                    // For two specific app_name values, the stream-type refresh waits 800 ms on a
                    // pool thread and is then posted to the first MainActivity's UI thread. Other
                    // app_name values refresh at once.
                    if(!UIUtils.getString(R.string.app_name).equals("Sample Camera Monitor") && !UIUtils.getString(R.string.app_name).equals("Advantage View")){
                        //切换码流状态栏状态
                        showStreamType();
                    } else {
                        //延迟后在主线程切换码流状态
                        createNormalPoolProxy.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(800);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
                                if(mainActivityList.size() > 0){
                                    mainActivityList.get(0).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //切换码流状态栏状态
                                            showStreamType();
                                        }
                                    });
                                }
                            }
                        });
                    }

                    // focuseWindow moves the highlight from lastSelecteWindow to the newly focused
                    // cell.
                    mLiveFragmentPre.focuseWindow(mDraggableGridViewPager,lastSelecteWindow,selecteWindow);

                    //切换播放图标状态
                    if (gridView.getVideoStatus() == 13){
                        live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                        live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
                    }else {
                        live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                        live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_play));
                    }
                    //切换声音状态
                    if(isAudioOpen && !gridView.getIsOpenAudio()){
                        live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_selected));
                        live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio_selected));
                        isAudioOpen = false;
                    }
                    //切换实时模式状态
                    if (isShowPlayMode){
                        live_real_time_mode.setTextColor(gridView.getPlayMode() == 1 ? getResources().getColor(R.color.main_color):Color.WHITE);
                        live_full_real_time_mode.setTextColor(gridView.getPlayMode() == 1 ? getResources().getColor(R.color.main_color):Color.WHITE);
                        live_smoooth_mode.setTextColor(gridView.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.WHITE);
                        live_full_smoooth_mode.setTextColor(gridView.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.WHITE);
                    }
                    mHandler.removeCallbacks(intercomBtStateRunnable);
                    mHandler.postDelayed(intercomBtStateRunnable,500);
                } catch (Exception e) { }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll progress is only logged.
                Log.d("ContentValues", "onPageScrolled: position = " +position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        //设置点击事件
        mDraggableGridViewPager.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            // Empty positions (null adapter items) are ignored. delayedHideMenu runs before the
            // same-cell check, so tapping the focused cell only toggles the landscape bar. A
            // different cell gets focus, and each toolbar icon is resynced from that cell's own
            // state: recording, audio, talk-back, PTZ, play status, and play mode when shown.
            // Fisheye is turned off on the new cell if it is playing, and an open stream panel is
            // rebuilt for it.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try
                {
                    DeviceInfo.Channels channels = mAdapter.getItem(position);
                    if (channels == null) return;
                    lastSelecteWindow = selecteWindow;
                    selecteWindow = position;
                    delayedHideMenu();
                    if (selecteWindow == lastSelecteWindow) return;
                    mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow);
                    final VideoPlayWindow gridView = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if(gridView != null){
                        if(gridView.getIsRecord()){
                            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_selected));
                            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record_selected));
                            isRecord = true;
                        }else{
                            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record));
                            isRecord = false;
                        }
                        if(gridView.getIsOpenAudio()){
                            live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio));
                            live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio));
                            isAudioOpen = true;
                        }else{
                            live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_selected));
                            live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio_selected));
                            isAudioOpen = false;
                        }
                        IntercomState(gridView);

                        // PTZ state is read from the cell, and the pager's isOpenPTZ field is kept
                        // equal to it.
                        if(gridView.getIsOpenPTZ()){
                            live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_ptz_selected));
                            live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_ptz_selected));
                            isptzOpen = true;
                            mDraggableGridViewPager.isOpenPTZ = true;
                        } else{
                            live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_ptz));
                            live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_ptz));
                            isptzOpen = false;
                            mDraggableGridViewPager.isOpenPTZ = false;
                        }

                        if (gridView.getVideoStatus() == 13){
                            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
                        }else {
                            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_play));
                        }

                        if (gridView.getVideoStatus() == 13 && isOpenFish){
                            gridView.openFishEye(false);
                            isOpenFish = false;
                            mDraggableGridViewPager.isOpenFish = false;
                        }
                        //切换码流状态栏状态
                        if(isClickStream){
                            showStreamModule();
                        }
                        //切换实时模式状态
                        if (isShowPlayMode){
                            live_real_time_mode.setTextColor(gridView.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.WHITE);
                            live_full_real_time_mode.setTextColor(gridView.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.WHITE);
                            live_smoooth_mode.setTextColor(gridView.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.WHITE);
                            live_full_smoooth_mode.setTextColor(gridView.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.WHITE);
                        }
                        changPtzIntercomBtState(gridView);
                    }
                } catch (Exception e) { }
            }
        });

        // 长按
        mDraggableGridViewPager.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Moves focus only; unlike a tap, it does not resync the toolbar icons. Returning true
            // consumes the long press so no click follows.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                try
                {
                    DeviceInfo.Channels channels = mAdapter.getItem(position);
                    if (channels != null){
                        lastSelecteWindow = selecteWindow;
                        selecteWindow = position;
                        mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow);
                    }
                } catch (Exception e) { }
                return true;
            }
        });

        mDraggableGridViewPager.setOnDoubleClickListener(new DraggableGridViewPager.OnDoubleClickListener() {
            // The layout change is not done here. A message is posted so that initHandler runs it
            // after the current touch handling has finished.
            @Override
            public void onDoubleClick() {

                Message message = new Message();
                message.what = 2;
                mHandler.sendMessage(message);

            }
        });

        //设置重新排列监听
        mDraggableGridViewPager.setOnRearrangeListener(new DraggableGridViewPager.OnRearrangeListener() {
            // Called after a drag drops cell oldIndex onto newIndex. Focus follows the dragged
            // channel to newIndex or, when an empty cell was dropped on a filled one, moves one
            // step forward. The two adapter items then swap places with change notifications off,
            // one notify is sent, and both cells reset their video.
            @Override
            public void onRearrange(int oldIndex, int newIndex) {
                try {
                    DeviceInfo.Channels oldChannel = mAdapter.getItem(oldIndex);
                    DeviceInfo.Channels newChannel = mAdapter.getItem(newIndex);

                    if (oldChannel != null) {
                        lastSelecteWindow = selecteWindow;
                        selecteWindow = newIndex;
                        mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow);
                    } else if(oldChannel == null && newChannel != null) {
                        lastSelecteWindow = selecteWindow;
                        selecteWindow = selecteWindow+1;
                        mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow);
                    }

                    // Swap trace for items A,B,C,D with oldIndex 0 and newIndex 2. Removing A
                    // gives B,C,D. Inserting A at 2 gives B,C,A,D. oldIndex is smaller, so the
                    // item at 1 (C) is removed and reinserted at 0, giving C,B,A,D. A move from 2
                    // to 0 removes the item at newIndex+1 instead and ends the same way.
                    mAdapter.setNotifyOnChange(false);
                    DeviceInfo.Channels oldChannel2 = mAdapter.getItem(oldIndex);
                    DeviceInfo.Channels newChannel2 = mAdapter.getItem(newIndex);
                    mAdapter.remove(oldChannel2);
                    mAdapter.insert(oldChannel2, newIndex);
                    if (oldIndex > newIndex) {
                        mAdapter.remove(mAdapter.getItem(newIndex + 1));
                        mAdapter.insert(newChannel2, oldIndex);
                    }else{
                        mAdapter.remove(mAdapter.getItem(newIndex - 1));
                        mAdapter.insert(newChannel2, oldIndex);

                    }
                    mAdapter.notifyDataSetChanged();
                    // After notifyDataSetChanged, the cell at newIndex holds the dragged channel
                    // and the cell at oldIndex holds the displaced one. Both restart with
                    // rearrangeResetVideo, and the toolbar shows the pause icon.
                    VideoPlayWindow oldChannelView = (VideoPlayWindow)mDraggableGridViewPager.getChildAt(newIndex);
                    VideoPlayWindow newChannelView = (VideoPlayWindow)mDraggableGridViewPager.getChildAt(oldIndex);
                    oldChannelView.rearrangeResetVideo();
                    newChannelView.rearrangeResetVideo();

                    live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                    live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
                } catch (Exception e) {}
            }
        });
    }
    /**
     * Makes the intercom icons, label colours and isOpenIntercom match the cell's talk-back state.
     * A null cell counts as not talking.
     */
    private void IntercomState(VideoPlayWindow playWindow) {
        if (null != playWindow && playWindow.getIsStartTalkBack()) {
            live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_mic_selected_2x));
            live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_mic_selected_2x));
            live_device_intercom_tv.setTextColor(getResources().getColor(R.color.main_color));
            live_full_device_intercom_tv.setTextColor(getResources().getColor(R.color.main_color));
            isOpenIntercom = true;
        } else {
            live_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_mic_2x));
            live_full_device_intercom.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_mic_2x));
            live_device_intercom_tv.setTextColor(Color.WHITE);
            live_full_device_intercom_tv.setTextColor(Color.WHITE);
            isOpenIntercom = false;
        }
    }

    /**
     * Cancels any pending hide and toggles the landscape bar once through landSingleClick. If that
     * leaves the bar showing in landscape with PTZ closed, the ten-second timer restarts. In
     * portrait nothing visible changes, because landSingleClick acts only in landscape.
     */
    private void delayedHideMenu() {
        timer.cancel();
        landSingleClick();
        if ((mIsLand && isShow) && !isptzOpen) {
            timer.start();
        }
    }

    /**
     * Binds every view in live_fragment and sets the translated texts. The PTZ and preset panels
     * are inflated from their own layouts because initPTZPreset later adds them as pages of the
     * two PTZ ViewPagers, so their buttons are looked up in those inflated views. The fisheye
     * dialog's landscape copies live in the root, while the portrait ones wait for initFishDialog.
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


        // The single-cell radio is checked before initListener attaches onCheckedChanged, so this
        // initial state starts no layout change.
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
        live_pager_num.setText("1/1");
        live_full_pager_num.setText("1/1");
        live_Vertical_screen_bottom = linearLayout.findViewById(R.id.live_Vertical_screen_bottom);
        live_fish = linearLayout.findViewById(R.id.live_fish);
        live_play_stop = linearLayout.findViewById(R.id.live_play_stop);
        live_customer = linearLayout.findViewById(R.id.live_customer);
        live_customer.setText(UIUtils.getString(R.string.TK_Custom));
        // One specific app_name value hides the custom-parameter entry here. The landscape entry
        // is hidden under the same condition further down.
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
        // The order of these adds fixes indices 0 to 5, which setTextViewColor and m_num use for
        // the portrait labels.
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
        // These six become indices 6 to 11, each exactly 6 above its portrait twin.
        tvList.add(live_full_screen_tv);
        tvList.add(live_full_stream_tv);
        tvList.add(live_full_play_mode_tv);
        tvList.add(live_full_panorama_mode_tv);
        tvList.add(live_full_fish_tv);
        tvList.add(live_full_alarm_tv);
        // The labels are made visible when the ShowText preference isShowText is true, which is
        // its default. Otherwise they keep the visibility set in the layout.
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
        full_add_to_favorites = full_favorites_layout.findViewById(R.id.full_add_to_favorites);
        full_add_to_favorites.setText(UIUtils.getString(R.string.TK_AddToFavorite));
        full_favorites_group = linearLayout.findViewById(R.id.full_favorites_group);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        full_favorites_group.setLayoutManager(manager);
        // The landscape favorites list is built here over the same groups list the portrait dialog
        // uses, with a header row for adding a new group.
        fullRecyclerViewAdapter = new FullRecyclerViewAdapter(getActivity(), groups);
        fullRecyclerViewAdapter.setShowAddFavoritesDialogInterface(this);
        fullRecyclerViewAdapter.setAddFavoritesInterface(this);
        full_favorites_group.setAdapter(fullRecyclerViewAdapter);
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
        live_full_customer.setVisibility(View.VISIBLE);
        live_full_customer.setText(UIUtils.getString(R.string.TK_Custom));
        if (UIUtils.getString(R.string.app_name).equals("\u793a\u4f8b\u5b89\u9632\u5ba2\u6237\u7aef")){
            live_full_customer.setVisibility(View.GONE);
        }
        live_full_device_menu_list = linearLayout.findViewById(R.id.live_full_device_menu_list);    //Device Menu Full List Button

        delecte_window = linearLayout.findViewById(R.id.delecte_window);

        live_ptz_img_layout = linearLayout.findViewById(R.id.live_ptz_img_layout);
        live_ptz_img_top = linearLayout.findViewById(R.id.live_ptz_img_top);
        live_ptz_img_bot = linearLayout.findViewById(R.id.live_ptz_img_bot);
        live_ptz_img_left = linearLayout.findViewById(R.id.live_ptz_img_left);
        live_ptz_img_right = linearLayout.findViewById(R.id.live_ptz_img_right);
        // Each arrow gets the ptz_animlist drawable. The AnimationDrawable is kept so that
        // ptzButton and closePtzAnimate can start and stop it directly.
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

        // Inflated with a null parent, because these views become ViewPager pages in initPTZPreset
        // and must not already be attached.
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
        // Portrait presets show three per row; the landscape preset list below is a single
        // vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3,
                GridLayoutManager.VERTICAL,false);
        live_preset_rv.setLayoutManager(layoutManager);

        live_full_ptz_preset_vp = linearLayout.findViewById(R.id.live_full_ptz_preset_vp);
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

        live_full_preset_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Its body runs once, while the portrait pager still has no adapter. In each orientation, page
     * 0 of the pager is the PTZ control panel and page 1 is the preset list. One
     * ViewPagerOnPageChangeListener watches both pagers and reports page changes to
     * onPTZPresetPageSelected.
     */
    private void initPTZPreset(LinearLayout layout_half_P1, LinearLayout layout_half_P2, RelativeLayout full_layout_PO, RelativeLayout full_layout_P1) {

        if (live_ptz_preset_vp.getAdapter() == null) {
            ArrayList<View> list_half = new ArrayList<>();
            ArrayList<View> list_full = new ArrayList<>();
            list_half.add(layout_half_P1);
            list_half.add(layout_half_P2);

            list_full.add(full_layout_PO);
            list_full.add(full_layout_P1);

            MYViewPagerAdapter myViewPagerAdapter_half = new MYViewPagerAdapter();
            MYViewPagerAdapter myViewPagerAdapter_full = new MYViewPagerAdapter();

            myViewPagerAdapter_half.setViews(list_half);
            myViewPagerAdapter_full.setViews(list_full);

            live_ptz_preset_vp.setAdapter(myViewPagerAdapter_half);

            live_full_ptz_preset_vp.setAdapter(myViewPagerAdapter_full);

            viewPagerOnPageChangeListener = new ViewPagerOnPageChangeListener();
            viewPagerOnPageChangeListener.setonPTZPresetPageSelecteListener(this);

            live_ptz_preset_vp.addOnPageChangeListener(viewPagerOnPageChangeListener);
            live_full_ptz_preset_vp.addOnPageChangeListener(viewPagerOnPageChangeListener);
        }
    }

    /**
     * Highlights the tvList label at position when isSelect is true and paints every other label
     * white, so at most one label is highlighted. Positions 3, 4, 9 and 10 also whiten the PTZ
     * label of that orientation. Any position except -1 resets the landscape favorites icon and
     * label; fullAddFavorites passes -1 to clear the other labels while keeping the favorites
     * highlight.
     */
    private void setTextViewColor(int position, boolean isSelect) {
        isSelecte = isSelect;
        if (tvList != null) {
            for (int i = 0; i < tvList.size(); i++) {
                if (i > 5) {
                    if (position == i && isSelect) {
                        tvList.get(i).setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        tvList.get(i).setTextColor(Color.WHITE);
                    }
                } else {
                    if (position == i && isSelect) {
                        tvList.get(i).setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        tvList.get(i).setTextColor(Color.WHITE);
                    }
                }
            }
        }


        if (position == 3 || position == 4) {
            live_ptz_tv.setTextColor(Color.WHITE);
        }

        if (position == 9 || position == 10) {
            live_full_ptz_tv.setTextColor(Color.WHITE);
        }

        if (position != -1) {
            live_full_add_favorites.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fav));
            live_full_add_favorites_tv.setTextColor(Color.WHITE);
        }

    }


    /**
     * Builds the portrait favorites dialog once: a horizontal list over groups with an add-group
     * header, 200 dp high across the bottom. groups is cleared before the adapter is made, and the
     * caller refills it with refreshRecycleView right after showing.
     */
    private void initFavoritesDialog() {
        if (null == favoritesDialog) {
            favoritesDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.favorites_layout, null);
            live_favorites_group = (RecyclerView) view.findViewById(R.id.favorites_group);
            add_to_favorites = (TextView) view.findViewById(R.id.add_to_favorites);
            add_to_favorites.setText(UIUtils.getString(R.string.TK_AddToFavorite));

            LinearLayoutManager linearLayoutManager_fav = new LinearLayoutManager(getActivity());
            linearLayoutManager_fav.setOrientation(RecyclerView.HORIZONTAL);
            live_favorites_group.setLayoutManager(linearLayoutManager_fav);
            groups.clear();
            recyclerViewAdapter = new RecyclerViewAdapter(getActivity(), groups);
            recyclerViewAdapter.setShowAddFavoritesDialogInterface(this);
            recyclerViewAdapter.setAddFavoritesInterface(this);
            live_favorites_group.setAdapter(recyclerViewAdapter);

            View view_head = LayoutInflater.from(getActivity()).inflate(R.layout.item_head_layout, live_favorites_group, false);
            TextView add_favorites_tx = (TextView) view_head.findViewById(R.id.add_favorites_tx);
            add_favorites_tx.setText(UIUtils.getString(R.string.TK_AddFavorite));
            recyclerViewAdapter.setHeadView(view_head);

            favoritesDialog.setContentView(view);
            Window dialogWindow = favoritesDialog.getWindow();
            WindowManager.LayoutParams lp1 = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            lp1.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            lp1.height = UIUtils.dip2px(200);
            dialogWindow.setAttributes(lp1);
            favoritesDialog.setCancelable(true);

        }
        favoritesDialog.show();
    }

    /**
     * The dialog is built once, but its width is recomputed on every show so it follows the
     * current display: half the width on a tablet, three quarters on a phone. For example, a
     * display 1080 pixels wide gives 810 pixels on a phone.
     */
    private void initAddFavoritesDialog() {
        if (null == addFavoritesDialog) {
            addFavoritesDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.add_favorites, null);

            add_favorites_et = (EditText) v.findViewById(R.id.add_favorites_et);
            add_favorites_dialog = (TextView) v.findViewById(R.id.add_favorites_dialog);
            add_favorites_dialog.setText(UIUtils.getString(R.string.TK_AddFavorite));
            add_favorites_cancel = (TextView) v.findViewById(R.id.add_favorites_cancel);
            add_favorites_cancel.setText(UIUtils.getString(R.string.TK_Close));
            add_favorites_ok = (TextView) v.findViewById(R.id.add_favorites_ok);
            add_favorites_ok.setText(UIUtils.getString(R.string.TK_Save));
            add_favorites_cancel.setOnClickListener(this);
            add_favorites_ok.setOnClickListener(this);

            addFavoritesDialog.setContentView(v);
            addFavoritesDialog.setCancelable(true);
        }
        Window dialogWindow = addFavoritesDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        if (UIUtils.isTablet(getActivity())) {
            lp.width = (int) (d.getWidth() * 1 / 2);
        } else {
            lp.width = (int) (d.getWidth() * 3 / 4);
        }
        dialogWindow.setAttributes(lp);

        addFavoritesDialog.show();
    }


    /**
     * Builds the device menu once, with live shown as the selected entry and playback as
     * unselected. onClick decides the face entries' visibility each time the menu opens. The
     * height is 250 dp on a tablet and 220 dp otherwise.
     */
    private void initDeviceMenuListDialog() {
        if (null == deviceMenuListDialog) {
            deviceMenuListView = LayoutInflater.from(getActivity()).inflate(R.layout.device_menu_list_layout, null);
            live_device_menu_list_name = (TextView) deviceMenuListView.findViewById(R.id.live_device_menu_list_name);
            live_menu_faceDataBase = (Button) deviceMenuListView.findViewById(R.id.live_menu_faceDataBase);
            live_menu_faceDataBase.setText(UIUtils.getString(R.string.TK_FaceDatabase));
            live_menu_faceSearch = (Button) deviceMenuListView.findViewById(R.id.live_menu_faceSearch);
            live_menu_faceSearch.setText(UIUtils.getString(R.string.TK_FaceSearch));
            live_menu_deiviceEdte = (Button) deviceMenuListView.findViewById(R.id.live_menu_deiviceEdte);
            live_menu_deiviceEdte.setText(UIUtils.getString(R.string.TK_EditDevice));
            live_menu_configuration = (Button) deviceMenuListView.findViewById(R.id.live_menu_configuration);
            live_menu_configuration.setText(UIUtils.getString(R.string.TK_ConfigurationMaintenance));
            live_menu_live = (Button) deviceMenuListView.findViewById(R.id.live_menu_live);
            live_menu_live.setText(UIUtils.getString(R.string.TK_Live));
            live_menu_playback = (Button) deviceMenuListView.findViewById(R.id.live_menu_playback);
            live_menu_playback.setText(UIUtils.getString(R.string.TK_Playback));
            live_menu_deiviceEdte.setOnClickListener(this);
            live_menu_faceDataBase.setOnClickListener(this);
            live_menu_faceSearch.setOnClickListener(this);
            live_menu_configuration.setOnClickListener(this);
            live_menu_live.setOnClickListener(this);
            live_menu_playback.setOnClickListener(this);

            live_menu_live.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.device_live_selected), null, null);
            live_menu_live.setTextColor(getResources().getColor(R.color.main_color));

            live_menu_playback.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.device_playback), null, null);
            live_menu_playback.setTextColor(Color.WHITE);

            deviceMenuListDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            deviceMenuListDialog.setContentView(deviceMenuListView);
            Window dialogWindow = deviceMenuListDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            if (UIUtils.isTablet(getActivity())) {
                lp.height = UIUtils.dip2px(250);
            } else {
                lp.height = UIUtils.dip2px(220);
            }
            dialogWindow.setAttributes(lp);
            deviceMenuListDialog.setCancelable(true);
        }

        deviceMenuListDialog.show();
    }

    /**
     * Sets up sensor-driven rotation. Readings are ignored while MainActivity reports position 1
     * or -1, while CommUtils' stop-rotation flag is set, or when the angle is unknown (-1). The
     * listener is enabled only if the device can report orientation. If the configuration is
     * already landscape, the landscape toolbar is built at once, since no sensor event has arrived
     * yet.
     */
    private final void startListener() {
        mOrientationListener = new OrientationEventListener(getActivity()) {

            public void onOrientationChanged(int rotation) {

                try {
                    if (((MainActivity) getActivity()).getPosition() == 1 || ((MainActivity) getActivity()).getPosition() == -1) {
                        return;
                    }
                    if (getActivity() == null) {
                        return;
                    }

                    if (CommUtils.getInstant().getIsStopRotation()) {
                        return;
                    }

                    if (rotation == -1) {
                        return;
                    }

                    // near-upright angles count as portrait, the side ranges as landscape
                    if (!(rotation >= 0 && rotation <= 30) && !(rotation >= 330)) {
                        // Angles between the bands (31 to 60, 91 to 229 and 301 to 329) return
                        // early and leave the orientation unchanged. Only 61 to 90 and 230 to 300
                        // pass as landscape.
                        if (!(rotation >= 230 && rotation <= 300) && !(rotation > 60 && rotation <= 90)) {
                            return;
                        } else {
                            // After the full-screen button forced landscape, the next landscape
                            // reading only clears isClickFullScreen and does not request landscape
                            // again.
                            if (isClickFullScreen) {
                                if (mIsLand || mClickPort) {
                                    mClickLand = true;
                                    isClickFullScreen = false;
                                    mIsLand = true;
                                } else {
                                    return;
                                }
                            } else {
                                if (!mIsLand) {
                                    // 230 to 300 requests normal landscape and 61 to 90 requests
                                    // reverse landscape; a reading of 75, for example, requests
                                    // reverse landscape. If the custom dialog is showing, it is
                                    // reshaped for the side layout.
                                    if (rotation >= 230 && rotation <= 310) {
                                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                    } else if (rotation > 30 && rotation <= 90) {
                                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                    }
                                    setOrientationLandScape();
                                    mIsLand = true;
                                    isClickFullScreen = false;
                                    if (customerDialog != null && customerDialog.isShowing()) {
                                        horizontalScreenCustomer();
                                    }
                                }
                            }
                        }
                    } else {
                        // In the portrait band, after the button has returned to portrait, the
                        // next reading only clears isClickFullScreen. Otherwise a switch from
                        // landscape requests portrait and rebuilds the portrait toolbar.
                        if (isClickFullScreen) {
                            if (!mIsLand || mClickLand) {
                                mClickPort = true;
                                isClickFullScreen = false;
                                mIsLand = false;
                            } else {
                                return;
                            }
                        } else {
                            if (mIsLand) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                setOrientationPortrait();
                                mIsLand = false;
                                isClickFullScreen = false;
                                if (customerDialog != null && customerDialog.isShowing()) {
                                    verticalScreenCustomer();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        };

        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
        int orien = getActivity().getResources().getConfiguration().orientation;
        if (orien == Configuration.ORIENTATION_LANDSCAPE) {
            setOrientationLandScape();
        }
    }


    /**
     * Hides the system bars. From API 19 the hide-navigation, fullscreen and immersive-sticky
     * flags are combined, so a swipe shows the bars briefly and they then hide again. Errors, such
     * as a detached activity, are swallowed.
     */
    public void hideBottomUIMenu() {
        try {
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                View decorView = getActivity().getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                View decorView = getActivity().getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(option);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Clears every system UI flag by setting 0 (View.VISIBLE), which brings the bars back.
     */
    protected void showBottomUIMenu() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the landscape toolbar from the panel flags. It hides the portrait bars, turns on
     * the full-screen window flags and shows the landscape panel that matches the open one. It
     * copies the panorama and grid radio selections across and moves the highlighted label by +6.
     * Finally it shows the bar with its hide timer and hides MainActivity's tab bar. An exception
     * leaves the layout as far as it got.
     */
    private void setOrientationLandScape() {
        try {
            player_landscape_screen.setVisibility(View.VISIBLE);
            hideBottomUIMenu();
            mDraggableGridViewPager.isScroll = false;
            // The bottom bar is shown straight away when PTZ or fisheye is open, since their
            // controls live there.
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
            // FLAG_FULLSCREEN hides the status bar and FLAG_LAYOUT_NO_LIMITS lets the window lay
            // out past the screen limits. setOrientationPortrait removes both.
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
            // The quality panel reopens with quality entries only if the stream button opened it
            // (isShow1 false). One specific app_name hides the custom entry there.
            if (isClickStream&&!isShow1){
                live_full_qualitygroup.setVisibility(View.VISIBLE);
                live_full_screen_bt.setVisibility(View.GONE);
                live_full_fishmode.setVisibility(View.GONE);
                changeStreamType(true);
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
                live_full_qualityHD.setVisibility(View.VISIBLE);
                live_full_qualityFluency.setVisibility(View.VISIBLE);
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
            // If the play-mode button opened it instead, the same panel shows only the real-time
            // and smooth entries.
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
            // The right toolbar shows only when no landscape panel is open, because each panel
            // takes its place.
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
                if (((RadioButton)live_screen_bt.getChildAt(i)).isChecked()){
                    ((RadioButton)live_full_screen_bt.getChildAt(i)).setChecked(true);
                }
            }

            // Example: a portrait stream highlight (m_num 1) becomes 7, the landscape stream
            // label.
            if (isSelecte){
                setTextViewColor(m_num+=6,true);
            }
            // isShow was set false above, so this toggle shows the bottom bar and starts the
            // ten-second hide timer.
            delayedHideMenu();
            ((MainActivity) getActivity()).hideTabSlid(true);
            if (deviceMenuListDialog!=null && deviceMenuListDialog.isShowing()){
                deviceMenuListDialog.dismiss();
            }
        } catch (Exception e) {}
    }

    /**
     * Mirror of setOrientationLandScape. It hides every landscape panel, restores the portrait
     * bars and window flags, requests portrait (orientation constant 1), and reopens the portrait
     * panel that matches the flags. Favorites exist only in landscape, so isShowFavorites is
     * cleared. The label highlight moves back by 6 and MainActivity's tab bar returns.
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
            isShowFavorites = false;
            // -1 as a colour int is opaque white, the same as Color.WHITE.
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
            WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(attributes);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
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
            // With no portrait panel open, the capture bar and the PTZ panel get weight 4 and the
            // panel area is hidden. With a panel open they drop to weight 3 so the panel area
            // fits.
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
            // The PTZ controls and the capture/record bar share one slot, so only one of them is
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
                if (((RadioButton)live_full_screen_bt.getChildAt(i)).isChecked()){
                    ((RadioButton)live_screen_bt.getChildAt(i)).setChecked(true);
                }
            }
            // Example: the landscape panorama highlight 9 becomes 3 in portrait.
            if (isSelecte){
                setTextViewColor(m_num-=6,true);
            }
            ((MainActivity) getActivity()).hideTabSlid(false);
        } catch (Exception e) {}
    }

    /**
     * Single dispatcher for every tappable control; the focused cell is looked up once at the
     * start. Any exception in a case, for example from a missing cell, is caught and dropped at
     * the end, so the tap has no visible effect and shows no message.
     */
    @Override
    public void onClick(View v) {
        try {
            VideoPlayWindow mCurrent = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            switch (v.getId()) {
                // The listen and intercom buttons act only on a cell with status 13, and only
                // after the record-audio permission is granted. The granted callback does the
                // toggling.
                case R.id.live_full_audio_open: {
                    VideoPlayWindow mCurrentFull = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if (mCurrentFull != null) {
                        if (mCurrentFull.getVideoStatus() == 13) {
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
                            PermissionUtils.requestMultiPermissions(getActivity(), mPermissionIntercom, requestPermissions);
                        }
                    }
                    break;
                case R.id.live_full_device_intercom:
                    if (mCurrent != null) {
                        if (mCurrent.getVideoStatus() == 13) {
                            PermissionUtils.requestMultiPermissions(getActivity(), mPermissionIntercom, requestPermissions);
                        }

                    }
                    break;
                // The device menu entries return the device id to MainActivity's caller through
                // activityFinish, with result codes 8 (configuration), 7 (edit), 5 (face database)
                // and 6 (face search).
                case R.id.live_menu_configuration:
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
                // The dialog is built and shaped for the orientation first. settingCustomize then
                // loads the parameters on a pool thread and shows the dialog only after they
                // arrive.
                case R.id.live_customer:
                    initCustomerDialog();
                    verticalScreenCustomer();
                    settingCustomize();
                    break;
                case R.id.live_full_customer:
                    initCustomerDialog();
                    horizontalScreenCustomer();
                    settingCustomize();
                    break;
                // The group list is reloaded from storage after the dialog is shown, and the
                // adapter then redraws.
                case R.id.live_add_favorites:      //右侧边菜单添加到收藏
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
                    addFavoritesDialog.dismiss();
                    break;
                case R.id.live_fish:
                    openFishMode();
                    break;
                case R.id.live_full_fish:
                    fullOpenFishMode();
                    break;
                // The portrait fisheye submodes live in a dialog and the landscape ones in an
                // inline row. The main landscape fisheye row is hidden while the submode row is
                // shown.
                case R.id.live_fishshow_fish:
                    initFishDialog();
                    dialogFishModeLoyout();
                    break;
                case R.id.live_full_fishshow_fish:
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
                // If the landscape quality panel is already open for stream quality, it switches
                // to play-mode entries in place; otherwise landscapeStreamLayout toggles it.
                // Setting isShow1 to true marks play mode as the panel's content.
                case R.id.live_full_play_mode:
                    isShow1 = true;
                    if (live_full_qualitygroup.getVisibility() == View.VISIBLE && !isShowPlayMode) {
                        isShowPlayMode = true;
                        changeStreamType(false);
                        live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth_selected));
                        m_num = 8;
                        setTextViewColor(8, true);
                    } else {
                        landscapeStreamLayout();
                    }
                    isClickStream = false;
                    live_full_qualityHD.setVisibility(View.GONE);
                    live_full_qualityFluency.setVisibility(View.GONE);
                    live_full_qualityMobile.setVisibility(View.GONE);
                    live_full_customer.setVisibility(View.GONE);
                    live_full_real_time_mode.setVisibility(View.VISIBLE);
                    live_full_smoooth_mode.setVisibility(View.VISIBLE);
                    break;
                case R.id.live_play_mode:
                    isShow1 = true;
                    // Portrait version. PTZ is closed first because its panel would share the
                    // space; in the other case streamModule toggles the panel.
                    if (live_qualitygroup.getVisibility() == View.VISIBLE && !isShowPlayMode) {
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
                // Opens the portrait quality panel for stream entries, or switches it to them. All
                // three quality entries are made visible first, and showStreamType then trims them
                // to the cell's stream count.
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

                    // If the panel is already open with play-mode content, it switches to stream
                    // content in place and highlights label 1; otherwise streamModule toggles it.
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
                    isShowPlayMode = false;
                    live_real_time_mode.setVisibility(View.GONE);
                    live_smoooth_mode.setVisibility(View.GONE);
                    break;
                // Landscape twin of the stream case, using label 7 and landscapeStreamLayout.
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
                // Both toolbars' record buttons share one handler because recording state is held
                // once, for the focused cell.
                case R.id.live_record:
                case R.id.live_full_record:
                    recordeButton();
                    break;
                case R.id.live_screen:
                    screenModel();
                    break;
                // hideBottomUIMenu runs first so the system bars stay hidden while the landscape
                // grid picker opens.
                case R.id.live_full_screen:
                    hideBottomUIMenu();
                    landscapeScreen();
                    break;
                // isScroll is set true before play or stop; the orientation methods set it back to
                // false.
                case R.id.live_play_stop:
                    mDraggableGridViewPager.isScroll = true;
                    playAndStop();
                    break;
                case R.id.live_full_play_stop:
                    mDraggableGridViewPager.isScroll = true;
                    playAndStop();
                    break;
                // A getIsFaceDevice() value of 1 is the only one that shows the face entries.
                // Configuration is re-enabled whenever the cell has a device.
                case R.id.live_device_menu_list:
                    initDeviceMenuListDialog();
                    if (mCurrent != null) {
                        if (mCurrent.getDeviceInfo() != null) {
                            live_device_menu_list_name.setText(mCurrent.getDeviceInfo().getNickName());
                        }
                    }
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
                // Opening from landscape only sets the device name. Entry visibility stays as the
                // last portrait opening left it.
                case R.id.live_full_device_menu_list:
                    initDeviceMenuListDialog();
                    if (mCurrent != null) {
                        if (mCurrent.getDeviceInfo() != null) {
                            live_device_menu_list_name.setText(mCurrent.getDeviceInfo().getNickName());
                        }
                    }
                    break;
                // These switch MainActivity's tab: 0 for live, 1 for playback.
                case R.id.live_menu_live:
                    deviceMenuListDialog.dismiss();
                    ((MainActivity) getActivity()).setTitleClick(0);
                    break;
                case R.id.live_menu_playback:
                    deviceMenuListDialog.dismiss();
                    ((MainActivity) getActivity()).setTitleClick(1);
                    break;
                // Panorama is turned off before PTZ toggles. The landscape button also turns off
                // fisheye.
                case R.id.live_ptz:
                    if (isShowPanorama) {
                        panoramaMode();
                    }
                    ptzButton();
                    break;
                case R.id.live_full_ptz:
                    if (isOpenFish) {
                        VideoPlayWindow mCurrent1 = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                        closeFishEyeUI(mCurrent1);
                    }
                    if (isShowPanorama) {
                        fullPanoramaMode();
                    }
                    ptzButton();
                    break;
                // ptzBrush toggles the device, and the icon is then chosen by the cell's stored
                // operation code: 63 shows the plain icon and any other value the on icon. Mist
                // uses code 121 and light uses code 41 in the same way, and each case updates both
                // toolbars.
                case R.id.live_wiper:     //雨刷
                    mCurrent.ptzBrush();
                    if (mCurrent.getPtzBrushOperation() == 63) {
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
                // isClickFullScreen tells the orientation listener that this switch came from the
                // button, so its next landscape reading does not act again.
                case R.id.live_fullscreen:
                    isClickFullScreen = true;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setOrientationLandScape();
                    break;
                // Leaving full screen also lifts the rotation lock so the sensor can rotate again.
                case R.id.live_full_fullscreen:
                    CommUtils.getInstant().setIsStopRotation(false);
                    player_landscape_screen.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.player_landscape_screen_on_pressed));
                    isClickFullScreen = false;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setOrientationPortrait();
                    break;
                // Rotation lock toggle. When locked, unlocking re-enables the listener. When
                // unlocked, the lock is set and the bar is shown with its hide timer. While locked
                // the listener stays enabled and simply returns on each reading.
                case R.id.player_landscape_screen:
                    if (CommUtils.getInstant().getIsStopRotation()) {
                        mOrientationListener.enable();
                        CommUtils.getInstant().setIsStopRotation(false);
                        player_landscape_screen.setImageDrawable(getActivity().getResources()
                                .getDrawable(R.mipmap.player_landscape_screen_on_pressed));
                    } else {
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
                // The output tabs map to alarm outputs 1 to 4 in both toolbars.
                case R.id.live_alarm_one:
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
                // Both toolbars' auto-rotate buttons toggle the same state.
                case R.id.live_full_panorama_mode_view6:
                    set_panorama_raote();

                    break;
                case R.id.live_panorama_mode_view6:
                    set_panorama_raote();

                    break;
                // Gravity panorama: the cell turns gravity handling on, and the sensor manager
                // reports matrices back through handleRoateMatrix on this fragment.
                case R.id.live_panorama_mode_view_gravity:
                    mCurrent.handleRoateGravity(1);
                    SunellSensorManager.getSunellSensorManager()
                            .registerSensor(getActivity());
                    SunellSensorManager.getSunellSensorManager()
                            .setPanoramicPlayListener(this);
                    break;
                // Play mode 1 is real time and 0 is smooth, in all four of these cases. The cell
                // is set first and the colours then read back its getPlayMode, so every entry
                // shows what the cell actually holds.
                case R.id.live_full_real_time_mode:   //实时模式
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

    /**
     * 打开/关闭对讲功能
     */
    private void intercom() {

        // Toggles talk-back on the focused cell. Turning off stops it and resets the icons; a -1
        // from the stop call returns before the icons change. Turning on first stops talk-back on
        // the previously focused cell and closes listening, then starts talk-back. The flag and
        // icons change only when the start does not return -1.
        try {
            VideoPlayWindow lastWindow = null;
            if (lastSelecteWindow != -1) {
                lastWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(lastSelecteWindow);
            }
            VideoPlayWindow currentWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (isOpenIntercom) {           //先判断开没开对讲，在判断开没开对讲的窗口是不是当前窗口

                isOpenIntercom = false;
                int ret = currentWindow.stopTalkBack();
                if (ret == -1) {
                    return;
                }
                live_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_mic_2x));
                live_full_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.full_toolbar_mic_2x));
                live_device_intercom_tv.setTextColor(Color.WHITE);
                live_full_device_intercom_tv.setTextColor(Color.WHITE);
            } else {       //如果是点开对讲功能，则判断该当前窗口是否为打开对讲的窗口，如果不是，则取消那个窗口的对讲功能，再打开当前窗口

                if (lastWindow != null) {
                    if (lastWindow.getIsStartTalkBack()) {
                        lastWindow.stopTalkBack();
                    }
                }
                if (isAudioOpen) {
                    clossAudio();
                }
                int ret = currentWindow.startTalkBack();
                if (ret == -1) {
                    return;
                }
                isOpenIntercom = true;

                live_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_mic_selected_2x));
                live_full_device_intercom.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.toolbar_mic_selected_2x));
                live_device_intercom_tv.setTextColor(getResources().getColor(R.color.main_color));
                live_full_device_intercom_tv.setTextColor(getResources().getColor(R.color.main_color));

            }
        } catch (Exception e) {

        }

    }

    /**
     * 返回所选设备结果并关闭Activity
     */
    private void activityFinish(String deviceIdName, int callBack) {

        // Returns the device id to MainActivity's caller under result code callBack and finishes
        // the activity. A cell whose getDeviceHasLimit() is not 0 gets a no-privilege toast
        // instead, and a missing cell does nothing.
        try {
            VideoPlayWindow currentWin = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (currentWin == null) {
                return;
            }
            if (currentWin.getDeviceHasLimit() != 0) {
                showToast(UIUtils.getString(R.string.TK_NOPrivilege));
                return;
            }

            Intent mIntent = new Intent();
            mIntent.putExtra("currentDeviceId", deviceIdName);
            //设置返回数据
            ((MainActivity) getActivity()).setResult(callBack, mIntent);
            //关闭Activity
            ((MainActivity) getActivity()).finish();
        } catch (Exception e) {

        }
    }

    /**
     * 设置自定义dialog横屏显示
     */
    void horizontalScreenCustomer() {
        // Places the custom dialog on the right, 500 dp wide on a tablet and 250 dp otherwise, as
        // tall as the shorter display side; a 2340 by 1080 display gives a height of 1080. Hiding
        // the navigation bar once does not keep it hidden. So a visibility listener reapplies the
        // hide flags each time system UI visibility changes.
        try {
            Window window = customerDialog.getWindow();
            WindowManager.LayoutParams windowLP = window.getAttributes();
            window.setGravity(Gravity.RIGHT);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            if (UIUtils.isTablet(getActivity())) {
                windowLP.width = UIUtils.dip2px(500);
            } else {
                windowLP.width = UIUtils.dip2px(250);
            }
            windowLP.height = display.getWidth() > display.getHeight() ? display.getHeight() : display.getWidth();
            window.setAttributes(windowLP);
            customerDialog.getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            customerDialog.getWindow().getDecorView()
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // 系统栏重新出现时再次隐藏
                            int hideFlag;
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                hideFlag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                            } else {
                                hideFlag = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                            }
                            customerDialog.getWindow().getDecorView().setSystemUiVisibility(hideFlag);
                        }
                    });
        } catch (Exception e) {

        }

    }

    /**
     * 添加收藏OK
     */
    private void addFavoritesOK() {
        // Validates a name and saves it as a new favorites group. An empty trimmed name shows the
        // input prompt. Stored groups are read back from GroupManager's JSON and compared by name;
        // a stored group with an empty name displays as the default favorites name, so that name
        // also counts as taken. On success the group joins the shared list, both lists redraw, the
        // field clears and the presenter stores the focused cell in the group.
        try {
            String favoritesName = add_favorites_et.getText().toString().trim();
            if (favoritesName.equals("") || favoritesName.length() == 0) {
                showToast(UIUtils.getString(R.string.TK_InputName));
                return;
            }
            //如果第一位或者最后一位有空格提示重命名
            String first = String.valueOf(favoritesName.charAt(0));
            String last = String.valueOf(favoritesName.charAt(favoritesName.length() - 1));
            if (first.equals(" ") || last.equals(" ")) {
                showToast(UIUtils.getString(R.string.TK_InputName));
                return;
            }
            String groupList = mGroupManager.getGroupList();
            GroupInfoList mGroupInfoList = new GroupInfoList();
            List objectList = mLiveFragmentPre.getObjectList(groupList, GroupInfoList.class);

            if (objectList != null) {
                for (int i = 0; i < objectList.size(); i++) {
                    GroupInfoList group = (GroupInfoList) objectList.get(i);
                    if (group.getName().equals(favoritesName) || (group.getName().length() == 0 && favoritesName.equals(UIUtils.getString(R.string.TK_MyFavorite)))) {
                        showToast(UIUtils.getString(R.string.TK_Existed));
                        return;
                    }
                }

            }


            // The dialog closes only after every check passes, so an invalid name leaves it open
            // for correction.
            addFavoritesDialog.dismiss();

            mGroupInfoList.setName(favoritesName);
            groups.add(mGroupInfoList);
            recyclerViewAdapter.notifyDataSetChanged();
            fullRecyclerViewAdapter.notifyDataSetChanged();
            add_favorites_et.setText("");
            mLiveFragmentPre.addGroup(mDraggableGridViewPager, selecteWindow, mGroupManager, favoritesName);
            showToast(UIUtils.getString(R.string.TK_AddedSuccessfully));
        } catch (Exception e) {

        }
    }

    //确定设置自定义

    private void customizeSure() {


        try {
            initWaitDialog();
            // All four groups are collapsed first so the list is closed the next time the dialog
            // shows.
            for (int i = 0; i < 4; i++) {
                ex_list.collapseGroup(i);
            }
            m_WaitDialog.show();
            // Resolution, then bitrate, then frame rate must be chosen (non-zero). The first one
            // missing is named in a toast and stops the save.
            if (currentParam.getHight() == 0 || currentParam.getWidth() == 0) {
                showToast(UIUtils.getString(R.string.TK_SetVideoResolution));
                m_WaitDialog.canncel();
                return;
            }
            if (currentParam.getBps() == 0) {
                showToast(UIUtils.getString(R.string.TK_SetVideoBitRate));
                m_WaitDialog.canncel();
                return;
            }
            if (currentParam.getFps() == 0) {
                showToast(UIUtils.getString(R.string.TK_SetVideoFrameRate));
                m_WaitDialog.canncel();
                return;
            }
            // The device call runs on a pool thread, and a return of 0 means success. The wait
            // dialog and the custom dialog close on the UI thread in both cases.
            createNormalPoolProxy.execute(new Runnable() {
                @Override
                public void run() {
                    final int nRet = mLiveFragmentPre.setVideoParam(mDraggableGridViewPager, selecteWindow, currentParam, childStrings);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (nRet == 0) {
                                showToast(UIUtils.getString(R.string.TK_SetVideoParamSuccess));
                            } else {
                                showToast(UIUtils.getString(R.string.TK_SetVideoParamFailed));
                            }
                            m_WaitDialog.canncel();
                            customerDialog.dismiss();
                        }
                    });
                }
            });
        } catch (Exception e) {

        }
    }

    //自定义界面参数设置

    private void settingCustomize() {
        // Loads the focused cell's parameter choices for the stream in quality on a pool thread
        // while the wait dialog shows. A null result reports failure and leaves the dialog closed.
        // Otherwise the list adapter is filled, all groups are collapsed and customerDialog is
        // shown. currentParam and the adapter are created once and reused for later openings.
        try {
            initWaitDialog();
            m_WaitDialog.show();

            if (currentParam == null) {
                currentParam = new CurrentParam();
            }

            if (expandableListAdapter == null) {
                expandableListAdapter = new ExpandableListAdapter(getActivity(), groupStrings, childStrings);
            }

            createNormalPoolProxy.execute(new Runnable() {
                @Override
                public void run() {
                    videoParam = mLiveFragmentPre.getVideoParam(mDraggableGridViewPager, selecteWindow, currentParam, quality);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (videoParam == null) {
                                showToast(UIUtils.getString(R.string.TK_GetVideoCapFailed));
                                m_WaitDialog.canncel();
                                return;
                            }
                            // childStrings is replaced so that customizeSure and onChildClick work
                            // on the same lists the dialog shows.
                            childStrings = videoParam;
                            expandableListAdapter.setList(videoParam, currentParam, quality);
                            ex_list.setAdapter(expandableListAdapter);
                            expandableListAdapter.notifyDataSetChanged();
                            m_WaitDialog.canncel();
                            for (int i = 0; i < 4; i++) {
                                ex_list.collapseGroup(i);
                            }
                            customerDialog.show();
                        }
                    });
                }
            });
        } catch (Exception e) {

        }
    }

    //横屏全景
    private void fullPanoramaMode() {
        try {
            VideoPlayWindow currentWin = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            // Status 15 and 11 ignore the button.
            if (currentWin == null || currentWin.getVideoStatus() == 15) return;
            if (currentWin.getVideoStatus() == 11) return;
            if (isptzOpen) {
                closePTZ();
            }
            if (isOpenFish) {
                currentWin.openFishEye(false);
                isOpenFish = false;
                mDraggableGridViewPager.isOpenFish = false;
            }
            // Turning off closes the panel, returns the cell to panoramic mode 0 and brings back
            // the right toolbar.
            if (isShowPanorama) {
                closePanorama();
                currentWin.setPanoramicMode(0, false);
                live_land_scop_right.setVisibility(View.VISIBLE);
                m_num = 9;
                setTextViewColor(9, false);
            } else {
                // Turning on needs status 13. Checking the landscape single-cell radio fires
                // onCheckedChanged, which changes the grid to one cell if it was not one already.
                // The cell starts in panoramic mode 10, matching the first panorama radio, and
                // every other landscape panel flag is cleared.
                if (currentWin.getVideoStatus() != 13) {
                    return;
                }
                isShowPanorama = true;
                ((RadioButton) live_full_screen_bt.getChildAt(0)).setChecked(true);
                ((RadioButton) live_full_panorama_mode_layout.getChildAt(0)).setChecked(true);
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                changeStreamType(false);
                live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));

                live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                live_full_screen_bt.setVisibility(View.GONE);
                live_land_scop_right.setVisibility(View.GONE);
                live_full_qualitygroup.setVisibility(View.GONE);
                live_full_alarm_group.setVisibility(View.GONE);
                live_full_fishmode.setVisibility(View.GONE);
                live_full_fish_layout.setVisibility(View.GONE);
                full_favorites_layout.setVisibility(View.GONE);
                mDraggableGridViewPager.isOpenPanorama = true;


                isShowFavorites = false;
                ShowScreenLayout = false;
                isClickStream = false;
                isShowPlayMode = false;
                isClikAlarmBt = false;

                currentWin.setPanoramicMode(10, true);
                setTextViewColor(9, true);
                m_num = 9;
            }
        } catch (Exception e) {

        }

    }

    //竖屏全景
    private void panoramaMode() {
        // Portrait panorama toggle. Status 15 and 11 ignore it, and PTZ, fisheye and auto-rotation
        // stop first. Turning off also unregisters the sensor used by the gravity and VR modes.
        try {

            VideoPlayWindow currentWin = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);

            if (currentWin == null || currentWin.getVideoStatus() == 15) return;
            if (currentWin.getVideoStatus() == 11) return;
            if (isptzOpen) {
                closePTZ();
            }
            if (isOpenFish) {
                currentWin.openFishEye(false);
                isOpenFish = false;
                mDraggableGridViewPager.isOpenFish = false;
            }
            if (is_raote) {
                set_panorama_raote();
            }

            if (isShowPanorama) {
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
                live_panorama_mode_layout.setVisibility(View.GONE);
                live_full_panorama_mode_layout.setVisibility(View.GONE);
                live_screen_layout.setVisibility(View.GONE);
                captureAndRecLayoutWeightFour();
                isShowPanorama = false;
                mDraggableGridViewPager.isOpenPanorama = false;

                currentWin.setPanoramicMode(0, false);
                SunellSensorManager.getSunellSensorManager().unregisterSensor();


                setTextViewColor(3, false);
                m_num = 3;
            } else {

                if (currentWin.getVideoStatus() != 13) {
                    return;
                }
                // mScreenMode becomes 1 before the radios are checked, so onCheckedChanged already
                // sees single cell and breaks. The setScreenNum call below then does the layout
                // once, and mLastScreenMode keeps the old grid for the next double-tap.
                if (mScreenMode != 1) {
                    mLastScreenMode = mScreenMode;
                    mScreenMode = 1;
                    ((RadioButton) live_full_screen_bt.getChildAt(0)).setChecked(true);
                    ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                    mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, mScreenMode, mScreenMode, selecteWindow);
                }

                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
                changeStreamType(false);


                live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));

                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
                live_screen_layout.setVisibility(View.VISIBLE);

                live_panorama_mode_layout.setVisibility(View.VISIBLE);
                live_screen_bt.setVisibility(View.GONE);
                live_qualitygroup.setVisibility(View.GONE);
                live_alarm_group.setVisibility(View.GONE);
                captureAndRecLayoutWeightThree();
                if (!mIsLand) {
                    live_screen_layout.setVisibility(View.VISIBLE);
                }

                live_screen_bt.setVisibility(View.GONE);
                live_fishmode.setVisibility(View.GONE);
                live_alarm_group.setVisibility(View.GONE);
                isOpenFish = false;
                mDraggableGridViewPager.isOpenFish = false;
                mDraggableGridViewPager.isOpenPanorama = true;

                isClickStream = false;
                isShowPlayMode = false;
                isClikAlarmBt = false;
                ShowScreenLayout = false;
                isShowPanorama = true;

                live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_2x));
                live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));

                ((RadioButton) live_panorama_mode_layout.getChildAt(0)).setChecked(true);
                // Mode 10 goes with the first panorama radio checked above.
                currentWin.setPanoramicMode(10, true);
                setTextViewColor(3, true);
                m_num = 3;
            }


        } catch (Exception e) {

        }

    }

    /*全景模式自动轮训*/
    private void set_panorama_raote() {
        // Toggles panorama auto-rotation on the focused cell, 1 for on and 0 for off, and switches
        // both toolbars' icons together. Status 15 and 11 ignore the call, leaving is_raote as it
        // was.
        try {
            VideoPlayWindow currentWin = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (currentWin == null || currentWin.getVideoStatus() == 15) return;
            if (currentWin.getVideoStatus() == 11) return;
            if (is_raote) {
                is_raote = false;
                live_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
                live_full_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
                currentWin.set_auto_rotate(0);
            } else {
                is_raote = true;
                live_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise_selected));
                live_full_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise_selected));
                currentWin.set_auto_rotate(1);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Clears only the panorama UI and flags and stops auto-rotation. The cell keeps its panoramic
     * mode, which is why callers follow this with setPanoramicMode(0, false).
     */
    private void closePanorama() {
        try {
            isShowPanorama = false;
            live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
            live_full_panorama_mode_layout.setVisibility(View.GONE);
            mDraggableGridViewPager.isOpenPanorama = false;
            live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
            live_panorama_mode_layout.setVisibility(View.GONE);
            if (is_raote) {
                set_panorama_raote();
            }
        } catch (Exception e) {

        }
    }

    // Toggles the alarm output panel; enables one output tab per alarm output the device reports.
    private void alarmOutUI() {
        // Only a cell with status 13 gets a response; statuses 15 and 11 return at once. The
        // device's output count is read on a pool thread, and the panel is toggled on the UI
        // thread only when at least one output exists.
        try {
            VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (playWindow != null) {
                if (playWindow.getVideoStatus() == 15 || playWindow.getVideoStatus() == 11) {
                    return;
                }

                if (playWindow.getVideoStatus() == 13) {
                    createNormalPoolProxy.execute(new Runnable() {
                        @Override
                        public void run() {
                            int deviceAlarmNum = playWindow.getDeviceAlarmNum();
                            if (deviceAlarmNum > 0 ) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // When closing, the alarm panel gives way to the PTZ panel
                                        // if PTZ is open. Otherwise it gives way to the capture
                                        // bar in portrait or the right toolbar in landscape.
                                        if (isClikAlarmBt) {
                                            live_alarm_group.setVisibility(View.GONE);
                                            live_screen_layout.setVisibility(View.GONE);
                                            if (mIsLand) {
                                                if (isptzOpen) {
                                                    live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                                                    live_land_scop_right.setVisibility(View.GONE);
                                                } else {
                                                    live_land_scop_right.setVisibility(View.VISIBLE);
                                                }
                                                setTextViewColor(10, false);
                                                m_num = 10;
                                            } else {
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
                                                setTextViewColor(5, false);
                                                m_num = 5;
                                            }
                                            live_full_alarm_group.setVisibility(View.GONE);
                                            isClikAlarmBt = false;
                                            live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_2x));
                                            live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                                        } else {
                                            // When opening, fisheye and panorama are turned off on
                                            // the cell first.
                                            if (isOpenFish) {
                                                closeFishEyeUI(playWindow);
                                                playWindow.openFishEye(false);
                                                isOpenFish = false;
                                                mDraggableGridViewPager.isOpenFish = false;
                                            }
                                            if (isShowPanorama) {
                                                closePanorama();
                                                playWindow.setPanoramicMode(0, false);
                                            }
                                            // Example: with 2 outputs, tabs 1 and 2 become
                                            // clickable with their selector icons, while tabs 3
                                            // and 4 get disabled icons and stop taking clicks, in
                                            // both toolbars. A count above 4 matches no branch and
                                            // leaves the tabs as they were.
                                            for (int i = 0; i < 4; i++) {
                                                RadioButton radioButton = (RadioButton) live_alarm_tabs_container.getChildAt(i);
                                                RadioButton radioButton2 = (RadioButton) live_full_alarm_tabs_container.getChildAt(i);
                                                if (deviceAlarmNum == 4) {
                                                    if (i == 0) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "1");
                                                        radioButton.setClickable(true);
                                                        radioButton2.setClickable(true);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                    } else if (i == 1) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "2");
                                                        radioButton.setClickable(true);
                                                        radioButton2.setClickable(true);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                    } else if (i == 2) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_three_selector), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_three_selector), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "3");
                                                        radioButton.setClickable(true);
                                                        radioButton2.setClickable(true);
                                                    } else if (i == 3) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_four_selector), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_four_selector), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "4");
                                                        radioButton.setClickable(true);
                                                        radioButton2.setClickable(true);
                                                    }
                                                }else if (deviceAlarmNum == 3) {
                                                    if (i == 0) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "1");
                                                        radioButton.setClickable(true);
                                                        radioButton2.setClickable(true);
                                                    } else if (i == 1) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "2");
                                                        radioButton.setClickable(true);
                                                        radioButton2.setClickable(true);
                                                    } else if (i == 2) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_three_selector), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_three_selector), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "3");
                                                        radioButton.setClickable(true);
                                                        radioButton2.setClickable(true);
                                                    } else if (i == 3) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "4");
                                                        radioButton.setClickable(false);
                                                        radioButton2.setClickable(false);
                                                    }

                                                } else if (deviceAlarmNum == 2) {
                                                    if (i == 0) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "1");
                                                        radioButton.setClickable(true);
                                                        radioButton2.setClickable(true);
                                                    } else if (i == 1) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "2");
                                                        radioButton.setClickable(true);
                                                        radioButton2.setClickable(true);
                                                    } else if (i == 2) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.three_disabled), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.three_disabled), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "3");
                                                        radioButton.setClickable(false);
                                                        radioButton2.setClickable(false);
                                                    } else if (i == 3) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "4");
                                                        radioButton.setClickable(false);
                                                        radioButton2.setClickable(false);
                                                    }
                                                } else if (deviceAlarmNum == 1) {
                                                    if (i == 0) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "1");
                                                        radioButton.setClickable(true);
                                                        radioButton2.setClickable(true);
                                                    } else if (i == 1) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tow_disabled), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tow_disabled), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "2");
                                                        radioButton.setClickable(false);
                                                        radioButton2.setClickable(false);
                                                    } else if (i == 2) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.three_disabled), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.three_disabled), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "3");
                                                        radioButton.setClickable(false);
                                                        radioButton2.setClickable(false);
                                                    } else if (i == 3) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "4");
                                                        radioButton.setClickable(false);
                                                        radioButton2.setClickable(false);
                                                    }
                                                }
                                            }
                                            // Opening in landscape closes every other landscape
                                            // panel and clears its flag, including fisheye on the
                                            // cell and favorites.
                                            if (mIsLand) {
                                                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
                                                live_full_screen_bt.setVisibility(View.GONE);
                                                changeStreamType(false);
                                                live_full_qualitygroup.setVisibility(View.GONE);
                                                live_full_fishmode.setVisibility(View.GONE);
                                                live_land_scop_right.setVisibility(View.GONE);
                                                live_full_ptz_camera_layout.setVisibility(View.GONE);
                                                live_full_alarm_group.setVisibility(View.VISIBLE);
                                                ShowScreenLayout = false;
                                                isClickStream = false;
                                                isShowPlayMode = false;
                                                live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                                                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                                                live_full_fishmode.setVisibility(View.GONE);
                                                live_full_fish_layout.setVisibility(View.GONE);
                                                live_full_screen_bt.setVisibility(View.GONE);
                                                live_full_qualitygroup.setVisibility(View.GONE);
                                                playWindow.openFishEye(false);
                                                isOpenFish = false;
                                                mDraggableGridViewPager.isOpenFish = false;
                                                isShowFavorites = false;
                                                full_favorites_layout.setVisibility(View.GONE);
                                            } else {
                                                // Opening in portrait hides the stream panel and
                                                // shows the alarm row inside live_screen_layout.
                                                hideStreamModule();
                                                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
                                                live_screen_layout.setVisibility(View.VISIBLE);
                                                live_alarm_group.setVisibility(View.VISIBLE);
                                                live_screen_bt.setVisibility(View.GONE);
                                                ShowScreenLayout = false;
                                            }
                                            // The label index is 11 in landscape and 5 in
                                            // portrait, matching tvList.
                                            isClikAlarmBt = true;
                                            live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_selected));
                                            live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_selected));
                                            captureAndRecLayoutWeightThree();
                                            pztLayouWeightThree();
                                            if (mIsLand) {
                                                m_num = 11;
                                                setTextViewColor(11, true);
                                            } else {
                                                m_num = 5;
                                                setTextViewColor(5, true);
                                            }
                                        }
                                    }
                                });
                            } else {
                                // With no outputs, the alarm panel is closed and its flag cleared.
                                try {
                                    live_alarm_group.setVisibility(View.GONE);
                                    live_full_alarm_group.setVisibility(View.GONE);
                                    isClikAlarmBt = false;
                                    live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_2x));
                                    live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                                } catch (Exception e) {
                                    return;
                                }
                            }
                        }
                    });
                }
            }

        } catch (Exception e) {
            return;
        }

    }

    /**
     * Builds the custom-parameter dialog once. Its size and position are set on each opening by
     * verticalScreenCustomer or horizontalScreenCustomer, because they depend on the orientation.
     */
    private void initCustomerDialog() {
        if (customerDialog == null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.ex_list_item, null);

            customerDialog = new Dialog(getActivity(), R.style.fishDialogStyle);

            ex_list = view.findViewById(R.id.ex_list);
            ex_list_sure = view.findViewById(R.id.ex_list_sure);
            ex_list_sure.setText(UIUtils.getString(R.string.TK_OK));
            ex_list_title = view.findViewById(R.id.ex_list_title);
            ex_list_title.setText(UIUtils.getString(R.string.TK_Custom));

            ex_list_sure.setOnClickListener(this);

            ex_list.setOnChildClickListener(this);
            ex_list.setOnGroupClickListener(this);
            customerDialog.setContentView(view);
            customerDialog.setCancelable(true);
        }
    }

    /**
     * Bottom-anchored portrait layout. The width is the shorter display side, so the dialog fits
     * even while the display reports landscape. The height is 400 dp on a tablet and 300 dp
     * otherwise.
     */
    private void verticalScreenCustomer() {
        Window dialogWindow = customerDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高

        p.width = d.getWidth() > d.getHeight() ? d.getHeight() : d.getWidth(); //宽度取屏幕宽高中较小的值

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
        // Landscape favorites toggle. The group list is reloaded first so the panel shows what is
        // in storage. With a playing cell, fisheye is turned off and panorama toggled off. When
        // closing, the PTZ panel comes back if PTZ is open, otherwise the right toolbar. In both
        // directions every other landscape panel flag is cleared at the end.
        refreshRecycleView();
        fullRecyclerViewAdapter.notifyDataSetChanged();
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager
                .getChildAt(selecteWindow);
        if (videoPlayWindow != null) {
            if (videoPlayWindow.getVideoStatus() == 13) {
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
        // Refills the shared groups list from GroupManager's JSON using Gson. A null parse result
        // leaves the list empty. Only the first group is renamed, and only when its stored name is
        // empty, to the default favorites name; the rename applies to the parsed copy.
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
            if (i == 0) {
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
        // Play/pause for the focused cell. Fisheye, panorama, listening and PTZ are toggled off
        // first through their own toggles. Status 13 stops the video with code 16, clears
        // recording and shows the play icon; status 16 reopens the video. Any other status changes
        // only those panels.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager
                .getChildAt(selecteWindow);
        if (videoPlayWindow == null) {
            return;
        }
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

        if (videoPlayWindow.getVideoStatus() == 13) {
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap
                    .full_toolbar_record));
            isRecord = false;
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap
                    .full_toolbar_play));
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
        // Landscape fisheye toggle for a cell with status 13; PTZ and panorama close first.
        // Turning on forces single cell in the same order panoramaMode uses, selects the
        // horizontal mode, and shows the fisheye row with its submode groups hidden. In both
        // directions the other landscape panels and their flags are cleared.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager
                .getChildAt
                        (selecteWindow);
        if (videoPlayWindow != null) {
            if (videoPlayWindow.getVideoStatus() == 13) {
                if (videoPlayWindow.getVideoStatus() == 11) {
                    return;
                }
                if(isptzOpen){
                    closePTZ();
                }
                if(isShowPanorama){
                    closePanorama();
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
                    mDraggableGridViewPager.isOpenFish = false;
                    setTextViewColor(10, false);
                    m_num = 10;
                } else {
                    if (mScreenMode != 1) {
                        mLastScreenMode = mScreenMode;
                        mScreenMode = 1;
                        ((RadioButton) live_full_screen_bt.getChildAt(0)).setChecked(true);
                        ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter,
                                LiveFragment.deviceInfoList, mScreenMode, mScreenMode,
                                selecteWindow);
                    }
                    // fishModeH marks horizontal and sends display mode 1 before fisheye opens on
                    // the cell.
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
        // Each submode setter below works the same way on a cell with status 13: update the icons,
        // send the display mode number to the cell, and remember it in currentFishMode. Modes 1,
        // 3, 5 and 8 belong to the first submode group; 2 and 7 belong to the second.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager
                .getChildAt
                        (selecteWindow);
        if (videoPlayWindow != null) {
            if (videoPlayWindow.getVideoStatus() == 13) {
                fishModeSeven();
                videoPlayWindow.setFishDisplayMode(7);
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
        // Shows the submode group that contains currentFishMode and marks that mode's icon: modes
        // 1, 3, 5 and 8 show group 1, and modes 2 and 7 show group 2. The portrait groups may not
        // exist yet, so they are null-checked, and only modes 1 and 2 change portrait group
        // visibility.
        if (currentFishMode == 1) {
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

    /**
     * Icon-only helpers. Each marks one submode as selected, in the portrait dialog once it has
     * been built and in the landscape row always. None of them talks to the cell.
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

    //程序中动态 修改鱼眼
    private void fishModeFive() {
        if (dialog_fishmode_h != null || dialog_fishmode_column != null
                || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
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
        if (dialog_fishmode_h != null || dialog_fishmode_column != null
                || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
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

    private void fishModeOne() {
        if (dialog_fishmode_h != null || dialog_fishmode_column != null
                || dialog_fishmode_180 != null || dialog_fishmode_90 != null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish_selected));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish_selected));
        dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
        dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
        dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
    }


    /**
     * Vertical fisheye layout: marks the V icons and sends display mode 2 to a cell with status
     * 13. currentFishMode becomes 2 even when no cell received it.
     */
    private void fishModeV() {
        if (live_fishmode_h != null || live_fishmode_v != null) {
            live_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h);
            live_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v_selected);
        }
        live_full_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h);
        live_full_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v_selected);

        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (window != null && window.getVideoStatus() == 13) {
            window.setFishDisplayMode(2);
        }
        currentFishMode = 2;
    }

    /**
     * Horizontal layout, display mode 1: the mode fisheye opens in and the one closeFishEyeUI
     * returns to.
     */
    private void fishModeH() {
        if (live_fishmode_h != null || live_fishmode_v != null) {
            live_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h_selected);
            live_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
        }

        live_full_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h_selected);
        live_full_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);

        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (window != null && window.getVideoStatus() == 13) {
            window.setFishDisplayMode(1);
        }
        currentFishMode = 1;
    }

    /**
     * Cruise on a cell with status 13. Turning it off always works. Turning it on works only while
     * fisheye is open; otherwise the tap does nothing.
     */
    private void setCruise() {
        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (window != null && window.getVideoStatus() == 13) {
            if (isCruise) {
                window.setCruise(false);
                isCruise = false;
                live_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
                live_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
            } else {

                if (isOpenFish) {
                    window.setCruise(true);
                    isCruise = true;
                    live_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise_selected));
                    live_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise_selected));
                }

            }
        }
    }

    //切换鱼眼模式（开启/关闭）
    public void openFishMode() {

        // Portrait fisheye toggle for a cell with status 13; PTZ closes first. Turning off goes
        // through closeFishEyeUI. Turning on forces single cell, shows the fisheye row, closes the
        // alarm and panorama panels and opens fisheye on the cell. Both paths clear the grid,
        // stream and play-mode panel flags.
        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (window != null && window.getVideoStatus() == 13) {
            if (window.getVideoStatus() == 11) {
                return;
            }
            if (isptzOpen) {
                closePTZ();
            }

            if (isOpenFish) { //已开启关闭鱼眼

                closeFishEyeUI(window);
                setTextViewColor(4, false);
                m_num = 4;

            } else { //未开启开启鱼眼

                ////如果当前画面排列不是1，则改为1

                if (mScreenMode != 1) {
                    // Same single-cell order as panoramaMode: the mode first, the radios second,
                    // the presenter last.
                    mLastScreenMode = mScreenMode;
                    mScreenMode = 1;
                    ((RadioButton) live_full_screen_bt.getChildAt(0)).setChecked(true);
                    ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                    mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, mScreenMode, mScreenMode, selecteWindow);
                }

                live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                captureAndRecLayoutWeightThree();
                live_screen_layout.setVisibility(View.VISIBLE);
                live_screen_bt.setVisibility(View.GONE);
                live_qualitygroup.setVisibility(View.GONE);
                live_fishmode.setVisibility(View.VISIBLE);

                isClikAlarmBt = false;
                live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_2x));
                live_alarm_group.setVisibility(View.GONE);

                // The pager's own isOpenFish follows the fragment flag, here and wherever fisheye
                // changes.
                window.openFishEye(true);
                isOpenFish = true;
                mDraggableGridViewPager.isOpenFish = true;

                mDraggableGridViewPager.isOpenPanorama = false;
                isShowPanorama = false;
                live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
                live_panorama_mode_layout.setVisibility(View.GONE);

                setTextViewColor(4, true);//开启当前
                m_num = 4;
            }
            ShowScreenLayout = false;
            isClickStream = false;
            isShowPlayMode = false;
            changeStreamType(false);
            live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
            live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
        }

    }

    /**
     * Resets fisheye everywhere. Both toolbars' icons go back to horizontal, the row and the
     * landscape layout are hidden, and the capture bar returns to weight 4. On the cell, fisheye
     * and cruise are turned off. The submode goes back to 1, the alarm panel closes, and every
     * label ends up white.
     */
    private void closeFishEyeUI(VideoPlayWindow window) {
        live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
        live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        live_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h_selected);
        live_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
        live_full_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h_selected);
        live_full_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
        live_fishmode.setVisibility(View.GONE);
        live_screen_layout.setVisibility(View.GONE);
        live_screen_bt.setVisibility(View.GONE);
        live_qualitygroup.setVisibility(View.GONE);
        live_full_fish_layout.setVisibility(View.GONE);
        captureAndRecLayoutWeightFour();
        window.openFishEye(false);

        window.setCruise(false);
        isCruise = false;

        isClikAlarmBt = false;
        live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_2x));
        live_alarm_group.setVisibility(View.GONE);

        live_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
        live_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));

        isOpenFish = false;
        currentFishMode = 1;
        mDraggableGridViewPager.isOpenFish = false;
        setTextViewColor(4, false);
        setTextViewColor(9, false);
    }

    public boolean getIsOpenFish() {
        return isOpenFish;
    }

    //截图
    private void captureButton() {

        // Capture from a cell with status 13. A media player is created on first use and played
        // before the capture unless it is already playing. The presenter returns 0 for success;
        // anything else shows the failure toast.
        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (window != null && window.getVideoStatus() == 13) {
            if (window.getVideoStatus() == 11) {
                return;
            }
            if (mediaPlayerManager == null) {
                mediaPlayerManager = new MediaPlayerManager(getActivity());
                mediaPlayerManager.initMediaPlayer();
            }

            if (!mediaPlayerManager.isPlaying()) {
                mediaPlayerManager.play();
            }

            int result = mLiveFragmentPre.capture(mDraggableGridViewPager, selecteWindow);
            if (result != 0) {
                showToast(UIUtils.getString(R.string.TK_CaptureImageFail));
            } else {
                showToast(UIUtils.getString(R.string.TK_CaptureImageSucceed));
            }

        }

    }

    //点击质量（移动端）
    private void setQualityMobile() {
        // Quality setters: the presenter switches the focused cell's stream. A result of 0 updates
        // the quality field and both toolbars' highlights; anything else shows a failure toast.
        // When listening is on, audio is closed and reopened after every attempt, whether or not
        // it succeeded.
        int result = mLiveFragmentPre.setVideoQuality(mDraggableGridViewPager, selecteWindow, QUALITY_MOBILE);
        if (result == 0) {
            quality = 3;
            //移动
            live_qualityMobile.setTextColor(getResources().getColor(R.color.main_color));
            live_qualityHD.setTextColor(Color.WHITE);
            live_qualityFluency.setTextColor(Color.WHITE);

            live_full_qualityMobile.setTextColor(getResources().getColor(R.color.main_color));
            live_full_qualityHD.setTextColor(Color.WHITE);
            live_full_qualityFluency.setTextColor(Color.WHITE);
        } else {
            showToast(UIUtils.getString(R.string.TK_SettingFail));
        }
        if (isAudioOpen) {
            clossAudio();
            openAudio();
        }
    }

    //点击质量（流畅）
    private void setQualityFluency() {
        int result = mLiveFragmentPre.setVideoQuality(mDraggableGridViewPager, selecteWindow, QUALITY_FLUENCY);
        if (result == 0) {
            quality = 2;
            //流畅
            live_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
            live_qualityHD.setTextColor(Color.WHITE);
            live_qualityMobile.setTextColor(Color.WHITE);

            live_full_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
            live_full_qualityHD.setTextColor(Color.WHITE);
            live_full_qualityMobile.setTextColor(Color.WHITE);

        } else {
            showToast(UIUtils.getString(R.string.TK_SettingFail));
        }
        if (isAudioOpen) {
            clossAudio();
            openAudio();
        }
    }


    //点击质量（高清）
    private void setQualityHD() {
        int result = mLiveFragmentPre.setVideoQuality(mDraggableGridViewPager, selecteWindow, QUALITY_HD);
        if (result == 0) {
            quality = 1;
            //高清
            live_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
            live_qualityFluency.setTextColor(Color.WHITE);
            live_qualityMobile.setTextColor(Color.WHITE);

            live_full_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
            live_full_qualityFluency.setTextColor(Color.WHITE);
            live_full_qualityMobile.setTextColor(Color.WHITE);

        } else {
            showToast(UIUtils.getString(R.string.TK_SettingFail));
        }

        if (isAudioOpen) {
            clossAudio();
            openAudio();
        }
    }


    //横屏（预览全屏状态 下的工具条事件）
    private void landscapeStreamLayout() {
        // Landscape quality panel toggle for a cell with status 13; fisheye, panorama and PTZ
        // close first. If the panel is open, its highlight is cleared (7 for stream, 8 for play
        // mode) and the PTZ panel or right toolbar returns. If it is closed, it opens with both
        // flags set, and isShow1 picks the content. The other panels are closed in both cases.
        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);

        if (window != null && window.getVideoStatus() == 13) {
            if (window.getVideoStatus() == 11) {
                return;
            }

            if (isOpenFish) {
                window.openFishEye(false);
                isOpenFish = false;
                mDraggableGridViewPager.isOpenFish = false;
            }

            if (isShowPanorama) {
                fullPanoramaMode();
            }

            if (isptzOpen) {
                closePTZ();
            }

            if (isClickStream || isShowPlayMode) {  //打开了

                if (isClickStream) {//流畅（已打开）
                    m_num = 7;
                    setTextViewColor(m_num, false);
                }

                if (isShowPlayMode) {//打开了质量模式
                    m_num = 8;
                    setTextViewColor(m_num, false);
                }

                changeStreamType(false);
                live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                live_full_qualitygroup.setVisibility(View.GONE);
                live_full_fishmode.setVisibility(View.GONE);
                live_full_ptz_camera_layout.setVisibility(View.GONE);

                if (isptzOpen) {
                    live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                    live_land_scop_right.setVisibility(View.GONE);
                } else {
                    live_land_scop_right.setVisibility(View.VISIBLE);
                }
                isClickStream = false;
                isShowPlayMode = false;

            } else { //未打开（流畅模式）

                // isShowPlayMode is false on this path, so isShow1 alone decides: false highlights
                // the stream icon and label 7, true highlights the play-mode icon and label 8.
                if (!isShow1 && !isShowPlayMode) {
                    changeStreamType(true);

                    m_num = 7;
                    setTextViewColor(m_num, true);//开启
                }
                if (isShow1 && !isClickStream) {
                    live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth_selected));
                    m_num = 8;
                    setTextViewColor(m_num, true);//开启
                }

                //清晰度 流畅模式工具条改变
                live_full_qualitygroup.setVisibility(View.VISIBLE);
                live_full_screen_bt.setVisibility(View.GONE);
                live_full_fishmode.setVisibility(View.GONE);
                live_land_scop_right.setVisibility(View.GONE);
                live_full_ptz_camera_layout.setVisibility(View.GONE);
                isClickStream = true;
                isShowPlayMode = true;

                showStreamType();
            }

            live_full_alarm_group.setVisibility(View.GONE);
            isClikAlarmBt = false;
            live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
            live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
            live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            live_full_fish_layout.setVisibility(View.GONE);

            full_favorites_layout.setVisibility(View.GONE);
            isShowFavorites = false;

            ShowScreenLayout = false;
        }
    }

    /**
     * 全屏弹框
     */
    private void landscapeScreen() {
        // Landscape grid-picker toggle. Fisheye and panorama are turned off on the cell, the
        // picker opens or closes with label 6, and the alarm, fisheye, play-mode and favorites
        // panels close.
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
        if (ShowScreenLayout) {
            hideLandscapeScreen();
            setTextViewColor(6, false);
            m_num = 6;
        } else {
            showLandscapeScreen();
            setTextViewColor(6, true);
            m_num = 6;
        }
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

        // PTZ closes first because the picker takes the place used by the PTZ panel and the right
        // toolbar.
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
        // The PTZ panel returns if PTZ is still open; otherwise the right toolbar returns.
        live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
        live_full_screen_bt.setVisibility(View.GONE);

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
        // Portrait grid-picker toggle with label 0. A playing cell has fisheye and panorama turned
        // off first.
        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (window == null) return;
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
        // Closes the portrait picker and brings back the PTZ panel or the capture bar at weight 4.
        // The fisheye, alarm, stream and play-mode flags are all cleared, since these panels share
        // live_screen_layout.
        live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
        live_screen_bt.setVisibility(View.GONE);
        live_screen_layout.setVisibility(View.GONE);
        live_fishmode.setVisibility(View.GONE);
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

        // PTZ closes first. The picker then opens inside live_screen_layout at weight 3, and every
        // other portrait panel closes, panorama included.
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
        // Portrait quality panel toggle. Statuses 15 and 11 ignore it, and fisheye, panorama and
        // PTZ close first. If the panel is open, it is hidden and its label cleared: 1 for stream
        // content, 2 for play-mode content. If it is closed, opening needs status 13;
        // showStreamModule sets both flags true, so isShow1 alone picks label 1 or 2.
        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (window == null) return;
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
        // isClickStream takes precedence: with both flags set, the stream label (1) is the one
        // cleared.
        if (isClickStream || isShowPlayMode) {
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
            if (window.getVideoStatus() != 13) {
                return;
            }
            showStreamModule();
            if (isClickStream && !isShow1) {
                m_num = 1;
                setTextViewColor(1, true);
            }
            if (isShowPlayMode && isShow1) {
                m_num = 2;
                setTextViewColor(2, true);
            }
        }

        // Only the portrait play-mode colours are refreshed here. The landscape ones follow in
        // onClick, on page change and on cell tap.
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

        // Opens the shared portrait panel and closes the others. isClickStream is set before
        // showStreamType is called, because that method does nothing unless the flag is true;
        // isShowPlayMode is set afterwards.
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
        isClickStream = true;
        showStreamType();
        isShowPlayMode = true;
        live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
        live_panorama_mode_layout.setVisibility(View.GONE);
    }

    /**
     * 隐藏码流模块
     */
    private void hideStreamModule() {
        // Closes the panel and brings back the PTZ panel or the capture bar at weight 4. The
        // fisheye, alarm, stream and play-mode flags are cleared.
        changeStreamType(false);
        live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
        live_qualitygroup.setVisibility(View.GONE);//质量隐藏
        live_screen_layout.setVisibility(View.GONE);
        live_fishmode.setVisibility(View.GONE);
        live_fishmode.setVisibility(View.GONE);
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

    private void showStreamType() {
        // Acts only for a cell with status 13 while the stream panel is open. It shows as many
        // quality entries as the cell has streams, highlights the current one and copies it into
        // quality. Example: a stream count of 2 with quality 1 shows HD and fluency, highlights HD
        // and sets quality to 1. An index outside 1 to 3 whitens all entries and leaves quality
        // unchanged.
        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (window == null) return;
        if (window.getVideoStatus() != 13) {
            return;
        }
        if (isClickStream) {
            int streamType = window.getStreamNumber();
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
        // Record toggle for a cell with status 13. The isRecord flag, not the cell, decides
        // between start and stop, which is why tapping a cell resyncs the flag. Afterwards the
        // recording icon on the cell is set from the final flag.
        VideoPlayWindow window = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (window == null) return;
        if (window.getVideoStatus() != 13) return;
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
        // Public entry point for other classes; it does exactly what closePTZ does.
        closePTZ();
    }

    /**
     * Ignored while a double-tap is being handled, before onResume has chosen a grid, or when
     * there is no focused cell. Grid radios from either toolbar change the layout through
     * setScreenNum with columns and rows, skipping a mode already in use. Panorama radios pick the
     * cell's panoramic mode. Afterwards mScreenMode is saved to the static field and to
     * SharedPreferences, including after panorama radios.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (isDoubleClick || !m_bNu) {
            return;
        }
        VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (playWindow == null){
            return;
        }
        // A playing cell shows the pause icon; other statuses leave the icon as it is.
        if (playWindow.getVideoStatus() == 13) {
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
        }
        switch (checkedId) {
            case R.id.live_onescreen:
            case R.id.live_full_onescreen:
                //切换1分屏幕
                if (mScreenMode == 1) {
                    break;
                }
                // mLastScreenMode keeps the grid being left so a double-tap can return to it.
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 1, 1, selecteWindow);
                break;
            case R.id.live_fourscreen:
            case R.id.live_full_fourscreen:
                //切换4分屏幕
                if (mScreenMode == 4) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 4;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 2, 2, selecteWindow);
                break;
            case R.id.live_ninescreen:
            case R.id.live_full_ninescreen:
                //切换9分屏幕
                if (mScreenMode == 9) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 9;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 3, selecteWindow);
                break;
            case R.id.live_sixteenscreen:
            case R.id.live_full_sixteenscreen:
                //切换16分屏幕
                if (mScreenMode == 16) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 16;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 4, 4, selecteWindow);
                break;
            case R.id.live_sixscreen:
            case R.id.live_full_sixscreen:
                //切换6分屏幕
                if (mScreenMode == 6) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 6;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 3, 2, selecteWindow);
                break;
            case R.id.live_eightscreen:
            case R.id.live_full_eightscreen:
                //切换8分屏幕
                if (mScreenMode == 8) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 8;
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 4, 2, selecteWindow);
                break;
            // For the panorama views, VR and gravity are turned off first. view1 then sends mode
            // 10, view2 mode 11, view4 mode 12 and view5 mode 0, each only when the cell has
            // status 13.
            case R.id.live_panorama_mode_view1:
            case R.id.live_full_panorama_mode_view1:
                closeVRAndGravity(playWindow);
                setPanoramicMode(10, true);
                break;
            case R.id.live_panorama_mode_view2:
            case R.id.live_full_panorama_mode_view2:
                closeVRAndGravity(playWindow);
                setPanoramicMode(11, true);
                break;
            case R.id.live_panorama_mode_view4:
            case R.id.live_full_panorama_mode_view4:
                closeVRAndGravity(playWindow);
                setPanoramicMode(12, true);
                break;
            case R.id.live_panorama_mode_view5:
            case R.id.live_full_panorama_mode_view5:
                closeVRAndGravity(playWindow);
                setPanoramicMode(0, true);
                break;

            // Gravity and VR register the sensor manager with this fragment as listener, and the
            // readings come back through handleRoateMatrix. VR also sets mode 11.
            case R.id.live_panorama_mode_view_gravity:
            case R.id.live_full_panorama_mode_view_gravity:
                playWindow.handleRoateGravity(1);
                SunellSensorManager.getSunellSensorManager().registerSensor(getActivity());
                SunellSensorManager.getSunellSensorManager().setPanoramicPlayListener(LiveFragment.this);
                break;
            case R.id.live_panorama_mode_view_vr:
            case R.id.live_full_panorama_mode_view_vr:
                SunellSensorManager.getSunellSensorManager().registerSensor(getActivity());
                SunellSensorManager.getSunellSensorManager().setPanoramicPlayListener(LiveFragment.this);
                setPanoramicMode(11, true);
                playWindow.handleRoateVR(1);
                break;
            default:
                break;
        }
        isDoubleClick = false;

        // commit() writes synchronously; the stored screenMode key records the last grid used.
        saveScreenMode = mScreenMode;
        SharedPreferences.Editor sharedPrefsEditor = MyApplication.getContext().getSharedPreferences("Live_ScreenMode", Context.MODE_PRIVATE)
                .edit();
        sharedPrefsEditor.putInt("screenMode", mScreenMode);
        sharedPrefsEditor.commit();
    }

    /**
     * PTZ toggle for a cell with status 13; fisheye and the grid picker close first. Opening hides
     * the stream panels, builds the preset pagers once, forces single cell and asks the presenter
     * to start PTZ. A result of 0 opens the panel with the hint animation, -2 shows a no-privilege
     * toast, and any other result leaves PTZ closed without a message.
     */
    private void ptzButton() {
        VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (playWindow == null || playWindow.getVideoStatus() != 13) {
            return;
        }
        //停止鱼眼
        if (isOpenFish) {
            playWindow.openFishEye(false);
            live_screen_layout.setVisibility(View.GONE);
            live_fishmode.setVisibility(View.GONE);
            isOpenFish = false;
            mDraggableGridViewPager.isOpenFish = false;
            mDraggableGridViewPager.isOpenPanorama  = false;
            live_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
            live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            hideStreamModule();
            setTextViewColor(4, false);
            m_num = 4;
        }
        if (ShowScreenLayout) {
            hideScreenModel();
            setTextViewColor(0, false);
            m_num = 0;
        }

        //是否打开Ptz
        if (isptzOpen) {
            closePTZ();
        } else {
            changeStreamType(false);
            live_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_smooth));
            //隐藏控件
            live_screen_layout.setVisibility(View.GONE);
            live_screen_bt.setVisibility(View.GONE);
            live_qualitygroup.setVisibility(View.GONE);
            isClickStream = false;
            isShowPlayMode = false;
            ShowScreenLayout = false;

            // initPTZPreset does nothing after the first PTZ opening.
            initPTZPreset(live_ptz_layout, live_preset_layout, live_full_ptz_layout, live_full_preset_layout);
            if (mScreenMode != 1) {
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                ((RadioButton) live_full_screen_bt.getChildAt(0)).setChecked(true);
                ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, mScreenMode, mScreenMode, selecteWindow);
            }

            int isSuccess = mLiveFragmentPre.startPTZ(mDraggableGridViewPager, mAdapter, selecteWindow);
            if (isSuccess == 0) { //成功
                if (ShowScreenLayout) {
                    hideLandscapeScreen();
                }
                live_ptz_img_layout.setVisibility(View.VISIBLE);
                animationDrawableTop.start();
                animationDrawableBot.start();
                animationDrawableLeft.start();
                animationDrawableRight.start();
                // runnable stops the hint 3600 ms after opening; closePTZ removes it if PTZ closes
                // sooner.
                mHandler.postDelayed(runnable, 3600);
                live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_ptz_selected));
                live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_ptz_selected));
                // In portrait the PTZ panel replaces the capture bar. In landscape it replaces the
                // right toolbar and every other landscape panel.
                if (!mIsLand) {
                    live_capture_and_rec.setVisibility(View.GONE);
                    live_ptz_camera_layout.setVisibility(View.VISIBLE);
                } else {
                    changeStreamType(false);
                    isClickStream = false;
                    isShowPlayMode = false;
                    live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                    live_full_qualitygroup.setVisibility(View.GONE);
                    live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                    live_land_scop_right.setVisibility(View.GONE);
                    live_full_qualitygroup.setVisibility(View.GONE);
                    full_favorites_layout.setVisibility(View.GONE);
                    live_full_fish_layout.setVisibility(View.GONE);
                    live_full_alarm_group.setVisibility(View.GONE);
                    live_full_panorama_mode_layout.setVisibility(View.GONE);

                }
                if (!isClickStream && !ShowScreenLayout && !isClikAlarmBt && !isShowPlayMode) {
                    pztLayouWeightFour();
                    captureAndRecLayoutWeightFour();
                } else {
                    pztLayouWeightThree();
                    captureAndRecLayoutWeightThree();
                }
                isptzOpen = true;
                mDraggableGridViewPager.isOpenPTZ = true;
                live_ptz_tv.setTextColor(getResources().getColor(R.color.main_color));
                live_full_ptz_tv.setTextColor(getResources().getColor(R.color.main_color));
            } else if (isSuccess == -2) {
                showToast(UIUtils.getString(R.string.TK_NOPrivilege));
            }
        }
    }

    private void closePtzAnimate() {
        live_ptz_img_layout.setVisibility(View.GONE);
        animationDrawableTop.stop();
        animationDrawableBot.stop();
        animationDrawableLeft.stop();
        animationDrawableRight.stop();
    }

    /**
     * Resets the light, wiper and mist icons, then restores whatever PTZ had covered: the capture
     * bar in portrait, and in landscape the open panel or, when none is open, the right toolbar.
     * The device's PTZ then stops, the pending animation stop is removed and the animation ends at
     * once.
     */
    private void closePTZ() {
        live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_ptz));
        live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_ptz));
        live_wiper.setImageResource(R.mipmap.ptz_brush_2x);
        live_light.setImageResource(R.mipmap.ptz_light_2x);
        live_mist.setImageResource(R.mipmap.ptz_mist_2x);
        live_full_wiper.setImageResource(R.mipmap.full_ptz_brush_2x);
        live_full_light.setImageResource(R.mipmap.full_ptz_light_2x);
        live_full_mist.setImageResource(R.mipmap.full_ptz_mist_2x);
        live_ptz_tv.setTextColor(Color.WHITE);
        live_full_ptz_tv.setTextColor(Color.WHITE);
        if (!mIsLand) {
            //竖屏
            live_capture_and_rec.setVisibility(View.VISIBLE);
            live_ptz_camera_layout.setVisibility(View.GONE);
        } else {
            //横屏
            live_full_ptz_camera_layout.setVisibility(View.GONE);
            if (ShowScreenLayout){
                live_full_qualitygroup.setVisibility(View.VISIBLE);
            }
            if (isShowPanorama){
                live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
            }
            if (isShowFavorites){
                full_favorites_layout.setVisibility(View.VISIBLE);
            }
            if (isClikAlarmBt){
                live_full_alarm_group.setVisibility(View.VISIBLE);
            }
            if (!ShowScreenLayout && !isShowPanorama && !isShowFavorites && !isClikAlarmBt && !isShowPlayMode){
                live_land_scop_right.setVisibility(View.VISIBLE);
            }
        }
        isptzOpen = false;
        mDraggableGridViewPager.isOpenPTZ = false;
        mLiveFragmentPre.stopPTZ(mDraggableGridViewPager, selecteWindow);
        mHandler.removeCallbacks(runnable);
        closePtzAnimate();
    }

    /**
     * Turning on first stops audio on every cell currently listening, so at most one cell plays
     * sound, then opens audio on the focused cell.
     */
    private void audioButton() {
        if (isAudioOpen) {
            clossAudio();
        } else {
            for (int i = 0; i < mDraggableGridViewPager.getChildCount(); i++) {
                VideoPlayWindow window = (VideoPlayWindow)mDraggableGridViewPager.getChildAt(i);
                if (window != null && window.getIsOpenAudio()){
                    //关闭掉之前开启音频的设备
                    window.stopAudio();
                }
            }
            openAudio();
        }
    }

    /**
     * Talk-back is stopped first through intercom(), so listening and talk-back are never on
     * together from this path.
     */
    private void openAudio() {
        if (isOpenIntercom){
            intercom();
        }
        live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio));
        live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio));
        mLiveFragmentPre.openAudio(mDraggableGridViewPager, mAdapter, selecteWindow);
        isAudioOpen = true;
    }

    /**
     * Closes listening on the focused cell. In this toolbar the _selected icon variant marks audio
     * as off.
     */
    private void clossAudio() {
        live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_selected));
        live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio_selected));
        mLiveFragmentPre.closeAudio(mDraggableGridViewPager, mAdapter, selecteWindow);
        isAudioOpen = false;
    }

    /**
     * Turns off both sensor-driven panorama modes on the cell before another panorama view is
     * chosen.
     */
    private  void closeVRAndGravity(VideoPlayWindow player){
        player.handleRoateGravity(0);
        player.handleRoateVR(0);
    }
    private void setPanoramicMode(int type,boolean isClick){
        VideoPlayWindow player= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if(player!=null){
            int streamType=player.getVideoStatus();
            if(streamType==13){
                player.setPanoramicMode(type,isClick);
            }
        }
    }

    /**
     * Presenter callback after a page change. It sets the counter to position over the total pages
     * (integer division), then numbers each cell with its child index, stopping at the first
     * missing child.
     */
    @Override
    public void Screen(int position) {
        live_pager_num.setText(position+"/"+mAdapter.getCount()/mScreenMode);
        live_full_pager_num.setText(position+"/"+mAdapter.getCount()/mScreenMode);
        int size=mAdapter.getCount();
        for (int i=0;i<size;i++){
            VideoPlayWindow player= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(i);
            if(player==null){
                return;
            }
            player.setWindowId(i);
        }
    }

    /**
     * Drops pending handler work, stops the orientation listener and resets the shared state.
     * closePTZ calls mHandler.removeCallbacks, so mHandler is set to null only after it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mOrientationListener.disable();
        isInBackground=false;
        mScreenMode=1;
        selecteWindow=0;
        tvList.clear();
        if(isptzOpen){
          closePTZ();
        }
        mHandler=null;
    }
    /**
     * Stops any recording on window windowId. The fragment-level recording stops through the
     * presenter when isRecord is set, then the cell's own recording stops if the cell still
     * reports it.
     */
    @Override
    public void refreshRecordstatu(int windowId) {
        if(isRecord){
            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record));
            mLiveFragmentPre.stopRecord(mDraggableGridViewPager,mAdapter,windowId);
            isRecord=false;
            mLiveFragmentPre.showRecordIcon(mDraggableGridViewPager,false,windowId);
        }
        VideoPlayWindow playWindow=(VideoPlayWindow)mDraggableGridViewPager.getChildAt(windowId);
        if(playWindow!=null){
            if(playWindow.getIsRecord()){
                playWindow.stopRecord();
            }

        }
    }
    /**
     * Starts the device play list through the presenter, labels the page counter with a rounded-up
     * page count and restarts the current page's surfaces. Example: 10 channels in the 4-cell grid
     * make 2 full pages plus a remainder, so page 0 reads 1/3. With no channels the label reads
     * 1/0.
     */
    public  void devicePlayList(){
        try {
            if(mLiveFragmentPre!=null){
                mLiveFragmentPre.devicePlayList(deviceInfoList,mDraggableGridViewPager,mScreenMode,selecteWindow
                        ,mCurrentPager,this);
            }
            if(mAdapter.getCount()==0){
                live_pager_num.setText("1/"+mAdapter.getCount());
                live_full_pager_num.setText("1/"+mAdapter.getCount());
            }else{
                int remainder=mAdapter.getCount()%mScreenMode;
                int num=mAdapter.getCount()/mScreenMode;
                if(remainder==0){
                    live_pager_num.setText(mCurrentPager+1+"/"+num);
                    live_full_pager_num.setText(mCurrentPager+1+"/"+num);
                }else {
                    live_pager_num.setText(mCurrentPager+1+"/"+(num+1));
                    live_full_pager_num.setText(mCurrentPager+1+"/"+(num+1));
                }
            }
            mLiveFragmentPre.resetSurface(mDraggableGridViewPager,mAdapter,mScreenMode,mCurrentPager,selecteWindow);
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
        }catch (Exception e){

        }
    }
    /**
     * The first call creates the toast; later calls change its text and show it again.
     */
    private  void showToast(String text){
        if(toast!=null){
            toast.setText(text);
        }else {
            toast=Toast.makeText(getActivity(),text,Toast.LENGTH_SHORT);
        }

        toast.show();
    }

    /**
     * A denied or empty result shows the failure toast; a grantResults[0] of 0 is
     * PERMISSION_GRANTED. The result is then forwarded to PermissionUtils with mPermissionGrant as
     * the callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(grantResults.length <= 0|| grantResults[0] != 0){
            Toast.makeText(getActivity(), UIUtils.getString(R.string.TK_FailToOpenPermission),Toast.LENGTH_LONG).show();
        }
        PermissionUtils.requestPermissionsResult(getActivity(), requestCode, permissions, grantResults, mPermissionGrant);
    }

    /**
     * Cell callback, landscape only. When it concerns the focused cell and fisheye is open, the
     * bar toggles and the fisheye row returns with its submode groups hidden. With panorama open,
     * only the bar toggles.
     */
    @Override
    public void hideFishMode(int windowId) {
        if(mIsLand){
            if(windowId==selecteWindow){
                if(isOpenFish){
                    delayedHideMenu();
                    live_full_fishmode.setVisibility(View.VISIBLE);
                    live_full_fishmode_h_dialog1.setVisibility(View.GONE);
                    live_full_fishmode_h_dialog2.setVisibility(View.GONE);
                }else if(isShowPanorama){
                    delayedHideMenu();
                }
            }
        }
    }

    /**
     * When the focused cell reaches status 13, its intercom capability is queried again so the
     * button matches it.
     */
    @Override
    public void openVideoSuccec(int windowId) {
        if(selecteWindow==windowId){
            VideoPlayWindow player= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if(player!=null){
                int streamType=player.getVideoStatus();
                if(streamType==13){
                    changPtzIntercomBtState(player);
                }
            }
        }
    }

    /**
     * Result of an alarm output request. 113 shows the open-failure text and 114 the close-failure
     * text; 115 and 116 show open or close according to isOpen. The wait dialog is cancelled for
     * every code.
     */
    @Override
    public void ioAlarm(int code) {
        if(code==113){
            showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
        }else if(code==114){
            showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
        }else if(code==115||code==116){
            if(isOpen){
                showToast(UIUtils.getString(R.string.TK_Open));
            }else {
                showToast(UIUtils.getString(R.string.TK_Close));
            }
        }
        m_WaitDialog.canncel();
    }

    /**
     * A touch on a cell in landscape toggles the bar and restarts the hide timer through
     * delayedHideMenu.
     */
    @Override
    public void isDownOrMove(boolean isShow) {
        if(isShow&&mIsLand){
            delayedHideMenu();
        }
    }

    /**
     * A lost connection is handled like the play/pause button: the panels close and a cell with
     * status 13 is stopped.
     */
    @Override
    public void videoDisconn() {
        playAndStop();
    }

    /**
     * Landscape-only toggle of the bottom bar, hiding the system bars again each time. Hiding
     * slides the bar out and hides the open panel, the page counter and, when no panel is open,
     * the right toolbar. Showing reverses each of those from the flags, and shows the right
     * toolbar only when no panel is open, favorites included.
     */
    private void landSingleClick(){
        if(mIsLand){
            hideBottomUIMenu();
            if(isShow){
                try {
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.land_scape_bottom_out);
                    live_land_scop_bottom.startAnimation(animation);
                    live_land_scop_bottom.setVisibility(View.INVISIBLE);
                }catch (Exception e){

                }
                isShow=false;
                if(ShowScreenLayout){
                    live_full_screen_bt.setVisibility(View.GONE);
                }
                if(isClickStream||isShowPlayMode){
                    live_full_qualitygroup.setVisibility(View.GONE);
                }
                if(isOpenFish){
                    live_full_fish_layout.setVisibility(View.GONE);
                }
                if(isShowFavorites){
                    full_favorites_layout.setVisibility(View.GONE);
                }
                if(isClikAlarmBt){
                    live_full_alarm_group.setVisibility(View.GONE);
                }
                if(isShowPanorama){
                    live_full_panorama_mode_layout.setVisibility(View.GONE);
                }
                if(isptzOpen){
                    live_full_ptz_camera_layout.setVisibility(View.GONE);
                }
                if(!ShowScreenLayout&&!isClickStream&&!isOpenFish&&!isClikAlarmBt&&!isShowPanorama&&
                        !isShowPlayMode && !isptzOpen){
                    live_land_scop_right.setVisibility(View.GONE);
                }
                live_full_pager_num.setVisibility(View.GONE);
            }else{
                live_land_scop_bottom.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.land_scape_bottom_in);
                live_land_scop_bottom.startAnimation(animation);
                isShow=true;
                if(ShowScreenLayout){
                    live_full_screen_bt.setVisibility(View.VISIBLE);
                }
                if(isClickStream||isShowPlayMode){
                    live_full_qualitygroup.setVisibility(View.VISIBLE);
                }
                if(isOpenFish){
                    live_full_fish_layout.setVisibility(View.VISIBLE);
                }
                if(isShowFavorites){
                    full_favorites_layout.setVisibility(View.VISIBLE);
                }
                if(isClikAlarmBt){
                    live_full_alarm_group.setVisibility(View.VISIBLE);
                }
                if(isShowPanorama){
                    live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                }
                if(isptzOpen){
                    live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                }
                if(!ShowScreenLayout&&!isClickStream&&!isOpenFish&&!isClikAlarmBt&&!isShowPanorama
                        &&!isShowPlayMode && !isShowFavorites &&!isptzOpen){
                    live_land_scop_right.setVisibility(View.VISIBLE);
                }
                live_full_pager_num.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * mAlarmId is stored before the dialog opens so both dialog entries act on this output.
     */
    public void showAlarmOutDialog(int alarmId ){
        mAlarmId=alarmId;
        initAlarmDailog();
    }

    /**
     * Adapter callback from either favorites list that opens the name dialog; windowId is not
     * used.
     */
    @Override
    public void showDialog(int windowId) {
        initAddFavoritesDialog();
    }

    /**
     * Adapter callback: the presenter adds the focused cell to the chosen group, passing type
     * through unchanged.
     */
    @Override
    public void addDeviceToFavorites(int type, GroupInfoList favoritesBean) {
        mLiveFragmentPre.addDeviceToFavorites(mDraggableGridViewPager,selecteWindow,favoritesBean,type);
    }
    public  void setIsAlarmPB(boolean isAlarmPB){
        isAlarmPBVideo=isAlarmPB;
    }

    /**
     * Closes cell currentPage. Recording stops first. For a cell with a channel, a REMOVE_CHANNEL
     * MessageEvent carrying the channel and device ids is posted to EventBus, and this fragment's
     * Event receives it as well. The cell then stops with code 15, listening closes, the presenter
     * removes the cell from the device lists and the cell clears its UI.
     */
    @Override
    public void closeVideo(int currentPage) {
        VideoPlayWindow player= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(currentPage);
        if(player==null){
            return;
        }
        if(isRecord){
            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record));
            mLiveFragmentPre.stopRecord(mDraggableGridViewPager,mAdapter,selecteWindow);
            isRecord=false;
        }
        // The event is posted only for a cell that still has a channel.
        if(player.getChannelInfo()!=null){
            MessageEvent messageEvent=new MessageEvent();
            messageEvent.setFLAG(FLAG.REMOVE_CHANNEL);
            messageEvent.setChanneleID(player.getChannelInfo().getID());
            messageEvent.setDeviceID(player.getDeviceInfo().getID());
            EventBus.getDefault().post(messageEvent);
        }
        player.stopVideo(15);
        if(isAudioOpen){
          clossAudio();
        }
        live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
        live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_play));
        mLiveFragmentPre.closeVideo(saveDeviceInfoList,deviceInfoList,player);
        player.removeVedioUI();
    }

    /**
     * Zoom and pan on cell windowId. A touch must fall inside the cell's on-screen rectangle; for
     * example, a cell at (0, 200) that is 540 by 300 accepts raw x from 0 to 540 and raw y from
     * 200 to 500. Inside it, the event goes to the cell's scale detector and pan handler. Once the
     * cell is zoomed (depth above 1), the touch is consumed, the delete overlay hides and a
     * one-finger release counts as a tap.
     */
    @Override
    public boolean electronicAmplificationListener(MotionEvent event,int windowId) {
        VideoPlayWindow view= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(windowId);
        if(view!=null){
            if(event.getPointerCount()>=1){
                int location[]=new int[2];
                view.getLocationOnScreen(location);
                int x=view.getWidth();
                int y=view.getHeight();
                float rawX=event.getRawX();
                float rawY=event.getRawY();
                // ignore touches outside the window's on-screen bounds
                if(rawX>=location[0]&&rawY>=location[1]&&rawX<=location[0]+x&&rawY<=location[1]+y){
                }else {
                    return false;
                }
            }
            view.mScaleGestureDetector.onTouchEvent(event);
            view.ScanleAndTranslation(event);
            if(view.getDepth()>1){
                delecte_window.setVisibility(View.GONE);
                if(event.getPointerCount()==1){
                    if(event.getAction()==MotionEvent.ACTION_UP){
                        mDraggableGridViewPager.onItemClick(windowId);
                    }
                }
                return  true;
            }
        }
        return false;
    }

    /**
     * Shows the drag overlay and returns false when the cell has a channel, is not marked removed
     * and has a non-null adapter item; red means delete. In every other case it returns true and
     * leaves the overlay untouched.
     */
    @Override
    public boolean showDeleteVideItemUiListener(boolean isDelete, int windowId) {
        VideoPlayWindow view= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(windowId);
        if(view!=null){
            if(view.getChannelInfo()!=null && !view.getIsRemoveWindow()){
                boolean exists=false;
                if(mAdapter.getItem(windowId)!=null){
                    exists=true;
                }
                if(exists){
                    if(isDelete){
                        delecte_window.setVisibility(View.VISIBLE);
                        delecte_window.setBackgroundColor(Color.RED);
                    }else {
                        delecte_window.setVisibility(View.VISIBLE);
                        delecte_window.setBackgroundColor(Color.BLUE);
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Requests a layout and returns true when cell windowId has no channel, its channel is flagged
     * removed or its adapter item is null. Returns false when it holds a live channel.
     */
    @Override
    public boolean judgeVideoItemEnpty(int windowId) {
        boolean exists=false;
        VideoPlayWindow view= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(windowId);
        if(view!=null){
            if(view.getChannelInfo()!=null&&!view.getChannelInfo().getIsRemoveWindow()){
                if(mAdapter.getItem(windowId)!=null){
                    exists=true;
                }
            }
        }
        if(!exists){
            mDraggableGridViewPager.requestLayout();
            return true;
        }
        return false;
    }

    @Override
    public void actionUpOrCancle() {
        delecte_window.setVisibility(View.GONE);
    }

    /**
     * Group indices follow groupStrings. Tapping a stream type (group 0) reloads the choices for
     * stream childPosition+1. In groups 1 to 3 the tapped child toggles and its siblings are
     * unchecked, so each group holds at most one choice, and checking writes it into currentParam.
     * Returns false so the list keeps its default handling.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if(groupPosition==0){
           for (int i=0;i<4;i++){
             if(groupPosition!=0){
                 ex_list.collapseGroup(i);
             }
           }
           // getVideoParam runs on the UI thread here, whereas settingCustomize runs it on the
           // pool.
           List<List<ChildModel>> videoParam=mLiveFragmentPre.getVideoParam(mDraggableGridViewPager,selecteWindow,currentParam,(childPosition+1));
            if(videoParam!=null){
                childStrings=videoParam;
                expandableListAdapter.setList(childStrings,currentParam,childPosition+1);
            }
        }else {
            for (int i=0;i<this.childStrings.get(groupPosition).size();i++ ){
                if(i==childPosition){
                    ChildModel childModel=this.childStrings.get(groupPosition).get(i);
                    if(childModel.isChecked()){
                        childModel.setChecked(false);
                    }else{
                        childModel.setChecked(true);
                        if(groupPosition==1){
                            // Resolution names have the form width*height: 1920*1080 gives width
                            // 1920 and height 1080. Unchecking leaves currentParam as it was.
                            String name[]=childModel.getName().split("\\*");
                            currentParam.setWidth(Integer.parseInt(name[0]));
                            currentParam.setHight(Integer.parseInt(name[1]));
                        }else if(groupPosition==2){
                            currentParam.setFps(Integer.parseInt(childModel.getName()));
                        }else if(groupPosition==3){
                            currentParam.setBps(Integer.parseInt(childModel.getName()));
                        }

                    }
                }else {
                   this.childStrings.get(groupPosition).get(i).setChecked(false);
                }

            }
        }

        expandableListAdapter.notifyDataSetChanged();
        return false;
    }

    /**
     * EventBus subscriber on the main thread. OPEN_VIDEO shows the pause icons; REMOVE_CHANNEL
     * clears the selected flag on the focused cell's channel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent){
        if(messageEvent.getFLAG()== FLAG.OPEN_VIDEO){
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
        }else if(messageEvent.getFLAG()==FLAG.REMOVE_CHANNEL){
           VideoPlayWindow vedioItem= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
           if(vedioItem==null){
               return;
           }
            vedioItem.getChannelInfo().setIsSelect(false);
        }
    }
    public void saveVideoWindowId(int windowId) {
        mWindowId=windowId;
    }

    public void setIsPlayBack(boolean isPlayBack) {
        this.isPlayBack=isPlayBack;
    }
    /**
     * Sensor callback for gravity and VR panorama; the matrix goes to the focused cell.
     */
    @Override
    public void handleRoateMatrix(float[] matrix) {
        VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if(playWindow!=null){
            playWindow.handleRoateMatrix(matrix);
        }else {
            return;
        }
    }
    /**
     * Moves the pager to the given page; onPageSelected then refocuses the grid.
     */
    public  void setCurrentWindow(int page){
        mDraggableGridViewPager.setCurrentItem(page);
    }
    /**
     * Weight helpers. live_ptz_camera_layout and live_capture_and_rec share a LinearLayout with
     * the panel area: weight 3 leaves room for an open panel, and weight 4 is used when none is
     * open.
     */
    private void pztLayouWeightThree(){
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) live_ptz_camera_layout.getLayoutParams();
        layoutParams.weight=3.0f;
        live_ptz_camera_layout.setLayoutParams(layoutParams);
    }
    private void pztLayouWeightFour(){
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) live_ptz_camera_layout.getLayoutParams();
        layoutParams.weight=4.0f;
        live_ptz_camera_layout.setLayoutParams(layoutParams);
    }


    private void captureAndRecLayoutWeightFour() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) live_capture_and_rec.getLayoutParams();
        layoutParams.weight = 4;
        live_capture_and_rec.setLayoutParams(layoutParams);
    }

    private void captureAndRecLayoutWeightThree() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) live_capture_and_rec.getLayoutParams();
        layoutParams.weight = 3;
        live_capture_and_rec.setLayoutParams(layoutParams);
    }

    /**
     * Every touch on a PTZ, zoom, focus or iris button goes to the presenter together with the
     * focused cell. Returning true consumes it, so the button receives both press and release.
     */
    public boolean onTouch(View v, MotionEvent event) {
        VideoPlayWindow currentWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        mLiveFragmentPre.ptzOnTouch(v, event, currentWindow);
        viewPagerOnPageChangeListener.setView(v, currentWindow);
        return true;
    }

    /**
     * Page dots for the PTZ pagers: page 0 marks the PTZ dot and any other page the preset dot, in
     * the toolbar of the current orientation only.
     */
    @Override
    public void onPTZPresetPageSelected(int position) {
        if (position == 0) {
            if (mIsLand) {
                live_full_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0_select));
                live_full_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1));
            } else {
                live_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0_select));
                live_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1));
            }
        } else {
            if (mIsLand) {
                live_full_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0));
                live_full_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1_select));
            } else {
                live_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0));
                live_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1_select));
            }
        }
    }

    /**
     * Builds the preset name dialog once, three quarters of the display width. Its buttons get
     * their listeners in presetPTZSet.
     */
    private void initAddPresetDialog() {
        if (addPresetDialog == null) {
            //新创建出的dialog会自动占满手机屏幕，所以创建小一些的
            addPresetDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            View add_preset = LayoutInflater.from(getActivity()).inflate(R.layout.add_preset, null);
            add_preset_et = add_preset.findViewById(R.id.add_preset_et);
            add_preset_dialog = add_preset.findViewById(R.id.add_preset_dialog);
            add_preset_dialog.setText(UIUtils.getString(R.string.TK_Preset));
            add_preset_cancel = add_preset.findViewById(R.id.add_preset_cancel);
            add_preset_cancel.setText(UIUtils.getString(R.string.TK_Close));
            add_preset_ok = add_preset.findViewById(R.id.add_preset_ok);
            add_preset_ok.setText(UIUtils.getString(R.string.TK_Save));
            addPresetDialog.setContentView(add_preset);
            Window dialogWindow = addPresetDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (getActivity().getWindowManager().getDefaultDisplay().getWidth() * 3) / 4;
            dialogWindow.setAttributes(lp);
            addPresetDialog.setCancelable(true);
        }
        addPresetDialog.show();
    }

    /**
     * May be called off the UI thread, so the work is posted to the first MainActivity. New
     * portrait and landscape preset adapters are built over presetData, each with a header row and
     * this fragment as PresetListener, and they replace the old ones.
     */
    public void setPresetData(PresetList presetData) {
        try {
            ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
            if (mainActivityList.size() > 0) {
                mainActivityList.get(0).runOnUiThread(new Runnable() {
                    public void run() {
                        View head_layout = LayoutInflater.from(getActivity()).inflate(R.layout.preset_head_layout, live_preset_rv, false);
                        View full_head_layout = LayoutInflater.from(getActivity()).inflate(R.layout.full_preset_head_layout, live_full_preset_rv, false);
                        PresetRecyclerViewAdapter presetAdapter = new PresetRecyclerViewAdapter(getActivity(), presetData);
                        FullPresetRecyclerViewAdapter fullPresetAdapter = new FullPresetRecyclerViewAdapter(getActivity(), presetData);
                        presetAdapter.setPresetListener(LiveFragment.this);
                        presetAdapter.setHeadView(head_layout);
                        fullPresetAdapter.setPresetListener(LiveFragment.this);
                        fullPresetAdapter.setHeadView(full_head_layout);
                        live_preset_rv.setAdapter(presetAdapter);
                        live_full_preset_rv.setAdapter(fullPresetAdapter);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Preset calls go straight to the focused cell and return its result.
     */
    @Override
    public int presetPTZCall(String p_strDeviceId, int p_nchannelID, int presetId) {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        return videoPlayWindow.presetPTZCall(p_strDeviceId, p_nchannelID, presetId);
    }

    @Override
    public int presetPTZDelete(String p_strDeviceId, int p_nchannelID, int presetId) {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        return videoPlayWindow.presetPTZDelete(p_strDeviceId, p_nchannelID, presetId);
    }

    /**
     * Shows the preset name dialog, filled with the preset label plus the next free id from the
     * presenter, and returns 0 at once; the outcome arrives through the dialog. The listeners are
     * set again on every call, so the buttons always use this call's list and adapter.
     */
    @Override
    public int presetPTZSet(RecyclerView.Adapter adapter, PresetList presetList, String p_strDeviceId, int p_nchannelID) {
        initAddPresetDialog();
        int addPresetNewID = mLiveFragmentPre.getAddPresetNewID(presetList);
        String newPresetName = UIUtils.getString(R.string.TK_Preset) + addPresetNewID;
        add_preset_et.setText(newPresetName);
        // Cancel closes the dialog and empties the field.
        add_preset_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addPresetDialog.dismiss();
                add_preset_et.setText("");
            }
        });
        add_preset_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String newPresetName = add_preset_et.getText().toString();
                // An emptied field falls back to the default name. A name already in the list
                // makes OK do nothing and leaves the dialog open.
                if (newPresetName.length() == 0) {
                    newPresetName = UIUtils.getString(R.string.TK_Preset) + mLiveFragmentPre.getAddPresetNewID(presetList);
                    add_preset_et.setText(newPresetName);
                }
                if (mLiveFragmentPre.isHasSameName(newPresetName, presetList)) {
                    return;
                }
                // The device call runs on the UI thread. 500 ms later, back on the UI thread, the
                // preset is added to the adapter type that asked, only if the call returned 0,
                // using the text in the field. The dialog then closes.
                int nRet = ((VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow)).presetPTZSet(p_strDeviceId, p_nchannelID, mLiveFragmentPre.getAddPresetNewID(presetList), newPresetName);
                createNormalPoolProxy.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                            ((MainActivity) getActivity()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    int addPresetNewID = mLiveFragmentPre.getAddPresetNewID(presetList);
                                    if (nRet == 0 && adapter != null) {
                                        if (adapter instanceof PresetRecyclerViewAdapter) {
                                            ((PresetRecyclerViewAdapter) adapter).addPreset(p_strDeviceId, p_nchannelID, addPresetNewID, add_preset_et.getText().toString());
                                        } else {
                                            ((FullPresetRecyclerViewAdapter) adapter).addPreset(p_strDeviceId, p_nchannelID, addPresetNewID, add_preset_et.getText().toString());
                                        }
                                    }
                                    addPresetDialog.dismiss();
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        return 0;
    }

    /**
     * Reads the cell's intercom capability on a pool thread and applies it on the UI thread. A
     * value of 1 enables both intercom buttons; anything else dims them to 40 percent and makes
     * them unclickable.
     */
    private void changPtzIntercomBtState(VideoPlayWindow videoPlayWindow) {
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                int intercomEnable = videoPlayWindow.getIntercomCapability();
                ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
                if (mainActivityList.size() > 0) {
                    mainActivityList.get(0).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (intercomEnable == 1) {
                                live_device_intercom.setAlpha(1f);
                                live_full_device_intercom.setAlpha(1f);
                                live_device_intercom.setClickable(true);
                                live_full_device_intercom.setClickable(true);
                            } else {
                                live_device_intercom.setAlpha(0.4f);
                                live_full_device_intercom.setAlpha(0.4f);
                                live_device_intercom.setClickable(false);
                                live_full_device_intercom.setClickable(false);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Picks the stream button icon from the focused cell's quality (1, 2 or 3), using the selected
     * variant while the panel is open. Nothing changes unless the cell has status 13. The
     * landscape button uses the same selected icon as portrait but its own full_ variants when not
     * selected.
     */
    private void changeStreamType(boolean isChangeToFluency) {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (null != videoPlayWindow) {
            if (videoPlayWindow.getVideoStatus() == 13) {
                int quality = videoPlayWindow.getQuality();
                if (isChangeToFluency) {
                    if (quality == 2) {
                        live_stream.setImageResource(R.mipmap.toolbar_stream2_selected);
                        live_full_stream.setImageResource(R.mipmap.toolbar_stream2_selected);
                    } else if (quality == 1) {
                        live_stream.setImageResource(R.mipmap.toolbar_stream1_selected);
                        live_full_stream.setImageResource(R.mipmap.toolbar_stream1_selected);
                    } else if (quality == 3) {
                        live_stream.setImageResource(R.mipmap.toolbar_stream3_selected);
                        live_full_stream.setImageResource(R.mipmap.toolbar_stream3_selected);
                    }
                } else {
                    if (quality == 2) {
                        live_stream.setImageResource(R.mipmap.toolbar_stream2);
                        live_full_stream.setImageResource(R.mipmap.full_toolbar_stream2);
                    } else if (quality == 1) {
                        live_stream.setImageResource(R.mipmap.toolbar_stream1);
                        live_full_stream.setImageResource(R.mipmap.full_toolbar_stream1);
                    } else if (quality == 3) {
                        live_stream.setImageResource(R.mipmap.toolbar_stream3);
                        live_full_stream.setImageResource(R.mipmap.full_toolbar_stream3);
                    }
                }
            }
        }
    }


    /**
     * Returning false lets the list expand and collapse groups itself.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    /**
     * Play and stop callbacks from the grid are accepted and ignored.
     */
    @Override
    public void play(VideoPlayWindow currentWindow) {

    }

    @Override
    public void stop(VideoPlayWindow currentWindow) {

    }

}
