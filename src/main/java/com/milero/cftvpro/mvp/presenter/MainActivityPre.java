/*
 * Acts as the presenter behind MainActivity and handles its lifecycle callbacks, the switch
 * between the live page and the playback page, and callbacks that update the screen. registerInfo
 * must run first, because it stores the window manager and display metrics that
 * onConfigurationChanged reads later, and it also registers the activity with EventBus, which
 * onDestroy undoes. The live and playback pages are read from the pager adapter at index 0 and
 * index 1, or from FragmentFactory at the same indexes. Stopping of windows goes through
 * closeLiveVedio and closePlaybackVedio, and device-wide teardown goes through the native
 * closeAllDevice. Callbacks such as upDataAudioDB and upDataFlow pass their view changes to the UI
 * thread with runOnUiThread.
 */
package com.milero.cftvpro.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowManager;

import com.finddreams.languagelib.MultiLanguageUtil;
import com.google.gson.reflect.TypeToken;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.ActivityManager.MainActivityManager;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.Devices;
import com.milero.cftvpro.bean.Imagevideo;
import com.milero.cftvpro.bean.PresetList;
import com.milero.cftvpro.factory.FragmentFactory;
import com.milero.cftvpro.factory.PandaDeviceFragmentFactory;
import com.milero.cftvpro.fragment.LiveFragment;
import com.milero.cftvpro.fragment.PlaybackFragment;
import com.milero.cftvpro.guide.NewbieGuide;
import com.milero.cftvpro.guide.model.GuidePage;
import com.milero.cftvpro.manager.PhotoVideoManager;
import com.milero.cftvpro.mvp.view.MainActivityInterface;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.videoWindowMannager.LiveVideoManager;
import com.milero.cftvpro.videoWindowMannager.PlayBackVideoManager;
import com.milero.cftvpro.view.VideoPlayWindow;
import com.milero.cftvpro.view.VideoPlaybackWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivityPre {

    private MainActivity mainActivity;
    private MainActivityInterface mainActivityInterface;
    /**
     * Shared pool used by onPause and onDestroy to run work off the calling thread.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    /**
     * wm and outMetrics are created in registerInfo and refreshed in onConfigurationChanged, so
     * that method relies on registerInfo having run first.
     */
    private WindowManager wm;
    private DisplayMetrics outMetrics;
    /**
     * Screen width and height in pixels from the last metrics read, passed to the view in
     * registerInfo.
     */
    private int with;
    private int height;

    /**
     * Most public methods also take a MainActivity parameter, and that parameter shadows this
     * field inside them.
     */
    public MainActivityPre(MainActivity mainActivity, MainActivityInterface mainActivityInterface) {
        this.mainActivity = mainActivity;
        this.mainActivityInterface = mainActivityInterface;
    }

    /**
     * Native teardown of device connections. onDestroy runs it on the pool thread, while startLive
     * and startPlayBack call it directly on the caller's thread.
     */
    public native void closeAllDevice();


    /**
     * Requires the "deviceInfo" intent extra to hold a JSON array of DeviceInfo. Gson returns null
     * for a missing extra, and addAll then throws. Both caller lists receive the same parsed
     * elements, and the parsed list is also returned.
     */
    public List<DeviceInfo> registerInfo(MainActivity mainActivity, List<DeviceInfo> mDeviceInfoLists, List<DeviceInfo> mDeviceInfoLists2) {
        String deviceInfo = mainActivity.getIntent().getStringExtra("deviceInfo");
        List<DeviceInfo> deviceInfoList = CommUtils.getInstant().getGson().fromJson(deviceInfo, new TypeToken<List<DeviceInfo>>() {
        }.getType());
        // setFlags with the same value as mask turns fullscreen on without changing any other
        // window flag.
        mainActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mDeviceInfoLists.addAll(deviceInfoList);
        mDeviceInfoLists2.addAll(deviceInfoList);
        boolean isAlarmPB = mainActivity.getIntent().getBooleanExtra("alarmPBVideo", false);
        String alarmPBTime = mainActivity.getIntent().getStringExtra("alarmPBVideoTime");
        boolean isPlayBack = MyApplication.getContext().
                getSharedPreferences("PlayBackVideo", Context.MODE_PRIVATE).getBoolean("isPlayBack", false);

        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when needed. onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(mainActivity)) {
            EventBus.getDefault().register(mainActivity);//注册
        }


        CommUtils.getInstant().setGoAlarmInterface(false);
        // Leaves this activity as the only entry, and upDataAudioDB later takes entry 0 as the
        // activity to update.
        MainActivityManager.getInstance().getMainActivityList().clear();
        MainActivityManager.getInstance().getMainActivityList().add(mainActivity);


        // The application context's window manager is used, and the default display's pixel size
        // is taken as the screen size.
        wm = (WindowManager) mainActivity.getApplicationContext().
                getSystemService(Context.WINDOW_SERVICE);
        // 获取分辨率
        outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        with = outMetrics.widthPixels;
        height = outMetrics.heightPixels;
        // Result code 9 is the default result. goToPreViewList later replaces it with code 3 and a
        // device list.
        mainActivity.setResult(9);
        mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Passes the alarm-playback flag, the stored isPlayBack preference, the alarm time (null
        // if the extra is absent) and the screen size to the view.
        mainActivityInterface.registerInfo(isAlarmPB, isPlayBack, alarmPBTime,
                with, height);


        //检测是否有刘海屏
        if (Build.VERSION.SDK_INT >= 28) {
            // Cutout data exists only on API 28 and above. It is read inside a posted runnable so
            // the decor view is attached and getRootWindowInsets has insets to return.
            final View decorView = mainActivity.getWindow().getDecorView();
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    // Reports only the top safe inset. The view is called only when a cutout
                    // exists, so a screen with no notch produces no call.
                    DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                    if (displayCutout != null) {
                        int iOffset = displayCutout.getSafeInsetTop();
                        mainActivityInterface.hasNotchInScreen(iOffset);
                    }
                }
            });
        }
        return deviceInfoList;
    }


    /**
     * 切换语言
     *
     * @param mainActivity
     * @param newConfig
     */
    public int onConfigurationChanged(MainActivity mainActivity, Configuration newConfig, int isFullScreen) {
        // Re-applies the stored language after a configuration change and re-reads the screen
        // size. It returns isFullScreen forced to 0 in landscape and unchanged otherwise: for
        // example, a portrait change with 1 returns 1, and a landscape change with 1 returns 0.
        MultiLanguageUtil.init(MyApplication.getContext());
        int themeOld = MultiLanguageUtil.getInstance().getLanguageType();
        MultiLanguageUtil.getInstance().updateLanguage(themeOld);
        //切换语言之后重新获取屏幕宽高
        // 获取分辨率
        wm.getDefaultDisplay().getMetrics(outMetrics);
        with = outMetrics.widthPixels;
        height = outMetrics.heightPixels;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            isFullScreen = 0;

        }
        return isFullScreen;
    }


    /**
     * @param myFragmentStatePagerAdapter
     * @param isAlarmPlayBack
     * @param isFragmentPlayBack
     * @param alarmPBTime
     */
    public boolean onResume(MainActivity.MyFragmentStatePagerAdapter myFragmentStatePagerAdapter, boolean isAlarmPlayBack, boolean isFragmentPlayBack, String alarmPBTime) {

        // Pushes the alarm and playback flags into both pages, then returns the stored
        // videoFlowShow preference, which defaults to false.
        CommUtils.getInstant().setInbackGround(false);

        LiveFragment LiveFragment = (LiveFragment) myFragmentStatePagerAdapter.getItem(0);
        PlaybackFragment playbackFragment = (PlaybackFragment) myFragmentStatePagerAdapter.getItem(1);

        if (isFragmentPlayBack) {
            playbackFragment.setIsPlayBack(isFragmentPlayBack);
        }

        //防线报警进入时处理
        if (isAlarmPlayBack) {
            // In the alarm case the playback page gets the alarm time. Otherwise it gets an empty
            // string, so an earlier alarm time does not carry over.
            LiveFragment.setIsAlarmPB(isAlarmPlayBack);
            playbackFragment.setAlarmPBTime(isAlarmPlayBack, alarmPBTime);
        } else {
            LiveFragment.setIsAlarmPB(isAlarmPlayBack);
            playbackFragment.setAlarmPBTime(isAlarmPlayBack, "");
        }
        LiveFragment.setIsPlayBack(isFragmentPlayBack);


        boolean isShow = MyApplication.getContext().
                getSharedPreferences("VideoFlow", Context.MODE_PRIVATE).getBoolean("videoFlowShow", false);
        return isShow;
    }


    /**
     * 当窗体的焦点发生改变的时候，系统会自动调用此函数
     */
    public void onWindowFocusChanged(MainActivity mainActivity, MainActivity.MyFragmentStatePagerAdapter myFragmentStatePagerAdapter) {

        // Applies any channel selection left pending in CommUtils to both pages, then shows the
        // newbie guide if it has never been shown.
        LiveFragment liveFragment = (LiveFragment) myFragmentStatePagerAdapter.getItem(0);
        PlaybackFragment playbackFragment = (PlaybackFragment) myFragmentStatePagerAdapter.getItem(1);


        int selcLiveChannel = CommUtils.getInstant().getIsSelecteLiveChannel();
        // -1 means nothing is pending. The value is reset before it is applied, so each selection
        // is used once.
        if (selcLiveChannel != -1) {
            CommUtils.getInstant().setIsSelecteLiveChannel(-1);
            liveFragment.setCurrentWindow(selcLiveChannel);//实时预览
            playbackFragment.setCurrentWindow(selcLiveChannel);//回放
        }

        boolean newbieGuide = MyApplication.getContext().getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE).getBoolean("isShow", false);
        if (!newbieGuide) {
            NewbieGuide.with(mainActivity)//传入activity
                    .setLabel("guide1")//设置引导层标示区分多界面引导
                    .setShowCounts(1)//设置引导层显示次数app当前某引导页面
                    .addGuidePage(GuidePage.newInstance()//添加一页引导页
                            .setLayoutRes(R.layout.view_guide))//引导页布局
                    .show();//显示引导层(至少需要一页引导页才能显示)
            // commit writes synchronously, so the flag is stored before this method returns and
            // the guide does not show again on the next focus change.
            SharedPreferences.Editor editor = MyApplication.getContext().
                    getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE).edit();
            editor.putBoolean("isShow", true);
            editor.commit();
        }


    }


    /**
     * 如果当前是实时预览状态下跳转的预览列表，就要释放实时预览当前打开的通道数，在那边在重新申请一遍
     * 如果当前是回放状态跳转到预览列表，那么久不需要释放，直接会把实时预览的数据返回
     * 因为预览和回放用的是同一个列表
     *
     * @param mainActivity
     * @param arrayList
     * @param isPB
     */
    public void goToPreViewList(MainActivity mainActivity, List<DeviceInfo> arrayList, boolean isPB) {

        // Saves the live or playback mode in CommUtils, then flattens every selected channel into
        // a Devices entry and returns that list with result code 3. For example, device A with a
        // single selected channel 3, and device B with channels 1 (selected) and 2 (not selected),
        // give two entries: A/3 and B/1.
        CommUtils.getInstant().setVideoAdd(false);
        //isPB true 是回放，false是预览
        if (isPB) {
            CommUtils.getInstant().setIsPB(true);
        } else {
            CommUtils.getInstant().setIsPB(false);
        }

        //重新整理上次当前窗口的数据，然后返回到预览列表中继续显示之前的数量，并且可以继续删除
        List<Devices> devicesList = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            DeviceInfo mDeviceInfoList = arrayList.get(i);
            List<DeviceInfo.Channels> channelsList = mDeviceInfoList.getChannels();

            // Devices with no channels add nothing. In the single-channel branch a null channel is
            // skipped.
            if (channelsList.size() == 1) {

                if (channelsList.get(0) != null && channelsList.get(0).getIsSelect()) {
                    Devices mDevices = new Devices();
                    String deviceId = mDeviceInfoList.getID();
                    int channelID = channelsList.get(0).getID();
                    mDevices.setID(deviceId);
                    mDevices.setSelect(channelsList.get(0).getIsSelect());
                    mDevices.setStatus(channelsList.get(0).getStatus());
                    mDevices.setChannelID(channelID);
                    devicesList.add(mDevices);
                }


            } else if (channelsList.size() > 1) {

                for (int j = 0; j < channelsList.size(); j++) {
                    DeviceInfo.Channels mChannels = channelsList.get(j);
                    if (mChannels.getIsSelect()) {
                        String deviceId = mDeviceInfoList.getID();
                        int channelID = mChannels.getID();
                        Devices mDevices = new Devices();
                        mDevices.setID(deviceId);
                        mDevices.setSelect(mChannels.getIsSelect());
                        mDevices.setStatus(mChannels.getStatus());
                        mDevices.setChannelID(channelID);
                        devicesList.add(mDevices);
                    }

                }

            }
        }


        // The list goes back as JSON in the "devicesList" extra, and finish makes the activity
        // return that result to the caller.
        Intent intent = new Intent();
        String str = CommUtils.getInstant().getGson().toJson(devicesList);
        intent.putExtra("devicesList", str);
        mainActivity.setResult(3, intent);
        mainActivity.finish();


    }


    /**
     * Stops only live windows whose status is 13 or 16, and skips null entries and every other
     * status. For each match, recording stops first, then the video stops with argument 15, then
     * the surface is hidden.
     */
    public void closeLiveVedio() {
        //暂停实时预览，该清除的都清除，下次返回来显示黑色界面
        ArrayList<VideoPlayWindow> videoWindowList = LiveVideoManager.getInstance().getVideoWindowList();
        for (int i = 0; i < videoWindowList.size(); i++) {
            VideoPlayWindow mViewtemPlayWindows = videoWindowList.get(i);
            if (mViewtemPlayWindows != null) {
                if (mViewtemPlayWindows.getVideoStatus() == 13 ||
                        mViewtemPlayWindows.getVideoStatus() == 16) {
                    if (mViewtemPlayWindows.getIsRecord()) {
                        mViewtemPlayWindows.stopRecord();//在后台如果是录像状态，先停止录像
                    }
                    mViewtemPlayWindows.stopVideo(15);//停止视频
                    mViewtemPlayWindows.hideSurfaceView();//关闭的通道隐藏掉
                }
            }
        }
    }

    /**
     * Acts only when playLocalOrCloud is false. In the cloud mode the playback windows are not
     * touched here. Matching windows go through the same record, stop and hide sequence as in
     * closeLiveVedio.
     */
    public void closePlaybackVedio(MainActivity.MyFragmentStatePagerAdapter myFragmentStatePagerAdapter) {
        PlaybackFragment playbackFragment = (PlaybackFragment) myFragmentStatePagerAdapter.getItem(1);
        //暂停回放，该清除的都清除，下次返回来显示黑色界面
        if (!playbackFragment.playLocalOrCloud) {
            ArrayList<VideoPlaybackWindow> videoWindowList1 = PlayBackVideoManager.getInstance().getVideoWindowList();
            for (int i = 0; i < videoWindowList1.size(); i++) {
                VideoPlaybackWindow mViewtemPlayWindows = videoWindowList1.get(i);
                if (mViewtemPlayWindows != null) {
                    if (mViewtemPlayWindows.getVideoStatus() == 13 ||
                            mViewtemPlayWindows.getVideoStatus() == 16) {
                        if (mViewtemPlayWindows.getIsRecord()) {
                            mViewtemPlayWindows.stopRecord();//在后台如果是录像状态，先停止录像
                        }
                        mViewtemPlayWindows.stopVideo(15);
                        mViewtemPlayWindows.hideSurfaceView();
                    }
                }
            }
        }

    }


    /**
     * 按下的是HOME，或者最近的应用，都会调用，所以在这处理退出状态下的各种监听的关闭
     * 例如：关闭实时预览、回放的停止、一些监听回调 等等
     */
    public void onPause(MainActivity mainActivity, MainActivity.MyFragmentStatePagerAdapter myFragmentStatePagerAdapter) {
        //暂停实时预览，该清除的都清除，下次返回来显示黑色界面
        closeLiveVedio();
        // Runs after the live windows are closed, so both pages are stopped before the media scan
        // below.
        closePlaybackVedio(myFragmentStatePagerAdapter);

        MyApplication.getContext().getSharedPreferences("AlarmNotif", Context.MODE_PRIVATE).getInt("AlarmPushFlag", 1);

        // The pooled task posts straight back to the UI thread, so the scan broadcasts are sent
        // from the main thread.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Sends a media-scanner broadcast for every file path in every album
                            // so the system media index picks those files up. It returns early if
                            // the manager, the album list or an album's list is null.
                            PhotoVideoManager mPhotoVideoManager = PhotoVideoManager.getInstanst();
                            if (mPhotoVideoManager == null) return;
                            List<Imagevideo> mAlbumList = mPhotoVideoManager.getAllBucketList();
                            if (mAlbumList == null) return;
                            for (int i = 0; i < mAlbumList.size(); i++) {
                                List<Imagevideo.ImgUrl> list = mAlbumList.get(i).getList();
                                if (list == null) return;
                                for (int j = 0; j < list.size(); j++) {

                                    MyApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.fromFile(new File(list.get(j).getImgUrl()))));
                                }
                            }

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Clears the started flag, releases the activity and window managers, and drops the cached
     * fragments from both fragment factories.
     */
    public void onDestroy(MainActivity mainActivity) {
        MyApplication.isStartActivity = false;

        MainActivityManager.getInstance().release();
        LiveVideoManager.getInstance().release();
        PlayBackVideoManager.getInstance().release();

        FragmentFactory.destroyFragment();
        PandaDeviceFragmentFactory.destroyFragment();

        CommUtils.getInstant().setIsStopRotation(false);//表示可以重新加上传感器事件了


        // Mirrors the registration done in registerInfo.
        if (EventBus.getDefault().isRegistered(mainActivity)) {
            EventBus.getDefault().unregister(mainActivity);//反注册EventBus
        }

        // The native teardown runs on the pool thread, after the other release steps have been
        // issued.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                closeAllDevice();
            }
        });
    }


    /**
     * Prepares a switch to live view. Alarm playback is turned off, and each playback-page mode
     * that reports itself active (fish view, screen layout, stream choice, recording) has its
     * handler called. After that, playback windows close, devices close, and the live page builds
     * its play list, in that order.
     */
    public void startLive(MainActivity.MyFragmentStatePagerAdapter myFragmentStatePagerAdapter) {
        LiveFragment liveFragment = (LiveFragment) myFragmentStatePagerAdapter.getItem(0);
        PlaybackFragment playbackFragment = (PlaybackFragment) myFragmentStatePagerAdapter.getItem(1);


        liveFragment.setIsAlarmPB(false);
        if (playbackFragment.getIsOpenFish()) {
            playbackFragment.fishMode();
        }
        if (playbackFragment.getIsShowScreenLayout()) {
            playbackFragment.screenModel();
        }
        if (playbackFragment.getIsClickStream()) {
            playbackFragment.streamModule();
        }
        if (playbackFragment.getIsRecord()) {
            playbackFragment.recordeButton();
        }

        closePlaybackVedio(myFragmentStatePagerAdapter);//先停止播放原来的回放，然后才能播放别的实时预览

        closeAllDevice();

        liveFragment.devicePlayList();

    }

    /**
     * Prepares a switch to playback. Alarm data is cleared, and each live-page mode that reports
     * itself active, including PTZ, has its handler called. After that, live windows close and
     * devices close.
     */
    public void startPlayBack(MainActivity.MyFragmentStatePagerAdapter myFragmentStatePagerAdapter) {
        LiveFragment liveFragment = (LiveFragment) myFragmentStatePagerAdapter.getItem(0);
        PlaybackFragment playbackFragment = (PlaybackFragment) myFragmentStatePagerAdapter.getItem(1);

        //关掉所有报警图片、告警以及触发事件记录
        playbackFragment.setAlarmPBTime(false, "");

        if (liveFragment.getIsOpenFish()) {
            liveFragment.openFishMode();
        }
        if (liveFragment.getIsShowScreenLayout()) {
            liveFragment.screenModel();
        }
        if (liveFragment.getIsClickStream()) {
            liveFragment.streamModule();
        }
        if (liveFragment.getIsRecord()) {
            liveFragment.recordeButton();
        }
        if (liveFragment.getIsOpenPTZ()) {
            liveFragment.closPTZ();
        }
        closeLiveVedio();//把实时预览以前的那层关闭


        closeAllDevice();

        // playLocalOrCloud false selects local recording playback, and true selects cloud
        // playback. The same flag decides whether closePlaybackVedio acts.
        if (!playbackFragment.playLocalOrCloud) {

            playbackFragment.startLocalRecordPlay();

        } else {
            playbackFragment.startCloudRecordPlay();
        }

    }


    /**
     * 设置音量波形图
     *
     * @param p_strAudioDB
     */
    public void upDataAudioDB(String p_strAudioDB) {
        // Does nothing if no activity is registered in MainActivityManager. Otherwise it updates
        // the microphone icon of entry 0 on the UI thread.
        ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
        if (mainActivityList.size() == 0) return;
        MainActivity mainActivity = mainActivityList.get(0);
        if (mainActivity == null) return;
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty string hides the icon. A string that is not numeric makes
                // parseFloat throw on the UI thread.
                if (p_strAudioDB != null && p_strAudioDB.length() > 0) {
                    float db = Float.parseFloat(p_strAudioDB);
                    if (mainActivity.getAudio_info_mic().getVisibility() != View.VISIBLE) {
                        mainActivity.getAudio_info_mic().setVisibility(View.VISIBLE);
                    }
                    // Picks the icon by range: 0 or below gives info_mic_1, and each step up to 4
                    // raises the level by one, so "2.5" falls in (2,3] and gives info_mic_4. A
                    // value above 4 matches no branch, and the current image stays.
                    if (db > 0 && db <= 1) {
                        mainActivity.getAudio_info_mic().setImageDrawable(mainActivity.getDrawable(R.mipmap.info_mic_2_2x));
                    } else if (db > 1 && db <= 2) {
                        mainActivity.getAudio_info_mic().setImageDrawable(mainActivity.getDrawable(R.mipmap.info_mic_3_2x));
                    } else if (db > 2 && db <= 3) {
                        mainActivity.getAudio_info_mic().setImageDrawable(mainActivity.getDrawable(R.mipmap.info_mic_4_2x));
                    } else if (db > 3 && db <= 4) {
                        mainActivity.getAudio_info_mic().setImageDrawable(mainActivity.getDrawable(R.mipmap.info_mic_5_2x));
                    } else if (db <= 0) {
                        mainActivity.getAudio_info_mic().setImageDrawable(mainActivity.getDrawable(R.mipmap.info_mic_1_2x));
                    }
                } else {
                    mainActivity.getAudio_info_mic().setVisibility(View.GONE);
                }


            }
        });

    }


    /**
     * 设置预置点数据到预置点列表中
     *
     * @param message
     */
    public void ptzPersetCallBack(int code, String message) {
        // Does nothing if the live page is not in FragmentFactory. Code 207 carries a preset list
        // as JSON, and any other code gives the live page an empty list with device id "" and
        // channel -1.
        LiveFragment liveFragment = (LiveFragment) FragmentFactory.getFragment(0);
        if (liveFragment != null) {
            if (code == 207) {
                PresetList mPresetList = CommUtils.getInstant().getGson().fromJson(message, PresetList.class);
                if (mPresetList != null && mPresetList.getMessageList() != null) {
                    if (mPresetList.getMessageList().size() > 1) {
                        // Sorts presets by ascending id; for example ids 5, 2 and 9 become 2, 5
                        // and 9. Equal ids compare as 0, and the list is sorted only when it has
                        // more than one entry.
                        Collections.sort(mPresetList.getMessageList(), new Comparator<PresetList.MessageList>() {
                            @Override
                            public int compare(PresetList.MessageList t1, PresetList.MessageList t2) {
                                if (t1.getPresetId() > t2.getPresetId()) {
                                    return 1;
                                }
                                if (t1.getPresetId() == t2.getPresetId()) {
                                    return 0;
                                }
                                return -1;
                            }
                        });
                    }

                    liveFragment.setPresetData(mPresetList);

                } else {
                    //没有数据的情况下进行初始化，要不然界面没有变化，会卡顿一下
                    PresetList mPresetList1 = new PresetList();
                    // When parsing gave an object but no message list, its device and channel ids
                    // are kept and the list is set to empty.
                    mPresetList1.setDeviceID(mPresetList != null ? mPresetList.getDeviceID() : "");
                    mPresetList1.setChannelID(mPresetList != null ? mPresetList.getChannelID() : -1);
                    mPresetList1.setMessageList(new ArrayList<PresetList.MessageList>());
                    liveFragment.setPresetData(mPresetList1);
                }

            } else {
                //没有数据的情况下进行初始化，要不然界面没有变化，会卡顿一下
                PresetList mPresetList1 = new PresetList();
                mPresetList1.setDeviceID("");
                mPresetList1.setChannelID(-1);
                mPresetList1.setMessageList(new ArrayList<PresetList.MessageList>());
                liveFragment.setPresetData(mPresetList1);
            }
        }

    }

    /**
     * 回放器播放下一个视频
     *
     * @param nextPlayBusInfo
     */
    public void playNextOnePlayBackVideo(String nextPlayBusInfo) {
        // Passes the next-video info to the playback page cached at index 1 in FragmentFactory. No
        // null check is made here.
        PlaybackFragment playbackFragment = (PlaybackFragment) FragmentFactory.getFragment(1);
        playbackFragment.playNextOneVideo(nextPlayBusInfo);
    }


    /**
     * 设置后台实时速度流量到TextView上
     *
     * @param p_strFlow
     */
    public void upDataFlow(MainActivity mainActivity, String p_strFlow) {
        // A null activity is ignored. Otherwise the flow text is set on the UI thread, because
        // this callback may arrive from another thread.
        if (mainActivity == null) return;
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainActivity.getTextView().setText(p_strFlow);
            }
        });
    }

}
