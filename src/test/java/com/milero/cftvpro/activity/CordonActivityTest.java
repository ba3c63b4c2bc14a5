/*
 * Runs CordonActivity in Robolectric with the extras the page's entryCordonZone sends, draws a
 * tripwire by sending touch events to its drawing view, and checks what saving does. The device is
 * registered at a local port under the id cam, so a save reaches it and can be read back through
 * DeviceManager. A saved line finishes the screen with result 14; with no line, saving only shows
 * a toast.
 */
package com.milero.cftvpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.milero.cftvpro.AppHost;
import com.milero.cftvpro.R;
import com.milero.cftvpro.nativeFuntion.DeviceManager;
import com.milero.cftvpro.utils.UIUtils;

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

@RunWith(RobolectricTestRunner.class)
public class CordonActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The parameters the page reads with getInvadeOrCordonInfo: detection on, no tripwire yet. */
    private static final String PARAM = "{\"TripWireParamList\":[{\"IntelligentEvent\":{\"EnableFlag\":true},\"TripWireRegionParamList\":[]}]}";

    private final DeviceManager deviceManager = new DeviceManager();
    private ServerSocket device;
    private ActivityController<CordonActivity> controller;
    private CordonActivity activity;

    @Before
    public void setUp() throws Exception {
        device = AppHost.devicePort();
        // The temporary folder is AppHost.addDevice's root, and the rule removes it after each
        // test.
        AppHost.addDevice(tmp.getRoot(), device, "{\"ID\":\"cam\",\"NickName\":\"Cam\",\"DeviceType\":1}");
        // the extras of the page's entryCordonZone
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CordonActivity.class)
                .putExtra("deviceInfo", InvadeActivityTest.CAM)
                .putExtra("CordonParam", PARAM).putExtra("Ability", "{\"MaxLineNum\":4}").putExtra("channelId", 2);
        // setup() creates, starts, resumes and shows the activity, so its views have a size before
        // drag reads it.
        controller = Robolectric.buildActivity(CordonActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        // A successful save finishes the activity, so the guard skips the lifecycle calls once it
        // is already destroyed.
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
        device.close();
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // All three events share the down time t, with the move and the up 50 and 100 ms later, so
        // the view sees one gesture from start to end.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        // Runs the work the view posted to the main looper, such as list updates, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawnTripwireWithItsDirectionIsSavedAndReturnedWithResult14() throws Exception {
        View area = activity.findViewById(R.id.cordon_area_view);
        int w = area.getWidth(), h = area.getHeight();
        // Drags across the middle from 10% to 90% of the width; the saved line is expected on a 0
        // to 100 scale, so w / 10 gives start X 10, w * 0.9 gives end X 90 and h / 2 gives end Y
        // 50, each within 1.
        drag(area, w / 10f, h / 2f, w * 0.9f, h / 2f);
        RecyclerView lines = activity.findViewById(R.id.cordon_lines);
        assertEquals(1, lines.getAdapter().getItemCount());
        // the direction list: two-way, reverse, positive
        RecyclerView directions = activity.findViewById(R.id.cordon_directions);
        // Position 1 is reverse, which is saved as TriggerDirection 1.
        directions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cordon_line_direction_item_tv).performClick();

        InvadeActivityTest.save(activity);
        assertTrue(activity.isFinishing());
        assertEquals(14, shadowOf(activity).getResultCode());
        String result = shadowOf(activity).getResultIntent().getStringExtra("CordonParam");
        // The result JSON is exactly what the device now holds for channel 2 under 2, the number
        // under which NativeSdkZonesTest stores the tripwire list.
        assertEquals(result, deviceManager.getIaPerimeterOrSvfParam("cam", 2, 2));
        JSONObject line = new JSONObject(result).getJSONArray("TripWireParamList").getJSONObject(0)
                .getJSONArray("TripWireRegionParamList").getJSONObject(0);
        assertEquals(1, line.getInt("TriggerDirection"));
        assertEquals(10, line.getJSONObject("TripWireLine").getInt("LineCrossStartX"), 1);
        assertEquals(90, line.getJSONObject("TripWireLine").getInt("LineCrossEndX"), 1);
        assertEquals(50, line.getJSONObject("TripWireLine").getInt("LineCrossEndY"), 1);
    }

    @Test
    public void deletedTripwireLeavesNothingToSave() throws Exception {
        View area = activity.findViewById(R.id.cordon_area_view);
        drag(area, 10, 10, 200, 10);
        activity.findViewById(R.id.cordon_delete).performClick();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.cordon_lines)).getAdapter().getItemCount());
        InvadeActivityTest.save(activity);
        // With no line, saving stops at the toast and the activity stays open without a result.
        assertEquals(UIUtils.getString(R.string.insight_draw_first), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
