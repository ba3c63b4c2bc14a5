/*
 * Runs the live-view screen for one or more devices. It parses a JSON device list from the
 * launching intent, puts every device's channels into a paged grid of PandaVideoWindow views, and
 * hands video opening, stopping, quality changes, touch handling and event forwarding to
 * PandaDeviceActivityPre. Video windows are built on the first window-focus change, reopened in
 * onResume only after onPause stopped them, and closed in onDestroy, where the native
 * closeAllDevice runs on a pool thread. Two indexes track the grid: selecteWindow follows page
 * selection and drives menu and alarm-output actions, while currentWindow follows item clicks and
 * two-page selection and drives stream-quality requests. A top popup shows incoming alarms, and
 * bottom dialogs offer device menu actions and alarm-output switching, where the menu actions end
 * the screen with a result code.
 */
package com.milero.cftvpro.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.reflect.TypeToken;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.ActivityManager.PandaDeviceActivityManager;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.EventInfo;
import com.milero.cftvpro.factory.PandaDeviceFragmentFactory;
import com.milero.cftvpro.fragment.OverTemCaptureFragment;
import com.milero.cftvpro.fragment.TemRecordFragment;
import com.milero.cftvpro.mvp.presenter.PandaDeviceActivityPre;
import com.milero.cftvpro.mvp.view.PandaDeviceActivityInterface;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.utils.Util;
import com.milero.cftvpro.view.MarqueeMustView;
import com.milero.cftvpro.view.NoScrollViewPager;
import com.milero.cftvpro.view.PandaGridViewPager;
import com.milero.cftvpro.view.PandaVideoWindow;
import com.milero.cftvpro.view.WaitDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备播放界面
 */
public class PandaDeviceActivity extends AppCompatActivity implements View.OnClickListener, PandaDeviceActivityInterface,
        PagerSlidingTabStrip.OnTitleClickListener, PandaGridViewPager.OnPageChangeListener,
        View.OnTouchListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener,
        PandaVideoWindow.PandaVideoPlayListener {

    @BindView(R.id.panda_pagerSliding)
    PagerSlidingTabStrip panda_pagerSliding;

    @BindView(R.id.panda_viewPager)
    NoScrollViewPager panda_viewPager;
    @BindView(R.id.panda_point)
    LinearLayout panda_point;
    @BindView(R.id.panda_device_rl)
    RelativeLayout panda_device_rl;
    @BindView(R.id.panda_device_title_layout)
    RelativeLayout panda_device_title_layout;
    @BindView(R.id.panda_device_back)
    ImageView panda_device_back;
 @BindView(R.id.panda_device_menu_list)
    ImageView panda_device_menu_list;
    @BindView(R.id.panda_device_name)
    TextView panda_device_name;
    @BindView(R.id.panda_device_stream)
    ImageView panda_device_stream;
    @BindView(R.id.panda_device_alarm)
    ImageView panda_device_alarm;
    @BindView(R.id.panda_device_pause_statrt_refresh)
    ImageView panda_device_pause_statrt_refresh;

    /**
     * Stream quality group; changeQualityState indexes its children by quality minus one, so child
     * order must match quality codes 1 to 3.
     */
    @BindView(R.id.panda_device_stream_rg)
    RadioGroup panda_device_stream_rg;

    @BindView(R.id.panda_device_stream_rb_1)
    RadioButton panda_device_stream_rb_1;

    @BindView(R.id.panda_device_stream_rb_2)
    RadioButton panda_device_stream_rb_2;

    /**
     * Paged grid holding the PandaVideoWindow cells that the handlers in this class read back
     * through getChildAt.
     */
    @BindView(R.id.panda_scroll_view)
    PandaGridViewPager panda_scroll_view;

    @BindView(R.id.panda_device_stream_rb_3)
    RadioButton panda_device_stream_rb_3;

    /**
     * Holds the alarm-output buttons; updateAlarmIOUI casts its first four children to
     * RadioButton, so the layout must keep exactly those buttons in order.
     */
    @BindView(R.id.panda_device_alarm_tabs_container)
    RadioGroup panda_device_alarm_tabs_container;
    @BindView(R.id.panda_device_stream_tv)
    MarqueeMustView panda_device_stream_tv;
    @BindView(R.id.panda_device_alarm_tv)
    MarqueeMustView panda_device_alarm_tv;
    @BindView(R.id.panda_device_menu_list_tv)
    MarqueeMustView panda_device_menu_list_tv;
    
    @BindView(R.id.panda_device_alarm_one)
    RadioButton panda_device_alarm_one;
    @BindView(R.id.panda_device_alarm_tow)
    RadioButton panda_device_alarm_tow;
    @BindView(R.id.panda_device_alarm_three)
    RadioButton panda_device_alarm_three;
    @BindView(R.id.panda_device_alarm_four)
    RadioButton panda_device_alarm_four;

    /**
     * Tab titles from R.array.panda_titles; their count is also the page count of the fragment
     * pager adapter.
     */
    private String[] mTitles;

    private PopupWindow mPopupWindow;//报警弹窗
    /**
     * Inflated once in initView and reused as the content of mPopupWindow each time an alarm is
     * shown.
     */
    private View objPopupView;
    private TextView device_alarm_info;
    private TextView alarm_type;
    private ImageView alarm_cansle;

    /**
     * Holds every channel of every device in list order, so a grid position equals the flattened
     * channel index that getDeviceAt maps back to its device.
     */
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private int mPosition=0;//标题栏位置

    /**
     * Created lazily by initWaitDialog; shown while an alarm-output request runs and cancelled on
     * failure or by ioAlarm.
     */
    private WaitDialog m_WaitDialog;
    private PandaDeviceActivityPre pandaDeviceActivityPre;
    private Toast toast;

    /**
     * Parsed from the intent extra in initData; Gson yields null when the extra is missing, so
     * readers check for null.
     */
    private List<DeviceInfo> deviceInfoList = null;
    /**
     * Index of the grid child chosen by page selection; menu actions, alarm output and the video
     * reopened in onResume act on this window.
     */
    private int selecteWindow = 0;
    /**
     * Index of the window whose stream quality is shown and changed; set by item clicks and, in
     * the two-page layout, by page selection.
     */
    private int currentWindow = 0;

    /**
     * Guards the one-time video window setup in onWindowFocusChanged; reset in onDestroy.
     */
    private boolean isWindowFocusChanged = false;

    private boolean isPause = false;//页面是否已暂停
    private boolean isPauseRefresh = false;//暂停画面
    /**
     * Directory passed to the native setSnapPath for channel snapshot icons.
     */
    private String  deviceChannaleIconPath = Util.rootPath+"/ChannelIcon/";

    /**
     * Only one of these two panels is open at a time; onClick clears the other flag whenever one
     * is toggled.
     */
    private boolean isShowStreamLayout = false;
    private boolean isShowAlarmLayout = false;

    /**
     * True when the alarm popup may be shown; false while it is on screen, until the timer ends or
     * the user closes it.
     */
    private boolean isShowPopuwindow = true;
    private String srtDeviceInfo;
    /**
     * Top safe inset of a display cutout, used as the popup's vertical offset; stays 0 below API
     * 28 or when there is no cutout.
     */
    private int displayCutoutLength =0;

    /**
     * Action values passed to controlAlarmOutPut by the alarm dialog's open and close handlers.
     */
    private static final int ALARM_OPEN = 1;
    private static final int ALARM_CLOSE = 0;
    /**
     * Alarm output number 1 to 4 chosen by the last tab click, read by the open and close
     * handlers.
     */
    private int mAlarmId = 1;
    private Dialog deviceMenuListDialog = null;

    private Button live_menu_faceDataBase,live_menu_faceSearch,live_menu_deiviceEdte,live_menu_configuration,live_menu_live,live_menu_playback;
    private TextView live_device_menu_list_name;

    private Dialog alarmDialog;
    private TextView alarm_out_open,alarm_out_close;
    /**
     * Pool that runs the native closeAllDevice call in onDestroy, away from the main thread.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();

    private MyFragmentStatePagerAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate and setContentView; tablets are left free
        // to rotate.
        if(!UIUtils.isTablet(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panda_device);
        ButterKnife.bind(this);
        // The check avoids registering twice, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        PandaDeviceActivityManager.getInstance().addPandaDeviceActivity(this);
        // The presenter must exist before initData, which calls its setPointNum.
        pandaDeviceActivityPre = new PandaDeviceActivityPre(this,this);
        initView();
        initViewListener();
        initData();
        // Only schedules the cutout measurement; the value arrives after the decor view is
        // attached.
        hasNotchInScreen();
    }

    private void initView(){
        panda_device_stream_rb_1.setText(UIUtils.getString(R.string.TK_HighDefinition));
        panda_device_stream_rb_2.setText(UIUtils.getString(R.string.TK_Fluency));
        panda_device_stream_rb_3.setText(UIUtils.getString(R.string.TK_Stream3));
        // The popup view is inflated here, before initViewListener attaches a click listener to
        // its close button.
        objPopupView= LayoutInflater.from(this).inflate(R.layout.alarm_popuwindow,null);
        alarm_cansle = objPopupView.findViewById(R.id.alarm_cansle);
        device_alarm_info = objPopupView.findViewById(R.id.device_alarm_info);
        alarm_type = objPopupView.findViewById(R.id.alarm_type);
        // Labels under the toolbar icons appear only when the ShowText preference is true, and it
        // reads as true when it was never saved.
        boolean isShowText =  MyApplication.getContext().getSharedPreferences("ShowText", MODE_PRIVATE).getBoolean("isShowText",true);
        if (isShowText){
            panda_device_menu_list_tv.setText(UIUtils.getString(R.string.TK_DeviceConfigure));
            panda_device_alarm_tv.setText(UIUtils.getString(R.string.TK_AlarmIO));
            panda_device_stream_tv.setText(UIUtils.getString(R.string.TK_BitstreamBtn));
            panda_device_menu_list_tv.setVisibility(View.VISIBLE);
            panda_device_alarm_tv.setVisibility(View.VISIBLE);
            panda_device_stream_tv.setVisibility(View.VISIBLE);
        }
    }

    //view点击事件监听
    private void initViewListener(){
        // Every tap goes to onClick, which branches on the view id; the pause/refresh button uses
        // a touch listener instead so the presenter receives the raw MotionEvent.
        panda_device_back.setOnClickListener(this);
        panda_device_stream.setOnClickListener(this);
        panda_scroll_view.setOnPageChangeListener(this);
        panda_device_pause_statrt_refresh.setOnTouchListener(this);
        panda_device_stream_rg.setOnCheckedChangeListener(this);
        panda_scroll_view.setOnItemClickListener(this);
        panda_device_name.setOnClickListener(this);
        panda_device_stream_rg.setOnClickListener(this);
        // alarm_cansle belongs to the popup view, so initView must have inflated it before this
        // line runs.
        alarm_cansle.setOnClickListener(this);
        panda_device_alarm.setOnClickListener(this);
        panda_device_alarm_one.setOnClickListener(this);
        panda_device_alarm_tow.setOnClickListener(this);
        panda_device_alarm_three.setOnClickListener(this);
        panda_device_alarm_four.setOnClickListener(this);
        panda_device_menu_list.setOnClickListener(this);


    }

    private void initData() {
        mTitles  =  UIUtils.getStrings(R.array.panda_titles);
        // The tab pager and its strip are wired before device parsing, whether or not any device
        // is present.
        adapter = new MyFragmentStatePagerAdapter(getSupportFragmentManager());
        panda_viewPager.setAdapter(adapter);
        panda_pagerSliding.setViewPager(panda_viewPager);
        panda_pagerSliding.setOnTitleClickListener(this);

        // Resource id 0 is never inflated because getView is overridden: each grid cell is a
        // PandaVideoWindow, created only when no recycled view is passed in.
        mAdapter = new ArrayAdapter<DeviceInfo.Channels>(this, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return convertView == null ? new PandaVideoWindow(PandaDeviceActivity.this) : convertView;
            }
        };
        srtDeviceInfo = getIntent().getStringExtra("deviceInfo");
        // Gson turns the JSON array into DeviceInfo objects; null devices and devices without
        // channels are skipped in the loop below.
        deviceInfoList = CommUtils.getInstant().getGson().fromJson(srtDeviceInfo, new TypeToken<List<DeviceInfo>>(){}.getType());
        // Channels are appended device by device. Example: device A with 2 channels and device B
        // with 3 give grid positions 0 and 1 for A and 2 to 4 for B.
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            for (int i = 0; i < deviceInfoList.size(); i++) {
                DeviceInfo deviceInfo = deviceInfoList.get(i);
                if (deviceInfo == null) {
                    continue;
                }
                List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                if (channels == null) {
                    continue;
                }
                for (int ii = 0; ii < channels.size(); ii++) {
                    mAdapter.add(channels.get(ii));
                }
            }
            // The grid adapter and the title are set only when the list has entries; the title
            // uses the first device's nickname.
            panda_scroll_view.setAdapter(mAdapter);
            panda_device_name.setText(deviceInfoList.get(0).getNickName());
        }
        // Page indicator dots are drawn even when no device was parsed, starting at page 0.
        pandaDeviceActivityPre.setPointNum(panda_point, this, panda_scroll_view.getPageCount(), 0, deviceInfoList);
    }

    @Override
    public void onTitleClick(int position) {

        if (mPosition == position)return;//选中状态的标题栏不做操作

        if (panda_pagerSliding != null){
            panda_pagerSliding.hideDrop();
        }
        // Tab 0 refreshes the cached TemRecordFragment and every other position refreshes the
        // cached OverTemCaptureFragment at index 1; both must already be present in
        // PandaDeviceFragmentFactory.mCacheFramgents.
        if (position==0){

            TemRecordFragment temRecordFragment = (TemRecordFragment) PandaDeviceFragmentFactory.mCacheFramgents.get(0);
            temRecordFragment.notifyDataSetChanged();
        }else {
            OverTemCaptureFragment overTemCaptureFragment = (OverTemCaptureFragment) PandaDeviceFragmentFactory.mCacheFramgents.get(1);
            overTemCaptureFragment.notifyDataSetChanged();
        }
        // Stored last so a repeated tap on the same tab is ignored by the check at the top.
        mPosition = position;
    }

    @Override
    public void onClick(View view) {
        // Fetched before the switch because several branches act on the window chosen by page
        // selection; it is null when no child exists at that index.
        PandaVideoWindow panda_video_window = (PandaVideoWindow) panda_scroll_view.getChildAt(selecteWindow);
        switch (view.getId()){
            case R.id.panda_device_back://返回页面
               finish();
                break;
            case R.id.alarm_cansle://隐藏告警界面
                isShowPopuwindow = true;
                mPopupWindow.dismiss();
                break;
            case R.id.panda_device_stream_rg://清晰度设置group
                break;
            case R.id.panda_device_stream://显示/隐藏清晰度设置界面
                // The stream and alarm panels exclude each other. Opening the stream panel hides
                // the alarm tabs and resets the alarm icon, and isShowAlarmLayout is cleared
                // afterwards in either case.
                isShowStreamLayout = !isShowStreamLayout;
                panda_device_alarm_tabs_container.setVisibility(View.GONE);
                if (isShowStreamLayout){
                    panda_device_stream.setImageResource(R.mipmap.toolbar_stream_selected);
                    panda_device_stream_rg.setVisibility(View.VISIBLE);
                    // Syncs the radio buttons with the stream count and quality of the window in
                    // currentWindow.
                    changeQualityState(currentWindow);
                    if (isShowAlarmLayout){
                        panda_device_alarm.setImageResource(R.mipmap.toolbar_io_2x);
                    }
                }else {
                    panda_device_stream.setImageResource(R.mipmap.toolbar_stream);
                    panda_device_stream_rg.setVisibility(View.GONE);
                }
                isShowAlarmLayout = false;
                break;
            case R.id.panda_device_alarm://	IO告警
                // Mirror of the stream branch: opening the alarm tabs hides the stream group, asks
                // the presenter for the output count (the answer comes back through
                // updateAlarmIOUI), and isShowStreamLayout is cleared afterwards.
                isShowAlarmLayout = !isShowAlarmLayout;
                panda_device_stream_rg.setVisibility(View.GONE);
                if ( isShowAlarmLayout){//弹出报警选项
                    panda_device_alarm.setImageResource(R.mipmap.toolbar_io_selected);
                    panda_device_alarm_tabs_container.setVisibility(View.VISIBLE);
                    pandaDeviceActivityPre.getAlarmOutNum(panda_scroll_view);
                    if (isShowStreamLayout){
                        panda_device_stream.setImageResource(R.mipmap.toolbar_stream);
                    }
                }else {//隐藏报警选项
                    panda_device_alarm.setImageResource(R.mipmap.toolbar_io_2x);
                    panda_device_stream_rg.setVisibility(View.GONE);
                    panda_device_alarm_tabs_container.setVisibility(View.GONE);
                }
                isShowStreamLayout = false;
                break;
            case R.id.panda_device_menu_list://设备菜单
                // The menu dialog is built on first use and then reused.
                if (deviceMenuListDialog == null){
                    initDeviceMenuListDialog();
                }
                if (panda_video_window != null&&panda_video_window.getDeviceInfo() != null){
                    live_device_menu_list_name.setText(panda_video_window.getDeviceInfo().getNickName());
                }

                // With a device behind the selected window, configuration is enabled and the face
                // buttons are hidden; without one, the buttons keep their earlier state.
                if (panda_video_window != null && panda_video_window.getDeviceInfo()!=null){
                    live_menu_configuration.setAlpha(1f);
                    live_menu_configuration.setClickable(true);
                    live_menu_faceDataBase.setVisibility(View.GONE);
                    live_menu_faceSearch.setVisibility(View.GONE);
                }

                deviceMenuListDialog.show();
                break;
            // The four tab buttons map to alarm outputs 1 to 4.
            case R.id.panda_device_alarm_one:
                showAlarmOutDialog(1);
                break;
            case R.id.panda_device_alarm_tow:
                showAlarmOutDialog(2);
                break;
            case R.id.panda_device_alarm_three:
                showAlarmOutDialog(3);
                break;
            case R.id.panda_device_alarm_four:
                showAlarmOutDialog(4);
                break;
            // Each menu action ends the screen through activityFinish with its own result code: 7
            // for edit, 8 for configuration, 5 for face database and 6 for face search.
            case R.id.live_menu_deiviceEdte:
                if (panda_video_window != null && panda_video_window.getDeviceInfo() != null) {
                    activityFinish(panda_video_window.getDeviceInfo().getID(), 7);
                }
                break;
            case R.id.live_menu_configuration:
                if (panda_video_window != null && panda_video_window.getDeviceInfo() != null) {
                    activityFinish(panda_video_window.getDeviceInfo().getID(), 8);
                }
                break;
            case R.id.live_menu_faceDataBase:
                if (panda_video_window != null && panda_video_window.getDeviceInfo() != null) {
                    activityFinish(panda_video_window.getDeviceInfo().getID(), 5);
                }
                break;
            case R.id.live_menu_faceSearch:
                if (panda_video_window != null && panda_video_window.getDeviceInfo() != null) {
                    activityFinish(panda_video_window.getDeviceInfo().getID(), 6);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int currentPage) {
        // In the two-page layout each page holds one window, so the page index is also the child
        // index: page 0 focuses child 0 and unfocuses child 1, and page 1 does the reverse.
        if(panda_scroll_view.getPageCount()==2){
            currentWindow = currentPage;
            PandaVideoWindow window = (PandaVideoWindow)panda_scroll_view.getChildAt(currentPage);
            window.focuseWindow(true);
            PandaVideoWindow window2 = (PandaVideoWindow)panda_scroll_view.getChildAt(1-currentPage);
            window2.focuseWindow(false);
            changeQualityState(currentPage);
        }
        // selecteWindow follows every page change; the presenter then opens video for that page
        // and redraws the dots.
        selecteWindow = currentPage;
        pandaDeviceActivityPre.openVideo(currentPage, panda_scroll_view);
        pandaDeviceActivityPre.setPointNum(panda_point,this, panda_scroll_view.getPageCount(),currentPage,deviceInfoList);

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onColCountChange(int pageCount) {
        // Switches between two grid layouts only when the callback reports a pageCount of 0 or
        // less: from one page to a single-window grid with two pages, or from two pages back to
        // two columns on one page.
        int currentPageCount = panda_scroll_view.getPageCount();
        int CurrentChildCount = panda_scroll_view.getChildCount();

        if (currentPageCount ==1 && pageCount <= 0){
            panda_scroll_view.setColCount(1);
            panda_scroll_view.setRowCount(1);
            panda_scroll_view.setPageCount(2);
            // Padding is removed so each full-page window fills its cell.
            for (int i=0;i<CurrentChildCount;i++){
                PandaVideoWindow panda_video_window = (PandaVideoWindow)panda_scroll_view.getChildAt(i);
                panda_video_window.setPadding(0,0,0,0);
            }

        }else if ( currentPageCount == 2 && pageCount <= 0){
            int childWidth = panda_scroll_view.getViewChildWidth();
            for (int i=0;i<CurrentChildCount;i++){
                PandaVideoWindow panda_video_window = (PandaVideoWindow)panda_scroll_view.getChildAt(i);
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE){
                    // In portrait, vertical padding of a sixth of the child width shortens each
                    // window; a 600-pixel-wide child gets 100 pixels above and below. In landscape
                    // the padding is left unchanged.
                    int padding = childWidth/6;
                    panda_video_window.setPadding(0,padding,0,padding);
                }
            }
            panda_scroll_view.setColCount(2);
            panda_scroll_view.setRowCount(1);
            panda_scroll_view.setPageCount(1);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (panda_pagerSliding != null){
            panda_pagerSliding.hideDrop();
        }
        // Tells CommUtils the app is in the foreground again.
        CommUtils.getInstant().setInbackGround(false);
        // Video is reopened only after onPause stopped it; the first resume skips this because the
        // windows are set up later, in onWindowFocusChanged.
        if(isPause){
            pandaDeviceActivityPre.openVideo(selecteWindow, panda_scroll_view);
            isPause = false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the grid's video and sets isPause so onResume knows to reopen the selected window.
        pandaDeviceActivityPre.stopVideo(panda_scroll_view);
        isPause = true;
        MyApplication.getContext().getSharedPreferences("AlarmNotif", Context.MODE_PRIVATE).getInt("AlarmPushFlag", 1);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once per activity instance, on the first focus change: the presenter builds the
        // video windows from the device list, the native snapshot path is set from the first
        // device and its first channel, and window 0 is focused with its quality shown.
        if(!isWindowFocusChanged){
            isWindowFocusChanged = true;
            pandaDeviceActivityPre.initVideoPlayWindow(panda_scroll_view, deviceInfoList,this);
            setSnapPath(deviceInfoList.get(0).getID(), ((DeviceInfo.Channels) deviceInfoList.get(0).getChannels().get(0)).getID(), deviceChannaleIconPath);
            changeQualityState(0);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The presenter decides the result from the event and the current width and height of
        // panda_device_rl; the return value tells Android whether the touch was consumed.
        int with = panda_device_rl.getWidth();
        int height = panda_device_rl.getHeight();
        return pandaDeviceActivityPre.viewOnTouch(v, event, with, height);
    }

    @Override
    public void setIsPauseRefresh() {

        // Flips isPauseRefresh and swaps the button icon to match; getIsPauseRefresh exposes the
        // flag to other classes.
        if (isPauseRefresh){
            panda_device_pause_statrt_refresh.setImageResource(R.mipmap.fresh_2x);
            isPauseRefresh = false;
        }else {
            panda_device_pause_statrt_refresh.setImageResource(R.mipmap.fresh_selected_2x);
            isPauseRefresh = true;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Quality requests go to the channel shown in window currentWindow and to the device that
        // owns it. Quality codes 1 to 3 match radio buttons rb_1 to rb_3.
        if(deviceInfoList == null){
            return;
        }
        // getDeviceAt finds the device whose channel range contains currentWindow; the channel id
        // comes from the same flattened position in mAdapter.
        DeviceInfo deviceInfo = getDeviceAt(currentWindow);
        if (deviceInfo == null){
            return;
        }
        // This also fires when changeQualityState checks a button in code, if the checked id
        // changes, so focusing a window can send a quality request.
        switch (checkedId){
            case R.id.panda_device_stream_rb_1:
                pandaDeviceActivityPre.setQuality(panda_scroll_view,deviceInfo.getID(),mAdapter.getItem(currentWindow).getID(),1);
                break;
            case R.id.panda_device_stream_rb_2:
                pandaDeviceActivityPre.setQuality(panda_scroll_view,deviceInfo.getID(),mAdapter.getItem(currentWindow).getID(),2);
                break;
            case R.id.panda_device_stream_rb_3:
                pandaDeviceActivityPre.setQuality(panda_scroll_view,deviceInfo.getID(),mAdapter.getItem(currentWindow).getID(),3);
                break;
        }
    }

    private DeviceInfo getDeviceAt(int position){
        // Walks devices in list order, subtracting each device's channel count until the position
        // falls inside one. Example: counts 2 and 3 with position 3 give 3-2=1, which is below 3,
        // so the second device is returned. Null devices and devices without channels are skipped,
        // as in initData; a position past every channel returns null.
        for (DeviceInfo deviceInfo : deviceInfoList) {
            if (deviceInfo == null || deviceInfo.getChannels() == null) {
                continue;
            }
            if (position < deviceInfo.getChannels().size()) {
                return deviceInfo;
            }
            position -= deviceInfo.getChannels().size();
        }
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tapped cell becomes the quality target and gets focus, but selecteWindow stays
        // unchanged.
        currentWindow = position;
        changeQualityState(position);
    }

    /**
     *  修改清晰度UI状态
     * @param position
     */
    private void changeQualityState(int position){

        // Focuses the window at position and unfocuses all others. For the focused window, its
        // stream count chooses the visible buttons: 1 shows only rb_1, 2 shows rb_1 and rb_2, 3
        // shows all three, and any other count leaves visibility as it was.
        for (int i=0;i<panda_scroll_view.getChildCount();i++){
            if(i==position){
                PandaVideoWindow videoWindow = (PandaVideoWindow) panda_scroll_view.getChildAt(i);
                videoWindow.focuseWindow(true);
                int quality =  videoWindow.getQuality();
                int streanum =  videoWindow.getStreamNumber();
                if(streanum == 2){
                    panda_device_stream_rb_1.setVisibility(View.VISIBLE);
                    panda_device_stream_rb_2.setVisibility(View.VISIBLE);
                    panda_device_stream_rb_3.setVisibility(View.GONE);
                }else if(streanum == 1){
                    panda_device_stream_rb_1.setVisibility(View.VISIBLE);
                    panda_device_stream_rb_2.setVisibility(View.GONE);
                    panda_device_stream_rb_3.setVisibility(View.GONE);
                }else if(streanum == 3){
                    panda_device_stream_rb_1.setVisibility(View.VISIBLE);
                    panda_device_stream_rb_2.setVisibility(View.VISIBLE);
                    panda_device_stream_rb_3.setVisibility(View.VISIBLE);
                }
                // The quality value is a 1-based index into the group's children, so quality 2
                // checks the second child.
                RadioButton radioButton = (RadioButton) panda_device_stream_rg.getChildAt(quality-1);
                radioButton.setChecked(true);


            }else{
                PandaVideoWindow window = (PandaVideoWindow)panda_scroll_view.getChildAt(i);
                window.focuseWindow(false);
            }
        }
    }

    /**
     * Implemented in native code; called from onWindowFocusChanged with the first device, its
     * first channel and deviceChannaleIconPath.
     */
    public native void setSnapPath(String deviceID, int chnID, String sback);

    /**
     * Native call made from onDestroy on the pool thread, after the presenter has closed the video
     * windows.
     */
    public native void closeAllDevice();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further EventInfo deliveries to this destroyed activity.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        isWindowFocusChanged = false;
        pandaDeviceActivityPre.closeAllVideo(panda_scroll_view);
        // closeAllDevice is queued on the pool instead of being run here, so onDestroy does not
        // wait for it.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                closeAllDevice();
            }
        });
        // Empties the device list after the video windows were closed.
        deviceInfoList.clear();
    }

    /**
     * 接收事件并转发给视频窗口
     * @param eventInfo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventInfo eventInfo){
        // Delivered on the main thread, so the presenter can touch the grid views while passing
        // the event to the video windows.
        pandaDeviceActivityPre.eventToPandaVideoWindow(panda_scroll_view, eventInfo);
    }
    public boolean getIsPauseRefresh(){

        return isPauseRefresh;
    }
    public int getTitelPosition(){
        return mPosition;
    }
    public String getDeviceId_2(){
        // Returns the first device's id, or an empty string when the list is null or empty or when
        // reading the id throws.
        String deviceId = "";
        try {
            if(deviceInfoList == null || deviceInfoList.size() == 0){//判空处理 空引起崩溃
                return "";
            }
            deviceId = deviceInfoList.get(0).getID();
        }catch (Exception e){

        }
        return deviceId;
    }

    /**
     * 检测是否存在刘海屏
     */
    private void hasNotchInScreen() {
        // android  刘海屏使用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Insets are read in a posted runnable because getRootWindowInsets returns values only
            // once the view is attached; getDisplayCutout exists from API 28, hence the version
            // check.
            final View decorView = getWindow().getDecorView();
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    WindowInsets insets = decorView.getRootWindowInsets();
                    DisplayCutout displayCutout = insets.getDisplayCutout();
                    if (displayCutout != null) {
                        displayCutoutLength = displayCutout.getSafeInsetTop();
                    }
                }
            });
        }
    }

    /**
     * Supplies the tab pages: fragments come from PandaDeviceFragmentFactory by position, and the
     * titles and page count come from mTitles.
     */
    public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {


        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // 根据position创建对应的fragment
        @Override
        public Fragment getItem(int position) {

            return PandaDeviceFragmentFactory.createFragment(position);
        }

        @Override
        public int getCount() {
            // Zero pages while the titles are not loaded.
            return mTitles != null ? mTitles.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

    }


    /**
     * 告警自动弹窗
     *
     * @param deviceName 设备名称
     * @param alarmType 告警类型
     * @param channel 报警通道
     */
    public void showPAopuwindow(String deviceName,String alarmType ,String channel){

        // Posted to the UI thread so callers on other threads can trigger the popup.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The popup is created once. Its width is the shorter screen side minus 100
                // pixels, so a 1080 by 2340 display gives 980 in either orientation; its height is
                // 60 dp.
                if (mPopupWindow == null){
                    Display display = getWindowManager().getDefaultDisplay();
                    int ALARM_WINDOW_W = display.getWidth()>display.getHeight()?display.getHeight():display.getWidth();
                    mPopupWindow = new PopupWindow(objPopupView, ALARM_WINDOW_W-100,
                            UIUtils.dip2px(60), true);//宽高
                    mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.setOutsideTouchable(true);
                    mPopupWindow.setClippingEnabled(false);
                    ColorDrawable dw = new ColorDrawable(0xDDFFFFFF);
                    mPopupWindow.setBackgroundDrawable(dw);
                    mPopupWindow.update();

                }
                // While a popup is up, isShowPopuwindow is false and new alarms are dropped rather
                // than queued.
                if (isShowPopuwindow){
                    alarm_type.setText(alarmType);
                    // An empty channel string shows only the device name; otherwise the channel is
                    // appended in parentheses.
                    if (channel.length()>0){
                        device_alarm_info.setText(deviceName+" ("+UIUtils.getString(R.string.TK_Channel)+":"+channel+")");
                    }else {
                        device_alarm_info.setText(deviceName);
                    }
                    try {
                        // If showing the popup throws, the timer is not started and
                        // isShowPopuwindow stays true for the next alarm.
                        mPopupWindow.showAtLocation(panda_device_title_layout,Gravity.TOP,0,displayCutoutLength);
                        timer.start();
                        isShowPopuwindow = false;
                    }catch (Exception e){

                    }
                }
            }
        });
    }
    //弹窗计时器
    CountDownTimer timer = new CountDownTimer(2000, 10) {

        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            // After 2000 ms the popup is dismissed and the gate reopened, whether or not the user
            // closed it earlier.
            mPopupWindow.dismiss();
            isShowPopuwindow = true;
        }
    };

    @Override
    public void updateAlarmIOUI(int deviceAlarmNum) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A count of 1 to 4 enables that many output buttons from the left and greys out
                // the rest with disabled icons; for example 2 leaves outputs 1 and 2 clickable and
                // disables 3 and 4. A count above 4 matches no case, so the buttons keep their
                // earlier state, though the tabs are still shown.
                if (deviceAlarmNum>0){//大于0改变报警选项状态
                    for (int i=0;i<4;i++){
                       RadioButton radioButton = (RadioButton) panda_device_alarm_tabs_container.getChildAt(i);
                        switch (deviceAlarmNum){//设置报警选项按钮是否禁用
                            case 4:
                                if (i==0){
                                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.tb_alarm_one_selector),null,null);
                                    // Each button's label is the output text followed by its
                                    // number, whether the button is enabled or not.
                                    radioButton.setText(UIUtils.getString(R.string.TK_Output)+1);
                                    radioButton.setClickable(true);
                                }else if (i==1){
                                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.tb_alarm_tow_selector),null,null);
                                    radioButton.setText(UIUtils.getString(R.string.TK_Output)+2);
                                    radioButton.setClickable(true);
                                }else if (i==2){
                                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.tb_alarm_three_selector),null,null);
                                    radioButton.setText(UIUtils.getString(R.string.TK_Output)+3);
                                    radioButton.setClickable(true);
                                }else if (i==3){
                                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.tb_alarm_four_selector),null,null);
                                    radioButton.setText(UIUtils.getString(R.string.TK_Output)+4);
                                    radioButton.setClickable(true);
                                }
                                break;
                            case 3:
                                if (i==0){
                                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.tb_alarm_one_selector),null,null);
                                    radioButton.setText(UIUtils.getString(R.string.TK_Output)+1);
                                    radioButton.setClickable(true);
                                }else if (i==1){
                                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.tb_alarm_tow_selector),null,null);
                                    radioButton.setText(UIUtils.getString(R.string.TK_Output)+2);
                                    radioButton.setClickable(true);
                                }else if (i==2){
                                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.tb_alarm_three_selector),null,null);
                                    radioButton.setText(UIUtils.getString(R.string.TK_Output)+3);
                                    radioButton.setClickable(true);
                                }else if (i==3){
                                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.four_disabled),null,null);
                                    radioButton.setText(UIUtils.getString(R.string.TK_Output)+4);
                                    radioButton.setClickable(false);
                                }
                                break;
                            case 2:
                                if (i==0){
                                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.tb_alarm_one_selector),null,null);
                                    radioButton.setText(UIUtils.getString(R.string.TK_Output)+1);
                                    radioButton.setClickable(true);
                                }else if (i==1){
                                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.tb_alarm_tow_selector),null,null);
                                    radioButton.setText(UIUtils.getString(R.string.TK_Output)+2);
                                    radioButton.setClickable(true);
                                }else if (i==2){
                                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.three_disabled),null,null);
                                    radioButton.setText(UIUtils.getString(R.string.TK_Output)+3);
                                    radioButton.setClickable(false);
                                }else if (i==3){
                                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.four_disabled),null,null);
                                    radioButton.setText(UIUtils.getString(R.string.TK_Output)+4);
                                    radioButton.setClickable(false);
                                }
                                break;
                            case 1:
                                if (i==0){
                                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.tb_alarm_one_selector),null,null);
                                    radioButton.setText(UIUtils.getString(R.string.TK_Output)+1);
                                    radioButton.setClickable(true);
                                }else if (i==1){
                                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.tow_disabled),null,null);
                                    radioButton.setText(UIUtils.getString(R.string.TK_Output)+2);
                                    radioButton.setClickable(false);
                                }else if (i==2){
                                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.three_disabled),null,null);
                                    radioButton.setText(UIUtils.getString(R.string.TK_Output)+3);
                                    radioButton.setClickable(false);
                                }else if (i==3){
                                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.four_disabled),null,null);
                                    radioButton.setText(UIUtils.getString(R.string.TK_Output)+4);
                                    radioButton.setClickable(false);
                                }
                                break;
                        }

                    }
                    // A positive count also opens the alarm tabs and marks the toolbar icon as
                    // selected.
                    panda_device_alarm.setImageDrawable(getDrawable(R.mipmap.toolbar_io_selected));
                    panda_device_alarm_tabs_container.setVisibility(View.VISIBLE);
                }else {//小于1隐藏报警布局
                    // A count of zero or less hides the tabs and resets the icon.
                    panda_device_alarm_tabs_container.setVisibility(View.GONE);
                    panda_device_alarm.setImageDrawable(getDrawable(R.mipmap.toolbar_io_2x));
                }

            }
        });
    }

    /**
     * 初始化报警布局弹窗
     */
    private void initAlarmDailog(){
        // Reached only from showAlarmOutDialog while alarmDialog is null, so the view and the
        // listeners are built once.
        if (alarmDialog == null){
            alarmDialog = new Dialog(PandaDeviceActivity.this,R.style.AlarmOutDailogStyle);
        }
        View dialogView = LayoutInflater.from(PandaDeviceActivity.this).inflate(R.layout.dialog_layout,null);
        alarm_out_open = dialogView.findViewById(R.id.alarm_open);
        alarm_out_open.setText(UIUtils.getString(R.string.TK_Open));
        alarm_out_close = dialogView.findViewById(R.id.alarm_close);
        alarm_out_close.setText(UIUtils.getString(R.string.TK_Close));

        //打开
        alarm_out_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open and close follow the same steps: show the wait dialog, then send the
                // request only when the selected window reports video status 13. A return of -1
                // shows a failure toast and cancels the wait dialog at once; after any other
                // return the wait dialog stays up until ioAlarm reports the result. The choice
                // dialog closes in every case.
                initWaitDialog();
                // Records the direction so ioAlarm can choose its message.
                isOpenAlarm = true;
                m_WaitDialog.show();
                final PandaVideoWindow videoWindow = (PandaVideoWindow)panda_scroll_view.getChildAt(selecteWindow);
                if(videoWindow != null && videoWindow.getVideoStatus() == 13){
                    // mAlarmId was set by showAlarmOutDialog before this dialog opened.
                    int r = videoWindow.controlAlarmOutPut(mAlarmId, ALARM_OPEN);
                    if(r ==-1){

                        showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
                        m_WaitDialog.canncel();
                    }
                }
                alarmDialog.dismiss();
            }
        });
        //关闭
        alarm_out_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initWaitDialog();
                // Same as the open handler, with ALARM_CLOSE and the close failure text.
                isOpenAlarm = false;
                m_WaitDialog.show();
                final PandaVideoWindow videoWindow = (PandaVideoWindow)panda_scroll_view.getChildAt(selecteWindow);
                if(videoWindow != null && videoWindow.getVideoStatus() == 13){
                    int r = videoWindow.controlAlarmOutPut(mAlarmId, ALARM_CLOSE);
                    if(r ==-1){
                        showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
                        m_WaitDialog.canncel();
                    }
                }
                alarmDialog.dismiss();
            }
        });
        alarmDialog.setContentView(dialogView);
        Window window = alarmDialog.getWindow();
        // The dialog sits at the bottom, raised by 20 pixels through lp.y.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 20;
        window.setAttributes(lp);
    }

    /**
     * 显示提示
     *
     * @param strInfo
     */
    private void showToast(String strInfo)
    {
        // One Toast is reused so a new message replaces the text instead of stacking toasts.
        if(toast != null)
        {
            toast.setText(strInfo);
        }else
        {
            toast = Toast.makeText(this, strInfo, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
    /**
     * 初始化等待对话框
     */
    private void initWaitDialog()
    {
        // Creates the wait dialog once; later calls keep the same instance.
        if (m_WaitDialog == null)
        {
            m_WaitDialog = new WaitDialog(this, R.string.TK_Operating);
        }
    }

    /**
     * Direction of the last alarm-output request, set by the open and close handlers.
     */
    private boolean isOpenAlarm;
    /**
     * 弹出告警布局
     *
     * @param id 告警输出编号
     */
    public void showAlarmOutDialog(int id){
        // The output number is stored before showing, so the dialog's handlers act on the tab just
        // pressed.
        mAlarmId = id;
        if (alarmDialog == null){
            initAlarmDailog();
        }
        alarmDialog.show();
    }

    @Override
    public void ioAlarm(int resultState) {
        // Codes 113 and 114 show the open and close failure texts; 115 and 116 show the Open or
        // Close text chosen by isOpenAlarm; other codes show nothing. Every code cancels the wait
        // dialog, which the open or close handler created before sending.
        if (resultState == 113){
            showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
        }else if (resultState == 114){
            showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
        }else if (resultState == 115 || resultState == 116){
            if (isOpenAlarm){
                showToast(UIUtils.getString(R.string.TK_Open));
            }else {
                showToast(UIUtils.getString(R.string.TK_Close));
            }

        }
        m_WaitDialog.canncel();
    }

    private View deviceMenuListView;
    /**
     * 初始化设备菜单
     */
    private void initDeviceMenuListDialog(){
        // Builds the bottom menu dialog once and sets each button's label from string resources.
        if (deviceMenuListDialog == null){
            deviceMenuListDialog = new Dialog(PandaDeviceActivity.this,R.style.fishDialogStyle);
            deviceMenuListView = LayoutInflater.from(this).inflate(R.layout.device_menu_list_layout,null);
            live_device_menu_list_name = deviceMenuListView.findViewById(R.id.live_device_menu_list_name);

            live_menu_faceDataBase = deviceMenuListView.findViewById(R.id.live_menu_faceDataBase);
            live_menu_faceDataBase.setText(UIUtils.getString(R.string.TK_FaceDatabase));
            live_menu_faceSearch = deviceMenuListView.findViewById(R.id.live_menu_faceSearch);
            live_menu_faceSearch.setText(UIUtils.getString(R.string.TK_FaceSearch));
            live_menu_deiviceEdte = deviceMenuListView.findViewById(R.id.live_menu_deiviceEdte);
            live_menu_deiviceEdte.setText(UIUtils.getString(R.string.TK_EditDevice));
            live_menu_configuration = deviceMenuListView.findViewById(R.id.live_menu_configuration);
            live_menu_configuration.setText(UIUtils.getString(R.string.TK_ConfigurationMaintenance));
            live_menu_live = deviceMenuListView.findViewById(R.id.live_menu_live);
            live_menu_live.setText(UIUtils.getString(R.string.TK_Live));
            live_menu_playback = deviceMenuListView.findViewById(R.id.live_menu_playback);
            live_menu_playback.setText(UIUtils.getString(R.string.TK_Playback));


            //直播/回放 功能不可用
            live_menu_live.setAlpha(0.4f);
            live_menu_live.setClickable(false);
            live_menu_playback.setAlpha(0.4f);
            live_menu_playback.setClickable(false);


            // Only edit and configuration get click listeners here, and both are routed to
            // onClick.
            live_menu_deiviceEdte.setOnClickListener(this);
            live_menu_configuration.setOnClickListener(this);

            deviceMenuListDialog.setContentView(deviceMenuListView);
            // 获取Dialog所在的窗体
            Window dialogWindow = deviceMenuListDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 设置Dialog从窗体底部弹出
            dialogWindow.setGravity(Gravity.BOTTOM);
            // Full display width; the height is 400 dp on tablets and 220 dp on phones.
            lp.width = getWindowManager().getDefaultDisplay().getWidth();
            // 设置窗口高度
            if (UIUtils.isTablet(this)){
                lp.height = UIUtils.dip2px(400);
            }else {
                lp.height = UIUtils.dip2px(220);
            }
            dialogWindow.setAttributes(lp);
            deviceMenuListDialog.setCancelable(true);
        }
    }

    /**
     * 编辑设备/设备配置维护跳转返回刷新设备信息
     * @param deviceId 设备ID
     * @param reuestCode 结果码
     */
    private void activityFinish(String deviceId, int reuestCode){
        // Reads the window chosen by page selection; nothing happens when no child exists there.
        PandaVideoWindow videoWindow = (PandaVideoWindow)panda_scroll_view.getChildAt(selecteWindow);
        if (videoWindow == null) {
            return;
        }
        if (videoWindow.getDeviceHasLimit() != 0) {// 没有编辑或设置权限
            showToast(UIUtils.getString(R.string.TK_NOPrivilege));
            return;
        }
        // The caller receives the request code as the result code and the device id under
        // currentDeviceId.
        Intent intent = new Intent();
        intent.putExtra("currentDeviceId",deviceId);
        setResult(reuestCode,intent);
        finish();
    }

   /**
    * Required by OnTitleClickListener; this screen does nothing with it.
    */
   @Override
    public void onTitleClickShowCloud(boolean isShow) {}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Layout work after a configuration change is done by the presenter, which gets the new
        // configuration, the grid and the device list.
        pandaDeviceActivityPre.onConfigurationChanged(newConfig, panda_scroll_view,deviceInfoList);

    }



}
