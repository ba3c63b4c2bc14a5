/*
 * Tests the cloud-account side of the nativeSDK plug-in. It covers login with an account file and
 * a permission map, reading back that account's devices and groups, copying devices and groups
 * between the local files and the account file, and permission checks. Each test first adds one
 * local device and loads the groups. Afterwards it calls initDeviceManager, which returns to the
 * local user with every permission. The last two tests cover calls that the plug-in handles
 * without an answer.
 */
package com.milero.cftvpro.HTML5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.milero.cftvpro.base.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** Platform (cloud account) login, its device and group files, its permissions; the page-loaded signal. */
@RunWith(RobolectricTestRunner.class)
public class NativeSdkPlatformTest {
    @Rule
    public final NativeSdkPage page = new NativeSdkPage();
    // the device lists outlive a test: new devices each time
    private final String local = "local-" + System.nanoTime(), cloud = "cloud-" + System.nanoTime();

    /**
     * An account file with one device, whose ID is the cloud name, and one group, Shop, holding
     * that device's channel 1; the same text serves both login and saveAppPlatformFile.
     */
    private String account() {
        return "{\"DeviceList\":[{\"ID\":\"" + cloud + "\",\"NickName\":\"Shop\",\"Address\":\"127.0.0.1\",\"LocalPort\":1,\"DeviceType\":1}],"
                + "\"GroupList\":[{\"ID\":\"g-shop\",\"Name\":\"Shop\",\"devices\":[{\"ID\":\"" + cloud + "\",\"ChannelID\":\"1\"}]}]}";
    }

    @Before
    public void launch() throws Exception {
        page.answer("initDeviceManager");
        page.answer("addDevice", "{\"ID\":\"" + local + "\",\"NickName\":\"Home\",\"Address\":\"127.0.0.1\",\"LocalPort\":1}");
        page.answer("initGroupManager");
    }

    @After
    public void logout() throws Exception {
        page.answer("initDeviceManager");
    }

    /**
     * The Base64 answers carry a UTF-8 JSON object; decoding both layers lets the test read
     * DeviceList from it.
     */
    private static JSONObject decode(String base64) throws Exception {
        return new JSONObject(new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8));
    }

    @Test
    public void loginShowsTheAccountsDevicesAndGroups() throws Exception {
        JSONObject login = page.answer("appPlatformLogin", account(), "{\"default\":[2]}", true, true, 1);
        // Login answers 0 and, as its result, the account's device list as JSON text.
        assertEquals(0, login.getInt("value"));
        JSONArray devices = new JSONArray(login.getString("result"));
        assertEquals(1, devices.length());
        assertEquals(cloud, devices.getJSONObject(0).getString("ID"));
        // The device count comes back as text, not as a number.
        assertEquals("1", page.answer("getAppPlatformDeviceNumber").getString("result"));
        assertEquals("Shop", new JSONArray(page.answer("getAppPlatformGroupInfo", 1, false).getString("result"))
                .getJSONObject(0).getString("Name"));
        // a sub-user's groups, cleared: only the default favourites
        JSONArray subUser = new JSONArray(page.answer("getAppPlatformGroupInfo", 2, true).getString("result"));
        assertEquals(1, subUser.length());
        assertEquals("", subUser.getJSONObject(0).getString("Name"));

        // With argument 2 the Base64 answer holds the account's device; with 1 it holds the local
        // device, as the next line checks.
        assertEquals(cloud, decode(page.answer("getBase64LocalDeviceGroup", 2).getString("result"))
                .getJSONArray("DeviceList").getJSONObject(0).getString("ID"));
        assertTrue(decode(page.answer("getBase64LocalDeviceGroup", 1).getString("result")).toString().contains(local));
    }

    @Test
    public void localDevicesAndGroupsAreCopiedToTheAccountAndBack() throws Exception {
        // An empty login with false flags, after which the upload copies the local device into the
        // account file and answers with the uploaded list.
        page.answer("appPlatformLogin", "", "", false, false, 1);
        JSONArray uploaded = new JSONArray(page.answer("updateLocalDeviceGroupToAppPlatformFile").getString("result"));
        assertTrue(uploaded.toString().contains(local));

        JSONObject saved = page.answer("saveAppPlatformFile", 1, account());
        assertEquals(cloud, new JSONArray(saved.getString("result")).getJSONObject(0).getString("ID"));
        // Writes the saved account file back over the local files; re-reading with
        // initDeviceManager then shows one device and the group Shop.
        assertEquals(0, page.answer("updateAppPlatformFileToLocalDeviceGroup").getInt("value"));
        page.answer("initDeviceManager");
        assertEquals("1", page.answer("getLocalDeviceNumber").getString("result"));
        assertEquals("Shop", new JSONArray(page.answer("initGroupManager").getString("result")).getJSONObject(0).getString("Name"));
    }

    @Test
    public void subUserHoldsOnlyThePermissionsGivenToIt() throws Exception {
        page.answer("appPlatformLogin", account(), "{\"default\":[2],\"" + cloud + "\":[4]}", true, true, 2);
        // getDeviceHasLimit with 1 and 4 answers 0 for the cloud device, whose entry in the map
        // lists 4, and -1 for the local device, which has no entry.
        assertEquals(0, page.answer("getDeviceHasLimit", cloud, 1, 4).getInt("value"));
        assertEquals(-1, page.answer("getDeviceHasLimit", local, 1, 4).getInt("value"));
        // Default permissions come from the default list: 2 is in it, 3 is not.
        assertEquals(0, page.answer("getUserHasDefaultLimit", 2).getInt("value"));
        assertEquals(-1, page.answer("getUserHasDefaultLimit", 3).getInt("value"));

        // Saving a new default list replaces the old one, so 3 is granted from then on.
        assertEquals(0, page.answer("savePlatformLimitsFile", "{\"default\":[3]}").getInt("value"));
        assertEquals(0, page.answer("getUserHasDefaultLimit", 3).getInt("value"));

        // back to the local user: every permission
        page.answer("initDeviceManager");
        assertEquals(0, page.answer("getDeviceHasLimit", local, 1, 4).getInt("value"));
    }

    @Test
    public void pageLoadedIsNotedWithoutAnAnswer() throws Exception {
        MyApplication.isLoadOver = false;
        // The plug-in returns false from execute for isLoaded, so the call reports INVALID_ACTION,
        // yet it still sets the static isLoadOver flag.
        assertEquals("INVALID_ACTION", page.call(200, "isLoaded"));
        assertTrue(MyApplication.isLoadOver);
    }

    @Test
    @SuppressWarnings("removal")
    public void exitAppEndsTheProcess() throws Exception {
        // An array, so the anonymous SecurityManager can store the exit code; -1 stays if exit is
        // never requested.
        final int[] status = {-1};
        SecurityManager before = System.getSecurityManager();
        // checkExit records the code and then throws, so System.exit does not end the test JVM.
        // checkPermission is left empty so every other check passes while this manager is
        // installed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            page.call(200, "exitApp");
        } finally {
            // Restored in finally so later tests run under the former manager even if the call
            // throws.
            System.setSecurityManager(before);
        }
        assertEquals(0, status[0]);
    }
}
