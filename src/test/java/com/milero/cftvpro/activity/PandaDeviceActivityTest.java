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
import com.milero.cftvpro.mvp.presenter.DeviceManagerActivityPre;
import com.milero.cftvpro.nativeFuntion.PandaDeviceVideoPlayer;
import com.milero.cftvpro.view.PandaGridViewPager;
import com.milero.cftvpro.view.PandaVideoWindow;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class PandaDeviceActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ServerSocket device;
    private ActivityController<PandaDeviceActivity> controller;
    private PandaDeviceActivity activity;

    private static boolean earlierScreensSettled;

    @Before
    public void setUp() throws Exception {
        device = AppHost.devicePort();
        AppHost.addDevice(tmp.getRoot(), device, "{\"ID\":\"panda\",\"NickName\":\"Gate\",\"DeviceType\":1}");
        PandaDeviceFragmentFactory.destroyFragment();
        // one screen at a time, as the app's gate keeps it: no live window of an earlier test's screen,
        // whose worker may still add one, a second after each channel it starts
        if (!earlierScreensSettled) {
            Thread.sleep(2500);
            AppHost.idle();
            earlierScreensSettled = true;
        }
        LiveVideoManager.getInstance().release();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        device.close();
    }

    /** The extra goVideoView passes for a Panda device: each channel as a device of its own. */
    private void open(int channels) {
        StringBuilder list = new StringBuilder("[");
        for (int i = 1; i <= channels; i++) {
            if (i > 1) list.append(',');
            list.append("{\"ID\":\"panda\",\"NickName\":\"Gate\",\"Status\":1,\"DeviceType\":1,\"Channels\":[{\"ID\":")
                    .append(i).append(",\"NickName\":\"c").append(i).append("\",\"Status\":1,\"IsSelect\":true}]}");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PandaDeviceActivity.class)
                .putExtra("deviceInfo", list.append(']').toString()).putExtra("IPC_OR_NVR", 1);
        controller = Robolectric.buildActivity(PandaDeviceActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        activity = controller.get();
    }

    private PandaVideoWindow window(int i) {
        return (PandaVideoWindow) ((PandaGridViewPager) activity.findViewById(R.id.panda_scroll_view)).getChildAt(i);
    }

    /** A face from the device, as native CCallJavaDetectFaceCB hands it to DeviceManagerActivity's presenter. */
    private static void detectFace(String time, double temperature, boolean overTemperature) {
        String json = "{\"DeviceID\":\"panda\",\"Temperature\":" + temperature + ",\"CaptureTime\":\"2024-05-01 " + time
                + "\",\"DetectFaceImg\":\"/face.jpg\",\"isOverTem\":" + overTemperature + ",\"TemperatureType\":"
                + (overTemperature ? 2 : 1) + "}";
        new DeviceManagerActivityPre(null, null).CCallJavaDetectFaceCB(0, json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(id);
    }

    @Test
    public void liveViewPlaysBothChannelsAndTogglesTheLayout() throws Exception {
        open(2);
        PandaGridViewPager grid = activity.findViewById(R.id.panda_scroll_view);
        assertEquals(2, grid.getChildCount());
        await(() -> window(0).getVideoStatus() == 13 && window(1).getVideoStatus() == 13);
        assertEquals(1, window(1).getChannelId() - window(0).getChannelId());

        activity.onColCountChange(0);
        assertEquals(2, grid.getPageCount());
        activity.onColCountChange(0);
        assertEquals(1, grid.getPageCount());
        // native callback getDeviceId_2: the first device of the screen
        assertEquals("panda", activity.getDeviceId_2());
    }

    @Test
    public void streamQualityIsSetOnTheDevice() throws Exception {
        new PandaDeviceVideoPlayer().setQuality("panda", 1, 2);
        open(1);
        activity.findViewById(R.id.panda_device_stream).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panda_device_stream_rg).getVisibility());
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.panda_device_stream_rb_2)).isChecked());

        activity.findViewById(R.id.panda_device_stream_rb_3).performClick();
        assertEquals(3, new PandaDeviceVideoPlayer().getQuality("panda", 1));
    }

    @Test
    public void alarmOutputOpensOnTheDevice() throws Exception {
        open(1);
        await(() -> window(0).getVideoStatus() == 13);
        activity.findViewById(R.id.panda_device_alarm).performClick();
        await(() -> activity.findViewById(R.id.panda_device_alarm_four).isClickable());

        activity.findViewById(R.id.panda_device_alarm_one).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alarm_open).performClick();
        String open = activity.getString(R.string.TK_Open);
        await(() -> open.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void temperatureRecordKeepsTheLast16Faces() throws Exception {
        open(1);
        RecyclerView records = list(R.id.panda_device_temp_record);
        for (int i = 0; i < 17; i++) {
            detectFace("10:00:" + (10 + i), 36.5, false);
        }
        assertEquals(16, records.getAdapter().getItemCount());
    }

    @Test
    public void overTemperatureTabShowsOnlyOverTemperatureFaces() throws Exception {
        open(1);
        detectFace("10:00:01", 36.5, false);
        detectFace("10:00:02", 38.9, true);
        ((android.view.ViewGroup) activity.findViewById(R.id.panda_pagerSliding)).getChildAt(1).performClick();
        RecyclerView captures = list(R.id.panda_device_over_temp_capture);
        assertEquals(1, captures.getAdapter().getItemCount());
        assertEquals(1, activity.getTitelPosition());
    }

    @Test
    public void floatingButtonPausesAndResumesTheFeed() throws Exception {
        open(1);
        RecyclerView records = list(R.id.panda_device_temp_record);
        tap(activity.findViewById(R.id.panda_device_pause_statrt_refresh));
        detectFace("10:00:01", 36.5, false);
        assertEquals(0, records.getAdapter().getItemCount());

        tap(activity.findViewById(R.id.panda_device_pause_statrt_refresh));
        detectFace("10:00:02", 36.5, false);
        assertEquals(1, records.getAdapter().getItemCount());
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void deviceMenuEditFinishesWithResult7() throws Exception {
        open(1);
        activity.findViewById(R.id.panda_device_menu_list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.live_menu_deiviceEdte).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(7, shadowOf(activity).getResultCode());
        assertEquals("panda", shadowOf(activity).getResultIntent().getStringExtra("currentDeviceId"));
    }

    @Test
    public void alarmPopupShowsTheDeviceAndChannel() throws Exception {
        open(1);
        activity.showPAopuwindow("Gate", "Motion", "1");
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("Gate (" + activity.getString(R.string.TK_Channel) + ":1)",
                ((TextView) popup.getContentView().findViewById(R.id.device_alarm_info)).getText().toString());
    }
}
