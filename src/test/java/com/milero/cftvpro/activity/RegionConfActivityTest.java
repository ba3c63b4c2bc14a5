/*
 * Tests RegionConfActivity in the two modes selected by the isMoveAlarm extra: motion-grid editing
 * and privacy masks. AppHost opens a port for device cam and registers it in the temporary folder.
 * A DeviceManager is used both to seed the masks and to read back what the activity wrote, so the
 * mask tests check the device side rather than only the screen. Every test goes through open(),
 * which adds channel 2 and DEVICE_LIST to the extras given. tearDown destroys a still-live
 * activity before closing the port.
 */
package com.milero.cftvpro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.milero.cftvpro.AppHost;
import com.milero.cftvpro.R;
import com.milero.cftvpro.nativeFuntion.DeviceManager;
import com.milero.cftvpro.view.VideoGridView;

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

import java.net.ServerSocket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegionConfActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * One device, cam, with a single channel whose ID 2 matches the channelId extra and the
     * getBlindParam("cam", 2) reads.
     */
    private static final String DEVICE_LIST = "[{\"ID\":\"cam\",\"NickName\":\"Cam\",\"Status\":1,\"DeviceType\":1,\"DeviceStyle\":\"Standard\","
            + "\"Channels\":[{\"ID\":2,\"NickName\":\"c2\",\"Status\":1}]}]";

    /**
     * A new DeviceManager comes with each test object, and every mask read goes through it.
     */
    private final DeviceManager deviceManager = new DeviceManager();
    private ServerSocket device;
    private ActivityController<RegionConfActivity> controller;
    private RegionConfActivity activity;

    @Before
    public void setUp() throws Exception {
        device = AppHost.devicePort();
        AppHost.addDevice(tmp.getRoot(), device, "{\"ID\":\"cam\",\"NickName\":\"Cam\",\"DeviceType\":1}");
    }

    @After
    public void tearDown() throws Exception {
        // controller is null when a test failed before calling open. The isDestroyed check keeps
        // an already destroyed activity from being driven through its lifecycle a second time.
        if (controller != null && !activity.isDestroyed()) controller.pause().stop().destroy();
        // The port is closed only after the activity is gone, so the screen never talks to a
        // closed device.
        device.close();
    }

    private void open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegionConfActivity.class).putExtras(extras)
                .putExtra("channelId", 2).putExtra("deviceInfo", DEVICE_LIST);
        controller = Robolectric.buildActivity(RegionConfActivity.class, intent).setup();
        activity = controller.get();
    }

    /**
     * All events share the timestamp t. The MOVE is sent only when the end point differs, so equal
     * start and end points make a plain tap: DOWN then UP.
     */
    private static void touch(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        if (fromX != toX || fromY != toY) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, toY, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * Parses a fresh copy on every call, so each assert sees the latest masks held for channel 2
     * of cam.
     */
    private JSONArray masks() throws Exception {
        return new JSONObject(deviceManager.getBlindParam("cam", 2)).getJSONArray("chnData");
    }

    @Test
    public void motionGridCellsAreToggledAndReturnedWithResult10() throws Exception {
        // the extras of the page's RegionConfigure
        open(new Intent().putExtra("isMoveAlarm", true).putExtra("areadata", "11").putExtra("widthnum", 4).putExtra("highnum", 2));
        // With widthnum 4 and highnum 2 the grid has 8 cells. A point 2.5 cells across and half a
        // cell down lies inside cell 2 of the top row.
        VideoGridView grid = activity.findViewById(R.id.region_cinf_vgv);
        float cellW = grid.getWidth() / 4f, cellH = grid.getHeight() / 2f;
        // areadata "11" starts with cells 0 and 1 set. Toggling cell 2 on and then cell 0 off
        // leaves 0,1,1 in the first three cells and the rest unset, which is the "01100000"
        // checked below.
        touch(grid, cellW * 2.5f, cellH * 0.5f, cellW * 2.5f, cellH * 0.5f);
        touch(grid, cellW * 0.5f, cellH * 0.5f, cellW * 0.5f, cellH * 0.5f);

        // The back button itself hands the edited cells back, with result code 10.
        activity.findViewById(R.id.region_cinf_back).performClick();
        assertEquals(10, shadowOf(activity).getResultCode());
        assertEquals("01100000", shadowOf(activity).getResultIntent().getStringExtra("areadata"));
    }

    @Test
    public void privacyMasksAreAddedRenamedRecolouredAndDeleted() throws Exception {
        // the extras of the page's get_blind_param: the masks the device holds
        deviceManager.setBlindParam("cam", "{\"chnid\":2,\"areaid\":1,\"name\":\"Door\",\"enable\":1,\"topx\":0,\"topy\":0,\"width\":10,\"height\":10}", 1);
        // The privacyMasking extra is the device's own JSON for channel 2, so the screen starts
        // with the seeded Door mask as area 1.
        open(new Intent().putExtra("isMoveAlarm", false).putExtra("deviceId", "cam")
                .putExtra("privacyMasking", deviceManager.getBlindParam("cam", 2)));
        View overlay = activity.findViewById(R.id.region_privacy_masking_corlor);
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // A drag from the centre to three quarters of the overlay marks out a new rectangle. The
        // add button then stores it on the device as a second mask with areaid 2, and the
        // selection counter shows 2.
        touch(overlay, overlay.getWidth() / 2f, overlay.getHeight() / 2f, overlay.getWidth() * 0.75f, overlay.getHeight() * 0.75f);
        activity.findViewById(R.id.region_cinf_clear_or_add).performClick();
        assertEquals(2, masks().length());
        assertEquals(2, masks().getJSONObject(1).getInt("areaid"));
        assertEquals("2", ((TextView) activity.findViewById(R.id.region_privacy_masking_select_num)).getText().toString());

        ((EditText) activity.findViewById(R.id.region_privacy_masking_select_name_et)).setText("Window");
        // Idling the main looper for 800 ms of its time runs the delayed work posted up to then.
        // That is when the new name is expected to reach the device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals("Window", masks().getJSONObject(1).getString("name"));

        activity.findViewById(R.id.region_black).performClick();
        activity.findViewById(R.id.region_red).performClick();
        // The colour reaches the device off the main thread, so this polls every 10 ms for up to 5
        // s. The assert after it fails the test if red never becomes 255.
        long end = System.currentTimeMillis() + 5000;
        while (masks().getJSONObject(1).getInt("red") != 255 && System.currentTimeMillis() < end) Thread.sleep(10);
        assertEquals(255, masks().getJSONObject(1).getInt("red"));

        // Delete removes the selected mask, area 2, and leaves only the seeded Door.
        activity.findViewById(R.id.region_delete).performClick();
        assertEquals(1, masks().length());
        assertEquals("Door", masks().getJSONObject(0).getString("name"));
    }
}
