/*
 * Tests the live-video screen opened for one device: tabs, back and channel-list results, the
 * alarm popup, the traffic and WiFi display, the talkback mic level and the first-run guide. open
 * builds the screen with the deviceInfo extra and idles the main looper so posted start-up work
 * has run. Other test classes reuse open and deviceInfoExtra. setUp gives each test a fresh device
 * socket and screen, and tearDown destroys the screen before closing the socket. Tests that change
 * shared preferences, the device file or the audio source restore them in finally.
 */
package com.milero.cftvpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milero.cftvpro.AppHost;
import com.milero.cftvpro.R;
import com.milero.cftvpro.videoWindowMannager.LiveVideoManager;
import com.milero.cftvpro.videoWindowMannager.PlayBackVideoManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ServerSocket device;
    private ActivityController<MainActivity> controller;

    /** The "deviceInfo" extra as nativeSDK.goVideoView builds it: one entry per channel, channel selected. */
    public static String deviceInfoExtra(File dir, ServerSocket device) throws Exception {
        // Registers a device with login fields and DeviceType 2 on the socket's port; the extra is
        // then built from that folder.
        AppHost.addDevice(dir, device, "{\"ID\":\"cam\",\"NickName\":\"Cam\",\"User\":\"admin\",\"Password\":\"pw\",\"Status\":1,\"DeviceType\":2}");
        return AppHost.deviceInfoExtra(dir);
    }

    public static ActivityController<MainActivity> open(String deviceInfo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("deviceInfo", deviceInfo);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Runs the work setup posted to the main thread, so callers find the tabs and windows
        // already in place.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Before
    public void setUp() throws Exception {
        device = AppHost.devicePort();
        controller = open(deviceInfoExtra(tmp.getRoot(), device));
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        device.close();
    }

    @Test
    public void playbackTabStartsPlaybackWindows() {
        MainActivity activity = controller.get();
        // Two pages: live at position 0 and playback at position 1.
        assertEquals(2, activity.getAdapter().getCount());
        // Switching to the playback tab fills the playback manager with windows.
        activity.onTitleClick(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.getPosition());
        assertFalse(PlayBackVideoManager.getInstance().getVideoWindowList().isEmpty());
    }

    @Test
    public void backFinishesWithResult9() {
        MainActivity activity = controller.get();
        activity.findViewById(R.id.live_back).performClick();
        assertTrue(activity.isFinishing());
        // Back ends the screen with result 9 for the caller.
        assertEquals(9, shadowOf(activity).getResultCode());
    }

    @Test
    public void channelListReturnsTheSelectedChannels() throws Exception {
        MainActivity activity = controller.get();
        activity.findViewById(R.id.nav_list).performClick();
        // Result 3 carries the chosen channels as JSON. The first entry is device cam, channel 1.
        assertEquals(3, shadowOf(activity).getResultCode());
        JSONObject channel = new JSONArray(shadowOf(activity).getResultIntent().getStringExtra("devicesList")).getJSONObject(0);
        assertEquals("cam", channel.getString("ID"));
        assertEquals(1, channel.getInt("ChannelID"));
    }

    @Test
    public void alarmPopupShowsDeviceAndChannel() {
        MainActivity activity = controller.get();
        // The arguments are the device name, the alarm kind and the channel. The info text starts
        // with the name followed by " (".
        activity.showPAopuwindow("Cam", "Motion", "2");
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView info = popup.getContentView().findViewById(R.id.device_alarm_info);
        assertTrue(info.getText().toString().startsWith("Cam ("));
        // Advancing two seconds lets the popup's own timer close it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(popup.isShowing());
    }

    @Test
    public void trafficAndWifiLevelOfTheDeviceShowWhileLive() throws Exception {
        // the app setting videoFlowShow ("VideoFlow" preferences, from the page's app info) as the screen opens
        RuntimeEnvironment.getApplication().getSharedPreferences("VideoFlow", 0).edit().putBoolean("videoFlowShow", true).commit();
        // The screen from setUp is replaced, so the preference set above is read while the new
        // screen opens. The extra is built from the device already in the folder.
        controller.pause().stop().destroy();
        controller = open(AppHost.deviceInfoExtra(tmp.getRoot()));
        final MainActivity activity = controller.get();
        // The device file reports traffic and a WiFi level for cam. The wait ends only when the
        // text matches, the text is shown, and the first live window's WiFi icon is visible.
        AppHost.writeDeviceFile(new JSONObject().put("Devices", new JSONArray().put(new JSONObject().put("ID", "cam").put("Traffic", "128KB/s").put("WiFi", 1))));
        try {
            AppHost.await(new BooleanSupplier() {
                @Override
                public boolean getAsBoolean() {
                    return "128KB/s".equals(activity.getTextView().getText().toString()) && activity.getTextView().isShown()
                            && LiveVideoManager.getInstance().getVideoWindowList().get(0).getWiFiImageView().getVisibility() == View.VISIBLE;
                }
            });
        } finally {
            // Empties the device file and the preferences whatever the outcome, so later tests
            // start without them.
            AppHost.writeDeviceFile(new JSONObject());
            RuntimeEnvironment.getApplication().getSharedPreferences("VideoFlow", 0).edit().clear().commit();
        }
    }

    @Test
    public void talkbackShowsTheMicLevelUntilItEnds() throws Exception {
        // Counted down on the first read by the recording thread, so the test knows capture has
        // begun before it checks the icon.
        final CountDownLatch heard = new CountDownLatch(1);
        // the microphone hears bytes of 5: log10(5 * 5) = 1.4, the third level
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 5);
                heard.countDown();
                return sizeInBytes;
            }
        });
        MainActivity activity = controller.get();
        // Granted before the click, so talkback is allowed to record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        try {
            activity.findViewById(R.id.live_device_intercom).performClick();
            assertTrue(heard.await(5, TimeUnit.SECONDS));
            // Gives the main thread 200 ms to show the level measured on the recording thread.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            // Drawables are compared by constant state, because each getDrawable call returns a
            // new object.
            assertEquals(activity.getDrawable(R.mipmap.info_mic_3_2x).getConstantState(), activity.getAudio_info_mic().getDrawable().getConstantState());
            // A second click on the same button ends talkback and hides the mic level.
            activity.findViewById(R.id.live_device_intercom).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, activity.getAudio_info_mic().getVisibility());
        } finally {
            // The shadow's source is static, so it is cleared for later tests.
            ShadowAudioRecord.clearSource();
        }
    }

    @Test
    public void firstRunGuideOnceWithResult12() {
        MainActivity activity = controller.get();
        // The first focus gain shows the guide. The screen sets result 12 and stores isShow in the
        // NewbieGuide preferences.
        activity.onWindowFocusChanged(true);
        ShadowLooper.idleMainLooper();
        assertEquals(12, shadowOf(activity).getResultCode());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("NewbieGuide", 0).getBoolean("isShow", false));
    }
}
