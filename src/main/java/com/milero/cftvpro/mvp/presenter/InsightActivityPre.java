/*
 * Fills a PandaGridViewPager with one VideoPlayWindow per device channel, then starts or stops
 * playback in those windows. initDeviceData adds every channel of every device to a new adapter in
 * list order. initPlayer later walks the same order and pairs each channel with the pager child at
 * the same running index, so both calls must get the same data. The public DeviceManager is how
 * subclasses send settings to devices.
 */
package com.milero.cftvpro.mvp.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.milero.cftvpro.activity.InsightActivity;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.mvp.view.InsightInterfase;
import com.milero.cftvpro.nativeFuntion.DeviceManager;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.videoWindowMannager.LiveVideoManager;
import com.milero.cftvpro.view.PandaGridViewPager;
import com.milero.cftvpro.view.VideoPlayWindow;

import java.util.List;

public class InsightActivityPre {

    //主的线程池
    private ThreadPoolProxy createNormalPoolProxy;
    public DeviceManager deviceManager;
    public InsightInterfase mInsightInterfase;

    public InsightActivityPre(Context mContext, InsightInterfase mInsightInterfase) {

        createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
        this.mInsightInterfase = mInsightInterfase;

        deviceManager = new DeviceManager();

    }

    /**
     * The adapter parameter is only a local slot: it is replaced here and only the pager keeps the
     * new adapter, so the caller's variable is unchanged.
     */
    public void initDeviceData(ArrayAdapter<DeviceInfo.Channels> mArrayAdapter, List<DeviceInfo> data, PandaGridViewPager pandaGridViewPager, InsightActivity invadeActivity) {


        mArrayAdapter = new ArrayAdapter<DeviceInfo.Channels>(invadeActivity, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // No channel data is bound here. Every position returns a VideoPlayWindow, reused
                // when the pager passes one back, and playback is set up later by initPlayer.
                convertView = convertView == null ? new VideoPlayWindow(invadeActivity) : convertView;
                return convertView;
            }
        };

        if (data != null && data.size() > 0) {

            for (int i = 0; i < data.size(); i++) {
                DeviceInfo deviceInfo = data.get(i);
                // A null device or null channel list returns at once, before setAdapter, so the
                // pager gets no adapter at all.
                if (deviceInfo == null) {
                    return;
                }
                List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                if (channels == null) {
                    return;
                }

                for (int j = 0; j < channels.size(); j++) {
                    mArrayAdapter.add(channels.get(j));
                }
            }

            pandaGridViewPager.setAdapter(mArrayAdapter);
        }

    }

    /**
     * Each channel adds a one-second sleep on the calling thread, so four channels take at least
     * four seconds; only opening the video is posted to the UI thread.
     */
    public void initPlayer(List<DeviceInfo> data, PandaGridViewPager pandaGridViewPager, InsightActivity invadeActivity) {

        if (data != null && data.size() > 0) {

            int childIndex = 0;
            for (int i = 0; i < data.size(); i++) {

                DeviceInfo deviceInfo = data.get(i);
                if (deviceInfo == null) {
                    return;
                }

                List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                if (channels == null) {
                    return;
                }

                for (int j = 0; j < channels.size(); j++) {

                    // childIndex runs across all devices: with two devices of 2 and 3 channels,
                    // the second device uses children 2, 3 and 4. The pager must already hold that
                    // many VideoPlayWindow children.
                    VideoPlayWindow child = (VideoPlayWindow) pandaGridViewPager.getChildAt(childIndex++);
                    // Each window is registered with LiveVideoManager before its player is set up.
                    LiveVideoManager.getInstance().addLiveVideoPlayer(child);
                    child.initPlayer(deviceInfo, channels.get(j));

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    //  播放视频
                    invadeActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            child.openVideo();
                        }
                    });
                }
            }
        }


    }

    public void stopVideo(PandaGridViewPager pandaGridViewPager) {

        // Every current child is stopped with the same argument, 15, whether or not it was
        // started.
        int childCount = pandaGridViewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {

            VideoPlayWindow childAt = (VideoPlayWindow) pandaGridViewPager.getChildAt(i);
            childAt.stopVideo(15);
        }
    }

}
