/*
 * Drives a paged grid of live video windows. It sizes the grid adapter to a column-by-row layout,
 * opens the windows on the visible page and stops those off it, and forwards per-window actions
 * such as PTZ, audio, recording, capture, quality and encoder parameters. It also stores favourite
 * groups through GroupManager. Windows are always found by child index through pager.getChildAt,
 * so every index passed in must match the pager's child order. devicePlayList binds devices to
 * windows and opens the first page; setScreenNum and onPageSlected later reshape the grid or
 * change page; setDeviceInfo merges newly added devices into the static lists held by
 * LiveFragment.
 */
package com.milero.cftvpro.mvp.presenter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.ActivityManager.DeviceActivityManager;
import com.milero.cftvpro.activity.DeviceManagerActivity;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.bean.BaseCap;
import com.milero.cftvpro.bean.ChildModel;
import com.milero.cftvpro.bean.CurrentParam;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.EncoderParam;
import com.milero.cftvpro.bean.EncoderParamData;
import com.milero.cftvpro.bean.GroupInfo;
import com.milero.cftvpro.bean.GroupInfoRootBean;
import com.milero.cftvpro.bean.PresetList;
import com.milero.cftvpro.fragment.LiveFragment;
import com.milero.cftvpro.manager.GroupManager;
import com.milero.cftvpro.mvp.view.LiveFragmentInterface;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.videoWindowMannager.LiveVideoManager;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.VideoPlayWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 这里我们需要处理LiveFragment的显示和窗口播放的状态，
 * */
public class LiveFragmentPre {
    /**
     * One Gson instance serves three jobs: serialising the group in addGroup, parsing the group
     * list and encoder parameters, and serialising the parameters sent in setVideoParam.
     */
    private final Gson gson = new Gson();
    /**
     * Thread pool used only by the delayed PTZ stop, so the 300 ms wait does not run on the
     * touch-event thread.
     */
    private ThreadPoolProxy createNormalPoolProxy;
    /**
     * View callback; this class uses it to report the 1-based page number and to refresh a
     * window's record state before its video is closed.
     */
    private LiveFragmentInterface mLiveFragmentInterface;
    /**
     * Reused across addGroup calls; only its name and device list are replaced on each call.
     */
    private GroupInfoRootBean groupInfoRootBean;
    /**
     * The same instance is added to devices on every addGroup call; only its IDs are overwritten.
     */
    private GroupInfo groupInfo;
    /**
     * Cleared at the start of every addGroup, so a saved group holds at most one device entry.
     */
    private List<GroupInfo> devices;
    /**
     * A single Toast is kept so that quick repeated messages replace the text rather than queue
     * several toasts.
     */
    private Toast toast;

    public LiveFragmentPre(Context context, LiveFragmentInterface liveFragmentInterface) {
        // The pool proxy is fetched once per presenter and shared by all stopPTZ tasks this
        // presenter schedules.
        this.createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
        this.mLiveFragmentInterface = liveFragmentInterface;
    }

    /***
     * 设置屏数
     *
     * @param windowId 序号
     * @param devices  设备
     */
    public void setScreenNum(DraggableGridViewPager pager, ArrayAdapter<DeviceInfo.Channels> adapter, List<DeviceInfo> devices, int colCount, int rowCount, int windowId) {
        // A null device list skips everything, including the page-number callback at the end.
        if (devices == null) return;
        try {
            pager.setColCount(colCount);
            pager.setRowCount(rowCount);
            // itemCount is read before any trimming or padding and is passed on unchanged, so
            // playVideoSwitchScreen walks the old window count.
            int itemCount = adapter.getCount();
            int screenNum = colCount * rowCount;
            // Integer division, e.g. 10 items in a 2x2 layout gives 2 pages; playVideoSwitchScreen
            // later overwrites this count.
            int pageCount = itemCount / screenNum;
            pager.setPageCount(pageCount);
            int num = 0;
            // num is the number of windows the devices need: each channel is one window, a device
            // with a null channel list still takes one window, and a null device takes none.
            for (int i = 0; i < devices.size(); i++) {
                DeviceInfo deviceInfo = devices.get(i);
                if (deviceInfo != null) {
                    List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                    if (channels == null) {
                        num++;
                    } else {
                        num += channels.size();
                    }
                }
            }
            // With no channels left, all four branches make the same operatScreen call. Only
            // single-column layouts and the square 2x2, 3x3 and 4x4 layouts are resized; any other
            // shape leaves the adapter as it is.
            if (num == 0) {//所有通道删除时调用这个
                if (1 == colCount) {
                    operatScreen(adapter, itemCount, colCount, rowCount);
                } else if (2 == colCount && 2 == rowCount) {
                    operatScreen(adapter, itemCount, colCount, rowCount);
                } else if (3 == colCount && 3 == rowCount) {
                    operatScreen(adapter, itemCount, colCount, rowCount);
                } else if (4 == colCount && 4 == rowCount) {
                    operatScreen(adapter, itemCount, colCount, rowCount);
                }
            } else {
                // Playback is switched before the adapter is trimmed or padded, so it acts on the
                // windows that exist now.
                playVideoSwitchScreen(pager, adapter, colCount, rowCount, windowId, itemCount);//播放视频
                // i is the number of blank windows needed to fill the last page, in the range 1 to
                // screenNum. Example: num 5 with 2x2 gives 4 - 1 = 3; num 8 gives 4 - 0 = 4, which
                // equals screenNum, so nothing is padded.
                int i = screenNum - num % screenNum;
                if (i != 0) {
                    try {
                        // 反复删除第num项，直到只剩num项
                        for (int j = num; j < itemCount && adapter.getCount() != num; ) {
                            adapter.remove(adapter.getItem(j));
                        }
                        // Pads with null entries so the count is a whole number of pages. Example:
                        // 5 real windows in 2x2 plus 3 nulls gives 8, which is two full pages.
                        if (i != screenNum) {
                            for (int k = 0; k < i; k++) {
                                adapter.add(null);
                            }
                        }
                    } catch (Exception ignore) {
                    }
                }
            }
            // Converts the window index to a 1-based page number. Example: window 5 in a 2x2
            // layout gives 5 / 4 = 1, and Screen(2) is reported.
            int Screen = windowId / screenNum;
            mLiveFragmentInterface.Screen(++Screen);
        } catch (Exception e) {
        }
    }

    /**
     * 播放视频，一开始打开软件需要这个方法
     *
     * @param windowId  窗口的位置
     * @param itemCount 窗口总数
     */
    private void playVideoSwitchScreen(DraggableGridViewPager pager, ArrayAdapter<DeviceInfo.Channels> adapter, int colCount, int rowCount, int windowId, int itemCount) {
        try {
            // Screen is the 0-based page that holds windowId; the pager is given one page more
            // than the whole pages in the adapter (8 items / 4 + 1 = 3) and then moved to that
            // page.
            int screenNum = colCount * rowCount;
            int Screen = windowId / screenNum;
            pager.setPageCount(adapter.getCount() / screenNum + 1);
            pager.setCurrentItem(Screen);
            // Indices with no child view are skipped rather than ending the loop, unlike the other
            // page loops in this class.
            for (int i = 0; i < itemCount; i++) {
                VideoPlayWindow videoPlayWindow = (VideoPlayWindow) pager.getChildAt(i);
                if (videoPlayWindow != null) {
                    // In a single-column layout the target window gets the single-screen flag. In
                    // other layouts every window except windowId has the flag cleared, and
                    // windowId keeps its current setting.
                    if (colCount == 1 && i == windowId) {
                        videoPlayWindow.setIsScreenOne(true);
                    } else if (i != windowId) {
                        videoPlayWindow.setIsScreenOne(false);
                    }
                    // The visible page covers indices Screen*n up to (Screen+1)*n - 1, where n =
                    // colCount*rowCount. Example: page 1 of a 2x2 layout covers windows 4 to 7.
                    if (i >= Screen * colCount * rowCount && i < (Screen + 1) * colCount * rowCount) {
                        // Windows in status 15 or 11 are reopened. For a build whose app_name
                        // matches a fixed name, the aspect flag is first set from the column
                        // count.
                        if (videoPlayWindow.getVideoStatus() == 15 || videoPlayWindow.getVideoStatus() == 11) {
                            if (UIUtils.getString(R.string.app_name).equals("Sample Monitor")) {
                                if (colCount == 1) {
                                    videoPlayWindow.setIsScreenOne(true);//自动转换宽高比
                                } else {
                                    videoPlayWindow.setIsScreenOne(false);
                                }
                            }
                            videoPlayWindow.openVideo();
                        } else if (videoPlayWindow.getVideoStatus() == 13) {
                            if (UIUtils.getString(R.string.app_name).equals("Example Surveillance")
                                    || UIUtils.getString(R.string.app_name).equals("Sample Monitor")) {
                                if (colCount != 1) {
                                    videoPlayWindow.setQuality(2);
                                } else if (colCount == 1) {
                                    videoPlayWindow.setQuality(1);
                                }
                            }
                        }
                    } else {
                        // Windows off the visible page in status 13 or 16 are stopped and left in
                        // status 15, which is a status this method reopens when their page comes
                        // back.
                        if (videoPlayWindow.getVideoStatus() == 13 ||
                                videoPlayWindow.getVideoStatus() == 16) {
                            videoPlayWindow.stopVideo(15);
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    private void operatScreen(ArrayAdapter<DeviceInfo.Channels> adapter, int itemCount, int colCount, int rowCount) {
        // Resizes the adapter to exactly one page when no channels remain.
        int screenNum = colCount * rowCount;
        // Surplus entries are removed from the front (index 0), at most itemCount - screenNum
        // times, stopping once one page is left. Example: 9 items in a 2x2 layout removes the
        // first 5. An exception ends the trimming quietly.
        if (itemCount > screenNum) {
            for (int j = itemCount - screenNum; j > 0; j--) {
                try {
                    if (adapter.getCount() == screenNum) break;
                    adapter.remove(adapter.getItem(0));
                } catch (Exception e) {
                    break;
                }
            }
        } else {
            try {
                // A short adapter is padded with null windows, e.g. 1 item in a 3x3 layout gets 8
                // nulls.
                if (itemCount < screenNum) {//窗口不足时补空
                    for (int j = itemCount; j < screenNum; j++) {
                        adapter.add(null);
                    }
                }
            } catch (Exception ignore) {
            }
        }
    }

    /***
     * 设置录像标志
     *
     * @param idx        播放器索引
     * @param isOpenRord 是否正在录像
     */
    public void showRecordIcon(DraggableGridViewPager pager, boolean isOpenRord, int idx) {
        // Does nothing when no window exists at idx.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) pager.getChildAt(idx);
        if (videoPlayWindow == null) return;
        videoPlayWindow.showRecordIcon(isOpenRord);
    }

    public void devicePlayList(List<DeviceInfo> devices, DraggableGridViewPager pager, int mCurrScreenMode, int mCurrSelRecIdx, int mCurrSelectPage, LiveFragment liveFragment) {
        if (devices == null || pager == null || liveFragment == null) return;
        try {
            int num = 0;
            LiveVideoManager liveVideoManager = LiveVideoManager.getInstance();
            // The manager's window registry is emptied first, so each window bound below is
            // registered exactly once for this device list.
            liveVideoManager.deleteWindow();
            // num is the running window index. Windows are bound in device order and then channel
            // order. Every non-null device must have a non-null channel list here; otherwise the
            // outer catch ends the method before any video is opened.
            for (int i = 0; i < devices.size(); i++) {
                DeviceInfo deviceInfo = devices.get(i);
                if (deviceInfo != null) {
                    List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                    for (int j = 0; j < channels.size(); j++) {
                        VideoPlayWindow liveVideoPlayer = (VideoPlayWindow) pager.getChildAt(num);
                        // Running out of child windows ends the whole method, so the first page is
                        // then not opened.
                        if (liveVideoPlayer == null) return;
                        // Only the first channel of the first device starts focused; every other
                        // bound window is unfocused.
                        if (i == 0 && j == 0)
                            liveVideoPlayer.focuseWindow(true);
                        else
                            liveVideoPlayer.focuseWindow(false);
                        // Order per window: register it with the manager, bind its device and
                        // channel, then attach the fragment as its listener.
                        liveVideoManager.addLiveVideoPlayer(liveVideoPlayer);//第一次添加
                        liveVideoPlayer.initPlayer(deviceInfo, (DeviceInfo.Channels) deviceInfo.getChannels().get(j));
                        liveVideoPlayer.setLiveVideoPlayListener(liveFragment);//第一次设置监听
                        num++;
                    }
                }
            }
            // Only modes 1, 4, 6, 8, 9 and 16 open video, with the mode used as the window count
            // per page; any other mode only binds the windows.
            switch (mCurrScreenMode) {//第一次播放
                case 1:
                    firstOpenVideo(pager, 1, mCurrSelRecIdx, mCurrSelectPage);
                    break;
                case 4:
                    firstOpenVideo(pager, 4, mCurrSelRecIdx, mCurrSelectPage);
                    break;
                case 6:
                    firstOpenVideo(pager, 6, mCurrSelRecIdx, mCurrSelectPage);
                    break;
                case 8:
                    firstOpenVideo(pager, 8, mCurrSelRecIdx, mCurrSelectPage);
                    break;
                case 9:
                    firstOpenVideo(pager, 9, mCurrSelRecIdx, mCurrSelectPage);
                    break;
                case 16:
                    firstOpenVideo(pager, 16, mCurrSelRecIdx, mCurrSelectPage);
                    break;
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 第一次打开视频
     *
     * @param playNum         播放的数量
     * @param mCurrSelectId   传给pager.setCurrentItem的位置
     * @param mCurrSelectPage 当前在打开的是第几页
     */
    private void firstOpenVideo(DraggableGridViewPager pager, int playNum, int mCurrSelectId, int mCurrSelectPage) {
        try {
            // The window range is playNum*page up to playNum*(page+1) - 1. Example: mode 4 on page
            // 2 opens windows 8 to 11.
            int num = playNum * mCurrSelectPage;
            int lastid = num + playNum;
            // The pager is moved to mCurrSelectId and a layout is requested before windows are
            // opened.
            pager.setCurrentItem(mCurrSelectId);
            pager.requestLayout();
            for (int i = num; i < lastid; i++) {
                VideoPlayWindow liveVideoPlayer = (VideoPlayWindow) pager.getChildAt(i);
                // The first missing window ends the loop, so later windows on the page stay
                // closed.
                if (liveVideoPlayer == null) return;
                // Windows already in status 13 are not opened again; the aspect flag is set only
                // for the build matched by app_name.
                if (liveVideoPlayer != null && liveVideoPlayer.getVideoStatus() != 13) {
                    if (UIUtils.getString(R.string.app_name).equals("Sample Monitor")) {
                        if (playNum == 1) {
                            liveVideoPlayer.setIsScreenOne(true);//自动转换宽高比
                        } else {
                            liveVideoPlayer.setIsScreenOne(false);
                        }
                    }
                    liveVideoPlayer.openVideo();
                }
            }
        } catch (Exception ignore) {
        }
    }

    public void onPageSlected(int currScreenMode, int pagerPosition, DraggableGridViewPager pager, ArrayAdapter<DeviceInfo.Channels> mAdapter) {
        // The mode is also the number of windows per page; modes outside this set change nothing.
        switch (currScreenMode) {
            case 1:
                selectedPageVideo(pagerPosition, 1, pager, mAdapter);
                break;
            case 4:
                selectedPageVideo(pagerPosition, 4, pager, mAdapter);
                break;
            case 6:
                selectedPageVideo(pagerPosition, 6, pager, mAdapter);
                break;
            case 8:
                selectedPageVideo(pagerPosition, 8, pager, mAdapter);
                break;
            case 9:
                selectedPageVideo(pagerPosition, 9, pager, mAdapter);
                break;
            case 16:
                selectedPageVideo(pagerPosition, 16, pager, mAdapter);
                break;
        }
    }

    /**
     * 播放视频，滑动设备列表，播放视频
     * <p>
     * 1.先遍历布局，找出每个播放窗
     * 2.如果在当前页范围内，则向该播放窗，尝试打开视频
     * 3.如果不在当前页范围内，则向该播放窗，关闭视频
     */
    private void selectedPageVideo(int pagerPosition, int playNum, DraggableGridViewPager pager, ArrayAdapter<DeviceInfo.Channels> mAdapter) {
        try {
            // The count includes the null padding entries that setScreenNum added, so placeholder
            // windows are visited too.
            int num = mAdapter.getCount();
            for (int i = 0; i < num; i++) {//处理每个窗口的播放状态
                VideoPlayWindow liveVideoPlayer = (VideoPlayWindow) pager.getChildAt(i);
                // This is a return, not a skip, so any windows after a missing child keep their
                // current state.
                if (liveVideoPlayer == null) return;//如果播放器为空，则之间return
                // In single-window mode the page index equals the window index, so only the window
                // on the shown page gets the single-screen flag.
                if (playNum == 1) {//1.如果是单画面
                    if (pagerPosition == i) {//获取到当前是第几个
                        liveVideoPlayer.setIsScreenOne(true);//自动转换宽高比
                    } else {
                        liveVideoPlayer.setIsScreenOne(false);
                    }
                }
                // Example: with 4 windows per page, page 2 keeps windows 8 to 11 active.
                if (i >= pagerPosition * playNum && i < ((pagerPosition + 1) * playNum)) {//2.所有画面中及第几个到第几个可以播放
                    if (liveVideoPlayer != null && (liveVideoPlayer.getVideoStatus() == 15 || liveVideoPlayer.getVideoStatus() == 11)) {
                        liveVideoPlayer.openVideo();
                    } else if (liveVideoPlayer.getVideoStatus() == 13) {
                        if (UIUtils.getString(R.string.app_name).equals("Example Surveillance")
                                || UIUtils.getString(R.string.app_name).equals("Sample Monitor")) {
                            if (playNum == 1) {
                                liveVideoPlayer.setQuality(1);
                            } else {
                                liveVideoPlayer.setQuality(2);
                            }
                        }
                    }
                } else  {//3.如果是播放窗口所在的视频播放，则关闭视频服务，并设置状态
                    // Recording is stopped before the video so that the recording ends while the
                    // stream is still up; the surface is hidden before stopVideo(15) puts the
                    // window into the status that a later page return reopens.
                    if (liveVideoPlayer != null && (liveVideoPlayer.getVideoStatus() == 13 || liveVideoPlayer.getVideoStatus() == 16)) {
                            if (liveVideoPlayer.getIsRecord()) {
                                liveVideoPlayer.stopRecord();
                            }
                        liveVideoPlayer.hideSurfaceView();//异常处理，将surfaceview隐藏，否则surfaceview存在不会恢复黑屏，或空白页面
                        liveVideoPlayer.stopVideo(15);//暂停视频播放（关闭视频服务）
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    public void videoWindowDouble(DraggableGridViewPager pager, ArrayAdapter<DeviceInfo.Channels> adapter, int colCount, int rowCount, int pos, List<DeviceInfo> devices) {
        // Same path as a layout change; pos is used as the windowId that picks the page and the
        // single-screen window.
        setScreenNum(pager, adapter, devices, colCount, rowCount, pos);
    }

    /**
     * 停止PTZ
     *
     * @param pos 播放窗口index
     */
    public void stopPTZ(DraggableGridViewPager pager, int pos) {
        // Does nothing when no window exists at pos.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) pager.getChildAt(pos);
        if (videoPlayWindow == null) return;
        videoPlayWindow.closePTZ();
    }

    /***
     * 启动云台，窗口不存在时返回-1
     */
    public int startPTZ(DraggableGridViewPager pager, ArrayAdapter<DeviceInfo.Channels> mAdapter, int width) {
        // The width argument is used as the window index. The result is -1 when there is no window
        // there; otherwise it is whatever openPTZ returns.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) pager.getChildAt(width);
        if (videoPlayWindow == null) {
            return -1;
        }
        return videoPlayWindow.openPTZ();
    }

    /***
     * 开启音频，窗口不存在时返回-1
     */
    public int openAudio(DraggableGridViewPager pager, ArrayAdapter<DeviceInfo.Channels> mAdapter, int mCurrSelRecIdx) {
        // The result is -1 when there is no window at the index; otherwise it is startAudio's
        // result.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) pager.getChildAt(mCurrSelRecIdx);
        if (videoPlayWindow == null) {
            return -1;
        }
        return videoPlayWindow.startAudio();
    }

    /***
     * 停止音频，窗口不存在时返回-1
     */
    public int closeAudio(DraggableGridViewPager pager, ArrayAdapter<DeviceInfo.Channels> mAdapter, int mCurrSelRecIdx) {
        // The result is -1 when there is no window at the index; otherwise it is stopAudio's
        // result.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) pager.getChildAt(mCurrSelRecIdx);
        if (videoPlayWindow == null) {
            return -1;
        }
        return videoPlayWindow.stopAudio();
    }

    /** 开启录像
     * 窗口不存在时返回-1*/
    public int starRecord(DraggableGridViewPager pager, ArrayAdapter<DeviceInfo.Channels> mAdapter, int position) {
        // The result is -1 when there is no window at the position; otherwise it is startRecord's
        // result.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) pager.getChildAt(position);
        if (videoPlayWindow == null) return -1;
        return videoPlayWindow.startRecord();//开启录像
    }

    /**
     * 停止录像
     *
     * @param pos 选中窗口的位置
     */
    public void stopRecord(DraggableGridViewPager pager, ArrayAdapter<DeviceInfo.Channels> mAdapter, int pos) {
        // Does nothing when no window exists at pos.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) pager.getChildAt(pos);
        if (videoPlayWindow == null) return;
        videoPlayWindow.stopRecord();
    }

    /***
     * 设置流畅度
     *
     * @param quility 流畅度参数
     */
    public int setVideoQuality(DraggableGridViewPager pager, int pos, int quility) {
        // The result is -1 when there is no window at pos; otherwise the window's setQuality
        // result is passed through.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) pager.getChildAt(pos);
        if (videoPlayWindow == null) return -1;
        return videoPlayWindow.setQuality(quility);
    }

    /***
     * 截图
     *
     * @param pos 播放窗口index
     * @return 窗口不存在时返回-1
     */
    public int capture(DraggableGridViewPager pager, int pos) {
        // Returns the window's capture result as-is, or -1 when no window exists at pos.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) pager.getChildAt(pos);
        if (videoPlayWindow != null) {
            int ret = videoPlayWindow.capture();
            return ret;

        } else {
            return -1;
        }
    }

    /***
     * 当前用户操作聚焦
     */
    public void focuseWindow(DraggableGridViewPager pager, int pos, int mCurrSelRecIdx) {
        // Exactly one window is focused when mCurrSelRecIdx is within the child count; with an
        // out-of-range index every window is unfocused.
        for (int i = 0; i < pager.getChildCount(); i++) {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) pager.getChildAt(i);
            if (videoPlayWindow != null) {
                if (!(i == mCurrSelRecIdx)) {
                    videoPlayWindow.focuseWindow(false);
                } else {
                    videoPlayWindow.focuseWindow(true);
                }
            }
        }
    }

    /***
     * 所有视频窗口处于后台，这里恢复所有视频窗口的surface显示
     */
    public void resetSurface(DraggableGridViewPager pager, ArrayAdapter<DeviceInfo.Channels> mAdapter, int colCount, int rowCount, int screenId) {
        // Unlike the page-based methods, this reopens every status-15 window among all children,
        // not only the visible page. For one build, matched by app_name, it also adjusts quality
        // on status-13 windows according to colCount.
        for (int i = 0; i < pager.getChildCount(); i++) {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) pager.getChildAt(i);
            if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 15) {
                if (UIUtils.getString(R.string.app_name).equals("Sample Monitor")) {
                    if (colCount == 1) {
                        videoPlayWindow.setIsScreenOne(true);//自动转换宽高比
                    } else {
                        videoPlayWindow.setIsScreenOne(false);
                    }
                }
                videoPlayWindow.openVideo();
            } else if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                if (UIUtils.getString(R.string.app_name).equals("Sample Monitor")) {
                    if (colCount == 1) {
                        videoPlayWindow.setQuality(1);
                    } else {
                        videoPlayWindow.setQuality(2);
                    }
                }
            }
        }
    }

    /***
     * 生成底部导航标题
     *
     * @param pageNum 页号
     */
    public void setPointNum(LinearLayout navigatorPointsLayout1, LinearLayout tabs, DraggableGridViewPager pager, Context context, int pageNum) {
        // Both indicator rows are cleared first so repeated calls do not pile up dots; each row
        // gets one dot per pager page.
        int num = pager.getPageCount();
        tabs.removeAllViews();
        navigatorPointsLayout1.removeAllViews();
        ImageView[] point = new ImageView[num];
        ImageView[] point1 = new ImageView[num];
        LinearLayout.LayoutParams params = null;
        LinearLayout.LayoutParams params1 = null;
        for (int i = 0; i < point.length; i++) {
            // Each row creates its LayoutParams object once and shares it among all its dots; the
            // margins are in pixels, 10 for one row and 20 for the other.
            if (params == null) {
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            if (params1 == null) {
                params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            params.setMargins(10, 0, 0, 0);
            point[i] = new ImageView(context);
            point[i].setLayoutParams(params);
            params1.setMargins(20, 0, 0, 0);
            point1[i] = new ImageView(context);
            point1[i].setLayoutParams(params1);
            tabs.addView(point1[i]);
            navigatorPointsLayout1.addView(point[i]);
            // pageNum is 0-based; a value outside the page range leaves every dot unfocused.
            if (i == pageNum) {
                point[i].setBackgroundResource(R.mipmap.livepreview_focused);
                point1[i].setBackgroundResource(R.mipmap.livepreview_focused);
            } else {
                point[i].setBackgroundResource(R.mipmap.livepreview_unfocused);
                point1[i].setBackgroundResource(R.mipmap.livepreview_unfocused);
            }
        }
    }

    /***
     * 关闭所有窗口的视频
     */
    public void closeAllVedio(DraggableGridViewPager pager) {
        // Only windows in status 13 or 16 are touched. The fragment refreshes each window's record
        // state before its video is stopped into status 15.
        for (int i = 0; i < pager.getChildCount(); i++) {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) pager.getChildAt(i);
            if (videoPlayWindow != null && (videoPlayWindow.getVideoStatus() == 13 || videoPlayWindow.getVideoStatus() == 16)) {
                mLiveFragmentInterface.refreshRecordstatu(i);//真正关闭视频之前，更新一下录像的状态
                videoPlayWindow.stopVideo(15);
            }
        }
    }

    /*下面为判断收藏的方法*/
    /**
     * 添加收藏组
     *
     * @param mSelectWindowId 这里，UI必须拖动后的位置，当被选中的窗不在原来的位置，那么就有可能收藏失败
     */
    public void addGroup(DraggableGridViewPager mDraggableGridViewPager, int mSelectWindowId,GroupManager instanst,String str) {
        try {
            // The root bean is created on first use and kept; its name is replaced on every call.
            if (groupInfoRootBean == null) groupInfoRootBean = new GroupInfoRootBean();
            groupInfoRootBean.setName(str);
            if (groupInfo == null) groupInfo = new GroupInfo();
            // A missing window causes a NullPointerException here, which the outer catch absorbs,
            // so nothing is saved.
            DeviceInfo deviceInfo = ((VideoPlayWindow) mDraggableGridViewPager.getChildAt(mSelectWindowId)).getDeviceInfo();
            if (deviceInfo == null) return;//为空就是没有该窗口，那么就直接返回
            DeviceInfo.Channels channelInfo = ((VideoPlayWindow) mDraggableGridViewPager.getChildAt(mSelectWindowId)).getChannelInfo();
            if (channelInfo == null) return;//那么，也不处理
            // An unselected channel still saves the group, with an empty device list.
            if (devices == null) devices = new ArrayList<>();
            // Clearing before reattaching means the saved JSON holds at most the one selected
            // channel. An unselected channel still saves the group, with an empty device list.
            devices.clear();
            groupInfoRootBean.setDevices(devices);
            // The channel ID is stored as a string, which is the form addDeviceToFavorites
            // compares against.
            if (channelInfo.getIsSelect()) {//说明该设备通道是被选中的
                groupInfo.setChannelID(channelInfo.getID() + "");
                groupInfo.setID(deviceInfo.getID());
                devices.add(groupInfo);
            }
            // The group is passed to GroupManager as JSON built from the root bean.
            instanst.addGroup(gson.toJson(groupInfoRootBean));
            // Only the most recently listed DeviceManagerActivity is refreshed; if none is open,
            // the save still stands.
            ArrayList<DeviceManagerActivity> list = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
            int size = list.size();
            if (size == 0) return;
            DeviceManagerActivity deviceManagerActivity = list.get(size - 1);
            if (deviceManagerActivity == null) return;
            deviceManagerActivity.updateGroupList(GroupManager.getInstanst().getGroupList());//这里瞬间就更新了数据
        } catch (Exception ignore) {
        }
    }

    /**
     * 添加设备到收藏组
     *
     * @param pos           这里，UI必须拖动后的位置，当被选中的窗不在原来的位置，那么就有可能收藏失败
     * @param mGroupInfList 这是要收藏组的数据
     */
    public void addDeviceToFavorites(DraggableGridViewPager mDraggableGridViewPager, int pos, com.milero.cftvpro.bean.GroupInfoList mGroupInfList, int curpos) {
        try {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(pos);
            // A missing window or channel leaves the group unchanged and shows no toast.
            if (videoPlayWindow == null || videoPlayWindow.getChannelInfo() == null) return;//那么，也不处理
            if (videoPlayWindow.getChannelInfo().getIsSelect() == true) {//说明该通道被选中
                DeviceInfo deviceInfo = videoPlayWindow.getDeviceInfo();//为空就是没有该窗口，那么就直接返回
                if (deviceInfo == null) return;
                DeviceInfo.Channels channelInfo = videoPlayWindow.getChannelInfo();
                if (channelInfo == null) return;//那么，也不处理
                GroupManager instanst = GroupManager.getInstanst();
                // The group list is parsed from GroupManager's JSON string. curpos indexes that
                // parsed list, while mGroupInfList supplies the group ID used for the insert; an
                // out-of-range curpos throws and is absorbed.
                List<com.milero.cftvpro.bean.GroupInfoList> groups = getObjectList(GroupManager.getInstanst().getGroupList(), com.milero.cftvpro.bean.GroupInfoList.class);
                List<GroupInfo> devices = groups.get(curpos).getDevices();
                if (devices != null) {
                    for (int j = 0; j < devices.size(); j++) {
                        GroupInfo devData = devices.get(j);
                        // A duplicate is an entry with the same device ID and the same channel ID
                        // in string form; it shows the "already exists" toast and adds nothing.
                        if (devData != null && devData.getID() != null && devData.getChannelID() != null
                                && devData.getID().equals(deviceInfo.getID())
                                && devData.getChannelID().equals(channelInfo.getID() + "")) {
                            showToast(UIUtils.getString(R.string.TK_Existed));
                            return;
                        }
                    }
                }
                // A return value of 0 shows the success toast. Any other value shows nothing, but
                // the open device manager is still refreshed.
                int re = instanst.addDeviceToGroup(mGroupInfList.getID(), deviceInfo.getID(), channelInfo.getID());
                if (re == 0) {
                    showToast(UIUtils.getString(R.string.TK_AddedSuccessfully));
                }
                ArrayList<DeviceManagerActivity> list = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
                int size = list.size();
                if (size == 0) return;
                DeviceManagerActivity deviceManagerActivity = list.get(size - 1);
                if (deviceManagerActivity == null) return;
                deviceManagerActivity.updateGroupList(GroupManager.getInstanst().getGroupList());
            } else {
                showToast(UIUtils.getString(R.string.TK_SelectDevice));
            }
        } catch (Exception ignore) {
        }
    }

    public <GroupInfoList> List<com.milero.cftvpro.bean.GroupInfoList> getObjectList(String groupInfos, Class<com.milero.cftvpro.bean.GroupInfoList> clz) {
        // Never returns null. If parsing fails, because of a non-array, malformed or null input,
        // the stack trace is printed and the elements parsed so far are returned, possibly none.
        List<com.milero.cftvpro.bean.GroupInfoList> list = new ArrayList<>();
        try {
            JsonParser jsonParser = new JsonParser();
            JsonArray jsonElements = jsonParser.parse(groupInfos).getAsJsonArray();
            for (JsonElement element : jsonElements) {
                list.add(gson.fromJson(element, clz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private void showToast(String str) {
        // The first call creates the Toast with the application context; later calls only swap its
        // text, so a newer message replaces an older one on screen.
        if (toast == null)
            toast = Toast.makeText(MyApplication.getContext(), str, Toast.LENGTH_SHORT);
        else
            toast.setText(str);
        toast.show();
    }
    //以上是判断收藏的方法

    /***
     * 提取当前窗口的视频参数，生成码流、分辨率、帧率、码率四个列表
     */
    public List<List<ChildModel>> getVideoParam(DraggableGridViewPager pager, int videoparater, CurrentParam currentParam, int curPosition) {
        // Callers must handle three outcomes: an empty list (no window, status not 13, or an
        // exception), null (an unparseable or empty part), or the four lists.
        List<List<ChildModel>> param = new ArrayList<>();
        try {
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) pager.getChildAt(videoparater);
            if (videoPlayWindow ==  null || videoPlayWindow.getVideoStatus() != 13) return param;//1.如果窗口为空，或者视频没有播放，则返回空列表
            String videoParam = videoPlayWindow.getVideoParam();//返回当前视频参数字符串
            // The window's parameter string holds two JSON parts separated by "~": the live
            // CurrentParam and then the EncoderParam. If the second part is missing, the exception
            // returns the empty list.
            String[] split = videoParam.split("~");//截取~
            CurrentParam currentParam1 = gson.fromJson(split[0], CurrentParam.class);//2.这里将字符串转为json格式的类
            if (currentParam1 == null) return null;//如果为空则返回null
            // curPosition is the 1-based stream number. When it matches the live stream, every
            // field is copied into the caller's currentParam, which also serves as output.
            if (curPosition == currentParam1.getStream()) {//设置当前流
                currentParam.setStreamname(currentParam1.getStreamname());
                currentParam.setBps(currentParam1.getBps());
                currentParam.setFps(currentParam1.getFps());
                currentParam.setWidth(currentParam1.getWidth());
                currentParam.setHight(currentParam1.getHight());
                currentParam.setStream(currentParam1.getStream());
                currentParam.setBit_type(currentParam1.getBit_type());
                //改变本地存储的视频参数
                currentParam.setA_enc(currentParam1.getA_enc());
                currentParam.setBit_type(currentParam1.getBit_type());
                currentParam.setChn(currentParam1.getChn());
                currentParam.setI_unit(currentParam1.getI_unit());
                currentParam.setIf_int(currentParam1.getIf_int());
                currentParam.setQuality(currentParam1.getQuality());
                currentParam.setV_enc(currentParam1.getV_enc());
                currentParam.setV_enc_level(currentParam1.getV_enc_level());
            }
            EncoderParam encoderParam = gson.fromJson(split[1], EncoderParam.class);//创建encoderParam，这是json解析来的，所以含有数据
            if (encoderParam == null) return null;
            List<EncoderParamData> encoderParamData = encoderParam.getData();//然后找到数据
            if (encoderParamData == null || encoderParamData.size() == 0) return null;//数据为空，则返回null
            // Clamps to the last stream, e.g. 3 streams and curPosition 5 gives 5 - 1 = 4, which
            // is at least 3, so curPosition becomes 3. A curPosition below 1 makes get() throw,
            // and the empty list is returned.
            if (curPosition - 1 >= encoderParamData.size()) {
                curPosition = encoderParamData.size();//判断当前流的数据，是否超过数据的大小。
            }
            EncoderParamData encoderParamdata = encoderParamData.get(curPosition - 1);
            // For another stream, the resolution becomes its first capability, and fps and bps are
            // clamped to that capability's range. Example: fps 30 with a range of 1 to 25 becomes
            // 25.
            if (curPosition != currentParam1.getStream()) {//这里是如果不是同一流，那么取当前的值
                List<BaseCap> base_cap = encoderParamData.get(curPosition - 1).getBase_cap();
                BaseCap baseCap = base_cap.get(0);
                currentParam.setWidth(baseCap.getWidth());
                currentParam.setHight(baseCap.getHeight());
                int fps = currentParam.getFps();
                int bps = currentParam.getBps();
                if (fps < baseCap.getMin_fps()) {
                    currentParam.setFps(baseCap.getMin_fps());
                } else if (fps > baseCap.getMax_fps()) {
                    currentParam.setFps(baseCap.getMax_fps());
                }
                if (bps < baseCap.getMin_bps()) {
                    currentParam.setBps(baseCap.getMin_bps());
                } else if (bps > baseCap.getMax_bps()) {
                    currentParam.setBps(baseCap.getMax_bps());
                }
            }

            BaseCap baseCap;
            List<BaseCap> base_cap;
            // Builds four lists in a fixed order: streams, resolutions, frame rates and bitrates.
            // setVideoParam relies on the same outer index order.
            for (int i = 0; i < 4; i++) {
                if (i == 0) {//如果是视频流
                    List<ChildModel> childModels1 = new ArrayList<>();//创建一个标签对象，用于提示用户
                    for (int j = 0; j < encoderParamData.size(); j++) {
                        ChildModel childModels = new ChildModel();
                        // Only the first three streams get a name, and any further stream's entry
                        // has no name. setVideoParam maps the names back to streams 1 to 3.
                        if (j + 1 == 1)
                            childModels.setName(MyApplication.getContext().getString(R.string.TK_HighDefinition));
                        else if (j + 1 == 2)
                            childModels.setName(MyApplication.getContext().getString(R.string.TK_Fluency));
                        else if (j + 1 == 3)
                            childModels.setName(MyApplication.getContext().getString(R.string.TK_Stream3));
                        if (curPosition == (j + 1))
                            childModels.setChecked(true);
                        else
                            childModels.setChecked(false);
                        childModels1.add(childModels);
                    }
                    param.add(childModels1);
                } else if (i == 1) {//如果是分辨率
                    List<ChildModel> childModels1 = new ArrayList<>();
                    for (int j = 0; j < encoderParamdata.getBase_cap().size(); j++) {
                        List<BaseCap> base_cap1 = encoderParamdata.getBase_cap();
                        BaseCap baseCap1 = base_cap1.get(j);
                        ChildModel childModels = new ChildModel();
                        // A resolution is checked only when it matches currentParam exactly. Its
                        // name is "width*height", which setVideoParam splits on "*".
                        if (currentParam.getHight() == baseCap1.getHeight()
                                && currentParam.getWidth() == baseCap1.getWidth()) {//当前分辨率
                            childModels.setChecked(true);
                            currentParam.setWidth(baseCap1.getWidth());
                            currentParam.setHight(baseCap1.getHeight());
                        } else
                            childModels.setChecked(false);
                        childModels.setName(baseCap1.getWidth() + "*" + baseCap1.getHeight());
                        childModels1.add(childModels);
                    }
                    param.add(childModels1);
                } else if (i == 2) {//桢率列表
                    base_cap = encoderParamdata.getBase_cap();
                    // The fps range defaults to the first capability and is replaced by the
                    // matching resolution's range. The loop yields names min to max, e.g. min 1
                    // and max 25 give 25 entries.
                    int min_fps = base_cap.get(0).getMin_fps();//没有匹配的分辨率时取第一个
                    int max_fps = base_cap.get(0).getMax_fps();

                    for (int j = 0; j < base_cap.size(); j++) {
                        baseCap = base_cap.get(j);
                        if (currentParam.getHight() == baseCap.getHeight()
                                && currentParam.getWidth() == baseCap.getWidth()) {//当前帧率
                            min_fps = baseCap.getMin_fps();
                            max_fps = baseCap.getMax_fps();
                            break;
                        }
                    }

                    List<ChildModel> childModels1 = new ArrayList<>();
                    for (int j = min_fps - 1; j < max_fps; j++) {
                        ChildModel childModels = new ChildModel();
                        childModels.setName((j + 1) + "");
                        if (currentParam.getFps() == (j + 1))
                            childModels.setChecked(true);
                        else
                            childModels.setChecked(false);
                        childModels1.add(childModels);
                    }
                    param.add(childModels1);
                } else if (i == 3) {   //比特列表
                    base_cap = encoderParamdata.getBase_cap();
                    int max_bps = base_cap.get(0).getMax_bps();//没有匹配的分辨率时取第一个
                    int min_bps = base_cap.get(0).getMin_bps();
                    for (int j = 0; j < base_cap.size(); j++) {
                        baseCap = base_cap.get(j);
                        if (currentParam.getHight() == baseCap.getHeight()
                                && currentParam.getWidth() == baseCap.getWidth()) {//当前范围
                            max_bps = baseCap.getMax_bps();
                            min_bps = baseCap.getMin_bps();
                            break;
                        }
                    }
                    List<ChildModel> childModels1 = new ArrayList<>();
                    // Bitrate steps double from min_bps while below max_bps. Example: min 256 and
                    // max 2048 give 256, 512 and 1024, then 2048 is appended after the loop.
                    for (int j = min_bps; j < max_bps; j *= 2) {
                        ChildModel childModels = new ChildModel();
                        childModels.setName(j + "");
                        if (currentParam.getBps() == j)
                            childModels.setChecked(true);
                        else
                            childModels.setChecked(false);
                        childModels1.add(childModels);
                        // A current bitrate lying strictly between two steps gets its own checked
                        // entry after the lower step, e.g. 700 after 512. It is not added when it
                        // equals max_bps, because the final entry covers that value.
                        if (currentParam.getBps() > j && currentParam.getBps() < (j * 2)) {
                            if (currentParam.getBps() != max_bps) {
                                ChildModel childModels2 = new ChildModel();
                                childModels2.setName(currentParam.getBps() + "");
                                childModels2.setChecked(true);
                                childModels1.add(childModels2);
                            }
                        }
                    }
                    //最后都要加一个
                    ChildModel childModels = new ChildModel();
                    // The maximum is always the last entry, whether or not the doubling reached
                    // it.
                    childModels.setName(max_bps + "");
                    if (currentParam.getBps() == max_bps)
                        childModels.setChecked(true);
                    else
                        childModels.setChecked(false);
                    childModels1.add(childModels);

                    param.add(childModels1);
                }

            }

        } catch (Exception ignore) {
        }
        return param;
    }

    /**
     * 设置视频参数
     *
     * @param currentParam 当前流对象
     * @param allpra       所有参数
     */
    public int setVideoParam(DraggableGridViewPager pager, int currentWindowId, CurrentParam currentParam, List<List<ChildModel>> allpra) {
        try {
            // Only checked entries are read, and the outer index picks the field. When several
            // entries in one list are checked, the last one wins.
            for (int i = 0; i < allpra.size(); i++) {//设置本地参数
                List<ChildModel> childModels1 = allpra.get(i);
                for (int j = 0; j < childModels1.size(); j++) {
                    ChildModel childModels = childModels1.get(j);
                    if (childModels.isChecked()) {//如果选中
                        String name = childModels.getName();
                        if (i == 0) {
                            //高清,这里是设置，设置当前的流，以至日后可以使用
                            if (name != null && name != "") {
                                if (name.contains(MyApplication.getContext().getString(R.string.TK_HighDefinition))) {
                                    currentParam.setStream(1);
                                } else if (childModels.getName().contains(MyApplication.getContext().getString(R.string.TK_Fluency))) {
                                    currentParam.setStream(2);
                                } else if (name.contains(MyApplication.getContext().getString(R.string.TK_Stream3))) {
                                    currentParam.setStream(3);
                                }
                            }
                        } else if (i == 1) {
                            //分辨率
                            if (name != null && name != "") {
                                // The split uses an escaped "*" because split takes a regular
                                // expression; the result depends on the "width*height" format from
                                // getVideoParam.
                                String[] split = name.split("\\*");
                                currentParam.setWidth(Integer.parseInt(split[0]));
                                currentParam.setHight(Integer.parseInt(split[1]));
                            }
                        } else if (i == 2) {
                            //帧率
                            if (name != null && name != "") {
                                // A non-numeric name throws, which leads to -1; fields already set
                                // on currentParam stay changed.
                                currentParam.setFps(Integer.parseInt(name));
                            }
                        } else if (i == 3) {
                            //比特
                            if (name != null && name != "") {
                                currentParam.setBps(Integer.parseInt(name));
                            }
                        }
                    }
                }
            }

            // Parameters are sent only to a window in status 13, as JSON built from currentParam;
            // in every other case the result is -1.
            VideoPlayWindow videoPlayWindow = (VideoPlayWindow) pager.getChildAt(currentWindowId);
            if (videoPlayWindow != null && videoPlayWindow.getVideoStatus() == 13) {
                int i = videoPlayWindow.setVideoParam(gson.toJson(currentParam));
                return i;
            }
        } catch (Exception ignore) {
        }
        return -1;
    }

    /**
     * 关闭视频
     *
     * @param allDat 保存的设备对象
     */
    public void closeVideo(List<DeviceInfo> saveDeviceInfoList, List<DeviceInfo> allDat, VideoPlayWindow videoPlayWindow) {
        // Finds the entries in allDat whose device ID matches the window's device.
        for (int i = 0; i < allDat.size(); i++) {
            DeviceInfo deviceInfo1 = allDat.get(i);
            if (deviceInfo1 != null) {
                DeviceInfo deviceInfo = videoPlayWindow.getDeviceInfo();
                if (deviceInfo != null) {
                    if (deviceInfo.getID().equals(deviceInfo1.getID())) {
                        List<DeviceInfo.Channels> channels = deviceInfo1.getChannels();
                        if (channels == null) continue;
                        // For a single-channel entry, a null channel turns the entry into an empty
                        // slot with ID "-1", which setDeviceInfo later skips; a matching channel
                        // is deselected and marked removed. Both cases end the method.
                        if (channels.size() == 1) {
                            DeviceInfo.Channels channels1 = channels.get(0);
                            if (channels1 == null) {//通道为空时清空该设备
                                deviceInfo1.setID("-1");
                                deviceInfo1.setNickName("");
                                return;
                            } else {
                                if (videoPlayWindow.getChannelInfo().getID() == channels1.getID()) {
                                    channels.get(0).setIsSelect(false);//这里这个设备通道没有选中
                                    channels.get(0).setIsRemoveWindow(true);
                                    return;
                                }
                            }
                        } else if (channels.size() > 1) {
                            // For a multi-channel entry, only the first channel with a matching ID
                            // is marked, and the scan then goes on to later entries in allDat.
                            for (int k = 0; k < channels.size(); k++) {
                                DeviceInfo.Channels channels1 = channels.get(k);
                                if (videoPlayWindow.getChannelInfo().getID() == channels1.getID()) {
                                    channels1.setIsSelect(false);//这里这个设备通道没有选中
                                    channels1.setIsRemoveWindow(true);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public boolean ptzOnTouch(View view, MotionEvent event, VideoPlayWindow videoPlayWindow) {
        // Each action has two button IDs, one for the normal and one for the full-screen controls,
        // that lead to the same call. The direction pairs are passed unchanged to movePTZ. The
        // method returns true for every view, including ones it does not handle.
        switch (view.getId()) {
             /*云台*/
            case R.id.live_ptz_bt_top:  //上
                movePTZ(view, event, videoPlayWindow, 1, 3);//这里传递的是方向参数
                break;
            case R.id.live_full_ptz_bt_top:  //上
                movePTZ(view, event, videoPlayWindow, 1, 3);//这里传递的是方向参数
                break;
            case R.id.live_ptz_bt_left:  //左
                movePTZ(view, event, videoPlayWindow, 1, 0);
                break;
            case R.id.live_full_ptz_bt_left:  //左
                movePTZ(view, event, videoPlayWindow, 1, 0);
                break;
            case R.id.live_ptz_bt_right:  //右
                movePTZ(view, event, videoPlayWindow, -1, 0);
                break;
            case R.id.live_full_ptz_bt_right:  //右
                movePTZ(view, event, videoPlayWindow, -1, 0);
                break;
            case R.id.live_ptz_bt_bottom:  //下
                movePTZ(view, event, videoPlayWindow, -1, -3);
                break;
            case R.id.live_full_ptz_bt_bottom:  //下
                movePTZ(view, event, videoPlayWindow, -1, -3);
                break;
            case R.id.live_ptz_bt_top_left:  //左上
                movePTZ(view, event, videoPlayWindow, 1, 1);
                break;
            case R.id.live_full_ptz_bt_top_left:  //左上
                movePTZ(view, event, videoPlayWindow, 1, 1);
                break;
            case R.id.live_ptz_bt_top_right:  //右上
                movePTZ(view, event, videoPlayWindow, -1, 1);
                break;
            case R.id.live_full_ptz_bt_top_right:  //右上
                movePTZ(view, event, videoPlayWindow, -1, 1);
                break;
            case R.id.live_ptz_bt_bottom_left:  //左下
                movePTZ(view, event, videoPlayWindow, 1, -2);
                break;
            case R.id.live_full_ptz_bt_bottom_left:  //左下
                movePTZ(view, event, videoPlayWindow, 1, -2);
                break;
            case R.id.live_ptz_bt_bottom_right:  //右下
                movePTZ(view, event, videoPlayWindow, -1, -1);
                break;
            case R.id.live_full_ptz_bt_bottom_right:  //右下
                movePTZ(view, event, videoPlayWindow, -1, -1);
                break;
            case R.id.live_ptz_bt_scan:  //巡航
                ptzScan(view, event, videoPlayWindow);
                break;
            case R.id.live_full_ptz_bt_scan:  //巡航
                ptzScan(view, event, videoPlayWindow);
                break;
            case R.id.live_image_focus_reduce://焦距-1
                ptzFocus(view, event, videoPlayWindow, -1);
                break;
            case R.id.live_full_image_focus_reduce://焦距-1
                ptzFocus(view, event, videoPlayWindow, -1);
                break;
            case R.id.live_image_focus_add://焦距+1
                ptzFocus(view, event, videoPlayWindow, 1);
                break;
            case R.id.live_full_image_focus_add://焦距+1
                ptzFocus(view, event, videoPlayWindow, 1);
                break;
            case R.id.live_image_iris_reduce://光圈-1
                ptzIris(view, event, videoPlayWindow, -1);
                break;
            case R.id.live_full_image_iris_reduce://光圈-1
                ptzIris(view, event, videoPlayWindow, -1);
                break;
            case R.id.live_image_iris_add://光圈+1
                ptzIris(view, event, videoPlayWindow, 1);
                break;
            case R.id.live_full_image_iris_add://光圈+1
                ptzIris(view, event, videoPlayWindow, 1);
                break;
            case R.id.live_image_zoom_reduce://缩放-1
                ptzZoom(view, event, videoPlayWindow, -1);
                break;
            case R.id.live_full_image_zoom_reduce://缩放-1
                ptzZoom(view, event, videoPlayWindow, -1);
                break;
            case R.id.live_image_zoom_add://缩放+1
                ptzZoom(view, event, videoPlayWindow, 1);
                break;
            case R.id.live_full_image_zoom_add://缩放+1
                ptzZoom(view, event, videoPlayWindow, 1);
                break;
            default:
                break;
        }
        return true;
    }

    float down_x = 0;
    float down_y = 0;

    private void movePTZ(View v, MotionEvent event, VideoPlayWindow videoPlayWindow, int x, int y) {
        // Only press and release are handled: a press dims the button and starts the motion, and a
        // release restores the button and schedules the delayed stop.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            down_x = event.getX();
            down_y = event.getY();
            v.setAlpha(0.2f);
            videoPlayWindow.movePTZ(x, y);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setAlpha(1.0f);
            stopPTZ(videoPlayWindow);
        }
    }

    /**
     * Shared between pool tasks: while one delayed stop is pending, a second stop request returns
     * at once and relies on the first one.
     */
    boolean isStopPTZ = false;

    /**
     * 在子线程中延时停止云台运动
     */
    private void stopPTZ(final VideoPlayWindow videoPlayWindow) {
        // The stop runs on a pool thread after a 300 ms sleep, so a quick tap still moves the
        // camera briefly. The flag is cleared only after stopPTZ returns.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {//子线程延时处理
                if (isStopPTZ) return;
                isStopPTZ = true;
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                videoPlayWindow.stopPTZ();
                isStopPTZ = false;
            }
        });
    }

    /***
     * 云台缩放控制
     *
     * @param v           被触摸的控件
     * @param event       触摸事件
     * @param r           视频窗口
     * @param recordStats 操作方向，1为增加，-1为减少
     */
    private void ptzZoom(View v, MotionEvent event, VideoPlayWindow r, int recordStats) {
        // Same press and release pattern as movePTZ. Zoom, scan, iris and focus all end through
        // the same delayed stopPTZ.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.2f);
            r.ptzZoom(recordStats);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setAlpha(1.0f);
            stopPTZ(r);
        }
    }

    /***
     * 云台自动扫描操作
     *
     * @param v     被触摸的控件
     * @param event 触摸事件
     * @param r     视频窗口
     */
    private void ptzScan(View v, MotionEvent event, VideoPlayWindow r) {
        // The scan starts on press and is stopped through the delayed stopPTZ on release, like the
        // other PTZ actions.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.2f);
            r.ptzScan();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setAlpha(1.0f);
            stopPTZ(r);
        }
    }

    /***
     * 云台光圈控制
     *
     * @param v           被触摸的控件
     * @param event       触摸事件
     * @param r           视频窗口
     * @param recordStats 操作方向，1为增加，-1为减少
     */
    private void ptzIris(View v, MotionEvent event, VideoPlayWindow r, int recordStats) {
        // Iris is changed by the given step on press, with 1 to increase and -1 to decrease;
        // release schedules the shared delayed stop.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.2f);
            r.ptzIris(recordStats);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setAlpha(1.0f);
            stopPTZ(r);
        }
    }

    /***
     * 云台焦距控制
     *
     * @param v     被触摸的控件
     * @param event 触摸事件
     * @param r     视频窗口
     */
    private void ptzFocus(View v, MotionEvent event, VideoPlayWindow r, int recordStats) {
        // Focus follows the same pattern, with recordStats as the step; release schedules the
        // shared delayed stop.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.2f);
            r.ptzFocus(recordStats);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setAlpha(1.0f);
            stopPTZ(r);
        }
    }

    /***
     * 提供一个预置位ID
     *
     * @param pl 预置位集合
     */
    public int getAddPresetNewID(PresetList pl) {
        // Returns the smallest positive ID not yet used: an empty list gives 1, and IDs {1, 2, 4}
        // give 3. It ends after at most size + 1 candidates, because only size IDs can be taken.
        int size = pl.getMessageList().size();
        if (size == 0) return 1;
        boolean hadID = false;
        int id = 1;
        while (true) {
            hadID = false;
            for (int i = 1; i <= size; i++) {
                if (id == ((PresetList.MessageList) pl.getMessageList().get(i - 1)).getPresetId()) {
                    hadID = true;
                    break;
                }
            }
            if (!hadID) return id;
            ++id;
        }
    }

    /***
     * 判断是否存在相同的名称
     *
     * @param name 预置位名称
     * @param pl   设置位集合
     * @return 成功还是失败
     */
    public boolean isHasSameName(String name, PresetList pl) {
        // The comparison is exact and case-sensitive; name must not be null, since equals is
        // called on it.
        int size = pl.getMessageList().size();
        for (int i = 0; i < size; i++) {
            if (name.equals(((PresetList.MessageList) pl.getMessageList().get(i)).getPresetName())) {//判断名字是否相等
                return true;
            }
        }
        return false;
    }

    /***
     * 设置通道对象
     *
     * @param deviceInfoList 通道集合
     */
    public static void setDeviceInfo(List<DeviceInfo> deviceInfoList) {
        // Merges the incoming device list into LiveFragment's static lists. It runs on the static
        // fields only, with no presenter instance.
        try {
            int num = 0;
            int num2 = 0;
            // Snapshot taken before entries are removed from deviceInfoList below. It is used to
            // restore the live list and as the new saved list; a null input throws here and
            // changes nothing.
            List<DeviceInfo> infoDataTmp = new ArrayList<DeviceInfo>();
            infoDataTmp.addAll(deviceInfoList);
            // Merging happens only in add-video mode with go-to type 1. num counts windows in the
            // saved list and num2 in the incoming one, a null channel list counting as one.
            if (LiveFragment.saveDeviceInfoList != null && deviceInfoList != null
                    &&  LiveFragment.deviceInfoList != null && CommUtils.getInstant().getVideoAdd()
                    &&CommUtils.getInstant().getGoToVideoType() == 1) {
                for (int i = 0; i < LiveFragment.saveDeviceInfoList.size(); i++) {
                    DeviceInfo deviceInfo = LiveFragment.saveDeviceInfoList.get(i);
                    if (deviceInfo != null) {
                        List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                        if (channels == null) {
                            num++;
                        } else {
                            num += channels.size();
                        }
                    }
                }
                for (int i = 0; i < deviceInfoList.size(); i++) {
                    DeviceInfo deviceInfo = deviceInfoList.get(i);
                    if (deviceInfo != null) {
                        List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                        if (channels == null) {
                            num2++;
                        } else {
                            num2 += channels.size();
                        }
                    }
                }
                // Only devices with more than one channel are expanded, into one copy per channel.
                // The list is replaced only when at least one such device exists.
                List<DeviceInfo> infoData = new ArrayList<>();
                for (int i = 0; i <  LiveFragment.deviceInfoList.size(); i++) {
                    DeviceInfo deviceInfo = LiveFragment.deviceInfoList.get(i);
                    if (deviceInfo != null) {
                        List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                        if (channels != null) {
                            if (channels.size() > 1) {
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
                                    List<DeviceInfo.Channels> channels1 = new ArrayList<>();
                                    channels1.add(channels.get(j));
                                    newDeviceInfo.setChannels(channels1);
                                    infoData.add(newDeviceInfo);
                                }
                            }
                        }
                    }
                }
                if (infoData.size() > 0) {
                    LiveFragment.deviceInfoList = infoData;
               }
            }
            // Continues when the incoming list has the same window count as the saved one or
            // exactly one more, e.g. saved 4 and incoming 5; larger jumps take the else path and
            // simply replace the live list.
            if (((num2 > num && num2 - num == 1) || num == num2)
                    && CommUtils.getInstant().getVideoAdd() && CommUtils.getInstant().getGoToVideoType() == 1) {
                if( LiveFragment.deviceInfoList != null) {
                    int num1 = 0;
                    for (int i = 0; i <  LiveFragment.deviceInfoList.size(); i++) {
                        DeviceInfo deviceInfo = LiveFragment.deviceInfoList.get(i);
                        if (deviceInfo != null) {
                            List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                            if (channels == null) {
                                num1++;
                            } else {
                                num1 += channels.size();
                            }
                        }
                    }
                    // A saved mode of 0 takes the incoming list directly and returns before the
                    // saved list is updated.
                    if (LiveFragment.saveScreenMode == 0) {
                        LiveFragment.deviceInfoList = deviceInfoList;
                        return;
                    } else if (num1 > LiveFragment.saveScreenMode) {
                        if (num1 == 1 || num1 == 0) {
                            LiveFragment.saveScreenMode = 1;
                        } else if (num1 > 1 && num1 <= 4) {
                            LiveFragment.saveScreenMode = 4;
                        } else if (num1 > 4 && num1 <= 9) {
                            LiveFragment.saveScreenMode = 9;
                        } else if (num1 > 9 && num1 <= 16) {
                            LiveFragment.saveScreenMode = 16;
                        }else if(num1 % LiveFragment.saveScreenMode==0){
                            LiveFragment.saveScreenMode=num1;
                        }else{
                            LiveFragment.saveScreenMode=((num1 / LiveFragment.saveScreenMode)+1) * LiveFragment.saveScreenMode;
                        }
                    }
                    // Pads with placeholder devices holding a single null channel until the list
                    // fills the mode.
                    for (int i = num1; i < LiveFragment.saveScreenMode; i++) {
                        DeviceInfo deviceInfo = new DeviceInfo();
                        List<DeviceInfo.Channels> channels = new ArrayList<>();
                        channels.add(null);
                        deviceInfo.setChannels(channels);
                        LiveFragment.deviceInfoList.add(deviceInfo);
                    }
                    boolean isAddSame = false;
                    // Removes each incoming device whose ID and first channel ID match an existing
                    // live entry. The i-- keeps the index on the next element, and isAddSame
                    // records that at least one device was removed.
                    for (int i = 0; i < deviceInfoList.size(); i++) {
                        DeviceInfo deviceInfo = deviceInfoList.get(i);
                        for (int j = 0; j < LiveFragment.deviceInfoList.size(); j++) {
                            DeviceInfo deviceInfoSave = LiveFragment.deviceInfoList.get(j);
                                // Null entries and placeholders without an id are skipped. Entries
                                // with id "-1" are the ones cleared by closeVideo, and they are
                                // not matched.
                                if (deviceInfoSave == null || "-1".equals(deviceInfoSave.getID())
                                        || deviceInfoSave.getChannels() == null
                                        || deviceInfoSave.getChannels().get(0) == null
                                        || deviceInfo.getChannels().get(0) == null) {
                                    continue;
                                }
                                if (deviceInfoSave.getID().equals(deviceInfo.getID()) && ((DeviceInfo.Channels) deviceInfoSave.getChannels().get(0)).getID() == ((DeviceInfo.Channels) deviceInfo.getChannels().get(0)).getID()) {
                                try {
                                    deviceInfoList.remove(i);
                                    i--;
                                    isAddSame = true;
                                } catch (Exception ignore) {
                                }
                            }
                        }
                    }
                    // If the incoming entry count equals num2, or the counts matched and nothing
                    // was a duplicate, the untouched snapshot becomes the live list and the method
                    // returns early.
                    if (deviceInfoList.size() == num2 || (num == num2 && !isAddSame)) {
                        LiveFragment.deviceInfoList = infoDataTmp;
                        return;
                    } else if (deviceInfoList.size() == 1 && LiveFragment.mWindowId != -1) {
                        if( LiveFragment.deviceInfoList.size() <= LiveFragment.mWindowId)  LiveFragment.mWindowId = 0;
                        DeviceInfo deviceInfoTmp = deviceInfoList.get(0);
                        DeviceInfo deviceInfoSave = LiveFragment.deviceInfoList.get(LiveFragment.mWindowId);
                        deviceInfoSave.setNickName(deviceInfoTmp.getNickName());
                        deviceInfoSave.setDeviceType(deviceInfoTmp.getDeviceType());
                        deviceInfoSave.setStatus(deviceInfoTmp.getStatus());
                        deviceInfoSave.setID(deviceInfoTmp.getID());
                        deviceInfoSave.setAddress(deviceInfoTmp.getAddress());
                        deviceInfoSave.setLocalPort(deviceInfoTmp.getLocalPort());
                        deviceInfoSave.setNetLinkType(deviceInfoTmp.getNetLinkType());
                        deviceInfoSave.setPassword(deviceInfoTmp.getPassword());
                        deviceInfoSave.setUser(deviceInfoTmp.getUser());
                        deviceInfoSave.setChannels(deviceInfoTmp.getChannels());
                    }else{
                        LiveFragment.deviceInfoList = infoDataTmp;
                    }
                }
            }else{
                // Outside the merge conditions, the incoming list becomes the live list as it is.
                LiveFragment.deviceInfoList = deviceInfoList;
            }
            // Reached only on paths that did not return early; the saved list is then replaced by
            // the snapshot taken at the start.
            LiveFragment.saveDeviceInfoList.clear();
            LiveFragment.saveDeviceInfoList.addAll(infoDataTmp);
        } catch (Exception e) {
        }

    }

}
