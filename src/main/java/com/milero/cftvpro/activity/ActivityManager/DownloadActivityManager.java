/*
 * Tracks DownloadAcivity instances in a process-wide singleton whose list is created lazily on the
 * first add or read and discarded by release. The next add or read after release starts a fresh,
 * empty list.
 */
package com.milero.cftvpro.activity.ActivityManager;

import com.milero.cftvpro.activity.DownloadAcivity;

import java.util.ArrayList;

public class DownloadActivityManager {

    private static DownloadActivityManager INSTANCE = new DownloadActivityManager();
    public ArrayList<DownloadAcivity> List ;
    private DownloadActivityManager(){
    };

    public static DownloadActivityManager getInstance(){
        return INSTANCE;
    }

    public void addActivity(DownloadAcivity acivity){
        if (List == null) {
            List = new ArrayList<>();
        }
        if(!List.contains(acivity))
            List.add(acivity);
    }



    public void release() {
        if (List != null) {
            List.clear();
            // After nulling, a list handed out earlier stays empty, and entries added later go
            // into the new list instead.
            List = null;
        }
    }

    public ArrayList<DownloadAcivity> getActivityList(){
        if (List == null) {
            List = new ArrayList<>();
        }
        return  List;
    }
}
