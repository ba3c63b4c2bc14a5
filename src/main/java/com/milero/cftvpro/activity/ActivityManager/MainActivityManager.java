/*
 * Registers MainActivity instances, held in liveVideoWindowList, in a process-wide singleton. The
 * list is built lazily by the first add or read, keeps no duplicates, and is cleared and dropped
 * by release.
 */
package com.milero.cftvpro.activity.ActivityManager;

import com.milero.cftvpro.activity.MainActivity;

import java.util.ArrayList;

public class MainActivityManager {
    private static MainActivityManager INSTANCE = new MainActivityManager();
    private ArrayList<MainActivity> liveVideoWindowList;
    private MainActivityManager(){
    }

    public static MainActivityManager getInstance(){
        return INSTANCE;
    }

    public void addLiveActivity(MainActivity acivity){
        if (liveVideoWindowList == null) {
            liveVideoWindowList = new ArrayList<>();
        }
        if(!liveVideoWindowList.contains(acivity))
            liveVideoWindowList.add(acivity);
    }

    public void release() {
        if (liveVideoWindowList != null) {
            liveVideoWindowList.clear();
            liveVideoWindowList = null;
        }
    }

    /**
     * This never returns null. A call before any add, or after release, creates an empty list that
     * later adds will fill.
     */
    public ArrayList<MainActivity> getMainActivityList(){
        if (liveVideoWindowList == null) {
            liveVideoWindowList = new ArrayList<>();
        }

        return liveVideoWindowList;
    }
}
