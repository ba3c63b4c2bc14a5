/*
 * Caches one temperature-record fragment and one over-temperature capture fragment by position in
 * a static map. Each is created on its first request, and the same instance is returned afterwards
 * until destroyFragment clears the map. No data is passed into the fragments here.
 */
package com.milero.cftvpro.factory;

import androidx.fragment.app.Fragment;

import com.milero.cftvpro.fragment.OverTemCaptureFragment;
import com.milero.cftvpro.fragment.TemRecordFragment;

import java.util.HashMap;
import java.util.Map;

public class PandaDeviceFragmentFactory {
    public static final int TEMPERATURE_RECORD = 0;  //温度记录碎片
    public static final int OVER_TEMPERATURE_CAPTURE = 1;  //超温抓拍

    public static Map<Integer,Fragment> mCacheFramgents = new HashMap<Integer,Fragment>();

    /**
     * Positions other than 0 and 1 produce null, which is cached and then returned on every later
     * call for that position.
     */
    public static Fragment createFragment(int position){
        Fragment fragment = null;
        if(mCacheFramgents.containsKey(position)){
            //如果缓存中包含当前要走的Position， 直接获取
            fragment = mCacheFramgents.get(position);
            return fragment;
        }else{
            switch (position) {
                case TEMPERATURE_RECORD:
                   fragment = new TemRecordFragment();
                    break;
                case OVER_TEMPERATURE_CAPTURE:
                    fragment = new OverTemCaptureFragment();
                    break;
            }
        }
        mCacheFramgents.put(position,fragment);
        return fragment;
    }

    public static void destroyFragment(){
        mCacheFramgents.clear();
    }
}
