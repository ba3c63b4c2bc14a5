/*
 * Drives the nativeSDK plug-in through NativeSdkPage for alarms and favourite groups. The second
 * flag of setAlarmNotifyFlag decides whether showAlarmPrompt shows a popup on the live
 * MainActivity or answers INVALID_ACTION. setAlarmShock must start the vibrator. Group edits made
 * through modifyGroup, deleteDeviceOfGroupID and deleteGroup are checked in the GroupJson.json
 * file itself, and a repeated or stale call gives -1.
 */
package com.milero.cftvpro.HTML5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.activity.MainActivityTest;
import com.milero.cftvpro.utils.Util;
import com.milero.cftvpro.AppHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class NativeSdkAlarmGroupTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Rule
    public final NativeSdkPage page = new NativeSdkPage();

    @Test
    public void alarmPromptPopsUpOnTheLiveScreenUnlessInAppAlarmsAreOff() throws Exception {
        try (ServerSocket device = AppHost.devicePort()) {
            // The live screen is opened from a device-info extra built on the temporary folder and
            // the open device port, and the prompt appears over it.
            ActivityController<MainActivity> live = MainActivityTest.open(MainActivityTest.deviceInfoExtra(tmp.getRoot(), device));
            // the page's alarm settings: in-app alarms off
            page.call(2000, "setAlarmNotifyFlag", true, false);
            // With in-app alarms off, the prompt is refused with INVALID_ACTION and no popup
            // window is created.
            assertEquals("INVALID_ACTION", page.call(200, "showAlarmPrompt", "Cam", "Motion", "2"));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

            page.call(2000, "setAlarmNotifyFlag", true, true);
            // Once in-app alarms are on, the same call gives no answer value and a popup is shown.
            assertNull(page.call(200, "showAlarmPrompt", "Cam", "Motion", "2"));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            // The alarm text begins with the device name followed by " (".
            assertTrue(((TextView) popup.getContentView().findViewById(R.id.device_alarm_info)).getText().toString().startsWith("Cam ("));
            // The live screen is taken down in the lifecycle order, pause, stop, destroy, before
            // the port closes.
            live.pause().stop().destroy();
        }
    }

    @Test
    public void alarmShockVibrates() throws Exception {
        JSONObject answer = page.answer("setAlarmShock");
        // setAlarmShock answers value 0, and the vibrator's shadow must report that it is
        // vibrating.
        assertEquals(0, answer.getInt("value"));
        assertTrue(shadowOf((Vibrator) page.activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void favouriteGroupsAreEditedInTheGroupFileTheSdkShares() throws Exception {
        // The device manager is set up before the group manager in this test.
        page.answer("initDeviceManager");
        // the group file is kept for the app's life: its first group
        JSONObject group = new JSONArray(page.answer("initGroupManager").getString("result")).getJSONObject(0);

        // The group gets a new name and two channels of device cam, 2 and 3, with channel IDs
        // stored as strings.
        group.put("Name", "Front").put("devices", new JSONArray("[{\"ID\":\"cam\",\"ChannelID\":\"2\"},{\"ID\":\"cam\",\"ChannelID\":\"3\"}]"));
        assertEquals(0, page.answer("modifyGroup", group.toString()).getInt("result"));
        // The channel is given as the number 2 and matches the stored "2". Removing it succeeds
        // once; the second removal finds nothing and gives -1.
        assertEquals(0, page.answer("deleteDeviceOfGroupID", "cam", group.getString("ID"), 2).getInt("value"));
        assertEquals(-1, page.answer("deleteDeviceOfGroupID", "cam", group.getString("ID"), 2).getInt("value"));
        // The file on disk is read directly, so this checks what was written rather than what the
        // plug-in keeps in memory.
        JSONObject stored = new JSONArray(new String(Files.readAllBytes(new File(Util.groupPath, "GroupJson.json").toPath()),
                StandardCharsets.UTF_8)).getJSONObject(0);
        assertEquals("Front", stored.getString("Name"));
        assertEquals(1, stored.getJSONArray("devices").length());
        assertEquals("3", stored.getJSONArray("devices").getJSONObject(0).getString("ChannelID"));

        // A group can be deleted once. After that, both deleting and modifying it give -1.
        assertEquals(0, page.answer("deleteGroup", group.toString()).getInt("result"));
        assertEquals(-1, page.answer("deleteGroup", group.toString()).getInt("result"));
        assertEquals(-1, page.answer("modifyGroup", group.toString()).getInt("result"));
    }
}
