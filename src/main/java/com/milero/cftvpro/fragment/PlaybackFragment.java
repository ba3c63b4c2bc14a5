/*
 * Drives playback of recorded video, local or cloud, in a pager of VideoPlaybackWindow views, and
 * keeps a portrait toolbar and a full-screen toolbar in step. Clicks, radio checks, pager
 * callbacks, scale-panel seeks and an orientation listener all find the selected window through
 * mGridViewPager.getChildAt(mSelecteWindowID), check its status, delegate to PlaybackFragmentPre
 * and then update both icon sets. A Handler receives double-tap and open-video messages from the
 * windows. One pooled loop polls the selected window's time each second and moves both scale
 * panels. Flags such as ShowScreenLayout, isClickStream and isOpenFish record the open overlay;
 * opening one usually closes the others, and the orientation methods rebuild visibility from them.
 */
package com.milero.cftvpro.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.DownloadAcivity;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.adapter.CloudVideoRecyclerViewAdapter;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.DeviceVersionSuppor;
import com.milero.cftvpro.bean.FLAG;
import com.milero.cftvpro.bean.MessageEvent;
import com.milero.cftvpro.bean.RecordData;
import com.milero.cftvpro.bean.RecordDateList;
import com.milero.cftvpro.bean.RecordTimeSegment;
import com.milero.cftvpro.bean.TimeStruct;
import com.milero.cftvpro.calendar.MNCalendarVertical;
import com.milero.cftvpro.calendar.listeners.OnCalendarRangeChooseListener;
import com.milero.cftvpro.manager.MediaPlayerManager;
import com.milero.cftvpro.mvp.presenter.PlaybackFragmentPre;
import com.milero.cftvpro.mvp.view.PlaybackFragmentInterface;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.PermissionUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.MarqueeMustView;
import com.milero.cftvpro.view.ScalePanel;
import com.milero.cftvpro.view.VideoPlaybackWindow;
import com.milero.cftvpro.view.WaitDialog;
import com.milero.cftvpro.view.phasedseekbar.PhasedListener;
import com.milero.cftvpro.view.phasedseekbar.PhasedSeekBar;
import com.milero.cftvpro.view.phasedseekbar.SimplePhasedAdapter;
import com.milero.cftvpro.view.pickerview.builder.TimePickerBuilder;
import com.milero.cftvpro.view.pickerview.listener.OnTimeSelectChangeListener;
import com.milero.cftvpro.view.pickerview.listener.OnTimeSelectListener;
import com.milero.cftvpro.view.pickerview.view.TimePickerView;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Playback screen for recorded video. It implements the listener interfaces of its scale panels,
 * calendar range picker, radio groups, playback windows, draggable grid pager, phased seek bars
 * and cloud video list, so this one class receives all of their callbacks and must keep the
 * portrait and full-screen controls in step.
 * Playback screen that keeps a normal layout and a full-screen layout in step. Most controls exist
 * twice, and every handler updates both copies so the two layouts never show different states.
 * Playback screen controller: keeps one selected window (mSelecteWindowID) in the pager and
 * mirrors every toolbar state change on both the normal and full-screen control sets, so each icon
 * update is done twice.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface
    , ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener
    , VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener
    , CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    //Show the number of pages
    @BindView(R.id.playback_pager_num)
    TextView playback_pager_num;
    //---------------cloud storage---------------------------//
    private TextView download_start_time_value;
    /**
     * Both download time fields belong to the download sheet and stay null until
     * initDownVideoDialog inflates it. That method refills them on every call with the half hour
     * ending at the current scale time, and the start-download click reads their text back.
     */
    private TextView download_end_time_value;

    //Full-screen digital zoom
    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;

    //SDCard滚动条
    //大小画面刻度面板
    //Digital zoom
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;

    //截屏
    @BindView(R.id.playback_capture)
    ImageView playback_capture;
    /**
     * Bound to a view whose id has the live_ prefix. onClick matches R.id.live_full_capture, so a
     * handler must use that id rather than one built from this field's name.
     */
    @BindView(R.id.live_full_capture)
    ImageView playback_full_capture;
    //播放页码
    //Current number of pages played in full screen
    @BindView(R.id.playback_full_pager_num)
    TextView playback_full_pager_num;

    /**
     * Strip shown while a window is dragged. showDeleteVideItemUiListener makes it visible in red
     * when the drag is past the boundary and in blue otherwise. actionUpOrCancle hides it again,
     * and so does a zoomed window.
     */
    @BindView(R.id.delecte_window)
    RelativeLayout delecte_window;

    //存储刻度记录
    /**
     * Created lazily in several places before it is cleared. Both scale panels receive this same
     * list instance, so clearing it empties both panels at once.
     */
    // remote playback time
    private List<RecordTimeSegment> mRecordTimeList;

    /**
     * One picker serves two roles: seeking the selected window, and filling the download start or
     * end time. isPlaybackDownClick and the two isClickDownLoad flags, set by the click that
     * opened it, decide which role onTimeSelect takes.
     */
    private TimePickerView pvTime;
    /**
     * Parses the RecordData and RecordDateList JSON strings that the windows return. Callers check
     * the parsed result for null before using it.
     */
    private Gson gson = new Gson();

    //高清
    private static int QUALITY_HD = 1;
    //流畅
    private static int QUALITY_FLUENCY = 2;
    //移动
    private static int QUALITY_MOBILE = 3;

    /**
     * Created on the first capture of a playing window and reused afterwards. captureButton starts
     * it whenever it is not already playing, before asking the presenter for the snapshot.
     */
    private MediaPlayerManager mediaPlayerManager;

    /**
     * Main-thread handler built in initHandler and handed to every VideoPlaybackWindow the adapter
     * creates. onDestroyView clears its queue and sets it to null, so it is only usable between
     * onCreateView and onDestroyView.
     */
    private Handler handler;

    //Is the video playing back
    private boolean isPlayBack;

    /**
     * Querying spinner. It is shown before the calendar or the cloud list loads on a pool thread,
     * and cancelled from the UI thread once the result is handled.
     */
    private WaitDialog m_WaitDialog;

    /**
     * Kept so that showToast can change the text of the toast already on screen instead of
     * queueing a new one for each message.
     */
    private Toast toast;

    /**
     * Static, so it outlives the fragment view. showCalendarDialog fills it from the selected
     * window's date list, and getCloudVideoList resets it to null before each cloud query.
     */
    public static RecordDateList recordDateList = null;

    /**
     * Bottom sheet that lists one day's cloud clips. initCloudVideoListDialog builds it once, and
     * in doing so also creates playback_cloud_date_rv and the date labels that the cloud methods
     * use.
     */
    private Dialog cloudVideoListDialog;
    /**
     * Download sheet built once by initDownVideoDialog. It is not cancelable, so only the close
     * click and the check-progress click dismiss it.
     */
    private Dialog downVideoDialog;
    /**
     * Cloud tab of the local/cloud switch. Selecting a tab paints it in main_color and paints the
     * other tab white (-1).
     */
    @BindView(R.id.playback_cloud)
    TextView playback_cloud;

    //Local and cloud sharing
    @BindView(R.id.playback_local_cloud_layout)
    LinearLayout playback_local_cloud_layout;

    /**
     * Its value matches the double-tap case in the handler. The pager's double-click listener
     * sends the literal 2 rather than this constant.
     */
    public static final int MESSAGE_DOUBLETAP = 2;


    //speed seek bar
    @BindView(R.id.playback_psb_hor)
    PhasedSeekBar playback_psb_hor;
    //倍速控制条
    //full screen speed seek bar
    @BindView(R.id.playback_full_psb_hor)
    PhasedSeekBar playback_full_psb_hor;
    //日期
    @BindView(R.id.playback_date)
    ImageView playback_date;
    /**
     * Caption under the calendar button. initView sets its text and makes it visible only when the
     * ShowText preference isShowText is true, which is also the default when the preference is
     * unset.
     */
    @BindView(R.id.playback_date_tv)
    MarqueeMustView playback_date_tv;
    //下翻布局
    @BindView(R.id.playback_down)
    ImageView playback_down;
    /**
     * Caption for the portrait download button, shown under the same ShowText rule as the other
     * captions.
     */
    @BindView(R.id.playback_down_tv)
    MarqueeMustView playback_down_tv;
    /**
     * Full-screen download button. It opens the same download sheet as the portrait button and
     * also sets isPlaybackDownClick, so the next picker choice fills a download time.
     */
    @BindView(R.id.playback_full_down)
    ImageView playback_full_down;
    @BindView(R.id.playback_full_down_tv)
    MarqueeMustView playback_full_down_tv;
    /**
     * Full-screen calendar button. In local mode it opens the record calendar; in cloud mode it
     * reloads and shows the cloud clip list without starting playback.
     */
    @BindView(R.id.playback_full_date)
    ImageView playback_full_date;
    @BindView(R.id.playback_full_date_tv)
    MarqueeMustView playback_full_date_tv;
    /**
     * Full-screen audio toggle. Like the portrait one, it asks for RECORD_AUDIO only when the
     * selected window has status 13, is not paused and shows its surface. The grant callback then
     * toggles audio.
     */
    @BindView(R.id.playback_full_audio_open)
    ImageView playback_full_audio_open;
    @BindView(R.id.playback_full_audio_open_tv)
    MarqueeMustView playback_full_audio_open_tv;
    //音频
    @BindView(R.id.playback_audio_open)
    ImageView playback_audio_open;
    /**
     * Portrait audio caption. It is not in tvList, so setTextViewColor never recolours it.
     */
    @BindView(R.id.playback_audio_open_tv)
    MarqueeMustView playback_audio_open_tv;
    //playback_full_fish
    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;
    /**
     * Full-screen fisheye caption, at index 11 in tvList and therefore the partner of
     * playback_fish_tv at index 5.
     */
    @BindView(R.id.playback_full_fish_tv)
    MarqueeMustView playback_full_fish_tv;
    //鱼眼界面
    //playback_fish
    //fish eye button
    @BindView(R.id.playback_fish)
    ImageView playback_fish;
    /**
     * Portrait fisheye caption, at tvList index 5. setTextViewColor with 5 or 11 recolours it
     * together with playback_full_fish_tv.
     */
    @BindView(R.id.playback_fish_tv)
    MarqueeMustView playback_fish_tv;
    //playback_fishmode
    //鱼眼模式
    //Fisheye mode selector
    @BindView(R.id.live_fishmode)
    LinearLayout playback_fishmode;
    //鱼眼H镜像
    @BindView(R.id.live_fishmode_h)
    ImageView playback_fishmode_h;
    //鱼眼V镜像
    @BindView(R.id.live_fishmode_v)
    ImageView playback_fishmode_v;
    //巡航
    @BindView(R.id.live_fishmode_cruise)
    ImageView playback_fishmode_cruise;
    //鱼眼模式
    @BindView(R.id.live_fishshow_fish)
    ImageView playback_fishshow_fish;


    //Screenshots and recordings
    @BindView(R.id.playback_capture_and_rec)
    LinearLayout playback_capture_and_rec;


    /**
     * Container visible only in portrait local playback. Landscape and cloud playback hide it;
     * setOrientationPortrait and startLocalRecordPlay show it again.
     */
    @BindView(R.id.playback_viewgroup)
    RelativeLayout playback_viewgroup;

    @BindView(R.id.playback_full_advance_retreat_tv_3)
    TextView playback_full_advance_retreat_tv_3;
    @BindView(R.id.playback_full_advance_retreat_tv_4)
    TextView playback_full_advance_retreat_tv_4;

    //playback_full_fishmode
    //Full-screen fisheye mode selection box
    @BindView(R.id.live_full_fishmode)
    LinearLayout playback_full_fishmode;
    /**
     * The full-screen horizontal, vertical and cruise buttons share their onClick cases with their
     * portrait twins, so pressing either one updates both icon sets.
     */
    @BindView(R.id.live_full_fishmode_h)
    ImageView playback_full_fishmode_h;
    @BindView(R.id.live_full_fishmode_v)
    ImageView playback_full_fishmode_v;
    @BindView(R.id.live_full_fishmode_cruise)
    ImageView playback_full_fishmode_cruise;
    @BindView(R.id.live_full_fishshow_fish)
    ImageView playback_full_fishshow_fish;
    //playback_full_fish_layout
    //Full-screen fisheye control box
    @BindView(R.id.live_full_fish_layout)
    RelativeLayout playback_full_fish_layout;

    /**
     * Full-screen layout caption, at tvList index 6, paired with playback_screen_tv at index 0.
     */
    @BindView(R.id.playback_full_screen_tv)
    MarqueeMustView playback_full_screen_tv;
    //清晰度切换菜单
    //playback_full_screen
    //Full screen split screen adjustment button
    @BindView(R.id.playback_full_screen)
    ImageView playback_full_screen;
    //清晰度切换菜单背景
    //screen buttons
    //full screen split screen adjustment panel
    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;

    /**
     * Full-screen sync caption, at tvList index 8, paired with playback_synchronize_tv at index 2.
     */
    @BindView(R.id.playback_full_synchronize_tv)
    MarqueeMustView playback_full_synchronize_tv;
    //同步/异步
    //Synchronized full screen icon
    @BindView(R.id.playback_full_synchronize)
    ImageView playback_full_synchronize;
    /**
     * Holder of the full-screen sync/async choice. One branded build hides it in initView, which
     * leaves isSynchronize fixed at true.
     */
    @BindView(R.id.playback_full_synchronize_bt_layout)
    LinearLayout playback_full_synchronize_bt_layout;
    /**
     * Carries the Async label set in initView. Tapping it sets isSynchronize to false and paints
     * both Async labels in main_color.
     */
    @BindView(R.id.playback_full_synchronize_play)
    TextView playback_full_synchronize_play;


    /**
     * Portrait sync caption, at tvList index 2.
     */
    @BindView(R.id.playback_synchronize_tv)
    MarqueeMustView playback_synchronize_tv;

    //同步/异步
    //synchronization
    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;
    /**
     * Portrait counterpart of the sync choice holder, hidden under the same branded-build rule.
     */
    @BindView(R.id.playback_synchronize_bt_layout)
    LinearLayout playback_synchronize_bt_layout;
    /**
     * Portrait Async choice; it shares its onClick case with the full-screen one.
     */
    @BindView(R.id.playback_synchronize_play)
    TextView playback_synchronize_play;

    //全景模式切换
    //Full view mode selection box
    @BindView(R.id.live_panorama_mode_layout)
    RadioGroup playback_panorama_mode_layout;
    /**
     * Gravity and VR radios exist in both panorama groups, but initView hides all four, so only
     * the remaining mode radios can be chosen.
     */
    @BindView(R.id.live_panorama_mode_view_gravity)
    RadioButton playback_panorama_mode_view_gravity;
    /**
     * Portrait auto-rotate toggle for panorama mode. set_panorama_raote swaps its icon between
     * cruise and cruise_selected, together with the full-screen twin.
     */
    @BindView(R.id.live_panorama_mode_view6)
    ImageView playback_panorama_mode_view6;
    @BindView(R.id.live_panorama_mode_view_vr)
    RadioButton playback_panorama_mode_view_vr;

    //Full panorama
    @BindView(R.id.live_full_panorama_mode_layout)
    RadioGroup playback_full_panorama_mode_layout;
    @BindView(R.id.live_full_panorama_mode_view_gravity)
    RadioButton playback_full_panorama_mode_view_gravity;
    //view6
    @BindView(R.id.live_full_panorama_mode_view6)
    ImageView playback_full_panorama_mode_view6;
    @BindView(R.id.live_full_panorama_mode_view_vr)
    RadioButton playback_full_panorama_mode_view_vr;

    /**
     * Portrait time-select button. It shows pvTime preset to the current scale time with
     * isPlaybackDownClick cleared, so the choice becomes a seek.
     */
    @BindView(R.id.playback_seelecte_time)
    ImageView playback_seelecte_time;
    @BindView(R.id.playback_seelecte_time_tv)
    MarqueeMustView playback_seelecte_time_tv;

    //全景模式
    //Full view mode selection
    @BindView(R.id.playback_panorama_mode)
    ImageView playback_panorama_mode;
    /**
     * Portrait panorama caption, at tvList index 4, paired with index 10.
     */
    @BindView(R.id.playback_panorama_mode_tv)
    MarqueeMustView playback_panorama_mode_tv;

    //镜头模式
    //Full panorama mode
    @BindView(R.id.playback_full_panorama_mode)
    ImageView playback_full_panorama_mode;
    /**
     * Full-screen panorama caption, at tvList index 10.
     */
    @BindView(R.id.playback_full_panorama_mode_tv)
    MarqueeMustView playback_full_panorama_mode_tv;

    /**
     * Groups inside the portrait fisheye dialog: the first holds four view modes and the second
     * holds two. Both stay null until initFishDialog runs, which is why dialogFishModeLoyout
     * checks them for null.
     */
    private LinearLayout playback_fishmode_h_dialog1;
    private LinearLayout playback_fishmode_h_dialog2;

    //Fisheye mode 1
    @BindView(R.id.live_full_fishmode_h_dialog1)
    LinearLayout playback_full_fishmode_h_dialog1;
    //Fisheye mode 2
    @BindView(R.id.live_full_fishmode_h_dialog2)
    LinearLayout playback_full_fishmode_h_dialog2;

    //日历选择框
    // Record playback selector
    private Dialog record_playback_select;

    //Horizontal screen adjustment bar
    @BindView(R.id.playback_horizontal_screen_bottom)
    LinearLayout playback_horizontal_screen_bottom;

    /**
     * Only the record-audio permission is requested, and only from the two audio buttons.
     */
    private static String[] requestPermissions = new String[]{Manifest.permission.RECORD_AUDIO};

    /**
     * Download sheet stream choice. Tapping HD or Fluency swaps the select and unselect icons and
     * writes the label into download_stream_type, whose text is later passed to the presenter as
     * the stream choice.
     */
    private ImageView download_stream_fluency_iv;
    private TextView download_stream_type;
    private ImageView download_stream_hd_iv;
    private LinearLayout download_stream_type_layout;

    //Information of the device that is played back
    private static List<DeviceInfo> playbackDeviceInfoList;

    /**
     * Portrait record button. Its icon and isRecord are reset when the selected window changes to
     * one that is not recording, and when its video closes or disconnects.
     */
    @BindView(R.id.playback_record)
    ImageView playback_record;
    //录像
    @BindView(R.id.live_full_record)
    ImageView playback_full_record;

    //SD卡/云端播放
    @BindView(R.id.playback_local)
    TextView playback_local;

    //qualitygroup
    //stream selector
    @BindView(R.id.playback_qualitygroup)
    LinearLayout playback_qualitygroup;
    //playback_full_qualitygroup
    //full screen stream selector
    @BindView(R.id.playback_full_qualitygroup)
    LinearLayout playback_full_qualitygroup;
    /**
     * HD option of the portrait stream menu. showStreamType decides which of the three options are
     * visible, based on the window's stream count.
     */
    @BindView(R.id.playback_qualityHD)
    TextView playback_qualityHD;
    //高清
    @BindView(R.id.live_full_qualityHD)
    TextView playback_full_qualityHD;
    @BindView(R.id.playback_qualityFluency)
    TextView playback_qualityFluency;
    //流畅
    @BindView(R.id.live_full_qualityFluency)
    TextView playback_full_qualityFluency;
    /**
     * Mobile option. showStreamType hides it for both stream counts it handles, and initView
     * labels it with the third-stream string.
     */
    @BindView(R.id.playback_qualityMobile)
    TextView playback_qualityMobile;
    //手机
    @BindView(R.id.live_full_qualityMobile)
    TextView playback_full_qualityMobile;

    /**
     * Full-screen time-select button. Its parent container is also the one that
     * changeCloudOrLocalUI hides for cloud playback.
     */
    @BindView(R.id.playback_full_time)
    ImageView playback_full_time;
    @BindView(R.id.playback_full_time_tv)
    MarqueeMustView playback_full_time_tv;

    //倍速
    //设备倍数调节
    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;
    /**
     * Full-screen speed caption, at tvList index 9.
     */
    @BindView(R.id.playback_full_speed_tv)
    MarqueeMustView playback_full_speed_tv;

    //设备倍数调节
    //Synchronize
    //Speed adjustment button
    @BindView(R.id.playback_speed)
    ImageView playback_speed;
    /**
     * Portrait speed caption, at tvList index 3.
     */
    @BindView(R.id.playback_speed_tv)
    MarqueeMustView playback_speed_tv;

    //码流切换
    @BindView(R.id.playback_full_stream)
    ImageView playback_full_stream;
    @BindView(R.id.playback_full_stream_tv)
    MarqueeMustView playback_full_stream_tv;

    /**
     * Portrait stream button. changeStreamType picks its icon from the window's quality, using the
     * selected variant while the menu is open.
     */
    @BindView(R.id.playback_stream)
    ImageView playback_stream;
    @BindView(R.id.playback_stream_tv)
    MarqueeMustView playback_stream_tv;

    /**
     * Full-screen single-frame button, handled in the same onClick case as the portrait one.
     */
    @BindView(R.id.playback_full_frame_play)
    ImageView playback_full_frame_play;
    @BindView(R.id.playback_full_frame_play_tv)
    MarqueeMustView playback_full_frame_play_tv;

    //单帧播放/暂停
    @BindView(R.id.playback_frame_play)
    ImageView playback_frame_play;
    /**
     * Caption for frame play. It is shown under the ShowText rule but is not part of tvList.
     */
    @BindView(R.id.playback_frame_play_tv)
    MarqueeMustView playback_frame_play_tv;

    //全屏
    @BindView(R.id.playback_full_fullscreen)
    ImageView playback_full_fullscreen;
    /**
     * Full-screen caption for returning to portrait; initView gives it the vertical-screen string.
     */
    @BindView(R.id.playback_full_fullscreen_tv)
    MarqueeMustView playback_full_fullscreen_tv;

    @BindView(R.id.playback_full_advance_retreat_tv)
    LinearLayout playback_full_advance_retreat_tv;
    //Pullback panel
    @BindView(R.id.playback_full_advance_retreat_ui)
    LinearLayout playback_full_advance_retreat_ui;

    //播放倍数调快调慢
    //Pullback speed box
    @BindView(R.id.playback_advance_retreat_ui)
    LinearLayout playback_advance_retreat_ui;

    //播放开关
    //这个是整屏
    @BindView(R.id.playback_full_play)
    ImageView playback_full_play;
    @BindView(R.id.playback_full_play_tv)
    MarqueeMustView playback_full_play_tv;

    /**
     * Portrait play/pause button. The code shows toolbar_pause while playing and toolbar_play
     * while paused, so the icon names the action that a tap will take.
     */
    @BindView(R.id.playback_play)
    ImageView playback_play;

    /**
     * Full-screen view labelled Sync in initView. Choosing it sets isSynchronize to true and
     * aligns the windows at once.
     */
    @BindView(R.id.playback_full_asynchronous_play)
    TextView playback_full_asynchronous_play;

    //异步播放
    @BindView(R.id.playback_asynchronous_play)
    TextView playback_asynchronous_play;

    //设备列表
    // device menu list
    @BindView(R.id.playback_device_menu_list)
    ImageView playback_device_menu_list;
    @BindView(R.id.playback_device_menu_list_tv)
    MarqueeMustView playback_device_menu_list_tv;

    /**
     * Root view of the device menu sheet, inflated once in initDeviceMenuListDialog.
     */
    private View deviceMenuListView;
    //device tree menu
    private Dialog deviceMenuListDialog;
    //既有云端又有SD卡的适配器
    //Playback channel adapter
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    /**
     * Name line in the device menu. onClick fills it with the selected device's nick name when a
     * device is present.
     */
    private TextView playback_device_menu_list_name;

    /**
     * Menu buttons created in initDeviceMenuListDialog. Live and playback switch tabs through
     * MainActivity.setTitleClick; the other four pass a result code to activityFinish.
     */
    private Button playback_menu_live;
    private Button playback_menu_deiviceEdte;
    private Button playback_menu_faceSearch;
    private Button playback_menu_faceDataBase;
    private Button playback_menu_configuration;

    /**
     * Full-screen device menu button. Unlike the portrait one, its click does not toggle the face
     * entries or re-enable configuration.
     */
    @BindView(R.id.playback_full_device_menu_list)
    ImageView playback_full_device_menu_list;
    @BindView(R.id.playback_full_device_menu_list_tv)
    MarqueeMustView playback_full_device_menu_list_tv;

    // select date
    private TextView playback_cloud_date_tv;
    /**
     * Shown instead of the clip list when a cloud day has no records.
     */
    private TextView playback_cloud_date_tv_null;
    /**
     * Date button in the cloud sheet. It opens a twelve-month calendar for picking the cloud day.
     */
    private TextView playback_cloud_date_bt;

    /**
     * Clip list of the cloud sheet. It is also handed to the presenter for seeking to the next
     * clip and for playNextOneVideo.
     */
    private RecyclerView playback_cloud_date_rv;

    //回放窗口的播放的时间
    private TimeStruct currentVideoTime;


    /**
     * Day-only format, used for day-record and cloud-list queries.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Second-precision format, used for seek strings and download fields and for parsing window
     * play dates.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Shared background pool for record-list queries, the scale polling loop and delayed UI work.
     * Results come back to the UI through runOnUiThread.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    private List<RecordData.Data> mChooseDataList = new ArrayList<>();
    //选中的日期
    private Date mClickData = new Date();
    /**
     * Guard for startUpdateScalePanleThread: true while the polling loop runs. onDestroyView sets
     * it to false, and the loop exits after its current sleep.
     */
    private boolean mIsScaleThreadRun = false;

    /**
     * Separate calendars for the portrait and full-screen scale panels. The polling loop writes
     * the same time into both every second. mNormalCalendar also serves as the current playback
     * time for downloads, quality switches and rearrange.
     */
    private Calendar mNormalCalendar;
    private Calendar mFullCalendar;
    //Fisheye mode selector box
    private Dialog fishModeDialog;
    /**
     * Portrait fisheye dialog icons, null until initFishDialog runs. The fishMode icon helpers
     * update them only when the dialog exists.
     */
    private ImageView dialog_fishmode_h;
    private ImageView dialog_fishmode_column;
    private ImageView dialog_fishmode_90;
    private ImageView dialog_fishmode_180;
    private ImageView dialog2_fishmode_h;
    private ImageView dialog2_fishmode_panorama;

    /**
     * Full-screen fisheye mode icons, bound with the view and always updated alongside the
     * portrait dialog icons.
     */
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


    //Vertical screen bottom control bar
    @BindView(R.id.playback_Vertical_screen_bottom)
    HorizontalScrollView playback_Vertical_screen_bottom;

    //Right side bar in full screen
    @BindView(R.id.playback_land_scop_right)
    LinearLayout playback_land_scop_right;
    //Full screen
    //fisheye control bar
    @BindView(R.id.playback_land_scop_bottom)
    LinearLayout playback_land_scop_bottom;

    //playback_screen
    //Screen layout
    @BindView(R.id.playback_screen)
    ImageView playback_screen;
    //screen buttons
    //Windows adjustment panel
    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;

    // fullscreen

    @BindView(R.id.playback_fullscreen_tv)
    MarqueeMustView playback_fullscreen_tv;
    /**
     * Portrait full-screen button. It requests landscape and then calls setOrientationLandScape
     * directly.
     */
    @BindView(R.id.playback_fullscreen)
    ImageView playback_fullscreen;


    // screen
    private Button playback_menu_playback;
    /**
     * Portrait layout caption, at tvList index 0.
     */
    @BindView(R.id.playback_screen_tv)
    MarqueeMustView playback_screen_tv;

    //playback_screen_layout
    //Split screen view
    @BindView(R.id.playback_screen_layout)
    RelativeLayout playback_screen_layout;

    public static final int SCREENONE = 1;
    /**
     * Initial value of mLastScreenMode, so the first double-tap from single-window mode restores a
     * four-window layout.
     */
    public static final int SCREENFOUR = 4;
    public static final int SCREENNINE = 9;
    public static final int SCREENSIXTEEN = 16;
    //当前选中的视频窗口ID
    //Selected window index
    private int mSelecteWindowID = 0;
    /**
     * Previous selection. It is passed with mSelecteWindowID to focuseWindow so the presenter can
     * move the focus highlight.
     */
    private int lastSelecteWindow = 0;

    //Whether the split screen frame is displayed
    /**
     * Stream Manage Setting
     */
    private boolean ShowScreenLayout = false;

    //码流单击
    //Is the stream selector opened?
    private boolean isClickStream = false;
    /**
     * Whether the toolbar shows audio on. It is cleared when another window without audio is
     * selected, when audio is closed, and when the fragment pauses.
     */
    private boolean isAudioOpen = false;

    //一屏二屏四屏九屏十六屏
    private int mLastScreenMode = SCREENFOUR;
    //当前的分屏方式
    //Record the current split screen mode
    private int mScreenMode = SCREENONE;

    /**
     * Presenter created in initData. It performs the playback, layout, record, audio and quality
     * operations on the pager.
     */
    private PlaybackFragmentPre mPlaybackFragmentPre;

    /**
     * Recording flag for the selected window. Recording is stopped on pause, disconnect, window
     * close and a page change to a window that is not recording.
     */
    private boolean isRecord = false;

    /**
     * Static slot index set through saveVideoWindowId. setDeviceInfoList writes a single new
     * device into this slot.
     */
    private static int playBackWindowId = -1;

    /**
     * Static last chosen window count. It stays 0 until onCheckedChanged first stores mScreenMode,
     * and setDeviceInfoList pads placeholders up to it.
     */
    private static int playBackSaveScreenMode = 0;

    //Current full screen
    /***-------------------------整屏代码---------------------------------***/
    private boolean isClickFullScreen = false;

    //当前false为竖屏状态、true为横屏状态
    //Is it to enter full screen mode
    public boolean mIsLand = false;

    //Click to switch between vertical/full screen
    private boolean mClickLand = true;
    /**
     * Set when a button-driven switch finishes in portrait. The orientation listener reads it with
     * mClickLand to skip the first sensor reading after a button press.
     */
    private boolean mClickPort = true;

    /**
     * Current and previous page indexes. They are updated only when onPageSelected sees a
     * different page, and are passed to the presenter's page-switch and resetSurface calls.
     */
    private int mCurrentPager = 0;
    private int mLastPager = 0;

    /**
     * Set in onPause and cleared only in onDestroyView, so every onResume after a pause takes the
     * resetSurface path instead of rebuilding the adapter.
     */
    private boolean isInBackground = false;

    /**
     * Time of the last accepted scale seek, used for the 800 ms debounce in onSeekTime.
     */
    private long mLastOperateTime = 0;
    private long mLastClickTime = 0;
    private long mLastClickOperateTime = 0;


    // Digital Zoom Panel
    private boolean isShowScalePanel = false;

    //鱼眼模式代码
    // Is the fisheye mode enabled?
    /**
     * fish mode use
     */
    private boolean isOpenFish = false;
    /**
     * Last fisheye display mode chosen: 1, 2, 3, 5, 7 or 8. dialogFishModeLoyout uses it to pick
     * the icon group, and closeFishEye resets it to 1.
     */
    private int currentFishMode = 1;
    /**
     * Fisheye cruise state. It can only be switched on while fisheye is open, and closeFishEye
     * always switches it off.
     */
    private boolean isCruise = false;
    /**
     * Set by the polling loop. It is false while the selected window has no usable time (null,
     * year 1970 or status 16), and while it is false the recording, capture and quality calls to
     * the presenter are skipped.
     */
    private boolean isOK = true;

    //是否手动选择时间
    private boolean isSelectedTime = false;

    /**
     * Alarm clip time given through setAlarmPBTime. It is passed to the selected window when local
     * playback starts.
     */
    private String mAlarmPBVideoTime;

    //报警回放
    private boolean isAlarmPBVideo = false;

    /**
     * True while the double-tap handler changes the layout. While it is set, onCheckedChanged
     * returns early and onPageSelected keeps the current selection.
     */
    private boolean isDoubleClick = false;

    //Is the synchronization option box displayed
    private boolean isShowSynchronizeLayout = false;
    //是否同步回放
    private boolean isSynchronize = false;
    //Is the speed box displayed
    private boolean isShowSpeedUi = false;

    //Panorama option box
    private boolean isShowPanorama = false;

    /**
     * Panorama auto-rotate state, toggled only by set_panorama_raote. Opening, closing or
     * switching panorama turns it off first.
     */
    private boolean is_raote = false;

    /**
     * Its value matches the handler's open-video case, whose message carries the window's record
     * string.
     */
    public static final int OPEN_VIDEO_SUCCESS = 100;


    //配置列表
    private List<MarqueeMustView> tvList = new ArrayList<>();

    /**
     * Makes setDeviceInfoList act only once between pauses; onPause clears it.
     */
    private boolean isSetDeviceInfo = false;

    //播放列表
    //gridPager
    //Video area
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;

    //false：本地  true：云端
    //local cloud playback
    public boolean playLocalOrCloud = false;

    //Is the local cloud visible
    private boolean isShowLocalCloudButten = false;

    //同步/异步选择
    //Synchronized Full Screen Rectangle
    @BindView(R.id.playback_full_synchronize_layout)
    LinearLayout playback_full_synchronize_layout;
    //同步/异步选择
    //Synchronization option box
    @BindView(R.id.playback_synchronize_layout)
    LinearLayout playback_synchronize_layout;

    /**
     * Routes the next pvTime selection: true after a download button, false after a time-select
     * button.
     */
    private boolean isPlaybackDownClick = false;

    /**
     * Static copy of the last device list passed in. setDeviceInfoList compares window counts
     * against it, and closeVideo removes closed channels from it.
     */
    private static List<DeviceInfo> playbackSaveDeviceInfoList = new ArrayList<>();

    /**
     * Selects which download field the next picker choice fills. The start and end layout clicks
     * each set one of the two flags and clear the other.
     */
    private boolean isClickDownLoadStartTime = false;
    private boolean isClickDownLoadEndTime = false;


    /**
     * Sensor listener from startListener that switches layouts as the device turns; it is disabled
     * in onDestroyView.
     */
    private OrientationEventListener mOrientationListener;//方向监听，切横竖屏用

    //当前播放时间
    public String strCurrentVideoTime = "";

    // toggles the audio once the record-audio permission is granted
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            PlaybackFragment.this.audioButton();
        }
    };


    /**
     * Reconciles an incoming device list with the static playback lists, only once between pauses.
     * When the app flagged an added video with go-to type 2, it compares window counts, splits
     * multi-channel devices, pads placeholders up to the saved layout, and drops incoming devices
     * that are already shown. It then either adopts the new list or writes one device into slot
     * playBackWindowId. Otherwise the new list simply replaces playbackDeviceInfoList. The saved
     * list then becomes a copy of the input, unless an early return skips that step.
     */
    public void setDeviceInfoList(List<DeviceInfo> noChangeDeviceList) {
        try {
            // get() returns the argument itself because the parameter still refers to it. So
            // deviceInfoList is the caller's list, and removals below change that list.
            WeakReference<List<DeviceInfo>> wf = new WeakReference<>(noChangeDeviceList);
            List<DeviceInfo> deviceInfoList = wf.get();
            if (!isSetDeviceInfo) {
                isSetDeviceInfo = true;
                // Shallow copy taken before any removal. It becomes the saved list at the end, and
                // it replaces the playback list when the new devices are adopted whole.
                List<DeviceInfo> tmList  = new ArrayList<>();
                tmList.addAll(deviceInfoList);
                // Window counts: a device without a channel list counts as one window, otherwise
                // as its channel count. Example: a saved device A with two channels and B with
                // none give an old count of 3.
                int oldPlaybackDeviceIndex = 0, newPlaybackDeviceIndex = 0;
                // Reconciliation runs only when the app flagged an added video and the go-to type
                // is 2. Other calls go to the plain replacement further down.
                if (playbackSaveDeviceInfoList != null && deviceInfoList != null && playbackDeviceInfoList!=null && CommUtils.getInstant().getVideoAdd() && CommUtils.getInstant().getGoToVideoType() == 2) {
                    for (int i = 0; i < playbackSaveDeviceInfoList.size(); i++) {
                        DeviceInfo deviceInfo = playbackSaveDeviceInfoList.get(i);
                        if (deviceInfo != null) {
                            List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                            if (channels == null) {
                                oldPlaybackDeviceIndex += 1;
                            } else {
                                oldPlaybackDeviceIndex += channels.size();
                            }
                        }
                    }

                    for (int i = 0; i < deviceInfoList.size(); i++) {
                        DeviceInfo deviceInfo = deviceInfoList.get(i);
                        if (deviceInfo != null) {
                            List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                            if (channels == null) {
                                newPlaybackDeviceIndex += 1;
                            } else {
                                newPlaybackDeviceIndex += channels.size();
                            }
                        }
                    }
                    // Each entry built here copies the connection fields and holds exactly one
                    // channel. Only devices with more than one channel contribute, one entry per
                    // channel. Example: a device with three channels yields three entries.
                    List<DeviceInfo> channelDeviceList = new ArrayList<>();
                    // 如果当前回放设备列表当中有设备有多个通道，则重新创建设备列表，使每个设备只保留一个通道
                    for (int i = 0; i < playbackDeviceInfoList.size(); i++) {
                        DeviceInfo deviceInfo = playbackDeviceInfoList.get(i);
                        if (deviceInfo != null) {
                            List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                            if (channels != null && channels.size() > 1) {
                                for (int j = 0; j < channels.size(); j++) {
                                    DeviceInfo newDeviceInfo = new DeviceInfo();
                                    newDeviceInfo.setNickName(deviceInfo.getNickName());
                                    newDeviceInfo.setDeviceType(deviceInfo.getDeviceType());
                                    newDeviceInfo.setStatus(deviceInfo.getStatus());
                                    newDeviceInfo.setID(deviceInfo.getID());
                                    newDeviceInfo.setAddress(deviceInfo.getAddress());
                                    newDeviceInfo.setLocalPort(deviceInfo.getLocalPort());
                                    newDeviceInfo.setNetLinkType(deviceInfo.getNetLinkType());
                                    newDeviceInfo.setPassword(deviceInfo.getPassword());
                                    newDeviceInfo.setUser(deviceInfo.getUser());
                                    List<DeviceInfo.Channels> channelsList = new ArrayList<>();
                                    channelsList.add(channels.get(j));
                                    newDeviceInfo.setChannels(channelsList);
                                    channelDeviceList.add(newDeviceInfo);
                                }
                            }
                        }
                    }
                    // The split list replaces the playback list only when at least one device was
                    // split.
                    if (channelDeviceList.size() > 0) {
                        playbackDeviceInfoList = channelDeviceList;
                    }

                }

                // Proceeds when the new window count equals the old one or exceeds it by exactly
                // one, under the same two flags as above. Example: old 4 and new 5 proceed; old 4
                // and new 6 go to the plain replacement.
                if ((newPlaybackDeviceIndex > oldPlaybackDeviceIndex && (newPlaybackDeviceIndex - oldPlaybackDeviceIndex == 1) || oldPlaybackDeviceIndex == newPlaybackDeviceIndex) && CommUtils.getInstant().getVideoAdd() && CommUtils.getInstant().getGoToVideoType() == 2) {
                    if (playbackDeviceInfoList != null) {
                        int currentPlaybackWindowNum = 0;
                        for (int i = 0; i < playbackDeviceInfoList.size(); i++) {
                            DeviceInfo deviceInfo = playbackDeviceInfoList.get(i);
                            if (deviceInfo != null) {
                                List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                                if (channels == null) {
                                    currentPlaybackWindowNum += 1;
                                } else {
                                    currentPlaybackWindowNum += channels.size();
                                }
                            }
                        }
                        // 0 means no split layout has been stored yet. The new list is adopted and
                        // the method returns before the saved list is refreshed.
                        if (playBackSaveScreenMode == 0) {
                            playbackDeviceInfoList = deviceInfoList;
                            return;
                        }
                        // Grows the stored window count to the number of windows in use. Example:
                        // 5 windows with a stored mode of 4 set it to 5, and 1 or 0 windows set it
                        // to 1.
                        if (currentPlaybackWindowNum > playBackSaveScreenMode) {
                            // 如果当前播放窗口数量为1或0，窗口模式即为1
                            if (currentPlaybackWindowNum == 1 || currentPlaybackWindowNum == 0) {
                                playBackSaveScreenMode = 1;
                            } else if (currentPlaybackWindowNum > 1) {
                                // 窗口模式数量以当前窗口数量为准
                                playBackSaveScreenMode = currentPlaybackWindowNum;
                            }
                        }
                        // Pads the playback list with placeholder devices that hold a single null
                        // channel, until it has as many windows as the stored mode. Example: 2
                        // windows with mode 4 add two placeholders.
                        for (int i = currentPlaybackWindowNum; i < playBackSaveScreenMode; i++) {
                            DeviceInfo deviceInfo = new DeviceInfo();
                            List<DeviceInfo.Channels> channels = new ArrayList<>();
                            channels.add(null);
                            deviceInfo.setChannels(channels);
                            playbackDeviceInfoList.add(deviceInfo);
                        }
                        // 判断新添加的设备是否已存在于当前列表中
                        boolean isEqual = true;
                        // Compares each incoming device with every real entry in the playback list
                        // by device ID and first channel ID. A match removes the incoming device
                        // so it does not get a second window. isEqual ends up holding the result
                        // of the last pair compared.
                        for (int i = 0; i < deviceInfoList.size(); i++) {
                            DeviceInfo remodeDeviceInfo = deviceInfoList.get(i);
                            for (int j = 0; j < playbackDeviceInfoList.size(); j++) {
                                DeviceInfo localDeviceInfo = playbackDeviceInfoList.get(j);
                                String id = localDeviceInfo.getID();
                                // Entries with no ID or with ID "-1" are placeholders or closed
                                // windows, and they never match.
                                if (id == null || id.equals("-1")) {
                                    continue;
                                }
                                if (localDeviceInfo != null) {
                                    if (localDeviceInfo.getChannels() != null) {
                                        // Devices are matched on the ID string plus the ID of
                                        // their first channel. A placeholder from the padding step
                                        // has no ID, so it is skipped above.
                                        if (localDeviceInfo.getID().equals(remodeDeviceInfo.getID()) && localDeviceInfo.getChannels().get(0).getID() == remodeDeviceInfo.getChannels().get(0).getID()) {
                                            // 如果id相等就从新添加的设备列表中移除，避免之后添加了相同的窗口
                                            try {
                                                // i-- makes the outer loop examine the element that
                                                // shifts into slot i. The empty catch absorbs a
                                                // removal at a stale index.
                                                deviceInfoList.remove(i);
                                                i--;
                                            } catch (Exception e) {

                                            }


                                            isEqual = true;
                                        } else {
                                            isEqual = false;
                                        }
                                    }

                                }

                            }
                        }
                        // 如果没有设备被移除，或数量不变且存在不同的设备，则直接使用新的设备列表
                        if (deviceInfoList.size() == newPlaybackDeviceIndex || (oldPlaybackDeviceIndex == newPlaybackDeviceIndex && !isEqual)) {
                            // The size test compares device entries with the window count, so it
                            // holds when nothing was removed and every device counted as one
                            // window. Adopting tmList restores every incoming device, including
                            // any removed above, and the method returns without refreshing the
                            // saved list.
                            playbackDeviceInfoList = tmList;
                            return;
                        } else if (deviceInfoList.size() == 1 && playBackWindowId != -1 && playBackWindowId < deviceInfoList.size()) {
                            // 如果只剩一个新设备，则只替换 playBackWindowId 位置的窗口
                            try {
                                // A single remaining device overwrites the fields of the window
                                // entry at playBackWindowId in place. The bound check uses the
                                // remaining list's size of 1, so only slot 0 qualifies.
                                DeviceInfo deviceInfo = deviceInfoList.get(0);
                                DeviceInfo tmp = playbackDeviceInfoList.get(playBackWindowId);
                                tmp.setNickName(deviceInfo.getNickName());
                                tmp.setDeviceType(deviceInfo.getDeviceType());
                                tmp.setStatus(deviceInfo.getStatus());
                                tmp.setID(deviceInfo.getID());
                                tmp.setAddress(deviceInfo.getAddress());
                                tmp.setLocalPort(deviceInfo.getLocalPort());
                                tmp.setNetLinkType(deviceInfo.getNetLinkType());
                                tmp.setPassword(deviceInfo.getPassword());
                                tmp.setUser(deviceInfo.getUser());
                                tmp.setChannels(deviceInfo.getChannels());
                            } catch (Exception e) {

                            }
                        }
                    }
                } else {
                    // Without the add-video flags, or when the count grew by more than one or
                    // shrank, the new list replaces the playback list directly.
                    playbackDeviceInfoList = deviceInfoList;
                }
                // The saved list becomes a copy of this call's input, ready for the next
                // comparison.
                playbackSaveDeviceInfoList.clear();
                playbackSaveDeviceInfoList.addAll(tmList);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Inflates the layout and wires it in a fixed order. Views are bound first, the handler exists
     * before initData so each new window receives it, labels are set before initViewListener
     * attaches listeners, and the time picker is built last. EventBus registration is guarded
     * because registering the same subscriber twice throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout rlRoot = (RelativeLayout) inflater.inflate(R.layout.playback_fragment, container, false);

        // The calendar dialog is created empty here; initCalendarView replaces its content each
        // time it is opened.
        record_playback_select = new Dialog(getActivity(), R.style.DialogStyle);

        ButterKnife.bind(this, rlRoot);
        initHandler();
        initView();
        initViewListener();
        initData();
        startListener();
        initTimePicker();
        isRecord = false;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return rlRoot;
    }

    /**
     * Builds the device menu sheet on first use and then shows it. Playback is drawn selected and
     * live plain. The sheet spans the screen width and is 250 dp high on tablets and 220 dp on
     * phones.
     */
    private void initDeviceMenuListDialog() {
        if (deviceMenuListDialog == null) {
            deviceMenuListView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.device_menu_list_layout, null);
            playback_device_menu_list_name = (TextView) deviceMenuListView.findViewById(R.id.live_device_menu_list_name);
            playback_menu_faceDataBase = (Button) deviceMenuListView.findViewById(R.id.live_menu_faceDataBase);
            playback_menu_faceDataBase.setText(UIUtils.getString(R.string.TK_FaceDatabase));

            playback_menu_faceSearch = (Button) deviceMenuListView.findViewById(R.id.live_menu_faceSearch);
            playback_menu_faceSearch.setText(UIUtils.getString(R.string.TK_FaceSearch));

            playback_menu_deiviceEdte = (Button) deviceMenuListView.findViewById(R.id.live_menu_deiviceEdte);
            playback_menu_deiviceEdte.setText(UIUtils.getString(R.string.TK_EditDevice));

            playback_menu_configuration = (Button) deviceMenuListView.findViewById(R.id.live_menu_configuration);
            playback_menu_configuration.setText(UIUtils.getString(R.string.TK_ConfigurationMaintenance));

            playback_menu_live = (Button) deviceMenuListView.findViewById(R.id.live_menu_live);
            playback_menu_live.setText(UIUtils.getString(R.string.TK_Live));

            playback_menu_playback = (Button) deviceMenuListView.findViewById(R.id.live_menu_playback);
            playback_menu_playback.setText(UIUtils.getString(R.string.TK_Playback));

            playback_menu_faceDataBase.setOnClickListener(this);
            playback_menu_faceSearch.setOnClickListener(this);
            playback_menu_deiviceEdte.setOnClickListener(this);
            playback_menu_configuration.setOnClickListener(this);
            playback_menu_live.setOnClickListener(this);
            playback_menu_playback.setOnClickListener(this);

            playback_menu_live.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.device_live), null, null);
            playback_menu_live.setTextColor(Color.WHITE);

            playback_menu_playback.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.device_playback_selected), null, null);
            playback_menu_playback.setTextColor(getResources().getColor(R.color.main_color));

            deviceMenuListDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            deviceMenuListDialog.setContentView(deviceMenuListView);

            Window window = deviceMenuListDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);

            lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth(); // 窗口的宽和高
            if (UIUtils.isTablet(getContext())) {
                lp.height = UIUtils.dip2px(250);
            } else {
                lp.height = UIUtils.dip2px(220);
            }
            window.setAttributes(lp);
            deviceMenuListDialog.setCancelable(true);
        }
        deviceMenuListDialog.show();
    }

    /**
     * Sets texts and defaults on the bound views. tvList is filled in a fixed order, six portrait
     * captions followed by their full-screen twins in the same order. setTextViewColor relies on
     * that order when it pairs index n with n plus or minus 6.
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
            // Hiding both sync/async choosers leaves isSynchronize at true for this build, since
            // nothing else in the UI can clear it.
            playback_synchronize_bt_layout.setVisibility(View.GONE);
            playback_full_synchronize_bt_layout.setVisibility(View.GONE);
        }
        playback_qualityHD.setText(UIUtils.getString(R.string.TK_HighDefinition));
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
        // Two phases, so the bars report positions 0 and 1, the two cases that onPositionSelected
        // handles.
        playback_psb_hor.setAdapter(new SimplePhasedAdapter(this.getResources(), new int[]{R.drawable.toolbar_seep_1_selector, R.drawable.toolbar_seep_2_selector}));
        playback_psb_hor.setListener(this);
        playback_psb_hor.setPosition(0);
        playback_full_psb_hor.setAdapter(new SimplePhasedAdapter(this.getResources(), new int[]{R.drawable.toolbar_seep_1_selector, R.drawable.toolbar_seep_2_selector}));
        playback_full_psb_hor.setListener(this);
        playback_full_psb_hor.setPosition(0);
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
        // Captions become visible only when the ShowText preference is true, which is its default
        // when unset; otherwise they keep their layout visibility.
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
        // The VR and gravity panorama radios are hidden in both toolbars in playback.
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
     * Builds the portrait fisheye dialog on first use and then shows it. The first group holds the
     * horizontal, column, 180 and 90 buttons, and the second holds horizontal and panorama. All
     * six share onClick cases with the full-screen icons. The dialog sits at the bottom, full
     * width and 120 dp high.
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
            lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            lp.height = UIUtils.dip2px(120);
            dialogWindow.setAttributes(lp);

            fishModeDialog.setCancelable(true);
        }

        fishModeDialog.show();
    }

    /**
     * Creates the handler that the playback windows report to. Handler() binds to the thread that
     * calls it, the main thread from onCreateView, so both cases may touch views. Any exception
     * inside a case is swallowed.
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
                            // Double-tap changes the layout only in local playback. Example: in
                            // four-window mode it switches to one window and remembers 4; the next
                            // double-tap restores 4 and checks the second radio of each group.
                            if (!playLocalOrCloud) {
                                // isDoubleClick is set before the radios are checked, so
                                // onCheckedChanged returns at once and the layout change is left
                                // to videoWindowDouble.
                                isDoubleClick = true;
                                VideoPlaybackWindow v = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                                if (v != null) {
                                    if (v.getDeviceInfo() == null) {
                                        isDoubleClick = false;
                                        return;
                                    }
                                    // Status 11 leaves the layout untouched and clears
                                    // isDoubleClick again, as an empty window does above.
                                    if (v.getVideoStatus() == 11) {
                                        isDoubleClick = false;
                                        return;
                                    }
                                    // Marks the full-screen scale panel as showing, so the next
                                    // landLingleClick hides it.
                                    isShowScalePanel = true;
                                    if (mScreenMode == 1) {
                                        mScreenMode = mLastScreenMode;
                                        mLastScreenMode = 1;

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
                                        int temp = mScreenMode;
                                        ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
                                        ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                                        mLastScreenMode = temp;
                                        mScreenMode = 1;
                                    }
                                    // videoWindowDouble receives both the new and the previous
                                    // mode, the selected window and the device list, and it
                                    // rebuilds the pager for the new layout.
                                    mPlaybackFragmentPre.videoWindowDouble(mGridViewPager, mAdapter, mScreenMode, mLastScreenMode, mSelecteWindowID, playbackDeviceInfoList);
                                    // A window with status 13 after the relayout puts both play
                                    // buttons back to the pause icon.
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
                            // The message object is a string split on "~". Field 0 is local record
                            // JSON, field 1 is cloud record JSON and field 3 is the window id;
                            // field 2 is not used here.
                            if (!playLocalOrCloud) {
                                // The speed buttons are re-evaluated each time a window reports
                                // new record data.
                                isSupportVideoSpeed();
                                String playTime = (String) msg.obj;

                                if (playTime != null) {
                                    playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                                    playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));

                                    String[] rsArray = playTime.split("~");
                                    // isnew is true here, so setDayRecord may seek the window to
                                    // the shared time or to its first recorded segment.
                                    setDayRecord(rsArray[0], rsArray[1], mRecordTimeList, true, Integer.parseInt(rsArray[3]));
                                }
                            }

                            // Started for local and cloud playback alike; repeated calls are
                            // ignored while the loop runs.
                            startUpdateScalePanleThread();
                            break;
                    }
                } catch (Exception ex) {

                }
            }
        };
    }

    /**
     * Enables both speed buttons only when the selected window has status 13 and its support JSON
     * parses with videoSpeed true. A missing window, another status, unparsable JSON or videoSpeed
     * false each dim both buttons to 0.3 alpha and make them unclickable.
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
     * Creates the presenter and the window adapter. getView makes a VideoPlaybackWindow only when
     * no view is recycled, and gives it the position as window id plus the shared handler. Screen
     * later renumbers the ids after layout changes.
     */
    private void initData() {
        mPlaybackFragmentPre = new PlaybackFragmentPre(getActivity(), this);
        mAdapter = new ArrayAdapter<DeviceInfo.Channels>(getActivity(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    VideoPlaybackWindow videoPlayWindow = new VideoPlaybackWindow(getActivity());
                    videoPlayWindow.setWindowId(position);
                    videoPlayWindow.setHandler(handler);
                    convertView = videoPlayWindow;
                }
                return convertView;
            }
        };
        // One null item gives the pager a single empty window. Null items mark empty slots, and
        // clicks, long clicks and seeks check for them.
        mAdapter.add(null);
        mGridViewPager.setAdapter(mAdapter);

    }

    /**
     * Attaches listeners to both toolbars, the scale panels and the pager. Each scale panel gets
     * its own Calendar, and the polling loop later keeps the two equal.
     */
    private void initViewListener() {
        mNormalCalendar = Calendar.getInstance();
        playback_ScalePanel.setCalendar(mNormalCalendar);
        mFullCalendar = Calendar.getInstance();
        full_playback_ScalePanel.setCalendar(mFullCalendar);
        playback_ScalePanel.setOnValueChangeListener(this);
        full_playback_ScalePanel.setOnValueChangeListener(this);
        playback_date.setOnClickListener(this);
        playback_capture.setOnClickListener(this);
        playback_screen.setOnClickListener(this);
        playback_stream.setOnClickListener(this);
        playback_play.setOnClickListener(this);
        playback_record.setOnClickListener(this);
        playback_audio_open.setOnClickListener(this);
        playback_screen_bt.setOnCheckedChangeListener(this);
        playback_qualityHD.setOnClickListener(this);
        playback_qualityFluency.setOnClickListener(this);
        playback_qualityMobile.setOnClickListener(this);
        playback_fullscreen.setOnClickListener(this);
        playback_fish.setOnClickListener(this);
        playback_seelecte_time.setOnClickListener(this);
        playback_synchronize.setOnClickListener(this);
        playback_asynchronous_play.setOnClickListener(this);
        playback_synchronize_play.setOnClickListener(this);
        //鱼眼模式按键处理
        playback_fishmode_h.setOnClickListener(this);
        playback_fishmode_v.setOnClickListener(this);
        playback_fishmode_cruise.setOnClickListener(this);
        playback_fishshow_fish.setOnClickListener(this);
        //速度
        playback_speed.setOnClickListener(this);
        //镜头模式
        playback_panorama_mode.setOnClickListener(this);
        //view6
        playback_panorama_mode_view6.setOnClickListener(this);
        playback_full_panorama_mode_view6.setOnClickListener(this);
        playback_panorama_mode_layout.setOnCheckedChangeListener(this);
        playback_local.setOnClickListener(this);
        playback_cloud.setOnClickListener(this);


        //全屏后的界面处理
        playback_full_capture.setOnClickListener(this);
        playback_full_record.setOnClickListener(this);
        playback_full_screen_bt.setOnCheckedChangeListener(this);
        playback_full_panorama_mode_layout.setOnCheckedChangeListener(this);
        playback_full_qualityHD.setOnClickListener(this);
        playback_full_qualityFluency.setOnClickListener(this);
        playback_full_qualityMobile.setOnClickListener(this);
        playback_full_screen.setOnClickListener(this);
        playback_full_audio_open.setOnClickListener(this);
        playback_full_play.setOnClickListener(this);
        playback_full_date.setOnClickListener(this);
        playback_full_time.setOnClickListener(this);
        playback_full_stream.setOnClickListener(this);
        playback_full_fullscreen.setOnClickListener(this);
        playback_full_fish.setOnClickListener(this);
        playback_full_fishmode_h.setOnClickListener(this);
        playback_full_fishmode_v.setOnClickListener(this);
        playback_full_fishmode_cruise.setOnClickListener(this);

        playback_full_fishshow_fish.setOnClickListener(this);
        dialog_full_fishmode_h.setOnClickListener(this);
        dialog_full_fishmode_column.setOnClickListener(this);
        dialog_full_fishmode_180.setOnClickListener(this);
        dialog_full_fishmode_90.setOnClickListener(this);
        dialog2_full_fishmode_h.setOnClickListener(this);
        dialog2_full_fishmode_panorama.setOnClickListener(this);
        playback_full_synchronize.setOnClickListener(this);
        playback_full_synchronize_play.setOnClickListener(this);
        playback_full_asynchronous_play.setOnClickListener(this);
        playback_full_speed.setOnClickListener(this);
        playback_frame_play.setOnClickListener(this);
        playback_full_panorama_mode.setOnClickListener(this);
        playback_panorama_mode_layout.setOnCheckedChangeListener(this);
        playback_device_menu_list.setOnClickListener(this);
        playback_full_device_menu_list.setOnClickListener(this);
        playback_frame_play.setOnClickListener(this);
        playback_full_frame_play.setOnClickListener(this);
        playback_down.setOnClickListener(this);
        playback_full_down.setOnClickListener(this);
        mGridViewPager.setVideoControlInterface(this);
        //监听翻页事件
        mGridViewPager.setOnPageChangeListener(new DraggableGridViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.d("ContentValues", "onPageScrolled: position = " + i);
            }

            // Runs when the pager settles on a page. It updates the page counters and moves the
            // selection to the new page's first window unless a double-tap is in progress. It
            // clears the scale, lets the presenter switch pages and focus, and then resyncs the
            // record, play, audio, speed and stream controls.
            @Override
            public void onPageSelected(int position) {
                try {
                    //如果从设备列表切换到播放页面，不能重置
                    if (((MainActivity) getActivity()).getPosition() == 0) return;
                    if (playLocalOrCloud) return;//如果是在回放云端的，直接return,不进行录像状态判断
                    Log.d("ContentValues", "onPageSelected: position = " + position);
                    int totalSize = mAdapter.getCount();
                    // The counters use integer division. Example: 8 items in four-window mode at
                    // position 1 show 2/2, and 6 items show 2/1.
                    playback_pager_num.setText((position + 1) + "/" + totalSize / mScreenMode);
                    playback_full_pager_num.setText((position + 1) + "/" + totalSize / mScreenMode);
                    // Compares the new page with the current page. The rest of the handler runs only
                    // when they differ.
                    if (mCurrentPager == position) return;
                    mLastPager = mCurrentPager;
                    mCurrentPager = position;
                    // Outside a double-tap the selection jumps to the page's first window.
                    // Example: page index 2 in four-window mode selects window 8.
                    if (!isDoubleClick) {
                        lastSelecteWindow = mSelecteWindowID;
                        mSelecteWindowID = position * mScreenMode;
                    }
                    VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    //切换分页取消录像状态
                    if (videoPlaybackWindow != null && !videoPlaybackWindow.getIsRecord()) {
                        // When the new selected window is not recording, the record button and the
                        // isRecord flag are reset.
                        playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                        playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record));
                        isRecord = false;
                    }
                    //直接翻页后，在分页配置有镜头，也没有刻度
                    if (videoPlaybackWindow.getChannelInfo() != null) {
                        // Once the new window has a channel, the scale is emptied. The list
                        // instance shared with both panels is cleared in place before it is handed
                        // back to them.
                        if (mRecordTimeList == null) {
                            mRecordTimeList = new ArrayList<>();
                        }
                        mRecordTimeList.clear();
                        playback_ScalePanel.clearList();
                        full_playback_ScalePanel.clearList();
                        playback_ScalePanel.setRecordTime(mRecordTimeList);
                        full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                    }

                    //页面切换设置
                    mPlaybackFragmentPre.onPageSlected(mScreenMode, mCurrentPager, mLastPager, mGridViewPager,
                            mAdapter);
                    //焦点设置
                    mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);

                    //switch page set play button view
                    if (videoPlaybackWindow.getVideoStatus() == 13) {

                        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
                    }
                    //是音频并且选择的窗口音频没打开，则把音频标志重置
                    if (isAudioOpen && !videoPlaybackWindow.getIsOpenAudio()) {
                        // A selected window without audio clears the audio-on state, so the button
                        // offers to open audio again.
                        playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_selected));
                        playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio_selected));
                        isAudioOpen = false;
                    }
                    //UI选择位置
                    if (isShowSpeedUi) {
                        //已经打开速度条但是选择的分屏是正常播放速度的(0)//需要改变
                        if (videoPlaybackWindow.getRate() == 0) {
                            // When the speed bar is open and the new window runs at rate 0, both
                            // bars move to that window's stored position.
                            playback_full_psb_hor.setPosition(videoPlaybackWindow.getRateUIPosition());
                            playback_psb_hor.setPosition(videoPlaybackWindow.getRateUIPosition());
                        }
                    }
                    // One branded build waits 800 ms on a pool thread before updating the stream
                    // menu on the UI thread; the others update it at once.
                    if (UIUtils.getString(R.string.app_name).equals("Advantage View")) {
                        createNormalPoolProxy.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(800);
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showStreamType();
                                        }
                                    });
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        showStreamType();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("ContentValues", "onPageScrollStateChanged: position = " + i);
            }
        });
        // Selects a window. Empty slots are ignored, a tap in full screen toggles the overlays,
        // and a tap on the window already selected stops there. Otherwise focus moves, and the
        // scale, record, audio, play, stream and speed controls are refreshed from the new window.
        mGridViewPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceInfo.Channels channelInfo = mAdapter.getItem(position);
                if (channelInfo == null)
                    return;
                // landLingleClick runs before the same-window test, so tapping the current window
                // in full screen still toggles the overlays.
                landLingleClick();
                lastSelecteWindow = mSelecteWindowID;
                mSelecteWindowID = position;
                VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(position);
                if (playbackWindow == null) return;
                if (mSelecteWindowID == lastSelecteWindow) return;
                mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
                // The record list is read off the main thread, and a window with status 16 is
                // skipped.
                createNormalPoolProxy.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (playbackWindow.getVideoStatus() == 16) return;
                        // split drops trailing empty strings, so a value made only of "~" gives
                        // length 0 and clears the scale. A single field is passed as both the
                        // local and the cloud JSON.
                        String[] mResolution = playbackWindow.getDayRecordeList().split("~");//设置录像刻度显示范围数据
                        if (mResolution.length == 0) {
                            if (mRecordTimeList == null) {
                                mRecordTimeList = new ArrayList<>();
                            }
                            mRecordTimeList.clear();
                            playback_ScalePanel.clearList();
                            full_playback_ScalePanel.clearList();
                            playback_ScalePanel.setRecordTime(mRecordTimeList);
                            full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                            return;
                        }
                        if (mResolution.length == 1) {
                            setDayRecord(mResolution[0], mResolution[0], mRecordTimeList, false, mSelecteWindowID);
                        } else {
                            setDayRecord(mResolution[0], mResolution[1], mRecordTimeList, false, mSelecteWindowID);
                        }
                    }
                });
                // isRecord and isAudioOpen are copied from the window so that the next tap toggles
                // the window's actual state.
                if (playbackWindow.getIsRecord()) {
                    playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_selected));
                    playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record_selected));
                    isRecord = true;
                } else {
                    playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                    playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record));
                    isRecord = false;
                }
                //设置音频状态
                if (playbackWindow.getIsOpenAudio()) {
                    playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio));
                    playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio));
                    isAudioOpen = true;
                } else {
                    playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_selected));
                    playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio_selected));
                    isAudioOpen = false;
                }
                //播放与暂停的状态
                if (playbackWindow.getIsPause()) {
                    playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                    playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_play));
                } else {
                    playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                    playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
                }
                //单独的码流升级切换提示框
                if (isClickStream) {
                    // An open stream menu is rebuilt from the new window's stream count and
                    // quality.
                    showStreamModel();
                }
                // A window with status 13 copies its speed position to both bars.
                if (playbackWindow.getVideoStatus() == 13) {
                    int position1 = playbackWindow.getRateUIPosition();
                    //设置速度
                    playback_full_psb_hor.setPosition(position1);
                    playback_psb_hor.setPosition(position1);
                }
                isSupportVideoSpeed();
            }
        });

        //监听双击事件
        mGridViewPager.setOnDoubleClickListener(new DraggableGridViewPager.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                // The double-tap is posted to the handler with what 2 rather than handled here.
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        });
        //监听长按窗口事件
        mGridViewPager.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // In local mode a long press only moves the focus. Returning true consumes the press
            // in both modes.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (playLocalOrCloud) {//如果是在回放云端的，直接return,不进行录像状态判断

                } else {
                    DeviceInfo.Channels adapterItem = mAdapter.getItem(position);
                    if (adapterItem == null) return true;
                    lastSelecteWindow = mSelecteWindowID;
                    mSelecteWindowID = position;
                    mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
                }
                return true;
            }
        });

        //重排通知
        mGridViewPager.setOnRearrangeListener(new DraggableGridViewPager.OnRearrangeListener() {
            // After a drag reorders windows, the selection follows the moved item, or steps
            // forward by one when an empty slot was dragged onto a filled one. The adapter item is
            // moved with notifications off and then refreshed once. Both affected windows are
            // restarted at the current scale time.
            @Override
            public void onRearrange(int oldIndex, int newIndex) {
                if (playLocalOrCloud) {//如果是在回放云端的，直接return,不进行录像状态判断

                } else {
                    Log.d("ContentValues", "oldIndex = " + oldIndex + " newIndex = " + newIndex);
                    DeviceInfo.Channels item1 = mAdapter.getItem(oldIndex);
                    DeviceInfo.Channels item2 = mAdapter.getItem(newIndex);
                    if (item1 != null) {
                        lastSelecteWindow = mSelecteWindowID;
                        mSelecteWindowID = newIndex;
                        mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
                    } else if (item1 == null && item2 != null) {
                        lastSelecteWindow = mSelecteWindowID;
                        mSelecteWindowID = mSelecteWindowID + 1;
                        mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
                    }
                    // Notifications are turned off so that remove and insert do not each refresh
                    // the pager; a single notifyDataSetChanged follows.
                    mAdapter.setNotifyOnChange(false);
                    DeviceInfo.Channels item = mAdapter.getItem(oldIndex);
                    mAdapter.remove(item);
                    mAdapter.insert(item, newIndex);
                    //刷新适配器内容
                    mAdapter.notifyDataSetChanged();
                    mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, newIndex);
                    VideoPlaybackWindow newInsertWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(newIndex);
                    VideoPlaybackWindow oldInsertWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(oldIndex);
                    if (newInsertWindow != null) {
                        // rearrangeResetVideo receives the current portrait scale time as a
                        // second-precision string.
                        Date dates = mNormalCalendar.getTime();
                        String format = simpleDateFormat.format(dates);
                        newInsertWindow.rearrangeResetVideo(format);
                        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
                    }
                    if (oldInsertWindow != null) {
                        Date dates = mNormalCalendar.getTime();
                        String format = simpleDateFormat.format(dates);
                        oldInsertWindow.rearrangeResetVideo(format);
                    }
                }
            }
        });
    }

    // 设置窗口当天的录像数据
    public void setDayRecord(String localRecord, String cloudRecord, List<RecordTimeSegment> mRecordTimeList, boolean isnew, int windowid) {
        // Loads one window's day records into the scale and may reposition the window. It parses
        // local and cloud JSON and falls back to local when cloud is absent. It seeks only for
        // fresh data that arrives without a manual time choice, and it touches the scale only when
        // the window is the selected one.
        try {
            VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(windowid);
            if (null == window) {
                return;
            }
            RecordData localData = null, cloudDada = null;
            List<RecordData.Data> clist = null;//本地数据
            if (localRecord != "") {
                localData = gson.fromJson(localRecord, RecordData.class);
            }
            if (cloudRecord != "") {
                cloudDada = gson.fromJson(cloudRecord, RecordData.class);
            }

            // Without cloud data the local data stands in. With neither, the scale is emptied for
            // the selected window and nothing else happens.
            if (cloudDada == null) {
                if (localData == null) {
                    if (mSelecteWindowID == window.getVideoWindowId()) {
                        if (this.mRecordTimeList == null)
                            this.mRecordTimeList = new ArrayList<>();
                        this.mRecordTimeList.clear();
                        playback_ScalePanel.setRecordTime(this.mRecordTimeList);
                        full_playback_ScalePanel.setRecordTime(this.mRecordTimeList);
                    }
                    return;
                }
                cloudDada = localData;
            }

            List<RecordData.Data> list = cloudDada.getData();
            // Seeking is skipped for status 15, and a window with status 16 is resumed first.
            if (window.getVideoStatus() != 15) {
                if (window.getVideoStatus() == 16) {
                    videoPlay();
                }
                // An alarm playback consumes its flag once and skips the seek this time.
                if (isAlarmPBVideo) {//回放报警
                    isAlarmPBVideo = false;
                } else if (!isSelectedTime && isnew) {
                    // Only fresh data seeks, and only when the user has not chosen a time with the
                    // picker. Synchronous windows seek to the shared time string.
                    if (isSynchronize) {//同步回放
                        // With nothing stored yet, the first segment's start becomes the shared
                        // time. Example: a first segment starting at 08:00:00 sends the window to
                        // 08:00:00.
                        if (strCurrentVideoTime.length() == 0 && list.size() > 0) {
                            strCurrentVideoTime = list.get(0).getS_time();
                        }
                        window.seek(strCurrentVideoTime);
                    } else {//异步回放
                        // One branded build also seeks asynchronous windows to the shared time.
                        if (UIUtils.getString(R.string.app_name).equals("ExampleGuard NVR Pro") && strCurrentVideoTime != null) {
                            window.seek(strCurrentVideoTime);
                        } else if (list.size() > 0) {
                            // Seeks to the first segment only when the current play time lies
                            // outside every segment. Example: playing at 10:05 with segments
                            // 09:00–09:30 and 10:00–11:00 matches the second segment, so there is
                            // no seek.
                            boolean isSame = false;
                            try {
                                String time = window.getPlayDate();
                                //当前时间戳，精确到秒，把那百毫秒去掉了
                                long pbtime = simpleDateFormat.parse(time).getTime();

                                for (int i = 0; i < list.size(); i++) {
                                    RecordData.Data it = list.get(i);
                                    String s_time = it.getS_time();
                                    String e_time = it.getE_time();
                                    Date s_date = simpleDateFormat.parse(s_time);
                                    Date e_date = simpleDateFormat.parse(e_time);
                                    //开始时间
                                    long st = s_date.getTime();
                                    //结束时间
                                    long et = e_date.getTime();

                                    //判断当前播放时间在不在某一段录像时间里面，如果在，再不回放第一段的时间
                                    if (pbtime >= st && pbtime <= et) {
                                        isSame = true;
                                        break;
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (!isSame) {
                                window.seek(list.get(0).getS_time()); //如果有云录像,先定位到云录像
                            }
                        }
                    }

                }
            }

            // Only the selected window's data reaches the scale. Local segments are inserted ahead
            // of the cloud ones, converted by the presenter into mRecordTimeList, and handed to
            // both panels.
            if (mSelecteWindowID == window.getVideoWindowId()) {
                if (localData != null) {
                    clist = localData.getData();
                }
                List<RecordData.Data> dataList = cloudDada.getData();
                mChooseDataList.clear();
                mChooseDataList.addAll(dataList);
                if (clist != null) {
                    dataList.addAll(0, clist);
                }

                if (this.mRecordTimeList == null) {
                    this.mRecordTimeList = new ArrayList<>();
                }
                this.mRecordTimeList.clear();
                mPlaybackFragmentPre.setTimeStruct(this.mRecordTimeList, dataList, 1);
                playback_ScalePanel.setRecordTime(this.mRecordTimeList);
                full_playback_ScalePanel.setRecordTime(this.mRecordTimeList);
            }

        } catch (Exception e) {
        }

    }

    /**
     * 选中字体变色
     *
     * @param position 需要改变位置
     * @param change   true为改变，false为还原
     */
    private void setTextViewColor(int position, boolean change) {
        // Highlights the caption at position and its twin six places away, and paints every other
        // caption white. Example: position 3 colours indices 3 and 9, the portrait and full-screen
        // speed captions. Passing false turns every caption white.
        if (tvList != null) {
            for (int i = 0; i < tvList.size(); i++) {
                if (position == i || position - 6 == i || position + 6 == i) {
                    if (change) {
                        tvList.get(i).setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        if (i > 5) {
                            tvList.get(i).setTextColor(-1);
                        } else {
                            tvList.get(i).setTextColor(-1);
                        }
                    }
                }else{
                    if (i > 5) {
                        tvList.get(i).setTextColor(-1);
                    } else {
                        tvList.get(i).setTextColor(-1);
                    }
                }
            }
        }
    }

    /**
     * Central click dispatcher for both toolbars and for every dialog built here. The selected
     * window is looked up once. Cases that use it without a null check end in the catch-all, so an
     * exception ends the click silently.
     */
    @Override
    public void onClick(View v) {
        try {
            VideoPlaybackWindow window = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            switch (v.getId()) {
                case R.id.playback_seelecte_time: //时间选择（竖屏）
                    isPlaybackDownClick = false;
                    pvTime.setDate(mNormalCalendar);
                    pvTime.show(v);
                    break;
                // startLocalRecordPlay runs while playLocalOrCloud still says cloud, which it
                // needs in order to tear down cloud playback; the flag is cleared afterwards.
                case R.id.playback_local: //本地会放
                    playback_local.setTextColor(getResources().getColor(R.color.main_color));
                    playback_cloud.setTextColor(-1);
                    startLocalRecordPlay();
                    playLocalOrCloud = false;
                    ChangeLocalAndCloudLayout(false);
                    ((MainActivity) getActivity()).changeTipType();
                    break;
                case R.id.playback_cloud:  // 云端回放
                    playback_cloud.setTextColor(getResources().getColor(R.color.main_color));
                    playback_local.setTextColor(-1);
                    // Cloud playback starts only when coming from local. startCloudRecordPlay
                    // reads the still-false flag to hide the local controls.
                    if (!playLocalOrCloud) {
                        startCloudRecordPlay();
                    }
                    playLocalOrCloud = true;
                    ChangeLocalAndCloudLayout(false);
                    ((MainActivity) getActivity()).changeTipType();
                    break;
                case R.id.playback_play: //播放
                case R.id.playback_full_play:
                    // Re-enables pager dragging, which both orientation methods turn off.
                    mGridViewPager.isScroll = true;
                    vedioStatus();
                    break;
                case R.id.playback_frame_play: // 逐帧播放
                case R.id.playback_full_frame_play:
                    // Frame stepping pauses the window first, so the play button then offers play.
                    if (null != window && null != window.getDeviceInfo()) {
                        if (window.getVideoStatus() != 15) {
                            videoPause();
                            window.setFramePlay();
                        }
                    }
                    break;
                case R.id.playback_record:// 录像
                case R.id.live_full_record:// 录像(横屏)
                    recordeButton();
                    break;
                case R.id.playback_capture: //截图
                case R.id.live_full_capture: //截图(横屏)
                    captureButton();
                    break;
                case R.id.playback_full_screen:
                    hideBottomUIMenu();
                    landscapeScreen();
                    break;
                case R.id.playback_fullscreen:  //点击全屏
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//执行完这句，会执行op下面的方法
                    setOrientationLandScape();//执行完op下面的方法又会回到这个方法
                    break;
                case R.id.playback_full_fullscreen:
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//执行完这句，会执行op下面的方法
                    setOrientationPortrait();//执行完op下面的方法又会回到这个方法
                    break;
                // The date button has two meanings. Local opens the record calendar; cloud
                // refreshes the clip list for mClickData without autoplay.
                case R.id.playback_date: //选择日期
                    if (!playLocalOrCloud) {
                        showCalendarDialog();
                    } else {
                        initCloudVideoListDialog();
                        getCloudVideoList(window, false);
                    }
                    break;
                case R.id.playback_full_date: //选择日期(横屏)
                    if (!playLocalOrCloud) {
                        showCalendarDialog();
                    } else {
                        initCloudVideoListDialog();
                        getCloudVideoList(window, false);
                    }
                    break;
                case R.id.playback_down: //下载
                    // Flags the picker for download times before the sheet opens; the sheet's
                    // fields are refilled on each open.
                    isPlaybackDownClick = true;
                    initDownVideoDialog();
                    downVideoDialog.show();
                    break;
                case R.id.playback_full_down: //下载横屏
                    isPlaybackDownClick = true;
                    initDownVideoDialog();
                    downVideoDialog.show();
                    break;
                case R.id.playback_speed://倍速、异步、同步(竖屏)
                    SpeedUI();
                    break;
                case R.id.playback_full_speed:
                    fullScreenSpeedUI();
                    break;
                case R.id.playback_fish://鱼眼(竖屏)
                    fishMode();
                    break;
                case R.id.playback_full_fish://鱼眼(横屏)
                    fullOpenFishMode();
                    break;
                case R.id.playback_panorama_mode://全景(竖屏)
                    panoramaMode();
                    break;
                case R.id.playback_full_panorama_mode://全景(横屏)
                    fullScreenPanorama();
                    break;
                case R.id.playback_stream://码流(竖屏)
                    streamModule();
                    break;
                case R.id.playback_full_stream://码流(横屏)
                    landscapeStreamLayout();
                    break;
                case R.id.playback_screen://横竖2、4、9 屏切换(竖屏)
                    screenModel();
                    break;
                case R.id.playback_device_menu_list: //点击配置按钮（竖屏）
                    initDeviceMenuListDialog();
                    if (null != window && null != window.getDeviceInfo()) {
                        playback_device_menu_list_name.setText(window.getDeviceInfo().getNickName());
                    }
                    playback_menu_configuration.setAlpha(1.0f);
                    playback_menu_configuration.setClickable(true);
                    // Face database and face search are shown only for windows whose face flag is
                    // 1, and configuration is re-enabled just before.
                    if (window.getIsFaceDevice() == 1) {
                        playback_menu_faceDataBase.setVisibility(View.VISIBLE);
                        playback_menu_faceSearch.setVisibility(View.VISIBLE);
                    } else {
                        playback_menu_faceDataBase.setVisibility(View.GONE);
                        playback_menu_faceSearch.setVisibility(View.GONE);
                    }
                    deviceMenuListDialog.show();
                    break;
                case R.id.playback_full_device_menu_list: //点击配置按钮(横屏)
                    initDeviceMenuListDialog();
                    if (null != window && null != window.getDeviceInfo()) {
                        playback_device_menu_list_name.setText(window.getDeviceInfo().getNickName());
                    }
                    break;
                case R.id.playback_full_audio_open: //点击音频按钮(横屏)
                    VideoPlaybackWindow window1 = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                        if (window1 == null || window1.getVideoStatus() != 13 || window1.getIsPause()
                                || window1.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
                            return;
                        }
                        // The grant callback mPermissionGrant calls audioButton, so audio toggles
                        // only once the permission is granted.
                        PermissionUtils.requestMultiPermissions(getActivity(), mPermissionGrant, requestPermissions);
                    break;
                case R.id.playback_audio_open: //点击音频按钮（竖屏）
                    if (window == null || window.getVideoStatus() != 13 || window.getIsPause()
                            || window.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
                        return;
                    }
                    PermissionUtils.requestMultiPermissions(getActivity(), mPermissionGrant, requestPermissions);
                    break;
                case R.id.live_fishshow_fish: // 点击鱼眼按钮（竖屏）
                    initFishDialog();
                    dialogFishModeLoyout();
                    break;
                case R.id.live_full_fishshow_fish: // 点击鱼眼按钮（横屏）
                    playback_full_fishmode.setVisibility(View.GONE);
                    dialogFishModeLoyout();
                    break;
                case R.id.dialog_fishmode_h:
                case R.id.dialog_full_fishmode_h:
                    dialogFishModeH();
                    break;
                case R.id.live_fishmode_h: // 添加水平画面
                case R.id.live_full_fishmode_h: //横屏添加水平画面
                    fishModeH();
                    break;
                case R.id.live_fishmode_v: // 添加垂直画面
                case R.id.live_full_fishmode_v: //横屏添加垂直画面
                    fishModeV();
                    break;
                case R.id.live_fishmode_cruise: //巡航
                case R.id.live_full_fishmode_cruise: //巡航
                    setCruise();
                    break;
                case R.id.dialog_fishmode_90: //鱼眼webView(90模式)
                case R.id.dialog_full_fishmode_90: //鱼眼webView(90模式)
                    dialogFishMode90();
                    break;
                case R.id.dialog_fishmode_180: //鱼眼webView(180模式)
                case R.id.dialog_full_fishmode_180: //鱼眼webView(180模式)
                    dialogFishMode180();
                    break;
                case R.id.dialog_fishmode_column: //鱼眼webView(柱面模式)
                case R.id.dialog_full_fishmode_column: //鱼眼webView(柱面模式)
                    dialogFishModeColumn();
                    break;
                case R.id.dialog2_fishmode_h: //鱼眼webView(预览水平模式)
                case R.id.dialog2_full_fishmode_h: //鱼眼webView(预览水平模式)
                    dialog2FishmodeH();
                    break;
                case R.id.dialog2_fishmode_panorama: //鱼眼webView(预览全景模式)
                case R.id.dialog2_full_fishmode_panorama: //鱼眼webView(预览全景模式)
                    dialog2FishmodePanorama();
                    break;
                case R.id.live_menu_live:  //配置界面实时监控功能
                    deviceMenuListDialog.dismiss();
                    ((MainActivity) getActivity()).setTitleClick(0);
                    break;
                case R.id.live_menu_playback: //配置界面回放功能
                    deviceMenuListDialog.dismiss();
                    ((MainActivity) getActivity()).setTitleClick(1);
                    break;
                // The four menu actions finish the host activity with result codes 6, 5, 8 and 7
                // and the selected device's id.
                case R.id.live_menu_faceSearch: //人脸检索
                    activityFinish(window.getDeviceInfo().getID(), 6);
                    break;
                case R.id.live_menu_faceDataBase: //人脸库设置
                    activityFinish(window.getDeviceInfo().getID(), 5);
                    break;
                case R.id.live_menu_configuration: //远程配置
                    activityFinish(window.getDeviceInfo().getID(), 8);
                    break;
                case R.id.live_menu_deiviceEdte: //设备编辑
                    activityFinish(window.getDeviceInfo().getID(), 7);
                    break;
                case R.id.download_colse:
                    downVideoDialog.dismiss();
                    break;
                // The picker opens 30 minutes before the current scale time. Example: 14:00:00
                // opens it at 13:30:00.
                case R.id.download_start_time_layout:
                    isClickDownLoadStartTime = true;
                    isClickDownLoadEndTime = false;
                    long stime = mNormalCalendar.getTime().getTime();
                    long selectTime30M = stime - 1 * 30 * 60 * 1000; //往前推半个小时
                    Date stime_date = new Date(selectTime30M);
                    Calendar recordCalendar = Calendar.getInstance();
                    recordCalendar.setTime(stime_date);
                    pvTime.setDate(recordCalendar);
                    pvTime.show(v);
                    break;
                case R.id.download_end_time_layout:
                    isClickDownLoadEndTime = true;
                    isClickDownLoadStartTime = false;
                    pvTime.setDate(mNormalCalendar);
                    pvTime.show(v);
                    break;
                case R.id.download_stream_layout:
                    // Tapping the stream row shows or hides the HD/Fluency choice.
                    if (download_stream_type_layout.getVisibility() == View.GONE) {
                        download_stream_type_layout.setVisibility(View.VISIBLE);
                    } else {
                        download_stream_type_layout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.download_stream_HD_iv:
                    download_stream_hd_iv.setImageResource(R.mipmap.tree_icon_select_default);
                    download_stream_fluency_iv.setImageResource(R.mipmap.tree_icon_unselect_default);
                    download_stream_type.setText(UIUtils.getString(R.string.TK_HighDefinition));
                    break;
                case R.id.download_stream_Fluency_iv:
                    download_stream_fluency_iv.setImageResource(R.mipmap.tree_icon_select_default);
                    download_stream_hd_iv.setImageResource(R.mipmap.tree_icon_unselect_default);
                    download_stream_type.setText(UIUtils.getString(R.string.TK_Fluency));
                    break;
                case R.id.download_statrt_bt:  //开始下载
                    // The download request uses the sheet's three text fields. A true result shows
                    // the task-added toast.
                    boolean isSu = mPlaybackFragmentPre.downloadVideo(getActivity(), window, download_start_time_value.getText().toString(),
                            download_end_time_value.getText().toString(), download_stream_type.getText().toString());
                    if (isSu) {
                        showToast(UIUtils.getString(R.string.TK_DownloadTaskHasAdded));
                    }
                    break;
                case R.id.download_check:
                    Intent intent = new Intent(getActivity(), DownloadAcivity.class);
                    getActivity().startActivity(intent);
                    downVideoDialog.dismiss();
                    break;
                case R.id.playback_synchronize: //同步回放（竖屏）
                    synchronizeAndAsynchronous();
                    break;
                case R.id.playback_full_synchronize: //同步回放（横屏）
                    fullSynchronizeAndAsynchronous();
                    break;
                case R.id.playback_synchronize_play: //同步回放（竖屏）
                case R.id.playback_full_synchronize_play: //同步回放（横屏）
                    // Selecting Async recolours both the portrait and the full-screen labels and
                    // clears isSynchronize.
                    playback_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_synchronize_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_asynchronous_play.setTextColor(-1);
                    playback_full_asynchronous_play.setTextColor(-1);
                    isSynchronize = false;
                    break;
                case R.id.playback_asynchronous_play:   // 异步回放（竖屏）
                case R.id.playback_full_asynchronous_play: //异步回放（横屏）
                    // Selecting Sync sets isSynchronize and calls synchronize with the last polled
                    // time, so every window seeks to it.
                    playback_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_full_asynchronous_play.setTextColor(getResources().getColor(R.color.main_color));
                    playback_synchronize_play.setTextColor(-1);
                    playback_full_synchronize_play.setTextColor(-1);
                    isSynchronize = true;
                    synchronize(currentVideoTime);
                    break;
                case R.id.live_panorama_mode_view6: //全景模式(竖屏)
                case R.id.live_full_panorama_mode_view6://全景模式(横屏)
                    set_panorama_raote();
                    break;
                case R.id.playback_qualityHD:
                case R.id.live_full_qualityHD: //调节码流
                    setQualityHD();
                    break;
                case R.id.playback_qualityMobile:
                case R.id.live_full_qualityMobile: //调节码流
                    setQualityMobile();
                    break;
                case R.id.playback_qualityFluency:
                case R.id.live_full_qualityFluency: //调节码流
                    setQualityFluency();
                    break;
                case R.id.playback_cloud_date_bt: //播放云端回放日历
                    // Cloud dates come from a twelve-month calendar, while the local calendar
                    // shows one month.
                    initCalendarView(window, 12);
                    record_playback_select.show();
                    break;
                case R.id.playback_calendar_close: //关闭云端回放录像选择框
                    record_playback_select.dismiss();
                    break;
                case R.id.playback_calendar_save: //点击云端回放，保存按钮
                    // In local mode, save dismisses the calendar, clears the manual-time flag and
                    // lets the presenter play mClickData. In cloud mode it reloads the clip list
                    // and autoplays the first clip.
                    if (!playLocalOrCloud) {
                        isSelectedTime = false;
                        record_playback_select.dismiss();
                        mPlaybackFragmentPre.saveCalendar(this, mClickData, mGridViewPager, mSelecteWindowID, mRecordTimeList, isSynchronize);
                    } else {
                        initCloudVideoListDialog();
                        getCloudVideoList(window, true);
                    }
                    break;
            }
        } catch (Exception e) {
            // 忽略点击处理中的异常
        }
    }

    /**
     * 返回当前设备ID作为结果并关闭页面
     *
     * @param flag
     * @param result
     */
    private void activityFinish(String flag, int result) {

        // Hands the device id back to the host activity as its result with the given code, then
        // finishes the activity. A window with a non-zero limit flag gets the no-privilege toast
        // instead.
        VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (mWindow == null) {
            return;
        }
        if (mWindow.getDeviceHasLimit() != 0) {
            //这里弹窗警告，没有权限
            showToast(UIUtils.getString(R.string.TK_NOPrivilege));
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("currentDeviceId", flag);
        ((MainActivity) getActivity()).setResult(result, intent);
        getActivity().finish();
    }

    //全屏下调整回放是一倍还是二倍等速播放
    private void fullScreenSpeedUI() {

        // Toggles the full-screen speed bar. Only a playing, unpaused, visible window qualifies,
        // and the check also applies to closing. Fisheye and panorama are closed first. Opening
        // hides the stream, layout, sync and fish panels and the right bar and clears their flags;
        // closing only hides the bar.
        VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (mWindow == null || mWindow.getVideoStatus() != 13 || mWindow.getIsPause() || mWindow.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
            //视频未在播放、已暂停或画面不可见时不处理
            return;
        }
        if (isOpenFish) {
            //回放关闭鱼眼
            mWindow.openFishEye(false);
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;
        }
        if (isShowPanorama) {
            closePanorama();
            mWindow.setPanoramicMode(0, false);
        }

        if (isShowSpeedUi) {
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_speed));
            playback_full_advance_retreat_ui.setVisibility(View.GONE);
            isShowSpeedUi = false;
            // setTextViewColor(9, ...) recolours both speed captions, index 9 and its twin at 3.
            setTextViewColor(9, false);
        } else {
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_selected));
            //全屏二倍三倍
            changeStreamType(false);
            playback_full_advance_retreat_ui.setVisibility(View.VISIBLE);
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.GONE);
            playback_screen_layout.setVisibility(View.GONE);
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_sync));
            playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
            playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));

            playback_full_fish_layout.setVisibility(View.GONE);
            ShowScreenLayout = false;
            mGridViewPager.isOpenFish = false;
            isClickStream = false;
            //点击倍数播放，同步异步按钮取消选中状态
            isShowSynchronizeLayout = false;
            isShowSpeedUi = true;
            setTextViewColor(9, true);
        }
    }

    //全屏下切换全景模式
    private void fullScreenPanorama() {

        // Toggles panorama in full screen and, besides the usual checks, refuses status 11. Open
        // sync or speed panels are closed through their own toggles, and auto-rotate is stopped.
        // Opening checks the first radio in the panorama and layout groups, which passes through
        // onCheckedChanged like a tap, and then sets mode 10.
        VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (mWindow == null || mWindow.getVideoStatus() == 15 || mWindow.getVideoStatus() == 11 || mWindow.getIsPause() || mWindow.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
            //视频未在播放、已暂停或画面不可见时不处理
            return;
        }
        if (isOpenFish) {
            //回放关闭鱼眼
            mWindow.openFishEye(false);
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;
        }
        //同步异步按钮取消选中状态
        if (isShowSynchronizeLayout) {
            fullSynchronizeAndAsynchronous();
        }
        //取消便速播放
        if (isShowSpeedUi) {
            fullScreenSpeedUI();
        }

        // Auto-rotate is stopped before panorama changes state.
        if (is_raote) {
            set_panorama_raote();
        }
        if (isShowPanorama) {
            //改变取消全景
            closePanorama();
            mWindow.setPanoramicMode(0, false);
            setTextViewColor(10, false);
            playback_land_scop_right.setVisibility(View.VISIBLE);
        } else {
            isShowPanorama = true;
            //打开全景
            playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
            playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
            playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            changeStreamType(false);
            //选中全景模式按钮，取消大小画面比例选中
            playback_full_panorama_mode_layout.setVisibility(View.VISIBLE);
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.GONE);
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_full_fishmode.setVisibility(View.GONE);
            playback_full_fish_layout.setVisibility(View.GONE);
            mGridViewPager.isOpenPanorama = true;
            ShowScreenLayout = false;
            isClickStream = false;
            ((RadioButton) playback_full_panorama_mode_layout.getChildAt(0)).setChecked(true);
            ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
            mWindow.setPanoramicMode(10,true);
            setTextViewColor(10, true);
        }
    }

    //切换全景模式
    private void panoramaMode() {

        // Portrait panorama toggle. Opening forces the one-window layout first, hides the scale,
        // stream, layout, fish and speed panels and sets panoramic mode 10. Closing restores the
        // scale panel and mode 0.
        VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (mWindow == null || mWindow.getVideoStatus() == 15 || mWindow.getIsPause() || mWindow.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
            //视频未在播放、已暂停或画面不可见时不处理
            return;
        }
        if (isOpenFish) {
            //预览关闭鱼眼
            mWindow.openFishEye(false);
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;
        }

        //取消便速播放
        if (isShowSpeedUi) {
            // The full-screen speed toggle is used here too; it hides the full-screen bar and
            // clears isShowSpeedUi.
            fullScreenSpeedUI();
        }

        if (is_raote) {
            set_panorama_raote();
        }

        if (isShowPanorama) {
            playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));

            playback_panorama_mode_layout.setVisibility(View.GONE);

            //显示大小画面
            playback_ScalePanel.setVisibility(View.VISIBLE);
            isShowPanorama = false;
            //关闭全景显示
            mGridViewPager.isOpenPanorama = false;
            mWindow.setPanoramicMode(0, false);
            setTextViewColor(4, false);
        } else {
            // Entering panorama from a multi-window layout saves that layout in mLastScreenMode,
            // which a later double-tap restores.
            if (mScreenMode != 1) {
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
                ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, mScreenMode, mSelecteWindowID);
            }
            playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
            changeStreamType(false);
            playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync));
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed));
            playback_synchronize_layout.setVisibility(View.GONE);
            playback_panorama_mode_layout.setVisibility(View.VISIBLE);
            playback_screen_bt.setVisibility(View.GONE);
            playback_qualitygroup.setVisibility(View.GONE);
            playback_screen_bt.setVisibility(View.GONE);
            playback_fishmode.setVisibility(View.GONE);
            //大小画面隐藏
            playback_ScalePanel.setVisibility(View.GONE);
            playback_advance_retreat_ui.setVisibility(View.GONE);
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;
            mGridViewPager.isOpenPanorama = true;
            isClickStream = false;
            ShowScreenLayout = false;
            isShowPanorama = true;
            //同步异步、倍数播放按钮取消选中状态
            isShowSynchronizeLayout = false;
            isShowSpeedUi = false;
            playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
            ((RadioButton) playback_panorama_mode_layout.getChildAt(0)).setChecked(true);
            mWindow.setPanoramicMode(10,true);
            setTextViewColor(4, true);
        }
    }

    /**
     * Toggles panorama auto-rotate on the selected window, sending 1 for on and 0 for off, and
     * swaps both view6 icons. Windows with status 15 or 11 are left alone.
     */
    private void set_panorama_raote() {
        VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (mWindow == null || mWindow.getVideoStatus() == 15 || mWindow.getVideoStatus() == 11) {
            return;
        }
        if (is_raote) {
            //关闭自动巡航
            is_raote = false;
            playback_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
            playback_full_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
            mWindow.set_auto_rotate(0);
        } else {
            is_raote = true;
            playback_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise_selected));
            playback_full_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise_selected));
            mWindow.set_auto_rotate(1);
        }
    }


    //调整回放是一倍还是二倍等速播放
    private void SpeedUI() {

        // Portrait speed toggle. Closing needs no window and shows the scale again. Opening needs
        // a playing, unpaused, visible window, closes fisheye and panorama, and hides the layout,
        // stream, fish and sync panels while the panel area stays visible.
        if (isShowSpeedUi) {
            playback_advance_retreat_ui.setVisibility(View.GONE);
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed));
            isShowSpeedUi = false;
            playback_ScalePanel.setVisibility(View.VISIBLE);
            setTextViewColor(3, false);
        } else {
            VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);

            if (mWindow != null && mWindow.getVideoStatus() != 15 && !mWindow.getIsPause() && mWindow.getSurfaceViewIsVISIBLE() == View.VISIBLE) {
                if (isOpenFish) {
                    //预览关闭鱼眼
                    isOpenFish = false;
                    mWindow.openFishEye(false);
                    mGridViewPager.isOpenFish = false;
                }

                if (isShowPanorama) {
                    //改变为正常模式
                    closePanorama();
                    mWindow.setPanoramicMode(0,false);
                }
                playback_advance_retreat_ui.setVisibility(View.VISIBLE);
                playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_selected));
                isShowSpeedUi = true;
                //取消多画面界面
                playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
                playback_screen_bt.setVisibility(View.GONE);
                playback_ScalePanel.setVisibility(View.INVISIBLE);
                ShowScreenLayout = false;
                playback_screen_layout.setVisibility(View.VISIBLE);
                playback_qualitygroup.setVisibility(View.GONE);
                playback_fishmode.setVisibility(View.GONE);
                isClickStream = false;
                isOpenFish = false;
                mGridViewPager.isOpenFish = false;
                playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
                changeStreamType(false);
                //点击倍数播放，同步异步按钮取消选中状态
                isShowSynchronizeLayout = false;
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync));
                playback_synchronize_layout.setVisibility(View.GONE);

                setTextViewColor(3, true);

            }

        }

    }

    //全屏下显示或隐藏同步/异步选择
    private void fullSynchronizeAndAsynchronous() {
        // Full-screen sync chooser toggle. Closing always works and restores the right bar.
        // Opening needs status 13, an unpaused window and a visible surface, and closes fisheye,
        // panorama and speed first. Both toolbars' sync icons are updated.
        if (isShowSynchronizeLayout) {
            isShowSynchronizeLayout = false;
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_sync));
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync));
            playback_land_scop_right.setVisibility(View.VISIBLE);
            setTextViewColor(8, false);
        } else {
            VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            if (mWindow != null && mWindow.getVideoStatus() == 13 && !mWindow.getIsPause() && mWindow.getSurfaceViewIsVISIBLE() == View.VISIBLE) {
                if (isOpenFish) {
                    playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                    playback_full_fishmode.setVisibility(View.GONE);
                    playback_full_fish_layout.setVisibility(View.GONE);
                    mWindow.openFishEye(false);
                    isOpenFish = false;
                    mGridViewPager.isOpenFish = false;
                }

                if (isShowPanorama) {
                    //改变为正常模式
                    closePanorama();
                    mWindow.setPanoramicMode(0,false);
                }

                //取消便速播放
                if (isShowSpeedUi) {
                    fullScreenSpeedUI();
                }
                //改为同步模式或异步模式
                isShowSynchronizeLayout = true;
                playback_full_synchronize_layout.setVisibility(View.VISIBLE);
                playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync_selected));
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync_selected));
                playback_land_scop_right.setVisibility(View.GONE);
                playback_full_screen_bt.setVisibility(View.GONE);
                playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
                ShowScreenLayout = false;
                changeStreamType(false);
                playback_full_qualitygroup.setVisibility(View.GONE);
                isClickStream = false;
                setTextViewColor(8, true);
            }
        }
    }

    //显示或隐藏同步/异步选择
    private void synchronizeAndAsynchronous() {
        // Portrait sync chooser toggle with the same rules as the full-screen one; the scale panel
        // is made invisible while the chooser is open.
        if (isShowSynchronizeLayout) {
            isShowSynchronizeLayout = false;
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync));
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_sync));

            playback_synchronize_layout.setVisibility(View.GONE);
            playback_ScalePanel.setVisibility(View.VISIBLE);
            setTextViewColor(2, false);
        } else {
            VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            if (mWindow != null && mWindow.getVideoStatus() != 15 && !mWindow.getIsPause() && mWindow.getSurfaceViewIsVISIBLE() == View.VISIBLE) {

                if (isOpenFish) {
                    //预览关闭鱼眼
                    isOpenFish = false;
                    mWindow.openFishEye(false);
                    mGridViewPager.isOpenFish = false;
                }

                if (isShowPanorama) {
                    //改变为正常模式
                    closePanorama();
                    mWindow.setPanoramicMode(0,false);
                }
                //如果点击回放2倍速3；取消点击按钮
                if (isShowSpeedUi) {
                    SpeedUI();
                }
                playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
                //取消多画面界面
                playback_screen_bt.setVisibility(View.GONE);
                ShowScreenLayout = false;
                //取消点击主码流
                playback_fishmode.setVisibility(View.GONE);
                playback_qualitygroup.setVisibility(View.GONE);
                playback_ScalePanel.setVisibility(View.INVISIBLE);
                ShowScreenLayout = false;
                isClickStream = false;
                playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
                changeStreamType(false);
                //改为同步模式或异步模式
                isShowSynchronizeLayout = true;
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync_selected));
                playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync_selected));
                playback_synchronize_layout.setVisibility(View.VISIBLE);

                playback_screen_layout.setVisibility(View.VISIBLE);

                setTextViewColor(2, true);

            }
        }
    }

    /**
     * Builds the shared date-time picker. A selection either fills a download field or seeks the
     * selected window through the presenter. In the evening it also appends the next day's records
     * to the scale.
     */
    private void initTimePicker() {
        // 时间选择器
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Download selections only write the formatted time into the chosen field and
                // close the picker.
                if (isPlaybackDownClick) {
                    if (isClickDownLoadStartTime) {
                        download_start_time_value.setText(simpleDateFormat.format(date));
                    } else if (isClickDownLoadEndTime) {
                        download_end_time_value.setText(simpleDateFormat.format(date));
                    }
                    pvTime.dismiss();
                } else {
                    Log.i("pvTime", "onTimeSelect");
                    VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    // Seeking skips windows with status 15 or 11, and a window with status 16 is
                    // resumed first.
                    if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() != 15
                            && videoPlaybackWindow.getVideoStatus() != 11) {
                        if (videoPlaybackWindow.getVideoStatus() == 16) {
                            videoPlay();
                        }
                        // isSelectedTime keeps setDayRecord from seeking the window again when new
                        // record data arrives.
                        isSelectedTime = true;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        int nextTimeHour = calendar.get(Calendar.HOUR_OF_DAY);
                        mPlaybackFragmentPre.selectedTimePlay(PlaybackFragment.this, mGridViewPager, mSelecteWindowID, date, mRecordTimeList
                                , pvTime, playback_ScalePanel, isSynchronize);
                        // late in the day: also load the next day's records onto the time scale
                        if (nextTimeHour >= 18) {
                            // Calendar is lenient, so day plus one rolls into the next month.
                            // Example: 19:30 on the last day of a month loads the first day of the
                            // next month.
                            Calendar nextCalendar = Calendar.getInstance();
                            nextCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                            nextCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                            nextCalendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                            Date nextDate = nextCalendar.getTime();
                            String dayRecordList = videoPlaybackWindow.getDayRecordList(sdf.format(nextDate));
                            RecordData recordData = gson.fromJson(dayRecordList, RecordData.class);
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

        // The picker dialog cannot be cancelled. In landscape it is a third of the width and full
        // height; in portrait it is full width and a third of the height.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            mDialog.setCancelable(false);

            Window dialogWindow = mDialog.getWindow();

            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
            int screenWidth = defaultDisplay.getWidth();
            int screenHeight = defaultDisplay.getHeight();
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


    private void fullOpenFishMode() {
        // Full-screen fisheye toggle for a playing, unpaused, visible window; panorama closes
        // first. Opening forces one window, resets to horizontal through fishModeH, shows the fish
        // bar with both icon groups hidden, and closes sync and speed. Closing restores the right
        // bar. Both paths clear the stream and layout states.
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13
                && !videoPlaybackWindow.getIsPause() && videoPlaybackWindow.getSurfaceViewIsVISIBLE() == View.VISIBLE) {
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
                mGridViewPager.isOpenFish = false;
                setTextViewColor(11, false);
            } else {
                if (mScreenMode != 1) {
                    mLastScreenMode = mScreenMode;
                    mScreenMode = 1;
                    ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
                    ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                    mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, mScreenMode
                            , mSelecteWindowID);
                }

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
                isShowSynchronizeLayout = false;
                playback_full_synchronize_layout.setVisibility(View.GONE);
                playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_sync));
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync));
                playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_speed));
                playback_full_advance_retreat_ui.setVisibility(View.GONE);
                isShowSpeedUi = false;
                setTextViewColor(11, true);
            }
            ShowScreenLayout = false;
            isClickStream = false;
            changeStreamType(false);
            playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));

        }
    }


    /**
     * The fisheye sub-mode buttons update the icon group, set the window's display mode and
     * remember it in currentFishMode, but only for a window with status 13. This one uses mode 7.
     */
    private void dialog2FishmodePanorama() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13) {
            fishModeSeven();
            videoPlaybackWindow.setFishDisplayMode(7);
            currentFishMode = 7;
        }
    }

    /**
     * Same pattern with the horizontal icon of the second group, mode 2.
     */
    private void dialog2FishmodeH() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13) {
            fishModeTwo();
            videoPlaybackWindow.setFishDisplayMode(2);
            currentFishMode = 2;
        }
    }


    /**
     * Same pattern with the 90 icon, mode 8.
     */
    private void dialogFishMode90() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13) {
            fishModeEight();
            videoPlaybackWindow.setFishDisplayMode(8);
            currentFishMode = 8;
        }
    }


    /**
     * Same pattern with the 180 icon, mode 5.
     */
    private void dialogFishMode180() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13) {
            fishModeFive();
            videoPlaybackWindow.setFishDisplayMode(5);
            currentFishMode = 5;
        }
    }


    /**
     * Same pattern with the column icon, mode 3.
     */
    private void dialogFishModeColumn() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13) {
            fishModeThree();
            videoPlaybackWindow.setFishDisplayMode(3);
            currentFishMode = 3;
        }
    }

    /**
     * Same pattern with the horizontal icon of the first group, mode 1.
     */
    private void dialogFishModeH() {
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoPlaybackWindow != null && videoPlaybackWindow.getVideoStatus() == 13) {
            fishModeOne();
            videoPlaybackWindow.setFishDisplayMode(1);
            currentFishMode = 1;
        }
    }


    /**
     * Shows the icon group that holds currentFishMode. Modes 1, 3, 5 and 8 live in the first
     * group, and 2 and 7 in the second. The portrait dialog groups are switched only for modes 1
     * and 2, and only once the dialog exists.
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
        // Icon helpers each mark one mode as selected in the portrait dialog, when it is built,
        // and in the full-screen bar. This one marks panorama in the second group.
        if (dialog2_fishmode_h != null || dialog2_fishmode_panorama != null) {
            dialog2_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
            dialog2_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama_selected));
        }
        dialog2_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish));
        dialog2_full_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama_selected));
    }

    private void fishModeTwo() {
        // Marks horizontal in the second group.
        if (dialog2_fishmode_h != null || dialog2_fishmode_panorama != null) {
            dialog2_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish_selected));
            dialog2_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama));
        }
        dialog2_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish_selected));
        dialog2_full_fishmode_panorama.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_panorama));
    }

    //    鱼眼模式切换菜单
    private void fishModeEight() {
        // Marks 90 in the first group.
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
        // Marks 180 in the first group.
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
        // Marks column in the first group.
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

    private void fishModeOne(){
        // Marks horizontal in the first group; it is also used when the dialog reopens in mode 1.
        if(dialog_fishmode_h!=null || dialog_fishmode_column!=null || dialog_fishmode_180!=null || dialog_fishmode_90!=null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish_selected));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable( R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }
        dialog_full_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish_selected));
        dialog_full_fishmode_column.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_column));
        dialog_full_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
        dialog_full_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
    }
    /**
     * Cruise toggle for a window with status 13. Switching off always works, but switching on
     * needs fisheye open. Both cruise icons follow the state.
     */
    private void setCruise(){
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if(videoPlaybackWindow!=null) {
            if(videoPlaybackWindow.getVideoStatus()==13) {
                if (isCruise) {
                    videoPlaybackWindow.setCruise(false);
                    isCruise = false;
                    playback_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
                    playback_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
                } else {
                    if (isOpenFish) {
                        videoPlaybackWindow.setCruise(true);
                        isCruise = true;
                        playback_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise_selected));
                        playback_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise_selected));
                    }
                }
            }

        }
    }
    /**
     * Vertical fisheye button. Both toolbars' icons switch and currentFishMode becomes 2 even when
     * no window is playing; the window itself gets mode 2 only with status 13.
     */
    private void fishModeV(){
        playback_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h);
        playback_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v_selected);
        playback_full_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h);
        playback_full_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v_selected);
        VideoPlaybackWindow videoPlaybackWindow =
                (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if(videoPlaybackWindow!=null){
            if(videoPlaybackWindow.getVideoStatus()==13) {
                videoPlaybackWindow.setFishDisplayMode(2);
            }
        }
        currentFishMode=2;
    }
    /**
     * Horizontal counterpart with mode 1. fullOpenFishMode calls it to reset the view each time
     * fisheye opens.
     */
    private void fishModeH(){
        playback_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h_selected);
        playback_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
        playback_full_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h_selected);
        playback_full_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
        VideoPlaybackWindow videoPlaybackWindow =
                (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if(videoPlaybackWindow!=null){
            if(videoPlaybackWindow.getVideoStatus()==13) {
                videoPlaybackWindow.setFishDisplayMode(1);
            }
        }
        currentFishMode=1;
    }
    //设置鱼眼
    public void  fishMode(){
        // Portrait fisheye toggle, also used by videoPause and videoDisconn to close fisheye. Only
        // a playing, unpaused, visible window qualifies, and panorama closes first. Opening forces
        // one window and hides the scale, stream, layout, sync and speed panels.
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if(videoPlaybackWindow!=null) {
            if (videoPlaybackWindow.getVideoStatus()==13&&!videoPlaybackWindow.getIsPause()&&videoPlaybackWindow.getSurfaceViewIsVISIBLE()==View.VISIBLE) {
                if (isShowPanorama) {
                    closePanorama();
                    videoPlaybackWindow.setPanoramicMode(0,false);
                }
                if (isOpenFish) {
                    closeFishEye(videoPlaybackWindow);
                    setTextViewColor(5,false);
                }else {  //打开鱼眼
                    //先设置 一屏模式 isOpenFish 设置成 true
                    if (mScreenMode != 1) {
                        mLastScreenMode = mScreenMode;
                        mScreenMode = 1;
                        ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
                        ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                        mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, mScreenMode, mSelecteWindowID);
                    }
                    playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                    playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish_selected));
                    playback_screen_layout.setVisibility(View.VISIBLE);
                    playback_screen_bt.setVisibility(View.GONE);
                    playback_qualitygroup.setVisibility(View.GONE);
                    playback_fishmode.setVisibility(View.VISIBLE);
                    playback_ScalePanel.setVisibility(View.INVISIBLE);

                    //关闭同步
                    isShowSynchronizeLayout=false;
                    playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync));
                    playback_synchronize_layout.setVisibility(View.GONE);
                    videoPlaybackWindow.openFishEye(true);
                    isOpenFish = true;
                    mGridViewPager.isOpenFish=true;

                    playback_advance_retreat_ui.setVisibility(View.GONE);
                    playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed));
                    isShowSpeedUi=false;
                    setTextViewColor(5,true);
                }
                ShowScreenLayout=false;
                isClickStream =false;
                changeStreamType(false);
                playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
            }
        }
    }
    /**
     * Clears the panorama state and icons in both toolbars and stops auto-rotate. It does not
     * touch the window, so callers follow it with setPanoramicMode(0, false).
     */
    private void closePanorama(){
        isShowPanorama=false;
        playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
        playback_full_panorama_mode_layout.setVisibility(View.GONE);
        mGridViewPager.isOpenPanorama=false;
        playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
        playback_panorama_mode_layout.setVisibility(View.GONE);

        if(is_raote){
            set_panorama_raote();
        }


    }
    public boolean getIsOpenFish(){
        return  isOpenFish;
    }
    //关闭鱼眼
    private void closeFishEye(VideoPlaybackWindow videoPlaybackWindow){
        // Fully closes fisheye on the given window. Icons return to horizontal, and the portrait
        // dialog icons are reset when all four exist. Cruise is stopped, currentFishMode returns
        // to 1, and both fish captions lose their highlight.
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
        playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));

        playback_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h_selected);
        playback_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
        playback_full_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h_selected);
        playback_full_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);

        if(dialog_fishmode_h!=null && dialog_fishmode_column!=null && dialog_fishmode_180!=null && dialog_fishmode_90!=null) {
            dialog_fishmode_h.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_fish_selected));
            dialog_fishmode_column.setImageDrawable(getActivity().getDrawable( R.mipmap.toolbar_fishshow_column));
            dialog_fishmode_180.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_180));
            dialog_fishmode_90.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishshow_90));
        }

        playback_fishmode.setVisibility(View.GONE);
        playback_screen_bt.setVisibility(View.GONE);
        playback_qualitygroup.setVisibility(View.GONE);
        playback_ScalePanel.setVisibility(View.VISIBLE);
        videoPlaybackWindow.openFishEye(false);
        videoPlaybackWindow.setCruise(false);

        isCruise =false;
        playback_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
        playback_full_fishmode_cruise.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));


        isOpenFish = false;
        currentFishMode =1;
        mGridViewPager.isOpenFish=false;
        setTextViewColor(5,false);
        setTextViewColor(11,false);
    }

    /**
     * Starts at most one polling loop on the pool. Each second it reads the selected window's
     * time. A null time, year 1970 or status 16 sets isOK to false and skips the update; otherwise
     * both calendars and scale panels move to that time.
     */
    private void startUpdateScalePanleThread(){
        if(mIsScaleThreadRun){
            return;
        }
        mIsScaleThreadRun = true;
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                while(mIsScaleThreadRun){
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    final VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    if(videoPlaybackWindow==null) {
                        continue;
                    }
                    currentVideoTime = videoPlaybackWindow.getCurrentVideoTime();
                    if(currentVideoTime==null || currentVideoTime.getYear()==1970 || videoPlaybackWindow.getVideoStatus()==16) {
                        isOK = false;
                        continue;
                    }
                    isOK = true;
                    mNormalCalendar.set(Calendar.YEAR,currentVideoTime.getYear());
                    // TimeStruct months are reduced by one for Calendar's zero-based MONTH.
                    // Example: month 3 becomes 2.
                    mNormalCalendar.set(Calendar.MONTH,currentVideoTime.getMonth()-1);
                    mNormalCalendar.set(Calendar.DAY_OF_MONTH,currentVideoTime.getDay());
                    mNormalCalendar.set(Calendar.HOUR_OF_DAY,currentVideoTime.getHour());
                    mNormalCalendar.set(Calendar.MINUTE,currentVideoTime.getMinute());
                    mNormalCalendar.set(Calendar.SECOND,currentVideoTime.getSecond());

                    mFullCalendar.set(Calendar.YEAR,currentVideoTime.getYear());
                    mFullCalendar.set(Calendar.MONTH,currentVideoTime.getMonth()-1);
                    mFullCalendar.set(Calendar.DAY_OF_MONTH,currentVideoTime.getDay());
                    mFullCalendar.set(Calendar.HOUR_OF_DAY,currentVideoTime.getHour());
                    mFullCalendar.set(Calendar.MINUTE,currentVideoTime.getMinute());
                    mFullCalendar.set(Calendar.SECOND,currentVideoTime.getSecond());
                    // For one branded build the shared time string follows the playback clock each
                    // second; setDayRecord and the sync seek read it.
                    if(UIUtils.getString(R.string.app_name).equals("\u4e2d\u8208\u4fdd\u5168NVR\u5f71\u50cf\u76e3\u63a7\u7cfb\u7edfPro")){
                        strCurrentVideoTime = simpleDateFormat.format(mNormalCalendar.getTime());
                    }
                    playback_ScalePanel.setCalendar(mNormalCalendar);
                    full_playback_ScalePanel.setCalendar(mFullCalendar);
                }
            }
        });
    }

    //显示日期
    private void showCalendarDialog(){
        // Opens the record calendar for the selected window, which needs a channel in its slot.
        // The date list is fetched on the pool and parsed into recordDateList. The calendar is
        // then shown on the UI thread and the wait dialog is cancelled.
        final VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if(mAdapter.getItem(mSelecteWindowID)==null || playbackWindow==null) {
            showToast(UIUtils.getString(R.string.TK_SelectDevice));
            return;
        }
        m_WaitDialog.show();
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                String dateRecordeList = playbackWindow.getDateRecordeList();
                if(dateRecordeList=="" && dateRecordeList==null){
                    m_WaitDialog.canncel();
                    showToast(UIUtils.getString(R.string.TK_SelectDevice));
                    return;
                }
                recordDateList = gson.fromJson(dateRecordeList, RecordDateList.class);
                if(recordDateList==null) {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                m_WaitDialog.canncel();
                            }
                        });
                    }catch (Exception e){
                    }
                }
                // The calendar is shown even when the date list did not parse.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            m_WaitDialog.canncel();
                            initCalendarView(playbackWindow,1);
                            record_playback_select.show();
                        }
                    });
                }catch (Exception e){
                }
            }
        });
    }

    //日历弹框的view
    private void initCalendarView(VideoPlaybackWindow playbackWindow, int countMonth) {
        // Inflates a fresh calendar with countMonth months and stores the window's play date in
        // CommUtils for it. Close and select are wired to onClick, and date choices go to
        // onRangeDate. The dialog is then sized. Example: a landscape phone 1080 pixels high gets
        // 864 by 864.
        try {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.calenar_popuwindow, null);
            MNCalendarVertical mnCalendarVertical = (MNCalendarVertical) inflate.findViewById(R.id.playback_mnCalendarVertical);
            mnCalendarVertical.setMnCalendar_countMonth(countMonth);
            CommUtils.getInstant().setMyPlayBackTime(playbackWindow.getPlayDate());
            TextView tvSuree = (TextView) inflate.findViewById(R.id.playback_calendar_save);
            TextView tv_calendar = (TextView) inflate.findViewById(R.id.playback_calendar);
            tv_calendar.setText(UIUtils.getString(R.string.TK_Calendar));
            tvSuree.setText(UIUtils.getString(R.string.TK_Select));
            TextView tvClose = (TextView) inflate.findViewById(R.id.playback_calendar_close);
            tvClose.setText(UIUtils.getString(R.string.TK_Close));
            //<!-- 取消 -->
            tvClose.setOnClickListener(this);
            tvSuree.setOnClickListener(this);
            mnCalendarVertical.setOnCalendarRangeChooseListener(this);
            record_playback_select.setContentView(inflate);
            Window dialogWindow = record_playback_select.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
            Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
            int ww = defaultDisplay.getWidth();
            int hh = defaultDisplay.getHeight();
            if(ww>hh){
                if(UIUtils.isTablet(getContext())){
                    p.width = hh*3/5;
                    p.height = hh*3/5;
                }else{
                    p.width = hh*4/5;
                    p.height = hh*4/5;
                }
            }else{
                if(UIUtils.isTablet(getContext())){
                    p.width = ww*3/5;
                    p.height = hh*2/5;
                }else{
                    p.width = ww*4/5;
                    p.height = hh*3/5;
                }
            }
            dialogWindow.setAttributes(p);
            record_playback_select.setCancelable(true);
        }catch (Exception e){

        }
    }

    /**
     * Scale drags are debounced: a seek within 800 ms of the last accepted one is dropped.
     * Example: seeks at 0, 500 and 900 ms keep the first and the third.
     */
    @Override
    public void onSeekTime(TimeStruct timeStruct) {
            long currentTimeMillis = System.currentTimeMillis();

            if (currentTimeMillis - mLastOperateTime < 800) {
                return;
            } else {
                mLastOperateTime = currentTimeMillis;
            }

        Date date = playback_ScalePanel.timeStructToDate(timeStruct);
        if(UIUtils.getString(R.string.app_name).equals("\u4e2d\u8208\u4fdd\u5168NVR\u5f71\u50cf\u76e3\u63a7\u7cfb\u7edfPro")){
            strCurrentVideoTime = simpleDateFormat.format(date);
        }
        synchronize(timeStruct);
    }

    /**
     * Seeks windows to the given scale time: every child when synchronised, and only the selected
     * window otherwise. The slot check always uses the selected window's adapter item.
     */
    private void synchronize(TimeStruct timeStruct) {
        int start;
        int end;

        /** 选择是全部同步 或者 单个同步 */
        if (isSynchronize) {
            start = 0;
            end = mGridViewPager.getChildCount();
        } else {
            start = mSelecteWindowID;
            end = start + 1;
        }

        for (int i = start; i < end; i++) {
            VideoPlaybackWindow canvas = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
            // An empty adapter stops the loop.
            if (mAdapter.getCount() == 0) {
                return;
            }

            DeviceInfo.Channels channels = mAdapter.getItem(mSelecteWindowID);
            if (channels == null || canvas == null) {
                showToast(UIUtils.getString(R.string.TK_SelectDevice));
                return;
            }
            // A window with status 16 is resumed before seeking.
            if (canvas.getVideoStatus() == 16) {
                videoPlay();
            }
            if (canvas.getVideoStatus() != 15) {

                if (mRecordTimeList != null) {

                    Calendar calendar = playback_ScalePanel.timeStructToCalendar(timeStruct);
                    String format = simpleDateFormat.format(calendar.getTime());

                    Date time = mNormalCalendar.getTime();
                    long mInitialTime = time.getTime();

                    // Local playback walks the segments in order. Example: with segments
                    // 08:00–09:00 and 10:00–11:00, a target of 09:30 skips the first segment and
                    // seeks to 10:00 because it lies before that start. A target inside a segment
                    // seeks exactly and keeps playing; otherwise the window is paused.
                    if(!playLocalOrCloud) {
                        //对比游标时间是否在此时间段内  游标时间大于开始时间 小于结束时间 为同一时间段
                        //只有在时间段内且跳转成功时才继续播放，否则暂停
                        boolean needPause = true;
                        for (int i1 = 0; i1 < mRecordTimeList.size(); i1++) {
                            RecordTimeSegment recordTimeSegment = mRecordTimeList.get(i1);
                            TimeStruct beginTime = recordTimeSegment.getRecordBeginTime();
                            TimeStruct endTime = recordTimeSegment.getRecordEndTime();
                            Calendar calendar1 = playback_ScalePanel.timeStructToCalendar(beginTime);
                            Calendar calendar2 = playback_ScalePanel.timeStructToCalendar(endTime);

                            if (calendar.getTime().getTime() >= calendar1.getTime().getTime() && calendar.getTime().getTime() <= calendar2.getTime().getTime()) {
                                try {
                                    canvas.seek(format);
                                    needPause = false;
                                } catch (Exception e) {
                                }
                                break;
                            } else if (calendar.getTime().getTime() > calendar1.getTime().getTime()) {

                                continue;
                            } else {
                                try {
                                    canvas.seek(simpleDateFormat.format(calendar1.getTime()));
                                } catch (Exception e) {
                                }
                                break;
                            }
                        }
                        if (needPause) {
                            videoPause();
                        }
                    }else {
                        // Cloud playback looks only at the first segment. If both the target and
                        // the current scale time fall inside it, the window seeks directly;
                        // otherwise the presenter picks a clip from the cloud list.
                        if(mRecordTimeList.size() > 0) {
                            RecordTimeSegment recordTimeSegment = mRecordTimeList.get(0);
                            TimeStruct beginTime = recordTimeSegment.getRecordBeginTime();
                            TimeStruct endTime = recordTimeSegment.getRecordEndTime();
                            Calendar calendar1 = playback_ScalePanel.timeStructToCalendar(beginTime);
                            Calendar calendar2 = playback_ScalePanel.timeStructToCalendar(endTime);
                            if (calendar.getTime().getTime() >= calendar1.getTime().getTime() && calendar.getTime().getTime() <= calendar2.getTime().getTime()
                                    && mInitialTime >= calendar1.getTime().getTime() && mInitialTime <= calendar2.getTime().getTime()) {
                                Log.e("PlaybackSync","synchronize_1: " + format);
                                try {
                                    canvas.seek(format);
                                } catch (Exception e) {
                                }
                            } else {
                                Log.e("PlaybackSync","synchronize_2: " + format + "   begin = " + simpleDateFormat.format(calendar1.getTime()));
                                try {
                                    mPlaybackFragmentPre.seekNextOneVideo(canvas, playback_cloud_date_rv, calendar.getTime().getTime(), simpleDateFormat, format);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * During local playback of a window with status 13, entering hour 11 or hour 13 on the scale
     * loads the next or the previous day's records on the pool. They are merged into the scale
     * list with flag 1 for the next day and 0 for the previous day.
     */
    @Override
    public void onChangeHour(Calendar pCalendar) {

        if(!playLocalOrCloud) {
            int hour = pCalendar.get(Calendar.HOUR_OF_DAY);

            final VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);

            if (mAdapter.getCount() == 0) {
                return;
            }

            DeviceInfo.Channels channels = mAdapter.getItem(mSelecteWindowID);
            if (channels == null || playbackWindow == null) {
                return;
            }

            // A window with status 16 is resumed before the record check.
            if (playbackWindow.getVideoStatus() == 16){
                videoPlay();
            }

            if (mRecordTimeList == null){
                return;
            }

            if (playbackWindow.getVideoStatus() != 13){
                return;
            }

            createNormalPoolProxy.execute(new Runnable() {
                @Override
                public void run() {

                    if (hour == 11) {
                        Calendar calendar = Calendar.getInstance();

                        calendar.set(Calendar.YEAR, pCalendar.get(Calendar.YEAR));
                        calendar.set(Calendar.MONTH, pCalendar.get(Calendar.MONTH));
                        calendar.set(Calendar.DAY_OF_MONTH, pCalendar.get(Calendar.DAY_OF_MONTH) + 1);

                        Date date = calendar.getTime();
                        String dateStr = sdf.format(date);
                        final String recordList = playbackWindow.getDayRecordList(dateStr);

                        RecordData recordData = gson.fromJson(recordList, RecordData.class);

                        if (recordData == null) {
                            return;
                        }

                        List<RecordData.Data> dataList = recordData.getData();

                        mPlaybackFragmentPre.setTimeStruct(mRecordTimeList, dataList, 1);
                        playback_ScalePanel.setRecordTime(mRecordTimeList);
                        full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                    } else if (hour == 13) {
                        Calendar calendar = Calendar.getInstance();

                        calendar.set(Calendar.YEAR, pCalendar.get(Calendar.YEAR));
                        calendar.set(Calendar.MONTH, pCalendar.get(Calendar.MONTH));
                        calendar.set(Calendar.DAY_OF_MONTH, pCalendar.get(Calendar.DAY_OF_MONTH) - 1);

                        Date date = calendar.getTime();
                        String dateStr = sdf.format(date);
                        final String recordList = playbackWindow.getDayRecordList(dateStr);

                        RecordData recordData = gson.fromJson(recordList, RecordData.class);

                        if (recordData == null) {
                            return;
                        }

                        List<RecordData.Data> dataList = recordData.getData();

                        mPlaybackFragmentPre.setTimeStruct(mRecordTimeList, dataList, 0);
                        playback_ScalePanel.setRecordTime(mRecordTimeList);
                        full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                    }
                }
            });
        }
    }

    /**
     * Stores the day picked in the calendar; the save button and the cloud queries read it.
     */
    @Override
    public void onRangeDate(Date mClickData) {
        this.mClickData = mClickData;
    }

    /**
     * Handles both panorama groups and both layout groups. Panorama radios map to modes 0, 10, 11
     * and 12, and layout radios map 1, 4, 9 and 16 windows to presenter indices 1 to 4. When code
     * checks the matching radio in both layout groups, the second call sees the mode already set
     * and does nothing. The early return for isDoubleClick means a double-tap layout is not
     * stored.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        if (isDoubleClick) {
            return;
        }

        switch (i){
            case R.id.live_full_panorama_mode_view5:
                setPanoramicMode(0,true);
                break;
            case R.id.live_full_panorama_mode_view1:
                setPanoramicMode(10,true);
                break;
            case R.id.live_full_panorama_mode_view2:
                setPanoramicMode(11,true);
                break;
            case R.id.live_full_panorama_mode_view4:
                setPanoramicMode(12,true);
                break;
            case R.id.live_panorama_mode_view5:
                setPanoramicMode(0,true);
                break;
            case R.id.live_panorama_mode_view1:
                setPanoramicMode(10,true);
                break;
            case R.id.live_panorama_mode_view2:
                setPanoramicMode(11,true);
                break;
            case R.id.live_panorama_mode_view4:
                setPanoramicMode(12,true);
                break;
            case R.id.playback_full_onescreen:
                if (mScreenMode == 1) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 1 , mSelecteWindowID);
                break;
            case R.id.playback_full_fourscreen:
                if (mScreenMode == 4) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 4;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 2,mSelecteWindowID);
                break;
            case R.id.playback_full_ninescreen:
                if (mScreenMode == 9) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 9;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 3,mSelecteWindowID);
                break;
            case R.id.playback_full_sixteenscreen:
                if (mScreenMode == 16) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 16;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter,  playbackDeviceInfoList, 4,mSelecteWindowID);
                break;
            case R.id.playback_onescreen:
                if (mScreenMode == 1) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter,  playbackDeviceInfoList, 1,mSelecteWindowID);
                break;
            case R.id.playback_fourscreen:
                if (mScreenMode == 4) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 4;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager,  mAdapter, playbackDeviceInfoList, 2,mSelecteWindowID);
                break;
            case R.id.playback_ninescreen:
                if (mScreenMode == 9) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 9;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter,  playbackDeviceInfoList, 3,mSelecteWindowID);
                break;
            case R.id.playback_sixteenscreen:
                if (mScreenMode == 16) {
                    break;
                }
                mLastScreenMode = mScreenMode;
                mScreenMode = 16;
                mPlaybackFragmentPre.setScreenNum(mGridViewPager,  mAdapter,  playbackDeviceInfoList, 4,mSelecteWindowID);
                break;
        }
        // This also runs for panorama radios, storing the unchanged window count.
        playBackSaveScreenMode = mScreenMode;
        SharedPreferences.Editor edit = MyApplication.getContext().getSharedPreferences("pb_ScreenMode", MyApplication.getContext().MODE_PRIVATE).edit();
        edit.putInt("screenMode", mScreenMode);
        // commit writes the preference synchronously on the calling thread.
        edit.commit();
    }

    /**
     * Applies a panoramic mode to the selected window only when it has status 13; the second
     * argument is passed through to the window.
     */
    private void setPanoramicMode(int panoramicMode, boolean isDoubleClick) {
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (playbackWindow == null || playbackWindow.getVideoStatus() != 13){
            return;
        }
        playbackWindow.setPanoramicMode(panoramicMode,isDoubleClick);
    }
    /**
     * 展示横屏清晰度选择菜单
     */
    private void landscapeStreamLayout() {
        // Full-screen stream menu toggle for a playing, unpaused, visible window. Opening shows
        // the quality group, hides the layout radios, right bar, sync and speed panels, and calls
        // showStreamModel to set the options. Closing restores the right bar.
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);

        if (playbackWindow == null || playbackWindow.getVideoStatus() != 13){
            return;
        }

        if(playbackWindow.getIsPause()) {
            return;
        }
        if(playbackWindow.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
            return;
        }

        if (isOpenFish){
            playbackWindow.openFishEye(false);
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;
        }

        if (isShowPanorama){
            closePanorama();
            playbackWindow.setPanoramicMode(0,false);
        }

        if (isClickStream) {
            changeStreamType(false);
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.VISIBLE);
            isClickStream = false;
            setTextViewColor(7,false);
        } else {
            changeStreamType(true);
            playback_full_qualitygroup.setVisibility(View.VISIBLE);
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.GONE);
            isClickStream = true;
            showStreamModel();
            playback_screen_layout.setVisibility(View.GONE);
            isShowSynchronizeLayout = false;
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_sync));
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync));
            playback_full_advance_retreat_ui.setVisibility(View.GONE);
            isShowSpeedUi = false;
            setTextViewColor(7,true);
        }
        playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
        playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_speed));
        playback_full_fish_layout.setVisibility(View.GONE);
        ShowScreenLayout = false;
    }

    /**
     * 展示清晰度选择菜单
     */
    private void showStreamModel() {
        // Sets the stream menu state shared by both toolbars. isClickStream becomes true and the
        // fish, sync, speed and layout states are cleared. The portrait panel area is shown only
        // when not in landscape.
        changeStreamType(true);
        if (!mIsLand) {
            playback_screen_layout.setVisibility(View.VISIBLE);
        }
        playback_screen_bt.setVisibility(View.GONE);
        playback_fishmode.setVisibility(View.GONE);
        isClickStream = true;
        showStreamType();
        ShowScreenLayout = false;
        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
        ShowScreenLayout = false;
        playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
        isOpenFish = false;
        mGridViewPager.isOpenFish = false;
        playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));

        isShowSynchronizeLayout = false;
        playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync));
        playback_synchronize_layout.setVisibility(View.GONE);
        playback_advance_retreat_ui.setVisibility(View.GONE);
        playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed));
        isShowSpeedUi = false;
    }

    private void landscapeScreen() {
        // Full-screen layout-radio toggle. Fisheye and panorama close first for a playing window.
        // Opening shows the radios and hides the right bar and the stream, fish, sync and speed
        // panels; closing brings back the right bar.
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (playbackWindow == null) {
            return;
        }
        if (playbackWindow.getVideoStatus() == 13){
            if (isOpenFish) {
                isOpenFish = false;
                playbackWindow.openFishEye(false);
                mGridViewPager.isOpenFish = false;
            }
            if (isShowPanorama) {
                closePanorama();
                playbackWindow.setPanoramicMode(0, false);
            }
        }
        if (ShowScreenLayout) {
            playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.VISIBLE);
            ShowScreenLayout = false;
            setTextViewColor(6,false);
        } else {
            playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_selected));
            playback_full_screen_bt.setVisibility(View.VISIBLE);
            playback_land_scop_right.setVisibility(View.GONE);
            playback_full_qualitygroup.setVisibility(View.GONE);

            playback_full_fish_layout.setVisibility(View.GONE);
            playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));

            ShowScreenLayout = true;
            isShowSynchronizeLayout = false;
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_sync));
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync));
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_speed));
            playback_full_advance_retreat_ui.setVisibility(View.GONE);
            isShowSpeedUi = false;
            setTextViewColor(6,true);
        }
        isClickStream = false;
        changeStreamType(false);
    }


    //第二个
    public void screenModel() {

        // Portrait layout-radio toggle. It closes fisheye and panorama for a playing window, then
        // shows or hides the radio group.
        VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (mWindow == null) return;
        int status = mWindow.getVideoStatus();
        if (status == 13) {
            if (isOpenFish) {
                isOpenFish = false;
                mWindow.openFishEye(false);
                mGridViewPager.isOpenFish = isOpenFish;
            }
            if (isShowPanorama) {
                closePanorama();
                mWindow.setPanoramicMode(0, false);
            }
        }
        if (ShowScreenLayout) {
            hideScreenModel();
            setTextViewColor(0, false);
        } else {
            showScreenModel();
            setTextViewColor(0, true);
        }
    }

    public boolean getIsShowScreenLayout() {
        return ShowScreenLayout;
    }

    private void showScreenModel() {
        // Shows the portrait layout radios in the panel area and clears the stream, fish, sync and
        // speed states; the scale goes invisible meanwhile.
        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_selected));
        playback_screen_bt.setVisibility(View.VISIBLE);
        playback_ScalePanel.setVisibility(View.INVISIBLE);
        ShowScreenLayout = true;
        playback_screen_layout.setVisibility(View.VISIBLE);

        playback_qualitygroup.setVisibility(View.GONE);

        playback_fishmode.setVisibility(View.GONE);
        ShowScreenLayout = true;
        isClickStream = false;
        isOpenFish = false;
        mGridViewPager.isOpenFish = isOpenFish;
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
        changeStreamType(false);

        isShowSynchronizeLayout = false;
        playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync));
        playback_synchronize_layout.setVisibility(View.GONE);
        playback_advance_retreat_ui.setVisibility(View.GONE);

        playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed));
        isShowSpeedUi = false;

    }

    /**
     * Hides the portrait radios, brings back the scale panel, and clears the stream and fish flags
     * without calling the window.
     */
    private void hideScreenModel() {
        //将未选中状态图片设置为默认
        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
        playback_screen_bt.setVisibility(View.GONE);
        playback_ScalePanel.setVisibility(View.VISIBLE);
        ShowScreenLayout = false;

        playback_fishmode.setVisibility(View.GONE);

        isClickStream = false;
        isOpenFish = false;
        mGridViewPager.isOpenFish = isOpenFish;
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));

        changeStreamType(false);
    }

    //第三个
    public void streamModule() {
        // Portrait stream menu toggle with the same window checks as the other panels. Opening
        // shows the quality group and sets the options through showStreamModel; closing uses
        // hideStreamModule.
        VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (mWindow != null && mWindow.getVideoStatus() == 13 && !mWindow.getIsPause() && mWindow.getSurfaceViewIsVISIBLE() == View.VISIBLE) {
            if (isOpenFish) {
                isOpenFish = false;
                mWindow.openFishEye(false);
                mGridViewPager.isOpenFish = isOpenFish;
            }
            if (isShowPanorama) {
                closePanorama();
                mWindow.setPanoramicMode(0, false);
            }

            //当前按钮位于消息状态切换到高亮状态，设置标志位，显示码流选择
            if (isClickStream) {
                //当前按钮位于高亮状态，则改变回原始状态，隐藏码流的切换
                hideStreamModule();
                setTextViewColor(1, false);
            } else {
                changeStreamType(true);
                playback_qualitygroup.setVisibility(View.VISIBLE);
                playback_ScalePanel.setVisibility(View.INVISIBLE);  //把图标放大隐藏掉
                playback_screen_bt.setVisibility(View.GONE);
                showStreamModel();
                setTextViewColor(1, true);
            }
            //复位布尔标志位
            ShowScreenLayout = false;

            //将未选中状态图片设置为默认
            playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));

        }

    }

    public boolean getIsClickStream() {
        return isClickStream;
    }

    /**
     * Hides the quality group and restores the scale panel. The fisheye flag is also cleared,
     * without calling the window.
     */
    private void hideStreamModule() {
        changeStreamType(false);
        //将视频画质选择控件隐藏
        playback_qualitygroup.setVisibility(View.GONE);
        playback_ScalePanel.setVisibility(View.VISIBLE);

        playback_fishmode.setVisibility(View.GONE);
        playback_fishmode.setVisibility(View.GONE);

        isClickStream = false;
        isOpenFish = false;
        mGridViewPager.isOpenFish = isOpenFish;
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
    }

    /**
     * Shows options only when the menu is open and the window has status 13. A stream count of 1
     * shows HD only and 2 shows HD and Fluency; the mobile option stays hidden. Quality 2
     * highlights Fluency, quality 1 highlights HD, and other values leave the colours as they are.
     */
    private void showStreamType() {
        VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        int status = mWindow.getVideoStatus();

        if (status == 13 && isClickStream) {
            int streamType = mWindow.getStreamNumber();
            if (streamType == 1) {
                playback_qualityHD.setVisibility(View.VISIBLE);
                playback_qualityFluency.setVisibility(View.GONE);
                playback_qualityMobile.setVisibility(View.GONE);
                playback_full_qualityHD.setVisibility(View.VISIBLE);
                playback_full_qualityMobile.setVisibility(View.GONE);
                playback_full_qualityFluency.setVisibility(View.GONE);

            } else if (streamType == 2) {
                playback_qualityHD.setVisibility(View.VISIBLE);
                playback_qualityFluency.setVisibility(View.VISIBLE);
                playback_qualityMobile.setVisibility(View.GONE);
                playback_full_qualityHD.setVisibility(View.VISIBLE);
                playback_full_qualityFluency.setVisibility(View.VISIBLE);
                playback_full_qualityMobile.setVisibility(View.GONE);
            }

            //展示码流之前都要块并设置当前播放的码流
            int currentquality = mWindow.getVideoQuality();
            if (currentquality == 2) {  //流畅
                playback_qualityHD.setTextColor(Color.WHITE);
                playback_qualityMobile.setTextColor(Color.WHITE);
                playback_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));

                playback_full_qualityHD.setTextColor(Color.WHITE);
                playback_full_qualityMobile.setTextColor(Color.WHITE);
                playback_full_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
            } else if (currentquality == 1) { //高清
                playback_qualityFluency.setTextColor(Color.WHITE);
                playback_qualityMobile.setTextColor(Color.WHITE);
                playback_qualityHD.setTextColor(getResources().getColor(R.color.main_color));

                playback_full_qualityFluency.setTextColor(Color.WHITE);
                playback_full_qualityMobile.setTextColor(Color.WHITE);
                playback_full_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
            }
        }
    }

    //第四个
    private void audioButton() {
        // Audio plays from one window at a time. Before audio opens, every child with audio open
        // is closed; if audio was already on, it is switched off instead.
        if (!isAudioOpen) {  //关闭状态
            for (int i = 0; i < mGridViewPager.getChildCount(); i++) {
                VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
                if (childAt != null) {
                    if (childAt.getIsOpenAudio()) {
                        childAt.closeAudio();
                    }
                }
            }
            openAudio();
        } else {
            clossAudio();
        }
    }

    /**
     * Swaps both icons to audio-on and opens audio on the selected window through the presenter.
     */
    private void openAudio() {
        //更换图片
        playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio));
        playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio));
        //开启音频
        mPlaybackFragmentPre.openAudio(mGridViewPager, mSelecteWindowID);
        //更换bool状态变量
        isAudioOpen = true;
    }

    /**
     * Reverse of openAudio, applied to the selected window.
     */
    private void clossAudio() {
        playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_selected));
        playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio_selected));
        mPlaybackFragmentPre.closeAudio(mGridViewPager, mSelecteWindowID);
        isAudioOpen = false;
    }


    /**
     * ----------------换一组按钮-------------------------------------------------------------------------------------------
     */
    private void vedioStatus() {
        // Play/pause toggle. Audio is closed first, then the window's pause flag chooses between
        // resume and pause.
        if (isAudioOpen) clossAudio();
        VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        boolean mPauseStatus = mWindow.getIsPause();
        if (mPauseStatus) {
            videoPlay();
            return;
        }
        videoPause();
    }

    /**
     * Resumes the selected window and shows the pause icon in both toolbars; it is also used
     * before seeking windows with status 16.
     */
    private void videoPlay() {
        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
        mPlaybackFragmentPre.resume(mGridViewPager, mSelecteWindowID);
    }

    /**
     * Pauses the selected window. Fisheye is closed first through fishMode, and in that case the
     * pause is delayed by 500 ms. Recording is stopped before pausing.
     */
    private void videoPause() {
        boolean mIsOpenFish = false;
        if (isOpenFish) { //首先关闭鱼眼，再暂停视频
            mIsOpenFish = true;
            fishMode();
        }

        if (isRecord) {
            stopRecorde();
        }

        //更换图片
        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_play));
        if (mIsOpenFish) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //关闭了鱼眼，等待0.5秒，暂停视频
                    mPlaybackFragmentPre.pause(mGridViewPager, mSelecteWindowID);
                }
            }, 500);
        } else {
            mPlaybackFragmentPre.pause(mGridViewPager, mSelecteWindowID);
        }
    }

    /**
     * Starts or stops recording on a playing, unpaused window, then asks the presenter to show or
     * hide the window's record mark.
     */
    public void recordeButton() {
        VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (mWindow != null && mWindow.getVideoStatus() == 13 && !mWindow.getIsPause()) {
            if (isRecord) {
                stopRecorde();
            } else {
                startRecorde();
            }
            mPlaybackFragmentPre.showRecordIcon(mGridViewPager, isRecord, mSelecteWindowID);
        }
    }

    /**
     * isRecord and the icons change even when isOK is false; the presenter is called only when the
     * polled time is valid.
     */
    private void startRecorde() {
        //更换图片
        playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_selected));
        playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record_selected));
        if (isOK) {
            mPlaybackFragmentPre.starRecord(mGridViewPager, mSelecteWindowID);
        }
        isRecord = true;
    }

    /**
     * Same pattern for stopping a recording.
     */
    private void stopRecorde() {
        playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
        playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record));
        if (isOK) {
            mPlaybackFragmentPre.stopRecord(mGridViewPager, mSelecteWindowID);
        }
        isRecord = false;
    }

    public boolean getIsRecord() {
        return isRecord;
    }

    /**
     * Reuses one Toast so that rapid messages replace each other.
     */
    private void showToast(String msg) {
        if (toast != null) {
            toast.setText(msg);
        } else {
            toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Quality switchers: with a valid polled time the presenter changes quality at the current
     * scale time, and a result of 0 highlights the new option in both menus. If audio is on, it is
     * closed and reopened on the selected window. This one requests quality 1.
     */
    private void setQualityHD() {
        int result = -1;
        if (isOK) {
            result = mPlaybackFragmentPre.setVideoQuality(mGridViewPager, mSelecteWindowID, mNormalCalendar, QUALITY_HD);
        }
        if (result == 0) {
            playback_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
            playback_qualityFluency.setTextColor(Color.WHITE);
            playback_qualityMobile.setTextColor(Color.WHITE);

            playback_full_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
            playback_full_qualityFluency.setTextColor(Color.WHITE);
            playback_full_qualityMobile.setTextColor(Color.WHITE);
        }

        if (isAudioOpen) {
            clossAudio();
            openAudio();
        }
    }

    /**
     * Same pattern requesting quality 2.
     */
    private void setQualityFluency() {
        int result = -1;
        if (isOK) {
            result = mPlaybackFragmentPre.setVideoQuality(mGridViewPager, mSelecteWindowID, mNormalCalendar, QUALITY_FLUENCY);
        }
        if (result == 0) {
            playback_qualityHD.setTextColor(Color.WHITE);
            playback_qualityMobile.setTextColor(Color.WHITE);
            playback_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));

            playback_full_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
            playback_full_qualityHD.setTextColor(Color.WHITE);
            playback_full_qualityMobile.setTextColor(Color.WHITE);
        }

        if (isAudioOpen) {
            clossAudio();
            openAudio();
        }
    }

    /**
     * Same pattern requesting quality 3.
     */
    private void setQualityMobile() {
        int result = -1;
        if (isOK) {
            result = mPlaybackFragmentPre.setVideoQuality(mGridViewPager, mSelecteWindowID, mNormalCalendar, QUALITY_MOBILE);
        }
        if (result == 0) {
            playback_qualityMobile.setTextColor(getResources().getColor(R.color.main_color));
            playback_qualityHD.setTextColor(Color.WHITE);
            playback_qualityFluency.setTextColor(Color.WHITE);

            playback_full_qualityMobile.setTextColor(getResources().getColor(R.color.main_color));
            playback_full_qualityHD.setTextColor(Color.WHITE);
            playback_full_qualityFluency.setTextColor(Color.WHITE);
        }

        if (isAudioOpen) {
            clossAudio();
            openAudio();
        }
    }

    //第八个
    private void captureButton() {
        // Snapshot of a playing, unpaused window. The media player is created once and started if
        // idle, then the presenter captures. Any result other than 0 shows the failure toast,
        // including a call skipped because isOK is false.
        VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (mWindow != null && mWindow.getVideoStatus() == 13 && !mWindow.getIsPause()) {
            if (mediaPlayerManager == null) {
                mediaPlayerManager = new MediaPlayerManager(getActivity());
                mediaPlayerManager.initMediaPlayer();
            }

            if (!mediaPlayerManager.isPlaying()) {
                mediaPlayerManager.play();
            }
            int result = -1;
            //抓拍
            if (isOK) {
                result = mPlaybackFragmentPre.capture(mGridViewPager, mSelecteWindowID);
            }

            if (result != 0) {
                //抓拍失败
                showToast(UIUtils.getString(R.string.TK_CaptureImageFail));
            } else {
                //抓拍成功
                showToast(UIUtils.getString(R.string.TK_CaptureImageSucceed));
            }
        }
    }

    //第九个
    private final void startListener() {
        // Turns device rotation into layout changes, except when the host's position is 0 or -1 or
        // rotation is stopped. Readings of 1–30 or 330 and up mean portrait, and 230–300 or 61–90
        // mean landscape; others are ignored. Example: 15 may return to portrait, 45 does nothing,
        // and 270 may enter landscape.
        mOrientationListener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int orientation) {
                try {
                    if (((MainActivity) getActivity()).getPosition() == 0) {
                        return;
                    }
                    int mPosition = ((MainActivity) getActivity()).getPosition();
                    if (mPosition == -1) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
                if (getActivity() == null || CommUtils.getInstant().getIsStopRotation()) {
                    return;
                }
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }

                // After a button-driven switch (isClickFullScreen), the first matching reading
                // only updates the flags. Otherwise a portrait reading while in landscape calls
                // setOrientationPortrait.
                if ((orientation > 0 && orientation <= 30) || (orientation >= 330)) {
                    if (isClickFullScreen) {
                        if (mIsLand && !mClickLand) {
                            return;
                        }
                        mClickPort = true;
                        isClickFullScreen = false;
                        mIsLand = false;
                    } else {
                        if (mIsLand) {
                            setOrientationPortrait();
                            mIsLand = false;
                            isClickFullScreen = false;
                        }
                    }
                } else if (((orientation >= 230 && orientation <= 300)) || (orientation > 60 && orientation <= 90)) {
                    if (isClickFullScreen) {
                        if (!mIsLand && !mClickPort) {
                            return;
                        }
                        mClickLand = true;
                        isClickFullScreen = false;
                        mIsLand = true;
                    } else {
                        if (!mIsLand) {
                            // 230–310 requests normal landscape, and 31–90 requests orientation 8,
                            // Android's reverse landscape. The outer test lets only 230–300 and
                            // 61–90 reach here.
                            if (orientation >= 230 && orientation <= 310) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            } else if (orientation > 30 && orientation <= 90) {
                                getActivity().setRequestedOrientation(8);
                            }
                            setOrientationLandScape();
                            mIsLand = true;
                            isClickFullScreen = false;
                        }
                    }
                }
            }
        };

        // Without an orientation sensor the listener stays disabled, and only the buttons switch
        // layouts.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    /**
     * Hides the system bars. API 12 to 18 pass View.GONE's value to setSystemUiVisibility; API 19
     * and up use the hide-navigation, fullscreen and immersive-sticky flags.
     */
    public void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = getActivity().getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getActivity().getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    // This snippet shows the system bars by clearing all the flags.
    protected void showBottomUIMenu() {
        // Shows the system bars again by clearing the flags.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = getActivity().getWindow().getDecorView();
            v.setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getActivity().getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Vertical screen control bar
     */
    private void setOrientationPortrait(){
        // Rebuilds the portrait screen from the shared flags. Full-screen overlays are hidden, the
        // window fullscreen flags are cleared, and each open panel is shown in its portrait form.
        // Radio selections are copied from the full-screen groups, the calendar dialog is resized
        // and the main tabs return. Errors are swallowed.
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
            changeStreamType(false);
            // The local/cloud switch comes back only if ChangeLocalAndCloudLayout last showed it.
            if (isShowLocalCloudButten){
                playback_local_cloud_layout.setVisibility(View.VISIBLE);
            }else {
                playback_local_cloud_layout.setVisibility(View.GONE);
            }
            // Cloud playback uses the short horizontal bar instead of the scrolling toolbar.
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
            // Removes FLAG_FULLSCREEN and clears FLAG_LAYOUT_NO_LIMITS, undoing what
            // setOrientationLandScape set.
            layoutParams.flags = layoutParams.flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(layoutParams);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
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
                // Copies the checked panorama radio from the full-screen group; five children are
                // read in each group.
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
            // Copies the checked layout radio from the full-screen group. This reaches
            // onCheckedChanged, which does nothing when the mode is unchanged.
            for (int i = 0; i < 4; i ++){
                if (((RadioButton) playback_full_screen_bt.getChildAt(i)).isChecked()){
                    ((RadioButton) playback_screen_bt.getChildAt(i)).setChecked(true);
                }
            }

            //Quick playback selection panel
            if (record_playback_select.isShowing()){
                // Example: on a portrait screen 1080 by 2340 the open calendar becomes 864 by
                // 1872.
                Window dialogWindow = record_playback_select.getWindow();
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                Display d = getActivity().getWindowManager().getDefaultDisplay();
                if (d.getHeight() > d.getWidth()) {
                    p.width = d.getWidth() * 4/5;
                    p.height = d.getHeight() * 4/5;
                }else {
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
                        // The speed position is read again after 150 ms from panorama_player, the
                        // window that was selected when the task was posted.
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
        // Mirror of the portrait rebuild for full screen. Portrait bars are hidden, the fullscreen
        // and no-limits flags are set, and each open panel is shown in its full-screen form. The
        // right bar appears only when no panel is open. The device menu sheet is dismissed and the
        // main tabs are hidden.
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
            // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window
            // extend past the screen decorations.
            layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(layoutParams);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            mIsLand = true;
            mClickLand = false;
            // isClickFullScreen tells the orientation listener that this change came from code, so
            // the next landscape reading only syncs the flags.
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
                // The portrait fisheye dialog is dismissed because the full-screen fish bar takes
                // over.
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
                // The right bar shows only when no overlay panel is open; an open panel takes its
                // place.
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
            // The pager number is shown earlier and hidden again here, so it appears only when
            // landLingleClick shows the overlays.
            playback_full_pager_num.setVisibility(View.GONE); //Current window display

            //Quick playback selection panel
            if (record_playback_select.isShowing()){
                Window dialogWindow = record_playback_select.getWindow();
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                Display d = getActivity().getWindowManager().getDefaultDisplay();
                // Example: on a landscape screen 2340 wide the calendar becomes 1872 by 1872.
                p.width = d.getWidth() * 4/5;
                p.height = d.getWidth() * 4/5;
                dialogWindow.setAttributes(p);
            }
            // The speed bars are set from the selected window after 50 ms.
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

    /**
     * In local playback after a pause, only the surfaces are reset. On first show the adapter is
     * rebuilt from the static device list, playback starts for an alarm or a requested playback,
     * and a layout radio is checked. Cloud playback restarts after a pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (playLocalOrCloud == false){
            if (isInBackground){
                // resetSurface receives the current mode and page.
                mPlaybackFragmentPre.resetSurface(mGridViewPager, mScreenMode, mCurrentPager);
            }else {
                try{
                    // Clearing and refilling the adapter turns each channel into one window, in
                    // device order.
                    mAdapter.clear();
                    if (playbackDeviceInfoList == null){ return; }
                    for (int i = 0; i < playbackDeviceInfoList.size(); i++) {
                        DeviceInfo deviceInfo = playbackDeviceInfoList.get(i);
                        // Device type 1 gets one synthetic channel with id 1 and status 1,
                        // replacing any channel list it had.
                        if (deviceInfo.getDeviceType() == 1) {
                            DeviceInfo.Channels channels = deviceInfo.new Channels();
                            channels.setID(1);
                            channels.setNickName(UIUtils.getString(R.string.TK_Channel));
                            channels.setStatus(1);
                            deviceInfo.setChannels(new ArrayList<>());
                            deviceInfo.getChannels().add(channels);
                        }
                        List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                        // A device without channels ends the rebuild early, before playback starts
                        // or a layout is chosen.
                        if (channels == null){ return; }
                        for (int j = 0; j < channels.size(); j++) {
                            mAdapter.add(channels.get(j));
                        }
                    }
                    // Playback starts only for an alarm request or after setIsPlayBack(true).
                    if (isAlarmPBVideo || isPlayBack){ //Start Recorded Playback
                        startLocalRecordPlay();
                    }

                    int size = playbackDeviceInfoList.size();
                    // Layout choice: an empty list keeps one window or checks the second radio.
                    // Coming from preview, one device checks the first radio and more devices
                    // check the second; otherwise the first radio is checked.
                    if (size == 0){
                        if (mScreenMode == 1){
                            mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, 1, mSelecteWindowID);
                        }else {
                            ((RadioButton) playback_screen_bt.getChildAt(1)).setChecked(true);
                        }
                    }else if (CommUtils.getInstant().getGoVideoViewByPreview()){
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
            // Cloud mode reloads the day's clips only when returning from the background.
            if (isInBackground){ //Returned from Background
                startCloudRecordPlay();
            }
        }
    }

    // 监听fragment调用onDestroyView
    @Override
    public void onDestroyView() {
        // Tears down the view-bound state. The sensor listener is disabled, the polling loop is
        // told to stop, and layout and selection reset to one window at index 0. The handler is
        // then nulled.
        super.onDestroyView();
        // Removing all callbacks drops pending double-tap, open-video and delayed pause or speed
        // work.
        handler.removeCallbacksAndMessages(null);
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        isInBackground = false;
        // The loop notices this after its current one-second sleep.
        mIsScaleThreadRun = false;
        mScreenMode = 1;
        mSelecteWindowID = 0;

        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

        handler = null;

    }

    @Override
    public void onPause() {
        // Puts the UI in a neutral state. Fisheye and panorama close, audio shows off, a running
        // window shows the pause icon, and the speed bars reset to 0 after 50 ms. The presenter
        // then closes every video. isSetDeviceInfo is cleared so the next device list is accepted.
        super.onPause();
        isSetDeviceInfo = false;
        isInBackground = true;
        VideoPlaybackWindow currentWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (currentWindow == null) return;

        if (isOpenFish) closeFishEye(currentWindow);

        // panoramaMode closes the portrait side, then the flag is set back to true so that
        // fullScreenPanorama also takes its closing branch.
        if(isShowPanorama) {
            panoramaMode();
            isShowPanorama = true;
            fullScreenPanorama();
        }

        if (currentWindow.getIsOpenAudio()) {
            playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_selected));
            playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio_selected));
            isAudioOpen = false;
        }

        if (!currentWindow.getIsPause()) {
            playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
        }


        if (isShowSpeedUi) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playback_psb_hor.setPosition(0);
                    playback_full_psb_hor.setPosition(0);
                }
            }, 50L);

        }

        // closeAllVedio runs last, after the toolbar has been reset.
        mPlaybackFragmentPre.closeAllVedio(mGridViewPager);
    }

    /**
     * Presenter callback after a layout or page change. It updates both page counters with integer
     * division and renumbers window ids to their child index, stopping at the first missing child.
     * Example: page 1 with 9 items in four-window mode reads 1/2.
     */
    @Override
    public void Screen(int screenCount) {
        playback_pager_num.setText(screenCount + "/" + mAdapter.getCount() / mScreenMode);
        playback_full_pager_num.setText(screenCount + "/" + mAdapter.getCount() / mScreenMode);

        int count = mAdapter.getCount();

        for (int i = 0; i < count; i++) {
            VideoPlaybackWindow videoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
            if (videoWindow == null) return;
            videoWindow.setWindowId(i);
        }
    }

    /**
     * Stops recording for the given window. The toolbar state and the record mark are reset when
     * the toolbar showed recording, and the window's own recording is stopped if it is still
     * running.
     */
    @Override
    public void refreshRecordstatu(int windowId) {
        if (isRecord) {
            playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record));
            mPlaybackFragmentPre.stopRecord(mGridViewPager, windowId);
            isRecord = false;
            mPlaybackFragmentPre.showRecordIcon(mGridViewPager, false, windowId);
        }

        VideoPlaybackWindow videoWindow1 = (VideoPlaybackWindow) mGridViewPager.getChildAt(windowId);
        if (videoWindow1 != null) {
            if (videoWindow1.getIsRecord()) videoWindow1.stopRecord();
        }
    }

    @Override
    public void recordPlaybackSelectDismiss() {
        record_playback_select.dismiss();
    }

    /**
     * Forwards the result to PermissionUtils together with mPermissionGrant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == 0) {
            showToast(UIUtils.getString(R.string.TK_FailToOpenPermission));
        } else {
            showToast(UIUtils.getString(R.string.TK_FailToOpenPermission));
        }

        PermissionUtils.requestPermissionsResult(getActivity(), requestCode, permissions, grantResults, mPermissionGrant);
    }

    @Override
    public void hideFishMode(int windowId) {
        // When the selected window reports in landscape, the overlays are toggled. With fisheye
        // open, the fisheye bar stays visible with both icon groups hidden.
        if (mIsLand) {
            if (windowId == mSelecteWindowID && isOpenFish) {
                landLingleClick();
                playback_full_fishmode.setVisibility(View.VISIBLE);
                playback_full_fishmode_h_dialog1.setVisibility(View.GONE);
                playback_full_fishmode_h_dialog2.setVisibility(View.GONE);
            } else if (windowId == mSelecteWindowID && isShowPanorama) {
                landLingleClick();
            }
        }
    }

    @Override
    public void videoDisconn() {
        if (isRecord) {
            playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record));
            isRecord = false;
        }

        if (isOpenFish) fishMode();
        if (isRecord) stopRecorde();

        if (isShowPanorama) closePanorama();

        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_play));
    }

    /**
     * Full-screen tap toggle for the overlays, active only in landscape or during a button-driven
     * switch. isShowScalePanel decides the direction. Hiding animates the scale and bottom bar out
     * and hides every open panel. Showing animates them in and shows the open panels, or the right
     * bar when none is open.
     */
    private void landLingleClick() {
        if (mIsLand || isClickFullScreen) {
            hideBottomUIMenu();
            if (isShowScalePanel) {
                Animation popupwindow_hide = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_out);
                Animation land_scape_bottom_hide = AnimationUtils.loadAnimation(getActivity(), R.anim.land_scape_bottom_out);
                full_playback_ScalePanel.startAnimation(popupwindow_hide);
                playback_land_scop_bottom.startAnimation(land_scape_bottom_hide);
                playback_land_scop_bottom.setVisibility(View.INVISIBLE);
                full_playback_ScalePanel.setVisibility(View.INVISIBLE);
                isShowScalePanel = false;
                if (ShowScreenLayout) playback_full_screen_bt.setVisibility(View.GONE);
                if (isClickStream) playback_full_qualitygroup.setVisibility(View.GONE);
                if (isOpenFish) playback_full_fish_layout.setVisibility(View.GONE);
                if (isShowSpeedUi) playback_full_advance_retreat_ui.setVisibility(View.GONE);
                if (isShowPanorama) playback_full_panorama_mode_layout.setVisibility(View.GONE);
                if (!ShowScreenLayout && !isClickStream && !isOpenFish && !isShowSynchronizeLayout && !isShowSpeedUi && !isShowPanorama) playback_land_scop_right.setVisibility(View.GONE);
                if (isShowSynchronizeLayout) playback_full_synchronize_layout.setVisibility(View.GONE);
                playback_full_pager_num.setVisibility(View.GONE);
            } else {
                full_playback_ScalePanel.setVisibility(View.VISIBLE);
                playback_land_scop_bottom.setVisibility(View.VISIBLE);
                Animation popupwindow_show = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_in);
                Animation land_scape_bottom_show = AnimationUtils.loadAnimation(getActivity(), R.anim.land_scape_bottom_in);
                full_playback_ScalePanel.startAnimation(popupwindow_show);
                playback_land_scop_bottom.startAnimation(land_scape_bottom_show);
                isShowScalePanel = true;
                if (ShowScreenLayout) playback_full_screen_bt.setVisibility(View.VISIBLE);
                if (isClickStream) playback_full_qualitygroup.setVisibility(View.VISIBLE);
                if (isOpenFish) playback_full_fish_layout.setVisibility(View.VISIBLE);
                if (isShowSynchronizeLayout) playback_full_synchronize_layout.setVisibility(View.VISIBLE);
                if (isShowSpeedUi) playback_full_advance_retreat_ui.setVisibility(View.VISIBLE);
                if (isShowPanorama) playback_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                if (!ShowScreenLayout && !isClickStream && !isOpenFish && !isShowSynchronizeLayout && !isShowSpeedUi && !isShowPanorama) playback_land_scop_right.setVisibility(View.VISIBLE);
                playback_full_pager_num.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Alarm playback request, read by startLocalRecordPlay and consumed once by setDayRecord.
     */
    public void setAlarmPBTime(boolean isAlarmPBVideo ,String time) {
        this.isAlarmPBVideo = isAlarmPBVideo;
        this.mAlarmPBVideoTime = time;
    }

    /*删除一个通道UI之后, playbackSaveDeviceInfoList 和 playbackDeviceInfoList 这两个列表需要同步改变
    * 在 playbackSaveDeviceInfoList 中:
    * 该设备有多个通道时: 只删除这个通道
    * 该设备只有一个通道时: 设备ID变为"-1",昵称变为"",然后从列表中移除
    * */
    @Override
    public void closeVideo(int windowId) {
        // Closes one window. Its video is stopped with status 15, recording ends, the scale
        // empties and play is shown. The channel is then dropped from the saved list and marked
        // unselected and removed in the playback list.
        VideoPlaybackWindow mVideoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(windowId);
        if (mVideoWindow == null) return;
        mVideoWindow.stopVideo(15);

        if (isRecord) {
            playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record));
            if (isOK) mPlaybackFragmentPre.stopRecord(mGridViewPager, mSelecteWindowID);
            isRecord = false;
        }

        if(mRecordTimeList == null){
            mRecordTimeList = new ArrayList<>();
        }
        mRecordTimeList.clear();
        playback_ScalePanel.clearList();
        full_playback_ScalePanel.clearList();
        playback_ScalePanel.setRecordTime(mRecordTimeList);
        full_playback_ScalePanel.setRecordTime(mRecordTimeList);

        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_play));


        for (int i = 0; i < playbackSaveDeviceInfoList.size(); i++) {
            DeviceInfo mdeviceInfo = playbackSaveDeviceInfoList.get(i);

            if (mdeviceInfo == null) continue;

            DeviceInfo mVideoDeviceInfo = mVideoWindow.getDeviceInfo();
            if (mVideoDeviceInfo == null || !mVideoDeviceInfo.getID().equals(mdeviceInfo.getID()))
                continue;

            List<DeviceInfo.Channels> channelsList = mdeviceInfo.getChannels();

            if (channelsList == null) continue;

            // In the saved list, a device's only channel removes the whole entry after its id and
            // name are blanked. With several channels, only the matching channel is removed.
            if (channelsList.size() == 1) {
                DeviceInfo.Channels mChannels = channelsList.get(0);
                if (mVideoWindow.getChannelInfo().getID() == mChannels.getID()) {
                    mdeviceInfo.setID("-1");
                    mdeviceInfo.setNickName("");
                    channelsList.clear();
                    channelsList.add(null);
                    playbackSaveDeviceInfoList.remove(i);
                    break;
                }
            } else if (channelsList.size() > 1) {
                for (int k = 0; k < channelsList.size(); k++) {
                    DeviceInfo.Channels mChannels = channelsList.get(k);
                    if (mVideoWindow.getChannelInfo().getID() == mChannels.getID()) {
                        channelsList.remove(k);
                        break;
                    }
                }
            }

        }

        for (int i = 0; i < playbackDeviceInfoList.size(); i++) {
            DeviceInfo mdeviceInfo = playbackDeviceInfoList.get(i);
            // A null entry ends the playback-list scan.
            if (mdeviceInfo == null)
                return;

            DeviceInfo mVideoDeviceInfo = mVideoWindow.getDeviceInfo();
            if (mVideoDeviceInfo == null || !mVideoDeviceInfo.getID().equals(mdeviceInfo.getID()))
                continue;

            List<DeviceInfo.Channels> channelsList = mdeviceInfo.getChannels();

            if (channelsList == null) continue;

            if (channelsList.size() == 1) {
                DeviceInfo.Channels mChannels = channelsList.get(0);
                // A placeholder whose only channel is null is blanked to id "-1" and an empty
                // name.
                if (mChannels == null) {
                    mdeviceInfo.setID("-1");
                    mdeviceInfo.setNickName("");

                    break;
                }
                if (mVideoWindow.getChannelInfo().getID() == mChannels.getID()) {
                    channelsList.get(0).setIsSelect(false);
                    channelsList.get(0).setIsRemoveWindow(true);
                    break;
                }
            } else if (channelsList.size() > 1) {
                for (int k = 0; k < channelsList.size(); k++) {
                    DeviceInfo.Channels mChannels = channelsList.get(k);
                    if (mVideoWindow.getChannelInfo().getID() == mChannels.getID()) {
                        mChannels.setIsSelect(false);
                        mChannels.setIsRemoveWindow(true);
                        break;
                    }
                }
            }
        }
        // The window's own UI is cleared last.
        mVideoWindow.removeVedioUI();
    }

    @Override
    public boolean electronicAmplificationListener(MotionEvent event,int mSelecteWindowID) {
        // Passes a touch to the window's zoom detector and pan handler. When zoomed in (depth
        // above 1), the delete strip hides, a one-finger release acts as a tap on the window, and
        // returning true consumes the event. Otherwise the pager handles it.
        VideoPlaybackWindow mVideoWindow = ((VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID));
        if (mVideoWindow == null) return false;

        mVideoWindow.mScaleGestureDetector.onTouchEvent(event);
        mVideoWindow.ScanleAndTranslation(event);
        if (mVideoWindow.getDepth() > 1) {
            delecte_window.setVisibility(View.GONE);
            if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_UP)
                mGridViewPager.onItemClick(mSelecteWindowID);
            return true;
        }
        return false;
    }

    @Override
    public boolean showDeleteVideItemUiListener(boolean isExceedingBoundary, int mSelecteWindowID) {
        // Returns true to block the delete strip for an empty slot, a window without a channel or
        // one already removed. Otherwise it shows the strip red past the boundary and blue inside,
        // and returns false.
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        //没有视频，或者该视频已经被删除过了，或者是Item的位置是空的
        if (videoPlaybackWindow == null
                || videoPlaybackWindow.getChannelInfo() == null
                || videoPlaybackWindow.getIsRemoveWindow()
                || mAdapter.getItem(mSelecteWindowID) == null) return true;

        if (isExceedingBoundary) {
            delecte_window.setVisibility(View.VISIBLE);
            delecte_window.setBackgroundColor(Color.RED);
        } else {
            delecte_window.setVisibility(View.VISIBLE);
            delecte_window.setBackgroundColor(Color.BLUE);
        }

        return false;
    }

    @Override
    public boolean judgeVideoItemEnpty(int mSelecteWindowID) {
        // Returns true, after asking the pager to relayout, when the slot has no window, no
        // channel or no adapter item, or when its channel is marked removed.
        VideoPlaybackWindow mVideoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);

        if (mVideoPlaybackWindow == null
                || mVideoPlaybackWindow.getChannelInfo() == null
                || mVideoPlaybackWindow.getChannelInfo().getIsRemoveWindow()
                || mAdapter.getItem(mSelecteWindowID) == null) {
            mGridViewPager.requestLayout();
            return true;
        }

        return false;
    }

    @Override
    public void actionUpOrCancle() {
        // The end of a drag hides the delete strip.
        delecte_window.setVisibility(View.GONE);
    }

    /**
     * 收取消息   主线程执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messg) {
        // Receives MessageEvents on the main thread while the fragment is registered, from
        // onCreateView to onDestroyView.
        if (messg.getFLAG() != FLAG.OPEN_VIDEO){
            if (messg.getFLAG() != FLAG.REMOVE_CHANNEL){

            }
        }

    }

    @Override
    public void onPositionSelected(int position) {
        // Applies the speed bar choice to the selected window. Position 0 sends (0, 0), position 1
        // sends (1, 2), and other positions are ignored.
        VideoPlaybackWindow videoWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (videoWindow == null) return;

        switch (position) {
            case 0: {
                videoWindow.set_pb_video_speed(0, 0);
            }
            break;
            case 1: {
                videoWindow.set_pb_video_speed(1, 2);
            }
            break;
            default:
                break;
        }
    }

    public void saveVideoWindowId(int windowId) {
        // Stores the slot statically so that a later setDeviceInfoList can place a single new
        // device there.
        PlaybackFragment.playBackWindowId = windowId;
    }

    public void setIsPlayBack(boolean isPlayBack) {
        // onResume reads this to start local playback when it rebuilds the adapter.
        this.isPlayBack = isPlayBack;
    }

    public void setCurrentWindow(int windowId) {
        // Sets the selection without moving the focus highlight or refreshing the controls.
        this.mSelecteWindowID = windowId;
    }


    public void ChangeLocalAndCloudLayout(boolean isShow) {
        if (isShow) {
            playback_local_cloud_layout.setVisibility(View.VISIBLE);

        } else {
            playback_local_cloud_layout.setVisibility(View.GONE);

        }
        // isShowLocalCloudButten keeps the choice so that setOrientationPortrait can restore it
        // after full screen.
        isShowLocalCloudButten = isShow;

    }

    /**
     * Starts local playback. Leaving cloud closes the cloud video and restores the full toolbar,
     * and the scale is emptied. An alarm time goes to the selected window, and the presenter
     * starts playback for the device list. The scale day, page counters and play icons are then
     * set.
     */
    public void startLocalRecordPlay() {
        try {
            if(playLocalOrCloud){
                 ((MainActivity) getActivity()).closePlaybackVedio();
                 // 0 is View.VISIBLE, so changeCloudOrLocalUI rebuilds the full toolbar.
                 changeCloudOrLocalUI(0);
            }


            	//初始化录像回放刻度尺录像时间
            if(mRecordTimeList == null){
                mRecordTimeList = new ArrayList<>();
            }
            mRecordTimeList.clear();
            playback_ScalePanel.setRecordTime(mRecordTimeList);
            full_playback_ScalePanel.setRecordTime(mRecordTimeList);

            if (isAlarmPBVideo) {
                VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                if (videoPlaybackWindow == null) return;
                videoPlaybackWindow.setChooseData(mAlarmPBVideoTime);

                videoPlaybackWindow.setAlarmPBVideo(isAlarmPBVideo, mAlarmPBVideoTime);
            }

            mPlaybackFragmentPre.starRecordPlay(mAdapter, mGridViewPager, playbackDeviceInfoList,mScreenMode,mSelecteWindowID,this);


            Calendar calendar =Calendar.getInstance();
            int day = calendar.get(Calendar.DATE);
            // The scale day is taken from today's date, not from a chosen date.
            playback_ScalePanel.sendDayOfMonth(day);
            full_playback_ScalePanel.sendDayOfMonth(day);
            playback_viewgroup.setVisibility(View.VISIBLE);
            // Example: 8 items in four-window mode show 1/2.
            playback_pager_num.setText("1" + "/" + mAdapter.getCount() / mScreenMode);
            playback_full_pager_num.setText("1" + "/" + mAdapter.getCount() / mScreenMode);
            playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
        } catch (Exception e) {

        }
    }

    /**
     * Switches to cloud playback in one window. Local controls go when coming from local, local
     * videos close, the layout is forced to one window, and the presenter registers the cloud
     * devices. The clip list for mClickData is fetched on the pool and fed to the scale and a new
     * adapter, then playback starts. An empty result shows no-video.
     */
    public void startCloudRecordPlay() {

        initCloudVideoListDialog();
        ChangeLocalAndCloudLayout(false);

        if (!playLocalOrCloud) {
            changeCloudOrLocalUI(View.GONE);
        }
        playback_viewgroup.setVisibility(View.GONE);
        ((MainActivity) getActivity()).closePlaybackVedio();

        // mScreenMode is set to 1 first, so a one-window radio handled by onCheckedChanged finds
        // nothing to change.
        if (mScreenMode != 1) {
            mScreenMode = 1;
            RadioButton rb = (RadioButton) playback_full_screen_bt.getChildAt(0);
            rb.setChecked(true);
            rb = (RadioButton) playback_screen_bt.getChildAt(0);
            rb.setChecked(true);
        }
        // Cloud devices are registered before the selected window is looked up.
        mPlaybackFragmentPre.registerCloudDevice(mGridViewPager, playbackDeviceInfoList, this);

        // 播放的窗口不能为空
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (playbackWindow == null) {
            return;
        }
        // 如果时间戳列表为空, 则创建
        if (mRecordTimeList == null) {
            mRecordTimeList = new ArrayList<>();
        }
        mRecordTimeList.clear();
        // 日期格式化
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mClickData);
        final String strDate = this.sdf.format(calendar.getTime());
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                // getCloudDayRecordeList runs on the pool thread; an empty string means no clips
                // and leads to noVideo.
                String recordList = playbackWindow.getCloudDayRecordeList(strDate);

                if (recordList.length() > 0) {
                    final RecordData recordData = gson.fromJson(recordList, RecordData.class);
                    if (recordData == null) {
                        return;
                    }
                    final List<RecordData.Data> data = recordData.getData();
                    CloudVideoRecyclerViewAdapter cloudVideoRecyclerViewAdapter = new CloudVideoRecyclerViewAdapter(getContext(), recordData);
                    // 云函数视频列表监听
                    cloudVideoRecyclerViewAdapter.setCloudVideoListItemListener(PlaybackFragment.this);

                    mPlaybackFragmentPre.setTimeStruct(mRecordTimeList, data, 1);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playback_cloud_date_rv.setAdapter(cloudVideoRecyclerViewAdapter);
                            // Playback starts on the UI thread after the adapter is set.
                            mPlaybackFragmentPre.starCloudRecordPlay(mGridViewPager, mSelecteWindowID, data, PlaybackFragment.this);
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playbackWindow.noVideo();
                        }
                    });
                }
            }

        });

        // These clears run right after the task is queued; the task fills the same list later
        // through setTimeStruct.
        mRecordTimeList.clear();
        playback_ScalePanel.clearList();
        full_playback_ScalePanel.clearList();
        playback_ScalePanel.setRecordTime(mRecordTimeList);
        full_playback_ScalePanel.setRecordTime(mRecordTimeList);

        // The scale day follows mClickData, the day being queried.
        playback_ScalePanel.sendDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
        full_playback_ScalePanel.sendDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));

        playback_pager_num.setVisibility(View.GONE);
        playback_full_pager_num.setVisibility(View.GONE);


        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));

    }

    /**
     * 初始化云视频选择界面
     */
    private void initCloudVideoListDialog() {
        // Builds the cloud clip sheet once. It is bottom-aligned, as wide as the shorter screen
        // side, 500 dp high on tablets and 300 dp on phones, with a vertical list.
        if (cloudVideoListDialog == null) {
            cloudVideoListDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            // 初始化对话框样式
            View layout = getActivity().getLayoutInflater().inflate(R.layout.cloud_video_date_recycleview_layout, null);
            playback_cloud_date_rv = layout.findViewById(R.id.playback_cloud_date_rv);
            playback_cloud_date_tv = layout.findViewById(R.id.playback_cloud_date_tv);
            playback_cloud_date_tv_null = layout.findViewById(R.id.playback_cloud_date_tv_null);
            playback_cloud_date_tv_null.setText(UIUtils.getString(R.string.TK_CurrentDayNoRecord));
            playback_cloud_date_bt = layout.findViewById(R.id.playback_cloud_date_bt);
            playback_cloud_date_bt.setText(UIUtils.getString(R.string.TK_SelectDate));

            // 选择视频日期
            playback_cloud_date_bt.setOnClickListener(this);

            // 云视频列表
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            playback_cloud_date_rv.setLayoutManager(manager);

            cloudVideoListDialog.setContentView(layout);
            Window mWindow = cloudVideoListDialog.getWindow();
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            mWindow.setGravity(Gravity.BOTTOM);

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            // 获取显示器宽高进行比较, 选择小的作为宽度
            lp.width = display.getWidth() > display.getHeight() ? display.getHeight() : display.getWidth();
            // pad和mobile使用不同的高度
            if (UIUtils.isTablet(getContext())) {
                lp.height = UIUtils.dip2px(500);
            } else {
                lp.height = UIUtils.dip2px(300);
            }

            mWindow.setAttributes(lp);
            cloudVideoListDialog.setCancelable(true);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onCloudVideoListItemListener(String s) {
        // Plays a tapped cloud clip by name in the selected window, stopping the current clip
        // first, and then closes the sheet.
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (playbackWindow == null) {
            return;
        }
        playbackWindow.stopCloudVideo();
        playbackWindow.openCloudVideo(s);
        cloudVideoListDialog.dismiss();
    }


    public void playNextOneVideo(final String fileName) {
        // Asks the presenter to continue after fileName, using the cloud list and the selected
        // window.
        mPlaybackFragmentPre.playNextOneVideo(getActivity(), playback_cloud_date_rv, mGridViewPager, mSelecteWindowID, fileName);
    }

    // GONE: 只保留云播放所需的按钮; 其他值: 恢复本地播放的完整工具栏
    private void changeCloudOrLocalUI(int visable) {
        // Moves the toolbar buttons' parent containers between the scrolling toolbar and the short
        // horizontal bar. GONE empties the scrolling toolbar and puts the device menu, date, audio
        // and full-screen containers in the short bar. Any other value puts all twelve back in a
        // fixed order. The remaining containers in both toolbars then take the given visibility.
        LinearLayout playback_device_menu_list = (LinearLayout) this.playback_device_menu_list.getParent();
        LinearLayout playback_screen = (LinearLayout) this.playback_screen.getParent();
        LinearLayout playback_stream = (LinearLayout) this.playback_stream.getParent();
        LinearLayout playback_date = (LinearLayout) this.playback_date.getParent();
        LinearLayout playback_seelecte_time = (LinearLayout) this.playback_seelecte_time.getParent();
        LinearLayout playback_synchronize = (LinearLayout) this.playback_synchronize.getParent();
        LinearLayout playback_speed = (LinearLayout) this.playback_speed.getParent();
        LinearLayout playback_panorama_mode = (LinearLayout) this.playback_panorama_mode.getParent();
        LinearLayout playback_fish = (LinearLayout) this.playback_fish.getParent();
        LinearLayout playback_audio_open = (LinearLayout) this.playback_audio_open.getParent();
        LinearLayout playback_frame_play = (LinearLayout) this.playback_frame_play.getParent();
        LinearLayout playback_fullscreen = (LinearLayout) this.playback_fullscreen.getParent();
        // 全屏下的
        LinearLayout playback_full_screen = (LinearLayout) this.playback_full_screen.getParent();
        LinearLayout playback_full_stream = (LinearLayout) this.playback_full_stream.getParent();
        LinearLayout playback_full_date = (LinearLayout) this.playback_full_time.getParent();
        LinearLayout playback_full_synchronize = (LinearLayout) this.playback_full_synchronize.getParent();
        LinearLayout playback_full_speed = (LinearLayout) this.playback_full_speed.getParent();
        LinearLayout playback_full_panorama_mode = (LinearLayout) this.playback_full_panorama_mode.getParent();
        LinearLayout playback_full_fish = (LinearLayout) this.playback_full_fish.getParent();
        LinearLayout playback_full_frame_play = (LinearLayout) this.playback_full_frame_play.getParent();

        if (visable == View.GONE) {
            // 清空界面
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).removeAllViews();
            playback_Vertical_screen_bottom.setVisibility(View.GONE);
            playback_horizontal_screen_bottom.setVisibility(View.VISIBLE);
            playback_horizontal_screen_bottom.addView(playback_device_menu_list);
            playback_horizontal_screen_bottom.addView(playback_date);
            playback_horizontal_screen_bottom.addView(playback_audio_open);
            playback_horizontal_screen_bottom.addView(playback_fullscreen);
        } else {
            playback_Vertical_screen_bottom.setVisibility(View.VISIBLE);
            playback_horizontal_screen_bottom.setVisibility(View.GONE);
            playback_horizontal_screen_bottom.removeAllViews();
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_device_menu_list);
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_screen);
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_stream);
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_date);
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_seelecte_time);
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_synchronize);
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_speed);
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_panorama_mode);
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_fish);
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_audio_open);
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_frame_play);
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_fullscreen);
        }


        playback_screen.setVisibility(visable);
        playback_stream.setVisibility(visable);
        playback_seelecte_time.setVisibility(visable);
        playback_synchronize.setVisibility(visable);
        playback_speed.setVisibility(visable);
        playback_panorama_mode.setVisibility(visable);
        playback_fish.setVisibility(visable);
        playback_frame_play.setVisibility(visable);

        playback_full_screen.setVisibility(visable);
        playback_full_stream.setVisibility(visable);
        playback_full_date.setVisibility(visable);
        playback_full_synchronize.setVisibility(visable);
        playback_full_speed.setVisibility(visable);
        playback_full_panorama_mode.setVisibility(visable);
        playback_full_fish.setVisibility(visable);
        playback_full_frame_play.setVisibility(visable);
    }

    /**
     * @param playbackWindow
     * @param isPlay:      true        主动播放状态
     *                     false       选择日期
     */
    private void getCloudVideoList(final VideoPlaybackWindow playbackWindow, final boolean isPlay) {
        // 清空数据容器
        this.recordDateList = null;

        // Loads the cloud clip list for mClickData on the pool and shows it in the sheet. An empty
        // response becomes an empty list with an adapter, while unparsable JSON leaves no adapter.
        // When there are clips, the scale is refilled and, if isPlay is true, the first clip
        // starts.
        this.m_WaitDialog.show();
        this.record_playback_select.dismiss();

        // mClickData decides the day; it starts as the fragment's creation time and is later set
        // by the calendar.
        final String message = this.sdf.format(this.mClickData);
        this.createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                String recordList = playbackWindow.getCloudDayRecordeList(message);
                final RecordData recordData;
                final CloudVideoRecyclerViewAdapter recyclerViewAdapter;
                if (recordList.length() > 0) {
                    recordData = gson.fromJson(recordList, RecordData.class);

                    if (recordData != null) {
                        recyclerViewAdapter = new CloudVideoRecyclerViewAdapter(getContext(), recordData);
                        recyclerViewAdapter.setCloudVideoListItemListener(PlaybackFragment.this);
                    } else {
                        recyclerViewAdapter = null;
                    }
                } else {
                    recordData = new RecordData();
                    recordData.setData(new ArrayList<RecordData.Data>());

                    recyclerViewAdapter = new CloudVideoRecyclerViewAdapter(getContext(), recordData);
                    recyclerViewAdapter.setCloudVideoListItemListener(PlaybackFragment.this);
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // recordData is null only when the JSON did not parse; both an empty and
                        // an unparsed response show the no-record text.
                        if (recordData == null || recordData.getData().size() <= 0) {
                            playback_cloud_date_tv_null.setVisibility(View.VISIBLE);
                            playback_cloud_date_rv.setVisibility(View.GONE);

                        } else {
                            mRecordTimeList.clear();
                            playback_ScalePanel.clearList();
                            full_playback_ScalePanel.clearList();
                            mPlaybackFragmentPre.setTimeStruct(mRecordTimeList, recordData.getData(), 1);
                            playback_ScalePanel.setRecordTime(mRecordTimeList);
                            full_playback_ScalePanel.setRecordTime(mRecordTimeList);

                            playback_cloud_date_tv_null.setVisibility(View.GONE);
                            playback_cloud_date_rv.setVisibility(View.VISIBLE);

                            if (isPlay) {
                                // 主动播放
                                playbackWindow.stopCloudVideo();
                                // Autoplay stops the current cloud video and then opens the first
                                // clip by file name.
                                playbackWindow.openCloudVideo(recordData.getData().get(0).getFile_name());
                            }
                        }
                        // recyclerViewAdapter is null when the JSON parses to null, so it is only
                        // notified when present.
                        if (recyclerViewAdapter != null) {
                            recyclerViewAdapter.notifyDataSetChanged();
                        }
                        playback_cloud_date_tv.setText(message);
                        // A null adapter empties the list view.
                        playback_cloud_date_rv.setAdapter(recyclerViewAdapter);
                        cloudVideoListDialog.show();
                        m_WaitDialog.canncel();
                    }
                });

            }
        });


    }


    /**
     * Builds the download sheet once, then on every call presets the range to the 30 minutes
     * ending at the current scale time. Example: 14:00:00 gives 13:30:00 to 14:00:00.
     */
    private void initDownVideoDialog() {
        if (downVideoDialog == null) {
            downVideoDialog = new Dialog(getActivity(), R.style.style_dialog);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.download_video_layout, null);
            downVideoDialog.setContentView(view);
            ImageView download_colse = (ImageView) view.findViewById(R.id.download_colse);
            TextView download_title = (TextView) view.findViewById(R.id.download_title);
            TextView download_stream_title = (TextView) view.findViewById(R.id.download_stream_title);
            TextView download_start_time_title = (TextView) view.findViewById(R.id.download_start_time_title);
            TextView download_end_time_title = (TextView) view.findViewById(R.id.download_end_time_title);
            Button download_statrtBt = (Button) view.findViewById(R.id.download_statrt_bt);
            TextView download_stream_HD_tv = (TextView) view.findViewById(R.id.download_stream_HD_tv);
            TextView download_stream_Fluency_tv = (TextView) view.findViewById(R.id.download_stream_Fluency_tv);
            TextView download_check = (TextView) view.findViewById(R.id.download_check);
            RelativeLayout download_stream_layout = (RelativeLayout) view.findViewById(R.id.download_stream_layout);
            RelativeLayout download_start_time_layout = (RelativeLayout) view.findViewById(R.id.download_start_time_layout);
            RelativeLayout download_end_time_layout = (RelativeLayout) view.findViewById(R.id.download_end_time_layout);
            download_stream_fluency_iv = (ImageView) view.findViewById(R.id.download_stream_Fluency_iv);
            download_stream_hd_iv = (ImageView) view.findViewById(R.id.download_stream_HD_iv);
            download_stream_type_layout = (LinearLayout) view.findViewById(R.id.download_stream_type_layout);
            download_stream_type = (TextView) view.findViewById(R.id.download_stream_type);
            download_start_time_value = (TextView) view.findViewById(R.id.download_start_time_value);
            download_end_time_value = (TextView) view.findViewById(R.id.download_end_time_value);
            download_title.setText(UIUtils.getString(R.string.TK_VideoDownload));
            download_stream_title.setText(UIUtils.getString(R.string.TK_Stream));
            download_stream_type.setText(UIUtils.getString(R.string.TK_Fluency));
            download_start_time_title.setText(UIUtils.getString(R.string.TK_StartTime));
            download_end_time_title.setText(UIUtils.getString(R.string.TK_EndTime));
            download_statrtBt.setText(UIUtils.getString(R.string.TK_StarDownload));
            download_check.setText(UIUtils.getString(R.string.TK_CheckDownloadProgress));
            download_stream_HD_tv.setText(UIUtils.getString(R.string.TK_HighDefinition));
            download_stream_Fluency_tv.setText(UIUtils.getString(R.string.TK_Fluency));
            download_check.setOnClickListener(this);
            download_colse.setOnClickListener(this);
            download_statrtBt.setOnClickListener(this);
            download_stream_layout.setOnClickListener(this);
            download_start_time_layout.setOnClickListener(this);
            download_end_time_layout.setOnClickListener(this);
            download_stream_fluency_iv.setOnClickListener(this);
            download_stream_hd_iv.setOnClickListener(this);

            /**
             *获取Window对象
             */
            Window dialogWindow = downVideoDialog.getWindow();
            /**
             * 获取对话框当前的参数值
             */
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager wm = getActivity().getWindowManager();
            Display display = wm.getDefaultDisplay();
            // The width is the shorter screen side. For tablets, the minus 100 applies only in the
            // portrait branch: a portrait width of 1200 gives a height of 1100, while a landscape
            // height of 1200 stays 1200.
            layoutParams.width = (display.getWidth() > display.getHeight()) ? display.getHeight() : display.getWidth();

            if (UIUtils.isTablet(getContext())) {
                layoutParams.height = (display.getWidth() > display.getHeight()) ? display.getHeight() : display.getWidth() - 100;
            } else {
                layoutParams.height = (display.getWidth() > display.getHeight()) ? display.getHeight() : display.getWidth();
            }
            dialogWindow.setAttributes(layoutParams);
            downVideoDialog.setCancelable(false);
        }
        long end = mNormalCalendar.getTime().getTime();
        long start = end - 1000 * 60 * 30;
        Date startDate = new Date(start);
        download_start_time_value.setText(simpleDateFormat.format(startDate));
        download_end_time_value.setText(simpleDateFormat.format(mNormalCalendar.getTime()));

    }


    @Override
    public void onStartSeekTime() {


    }

    /**
     * 改变码流视图状态
     */
    private void changeStreamType(boolean isfull) {
        // Sets both stream icons from the selected window's quality: selected icons when the menu
        // is open (isfull true) and plain icons otherwise. Only a window with status 13 updates
        // them, and qualities other than 1 or 2 leave them as they are.
        VideoPlaybackWindow playbackChannel = ((VideoPlaybackWindow)
                mGridViewPager.getChildAt(mSelecteWindowID));
        if (playbackChannel == null) return;
        int videoStatus = playbackChannel.getVideoStatus();
        // only update the icons while the window is playing
        if (videoStatus != 13) {
            return;
        }

        int videoQuality = playbackChannel.getVideoQuality();
        if (isfull) {
            if (videoQuality == 2) {
                playback_stream.setImageResource(R.mipmap.toolbar_stream2_selected);
                playback_full_stream.setImageResource(R.mipmap.toolbar_stream2_selected);

            } else if (videoQuality == 1) {
                playback_stream.setImageResource(R.mipmap.toolbar_stream1_selected);
                playback_full_stream.setImageResource(R.mipmap.toolbar_stream1_selected);
            }

        } else {
            if (videoQuality == 2) {
                playback_stream.setImageResource(R.mipmap.toolbar_stream2);
                playback_full_stream.setImageResource(R.mipmap.full_toolbar_stream2);
            } else if (videoQuality == 1) {
                playback_stream.setImageResource(R.mipmap.toolbar_stream1);
                playback_full_stream.setImageResource(R.mipmap.full_toolbar_stream1);
            }
        }

    }

}
