/*
 * Checks how the nativeSDK plug-in opens the live, playback and Panda screens and how it answers
 * when they return. Each test launches the device-manager activity and opens a listening socket to
 * act as the device. It stores a device with two channels and keeps the entry the plug-in returns
 * for it. exec calls the plug-in directly with a callback that queues every answer, since a screen
 * answers only when it returns. opened polls Robolectric's record of screens started for result
 * while idling the looper.
 */
package com.milero.cftvpro.HTML5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.milero.cftvpro.AppHost;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.DeviceManagerActivity;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.activity.PandaDeviceActivity;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.Util;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** The page opens the live/playback screens through the nativeSDK plug-in and hears back when they return. */
@RunWith(RobolectricTestRunner.class)
public class NativeSdkScreensTest {
    private AppHost host;
    private DeviceManagerActivity page;
    private ServerSocket device;
    private JSONObject stored;

    @Before
    public void setUp() throws Exception {
        // These statics outlive a test: isStartActivity left true would block every screen, and
        // the CommUtils flags are reset so that only the preview test turns IsPB on.
        MyApplication.isStartActivity = false;
        CommUtils.getInstant().setIsPB(false);
        CommUtils.getInstant().setIsGoVideoViewAlarm(false);
        host = new AppHost();
        page = (DeviceManagerActivity) host.launch();
        device = AppHost.devicePort();
        // Removes a device list left by an earlier test, so the stored list holds only the device
        // added below.
        new File(Util.devicePath, "DeviceList.json").delete();
        host.call(page, new JSONArray("[\"initDeviceManager\"]"), 5000);
        host.call(page, new JSONArray().put("addDevice").put("{\"ID\":\"sdk1-nvr\",\"NickName\":\"Yard\",\"User\":\"admin\","
                + "\"Password\":\"pw\",\"LocalPort\":" + device.getLocalPort() + ",\"Address\":\"127.0.0.1\",\"DeviceType\":2,"
                + "\"Channels\":[{\"ID\":1,\"NickName\":\"c1\"},{\"ID\":2,\"NickName\":\"c2\"}]}"), 5000);
        // The second initDeviceManager reads the device back as the plug-in keeps it; tests send
        // this stored form, changing single fields on copies of it.
        stored = new JSONArray(new JSONObject(host.call(page, new JSONArray("[\"initDeviceManager\"]"), 5000))
                .getString("result")).getJSONObject(0);
    }

    @After
    public void tearDown() throws Exception {
        host.close();
        MyApplication.isStartActivity = false;
        device.close();
    }

    /** The page's cordova.exec, as host.call, keeping the call's answers: a screen answers when it returns. */
    private BlockingQueue<String> exec(Object... args) throws Exception {
        CordovaWebView webView = AppHost.webView(page);
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        // Overriding sendPluginResult catches every answer, so an answer sent later, when a screen
        // returns, still reaches the queue.
        CallbackContext callback = new CallbackContext("nativeSDK" + System.nanoTime(), webView) {
            @Override
            public void sendPluginResult(PluginResult result) {
                answers.add(result.getMessage());
            }
        };
        // execute receives the whole array, action included, as host.call sends it; a false return
        // is queued as INVALID_ACTION, the text the page would get.
        if (!webView.getPluginManager().getPlugin("nativeSDK").execute((String) args[0], new JSONArray(Arrays.asList(args)), callback)) {
            answers.add("INVALID_ACTION");
        }
        return answers;
    }

    /** The screen the plug-in opened within the time, or null. */
    private ShadowActivity.IntentForResult opened(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        ShadowActivity.IntentForResult next;
        // Idling the main looper between tries lets posted plug-in work start the screen; with
        // millis 0 the loop condition fails at once, so it checks exactly once without sleeping.
        while ((next = shadowOf(page).getNextStartedActivityForResult()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            AppHost.idle();
        }
        return next;
    }

    private static JSONArray extra(Intent intent) throws Exception {
        return new JSONArray(intent.getStringExtra("deviceInfo"));
    }

    /**
     * A favourite group holding channel channelId of the stored device; passing the text null
     * leaves the channel unset, which goVideoView_Group refuses.
     */
    private String group(String channelId) {
        return "{\"ID\":\"g1\",\"Name\":\"Fav\",\"devices\":[{\"ID\":\"sdk1-nvr\",\"ChannelID\":" + channelId
                + ",\"DeviceType\":2,\"Status\":1,\"NickName\":\"c2\"}]}";
    }

    @Test
    public void goVideoViewOpensEachChannelAndAnswersWithTheChosenOnes() throws Exception {
        // The third argument picks channel 2: the live screen gets both channels with only the
        // second marked IsSelect, and false leaves isPlayBack off.
        BlockingQueue<String> answers = exec("goVideoView", stored.toString(), "{\"ID\":2}", false);
        ShadowActivity.IntentForResult live = opened(3000);
        assertEquals(MainActivity.class.getName(), live.intent.getComponent().getClassName());
        JSONArray channels = extra(live.intent);
        assertEquals(2, channels.length());
        assertFalse(channels.getJSONObject(0).getJSONArray("Channels").getJSONObject(0).optBoolean("IsSelect"));
        assertTrue(channels.getJSONObject(1).getJSONArray("Channels").getJSONObject(0).getBoolean("IsSelect"));
        assertFalse(page.getSharedPreferences("PlayBackVideo", Context.MODE_PRIVATE).getBoolean("isPlayBack", true));

        // The real MainActivity is started with the intent, a click on nav_list sets its result,
        // and that result is handed back to the page.
        Activity screen = host.start(live.intent);
        screen.findViewById(R.id.nav_list).performClick();
        shadowOf(page).receiveResult(live.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppHost.idle();
        // The answer passes on the screen's devicesList extra unchanged, with value 0.
        JSONObject answer = new JSONObject(answers.poll());
        assertEquals(0, answer.getInt("value"));
        assertEquals(shadowOf(screen).getResultIntent().getStringExtra("devicesList"), answer.getString("result"));
    }

    @Test
    public void goVideoViewRefusesAnOfflineOrUntypedDeviceAndOneScreenAtATime() throws Exception {
        // Each pass sets one field to 0 on a copy: DeviceType 0 or Status 0 opens nothing, leaves
        // isStartActivity false and sends no answer.
        for (String[] field : new String[][]{{"DeviceType", "0"}, {"Status", "0"}}) {
            JSONObject refused = new JSONObject(stored.toString()).put(field[0], Integer.parseInt(field[1]));
            BlockingQueue<String> answers = exec("goVideoView", refused.toString(), null, false);
            assertNull(field[0], opened(1000));
            assertFalse(MyApplication.isStartActivity);
            assertTrue(answers.isEmpty());
        }
        // While a screen is taken to be open already, even a valid device opens nothing.
        MyApplication.isStartActivity = true;
        exec("goVideoView", stored.toString(), null, false);
        assertNull(opened(1000));
    }

    @Test
    public void thermalDevicesOpenThePandaScreen() throws Exception {
        // DeviceType 1 with TypeFromDevice 14 sends goVideoView to PandaDeviceActivity, and its
        // true argument sets isPlayBack.
        JSONObject panda = new JSONObject(stored.toString()).put("DeviceType", 1).put("TypeFromDevice", 14);
        exec("goVideoView", panda.toString(), null, true);
        ShadowActivity.IntentForResult screen = opened(3000);
        assertEquals(PandaDeviceActivity.class.getName(), screen.intent.getComponent().getClassName());
        assertEquals(1, screen.intent.getIntExtra("IPC_OR_NVR", 0));
        assertTrue(page.getSharedPreferences("PlayBackVideo", Context.MODE_PRIVATE).getBoolean("isPlayBack", false));

        // Each opening sets isStartActivity, so it is cleared before the next action; otherwise
        // that action would be refused.
        MyApplication.isStartActivity = false;
        exec("goVideoView_Panda", panda.toString(), "{\"ID\":2}");
        // opened(0) checks only once: goVideoView_Panda has started its screen before exec
        // returns, with channel 2 alone in the extra.
        screen = opened(0);
        assertEquals(2, screen.intent.getIntExtra("IPC_OR_NVR", 0));
        JSONArray channels = extra(screen.intent);
        assertEquals(1, channels.length());
        assertEquals(2, channels.getJSONObject(0).getJSONArray("Channels").getJSONObject(0).getInt("ID"));

        MyApplication.isStartActivity = false;
        // An offline device is refused at once with INVALID_ACTION, and isStartActivity stays
        // false.
        assertEquals("INVALID_ACTION", exec("goVideoView_Panda", panda.put("Status", 0).toString(), null).poll());
        assertFalse(MyApplication.isStartActivity);
    }

    @Test
    public void groupOpensStoredChannelsAndBackAnswers5() throws Exception {
        assertEquals("INVALID_ACTION", exec("goVideoView_Group", group("null")).poll());
        assertFalse(MyApplication.isStartActivity);

        BlockingQueue<String> answers = exec("goVideoView_Group", group("\"2\""));
        ShadowActivity.IntentForResult live = opened(0);
        JSONObject entry = extra(live.intent).getJSONObject(0);
        assertEquals("Yard", entry.getString("NickName"));
        assertEquals(2, entry.getInt("DeviceType"));
        assertEquals("c2", entry.getJSONArray("Channels").getJSONObject(0).getString("NickName"));

        // the first-run guide, whose screen answers 12, was seen before
        page.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE).edit().putBoolean("isShow", true).commit();
        Activity screen = host.start(live.intent);
        // live_back ends the screen; its result reaches the plug-in, which answers with value 5
        // and no result.
        screen.findViewById(R.id.live_back).performClick();
        shadowOf(page).receiveResult(live.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        JSONObject answer = new JSONObject(answers.poll());
        assertEquals(5, answer.getInt("value"));
        assertTrue(answer.isNull("result"));
    }

    @Test
    public void previewOpensPlaybackTenMinutesBackOrThePandaScreen() throws Exception {
        // With IsPB on, goVideoView_Preview opens MainActivity in playback; the flag is restored
        // in finally so the other tests are unaffected.
        CommUtils.getInstant().setIsPB(true);
        try {
            exec("goVideoView_Preview", group("\"2\""), false);
            Intent intent = opened(0).intent;
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue(intent.getBooleanExtra("alarmPBVideo", false));
            // The start time uses this pattern and must lie ten minutes before now, within five
            // seconds.
            long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(intent.getStringExtra("alarmPBVideoTime")).getTime();
            assertEquals(10 * 60, (System.currentTimeMillis() - start) / 1000, 5);
            assertEquals("Yard", extra(intent).getJSONObject(0).getString("NickName"));

            MyApplication.isStartActivity = false;
            // true sends the same group to the Panda screen instead.
            exec("goVideoView_Preview", group("\"2\""), true);
            assertEquals(PandaDeviceActivity.class.getName(), opened(0).intent.getComponent().getClassName());
        } finally {
            CommUtils.getInstant().setIsPB(false);
        }
    }

    @Test
    public void alarmPlaysBackFromTheAlarmTime() throws Exception {
        // The alarm's device_id and src_id pick the stored device and its channel 2; the time
        // passes through unchanged as the playback start.
        exec("goVideoView_Alarm", "{\"device_id\":\"sdk1-nvr\",\"src_id\":2,\"time\":\"2024-05-06 07:08:09\"}");
        Intent intent = opened(0).intent;
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("alarmPBVideo", false));
        assertEquals("2024-05-06 07:08:09", intent.getStringExtra("alarmPBVideoTime"));
        JSONObject entry = extra(intent).getJSONObject(0);
        assertEquals("Yard", entry.getString("NickName"));
        assertEquals(2, entry.getJSONArray("Channels").getJSONObject(0).getInt("ID"));

        MyApplication.isStartActivity = false;
        // An unknown device_id is refused with INVALID_ACTION before any screen opens.
        assertEquals("INVALID_ACTION", exec("goVideoView_Alarm", "{\"device_id\":\"sdk1-gone\",\"src_id\":1,\"time\":\"t\"}").poll());
        assertFalse(MyApplication.isStartActivity);
        assertNull(opened(0));
    }
}
