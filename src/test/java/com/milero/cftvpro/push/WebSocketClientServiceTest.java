/*
 * Robolectric tests of the push path against a local push server, which each test starts fresh and
 * whose URL goes into the "push.server" system property before the test runs. tearDown restores
 * Build.BRAND and stops that server. The first test feeds Huawei push tokens and the page's app
 * info, then checks the register message the server receives. The second runs
 * WebSocketClientService against the server and checks which alarms become notifications, what
 * their tap intents and views hold, and that the count and launcher badge reset when a screen
 * comes back.
 */
package com.milero.cftvpro.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milero.cftvpro.AppHost;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.ActivityManager.DeviceActivityManager;
import com.milero.cftvpro.activity.DeviceManagerActivity;
import com.milero.cftvpro.broadcast.NotificationBroadcastReceiver;
import com.milero.cftvpro.service.HuaWeiPushService;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.NotificaitonUtils;
import com.milero.cftvpro.utils.UIUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WebSocketClientServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before any test overwrites the static field, so
     * tearDown can put the real value back and the change does not leak into later tests.
     */
    private final String brand = Build.BRAND;
    private PushServerStandIn pushServer;

    @Before
    public void setUp() throws Exception {
        pushServer = new PushServerStandIn();
        // Set per test because the URL is only known once the new server has started.
        System.setProperty("push.server", pushServer.startAndGetUrl());
    }

    @After
    public void tearDown() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        pushServer.stop();
    }

    @Test
    public void huaweiTokenAndThePagesLanguageRegisterTheAppWithThePushServer() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "HUAWEI");
        // Cleared first so activities left by an earlier test are not still in the manager's list
        // when this one launches.
        DeviceActivityManager.getInstance().clearList();
        AppHost host = new AppHost();
        try {
            DeviceManagerActivity activity = (DeviceManagerActivity) host.launch();
            // Build.BRAND is matched exactly: "Honor" is not one of the Huawei spellings.
            ReflectionHelpers.setStaticField(Build.class, "BRAND", "Honor");
            new HuaWeiPushService().onNewToken("honor-token");
            ReflectionHelpers.setStaticField(Build.class, "BRAND", "HUAWEI");
            // The register message checked below must carry only this token, not the Honor one
            // sent just before.
            new HuaWeiPushService().onNewToken("hw-token");
            // currentLanguage 0 is the value that must come out as "en" in the register message.
            String appInfo = "{\"userType\":1,\"currentLanguage\":0,\"alarmNotify\":{\"apnsPush\":\"true\",\"appNotify\":\"true\","
                    + "\"appRedNote\":\"true\"},\"isHardDecod\":\"false\",\"videoFlowShow\":\"false\",\"videoBottomBarText\":\"false\","
                    + "\"openAuthID\":\"false\",\"backgroundPushAudio\":\"\",\"whetherDisplayThumbnail\":\"true\"}";
            host.call(activity, new JSONArray().put("initAppInfo").put(appInfo), 5000);

            // Registration reaches the server on another thread, so the test polls until a message
            // is recorded instead of reading the list at once.
            AppHost.await(new BooleanSupplier() {
                @Override
                public boolean getAsBoolean() {
                    return !pushServer.registered.isEmpty();
                }
            });
            JSONObject register = new JSONObject(pushServer.registered.get(0));
            assertEquals("register", register.getString("cmd"));
            JSONObject data = register.getJSONObject("data");
            assertEquals("hw-token", data.getString("token"));
            // Producer 1 is what the register message must carry for the "HUAWEI" brand set above.
            assertEquals(1, data.getInt("producer"));
            assertEquals("en", data.getString("language"));
            // The UDID must match the one stored under "UDID" in the APP_TOKEN preferences (mode
            // 0, private).
            assertEquals(app.getSharedPreferences("APP_TOKEN", 0).getString("UDID", null), data.getString("udid"));
        } finally {
            host.close();
        }
    }

    @Test
    public void alarmsFromTheServerAreNotifiedOnlyWhileTheAppIsInTheBackground() throws Exception {
        // The service is created and started with flags 0 and start id 1.
        ServiceController<WebSocketClientService> controller = Robolectric.buildService(WebSocketClientService.class).create().startCommand(0, 1);
        WebSocketClientService service = controller.get();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        try {
            // Alarms are only sent once the socket is open; any sent earlier would have no client
            // to reach.
            AppHost.await(new BooleanSupplier() {
                @Override
                public boolean getAsBoolean() {
                    return service.jWebSocketClient.isOpen();
                }
            });
            // a second start keeps the one connection
            Object client = service.jWebSocketClient;
            controller.startCommand(0, 2);
            assertSame(client, service.jWebSocketClient);
            // Puts the app in the background state that the first alarms need in order to be
            // posted.
            app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);

            pushServer.sendAlarm("{\"data\":{\"title\":\"Motion\",\"body\":\"Cam 1\"}}");
            AppHost.await(new BooleanSupplier() {
                @Override
                public boolean getAsBoolean() {
                    return shadowOf(nm).getAllNotifications().size() == 1;
                }
            });
            // Sent after ",push_v2:" inside the body; the tap intent is expected to carry exactly
            // this text, not the temperature array before the marker.
            String platform = "{\"main_type\":7,\"sub_type\":1,\"chn\":2,\"img_url\":\"\"}";
            pushServer.sendAlarm(new JSONObject().put("data", new JSONObject().put("body",
                    "[{\"temp_type\":1,\"temp_value\":38.5,\"time\":\"2024-05-01 10:00:00\"}],push_v2:" + platform)).toString());
            AppHost.await(new BooleanSupplier() {
                @Override
                public boolean getAsBoolean() {
                    return shadowOf(nm).getAllNotifications().size() == 2;
                }
            });

            // Index 1 is the temperature alarm, posted after the "Motion"/"Cam 1" one.
            Notification alarm = shadowOf(nm).getAllNotifications().get(1);
            Intent tap = shadowOf(alarm.contentIntent).getSavedIntent();
            assertEquals(NotificationBroadcastReceiver.class.getName(), tap.getComponent().getClassName());
            assertEquals(platform, tap.getStringExtra("AlarmPushMessage"));
            // The big view is inflated into a FrameLayout so its text views can be read.
            View shown = alarm.bigContentView.apply(app, new FrameLayout(app));
            // The body with temp_type 1 and temp_value 38.5 must give the temperature threshold
            // title and show 38.5 in the content.
            assertEquals(UIUtils.getString(R.string.TK_TemThresholdAlarm), ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
            assertTrue(((TextView) shown.findViewById(R.id.tv_Content_2)).getText().toString().contains("38.5"));
            // the older notification keeps its own tap, with its own message
            assertNotEquals(shadowOf(nm).getAllNotifications().get(0).contentIntent, alarm.contentIntent);

            // a push without its body posts nothing, and the notifications shown stay
            pushServer.sendAlarm("{\"data\":{\"title\":\"Motion\"}}");
            // Waiting for a count of 3 after both sends shows the bodyless push added nothing,
            // since only this one can move the count from 2 to 3.
            pushServer.sendAlarm("{\"data\":{\"title\":\"Motion\",\"body\":\"Cam 3\"}}");
            AppHost.await(new BooleanSupplier() {
                @Override
                public boolean getAsBoolean() {
                    return shadowOf(nm).getAllNotifications().size() == 3;
                }
            });

            // Foreground from here on, so the next alarm must not be posted.
            CommUtils.getInstant().setInbackGround(false);
            pushServer.sendAlarm("{\"data\":{\"title\":\"Motion\",\"body\":\"Cam 2\"}}");
            AppHost.await(new BooleanSupplier() {
                @Override
                public boolean getAsBoolean() {
                    // With no notification to wait for, the service's log line naming "Cam 2" is
                    // the sign that the message was handled.
                    for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("WebSocketClientService")) {
                        if (log.msg.contains("Cam 2")) {
                            return true;
                        }
                    }
                    return false;
                }
            });
            // Gives a late post time to appear before checking that the count is still 3.
            Thread.sleep(200);
            assertEquals(3, shadowOf(nm).getAllNotifications().size());

            // Coming back to any screen clears the count and the launcher badge.
            Robolectric.buildActivity(Activity.class).setup();
            assertEquals(0, NotificaitonUtils.getInstance().num);
            List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
            // The last broadcast must carry badge_count 0; the default -1 makes a missing extra
            // fail the check.
            assertEquals(0, broadcasts.get(broadcasts.size() - 1).getIntExtra("badge_count", -1));
        } finally {
            // Runs even when an assertion fails, so the service is destroyed before tearDown stops
            // the server.
            controller.destroy();
        }
    }
}
