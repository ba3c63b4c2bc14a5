/*
 * Runs the main viewing screen: a ViewPager with a tab strip holds the live tab at index 0 and the
 * playback tab at index 1, and most of the work is passed to the MainActivityPre presenter. The
 * presenter reports back through registerInfo and hasNotchInScreen, which supply the
 * alarm/playback flags, the screen bounds and the notch offset that the activity keeps in fields.
 * Alarm notices arrive through showPAopuwindow and appear in a top popup that a 2-second
 * CountDownTimer closes. Two floating views can be dragged within the stored screen bounds and
 * snap to the nearer side edge. Several public methods pass calls on to the first MainActivity
 * registered with MainActivityManager rather than to this instance.
 */
package com.milero.cftvpro.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.ActivityManager.MainActivityManager;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.FLAG;
import com.milero.cftvpro.bean.MessageEvent;
import com.milero.cftvpro.factory.FragmentFactory;
import com.milero.cftvpro.fragment.LiveFragment;
import com.milero.cftvpro.fragment.PlaybackFragment;
import com.milero.cftvpro.mvp.presenter.MainActivityPre;
import com.milero.cftvpro.mvp.view.MainActivityInterface;
import com.milero.cftvpro.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, PagerSlidingTabStrip.OnTitleClickListener, MainActivityInterface {
    @BindView(R.id.m_tv_layout)
    RelativeLayout m_tv_layout;
    @BindView(R.id.audio_info_mic)
    ImageView audio_info_mic;
    @BindView(R.id.m_tv)
    TextView m_tv;
    @BindView(R.id.live_back)
    ImageView live_back;
    @BindView(R.id.pagerSliding)
    PagerSlidingTabStrip mTabs;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tab_slid)
    RelativeLayout tab_slid;
    /**
     * Device lists filled through the presenter in onCreate and handed to FragmentFactory for each
     * tab's fragment; both are cleared in onDestroy.
     */
    private List<DeviceInfo> liveDeviceInfoList = new ArrayList<>();
    private List<DeviceInfo> playbackDeviceInfoList = new ArrayList<>();
    private String[] mTitles;
    private PopupWindow mPopupWindow;
    private TextView device_alarm_info, alarm_type;
    private ImageView alarm_cansle, nav_list;
    private MyFragmentStatePagerAdapter adapter;
    /**
     * True while no alarm popup is showing. It is set false when a popup is shown and set true
     * again by the timer or the cancel button, so alarms that arrive in between are dropped, not
     * queued.
     */
    private boolean isShowPopuwindow = true;
    private View objPopupView;
    private MainActivityPre mainActivityPre;
    /**
     * Index of the current tab (0 live, 1 playback); title clicks on this index are treated as
     * reselection.
     */
    private int mPosition = 0;
    private List<DeviceInfo> deviceInfoList;
    private boolean alarmPBVideo = false;
    /**
     * 按下时View的X坐标
     */
    private float downViewX;
    private String alarmPBVideoTime;
    /**
     * The notch length as reported is kept as a baseline; displayCutoutLength is the offset in
     * use, recomputed from the baseline on each configuration change and used as the popup's Y
     * offset.
     */
    private int saveDisplayCutoutLength = 0;
    private int displayCutoutLength = 0;
    /**
     * Screen bounds from registerInfo that limit dragging of the floating views; both are 0 until
     * registerInfo runs.
     */
    private int with, height;
    private float downX, downY;
    private boolean isPlayBack = false;
    private boolean isShowCloudLocalUI = false;
    /**
     * Ticks every 10 ms with an empty onTick; only onFinish, 2000 ms after start, matters.
     */
    CountDownTimer timer = new CountDownTimer(2000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            try {
                // Closes the alarm popup, allows the next one, then hides the bottom UI again for
                // whichever tab fragment is in landscape. Any exception, such as a null popup, is
                // swallowed.
                mPopupWindow.dismiss();
                isShowPopuwindow = true;
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (i == 0) {
                        LiveFragment liveFragment = (LiveFragment) adapter.getItem(0);
                        if (liveFragment.mIsLand) {
                            liveFragment.hideBottomUIMenu();
                        }
                    } else if (i == 1) {
                        PlaybackFragment playbackFragment = (PlaybackFragment) adapter.getItem(1);
                        if (playbackFragment.mIsLand) {
                            playbackFragment.hideBottomUIMenu();
                        }
                    }
                }
            } catch (Exception e) {
                // Empty
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before any @BindView field is used. initView must come before
        // initViewListener, which sets listeners on alarm_cansle and nav_list, fields assigned
        // only in initView. initData reads alarmPBVideo and isPlayBack, so those flags only change
        // the starting tab if registerInfo has set them before it runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mainActivityPre = new MainActivityPre(this, this);
        deviceInfoList = mainActivityPre.registerInfo(this, liveDeviceInfoList, playbackDeviceInfoList);
        initView();
        initViewListener();
        initData();
        /*-------以下为实现浮动tv------started--*/
        m_tv_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return viewOnTouch(m_tv_layout, motionEvent);
            }
        });
        audio_info_mic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return viewOnTouch(audio_info_mic, motionEvent);
            }
        });
    }

    /**
     * 实现浮动tv
     */
    private boolean viewOnTouch(View view, MotionEvent event) {
        // Returning true on ACTION_DOWN is what lets the view receive the MOVE and UP events that
        // follow. The touch point is kept in view coordinates, and the view's X is kept so UP can
        // tell a drag from a tap.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downViewX = view.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The finger's offset from the down point is added to the view's position, then
                // clamped to the stored bounds. Example: with = 1080 and h = 100, a computed viewX
                // of 1000 gives 1000 + 100 > 1080, so X becomes 980.
                float moveX = event.getX() - downX;
                float moveY = event.getY() - downY;
                float viewX = view.getX() + moveX;
                float viewY = view.getY() + moveY;

                int width = view.getWidth();
                int h = view.getHeight();
                if (viewX + h > with) {
                    view.setX(with - h);
                } else if (viewX <= 0) {
                    view.setX(0);
                } else {
                    view.setX(viewX);
                }
                if (viewY + width > height) {
                    view.setY(height - width);
                } else if (viewY <= 0) {
                    view.setY(0);
                } else {
                    view.setY(viewY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // 获取当前View的位置
                float viewX_UP = view.getX();
                // Snaps to the nearer side. Example: with = 1080 gives a middle of 540, so a view
                // at X 600 moves to 1080 minus its width and a view at X 300 moves to 0.
                int screenMiddleX = with / 2;
                if (view.getX() > screenMiddleX) {
                    // 在右半屏
                    view.setX(with - view.getWidth());
                } else {
                    // 在左半屏
                    view.setX(0);
                }
                // 如果相对屏幕的位置没有变化，则视为点击事件，否则视为拖动事件
                if (downViewX != viewX_UP) {
                    // 属于拖动
                    return true;
                }
                // An unmoved touch returns false and leaves the event unconsumed.
                return false;
        }
        return false;
    }

    /*-------以上为实现浮动tv------ended--*/
    @Override
    public void hasNotchInScreen(int length) {
        // Stores the reported length as the baseline and uses it as the current offset until a
        // configuration change recomputes it.
        this.saveDisplayCutoutLength = length;
        displayCutoutLength = saveDisplayCutoutLength;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A false result from the presenter hides the floating layout; failures are swallowed.
            if (!mainActivityPre.onResume(adapter, alarmPBVideo, isPlayBack, alarmPBVideoTime)) {
                m_tv_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Empty
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The presenter is called only when the window gains focus, not when it loses it.
        if (hasFocus) {
            try {
                mainActivityPre.onWindowFocusChanged(this, adapter);
            } catch (Exception e) {
                // Empty
            }
        }
    }

    private void initViewListener() {
        live_back.setOnClickListener(this);
        alarm_cansle.setOnClickListener(this);
        nav_list.setOnClickListener(this);
        // Phones are locked to portrait; tablets keep the default orientation.
        if (!UIUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void initView() {
        // The popup content is inflated once with no parent and its views are looked up here; the
        // PopupWindow itself is built lazily in showPAopuwindow.
        objPopupView = LayoutInflater.from(this).inflate(R.layout.alarm_popuwindow, null);
        alarm_cansle = objPopupView.findViewById(R.id.alarm_cansle);
        nav_list = findViewById(R.id.nav_list);
        nav_list.setVisibility(View.VISIBLE);
        device_alarm_info = objPopupView.findViewById(R.id.device_alarm_info);
        alarm_type = objPopupView.findViewById(R.id.alarm_type);
    }

    private void initData() {
        mTitles = UIUtils.getStrings(R.array.titles);
        adapter = new MyFragmentStatePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabs.setViewPager(mViewPager);
        // When the screen is opened for alarm playback or in playback mode, it starts on tab 1 and
        // sets mPosition to match, so tapping that tab counts as reselection.
        if (alarmPBVideo || isPlayBack) {
            mViewPager.setCurrentItem(1);
            mTabs.setCurPosition(1);
            mTabs.notifyDataSetChanged();
            mPosition = 1;
        }
        mTabs.setOnTitleClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.live_back:
                    // Closes both live and playback video before finishing the activity.
                    mainActivityPre.closeLiveVedio();
                    mainActivityPre.closePlaybackVedio(adapter);
                    finish();
                    break;
                case R.id.alarm_cansle:
                    isShowPopuwindow = true;
                    mPopupWindow.dismiss();
                    break;
                case R.id.nav_list:
                    mainActivityPre.goToPreViewList(this, deviceInfoList, false);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Empty
        }
    }

    /**
     * Switches tabs from code. Unlike onTitleClick it also moves the ViewPager and the strip and
     * refreshes the strip; choosing the current tab does nothing.
     */
    public void setTitleClick(int position) {
        try {
            if (mPosition == position) {
                return;
            }
            if (position == 0) {
                mViewPager.setCurrentItem(0);
                mTabs.setCurPosition(0);
                mainActivityPre.startLive(adapter);
            } else if (position == 1) {
                mViewPager.setCurrentItem(1);
                mTabs.setCurPosition(1);
                mainActivityPre.startPlayBack(adapter);
            }
            mPosition = position;
            mTabs.notifyDataSetChanged();
        } catch (Exception e) {
            // Empty
        }
    }

    @Override
    public void registerInfo(boolean alarmPBVideo, boolean isPlayBack, String alarmPBVideoTime, int with, int height) {
        this.alarmPBVideo = alarmPBVideo;
        this.isPlayBack = isPlayBack;
        this.alarmPBVideoTime = alarmPBVideoTime;
        this.with = with;
        this.height = height;
    }

    public void goToPreViewList(boolean isFirst) {
        try {
            mainActivityPre.goToPreViewList(this, deviceInfoList, isFirst);
        } catch (Exception e) {
            // Empty
        }
    }

    public void closePlaybackVedio() {
        try {
            mainActivityPre.closePlaybackVedio(adapter);
            // Playback is closed before all devices are closed; any failure is swallowed.
            mainActivityPre.closeAllDevice();
        } catch (Exception e) {
            // Empty
        }
    }

    public void hideTabSlid(boolean hasHide) {
        if (hasHide) {
            tab_slid.setVisibility(View.GONE);
        } else {
            tab_slid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mainActivityPre.onPause(this, adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainActivityPre.onDestroy(this);
        liveDeviceInfoList.clear();
        playbackDeviceInfoList.clear();
        deviceInfoList.clear();
    }

    /**
     * Can be called from any thread because the work is posted to the UI thread.
     */
    public void showPAopuwindow(final String nickName, final String alarmTypes, final String channel) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPopupWindow == null) {
                    Display display = getWindowManager().getDefaultDisplay();
                    // The width is the shorter display side minus 100 px, so the popup fits in
                    // either orientation. Example: a 1080×1920 display gives 980 px, with a height
                    // of 60 dp.
                    int with = display.getWidth() > display.getHeight() ? display.getHeight() : display.getWidth();
                    int padding = 100;
                    int height = 60;
                    mPopupWindow = new PopupWindow(objPopupView, with - padding, UIUtils.dip2px(height), true);
                    mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.setOutsideTouchable(true);
                    mPopupWindow.setClippingEnabled(false);
                    // The 0xDD alpha makes the white background slightly translucent.
                    ColorDrawable dw = new ColorDrawable(0xDDFFFFFF);
                    mPopupWindow.setBackgroundDrawable(dw);
                    mPopupWindow.update();
                }
                // While a popup is already showing, the new alarm is ignored.
                if (isShowPopuwindow) {
                    alarm_type.setText(alarmTypes);
                    // With a channel the text reads like "Cam (<TK_Channel label>:2)"; an empty
                    // channel shows only the nickname.
                    if (channel.length() > 0) {
                        device_alarm_info.setText(nickName + " (" + UIUtils.getString(R.string.TK_Channel) + ":" + channel + ")");
                    } else {
                        device_alarm_info.setText(nickName);
                    }
                    try {
                        // Anchored at the top under the notch offset. If showing throws, the flag
                        // stays true and the timer is not started, so the next alarm tries again.
                        mPopupWindow.showAtLocation(tab_slid, Gravity.TOP, 0, displayCutoutLength);
                        timer.start();
                        isShowPopuwindow = false;
                    } catch (Exception e) {
                        // EMPTY
                    }
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // The presenter derives the current notch offset from the saved baseline for the new
        // configuration.
        displayCutoutLength = mainActivityPre.onConfigurationChanged(this, config, saveDisplayCutoutLength);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getFLAG() != FLAG.OPEN_VIDEO) {
            if (event.getFLAG() == FLAG.REMOVE_CHANNEL) {
            } else {
            }
        }
    }

    /**
     * Receives a posted guide View on the main thread, fills its three guide labels with localized
     * text, then sets result code 12.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(View event) {
        if (event != null) {
            TextView guide_down_tv = event.findViewById(R.id.guide_down_tv);
            guide_down_tv.setText(UIUtils.getString(R.string.TK_GuideStreamSwitch));
            TextView guide_right_tv = event.findViewById(R.id.guide_right_tv);
            guide_right_tv.setText(UIUtils.getString(R.string.TK_GuideClickLiveList));
            TextView guide_live_tv = event.findViewById(R.id.guide_live_tv);
            guide_live_tv.setText(UIUtils.getString(R.string.TK_GuideSwipeVideo));
            setResult(12);
        }
    }

    public MyFragmentStatePagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Sends the update to the presenter of the first registered MainActivity, not necessarily this
     * one; does nothing when none is registered.
     */
    public void upDataFlow(String flow) {
        ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
        if (mainActivityList.size() > 0) {
            try {
                MainActivity mainActivity = mainActivityList.get(0);
                mainActivity.mainActivityPre.upDataFlow(mainActivity, flow);
            } catch (Exception e) {
                // Empty
            }
        }
    }

    public void upDataAudioDB(String db) {
        // Guards calls made before onCreate has created the presenter.
        if (mainActivityPre != null) {
            mainActivityPre.upDataAudioDB(db);
        }
    }

    public TextView getTextView() {
        return m_tv;
    }

    public ImageView getAudio_info_mic() {
        return audio_info_mic;
    }

    /**
     * Routed, like upDataFlow, to the first registered MainActivity; failures are swallowed.
     */
    public void ptzPersetCallBack(int bCMDID, String strRetData) {
        try {
            ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
            if (mainActivityList.size() > 0) {
                MainActivity mainActivity = mainActivityList.get(0);
                mainActivity.mainActivityPre.ptzPersetCallBack(bCMDID, strRetData);
            }
        } catch (Exception e) {
            // Empty
        }
    }

    /**
     * Routed to the first registered MainActivity; unlike the similar methods, exceptions are not
     * caught here.
     */
    public void playNextOnePlayBackVideo(String strAlarmUID) {
        ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
        if (mainActivityList.size() > 0) {
            MainActivity mainActivity = mainActivityList.get(0);
            mainActivity.mainActivityPre.playNextOnePlayBackVideo(strAlarmUID);
        }
    }

    @Override
    public void onTitleClick(int position) {
        if (this.mPosition == position) {
            if (UIUtils.getString(R.string.app_name).equals("中興保全NVR影像監控系统Pro") && position == 1) {
                isShowCloudLocalUI = !isShowCloudLocalUI;
                mTabs.setIsShowCloudAndLocal(isShowCloudLocalUI);
                PlaybackFragment playbackFragment = (PlaybackFragment) adapter.getItem(1);
                playbackFragment.ChangeLocalAndCloudLayout(isShowCloudLocalUI);
            }
            return;
        }
        if (position == 0) {
            mainActivityPre.startLive(adapter);
        } else if (position == 1) {
            mainActivityPre.startPlayBack(adapter);
        }
        mPosition = position;
    }

    @Override
    public void onTitleClickShowCloud(boolean isShowCloudAndLocal) {
        // Passes the strip's cloud/local choice to the playback fragment at index 1.
        PlaybackFragment playbackFragment = (PlaybackFragment) adapter.getItem(1);
        playbackFragment.ChangeLocalAndCloudLayout(isShowCloudAndLocal);
    }

    public void changeTipType() {
        // Resets the toggle on the strip only; the playback fragment's layout is not changed here.
        isShowCloudLocalUI = false;
        mTabs.setIsShowCloudAndLocal(false);
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * getItem asks FragmentFactory for the fragment of each position, built from both device
     * lists.
     */
    public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return FragmentFactory.createFragment(position, liveDeviceInfoList, playbackDeviceInfoList);
        }

        @Override
        public int getCount() {
            // Returns 0 until initData loads mTitles, so the pager shows no pages before then.
            return mTitles != null ? mTitles.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must be below getCount, or the array index throws.
            return mTitles[position];
        }
    }
}
