/*
 * Singleton holding a list of RegionConfActivity instances, created together with the manager.
 * Callers add entries without duplicates, read the live list, and empty it with
 * clearRegionConfActivity.
 */
package com.milero.cftvpro.activity.ActivityManager;

import com.milero.cftvpro.activity.RegionConfActivity;

import java.util.ArrayList;

public class RegionConfActivityManager {
    private static RegionConfActivityManager regionActivityManager=new RegionConfActivityManager();
    private ArrayList<RegionConfActivity> regionConfActivities;

    private RegionConfActivityManager(){
        regionConfActivities =new ArrayList<>();
    }
    public static RegionConfActivityManager getInstance(){
       return regionActivityManager;
    }

    public void addRegionConfActivity(RegionConfActivity activity){
        // The duplicate check uses equals, so adding an activity that is already registered leaves
        // the list unchanged.
        if(!regionConfActivities.contains(activity))
            regionConfActivities.add(activity);
    }
    public void clearRegionConfActivity(){
        regionConfActivities.clear();
    }
    public ArrayList<RegionConfActivity> getRegionConfActivityList(){
        return regionConfActivities;
    }

}
