/*
 * Tests the intrusion-zone screen. A zone drawn by touch is saved on the device and returned to
 * the caller, and saving is refused when there is no zone or the device is offline. setUp
 * registers a device on a local socket and opens the screen with the extras the page passes.
 * tearDown destroys the screen unless it has already gone. drawZone sends timed touch events and
 * advances the main looper between taps, so single taps become corners and the final pair becomes
 * a double tap. save clicks the button and polls until the screen finishes or a toast appears,
 * because the device's answer arrives on a worker thread.
 */
package com.milero.cftvpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.milero.cftvpro.AppHost;
import com.milero.cftvpro.R;
import com.milero.cftvpro.nativeFuntion.DeviceManager;
import com.milero.cftvpro.utils.UIUtils;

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
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class InvadeActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The parameters the page reads with getInvadeOrCordonInfo: detection on, no zone yet. */
    private static final String PARAM = "{\"PerimeterParamList\":[{\"IntelligentEvent\":{\"EnableFlag\":true},\"PerimeterRegionParamList\":[]}]}";

    /** The "deviceInfo" extra of the page's entryInvadeZone and entryCordonZone: the device with the channel chosen. */
    static final String CAM = "[{\"ID\":\"cam\",\"NickName\":\"Cam\",\"Status\":1,\"DeviceType\":1,\"Channels\":[{\"ID\":2,\"NickName\":\"c2\",\"Status\":1}]}]";

    /**
     * Reads the saved parameters back from the device, to compare with what the screen returned.
     */
    private final DeviceManager deviceManager = new DeviceManager();
    private ServerSocket device;
    private ActivityController<InvadeActivity> controller;
    private InvadeActivity activity;

    @Before
    public void setUp() throws Exception {
        device = AppHost.devicePort();
        // The socket's port is the device the screen reaches when saving. Closing the socket later
        // makes that device offline.
        AppHost.addDevice(tmp.getRoot(), device, "{\"ID\":\"cam\",\"NickName\":\"Cam\",\"DeviceType\":1}");
        // the extras of the page's entryInvadeZone
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvadeActivity.class)
                .putExtra("deviceInfo", CAM)
                .putExtra("InsightParam", PARAM).putExtra("Ability", "{\"MaxRegionNum\":4,\"MaxPointNum\":8}").putExtra("channelId", 2);
        controller = Robolectric.buildActivity(InvadeActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        // A screen that finished on save may already be destroyed; in that case the lifecycle
        // calls are skipped.
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
        device.close();
    }

    private static void touch(View view, int action, long time, float x, float y) {
        // Each event uses its time as both down time and event time, at the given point, with no
        // meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    /** Taps the zone corners, then double-taps to close the zone. */
    private void drawZone(View view, float[][] corners) {
        for (float[] p : corners) {
            // Each corner is a down/up pair 50 ms apart. The 400 ms of looper time after it lets
            // pending single-tap handling run before the next corner.
            long t = SystemClock.uptimeMillis();
            touch(view, MotionEvent.ACTION_DOWN, t, p[0], p[1]);
            touch(view, MotionEvent.ACTION_UP, t + 50, p[0], p[1]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        // The last corner is tapped twice, with the second down 150 ms after the first. The view
        // takes this as a double tap that closes the zone.
        long t = SystemClock.uptimeMillis();
        float[] last = corners[corners.length - 1];
        touch(view, MotionEvent.ACTION_DOWN, t, last[0], last[1]);
        touch(view, MotionEvent.ACTION_UP, t + 50, last[0], last[1]);
        touch(view, MotionEvent.ACTION_DOWN, t + 150, last[0], last[1]);
        touch(view, MotionEvent.ACTION_UP, t + 200, last[0], last[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Save, then wait for the device's answer on the worker. */
    static void save(Activity activity) throws Exception {
        // Reset first, so a toast from an earlier save cannot end the wait at once.
        ShadowToast.reset();
        activity.findViewById(R.id.insight_save).performClick();
        AppHost.await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return activity.isFinishing() || ShadowToast.getLatestToast() != null;
            }
        });
    }

    @Test
    public void drawnZoneIsSavedOnTheDeviceAndReturnedWithResult13() throws Exception {
        View area = activity.findViewById(R.id.invade_area_view);
        // The view has been laid out by setup, so its size is known. The corners sit at 10%/10%,
        // 50%/10% and 50%/50% of it.
        int w = area.getWidth(), h = area.getHeight();
        drawZone(area, new float[][]{{w / 10f, h / 10f}, {w / 2f, h / 10f}, {w / 2f, h / 2f}});
        // Closing the zone switches the hint to TK_InvadeHint2.
        assertEquals(UIUtils.getString(R.string.TK_InvadeHint2), ((TextView) activity.findViewById(R.id.insight_hint)).getText().toString());

        save(activity);
        assertTrue(activity.isFinishing());
        // The caller reads result code 13 and the InsightParam extra. That JSON must match what
        // the device now holds for cam, channel 2.
        assertEquals(13, shadowOf(activity).getResultCode());
        String result = shadowOf(activity).getResultIntent().getStringExtra("InsightParam");
        assertEquals(result, deviceManager.getIaPerimeterOrSvfParam("cam", 2, 1));
        JSONArray points = new JSONObject(result).getJSONArray("PerimeterParamList").getJSONObject(0)
                .getJSONArray("PerimeterRegionParamList").getJSONObject(0).getJSONArray("SNPoint");
        assertEquals(3, points.length());
        // The third corner, at half the width and half the height, comes back as 50 on each axis.
        // So points are stored on a 0 to 100 scale, and 1 is allowed for rounding.
        assertEquals(50, points.getJSONObject(2).getInt("Xval"), 1);
        assertEquals(50, points.getJSONObject(2).getInt("Yval"), 1);
    }

    @Test
    public void nothingIsSavedWithoutAZoneOrFromAnOfflineDevice() throws Exception {
        // With no zone yet, save shows insight_draw_first and the screen stays open.
        save(activity);
        assertEquals(UIUtils.getString(R.string.insight_draw_first), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        View area = activity.findViewById(R.id.invade_area_view);
        drawZone(area, new float[][]{{10, 10}, {100, 10}, {100, 100}});
        // With a zone drawn but the socket closed, the device call fails. The screen shows
        // TK_SettingFail and stays open.
        device.close();
        save(activity);
        assertEquals(UIUtils.getString(R.string.TK_SettingFail), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
