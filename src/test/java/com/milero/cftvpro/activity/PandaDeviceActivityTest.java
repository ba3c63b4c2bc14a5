/*
 * Tests the thermal Panda screen: live windows per channel, the grid layout, stream quality, alarm
 * output, the temperature lists fed from the device file, pausing the feed, the edit menu and the
 * alarm popup. setUp registers the device, drops the fragment factory's fragments, waits once for
 * earlier screens to settle, and releases live windows. open builds a deviceInfo extra with one
 * device entry per channel. Tests that need the thermal lists use launchAndOpen, which starts the
 * app and its first page call before the screen. detections then writes events to the device file,
 * and awaitItems polls until a list reaches a given size.
 */
package com.milero.cftvpro.activity;

import static com.milero.cftvpro.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milero.cftvpro.AppHost;
import com.milero.cftvpro.R;
import com.milero.cftvpro.factory.PandaDeviceFragmentFactory;
import com.milero.cftvpro.videoWindowMannager.LiveVideoManager;
import com.milero.cftvpro.nativeFuntion.PandaDeviceVideoPlayer;
import com.milero.cftvpro.view.PandaGridViewPager;
import com.milero.cftvpro.utils.Util;
import com.milero.cftvpro.view.PandaVideoWindow;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PandaDeviceActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ServerSocket device;
    private ActivityController<PandaDeviceActivity> controller;
    private PandaDeviceActivity activity;

    /**
     * Static, so the settle wait in setUp runs once rather than before every test.
     */
    private static boolean earlierScreensSettled;
    private AppHost host;

    @Rule
    public TestName testName = new TestName();

    @Before
    public void setUp() throws Exception {
        device = AppHost.devicePort();
        AppHost.addDevice(tmp.getRoot(), device, "{\"ID\":\"panda\",\"NickName\":\"Gate\",\"DeviceType\":1}");
        // Drops fragments the factory kept from an earlier screen.
        PandaDeviceFragmentFactory.destroyFragment();
        // one screen at a time, as the app's gate keeps it: no live window of an earlier test's screen,
        // whose worker may still add one, a second after each channel it starts
        if (!earlierScreensSettled) {
            // Two and a half seconds covers the one-second step per started channel; idle then
            // runs what those workers posted.
            Thread.sleep(2500);
            AppHost.idle();
            earlierScreensSettled = true;
        }
        // Released after the wait, so a window added late by an earlier screen is cleared too.
        LiveVideoManager.getInstance().release();
    }

    @After
    public void tearDown() throws Exception {
        // Only tests that opened a screen or started the host have these to close. The device file
        // is emptied along with the host, so its events do not reach the next test.
        if (controller != null) controller.pause().stop().destroy();
        if (host != null) {
            host.close();
            AppHost.writeDeviceFile(new JSONObject());
        }
        device.close();
    }

    /** The extra goVideoView passes for a Panda device: each channel as a device of its own. */
    private void open(int channels) {
        StringBuilder list = new StringBuilder("[");
        // For channels = 2 this gives two entries with ID panda, channel IDs 1 and 2, each marked
        // selected.
        for (int i = 1; i <= channels; i++) {
            if (i > 1) list.append(',');
            list.append("{\"ID\":\"panda\",\"NickName\":\"Gate\",\"Status\":1,\"DeviceType\":1,\"Channels\":[{\"ID\":")
                    .append(i).append(",\"NickName\":\"c").append(i).append("\",\"Status\":1,\"IsSelect\":true}]}");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PandaDeviceActivity.class)
                .putExtra("deviceInfo", list.append(']').toString()).putExtra("IPC_OR_NVR", 1);
        controller = Robolectric.buildActivity(PandaDeviceActivity.class, intent).setup();
        // Gives the screen window focus, which setup does not do.
        controller.windowFocusChanged(true);
        activity = controller.get();
    }

    private PandaVideoWindow window(int i) {
        // The grid's i-th child is the window for the i-th entry of the extra.
        return (PandaVideoWindow) ((PandaGridViewPager) activity.findViewById(R.id.panda_scroll_view)).getChildAt(i);
    }

    /** The app as the launcher starts it, then the thermal screen of the device. */
    private void launchAndOpen() throws Exception {
        host = new AppHost();
        // the page's first call: the app's folders, the thermal screen's picture folder among them
        host.call((DeviceManagerActivity) host.launch(), new JSONArray().put("initDeviceManager"), 5000);
        // The device is added again after the launch and its first call, on the same socket,
        // before the screen opens.
        AppHost.addDevice(tmp.getRoot(), device, "{\"ID\":\"panda\",\"NickName\":\"Gate\",\"DeviceType\":1}");
        open(1);
    }

    /** Thermal detections of the device, from the device file. */
    private void detections(double... temperatures) throws Exception {
        // One 8 by 8 PNG file is shared by every event.
        File picture = tmp.newFile();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        JSONArray events = new JSONArray();
        for (double temperature : temperatures) {
            // Event times step one second per event, starting at second 10. isOverTem is true
            // above 37.5, so 38.9 counts as over and 36.5 does not. Each event is tagged with the
            // name of the test that wrote it.
            events.put(new JSONObject().put("Time", "2024-05-01 10:00:" + (10 + events.length())).put("Kind", "Temperature").put("Channel", 1)
                    .put("Temperature", temperature).put("isOverTem", temperature > 37.5).put("Test", testName.getMethodName())
                    .put("Picture", picture.getPath()));
        }
        // Replaces the whole device file with these events for panda.
        AppHost.writeDeviceFile(new JSONObject().put("Devices", new JSONArray().put(new JSONObject().put("ID", "panda").put("Events", events))));
    }

    /** Runs the main thread until the list holds count items. */
    private RecyclerView awaitItems(final int id, final int count) throws Exception {
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount() == count;
            }
        });
        return activity.findViewById(id);
    }

    private RecyclerView list(int id) {
        // Idles the main looper first, so posted adapter updates are applied before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(id);
    }

    @Test
    public void liveViewPlaysBothChannelsAndTogglesTheLayout() throws Exception {
        open(2);
        PandaGridViewPager grid = activity.findViewById(R.id.panda_scroll_view);
        assertEquals(2, grid.getChildCount());
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // Both windows must reach status 13; their channel IDs then differ by exactly 1.
                return window(0).getVideoStatus() == 13 && window(1).getVideoStatus() == 13;
            }
        });
        assertEquals(1, window(1).getChannelId() - window(0).getChannelId());

        // Each call toggles the layout. With two windows, the first call gives two pages and the
        // second call gives one page again.
        activity.onColCountChange(0);
        assertEquals(2, grid.getPageCount());
        activity.onColCountChange(0);
        assertEquals(1, grid.getPageCount());
    }

    @Test
    public void streamQualityIsSetOnTheDevice() throws Exception {
        // Quality 2 is stored for channel 1 before the screen opens, so option 2 shows checked.
        new PandaDeviceVideoPlayer().setQuality("panda", 1, 2);
        open(1);
        activity.findViewById(R.id.panda_device_stream).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panda_device_stream_rg).getVisibility());
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.panda_device_stream_rb_2)).isChecked());

        activity.findViewById(R.id.panda_device_stream_rb_3).performClick();
        // Picking option 3 stores 3 for that channel.
        assertEquals(3, new PandaDeviceVideoPlayer().getQuality("panda", 1));
    }

    @Test
    public void alarmOutputOpensOnTheDevice() throws Exception {
        open(1);
        // The alarm menu is opened only once the live window is playing.
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return window(0).getVideoStatus() == 13;
            }
        });
        activity.findViewById(R.id.panda_device_alarm).performClick();
        // The outputs stay unclickable until the device answers. The fourth becoming clickable
        // ends the wait.
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return activity.findViewById(R.id.panda_device_alarm_four).isClickable();
            }
        });

        activity.findViewById(R.id.panda_device_alarm_one).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alarm_open).performClick();
        // Opening output one through the dialog must end with a TK_Open toast.
        String open = activity.getString(R.string.TK_Open);
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return open.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void thermalTabsShowTheDetectionsOfTheDevice() throws Exception {
        launchAndOpen();
        detections(36.5, 38.9);
        // Both readings reach the temperature record.
        awaitItems(R.id.panda_device_temp_record, 2);
        ((android.view.ViewGroup) activity.findViewById(R.id.panda_pagerSliding)).getChildAt(1).performClick();
        // Only 38.9 is above 37.5, so the over-temperature tab, which is the second tab at title
        // position 1, lists one capture.
        assertEquals(1, awaitItems(R.id.panda_device_over_temp_capture, 1).getAdapter().getItemCount());
        assertEquals(1, activity.getTitelPosition());
    }

    @Test
    public void temperatureRecordKeepsTheLast16Faces() throws Exception {
        launchAndOpen();
        // Seventeen readings, none above 37.5, so all go to the record, which keeps at most 16.
        detections(36.1, 36.2, 36.3, 36.4, 36.5, 36.6, 36.7, 36.8, 36.9, 37.0, 37.1, 37.2, 37.3, 37.4, 36.0, 35.9, 35.8);
        awaitItems(R.id.panda_device_temp_record, 16);
        // Waits a second and reads again, so a late seventeenth item would be caught.
        Thread.sleep(1000);
        assertEquals(16, list(R.id.panda_device_temp_record).getAdapter().getItemCount());
    }

    @Test
    public void floatingButtonPausesAndResumesTheFeed() throws Exception {
        launchAndOpen();
        RecyclerView records = list(R.id.panda_device_temp_record);
        // The first tap pauses the feed. The event is still handled, because its picture appears
        // under ChannelIcon named from the device, the channel and the event time, but the record
        // stays empty.
        tap(activity.findViewById(R.id.panda_device_pause_statrt_refresh));
        detections(36.5);
        final File picture = new File(Util.rootPath + "/ChannelIcon/", "panda_1_2024-05-01-10-00-10.jpg");
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return picture.exists();
            }
        });
        // A short pause, so any list update posted after the picture is written has time to
        // arrive.
        Thread.sleep(200);
        assertEquals(0, list(R.id.panda_device_temp_record).getAdapter().getItemCount());

        // The second tap resumes the feed, and the next reading appears in the record.
        tap(activity.findViewById(R.id.panda_device_pause_statrt_refresh));
        detections(36.6);
        assertEquals(1, awaitItems(R.id.panda_device_temp_record, 1).getAdapter().getItemCount());
    }

    private static void tap(View view) {
        // Down and up at the same time and point inside the view: a tap with no movement.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void deviceMenuEditFinishesWithResult7() throws Exception {
        open(1);
        activity.findViewById(R.id.panda_device_menu_list).performClick();
        // The edit item in the menu dialog finishes the screen with result 7 and the device ID in
        // currentDeviceId.
        ShadowDialog.getLatestDialog().findViewById(R.id.live_menu_deiviceEdte).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(7, shadowOf(activity).getResultCode());
        assertEquals("panda", shadowOf(activity).getResultIntent().getStringExtra("currentDeviceId"));
    }

    @Test
    public void alarmPopupShowsTheDeviceAndChannel() throws Exception {
        open(1);
        // The popup text is the device name, then the channel label and the channel number in
        // parentheses.
        activity.showPAopuwindow("Gate", "Motion", "1");
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("Gate (" + activity.getString(R.string.TK_Channel) + ":1)",
                ((TextView) popup.getContentView().findViewById(R.id.device_alarm_info)).getText().toString());
    }
}
