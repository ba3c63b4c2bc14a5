package com.milero.cftvpro.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import com.milero.cftvpro.Listener.PresetListener;
import com.milero.cftvpro.Listener.ViewPagerOnPageChangeListener;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.adapter.ExpandableListAdapter;
import com.milero.cftvpro.adapter.FullRecyclerViewAdapter;
import com.milero.cftvpro.adapter.RecyclerViewAdapter;
import com.milero.cftvpro.bean.ChildModel;
import com.milero.cftvpro.bean.CurrentParam;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.GroupInfoList;
import com.milero.cftvpro.manager.GroupManager;
import com.milero.cftvpro.manager.SunellSensorManager;
import com.milero.cftvpro.mvp.presenter.LiveFragmentPre;
import com.milero.cftvpro.mvp.view.LiveFragmentInterface;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.MarqueeMustView;
import com.milero.cftvpro.view.VideoPlayWindow;
import com.milero.cftvpro.view.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        SunellSensorManager.PanoramicPlay, View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {

    //自定义view与presenter
    private DraggableGridViewPager mDraggableGridViewPager;
    private LiveFragmentPre mLiveFragmentPre;

    //当前设备列表、设备播放对象
    public static List<DeviceInfo> deviceInfoList; //设备列表权限使用
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;

    private int mScreenMode = 1; //窗口模式：默认为单窗口

    //以下为控件与相关参数
    private boolean ShowScreenLayout = false;
    private boolean isAudioOpen = false;
    private boolean isptzOpen = false;
    private boolean isClickStream = false;
    private int selecteWindow = 0; //选中窗格状态
    private int lastSelecteWindow = -1; //上一个选中窗格状态

    private RelativeLayout live_screen_layout; //画面模式布局
    private ImageView live_alarm, live_panorama_mode, live_screen, live_device_intercom, //预览界面底部工具条
            live_play_mode, live_fish, live_panorama_mode_view6;
    private MarqueeMustView live_device_intercom_tv;   //预览界面底部工具条
    private ImageView live_full_panorama_mode, live_full_screen, live_full_device_intercom, //全屏界面底部工具条，与预览相同
            live_full_play_mode, live_full_alarm, live_full_fish, live_full_panorama_mode_view6;
    private MarqueeMustView live_full_device_intercom_tv;   //全屏界面底部工具条,与预览相同
    private RadioGroup live_screen_bt, live_full_screen_bt; //画面模式RadioGroup
    private ExpandableListView ex_list;//自定义参数listView
    private LinearLayout live_land_scop_right, live_alarm_group, live_qualitygroup, live_fishmode, //预览模式控制按钮隐藏的linearLayout
            live_full_qualitygroup, live_full_alarm_group, live_full_fishmode;//全屏模式控制按钮隐藏的linearLayout
    private RelativeLayout live_full_fish_layout;
    private LinearLayout full_favorites_layout;
    private RadioGroup live_panorama_mode_layout, live_full_panorama_mode_layout; //预览、全屏模式全景图布局

    //全景相关与参数组
    public boolean mIsLand = false;                                           //横竖屏标识
    private int mLastScreenMode = 4;                          //最后一次窗口数
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();   //定义线程池，防止阻塞操作布局
    private boolean isOpenFish = false;                          //是否打开鱼眼标识
    //自定义相关参数组
    private Dialog addFavoritesDialog, customerDialog;
    private EditText add_favorites_et;                                                     //添加收藏etText
    private FullRecyclerViewAdapter fullRecyclerViewAdapter;                             //横屏收藏夹adapter
    private RecyclerViewAdapter recyclerViewAdapter;                             //竖屏收藏夹adapter
    private List<GroupInfoList> groups = new ArrayList<>();                             //收藏夹列表
    private boolean isShowFavorites = false;                          //收藏列表是否显示
    private ExpandableListAdapter expandableListAdapter;                           //参数控制可拓展列表
    private GroupManager mGroupManager;

    private CurrentParam currentParam;                                             //自定义界面当前参数
    public String[] groupStrings = {                                                 //parent
            UIUtils.getString(R.string.TK_StreamType),
            UIUtils.getString(R.string.TK_Resolution),
            UIUtils.getString(R.string.TK_Frame),
            UIUtils.getString(R.string.TK_Bitrate)};

    public List<List<ChildModel>> childStrings;                   //childData
    private List<List<ChildModel>> videoParam;                      //获取视频参数单元

    //告警参数
    private boolean isClikAlarmBt = false;

    private int m_num;
    private boolean isShowPanorama = false;  //全景模式标志
    private boolean is_raote = false;      //是否自动轮训
    private int quality = 2;

    //全局dialog，用于等待
    private WaitDialog m_WaitDialog = null;

    private boolean isShowPlayMode = false;  //是否显示播放模式布局标识
    private boolean isOpenIntercom = false;        //是否打开对讲标志

    /**
     * 打开/关闭对讲功能
     */
    private void intercom() {

        // Any exception, including a null child from getChildAt or a detached activity, is
        // swallowed and leaves the toolbar unchanged.
        try {
            VideoPlayWindow lastWindow = null;
            if (lastSelecteWindow != -1) {
                lastWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(lastSelecteWindow);
            }
            VideoPlayWindow currentWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            // Talkback state is kept in one fragment-wide flag, so closing talkback always acts on
            // the currently selected window, whichever window opened it.
            if (isOpenIntercom) {           //先判断开没开对讲，在判断开没开对讲的窗口是不是当前窗口

                // The flag is cleared before stopTalkBack returns, so a -1 result leaves the flag
                // off while the toolbar icons still show the microphone as active.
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

                // Talkback on the previously selected window is stopped first, so only one window
                // holds talkback at a time.
                if (lastWindow != null) {
                    if (lastWindow.getIsStartTalkBack()) {
                        lastWindow.stopTalkBack();
                    }
                }
                if (isAudioOpen) {
                    clossAudio();
                }
                // Audio playback is closed first so that talkback and listening are never on at
                // the same time; if startTalkBack then fails, the audio stays closed.
                int ret = currentWindow.startTalkBack();
                if (ret == -1) {
                    return;
                }
                // The flag is set only after startTalkBack succeeds, so a failed start leaves the
                // fragment in the closed state.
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

        try {
            VideoPlayWindow currentWin = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (currentWin == null) {
                return;
            }
            // A nonzero limit value blocks returning the device, and the activity stays open with
            // a no-privilege toast.
            if (currentWin.getDeviceHasLimit() != 0) {
                showToast(UIUtils.getString(R.string.TK_NOPrivilege));
                return;
            }

            // The chosen id is passed back under the key "currentDeviceId", with callBack used as
            // the result code for the caller.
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
            // The height uses the shorter display side, so the dialog fills the screen height in
            // landscape whatever the current orientation; for example a 1080x1920 display gives
            // 1080.
            windowLP.height = display.getWidth() > display.getHeight() ? display.getHeight() : display.getWidth();
            window.setAttributes(windowLP);
            customerDialog.getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // The navigation bar is hidden again each time the system shows it, because a single
            // hide flag is cleared by the first user touch.
            customerDialog.getWindow().getDecorView()
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // 系统栏重新出现时再次隐藏
                            int hideFlag;
                            // Immersive sticky mode exists only from KITKAT on, so older devices
                            // fall back to low-profile plus fullscreen.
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
        try {
            String favoritesName = add_favorites_et.getText().toString().trim();
            // The name is already trimmed, so an input made only of spaces becomes empty and is
            // rejected here.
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
                    // A stored group with an empty name counts as the default favorite, so its
                    // localized name cannot be reused for a new group.
                    if (group.getName().equals(favoritesName) || (group.getName().length() == 0 && favoritesName.equals(UIUtils.getString(R.string.TK_MyFavorite)))) {
                        showToast(UIUtils.getString(R.string.TK_Existed));
                        return;
                    }
                }

            }


            // The dialog closes only after the name has passed every check, so a rejected name
            // keeps the dialog open for another try.
            addFavoritesDialog.dismiss();

            mGroupInfoList.setName(favoritesName);
            // The local list and both adapters are updated before the group is persisted, so the
            // portrait and landscape favorites lists stay in sync.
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
            // Exactly four groups are collapsed, matching the four entries of groupStrings: stream
            // type, resolution, frame rate and bitrate.
            for (int i = 0; i < 4; i++) {
                ex_list.collapseGroup(i);
            }
            m_WaitDialog.show();
            // A zero width, height, bitrate or frame rate means the value was never chosen, so the
            // request is not sent and the wait dialog is cancelled.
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
            // setVideoParam runs on the pool thread so the camera call does not block the UI; the
            // result is shown back on the UI thread.
            createNormalPoolProxy.execute(new Runnable() {
                @Override
                public void run() {
                    final int nRet = mLiveFragmentPre.setVideoParam(mDraggableGridViewPager, selecteWindow, currentParam, childStrings);
                    // getActivity() may be null if the fragment is detached before the call
                    // returns; the exception then goes to the pool thread and is not caught here.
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
        try {
            initWaitDialog();
            m_WaitDialog.show();

            // currentParam is created once and reused, so values picked in an earlier session stay
            // as the defaults for the next one.
            if (currentParam == null) {
                currentParam = new CurrentParam();
            }

            if (expandableListAdapter == null) {
                expandableListAdapter = new ExpandableListAdapter(getActivity(), groupStrings, childStrings);
            }

            createNormalPoolProxy.execute(new Runnable() {
                @Override
                public void run() {
                    // The query runs off the UI thread; videoParam is written there and read in
                    // the posted Runnable, which keeps the two steps in order.
                    videoParam = mLiveFragmentPre.getVideoParam(mDraggableGridViewPager, selecteWindow, currentParam, quality);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null result means the capabilities could not be read, so the
                            // dialog is not shown and childStrings keeps its previous value.
                            if (videoParam == null) {
                                showToast(UIUtils.getString(R.string.TK_GetVideoCapFailed));
                                m_WaitDialog.canncel();
                                return;
                            }
                            // childStrings must match the adapter's data, because customizeSure
                            // sends it to setVideoParam.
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
            // Status 15 and 11 block panorama; entering it below also needs status 13.
            if (currentWin == null || currentWin.getVideoStatus() == 15) return;
            if (currentWin.getVideoStatus() == 11) return;
            // PTZ and fisheye are turned off first because they share the touch area with panorama
            // and cannot be active together.
            if (isptzOpen) {
                closePTZ();
            }
            if (isOpenFish) {
                currentWin.openFishEye(false);
                isOpenFish = false;
                mDraggableGridViewPager.isOpenFish = false;
            }
            if (isShowPanorama) {
                closePanorama();
                currentWin.setPanoramicMode(0, false);
                live_land_scop_right.setVisibility(View.VISIBLE);
                // m_num records which toolbar item was last recolored: 9 in the landscape toolbar
                // and 3 in the portrait one.
                m_num = 9;
                setTextViewColor(9, false);
            } else {
                if (currentWin.getVideoStatus() != 13) {
                    return;
                }
                // Entering landscape panorama selects the first screen layout and the first
                // panorama mode, hides every other option panel and clears their flags so only one
                // panel is open at a time.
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

                // Mode 10 with true starts panorama on the window; 0 with false, used when
                // leaving, restores the normal view.
                currentWin.setPanoramicMode(10, true);
                setTextViewColor(9, true);
                m_num = 9;
            }
        } catch (Exception e) {

        }

    }

    //竖屏全景
    private void panoramaMode() {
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
            // Auto rotation is turned off before panorama is toggled, so it never keeps running
            // after panorama is left or re-entered.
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
                // The sensor is unregistered on exit so that device motion stops moving the
                // panoramic view.
                SunellSensorManager.getSunellSensorManager().unregisterSensor();


                setTextViewColor(3, false);
                m_num = 3;
            } else {

                if (currentWin.getVideoStatus() != 13) {
                    return;
                }
                // Panorama needs a single window; the previous window count is saved in
                // mLastScreenMode before switching to one window.
                if (mScreenMode != 1) {
                    mLastScreenMode = mScreenMode;
                    mScreenMode = 1;
                    ((RadioButton) live_full_screen_bt.getChildAt(0)).setChecked(true);
                    ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                    // The same mode value is passed as both old and new count, since the layout is
                    // being set directly to one window.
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
                // The screen layout is shown again only in portrait, since the portrait panel is
                // not used in landscape.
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
                currentWin.setPanoramicMode(10, true);
                setTextViewColor(3, true);
                m_num = 3;
            }


        } catch (Exception e) {

        }

    }

    /*全景模式自动轮训*/
    private void set_panorama_raote() {
        try {
            VideoPlayWindow currentWin = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (currentWin == null || currentWin.getVideoStatus() == 15) return;
            if (currentWin.getVideoStatus() == 11) return;
            // Each call flips auto rotation; set_auto_rotate gets 1 to start and 0 to stop, and
            // both toolbars' icons follow the new state.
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
}
