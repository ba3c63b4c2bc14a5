/*
 * Calls the nativeSDK plug-in on a freshly launched DeviceManagerActivity through AppHost.call.
 * Each answer is a JSON object with value and result, which call flattens to "value result" for
 * compact checks. A device counts as reachable when its LocalPort is the open ServerSocket in
 * device, and as offline when it points at closedPort. Tests that write the device file through
 * AppHost.writeDeviceFile reset it to an empty object afterwards, because the store folders
 * outlive each test.
 */
package com.milero.cftvpro.HTML5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.milero.cftvpro.AppHost;
import com.milero.cftvpro.activity.DeviceManagerActivity;
import com.milero.cftvpro.utils.Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The page's device jobs through the nativeSDK plug-in: the device store, device settings, firmware, alarms. */
@RunWith(RobolectricTestRunner.class)
public class NativeSdkDeviceTest {
    /**
     * A new host and launcher activity are made for every test and closed in tearDown.
     */
    private AppHost host;
    private DeviceManagerActivity page;
    private ServerSocket device;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        page = (DeviceManagerActivity) host.launch();
        // Stays open until tearDown unless a test closes it to make its device go offline.
        device = AppHost.devicePort();
        // Util's store folders are static: the list of an earlier test would still be there
        new File(Util.devicePath, "DeviceList.json").delete();
        // The store is initialised only after the old list is deleted, so every test starts with
        // no devices.
        reply("initDeviceManager");
    }

    @After
    public void tearDown() throws Exception {
        host.close();
        device.close();
    }

    /**
     * Builds device JSON aimed at loopback on the given port, with the fixed login admin and pw.
     */
    static String device(String id, int port) {
        return "{\"ID\":\"" + id + "\",\"NickName\":\"Door\",\"User\":\"admin\",\"Password\":\"pw\",\"NetLinkType\":0,"
                + "\"LocalPort\":" + port + ",\"Address\":\"127.0.0.1\",\"DeviceType\":2}";
    }

    /**
     * The socket is bound to a free port and closed at once, so nothing listens there when a
     * device is aimed at it.
     */
    static int closedPort() throws Exception {
        try (ServerSocket gone = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return gone.getLocalPort();
        }
    }

    /**
     * Fails with the method name when no answer comes within 5000 ms.
     */
    private JSONObject reply(Object... args) throws Exception {
        String answer = host.call(page, new JSONArray(Arrays.asList(args)), 5000);
        assertNotNull(args[0] + " gave no answer", answer);
        return new JSONObject(answer);
    }

    /** The answer as "value result". */
    private String call(Object... args) throws Exception {
        JSONObject reply = reply(args);
        // For example, {"value":0,"result":"sdk1-gate"} becomes "0 sdk1-gate", and a missing
        // result gives "0 null" because opt returns null.
        return reply.getInt("value") + " " + reply.opt("result");
    }

    private JSONObject storedDevice() throws Exception {
        return new JSONArray(reply("initDeviceManager").getString("result")).getJSONObject(0);
    }

    @Test
    public void deviceStoreStartsFromItsFileWithEachDeviceStateNow() throws Exception {
        assertEquals("0 []", call("initDeviceManager"));
        call("addDevice", device("sdk1-store", device.getLocalPort()));
        // Status is read again on each initDeviceManager: 1 while the socket is open and 0 once it
        // is closed.
        assertEquals(1, storedDevice().getInt("Status"));
        device.close();
        assertEquals(0, storedDevice().getInt("Status"));
        assertEquals("sdk1-store", storedDevice().getString("ID"));
    }

    @Test
    public void addModifyDeleteDevice() throws Exception {
        String gate = device("sdk1-gate", device.getLocalPort());
        assertEquals("0 sdk1-gate", call("addDevice", gate));
        assertEquals("0 1", call("getLocalDeviceNumber"));
        assertEquals("0 null", call("modifyDevice", "{\"ID\":\"sdk1-gate\",\"NickName\":\"Gate\"}"));
        assertEquals("Gate", storedDevice().getString("NickName"));
        assertEquals("0 0", call("getIsFaceDevice", "sdk1-gate"));
        // The face flag is read from the device file: absent gives 0, and FaceDevice 1 gives 1.
        AppHost.writeDeviceFile(new JSONObject().put("Devices", new JSONArray().put(new JSONObject().put("ID", "sdk1-gate").put("FaceDevice", 1))));
        assertEquals("0 1", call("getIsFaceDevice", "sdk1-gate"));
        AppHost.writeDeviceFile(new JSONObject());
        assertEquals("0 null", call("setCloseFlag", "sdk1-gate"));
        assertEquals("0 null", call("deleteDevice", gate));
        assertEquals("0 0", call("getLocalDeviceNumber"));
    }

    @Test
    public void anAddAnswersItsOwnCallWhileThePageAsksOn() throws Exception {
        final List<String> added = new ArrayList<>();
        CordovaWebView webView = AppHost.webView(page);
        // execute is called directly with a CallbackContext that collects the add's results, so it
        // can be told apart from the answer to the next call.
        webView.getPluginManager().getPlugin("nativeSDK").execute("addDevice",
                new JSONArray(Arrays.asList("addDevice", device("sdk1-busy", device.getLocalPort()))),
                new CallbackContext("add", webView) {
                    @Override
                    public void sendPluginResult(PluginResult result) {
                        added.add(result.getMessage());
                    }
                });
        // the page asks on before the add is through: the add's answer still goes to the add's call
        reply("getNetType");
        // Polls until the add has answered, then checks that its result names the added device.
        AppHost.await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !added.isEmpty();
            }
        });
        assertEquals("sdk1-busy", new JSONObject(added.get(0)).getString("result"));
    }

    @Test
    public void addDeviceAnswersOfflineTakenAndUnknown() throws Exception {
        String off = device("sdk1-off", closedPort());
        // The offline add answers -1 and still keeps the device, so the next add answers 1, taken,
        // and addDeviceAgain answers 1 with the ID.
        assertEquals("-1 sdk1-off", call("addDevice", off));
        assertEquals("1 null", call("addDevice", off));
        assertEquals("1 sdk1-off", call("addDeviceAgain", off));
        assertEquals("-1 null", call("modifyDevice", "{\"ID\":\"sdk1-none\",\"NickName\":\"x\"}"));
        assertEquals("-1 null", call("deleteDevice", device("sdk1-none", 1)));
        assertEquals("-1 null", call("getIsFaceDevice", "sdk1-none"));
    }

    @Test
    public void lanSearchListsTheDevicesOfTheFileThatAnswer() throws Exception {
        // Only devices from the file whose port answers are listed, and their Events key is left
        // out.
        JSONObject near = new JSONObject(device("lan-near", device.getLocalPort())).put("Events", new JSONArray());
        AppHost.writeDeviceFile(new JSONObject().put("Devices", new JSONArray().put(near).put(new JSONObject(device("lan-gone", closedPort())))));
        try {
            JSONArray found = new JSONArray(reply("searchDevice").getString("result"));
            assertEquals(1, found.length());
            assertEquals("lan-near", found.getJSONObject(0).getString("ID"));
            assertFalse(found.getJSONObject(0).has("Events"));
        } finally {
            // The file is reset even when a check fails, so later tests see no extra devices.
            AppHost.writeDeviceFile(new JSONObject());
        }
    }

    @Test
    public void ipcParametersAreSetAndReadBack() throws Exception {
        call("addDevice", device("sdk1-ipc", device.getLocalPort()));
        // Parameters start as {} and read back exactly as they were set.
        assertEquals("0 {}", call("getDevInfo", "sdk1-ipc", 1, 0));
        assertEquals("0 null", call("setDevInfo", "sdk1-ipc", "{\"bright\":60}", 1));
        assertEquals("0 {\"bright\":60}", call("getDevInfo", "sdk1-ipc", 1, 0));
    }

    @Test
    public void rebootResetAndPasswordChange() throws Exception {
        call("addDevice", device("sdk1-nvr", device.getLocalPort()));
        assertEquals("0 null", call("rebootDevice", "sdk1-nvr", 1));
        assertEquals("0 null", call("resetDevice", "sdk1-nvr", 1));
        assertEquals("0 null", call("modifyDevicePassword", "sdk1-nvr", "new"));
    }

    @Test
    public void userAccountsOfTheDevice() throws Exception {
        call("addDevice", device("sdk1-users", device.getLocalPort()));
        AppHost.writeDeviceFile(new JSONObject().put("Devices", new JSONArray().put(new JSONObject().put("ID", "sdk1-users")
                .put("Users", new JSONArray().put(new JSONObject().put("UserName", "admin").put("Privilege", 1))))));
        try {
            // The user list starts from the device file. A second Add of the same user gives -1,
            // and a Delete answers with the users that remain.
            assertEquals("0 [{\"UserName\":\"admin\",\"Privilege\":1}]", call("OperatorPrivilegeUser", "sdk1-users", "{\"Operation\":\"List\"}"));
            call("OperatorPrivilegeUser", "sdk1-users", "{\"Operation\":\"Add\",\"UserName\":\"guest\",\"Privilege\":2}");
            assertEquals("-1 null", call("OperatorPrivilegeUser", "sdk1-users", "{\"Operation\":\"Add\",\"UserName\":\"guest\"}"));
            call("OperatorPrivilegeUser", "sdk1-users", "{\"Operation\":\"Modify\",\"UserName\":\"guest\",\"Privilege\":3}");
            assertEquals("0 [{\"UserName\":\"guest\",\"Privilege\":3}]",
                    call("OperatorPrivilegeUser", "sdk1-users", "{\"Operation\":\"Delete\",\"UserName\":\"admin\"}"));
            assertEquals("-1 null", call("OperatorPrivilegeUser", "sdk1-users", "{\"Operation\":\"Delete\",\"UserName\":\"admin\"}"));
        } finally {
            AppHost.writeDeviceFile(new JSONObject());
        }
    }

    @Test
    public void webPortsAndWifi() throws Exception {
        call("addDevice", device("sdk1-web", device.getLocalPort()));
        // Both ports answer with the device's LocalPort.
        assertEquals("0 " + device.getLocalPort(), call("getHttpPort", "sdk1-web", 1));
        assertEquals("0 " + device.getLocalPort(), call("getWebSocketPort", "sdk1-web", 1, 0));
        assertEquals("0 null", call("setWIFI", "sdk1-web", 1, "{\"ssid\":\"Home\"}"));
        assertEquals("0 [{\"ssid\":\"Home\"}]", call("getWIFIList", "sdk1-web", 1));
    }

    @Test
    public void anOfflineDeviceAnswersNothing() throws Exception {
        call("addDevice", device("sdk1-down", closedPort()));
        assertEquals("-1 null", call("getDevInfo", "sdk1-down", 1, 0));
        assertEquals("-1 null", call("setDevInfo", "sdk1-down", "{}", 1));
        assertEquals("-1 null", call("rebootDevice", "sdk1-down", 1));
        assertEquals("-1 null", call("OperatorPrivilegeUser", "sdk1-down", "{}"));
        assertEquals("-1 null", call("getHttpPort", "sdk1-down", 1));
        assertEquals("-1 null", call("getWIFIList", "sdk1-down", 1));
        // Unlike the other calls, this one also gives -1 as its result.
        assertEquals("-1 -1", call("getUpgradeP2PPort", "sdk1-down"));
    }

    @Test
    public void passwordsInBase64() throws Exception {
        // The page's encode and decode are checked against each other, and the stored device's
        // password must encode to the same text; an unknown ID gives -1.
        assertEquals("0 cHc=", call("getBase64PasswdEnc", "pw"));
        assertEquals("0 pw", call("getBase64PasswdDec", "cHc="));
        call("addDevice", device("sdk1-pw", device.getLocalPort()));
        assertEquals("0 cHc=", call("getBase64PassWd", "sdk1-pw"));
        assertEquals("-1 null", call("getBase64PassWd", "sdk1-none"));
    }

    @Test
    public void firmwareIsDownloadedListedAndDeleted() throws Exception {
        // A loopback server on a free port serves "firmware" with status 200, or 404 when the
        // request has a query string.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/fw.bin", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "firmware".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(exchange.getRequestURI().getQuery() == null ? 200 : 404, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/fw.bin";
            String saved = Util.upgradePackage + "/fw.bin";
            // The file is saved under Util.upgradePackage with the given name, and its path is the
            // result.
            assertEquals("0 " + saved, call("downloadUpgradeFile", url, "fw.bin"));
            assertEquals("firmware", new String(Files.readAllBytes(new File(saved).toPath()), StandardCharsets.UTF_8));
            assertEquals(saved, new JSONArray(reply("getUpgradeFileList").getString("result")).getString(0));

            // Not served, or a name that leaves the upgrade folder: nothing is written
            assertEquals("-1 null", call("downloadUpgradeFile", url + "?gone", "gone.bin"));
            assertFalse(new File(Util.upgradePackage, "gone.bin").exists());
            // A name containing ".." is refused, and nothing is written one level up.
            assertEquals("-1 null", call("downloadUpgradeFile", url, "../escape.bin"));
            assertFalse(new File(Util.rootPath, "escape.bin").exists());

            // The first delete succeeds; the second gives -1 because the file is gone.
            assertEquals("0 null", call("deleteLocalUpgradeFile", saved));
            assertEquals("-1 null", call("deleteLocalUpgradeFile", saved));
        } finally {
            server.stop(0);
        }

        call("addDevice", device("sdk1-fw", device.getLocalPort()));
        assertEquals("0 null", call("setUpgradeFlag", "sdk1-fw", 1));
        assertEquals("0 " + device.getLocalPort(), call("getUpgradeP2PPort", "sdk1-fw"));
        assertEquals("0 null", call("deleteUpgradeP2PPort", "sdk1-fw", 1));
    }

    @Test
    public void alarmRecords() throws Exception {
        // The alarm database is written as a JSON array with one read and one unread record, so
        // the unread count is 1.
        Files.write(new File(Util.alarmDeviceFilePath, "AlarmDevice.db").toPath(),
                ("[{\"device_id\":\"sdk1-cam\",\"src_id\":1,\"time\":\"t1\",\"read\":1},"
                        + "{\"device_id\":\"sdk1-cam\",\"src_id\":1,\"time\":\"t2\",\"read\":0}]").getBytes(StandardCharsets.UTF_8));
        assertEquals("0 1", call("getUnreadNumber"));
        // Recent alarms start with the newest, t2.
        JSONObject recent = reply("getRecentAlarmFromDB", "sdk1-cam", 1);
        assertEquals("t2", new JSONArray(recent.getString("result")).getJSONObject(0).getString("time"));
        assertEquals("0 null", call("setUnreadToRead"));
        assertEquals("0 0", call("getUnreadNumber"));
        assertEquals("0 null", call("deleteAllAlarm"));
        assertEquals("0 []", call("getRecentAlarmFromDB", "sdk1-cam", 1));

        call("addDevice", device("sdk1-cam", device.getLocalPort()));
        device.close();
        // Searching alarms on the device needs it to be reachable; with the socket closed the
        // answer is -1.
        assertEquals("-1 null", call("getAlarmSearchFromDevice", "sdk1-cam", 1, "2024-01-01 00:00:00", "2024-01-02 00:00:00", 255));
    }
}
