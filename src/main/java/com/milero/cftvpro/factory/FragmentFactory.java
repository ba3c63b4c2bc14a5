/*
 * Builds the live-view and playback fragments and caches them by position in a static map shared
 * across callers, so repeated requests reuse one instance. Each request, cached or not, pushes the
 * given device lists into the fragment: live gets the first list and playback the second.
 * destroyFragment empties the cache, so the next request creates fresh fragments.
 */
package com.milero.cftvpro.factory;

import androidx.fragment.app.Fragment;

import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.fragment.LiveFragment;
import com.milero.cftvpro.fragment.PlaybackFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentFactory {

    public static final int FRAGMENT_LIVE = 0;

    public static final int FRAGMENT_PLAYBACK = 1;

    public static Map<Integer,Fragment> mCacheFramgents = new HashMap<Integer,Fragment>();

    /**
     * An unknown position leaves fragment null, and that null is still cached. For example,
     * position 5 stores null, and every later call for 5 returns null from the cache branch.
     */
    public static Fragment createFragment(int position , List<DeviceInfo> deviceInfoLists, List<DeviceInfo> playbackDeviceInfoList){
        Fragment fragment = null;
        if(mCacheFramgents.containsKey(position)){
            //如果缓存中包含当前要走的Position， 直接获取
            fragment = mCacheFramgents.get(position);
            if(position == FRAGMENT_LIVE){
                ((LiveFragment)fragment).setDeviceInfo(deviceInfoLists);
            }else if(position == FRAGMENT_PLAYBACK){
                ((PlaybackFragment)fragment).setDeviceInfoList(playbackDeviceInfoList);
            }
            return fragment;
        }else{
            switch (position) {
                case FRAGMENT_LIVE:
                   fragment = new LiveFragment();
                   ((LiveFragment)fragment).setDeviceInfo(deviceInfoLists);
                    break;
                case FRAGMENT_PLAYBACK:
                   fragment = new PlaybackFragment();
                   ((PlaybackFragment)fragment).setDeviceInfoList(playbackDeviceInfoList);
                    break;
            }
        }
        // Both newly built fragments and the null result of an unmatched position are stored here.
        mCacheFramgents.put(position,fragment);
        return fragment;
    }

    /**
     * Returns null if the position was never created or was cleared by destroyFragment.
     */
    public static Fragment getFragment(int position){
        return mCacheFramgents.get(position);
    }

    public static void destroyFragment(){
        mCacheFramgents.clear();
    }
}
