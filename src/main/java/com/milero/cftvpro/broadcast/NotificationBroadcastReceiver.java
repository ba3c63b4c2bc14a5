/*
 * Sets a shared flag, then starts DeviceManagerActivity by class name with the PUSHNOTIFY action.
 */
package com.milero.cftvpro.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.Util;

/**
 * 点击报警通知：打开 DeviceManagerActivity 的报警页
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Set before startActivity, so the flag is already in place when the activity starts.
        CommUtils.getInstant().setGoAlarmInterface(true);
        Intent activityIntent = new Intent(Util.PUSHNOTIFY);
        activityIntent.setClassName(context, "com.milero.cftvpro.activity.DeviceManagerActivity");
        // NEW_TASK is needed to start an activity from a receiver's context; SINGLE_TOP with
        // CLEAR_TOP reuses a running instance instead of stacking another.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(activityIntent);
    }
}
