/*
 * Registry of PandaDeviceActivity instances kept in an eagerly created singleton. Adding and
 * clearing both lock on the MyApplication class object, so they do not interleave with each other
 * or with other code that locks that class. The getter returns the list itself.
 */
package com.milero.cftvpro.activity.ActivityManager;

import com.milero.cftvpro.activity.PandaDeviceActivity;
import com.milero.cftvpro.base.MyApplication;

import java.util.ArrayList;

public class PandaDeviceActivityManager {

    private static PandaDeviceActivityManager INSTANCE = new PandaDeviceActivityManager();
    public ArrayList<PandaDeviceActivity> pandaDeviceActivityList;
    private PandaDeviceActivityManager(){
        pandaDeviceActivityList =new ArrayList<>();
    };

    public static PandaDeviceActivityManager getInstance(){
        return INSTANCE;
    }

    public void addPandaDeviceActivity(PandaDeviceActivity pandaDeviceActivity){
        // Doing the check and the add under the same lock keeps the no-duplicate rule when two
        // threads add the same activity at once.
        synchronized(MyApplication.class){
            if(!pandaDeviceActivityList.contains(pandaDeviceActivity))
                pandaDeviceActivityList.add(pandaDeviceActivity);
        }
    }

    public  void deletePandaDeviceActivity(){
        synchronized(MyApplication.class){
            pandaDeviceActivityList.clear();
        }
    }

    public ArrayList<PandaDeviceActivity> getPandaDeviceActivityList(){
        return  pandaDeviceActivityList;
    }
}
