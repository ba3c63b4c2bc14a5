package com.milero.cftvpro.nativeFuntion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final DeviceManager deviceManager = new DeviceManager();
    private String deviceFile, deleteFile, alarmDb;

    @Before
    public void register() {
        System.loadLibrary("AndroidSDK");
        deviceFile = new File(tmp.getRoot(), "DeviceList.json").getPath();
        deleteFile = new File(tmp.getRoot(), "DeleteDeviceList.json").getPath();
        alarmDb = new File(tmp.getRoot(), "AlarmDevice.db").getPath();
        deviceManager.registerDeleteDeviceInfo(deleteFile);
        deviceManager.RegisterDeviceManagerInfo(deviceFile, tmp.getRoot().getPath(), alarmDb, tmp.getRoot().getPath());
    }

    private static String device(String id, String nick, int port) {
        return "{\"ID\":\"" + id + "\",\"NickName\":\"" + nick + "\",\"User\":\"admin\",\"Password\":\"pw\",\"NetLinkType\":0,"
                + "\"LocalPort\":" + port + ",\"Address\":\"127.0.0.1\",\"Status\":0,\"DeviceType\":1}";
    }

    private String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void deviceListIsKeptInItsFile() throws Exception {
        assertEquals("d1~0", deviceManager.addDevice(device("d1", "Door", 1)));
        assertEquals("d1~1", deviceManager.addDevice(device("d1", "Door", 1)));
        String newId = deviceManager.addDevice("{\"NickName\":\"Yard\",\"Address\":\"127.0.0.1\",\"LocalPort\":1}").split("~")[0];
        assertFalse(newId.isEmpty());
        assertEquals(0, deviceManager.Modify("{\"ID\":\"d1\",\"NickName\":\"Gate\"}"));
        assertEquals(-1, deviceManager.Modify("{\"ID\":\"none\",\"NickName\":\"x\"}"));

        // A new start reads the list back from the file
        JSONArray list = new JSONArray(deviceManager.RegisterDeviceManagerInfo(deviceFile, "", alarmDb, ""));
        assertEquals(2, list.length());
        assertEquals("Gate", list.getJSONObject(0).getString("NickName"));
        assertEquals(1, list.getJSONObject(1).getJSONArray("Channels").length());
        assertEquals("Gate", deviceManager.getDeviceOtherInfoByID("d1", 1).split("~")[0]);
        assertEquals(2, deviceManager.getLocalDeviceNumber(deviceFile));

        assertEquals(0, deviceManager.DeleteDevice(device("d1", "Gate", 1)));
        assertEquals(-1, deviceManager.DeleteDevice(device("d1", "Gate", 1)));
        assertEquals(1, new JSONArray(read(deviceFile)).length());
        assertEquals("d1", new JSONArray(read(deleteFile)).getJSONObject(0).getString("ID"));
        assertEquals("-1", deviceManager.getDeviceOtherInfoByID("d1", 1).split("~")[1]);
    }

    @Test
    public void parametersAnswerOnlyFromAnOnlineDevice() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            deviceManager.addDevice(device("cam", "Cam", device.getLocalPort()));
            assertEquals(0, deviceManager.JudgeAddDeviceIsOnline(device("cam", "Cam", device.getLocalPort())));
            assertEquals("{}", deviceManager.getMotParam("cam", 1));
            assertEquals(0, deviceManager.setMotParam("cam", 1, "{\"enable\":1}"));
            assertEquals("{\"enable\":1}", deviceManager.getMotParam("cam", 1));
            assertEquals("[]~0", deviceManager.getWIFIList("cam", 1));
        }
        assertEquals(-1, deviceManager.JudgeAddDeviceIsOnline(device("cam", "Cam", 0)));
        assertEquals("", deviceManager.getMotParam("cam", 1));
        assertEquals(-1, deviceManager.setMotParam("cam", 1, "{}"));
        assertEquals(-1, deviceManager.rebootDevice("cam", 1));
        assertEquals("~-1", deviceManager.getWIFIList("cam", 1));
    }

    @Test
    public void appInfoAndLimitsRoundTrip() throws Exception {
        String appInfo = new File(tmp.getRoot(), "appInfoFile.json").getPath();
        assertEquals("", deviceManager.readAppInfo(appInfo));
        deviceManager.writeAppInfo(appInfo, "{\"userType\":1}");
        assertEquals("{\"userType\":1}", deviceManager.readAppInfo(appInfo));

        LimitsManager limitsManager = new LimitsManager();
        String limits = new File(tmp.getRoot(), "limits.json").getPath();
        assertEquals(0, limitsManager.writeLimits(limits, "{\"default\":[2],\"cam\":[4]}"));
        limitsManager.setUserType(3);
        limitsManager.setAccType(2);
        assertEquals("{\"default\":[2],\"cam\":[4]}", limitsManager.readLimits(limits));
        assertEquals(0, limitsManager.getDeviceHasLimit("cam", -1, 4));
        assertEquals(-1, limitsManager.getDeviceHasLimit("other", -1, 4));
        assertEquals(0, limitsManager.getUserHasDefaultLimit(2));
        limitsManager.setUserType(1);
        assertEquals(0, limitsManager.getDeviceHasLimit("other", -1, 4));
    }

    @Test
    public void alarmStoreCountsAndClears() throws Exception {
        Files.write(new File(alarmDb).toPath(), ("[{\"device_id\":\"cam\",\"src_id\":1,\"time\":\"t1\",\"read\":1},"
                + "{\"device_id\":\"cam\",\"src_id\":1,\"time\":\"t2\",\"read\":0},{\"device_id\":\"cam\",\"src_id\":2,\"read\":0}]")
                .getBytes(StandardCharsets.UTF_8));
        AlarmManager alarmManager = new AlarmManager();
        assertEquals(2, alarmManager.getUnreadNumber());
        JSONArray recent = new JSONArray(alarmManager.getRecentAlarmFromDB("cam", 1));
        assertEquals(2, recent.length());
        assertEquals("t2", recent.getJSONObject(0).getString("time"));
        assertEquals(0, alarmManager.setUnreadToRead());
        assertEquals(0, alarmManager.getUnreadNumber());
        assertEquals(0, alarmManager.deleteAllAlarm());
        assertTrue(alarmManager.getRecentAlarmFromDB("cam", 1).equals("[]"));
    }
}
