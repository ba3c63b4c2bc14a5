/*
 * Presenter for the device video screen: it arranges PandaVideoWindow children of a
 * PandaGridViewPager, starts and stops their playback, and routes device events to them. The
 * page-indicator dots and the window padding depend on how many devices are shown, with two
 * devices treated specially, and on the screen orientation. It also handles drag-and-snap touches
 * for a floating view and reads the alarm count on a pool thread. Results go back to the activity
 * through the view interface held at construction. The touch handler keeps the press position in
 * fields between calls, so a DOWN event must come before MOVE or UP.
 */
package com.milero.cftvpro.mvp.presenter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.ActivityManager.PandaDeviceActivityManager;
import com.milero.cftvpro.activity.PandaDeviceActivity;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.EventInfo;
import com.milero.cftvpro.factory.PandaDeviceFragmentFactory;
import com.milero.cftvpro.mvp.view.PandaDeviceActivityInterface;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.view.PandaGridViewPager;
import com.milero.cftvpro.view.PandaVideoWindow;

import java.util.List;

/**
 *  视频播放的Presenter
 */

public class PandaDeviceActivityPre {

    /**
     * View callback target: the touch handler calls setIsPauseRefresh on it and the alarm query
     * calls updateAlarmIOUI on it.
     */
    private PandaDeviceActivityInterface mPandaDeviceActivityInterface;
    /**
     * Pool used only by getAlarmOutNum, so the alarm query runs off the caller's thread.
     */
    private ThreadPoolProxy createNormalPoolProxy= ThreadPoolProxyFactory.createNormalPoolProxy();;
    public PandaDeviceActivityPre(Context context, PandaDeviceActivityInterface panda_interface) {
        mPandaDeviceActivityInterface=panda_interface;
    }
    /**
     * 功能描述：设置小圆点的个数和背景图片
     *
     * */
    public void setPointNum(LinearLayout layout,
                            Context context,
                            int orientation,
                            int number,
                            List<DeviceInfo> list) {
        // i is how many passes the loop below makes: three passes for two devices (three dots),
        // otherwise the dots are cleared and one is added.
        int i=1;
        if(list.size()==2){
            i=3;
        }else{
            layout.removeAllViews();
            i=1;
        }

        for (int j = 0; j < i; j++) {
            // Once three dots exist, each pass only restyles them and adds nothing, so repeat
            // calls for two devices keep exactly three dots.
            if(layout.getChildCount()==3){
                int n = layout.getChildCount();
                for (int j1 = 0; j1 < n; j1++) {
                    layout.getChildAt(j1).setBackgroundResource(R.mipmap.livepreview_unfocused);
                    // In portrait the first dot is focused. In landscape, number picks the dot: 0
                    // focuses the second, 1 the third, and any other value leaves all three
                    // unfocused.
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                        if (j1==0) {
                            layout.getChildAt(j1).setBackgroundResource(R.mipmap.livepreview_focused);
                        }
                    } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                        if (number == 0 && j1 == 1) {
                            layout.getChildAt(j1).setBackgroundResource(R.mipmap.livepreview_focused);
                        } else if (number == 1 && j1 == 2) {
                            layout.getChildAt(j1).setBackgroundResource(R.mipmap.livepreview_focused);
                        }
                    }
                }
            }else{
                // With an empty layout and two devices, three passes add three dots here, and only
                // the first (j == 0) starts focused.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                /**
                 * 设置布局参数，小圆点左边距为10
                 */
                layoutParams.setMargins(10, 0, 0, 0);
                ImageView view = new ImageView(context);

                view.setLayoutParams(layoutParams);
                layout.addView(view);
                if (j == 0) {
                    view.setBackgroundResource(R.mipmap.livepreview_focused);
                } else {
                    view.setBackgroundResource(R.mipmap.livepreview_unfocused);
                }
            }
        }
    }

    public void initVideoPlayWindow(PandaGridViewPager panda_view,
                                    List<DeviceInfo> packet_Info_channel,
                                    PandaDeviceActivity panda_activity) {

        // Two devices are laid out side by side in two columns. Any other count uses a single
        // column, always on one row and one page.
        if (packet_Info_channel.size() == 2) {
            panda_view.setColCount(2);
        } else {
            panda_view.setColCount(1);
        }
        panda_view.setRowCount(1);
        panda_view.setPageCount(1);
        int rowViewWidth = panda_view.getViewChildWidth();
        for (int a = 0; a < packet_Info_channel.size(); a++) {
            PandaVideoWindow panda_window = (PandaVideoWindow) panda_view.getChildAt(a);
            if (packet_Info_channel.size() == 2) {
                // Outside landscape, two-device windows get vertical padding of a sixth of the
                // child width, e.g. width 600 gives 100 px top and bottom. onConfigurationChanged
                // applies the same rule on rotation.
                if (panda_activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    int padding=rowViewWidth/6;
                    panda_window.setPadding(0, padding, 0, padding);
                }
            }

            DeviceInfo mPandaDeviceInfo=packet_Info_channel.get(a);
            if(mPandaDeviceInfo==null){
                // A null device ends the whole method, so windows after it are neither initialised
                // nor opened.
                return;
            }
            int channelCount=mPandaDeviceInfo.getChannels().size();
            // Every channel of the device goes to the same window's initPlayer, and the activity
            // is registered as its play listener.
            for (int b=0;b<channelCount;b++){
                DeviceInfo.Channels channels=(DeviceInfo.Channels) mPandaDeviceInfo.getChannels().get(b);
                panda_window.initPlayer(mPandaDeviceInfo,channels);
                panda_window.setPandaVideoPlayListener(panda_activity);
            }
            for (int c=0;c<channelCount;c++){

                // Only windows in status 11 or 15 are opened. The check is repeated once per
                // channel.
                if (panda_window != null
                        && (panda_window.getVideoStatus() == 11
                        || panda_window.getVideoStatus() == 15)) {
                    panda_window.openVideo();
                }
            }

        }
    }

    public void openVideo(int device_position, PandaGridViewPager panda_view) {
        // With one page, every window in status 15 or 11 is opened. With two pages, only the
        // window at device_position is opened, and windows in status 13 are stopped. Any other
        // page count does nothing.
        if (panda_view.getPageCount() == 1) {
            int count = panda_view.getChildCount();
            for (int a=0;a < count; a++) {
                PandaVideoWindow panda_window = (PandaVideoWindow) panda_view.getChildAt(a);
                if (panda_window.getVideoStatus() == 15
                        || panda_window.getVideoStatus() == 11) {
                    panda_window.openVideo();
                }
            }
        } else if (panda_view.getPageCount() == 2) {
            int count = panda_view.getChildCount();
            for (int a = 0; a < count; a++) {
                PandaVideoWindow panda_window = (PandaVideoWindow) panda_view.getChildAt(a);
                if (a == device_position) {
                    if (panda_window.getVideoStatus() == 15
                            || panda_window.getVideoStatus() == 11) {
                        panda_window.openVideo();
                    }
                } else {
                    if (panda_window.getVideoStatus() == 13) {
                        panda_window.stopVideo();
                    }
                }
            }
        }
    }

    public void stopVideo(PandaGridViewPager panda_view) {
        int count = panda_view.getChildCount();
        for (int a = 0; a < count; a++) {
            PandaVideoWindow panda_window = (PandaVideoWindow) panda_view.getChildAt(a);
            // Only windows in status 13 are stopped. Windows in other statuses are left alone.
            if (panda_window.getVideoStatus() == 13) {
                panda_window.stopVideo();
            }
        }
    }

    public void closeAllVideo(PandaGridViewPager panda_view) {
        // Resets the start flag, drops the cached device fragments and removes the activity
        // through its manager.
        MyApplication.isStartActivity = false;
        PandaDeviceFragmentFactory.mCacheFramgents.clear();
        PandaDeviceActivityManager.getInstance().deletePandaDeviceActivity();
    }

    /**
     * 功能描述：将事件回调消息分发到相应的窗口
     *
     * */
    public void eventToPandaVideoWindow(PandaGridViewPager panda_view, EventInfo eventInfo) {
        int count = panda_view.getChildCount();
        for (int a = 0; a < count; a++) {
            PandaVideoWindow cftv_video_window = (PandaVideoWindow) panda_view.getChildAt(a);
            String d1 = cftv_video_window.getDeviceId();
            int d2 = cftv_video_window.getChannelId();
            // Every window whose device ID and channel ID both match the event gets the status
            // change, not only the first match.
            if (d1.equals(eventInfo.getDeviceID()) &&
                    d2 == eventInfo.getChannelID()) {
                cftv_video_window.ChangeVideoStatus(eventInfo);
            }
        }
    }

    public boolean viewOnTouch(View view, MotionEvent event, int view_w, int view_h) {
        int action = event.getAction();
        switch (action) {

            // Returning true on DOWN keeps the following MOVE and UP events coming to this
            // handler. The finger position and the view's X are saved for them.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downViewX = view.getX();
                return true;

            case MotionEvent.ACTION_UP: {
                // The X is read before snapping, so a tap that never moved the view still compares
                // equal to downViewX.
                float upViewX = view.getX();
                // Snaps to the nearer side edge: if view_w is 1080 and X is 600 (over 540), the
                // view moves to 1080 minus its width. Otherwise it moves to 0.
                if (view.getX() > (view_w / 2)) {
                    view.setX(view_w - view.getWidth());
                } else {
                    view.setX(0);
                }
                // An unchanged X means a tap rather than a drag. The refresh pause is toggled and
                // false is returned.
                if (downViewX == upViewX) {
                    mPandaDeviceActivityInterface.setIsPauseRefresh();
                    return false;
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                // The event coordinates are relative to the view, so the delta from the press
                // point is how far the finger has pulled the view since the last move.
                float moveX = event.getX() - downX;
                float moveY = event.getY() - downY;
                float viewX = view.getX() + moveX;
                float viewY = view.getY() + moveY;
                int w = view.getWidth();
                int h = view.getHeight();
                // The new position is clamped on each axis: at or below zero it pins to 0, past
                // the far limit it pins to that limit, and otherwise it follows the finger.
                if (viewX + h > view_w) {
                    view.setX(view_w - h);
                } else if (viewX <= 0) {
                    view.setX(0);
                } else {
                    view.setX(viewX);
                }
                if (viewY + w > view_h) {
                    view.setY(view_h - w);

                } else if (viewY <= 0) {
                    view.setY(0);
                } else {
                    view.setY(viewY);
                }
                return true;

        }
        return false;
    }
    /**
     * Press state shared between touch events. It is only valid after an ACTION_DOWN has been
     * seen.
     */
    private float downX;
    private float downY;
    private float downViewX;
    public void setQuality(PandaGridViewPager pandaGridViewPager, String deviceId, int channelID, int quality) {
        // Only the first window receives the quality change. The deviceId and channelID passed in
        // select the stream inside that window.
        PandaVideoWindow cftv_video_window = (PandaVideoWindow) pandaGridViewPager.getChildAt(0);
        cftv_video_window.setQuality(deviceId, channelID, quality);
    }

    /**
     * 功能描述：获取告警数
     *
     * */
    public void getAlarmOutNum(final PandaGridViewPager panda_scroll_view) {
        // The alarm count is read and reported inside the pooled task, so updateAlarmIOUI is
        // called from the thread that runs it, not from the caller's thread.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                PandaVideoWindow panda_video_window = (PandaVideoWindow) panda_scroll_view.getChildAt(0);
                int alarmNums=panda_video_window.getDeviceAlarmNum();
                mPandaDeviceActivityInterface.updateAlarmIOUI(alarmNums);
            }
        });
    }

    public void onConfigurationChanged(Configuration newConfig, PandaGridViewPager panda_view,List<DeviceInfo> Packet_Info) {
        // Only the two-device layout changes padding on rotation: none in landscape, and a sixth
        // of the child width top and bottom otherwise.
        if(Packet_Info.size()==2){
            int count = panda_view.getChildCount();
            for (int a = 0; a < count; a++) {
                PandaVideoWindow panda_window = (PandaVideoWindow) panda_view.getChildAt(a);
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                    panda_window.setPadding(0, 0, 0, 0);
                } else {//竖屏
                    int rowViewWidth = panda_view.getViewChildWidth();
                    int padding=rowViewWidth/6;
                    panda_window.setPadding(0, padding, 0, padding);
                }
            }
        }
    }
}
