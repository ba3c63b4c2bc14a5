/*
 * Keeps one process-wide list of CaptureActivity instances, created with the singleton, that
 * callers register into, trim and read. The public field and the getter hand out the same list, so
 * every caller sees the others' changes.
 */
package com.milero.cftvpro.activity.ActivityManager;

import com.milero.cftvpro.zxing.android.CaptureActivity;

import java.util.ArrayList;

public class CaptureActivityManager {
    private static CaptureActivityManager INSTANCE = new CaptureActivityManager();
    public ArrayList<CaptureActivity> liveVideoWindowList;

    private CaptureActivityManager(){
        liveVideoWindowList =new ArrayList<>();
    };

    public static CaptureActivityManager getInstance(){
        return INSTANCE;
    }

    public void addLiveVideoPlayer(CaptureActivity liveVideoWindowPlayer){
        if(!liveVideoWindowList.contains(liveVideoWindowPlayer))
            liveVideoWindowList.add(liveVideoWindowPlayer);
    }

    // 只保留第一个，移除其余
    public  void deleteWindow(){
        // Walking down from the end to index 1 keeps the indexes still to be removed in place;
        // with three entries it removes index 2, then 1, and leaves index 0.
        for(int i=liveVideoWindowList.size()-1;i>=1;i--){
            liveVideoWindowList.remove(i);
        }
    }

    public ArrayList<CaptureActivity> getVideoWindowList(){
        return  liveVideoWindowList;
    }
}
