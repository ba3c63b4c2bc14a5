package com.milero.cftvpro.fragment;

import android.app.Dialog;
import android.view.Display;
import android.view.LayoutInflater;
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
import com.milero.cftvpro.bean.RecordDateList;
import com.milero.cftvpro.bean.TimeStruct;
import com.milero.cftvpro.calendar.MNCalendarVertical;
import com.milero.cftvpro.calendar.listeners.OnCalendarRangeChooseListener;
import com.milero.cftvpro.mvp.presenter.PlaybackFragmentPre;
import com.milero.cftvpro.mvp.view.PlaybackFragmentInterface;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.ScalePanel;
import com.milero.cftvpro.view.VideoPlaybackWindow;
import com.milero.cftvpro.view.WaitDialog;
import com.milero.cftvpro.view.phasedseekbar.PhasedListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Playback screen controller: keeps one selected window (mSelecteWindowID) in the pager and
 * mirrors every toolbar state change on both the normal and full-screen control sets, so each icon
 * update is done twice.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    private PlaybackFragmentPre mPlaybackFragmentPre;
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;

    private Dialog record_playback_select;

    public static RecordDateList recordDateList;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private static List<DeviceInfo> playbackDeviceInfoList;
    private int mSelecteWindowID = 0;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Gson gson = new Gson();
    private boolean mIsScaleThreadRun = false;

    private Calendar mNormalCalendar;
    private Calendar mFullCalendar;
    private WaitDialog m_WaitDialog;


    @BindView(R.id.dialog_full_fishmode_h)
    ImageView  dialog_full_fishmode_h;
    @BindView(R.id.dialog_full_fishmode_column)
    ImageView  dialog_full_fishmode_column;
    @BindView(R.id.dialog_full_fishmode_180)
    ImageView  dialog_full_fishmode_180;
    @BindView(R.id.dialog_full_fishmode_90)
    ImageView  dialog_full_fishmode_90;

    private ImageView  dialog_fishmode_h;
    private ImageView  dialog_fishmode_column;
    private ImageView  dialog_fishmode_180;
    private ImageView  dialog_fishmode_90;

    @BindView(R.id.playback_screen)
    ImageView  playback_screen;
    @BindView(R.id.playback_full_fish)
    ImageView  playback_full_fish;
    @BindView(R.id.playback_fish)
    ImageView  playback_fish;
    @BindView(R.id.live_fishmode)
    LinearLayout playback_fishmode;
    @BindView(R.id.live_fishmode_h)
    ImageView  playback_fishmode_h;
    @BindView(R.id.live_fishmode_v)
    ImageView  playback_fishmode_v;
    @BindView(R.id.live_full_fishmode_h)
    ImageView  playback_full_fishmode_h;
    @BindView(R.id.live_full_fishmode_v)
    ImageView  playback_full_fishmode_v;
    @BindView(R.id.live_fishmode_cruise)
    ImageView  playback_fishmode_cruise;
    @BindView(R.id.live_full_fishmode_cruise)
    ImageView  playback_full_fishmode_cruise;
    @BindView(R.id.playback_screen_bt)
    RadioGroup  playback_screen_bt;
    @BindView(R.id.playback_full_screen_bt)
    RadioGroup  playback_full_screen_bt;
    @BindView(R.id.playback_qualitygroup)
    LinearLayout playback_qualitygroup;
    @BindView(R.id.playback_screen_layout)
    RelativeLayout playback_screen_layout;
    private boolean ShowScreenLayout=false;
    private boolean isClickStream =false;

    //一屏二屏四屏九屏十六屏
    private int mLastScreenMode =4;
    private int mScreenMode =1;
    private long mLastOperateTime=0;
    private boolean isOpenFish=false;

    private int currentFishMode=1;
    private boolean isCruise=false;
    private boolean isOK=true;

    //Synchronize
    @BindView(R.id.playback_speed)
    ImageView playback_speed;
    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;
    @BindView(R.id.playback_synchronize_layout)
    LinearLayout playback_synchronize_layout;
    @BindView(R.id.playback_advance_retreat_ui)
    LinearLayout playback_advance_retreat_ui;
    private boolean isShowSynchronizeLayout=false;
    private boolean isShowSpeedUi = false;

    //全景模式
    @BindView(R.id.playback_panorama_mode)
    ImageView playback_panorama_mode;
    @BindView(R.id.playback_full_panorama_mode)
    ImageView playback_full_panorama_mode;
    @BindView(R.id.live_panorama_mode_layout)
    RadioGroup playback_panorama_mode_layout;
    @BindView(R.id.live_full_panorama_mode_layout)
    RadioGroup playback_full_panorama_mode_layout;

    private boolean isShowPanorama=false;
    private boolean is_raote = false;

    /**
     * Resets the dialog fisheye icons to the first choice. The full-screen set is always updated;
     * the dialog set is only touched when at least one of its views exists.
     */
    private void fishModeOne(){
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
     * Cruise can always be switched off on a window with status 13, but is only switched on while
     * fisheye is open.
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
     * Vertical fisheye layout is display mode 2. The icons and currentFishMode change even when
     * the window is not at status 13; only the window call is skipped.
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
     * Horizontal fisheye layout is display mode 1, handled the same way as fishModeV.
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
        VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if(videoPlaybackWindow!=null) {
            if (videoPlaybackWindow.getVideoStatus()==13&&!videoPlaybackWindow.getIsPause()&&videoPlaybackWindow.getSurfaceViewIsVISIBLE()==View.VISIBLE) {
                // Panorama and fisheye are not kept on together: panorama is closed first, both in
                // the toolbar and on the window.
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
                    // The pager keeps its own isOpenFish copy, which must be set together with the
                    // fragment's flag.
                    mGridViewPager.isOpenFish=true;

                    playback_advance_retreat_ui.setVisibility(View.GONE);
                    playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed));
                    isShowSpeedUi=false;
                    setTextViewColor(5,true);
                }
                // Whichever way the toggle went, the layout popup and stream selection are closed
                // and the layout icon is reset.
                ShowScreenLayout=false;
                isClickStream =false;
                changeStreamType(false);
                playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
            }
        }
    }
    /**
     * Clears panorama state in both toolbars and in the pager; if is_raote is set,
     * set_panorama_raote is called to reverse the rotation as well.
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
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
        playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));

        playback_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h_selected);
        playback_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);
        playback_full_fishmode_h.setImageResource(R.mipmap.toolbar_fishmode_h_selected);
        playback_full_fishmode_v.setImageResource(R.mipmap.toolbar_fishmode_v);

        // The dialog icons are only reset when all four dialog views exist.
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

    public String strCurrentVideoTime = "";
    private TimeStruct currentVideoTime;

    /**
     * Starts at most one polling loop; mIsScaleThreadRun both guards re-entry and ends the loop
     * when cleared, so a second call while running does nothing.
     */
    private void startUpdateScalePanleThread(){
        if(mIsScaleThreadRun){
            return;
        }
        mIsScaleThreadRun = true;
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                // Polls once a second on a pool thread, re-reading the selected window each pass
                // so a change of selection is picked up on the next tick.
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
                    // A missing time, a 1970 year or status 16 means no usable position yet; isOK
                    // goes false and both scale panels keep their last value.
                    if(currentVideoTime==null || currentVideoTime.getYear()==1970 || videoPlaybackWindow.getVideoStatus()==16) {
                        isOK = false;
                        continue;
                    }
                    isOK = true;
                    mNormalCalendar.set(Calendar.YEAR,currentVideoTime.getYear());
                    // Calendar months are zero-based while TimeStruct months start at 1, so a
                    // TimeStruct month of 3 becomes Calendar month 2.
                    mNormalCalendar.set(Calendar.MONTH,currentVideoTime.getMonth()-1);
                    mNormalCalendar.set(Calendar.DAY_OF_MONTH,currentVideoTime.getDay());
                    mNormalCalendar.set(Calendar.HOUR_OF_DAY,currentVideoTime.getHour());
                    mNormalCalendar.set(Calendar.MINUTE,currentVideoTime.getMinute());
                    mNormalCalendar.set(Calendar.SECOND,currentVideoTime.getSecond());

                    // The full-screen panel gets its own Calendar so the two panels never share
                    // one mutable instance.
                    mFullCalendar.set(Calendar.YEAR,currentVideoTime.getYear());
                    mFullCalendar.set(Calendar.MONTH,currentVideoTime.getMonth()-1);
                    mFullCalendar.set(Calendar.DAY_OF_MONTH,currentVideoTime.getDay());
                    mFullCalendar.set(Calendar.HOUR_OF_DAY,currentVideoTime.getHour());
                    mFullCalendar.set(Calendar.MINUTE,currentVideoTime.getMinute());
                    mFullCalendar.set(Calendar.SECOND,currentVideoTime.getSecond());
                    // The formatted time string is only kept up to date for the one app name
                    // matched here; for other builds strCurrentVideoTime stays as it was.
                    if(UIUtils.getString(R.string.app_name).equals("\u4e2d\u8208\u4fdd\u5168NVR\u5f71\u50cf\u76e3\u63a7\u7cfb\u7edfPro")){
                        strCurrentVideoTime = simpleDateFormat.format(mNormalCalendar.getTime());
                    }
                    // These setCalendar calls run on the pool thread, not the UI thread.
                    playback_ScalePanel.setCalendar(mNormalCalendar);
                    full_playback_ScalePanel.setCalendar(mFullCalendar);
                }
            }
        });
    }

    //显示日期
    private void showCalendarDialog(){
        final VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if(mAdapter.getItem(mSelecteWindowID)==null || playbackWindow==null) {
            showToast(UIUtils.getString(R.string.TK_SelectDevice));
            return;
        }
        m_WaitDialog.show();
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                // The record list is fetched on a pool thread, and the wait dialog is closed again
                // through runOnUiThread.
                String dateRecordeList = playbackWindow.getDateRecordeList();
                if(dateRecordeList=="" && dateRecordeList==null){
                    m_WaitDialog.canncel();
                    showToast(UIUtils.getString(R.string.TK_SelectDevice));
                    return;
                }
                // The parsed result is kept in the static recordDateList, so it outlives this
                // fragment instance.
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
                // Exceptions here are swallowed, which covers getActivity() returning null once
                // the fragment is detached, so a late result just gets dropped.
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
        try {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.calenar_popuwindow, null);
            MNCalendarVertical mnCalendarVertical = (MNCalendarVertical) inflate.findViewById(R.id.playback_mnCalendarVertical);
            mnCalendarVertical.setMnCalendar_countMonth(countMonth);
            // The window's current play date is stored through CommUtils before the calendar is
            // shown.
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
            // Landscape sizes a square from the height (3/5 on tablets, 4/5 on phones). Portrait
            // uses fractions of width and height; for example 1080x1920 on a phone gives 864x1152.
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

    @Override
    public void onSeekTime(TimeStruct timeStruct) {
            long currentTimeMillis = System.currentTimeMillis();

            if (currentTimeMillis - mLastOperateTime < 800) {
                return;
            } else {
                mLastOperateTime = currentTimeMillis;
            }

        Date date = playback_ScalePanel.timeStructToDate(timeStruct);
        // The same app-name check as in the polling loop decides whether the seek time is also
        // stored as strCurrentVideoTime.
        if(UIUtils.getString(R.string.app_name).equals("\u4e2d\u8208\u4fdd\u5168NVR\u5f71\u50cf\u76e3\u63a7\u7cfb\u7edfPro")){
            strCurrentVideoTime = simpleDateFormat.format(date);
        }
        // The selected time is passed to synchronize only after the throttle check has let it
        // through.
        synchronize(timeStruct);
    }

}
