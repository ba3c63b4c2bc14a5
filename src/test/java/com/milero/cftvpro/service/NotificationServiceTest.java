package com.milero.cftvpro.service;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void notificationActionCancelsTheNumberedNotification() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_DEFAULT));
        Notification n = new Notification.Builder(context, "c").setSmallIcon(android.R.drawable.ic_dialog_alert).build();
        nm.notify(3, n);
        nm.notify(4, n);

        Intent intent = new Intent("com.android.demo.notificationdemo.ACTION_DELETE").putExtra("num", 3);
        Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);

        assertEquals(1, Shadows.shadowOf(nm).getAllNotifications().size());
        assertEquals(4, Shadows.shadowOf(nm).getActiveNotifications()[0].getId());
    }
}
