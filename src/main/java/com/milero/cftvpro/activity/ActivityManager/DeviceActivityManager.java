/*
 * Holds one shared list of DeviceManagerActivity instances for the whole process. Activities are
 * added one at a time without duplicates, read back through the returned live list, and dropped
 * all at once by clearList.
 */
package com.milero.cftvpro.activity.ActivityManager;

import com.milero.cftvpro.activity.DeviceManagerActivity;

import java.util.ArrayList;

public class DeviceActivityManager {
    private static DeviceActivityManager deviceActivityManager=new DeviceActivityManager();
    private ArrayList<DeviceManagerActivity> deviceManagerActivities;

    private DeviceActivityManager(){
        deviceManagerActivities =new ArrayList<>();
    }
    public static DeviceActivityManager getInstance(){
       return deviceActivityManager;
    }

    public void addDeviceManagerActivity(DeviceManagerActivity activity){
        // contains compares with equals, so adding the same instance twice keeps a single entry.
        if(!deviceManagerActivities.contains(activity))
            deviceManagerActivities.add(activity);
    }
    public void clearList(){
        deviceManagerActivities.clear();
    }
    public ArrayList<DeviceManagerActivity> getDeviceManagerActivityList(){
        return deviceManagerActivities;
    }

}
