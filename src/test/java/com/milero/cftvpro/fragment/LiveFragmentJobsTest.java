/*
 * Exercises LiveFragment inside MainActivity, opened through MainActivityTest.open with a device
 * of five channels. setUp registers a uniquely named device, takes the live fragment from
 * FragmentFactory slot 0 along with its DraggableGridViewPager, and waits until window 0 reaches
 * status 13. Most tests start from that state. The click, tap, touch and drag helpers dispatch
 * their events and then idle the main looper so posted UI work runs before the asserts. await
 * covers results that are not ready when a click returns. tearDown destroys the activity, closes
 * an AppHost if a test launched one, and closes the device port.
 */
package com.milero.cftvpro.fragment;

import static com.milero.cftvpro.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milero.cftvpro.AppHost;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.activity.MainActivityTest;
import com.milero.cftvpro.factory.FragmentFactory;
import com.milero.cftvpro.manager.GroupManager;
import com.milero.cftvpro.manager.SunellSensorManager;
import com.milero.cftvpro.nativeFuntion.LimitsManager;
import com.milero.cftvpro.nativeFuntion.LiveVideoPlayer;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.VideoPlayWindow;

import org.apache.cordova.CordovaActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** LiveFragment jobs on a device with five channels, one window each, opened in single-screen mode. */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Static because JUnit creates a new test object per test. The counter carries over, so the
     * tests get ids jobs1, jobs2 and so on.
     */
    private static int devices;
    private String id;
    private ServerSocket device;
    private ActivityController<MainActivity> controller;
    private LiveFragment live;
    private DraggableGridViewPager pager;
    /**
     * Set only by the favorites test, which needs a launched page; otherwise it stays null and
     * tearDown skips it.
     */
    private AppHost host;

    /** The "deviceInfo" extra of goVideoView for a device with count channels, every channel selected. */
    static String channels(File dir, ServerSocket device, String id, int count) throws Exception {
        JSONArray list = new JSONArray();
        // Channel IDs run from 1 to count; with count 5 they are C1 to C5, all with status 1.
        for (int i = 1; i <= count; i++) {
            list.put(new JSONObject().put("ID", i).put("NickName", "C" + i).put("Status", 1));
        }
        AppHost.addDevice(dir, device, new JSONObject().put("ID", id).put("NickName", "Cam").put("User", "admin").put("Password", "pw")
                .put("Status", 1).put("DeviceType", 2).put("Channels", list).toString());
        // The returned extra is built from what addDevice registered in the folder, so the device
        // entry and the port agree.
        return AppHost.deviceInfoExtra(dir);
    }

    @Before
    public void setUp() throws Exception {
        id = "jobs" + ++devices;    // the stand-in keeps presets and encoder settings per device for the whole run
        device = AppHost.devicePort();
        controller = MainActivityTest.open(channels(tmp.getRoot(), device, id, 5));
        // Slot 0 of FragmentFactory is cast to LiveFragment. Its pager holds one VideoPlayWindow
        // per channel.
        live = (LiveFragment) FragmentFactory.getFragment(0);
        pager = live.getView().findViewById(R.id.live_scroll_view);
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return window(0).getVideoStatus() == 13;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        if (host != null) host.close();
        device.close();
    }

    /**
     * Child i of the pager starts on channel i+1. The drag test relies on this: window 0 has
     * channel 1 and window 3 has channel 4 before they are swapped.
     */
    private VideoPlayWindow window(int i) {
        return (VideoPlayWindow) pager.getChildAt(i);
    }

    private <T extends View> T view(int id) {
        return live.getView().findViewById(id);
    }

    /**
     * Idling after the click runs the handlers it posted, so the assert that follows sees the
     * updated views.
     */
    private void click(int id) {
        view(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Acts on whichever dialog was shown last, so the click that opens the dialog must come first.
     */
    private void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void touch(View target, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        target.dispatchTouchEvent(event);
        // The event is recycled once dispatched, since nothing keeps it.
        event.recycle();
        ShadowLooper.idleMainLooper();
    }

    private void tap(float x, float y) {
        touch(pager, MotionEvent.ACTION_DOWN, x, y);
        touch(pager, MotionEvent.ACTION_UP, x, y);
        // Only 60 ms of main-looper time passes after each tap, so two tap() calls in a row arrive
        // close together, as a double tap does.
        ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
    }

    /** Long press on (x, y), then drag to (toX, toY) and let go. */
    private void drag(float x, float y, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        pager.dispatchTouchEvent(event);
        // Holding for 700 ms of looper time before moving lets the long-press timer fire. The MOVE
        // and UP then reuse the original down time, as one gesture.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, toX, toY, 0);
            pager.dispatchTouchEvent(event);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Checking the four-screen button splits the page 2x2. The wait ends when window 3 is at
     * status 13 and half the pager's width, for example 540 px on a 1080 px pager.
     */
    private void fourScreens() throws Exception {
        ((RadioButton) view(R.id.live_fourscreen)).setChecked(true);
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return window(3).getVideoStatus() == 13 && window(3).getWidth() == pager.getWidth() / 2;
            }
        });
    }

    @Test
    public void splitPageAndDoubleTap() throws Exception {
        fourScreens();
        assertEquals(11, window(4).getVideoStatus());   // on page 2: prepared, not opened
        // Switching mode also persists it: the Live_ScreenMode preferences now hold screenMode 4.
        assertEquals(4, RuntimeEnvironment.getApplication().getSharedPreferences("Live_ScreenMode", 0).getInt("screenMode", 0));

        // page 2 plays its window and stops those of page 1
        pager.setCurrentItem(1);
        // Page 2 holds only window 4, the fifth channel, because page 1 takes windows 0 to 3.
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return window(4).getVideoStatus() == 13;
            }
        });
        // Leaving page 1 moves its windows to status 15.
        assertEquals(15, window(0).getVideoStatus());

        // a double tap shows the tapped window alone, a second one goes back to four
        tap(pager.getWidth() / 4f, pager.getHeight() / 4f);
        // A quarter of the width and height lands in the top-left cell of page 2, which is window
        // 4.
        tap(pager.getWidth() / 4f, pager.getHeight() / 4f);
        ShadowLooper.idleMainLooper();
        assertEquals(pager.getWidth(), window(4).getWidth());
        // In one-screen mode each window is a full page, so window 4 sits at 4 times the pager's
        // width.
        assertEquals(4 * pager.getWidth(), pager.getScrollX());
        assertTrue(((RadioButton) view(R.id.live_onescreen)).isChecked());

        // In one-screen mode window 4 fills the page, so the centre tap hits it as well.
        tap(pager.getWidth() / 2f, pager.getHeight() / 2f);
        tap(pager.getWidth() / 2f, pager.getHeight() / 2f);
        ShadowLooper.idleMainLooper();
        assertEquals(pager.getWidth() / 2, window(4).getWidth());
        assertTrue(((RadioButton) view(R.id.live_fourscreen)).isChecked());
    }

    @Test
    public void dragOntoAnotherWindowSwapsThem() throws Exception {
        fourScreens();
        int w = pager.getWidth(), h = pager.getHeight();
        // The drag goes from the centre of the top-left cell, window 0, to the centre of the
        // bottom-right cell, window 3. Their channels trade places and both windows reopen.
        drag(w / 4f, h / 4f, w * 3 / 4f, h * 3 / 4f);
        assertEquals(1, window(3).getChannelInfo().getID());
        assertEquals(4, window(0).getChannelInfo().getID());
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return window(0).getVideoStatus() == 13 && window(3).getVideoStatus() == 13;
            }
        });
    }

    @Test
    public void dragOutToTheDeleteBarClosesTheWindow() throws Exception {
        fourScreens();
        View deleteBar = view(R.id.delecte_window);
        int w = pager.getWidth(), h = pager.getHeight();
        long down = SystemClock.uptimeMillis();
        // Long-presses the top-right cell, window 1, and then drags above the pager to y = -40.
        // The delete bar is visible only while the drag is in progress.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, w * 3 / 4f, h / 4f, 0));
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, w * 3 / 4f, -40, 0));
        assertEquals(View.VISIBLE, deleteBar.getVisibility());
        pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, w * 3 / 4f, -40, 0));
        ShadowLooper.idleMainLooper();

        assertEquals(View.GONE, deleteBar.getVisibility());
        // Releasing over the bar stops window 1 and marks both the window and its channel as
        // removed and unselected.
        assertEquals(15, window(1).getVideoStatus());
        assertTrue(window(1).getIsRemoveWindow());
        assertTrue(window(1).getChannelInfo().getIsRemoveWindow());
        assertFalse(window(1).getChannelInfo().getIsSelect());
        // a removed window is not opened again
        window(1).openVideo();
        assertEquals(15, window(1).getVideoStatus());
    }

    @Test
    public void customEncoderSettingsGoToTheDevice() throws Exception {
        // The encoder dialog appears only after the click, so the wait is for a showing dialog
        // that contains the list.
        click(R.id.live_customer);
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.ex_list) != null;
            }
        });
        ExpandableListView list = ShadowDialog.getLatestDialog().findViewById(R.id.ex_list);
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        // frame rates 1..25: pick 10
        list.expandGroup(2);
        assertEquals("10", String.valueOf(childName(list, 2, 9)));
        // performItemClick takes a flat position in the expanded list, so child 9 of group 2 is
        // first packed and then converted to one.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 9)), 0);
        clickInDialog(R.id.ex_list_sure);
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return live.getString(R.string.TK_SetVideoParamSuccess).equals(ShadowToast.getTextOfLatestToast());
            }
        });

        String stored = null;
        // The test does not fix which of streams 1 to 3 takes the setting. It scans all three and
        // keeps the part before the first '~' that contains "fps":10.
        for (int stream = 1; stream <= 3; stream++) {
            String param = LiveVideoPlayer.getInstant().GetVideoParam(id, 1, stream).split("~")[0];
            if (param.contains("\"fps\":10")) stored = param;
        }
        assertNotNull(stored);
    }

    /**
     * The child model's type is not referenced here, so its public getName is called by
     * reflection.
     */
    private Object childName(ExpandableListView list, int group, int child) throws Exception {
        Object model = list.getExpandableListAdapter().getChild(group, child);
        return model.getClass().getMethod("getName").invoke(model);
    }

    @Test
    public void playModeSmoothAndRealTime() {
        // The play-mode menu appears on the first click. Smooth sets window 0's play mode to 0 and
        // real-time sets it to 1, with the real-time label drawn in main_color.
        click(R.id.live_play_mode);
        assertEquals(View.VISIBLE, view(R.id.live_smoooth_mode).getVisibility());
        click(R.id.live_smoooth_mode);
        assertEquals(0, window(0).getPlayMode());
        click(R.id.live_real_time_mode);
        assertEquals(1, window(0).getPlayMode());
        assertEquals(live.getResources().getColor(R.color.main_color),
                ((TextView) view(R.id.live_real_time_mode)).getCurrentTextColor());
    }

    @Test
    public void ptzPadLensButtonsAndTouchOnTheVideo() throws Exception {
        // no PTZ on a stopped window
        click(R.id.live_play_stop);
        click(R.id.live_ptz);
        assertFalse(live.getIsOpenPTZ());
        // A second stop click reopens the window, and PTZ is tried again only once it is back at
        // status 13.
        click(R.id.live_play_stop);
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return window(0).getVideoStatus() == 13;
            }
        });

        click(R.id.live_ptz);
        assertTrue(live.getIsOpenPTZ());
        assertTrue(pager.isOpenPTZ);
        assertEquals(View.VISIBLE, view(R.id.live_ptz_camera_layout).getVisibility());
        // Each button shows alpha 0.2 while pressed and returns to 1.0 when released.
        for (int button : new int[]{R.id.live_ptz_bt_top, R.id.live_image_zoom_add, R.id.live_image_focus_reduce, R.id.live_image_iris_add}) {
            View v = view(button);
            touch(v, MotionEvent.ACTION_DOWN, 1, 1);
            assertEquals(0.2f, v.getAlpha(), 0.001f);
            touch(v, MotionEvent.ACTION_UP, 1, 1);
            assertEquals(1.0f, v.getAlpha(), 0.001f);
        }
        click(R.id.live_wiper);
        assertEquals(0x27, window(0).getPtzBrushOperation());
        // with PTZ open a tap on the video is the window's (3D positioning), not the pager's
        long now = SystemClock.uptimeMillis();
        // A true return means the window itself consumed the event.
        assertTrue(window(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertTrue(window(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0)));

        click(R.id.live_ptz);
        assertFalse(live.getIsOpenPTZ());
        assertFalse(pager.isOpenPTZ);
        // With PTZ closed the window no longer consumes the DOWN, so the touch is left to the
        // pager.
        assertFalse(window(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    /** The preset list is on the second page of the PTZ pager. */
    private RecyclerView presets() {
        // Returns null until the PTZ view exists, which is why openPresets checks for null first.
        return view(R.id.live_ptz_preset_vp).findViewById(R.id.live_preset_rv);
    }

    /** Opens PTZ; the device then sends the channel's preset list (207). */
    private void openPresets(int count) throws Exception {
        // The adapter from the previous opening is remembered, so the wait ends only on a new
        // list. Position 0 is the add row, so count presets make count + 1 items, and the wait
        // also requires the last row to be bound.
        RecyclerView.Adapter<?> before = presets() == null ? null : presets().getAdapter();
        click(R.id.live_ptz);
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return presets() != null && presets().getAdapter() != before && presets().getAdapter().getItemCount() == count + 1
                        && presets().findViewHolderForAdapterPosition(count) != null;
            }
        });
    }

    private View presetItem(int position, int id) {
        return presets().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void presetsAddCallAndDelete() throws Exception {
        openPresets(0);
        // The add dialog proposes the next number: TK_Preset followed by 1 when the list is empty.
        presetItem(0, R.id.live_preset_add).performClick();
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.add_preset_et);
        assertEquals(live.getString(R.string.TK_Preset) + 1, name.getText().toString());
        name.setText("Door");
        clickInDialog(R.id.add_preset_ok);
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return presets().getAdapter().getItemCount() == 2;
            }
        });

        // the device keeps it: the list it sends when PTZ opens again has it
        click(R.id.live_ptz);
        // The first click closed PTZ; reopening makes the device send its list again, now one
        // preset long.
        openPresets(1);
        assertEquals("Door", ((TextView) presetItem(1, R.id.live_preset_item_tv)).getText().toString());
        // presetPTZCall returns 0 for preset 1 on channel 1 of this device.
        assertEquals(0, live.presetPTZCall(id, 1, 1));
        presetItem(1, R.id.live_preset_item_img).performClick();

        // The first delete click only reveals a confirm button; the second click on that button
        // removes the preset, leaving the add row alone.
        presetItem(1, R.id.live_preset_item_delet).performClick();
        assertEquals(View.VISIBLE, presetItem(1, R.id.live_preset_item_delet_sure).getVisibility());
        presetItem(1, R.id.live_preset_item_delet_sure).performClick();
        assertEquals(1, presets().getAdapter().getItemCount());
        click(R.id.live_ptz);
        // Reopening PTZ expects an empty list from the device again, so the deletion reached it.
        openPresets(0);
    }

    @Test
    public void listenToAudio() {
        // The permission is granted first, so opening audio does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(R.id.live_audio_open);
        assertTrue(window(0).getIsOpenAudio());
        click(R.id.live_audio_open);
        assertFalse(window(0).getIsOpenAudio());
    }

    @Test
    public void talkbackNeedsTheMicrophonePermission() throws Exception {
        Activity activity = controller.get();
        // Denied: the click starts no talkback and instead requests RECORD_AUDIO from the
        // activity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        click(R.id.live_device_intercom);
        assertFalse(window(0).getIsStartTalkBack());
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(R.id.live_device_intercom);
        assertTrue(window(0).getIsStartTalkBack());
        // While talkback runs, the activity shows its microphone indicator. A further click stops
        // talkback.
        assertEquals(View.VISIBLE, controller.get().getAudio_info_mic().getVisibility());
        click(R.id.live_device_intercom);
        assertFalse(window(0).getIsStartTalkBack());
    }

    @Test
    public void fisheyeTakesTheTouchesOfTheWindow() {
        click(R.id.live_fish);
        assertTrue(live.getIsOpenFish());
        assertTrue(pager.isOpenFish);
        assertEquals(View.VISIBLE, view(R.id.live_fishmode).getVisibility());
        long now = SystemClock.uptimeMillis();
        // In fisheye mode the window consumes touches itself. The dialog that follows picks the
        // 180 view.
        assertTrue(window(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        click(R.id.live_fishshow_fish);
        clickInDialog(R.id.dialog_fishmode_180);
        click(R.id.live_fish);
        assertFalse(live.getIsOpenFish());
        assertFalse(pager.isOpenFish);
    }

    @Test
    public void panoramicModes() {
        click(R.id.live_panorama_mode);
        assertTrue(pager.isOpenPanorama);
        assertEquals(View.VISIBLE, view(R.id.live_panorama_mode_layout).getVisibility());
        ((RadioButton) view(R.id.live_panorama_mode_view2)).setChecked(true);
        long now = SystemClock.uptimeMillis();
        // In panorama mode the window consumes touches itself.
        assertTrue(window(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        click(R.id.live_panorama_mode);
        assertFalse(pager.isOpenPanorama);
    }

    @Test
    public void gravityAndVrFollowTheRotationSensorUntilPanoramaCloses() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        // Adding the sensor makes getDefaultSensor return it, so the gravity view has something to
        // register with.
        shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        SunellSensorManager manager = SunellSensorManager.getSunellSensorManager();
        click(R.id.live_panorama_mode);
        ((RadioButton) view(R.id.live_panorama_mode_view_gravity)).setChecked(true);
        // Choosing the gravity view registers the SunellSensorManager singleton for rotation
        // readings.
        assertTrue(shadow.hasListener(manager, sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)));

        // a reading of the phone's rotation goes on to the selected window's panoramic player
        Sensor rotation = sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        // No assert follows; the reading only has to pass on to the window without error.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, new float[]{0.1f, 0, 0, 0.99f}).build());

        ((RadioButton) view(R.id.live_panorama_mode_view_vr)).setChecked(true);
        // The VR view keeps a listener registered, and closing panorama removes it entirely.
        assertTrue(shadow.hasListener(manager));
        click(R.id.live_panorama_mode);
        assertFalse(shadow.hasListener(manager));
    }

    @Test
    public void pinchZoomsTheVideo() {
        // After the pinch, the window's depth is above 1 and the pager is flagged as scaled.
        AppHost.pinchOut(controller.get(), window(0));
        assertTrue(window(0).getDepth() > 1);
        assertTrue(pager.isScale);
    }


    @Test
    public void newFavoriteGroupFromTheSelectedWindow() throws Exception {
        host = new AppHost();
        // The favorites update is also pushed to a web page, so a Cordova page is launched and
        // kept in host for tearDown.
        CordovaActivity page = (CordovaActivity) host.launch();
        // Groups are stored in a file inside the temporary folder, so each run starts from a fresh
        // group list.
        GroupManager.getInstanst().registerGroupManagerInfo(new File(tmp.getRoot(), "GroupJson.json").getPath());

        click(R.id.live_add_favorites);
        RecyclerView groups = ShadowDialog.getLatestDialog().findViewById(R.id.favorites_group);
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return groups.findViewHolderForAdapterPosition(0) != null;
            }
        });
        // Position 0 of the groups list holds the row for creating a new group.
        groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_favorites).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.add_favorites_et)).setText("Gate");
        clickInDialog(R.id.add_favorites_ok);
        assertEquals(live.getString(R.string.TK_AddedSuccessfully), ShadowToast.getTextOfLatestToast());

        JSONArray stored = new JSONArray(GroupManager.getInstanst().getGroupList());
        // The new group is appended last and holds the current device.
        JSONObject gate = stored.getJSONObject(stored.length() - 1);
        assertEquals("Gate", gate.getString("Name"));
        assertEquals(id, gate.getJSONArray("devices").getJSONObject(0).getString("ID"));
        WebView web = (WebView) AppHost.webView(page).getView();
        // Idling lets the pending JavaScript call reach the WebView before its last loaded URL is
        // read.
        AppHost.idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:updateGroupList("));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("Gate"));

        // the channel into the default group, once (the header fills the list's width: scroll to the group)
        click(R.id.live_add_favorites);
        groups.scrollToPosition(1);
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return groups.findViewHolderForAdapterPosition(1) != null;
            }
        });
        // Position 1 is the default group, which is stored first in the group list.
        groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.favorites_icon).performClick();
        assertEquals(live.getString(R.string.TK_AddedSuccessfully), ShadowToast.getTextOfLatestToast());
        assertEquals(id, new JSONArray(GroupManager.getInstanst().getGroupList()).getJSONObject(0)
                .getJSONArray("devices").getJSONObject(0).getString("ID"));
        // A second add of the same channel is refused with TK_Existed, so the channel is stored
        // once.
        groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.favorites_icon).performClick();
        assertEquals(live.getString(R.string.TK_Existed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceMenuRefusesAPlatformSubUserWithoutTheConfigPrivilege() throws Exception {
        LimitsManager limits = new LimitsManager();
        File file = tmp.newFile("limits.json");
        // The limits file grants only [2] by default. Together with user type 3 and account type
        // 2, this denies the configuration menu.
        limits.writeLimits(file.getPath(), "{\"default\":[2]}");
        limits.readLimits(file.getPath());
        limits.setUserType(3);
        limits.setAccType(2);
        try {
            click(R.id.live_device_menu_list);
            clickInDialog(R.id.live_menu_configuration);
            assertEquals(live.getString(R.string.TK_NOPrivilege), ShadowToast.getTextOfLatestToast());
            assertFalse(controller.get().isFinishing());
        } finally {
            // Runs even if an assert fails, so user type 3 is not left for the tests that follow.
            limits.setUserType(1);
        }
    }

    @Test
    public void deviceMenuRemoteConfigFinishesWithResult8() {
        click(R.id.live_device_menu_list);
        // For this device the face database entry is hidden in the menu.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.live_menu_faceDataBase).getVisibility());
        // Configuration closes the activity with result code 8 and passes the current device id
        // back in currentDeviceId.
        clickInDialog(R.id.live_menu_configuration);
        assertTrue(controller.get().isFinishing());
        assertEquals(8, shadowOf(controller.get()).getResultCode());
        assertEquals(id, shadowOf(controller.get()).getResultIntent().getStringExtra("currentDeviceId"));
    }

    @Test
    public void fullScreenRotationLockAndWifiIcon() throws Exception {
        MainActivity activity = controller.get();
        // Full screen requests landscape. The lock button sets the stop-rotation flag, and leaving
        // full screen returns to portrait and clears the flag.
        click(R.id.live_fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        click(R.id.player_landscape_screen);
        assertTrue(CommUtils.getInstant().getIsStopRotation());
        click(R.id.live_full_fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(CommUtils.getInstant().getIsStopRotation());

        // the device reports the WiFi signal of channel 1 (event 112)
        window(0).setEventInfo(id, 1, 112, "{\"wifi_sign\":[{\"chn\":1,\"level\":0}]}");
        // A signal report for channel 1 makes the WiFi icon of window 0 visible, even at level 0.
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return window(0).getWiFiImageView().getVisibility() == View.VISIBLE;
            }
        });
    }
}
