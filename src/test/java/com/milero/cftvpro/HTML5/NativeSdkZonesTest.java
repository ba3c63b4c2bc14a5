/*
 * Drives the web page's device-settings calls through NativeSdkPage against one online device
 * whose address is a local port from AppHost.devicePort. Each test adds the device in setUp.
 * Closing that port takes the device offline, and from then on every get and set answers value -1.
 * Plain settings are checked as a set followed by a get that echoes the same JSON, kept apart per
 * channel and per kind. Screen calls go through throughScreen, after which page.opened holds the
 * Intent the page started, and the answer carries what the screen handed back.
 */
package com.milero.cftvpro.HTML5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.CordonActivity;
import com.milero.cftvpro.activity.InvadeActivity;
import com.milero.cftvpro.activity.RegionConfActivity;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.nativeFuntion.DeviceManager;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.AppHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** Device settings pages: motion area, privacy masks, disk alarm, intrusion zones and tripwires, day/night. */
@RunWith(RobolectricTestRunner.class)
public class NativeSdkZonesTest {
    // the device list outlives a test: a new device each time
    private final String ID = "zones-" + System.nanoTime();
    /**
     * Gives each test the page's answer and throughScreen calls plus the host activity; answer
     * returns a JSONObject holding either value or result.
     */
    @Rule
    public final NativeSdkPage page = new NativeSdkPage();
    private ServerSocket device;
    private JSONObject deviceJson;

    @Before
    public void addOnlineDevice() throws Exception {
        device = AppHost.devicePort();
        // Status 1 marks the device online, and it has channels 1 and 2, so later calls can tell
        // channel 2 from channel 1.
        deviceJson = new JSONObject("{\"ID\":\"" + ID + "\",\"NickName\":\"Yard\",\"User\":\"admin\",\"Password\":\"pw\","
                + "\"LocalPort\":" + device.getLocalPort() + ",\"Address\":\"127.0.0.1\",\"Status\":1,\"DeviceType\":1,"
                + "\"DeviceStyle\":\"Standard\",\"Channels\":[{\"ID\":1,\"NickName\":\"c1\",\"Status\":1},{\"ID\":2,\"NickName\":\"c2\",\"Status\":1}]}");
        // The device manager is set up before addDevice, which answers value 0 once the device is
        // added.
        page.answer("initDeviceManager");
        assertEquals(0, page.answer("addDevice", deviceJson.toString()).getInt("value"));
    }

    @After
    public void close() throws Exception {
        // Frees the port even when a test has already closed it to take the device offline;
        // closing a ServerSocket twice does nothing.
        device.close();
    }

    @Test
    public void motionAreaIsReadSetAndDrawnOnTheGridScreen() throws Exception {
        // Nothing is stored yet, so channel 2 reads back an empty object.
        assertEquals("{}", page.answer("get_mot_param", ID, 2).getString("result"));
        assertEquals(0, page.answer("set_mot_param", ID, "{\"enable\":1}", 2).getInt("value"));
        assertEquals("{\"enable\":1}", page.answer("get_mot_param", ID, 2).getString("result"));
        // Channel 1 still reads empty, because the parameters set for channel 2 are kept per
        // channel.
        assertEquals("{}", page.answer("get_mot_param", ID, 1).getString("result"));

        // The Intent is what the grid screen hands back, and its areadata 0110 becomes the
        // answer's result; 1001 is the grid sent to the screen.
        JSONObject area = page.throughScreen(10, new Intent().putExtra("areadata", "0110"),
                "RegionConfigure", deviceJson.toString(), "1001", 2, 2, 2);
        assertEquals(RegionConfActivity.class.getName(), page.opened.getComponent().getClassName());
        assertTrue(page.opened.getBooleanExtra("isMoveAlarm", false));
        assertEquals("1001", page.opened.getStringExtra("areadata"));
        assertEquals(2, page.opened.getIntExtra("widthnum", 0));
        assertEquals(2, page.opened.getIntExtra("channelId", 0));
        // deviceInfo is an array holding the device trimmed to the chosen channel: of channels 1
        // and 2, only channel 2 is left.
        JSONObject shown = new JSONArray(page.opened.getStringExtra("deviceInfo")).getJSONObject(0);
        assertEquals(1, shown.getJSONArray("Channels").length());
        assertEquals(2, shown.getJSONArray("Channels").getJSONObject(0).getInt("ID"));
        assertEquals("0110", area.getString("result"));
    }

    @Test
    public void settingsAnswerOnlyFromAnOnlineDevice() throws Exception {
        assertEquals(0, page.answer("set_disk_alarm_para", ID, "{\"DiskFull\":1}").getInt("value"));
        assertEquals("{\"DiskFull\":1}", page.answer("get_disk_alarm_para", ID, 1).getString("result"));
        assertEquals(0, page.answer("setDayAndNightInfo", ID, 2, "{\"Mode\":2}").getInt("value"));
        assertEquals("{\"Mode\":2}", page.answer("getDayAndNightInfo", ID, 2).getString("result"));
        // The number before the JSON keeps separate stores: the list saved under 2 does not show
        // under 1, which still reads empty two lines down.
        assertEquals(0, page.answer("setInvadeOrCordonInfo", ID, 2, 2, "{\"TripWireParamList\":[]}").getInt("value"));
        assertEquals("{\"TripWireParamList\":[]}", page.answer("getInvadeOrCordonInfo", ID, 2, 2).getString("result"));
        assertEquals("{}", page.answer("getInvadeOrCordonInfo", ID, 2, 1).getString("result"));
        // While the device is online, reading the ability answers value 0.
        assertEquals(0, page.answer("getInvadeOrCordonAbility", ID, 2, 1).getInt("value"));

        // Closing the port takes the device offline, so even the disk alarm just stored must now
        // answer value -1 instead of its saved JSON.
        device.close();
        assertEquals(-1, page.answer("get_disk_alarm_para", ID, 1).getInt("value"));
        assertEquals(-1, page.answer("set_disk_alarm_para", ID, "{}").getInt("value"));
        assertEquals(-1, page.answer("getDayAndNightInfo", ID, 2).getInt("value"));
        assertEquals(-1, page.answer("setDayAndNightInfo", ID, 2, "{}").getInt("value"));
        assertEquals(-1, page.answer("getInvadeOrCordonAbility", ID, 2, 1).getInt("value"));
        assertEquals(-1, page.answer("getInvadeOrCordonInfo", ID, 2, 1).getInt("value"));
        assertEquals(-1, page.answer("setInvadeOrCordonInfo", ID, 2, 1, "{}").getInt("value"));
        assertEquals(-1, page.answer("get_mot_param", ID, 2).getInt("value"));
        assertEquals(-1, page.answer("set_mot_param", ID, "{}", 2).getInt("value"));
    }

    @Test
    public void privacyMaskScreenOpensWithTheDeviceMasksAndHearsTheirResults() throws Exception {
        // Stores one mask named Door on channel 2 directly through DeviceManager, so
        // get_blind_param has a mask to pass to the screen.
        new DeviceManager().setBlindParam(ID, "{\"chnid\":2,\"areaid\":1,\"name\":\"Door\",\"enable\":1,\"topx\":0,\"topy\":0,\"width\":10,\"height\":10}", 1);
        // get_blind_param opens the mask screen itself for a result and answers value 0 at once,
        // so the opened Intent is read from the activity's shadow instead of page.opened.
        JSONObject answer = page.answer("get_blind_param", deviceJson.toString(), ID, 2);
        assertEquals(0, answer.getInt("value"));
        Intent opened = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        assertFalse(opened.getBooleanExtra("isMoveAlarm", true));
        assertEquals(ID, opened.getStringExtra("deviceId"));
        assertEquals("Door", new JSONObject(opened.getStringExtra("privacyMasking")).getJSONArray("chnData").getJSONObject(0).getString("name"));

        // The screen must be running for changePrivacyMaskingResult to reach it; the call still
        // answers 0, and the failure shows only as the toast.
        page.host.start(opened);
        // the device refused to delete the mask
        assertEquals(0, page.answer("changePrivacyMaskingResult", 1, 1).getInt("value"));
        assertEquals(UIUtils.getString(R.string.TK_DeleteFail), ShadowToast.getTextOfLatestToast());

        device.close();
        assertEquals(-1, page.answer("get_blind_param", deviceJson.toString(), ID, 2).getInt("value"));
    }

    @Test
    public void zoneScreensOpenForTheChosenChannelAndTheirDrawingComesBack() throws Exception {
        // The parameters and the ability go in as JSONObjects and reach the screen as their JSON
        // strings; the returned Intent's InsightParam is the drawing that comes back.
        JSONObject zone = page.throughScreen(13, new Intent().putExtra("InsightParam", "{\"zone\":1}"), "entryInvadeZone",
                deviceJson.toString(), 2, new JSONObject("{\"PerimeterParamList\":[]}"), new JSONObject("{\"MaxRegionNum\":2}"), 1);
        assertEquals(InvadeActivity.class.getName(), page.opened.getComponent().getClassName());
        assertEquals("{\"PerimeterParamList\":[]}", page.opened.getStringExtra("InsightParam"));
        assertEquals("{\"MaxRegionNum\":2}", page.opened.getStringExtra("Ability"));
        assertEquals(2, page.opened.getIntExtra("channelId", 0));
        JSONArray channels = new JSONArray(page.opened.getStringExtra("deviceInfo")).getJSONObject(0).getJSONArray("Channels");
        assertEquals(1, channels.length());
        assertEquals(2, channels.getJSONObject(0).getInt("ID"));
        assertEquals("{\"zone\":1}", zone.getString("result"));
        MyApplication.isStartActivity = false; // the screen's onDestroy

        JSONObject line = page.throughScreen(14, new Intent().putExtra("CordonParam", "{\"line\":1}"), "entryCordonZone",
                deviceJson.toString(), 2, new JSONObject("{\"TripWireParamList\":[]}"), new JSONObject("{}"), 2);
        assertEquals(CordonActivity.class.getName(), page.opened.getComponent().getClassName());
        assertEquals("{\"TripWireParamList\":[]}", page.opened.getStringExtra("CordonParam"));
        assertEquals("{\"line\":1}", line.getString("result"));

        // one screen at a time; an offline device opens none
        assertNull(page.throughScreen(14, new Intent(), "entryCordonZone", deviceJson.toString(), 2, "{}", "{}", 2));
        assertNull(page.opened);
        // Clears the flag the cordon screen left set, so the next call can be refused only because
        // of Status 0.
        MyApplication.isStartActivity = false;
        // put also changes the shared deviceJson; with Status 0 the device counts as offline.
        assertNull(page.throughScreen(13, new Intent(), "entryInvadeZone", deviceJson.put("Status", 0).toString(), 2, "{}", "{}", 1));
        assertNull(page.opened);
        // A refused open leaves the flag unset, so it does not block a later screen.
        assertFalse(MyApplication.isStartActivity);
    }
}
