/*
 * Checks that goVideoView opens the live view on the channel the page passes. A device with two
 * channels is added through the page, and its stored JSON is read back from initDeviceManager.
 * That JSON goes to goVideoView after a call with no device, and the live pager must then show
 * channel 2 of 2.
 */
package com.milero.cftvpro.HTML5;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.milero.cftvpro.AppHost;
import com.milero.cftvpro.R;
import com.milero.cftvpro.utils.Util;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;

/** The page opens the live view on the channel it chose, as goVideoView passes it. */
@RunWith(RobolectricTestRunner.class)
public class GoVideoViewChannelTest {
    @Rule
    public NativeSdkPage page = new NativeSdkPage();

    @Test
    public void theLiveViewShowsTheChosenChannel() throws Exception {
        // The device's LocalPort points at this local socket, which stays open for the whole test.
        try (ServerSocket device = AppHost.devicePort()) {
            // The device list is deleted first, so the added device is the only stored one and
            // sits at index 0.
            new File(Util.devicePath, "DeviceList.json").delete();
            page.call(5000, "initDeviceManager");
            page.call(5000, "addDevice", "{\"ID\":\"chosen\",\"NickName\":\"Hall\",\"User\":\"admin\",\"Password\":\"pw\",\"LocalPort\":"
                    + device.getLocalPort() + ",\"Address\":\"127.0.0.1\",\"DeviceType\":2,"
                    + "\"Channels\":[{\"ID\":1,\"NickName\":\"c1\"},{\"ID\":2,\"NickName\":\"c2\"}]}");
            // The stored JSON string of the device, not the JSON that was added, is what
            // goVideoView gets as its first argument.
            String stored = new JSONArray(page.answer("initDeviceManager").getString("result")).getString(0);
            // a call without a device opens nothing and does not hold back the next one
            page.call(1000, "goVideoView", "", "{}", false);
            // Channel ID 2 of the two channels added gives the pager text "2/2".
            page.call(1000, "goVideoView", stored, "{\"ID\":2}", false);

            TextView shown = page.host.follow(page.activity).findViewById(R.id.live_pager_num);
            assertEquals("2/2", shown.getText().toString());
        }
    }
}
