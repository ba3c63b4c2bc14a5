/*
 * Hosts a Cordova web page as the device-management screen and hands most of its work to a
 * DeviceManagerActivityPre presenter built in onCreate. During creation the presenter requests
 * permissions, registers a receiver, starts and binds a service and sets up push, and then the
 * activity registers itself with DeviceActivityManager. The public methods starting with CCallJava
 * or handle do not act on this instance: each looks up the first activity registered in
 * DeviceActivityManager and forwards its data to that activity's presenter, doing nothing when
 * none is registered. Lifecycle and network-change events are passed to the presenter as well.
 */
package com.milero.cftvpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.ActivityManager.DeviceActivityManager;
import com.milero.cftvpro.broadcast.NetWorkChangReceiver;
import com.milero.cftvpro.mvp.presenter.DeviceManagerActivityPre;
import com.milero.cftvpro.mvp.view.DeviceManagerActivityInterface;

import java.util.ArrayList;

import org.apache.cordova.CordovaActivity;

public class DeviceManagerActivity extends CordovaActivity implements DeviceManagerActivityInterface, NetWorkChangReceiver.NetEvevt {
    /**
     * Public so the forwarding methods can reach the presenter of whichever registered instance
     * they pick; it stays null until onCreate runs.
     */
    public DeviceManagerActivityPre deviceManagerActivityPre;
    /**
     * Holds the Cordova web view captured before the placeholder layout replaces it, so it can be
     * put back once the page has loaded.
     */
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() creates the Cordova web view and sets it as content, so appView can only be read
        // after this call.
        super.init();
        view = appView.getView();
        // Shows the activity_device_manager layout while the web page loads; onMessage later swaps
        // the saved web view back in.
        setContentView(R.layout.activity_device_manager);

        // The presenter is created before the calls below, and the lifecycle and callback methods
        // further down all reach it through this field.
        deviceManagerActivityPre = new DeviceManagerActivityPre(this, this);
        deviceManagerActivityPre.requestMultiPermissions(this);
        deviceManagerActivityPre.registerReceiver(this);
        deviceManagerActivityPre.startJWebSClientService(this);
        deviceManagerActivityPre.bindService(this);
        deviceManagerActivityPre.initPush(this);

        // Once registered, this instance becomes the target of the forwarding methods whenever it
        // is first in the manager's list.
        DeviceActivityManager.getInstance().addDeviceManagerActivity(this);
    }

    @Override
    public void onMobileChange(int state) {
        deviceManagerActivityPre.onMobileChange(state);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        deviceManagerActivityPre.requestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public Object onMessage(String id, Object data) {
        // Cordova posts "onPageFinished" when the page finishes loading, and from then on the web
        // view replaces the placeholder layout. Returning super's result keeps Cordova's own
        // handling of every message.
        if (id.equals("onPageFinished")) {
            setContentView(view);
        }
        return super.onMessage(id, data);
    }

    /**
     * Forwards to the presenter of the first registered DeviceManagerActivity, which need not be
     * this one. An empty list drops the data, and any exception is swallowed.
     */
    public void CCallJavaDetectFaceCB(int isFinished, String base64) {
        try {
            ArrayList<DeviceManagerActivity> deviceActivityList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
            if (deviceActivityList.size() > 0) {
                DeviceManagerActivity deviceManagerActivity = deviceActivityList.get(0);
                deviceManagerActivity.deviceManagerActivityPre.CCallJavaDetectFaceCB(isFinished, base64);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same lookup as CCallJavaDetectFaceCB, but also passes the chosen activity on, so
     * the presenter works on that instance.
     */
    public void CCallJavaDeviceInfo(String info) {
        try {
            ArrayList<DeviceManagerActivity> deviceActivityList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
            if (deviceActivityList.size() > 0) {
                DeviceManagerActivity deviceManagerActivity = deviceActivityList.get(0);
                deviceManagerActivity.deviceManagerActivityPre.CCallJavaDeviceInfo(deviceManagerActivity, info);
            }
        } catch (Exception e) {
        }
    }

    public void CCallJavaAlarmInfo(String info) {
        try {
            ArrayList<DeviceManagerActivity> deviceActivityList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
            if (deviceActivityList.size() > 0) {
                DeviceManagerActivity deviceManagerActivity = deviceActivityList.get(0);
                deviceManagerActivity.deviceManagerActivityPre.CCallJavaAlarmInfo(deviceManagerActivity, info);
            }
        } catch (Exception e) {
        }
    }

    public void handleDeviceFaceInfo(String deviceInfo) {
        try {
            ArrayList<DeviceManagerActivity> deviceActivityActivityList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
            if (deviceActivityActivityList.size() > 0) {
                DeviceManagerActivity deviceManagerActivity = deviceActivityActivityList.get(0);
                deviceManagerActivity.deviceManagerActivityPre.handleDeviceFaceInfo(deviceManagerActivity, deviceInfo);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unlike its siblings this method has no try/catch, so an exception from the presenter reaches
     * the caller.
     */
    public void handleSearchFaceImg(String deviceInfo) {
        ArrayList<DeviceManagerActivity> deviceActivityActivityList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
        if (deviceActivityActivityList.size() > 0) {
            DeviceManagerActivity deviceManagerActivity = deviceActivityActivityList.get(0);
            deviceManagerActivity.deviceManagerActivityPre.handleSearchFaceImg(deviceManagerActivity, deviceInfo);
        }
    }

    public void updateGroupList(String deviceGroupListInfo) {
        try {
            ArrayList<DeviceManagerActivity> deviceActivityActivityList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
            if (deviceActivityActivityList.size() > 0) {
                DeviceManagerActivity deviceManagerActivity = deviceActivityActivityList.get(0);
                deviceManagerActivity.deviceManagerActivityPre.updateGroupList(deviceManagerActivity, deviceGroupListInfo);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Any exception from the presenter is swallowed, so resuming carries on.
            deviceManagerActivityPre.onResume();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Presenter cleanup runs before super.onDestroy, and an exception there still lets the
            // activity finish being destroyed.
            deviceManagerActivityPre.onDestroy(this);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    public void onCloseDevice() {
        try {
            // Answered by the native closeDevice; any exception it raises is ignored.
            closeDevice();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            deviceManagerActivityPre.onNewIntent(this, intent);
        } catch (Exception e) {
        }
    }

    /**
     * Has no Java body; the JVM binds it to a native library implementation at run time.
     */
    private native void closeDevice();

    public void saveGuideVideoFlag() {
        // Runs the page's JavaScript function saveGuideVideoFlag through Cordova's loadUrl with a
        // javascript: URL.
        loadUrl("javascript:saveGuideVideoFlag()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        deviceManagerActivityPre.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

}
