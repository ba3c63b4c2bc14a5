/*
 * Checks the app-settings actions of the nativeSDK plug-in against a freshly launched
 * device-manager activity. Settings are saved to a file and read back, and their flags also land
 * in several SharedPreferences files, which the test reads through the application. answer returns
 * the raw reply, or null when none came in time. call requires a reply and flattens it to value
 * and result. Network answers come from Robolectric's shadowed connectivity and wifi services.
 */
package com.milero.cftvpro.HTML5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.finddreams.languagelib.MultiLanguageUtil;
import com.milero.cftvpro.AppHost;
import com.milero.cftvpro.activity.DeviceManagerActivity;
import com.milero.cftvpro.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.util.Arrays;

/** The page's app settings, language, phone network and alarm push jobs through the nativeSDK plug-in. */
@RunWith(RobolectricTestRunner.class)
public class NativeSdkSettingsTest {
    /**
     * Settings text as the page sends it, with most flags as the strings true or false;
     * readAppInfo must return it exactly, since the whole text is compared.
     */
    private static final String APP_INFO = "{\"userType\":1,\"currentLanguage\":0,"
            + "\"alarmNotify\":{\"apnsPush\":\"true\",\"appNotify\":\"false\",\"appRedNote\":\"true\"},"
            + "\"isHardDecod\":\"false\",\"autoPlayFavoriteDevice\":\"false\",\"phoneFlowUseAlert\":\"true\","
            + "\"videoFlowShow\":\"true\",\"videoBottomBarText\":\"false\",\"openAuthID\":\"false\","
            + "\"backgroundPushAudio\":\"true\",\"whetherDisplayThumbnail\":\"true\"}";

    private AppHost host;
    private DeviceManagerActivity page;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        page = (DeviceManagerActivity) host.launch();
    }

    @After
    public void tearDown() {
        host.close();
    }

    private String answer(long timeoutMillis, Object... args) throws Exception {
        return host.call(page, new JSONArray(Arrays.asList(args)), timeoutMillis);
    }

    /** The answer as "value result". */
    private String call(Object... args) throws Exception {
        String answer = answer(5000, args);
        assertNotNull(args[0] + " gave no answer", answer);
        JSONObject reply = new JSONObject(answer);
        // opt gives null for a missing result, which concatenation prints as null, so "-1 null"
        // means a refusal with no result.
        return reply.getInt("value") + " " + reply.opt("result");
    }

    private SharedPreferences prefs(String name) {
        return host.app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void appSettingsAreSavedReadBackAndApplied() throws Exception {
        // Util's folders are static: an earlier test's file would still be there
        new File(Util.appInfoFilePath, "appInfoFile.json").delete();
        // With no settings file yet, reading answers -1.
        assertEquals("-1 null", call("readAppInfo"));
        assertEquals("0 null", call("saveAppInfo", APP_INFO));
        assertEquals("0 " + APP_INFO, call("readAppInfo"));
        // Saving also writes the flags into separate preference files, some as booleans and the
        // alarm ones as ints.
        assertFalse(prefs("ShowText").getBoolean("isShowText", true));
        assertFalse(prefs("hardDecod").getBoolean("hardDecodFlag", true));
        assertEquals(0, prefs("AlarmNotif").getInt("AlarmNotifyFlag", -1));
        assertEquals(1, prefs("AlarmNotif").getInt("AlarmPushFlag", -1));
        assertTrue(prefs("VideoFlow").getBoolean("videoFlowShow", false));
        assertFalse(prefs("Fingerprint").getBoolean("isOpenFingerprint", true));

        // The single flags are kept without an answer
        assertNull(answer(300, "setIsHardDecodFlag", true));
        assertNull(answer(300, "setIsShowText", true));
        // Each setter changed its flag from the false that saveAppInfo wrote.
        assertTrue(prefs("hardDecod").getBoolean("hardDecodFlag", false));
        assertTrue(prefs("ShowText").getBoolean("isShowText", false));
    }

    @Test
    public void initAppInfoTakesTheSystemLanguageAs8() throws Exception {
        // initAppInfo answers the settings with fields the plug-in adds, among them the app name
        // and the alarm picture folder with a trailing slash.
        JSONObject reply = new JSONObject(answer(5000, "initAppInfo", APP_INFO));
        assertEquals(0, reply.getInt("value"));
        JSONObject info = new JSONObject(reply.getString("result"));
        // The system language is taken as 8 in place of currentLanguage 0 from the settings, and
        // is also stored under LanguageType.
        assertEquals(8, info.getInt("languageID"));
        assertEquals("CFTV Pro", info.getString("appname"));
        assertEquals(Util.AlarmImgPath + "/", info.getString("alarmImgPath"));
        assertEquals(8, prefs("LanguageType").getInt("LanguageType", -1));
        assertEquals("SSL", prefs("TK_SSL").getString("SSL", ""));
    }

    @Test
    public void changeLanguage() throws Exception {
        // MultiLanguageUtil keeps a static instance, so the language in force before is restored
        // in finally for later tests.
        MultiLanguageUtil.init(host.app);
        int before = MultiLanguageUtil.getInstance().getLanguageType();
        try {
            // Language 3 is stored under the LanguageID key, while initAppInfo writes the
            // LanguageType key of the same file; the locale turns French.
            assertEquals("0 null", call("changeLanguage", 3));
            assertEquals(3, prefs("LanguageType").getInt("LanguageID", -1));
            assertEquals("fr", MultiLanguageUtil.getInstance().getLanguageLocale().getLanguage());
        } finally {
            MultiLanguageUtil.getInstance().updateLanguage(before);
        }
    }

    @Test
    public void phoneNetworkInfo() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetType reads the activity's active network: wifi answers 0 and mobile answers 1.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("0 0", call("getNetType"));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("0 1", call("getNetType"));

        // getSSID reads the application's services instead: first the wifi network entry, then the
        // WifiManager connection info.
        ConnectivityManager appConnectivity = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(appConnectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // A disconnected wifi network is refused with -1, before any SSID is read.
        assertEquals("-1 null", call("getSSID"));
        shadowOf(appConnectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setSSID("Home");
        shadowOf((WifiManager) host.app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(connection);
        assertEquals("0 Home", call("getSSID"));
    }

    @Test
    public void alarmPushSettings() throws Exception {
        // Only the presence of a reply is checked; the arguments true and false are stored as
        // AlarmNotifyFlag 0 and AlarmPushFlag 1.
        assertNotNull(answer(5000, "setAlarmNotifyFlag", true, false));
        assertEquals(0, prefs("AlarmNotif").getInt("AlarmNotifyFlag", -1));
        assertEquals(1, prefs("AlarmNotif").getInt("AlarmPushFlag", -1));
        // Both the alarm display setting and the device push registration answer 0 with no result.
        assertEquals("0 null", call("setAlarmInfoShow", 1, "{\"motion\":\"Motion\"}", 0));
        assertEquals("0 null", call("setDeviceAPPPush", "phone-uuid", 1));
    }
}
