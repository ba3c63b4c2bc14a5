/*
 * Opens the thermal screen for a device whose socket is closed before the screen starts. It checks
 * that the stream-quality control still shows the second option checked for channel 1. The device
 * is added while its port is open and then closed, so the screen gets no answer from it. The host
 * starts the screen and is closed in finally, even when the check fails.
 */
package com.milero.cftvpro.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.milero.cftvpro.AppHost;
import com.milero.cftvpro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/** The thermal screen opened for a device that does not answer. */
@RunWith(RobolectricTestRunner.class)
public class PandaDeviceActivityOfflineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void opensWithTheQualityChosenForTheChannel() throws Exception {
        ServerSocket device = AppHost.devicePort();
        AppHost.addDevice(tmp.getRoot(), device, "{\"ID\":\"panda-off\",\"NickName\":\"Gate\",\"DeviceType\":1,"
                + "\"Channels\":[{\"ID\":1,\"NickName\":\"c1\",\"Status\":1}]}");
        // Closed before launch, so the device never answers the screen.
        device.close();
        // IPC_OR_NVR is 1, as in the other Panda screen tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PandaDeviceActivity.class)
                .putExtra("deviceInfo", AppHost.deviceInfoExtra(tmp.getRoot())).putExtra("IPC_OR_NVR", 1);
        AppHost host = new AppHost();
        try {
            Activity screen = host.start(intent);
            assertTrue(((RadioButton) screen.findViewById(R.id.panda_device_stream_rb_2)).isChecked());
        } finally {
            host.close();
        }
    }
}
