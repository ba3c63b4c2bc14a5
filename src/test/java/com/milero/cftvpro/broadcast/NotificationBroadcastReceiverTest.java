/*
 * Calls NotificationBroadcastReceiver.onReceive directly, with the alarm action and a push message
 * whose main_type is 7, under MyApplication. The receiver must set CommUtils' flag for going to
 * the alarm interface and start DeviceManagerActivity with the Util.PUSHNOTIFY action.
 */
package com.milero.cftvpro.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NotificationBroadcastReceiverTest {

    @Test
    public void tappedAlarmNotificationOpensTheAlarmTab() {
        Application app = RuntimeEnvironment.getApplication();
        new NotificationBroadcastReceiver().onReceive(app,
                new Intent("Activity_Message_Action").putExtra("AlarmPushMessage", "{\"main_type\":7}"));

        assertTrue(CommUtils.getInstant().isGoAlarmInterface());
        // The receiver was given the application as its context, so the started intent is queued
        // on the application's shadow rather than on an activity's.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Util.PUSHNOTIFY, started.getAction());
        assertEquals("com.milero.cftvpro.activity.DeviceManagerActivity", started.getComponent().getClassName());
    }
}
