/*
 * Checks with Robolectric that dismissing one of two posted notifications removes only that one.
 * The first notification's delete intent is fired and the service it starts is run by hand, after
 * which only the second notification should remain active.
 */
package com.milero.cftvpro.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.milero.cftvpro.utils.NotificaitonUtils;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void dismissingANotificationStartsTheServiceThatCancelsItsNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificaitonUtils notifications = NotificaitonUtils.getInstance();
        notifications.sendOrdinaryNotification(app, "{\"data\":{\"title\":\"Door\",\"body\":\"Motion\"}}");
        // num is read right after the first send and is used as that notification's id; the final
        // assertion expects the second notification to carry first + 1.
        int first = notifications.num;
        notifications.sendOrdinaryNotification(app, "{\"data\":{\"title\":\"Gate\",\"body\":\"Motion\"}}");

        // the user dismisses the first: the system sends its delete intent
        shadowOf(nm).getNotification(first).deleteIntent.send();
        // Robolectric does not run started services by itself, so the intent queued by the delete
        // intent is taken from the shadow application and given to a built service; create has to
        // come before startCommand.
        Robolectric.buildService(NotificationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals(first + 1, shadowOf(nm).getActiveNotifications()[0].getId());
    }
}
