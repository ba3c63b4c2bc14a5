package com.milero.cftvpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.webkit.WebView;

import com.milero.cftvpro.AppHost;
import com.milero.cftvpro.activity.ActivityManager.DeviceActivityManager;
import com.milero.cftvpro.broadcast.NotificationBroadcastReceiver;
import com.milero.cftvpro.push.PushServerStandIn;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.NetUtils;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerActivityTest {
    private PushServerStandIn pushServer;
    private AppHost host;
    private DeviceManagerActivity activity;

    @Before
    public void setUp() throws Exception {
        pushServer = new PushServerStandIn();
        System.setProperty("push.server", pushServer.startAndGetUrl());
        DeviceActivityManager.getInstance().clearList();
        host = new AppHost();
        activity = (DeviceManagerActivity) host.launch();
    }

    @After
    public void tearDown() throws Exception {
        host.close();
        pushServer.stop();
    }

    /** The URL the page was last asked to load (javascript: calls included). */
    static String lastUrl(CordovaActivity activity) throws Exception {
        Field field = CordovaActivity.class.getDeclaredField("appView");
        field.setAccessible(true);
        return shadowOf((WebView) ((CordovaWebView) field.get(activity)).getView()).getLastLoadedUrl();
    }

    private boolean loaded(String url) {
        try {
            return url.equals(lastUrl(activity));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void loadsTheWebUiAndRegistersForPushWhenFirebaseHasNoToken() throws Exception {
        AppHost.await(() -> loaded("file:///android_asset/www/CommonCode/Launch.html"));

        assertFalse(shadowOf(host.app).getBoundServiceConnections().isEmpty());
        AppHost.await(() -> !pushServer.registered.isEmpty());
        JSONObject data = new JSONObject(pushServer.registered.get(0)).getJSONObject("data");
        assertEquals("", data.getString("token"));
        assertEquals(-1, data.getInt("producer"));
        assertFalse(data.getString("udid").isEmpty());
    }

    @Test
    public void networkChangeIsPassedToThePage() throws Exception {
        AppHost.await(() -> loaded("file:///android_asset/www/CommonCode/Launch.html"));
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        host.app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        AppHost.idle();
        assertEquals("javascript:monitorMobile('" + NetUtils.NETWORK_WIFI + "')", lastUrl(activity));
    }

    @Test
    public void tappedAlarmNotificationOpensTheAlarmTabInTheRunningScreen() throws Exception {
        AppHost.await(() -> loaded("file:///android_asset/www/CommonCode/Launch.html"));
        ActivityController<?> controller = host.started.get(host.started.size() - 1);
        controller.pause();
        CommUtils.getInstant().setInbackGround(true);

        new NotificationBroadcastReceiver().onReceive(host.app, new Intent("Activity_Message_Action").putExtra("AlarmPushMessage", ""));
        controller.newIntent(shadowOf(host.app).getNextStartedActivity()).resume();

        assertEquals("javascript:handleSelectTabType()", lastUrl(activity));
        assertFalse(CommUtils.getInstant().isGoAlarmInterface());
        assertFalse(CommUtils.getInstant().getInbackGround());
    }

    @Test
    public void nativeCallbacksCallTheirPageFunctionWithAQuotedString() throws Exception {
        String info = "{\"name\":\"a'b\\\\c\",\"rate\":\"50%\"}\u2028";
        String quoted = "\"{\\\"name\\\":\\\"a'b\\\\\\\\c\\\",\\\"rate\\\":\\\"50\\u0025\\\"}\\u2028\"";

        activity.CCallJavaDeviceInfo(info);
        assertEquals("javascript:handleDeviceInfo(" + quoted + ")", lastUrl(activity));
        activity.CCallJavaAlarmInfo(info);
        assertEquals("javascript:handleAlarmInfo(" + quoted + ")", lastUrl(activity));
        activity.handleDeviceFaceInfo(info);
        assertEquals("javascript:handleDeviceFaceInfo(" + quoted + ")", lastUrl(activity));
        activity.handleSearchFaceImg(info);
        assertEquals("javascript:handleSearchFaceImg(" + quoted + ")", lastUrl(activity));
        activity.updateGroupList(info);
        assertEquals("javascript:updateGroupList(" + quoted + ")", lastUrl(activity));
    }
}
