package com.milero.cftvpro.nativeFuntion;

import static org.junit.Assert.assertEquals;

import com.milero.cftvpro.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class PandaDeviceVideoPlayerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String device(String id, int port) {
        return "{\"ID\":\"" + id + "\",\"NickName\":\"" + id + "\",\"LocalPort\":" + port + ",\"Address\":\"127.0.0.1\",\"DeviceType\":1}";
    }

    @Test
    public void panelCallsSucceedOnlyOnAnOnlineDevice() throws Exception {
        System.loadLibrary("AndroidSDK");
        DeviceManager deviceManager = new DeviceManager();
        deviceManager.RegisterDeviceManagerInfo(new File(tmp.getRoot(), "DeviceList.json").getPath(), "", "", "");
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        try (ServerSocket device = AppHost.devicePort()) {
            deviceManager.addDevice(device("panda", device.getLocalPort()));
            deviceManager.addDevice(device("gone", closed.getLocalPort()));
            PandaDeviceVideoPlayer player = new PandaDeviceVideoPlayer();

            assertEquals(4, player.getDeviceAlarmNum("panda", 1));
            assertEquals(0, player.controlAlarmOutPut("panda", 1, 1, 1));
            assertEquals(-1, player.controlAlarmOutPut("panda", 1, 5, 1));
            assertEquals(2, player.getQuality("panda", 1));
            player.setQuality("panda", 1, 3);
            assertEquals(3, player.getQuality("panda", 1));

            assertEquals(-1, player.getDeviceAlarmNum("gone", 1));
            assertEquals(-1, player.controlAlarmOutPut("gone", 1, 1, 1));
            assertEquals(2, player.getQuality("gone", 1));
        }
    }
}
