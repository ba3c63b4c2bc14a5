/*
 * Launches the full DeviceManagerActivity through AppHost, with the web page in a WebView, and
 * checks what native code passes to that page as javascript: URLs. lastUrl reads the last URL
 * handed to the WebView, and awaitLoaded polls it. pageCalls runs the main looper by hand to catch
 * each handle call in turn, because events come from other threads and each new URL replaces the
 * previous one. call sends a request the way the page would. The alarm tests write events into the
 * device file and empty that file again in finally, so no later test sees them.
 */
package com.milero.cftvpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.webkit.WebView;

import com.milero.cftvpro.AppHost;
import com.milero.cftvpro.activity.ActivityManager.DeviceActivityManager;
import com.milero.cftvpro.broadcast.NotificationBroadcastReceiver;
import com.milero.cftvpro.push.PushServerStandIn;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.NetUtils;

import org.apache.cordova.CordovaActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerActivityTest {
    private PushServerStandIn pushServer;
    private AppHost host;
    private DeviceManagerActivity activity;

    @Before
    public void setUp() throws Exception {
        pushServer = new PushServerStandIn();
        // Set before the host launches the activity, so the push registration the first test waits
        // for reaches pushServer.
        System.setProperty("push.server", pushServer.startAndGetUrl());
        // The activity list is a singleton that outlives a test, so it is emptied before each
        // launch.
        DeviceActivityManager.getInstance().clearList();
        host = new AppHost();
        activity = (DeviceManagerActivity) host.launch();
    }

    @After
    public void tearDown() throws Exception {
        host.close();
        pushServer.stop();
    }

    /** The URL the page was last asked to load (javascript: calls included). */
    public static String lastUrl(CordovaActivity activity) throws Exception {
        return shadowOf((WebView) AppHost.webView(activity).getView()).getLastLoadedUrl();
    }

    private void awaitLoaded(final String url) throws Exception {
        AppHost.await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                try {
                    // BooleanSupplier cannot throw a checked exception, so the one from lastUrl is
                    // rethrown unchecked and fails the wait.
                    return url.equals(lastUrl(activity));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    private JSONObject call(Object... args) throws Exception {
        // The first argument is the action name and the rest are its arguments, sent as one
        // JSONArray; the answer is parsed as a JSONObject with value or result.
        return new JSONObject(host.call(activity, new JSONArray(Arrays.asList(args)), 5000));
    }

    /** The page functions called, as the main thread runs the calls that come, until count have come. */
    private List<String> pageCalls(int count) throws Exception {
        List<String> urls = new ArrayList<>();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // There is a 10 second limit: if fewer calls come, the shorter list is returned and the
        // caller's size check fails.
        long end = System.currentTimeMillis() + 10000;
        while (urls.size() < count && System.currentTimeMillis() < end) {
            // Calls arrive from other threads, so an idle looper means waiting 20 ms for more work
            // instead of giving up.
            if (main.isIdle()) {
                Thread.sleep(20);
                continue;
            }
            // Runs one task at a time, so each javascript: URL is seen before a later task
            // replaces it.
            main.runOneTask();
            String url = lastUrl(activity);
            // lastUrl stays the same across tasks that load nothing, so a URL equal to the one
            // just added is not counted twice; only handle functions are counted.
            if (url.startsWith("javascript:handle") && (urls.isEmpty() || !url.equals(urls.get(urls.size() - 1)))) {
                urls.add(url);
            }
        }
        return urls;
    }

    /** A device of the list at the port, with these events in the device file. */
    private void deviceWithEvents(String id, ServerSocket device, JSONArray events) throws Exception {
        JSONObject cam = new JSONObject().put("ID", id).put("NickName", "Door").put("Address", "127.0.0.1").put("LocalPort", device.getLocalPort());
        call("initDeviceManager");
        call("addDevice", cam.toString());
        // The device file is written after addDevice, and the events in it reach the app as the
        // device's alarms.
        AppHost.writeDeviceFile(new JSONObject().put("Devices", new JSONArray().put(cam.put("Events", events))));
    }

    private static JSONObject event(String time, String kind, int type) throws Exception {
        // Info is Kind followed by Type, so Alarm with Type 2 gives Alarm2, which lets a test tell
        // events apart in a page call.
        return new JSONObject().put("Time", time).put("Kind", kind).put("Channel", 1).put("Type", type).put("Info", kind + type);
    }

    @Test
    public void loadsTheWebUiAndRegistersForPushWhenFirebaseHasNoToken() throws Exception {
        awaitLoaded("file:///android_asset/www/CommonCode/Launch.html");

        // Launching binds at least one service to the application.
        assertFalse(shadowOf(host.app).getBoundServiceConnections().isEmpty());
        AppHost.await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !pushServer.registered.isEmpty();
            }
        });
        JSONObject data = new JSONObject(pushServer.registered.get(0)).getJSONObject("data");
        // With no Firebase token, the registration sends an empty token and producer -1, but still
        // a non-empty udid.
        assertEquals("", data.getString("token"));
        assertEquals(-1, data.getInt("producer"));
        assertFalse(data.getString("udid").isEmpty());
    }

    @Test
    public void networkChangeIsPassedToThePage() throws Exception {
        awaitLoaded("file:///android_asset/www/CommonCode/Launch.html");
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // Makes a connected Wi-Fi network the active one, so the broadcast below is read as Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        host.app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        AppHost.idle();
        assertEquals("javascript:monitorMobile('" + NetUtils.NETWORK_WIFI + "')", lastUrl(activity));
    }

    @Test
    public void tappedAlarmNotificationOpensTheAlarmTabInTheRunningScreen() throws Exception {
        awaitLoaded("file:///android_asset/www/CommonCode/Launch.html");
        ActivityController<?> controller = host.started.get(host.started.size() - 1);
        // Pausing the screen and setting the background flag make the app look as if it had been
        // sent to the background before the tap.
        controller.pause();
        CommUtils.getInstant().setInbackGround(true);

        new NotificationBroadcastReceiver().onReceive(host.app, new Intent("Activity_Message_Action").putExtra("AlarmPushMessage", ""));
        // The receiver starts an activity; handing that Intent to the controller that is already
        // running checks that the existing screen handles it.
        controller.newIntent(shadowOf(host.app).getNextStartedActivity()).resume();

        assertEquals("javascript:handleSelectTabType()", lastUrl(activity));
        // Both flags are reset once the alarm tab is opened.
        assertFalse(CommUtils.getInstant().isGoAlarmInterface());
        assertFalse(CommUtils.getInstant().getInbackGround());
    }

    @Test
    public void alarmsOfTheDeviceReachThePageTheAlarmStoreAndTheSearch() throws Exception {
        try (ServerSocket device = AppHost.devicePort()) {
            // Stored alarms are cleared first, so the unread count starts from none.
            call("deleteAllAlarm");
            deviceWithEvents("alarm-cam", device, new JSONArray().put(event("2024-05-01 10:00:00", "Alarm", 1))
                    .put(event("2024-05-01 10:05:00", "Alarm", 2)).put(event("2999-01-01 00:00:00", "Alarm", 1)));
            List<String> calls = pageCalls(2);
            assertEquals(2, calls.size());
            assertTrue(calls.get(0), calls.get(0).startsWith("javascript:handleAlarmInfo("));
            assertTrue(calls.get(1), calls.get(1).contains("Alarm2"));

            // Both alarms in range count as unread.
            assertEquals(2, call("getUnreadNumber").getInt("result"));
            // Asked for one recent alarm, the store returns the later of the two, with the
            // device's nickname added.
            JSONObject recent = new JSONArray(call("getRecentAlarmFromDB", "alarm-cam", 1).getString("result")).getJSONObject(0);
            assertEquals("2024-05-01 10:05:00", recent.getString("time"));
            assertEquals("Door", recent.getString("nickname"));
            // The last argument is a mask: 1 << 1 is 2, and of the two events in the day only the
            // Type 1 event, Alarm1, is found.
            JSONArray found = new JSONArray(call("getAlarmSearchFromDevice", "alarm-cam", 1, "2024-05-01 00:00:00", "2024-05-02 00:00:00", 1 << 1)
                    .getString("result"));
            assertEquals(1, found.length());
            assertEquals("Alarm1", found.getJSONObject(0).getString("info"));
            call("setUnreadToRead");
            assertEquals(0, call("getUnreadNumber").getInt("result"));
        } finally {
            // An empty device file keeps these events from reaching the next test.
            AppHost.writeDeviceFile(new JSONObject());
        }
    }

    @Test
    public void faceMatchAndFaceDeviceInfoReachThePage() throws Exception {
        try (ServerSocket device = AppHost.devicePort()) {
            // A FaceMatch event and a DeviceInfo event go to two different page functions.
            deviceWithEvents("face-alarm-cam", device, new JSONArray().put(event("2024-05-01 10:00:00", "FaceMatch", 0))
                    .put(event("2024-05-01 10:01:00", "DeviceInfo", 0)));
            List<String> calls = pageCalls(2);
            assertEquals(2, calls.size());
            // The face call carries the device id, and the device-info call carries the event's
            // Info, DeviceInfo0.
            assertTrue(calls.get(0), calls.get(0).startsWith("javascript:handleDeviceFaceInfo(") && calls.get(0).contains("face-alarm-cam"));
            assertTrue(calls.get(1), calls.get(1).startsWith("javascript:handleDeviceInfo(") && calls.get(1).contains("DeviceInfo0"));
        } finally {
            AppHost.writeDeviceFile(new JSONObject());
        }
    }
}
