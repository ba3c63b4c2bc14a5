/*
 * Drives the main web-page activity: it requests storage permission, loads the launch page once
 * permission is granted, and switches to the alarm tab when the activity was opened from a push
 * notification. It registers a network-change receiver and starts and binds the WebSocket push
 * service, whose client is captured in the ServiceConnection callback. Native callbacks reach the
 * page through loadUrl with javascript: calls run on the UI thread, and string arguments are
 * escaped by toJsString. initPush picks HMS, no push, or a Firebase token by device brand.
 * onDestroy undoes the registration, binding and service start, then deletes cached image folders.
 */
package com.milero.cftvpro.mvp.presenter;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.hms.push.HmsMessaging;
import com.milero.cftvpro.HTML5.nativeSDK;
import com.milero.cftvpro.HTML5.nativeSDKManager;
import com.milero.cftvpro.activity.ActivityManager.DeviceActivityManager;
import com.milero.cftvpro.activity.ActivityManager.PandaDeviceActivityManager;
import com.milero.cftvpro.activity.DeviceManagerActivity;
import com.milero.cftvpro.activity.PandaDeviceActivity;
import com.milero.cftvpro.bean.DetectFace;
import com.milero.cftvpro.broadcast.NetWorkChangReceiver;
import com.milero.cftvpro.mvp.view.DeviceManagerActivityInterface;
import com.milero.cftvpro.nativeFuntion.DeviceManager;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.push.JWebSocketClient;
import com.milero.cftvpro.push.WebSocketClientService;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.FileUtils;
import com.milero.cftvpro.utils.PermissionUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.utils.Util;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DeviceManagerActivityPre {

    /**
     * Set only in onServiceConnected, so it stays null until bindService has connected; onDestroy
     * closes it if it is set.
     */
    private JWebSocketClient client;

    private WebSocketClientService jWebSClientService;
    private ServiceConnection serviceConnection ;
    private DeviceManagerActivity deviceManagerActivity;
    private DeviceManagerActivityInterface deviceManagerActivityInterface;
    private NetWorkChangReceiver netWorkChangReceiver;
    private ThreadPoolProxy createNormalPoolProxy;
    private DeviceManager deviceManager;


    /**
     * Storage permissions requested at startup; requestPermissionsResult finishes the activity
     * when the first of these is refused.
     */
    private static String[] requestPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private static String toJsString(String p_strValue) {
        return JSONObject.quote(p_strValue)
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }


    /**
     * The thread pool and service connection are created here, before any permission callback or
     * bindService call can use them.
     */
    public DeviceManagerActivityPre(DeviceManagerActivity deviceManagerActivity, DeviceManagerActivityInterface deviceManagerActivityInterface) {
        createNormalPoolProxy=ThreadPoolProxyFactory.createNormalPoolProxy();
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder comes from WebSocketClientService, so the cast relies on this
                // connection being bound only to that service.
                jWebSClientService = ((WebSocketClientService.WebSocketClientBinder) service).getService();
                client = jWebSClientService.jWebSocketClient;

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };

        this.deviceManagerActivity = deviceManagerActivity;
        this.deviceManagerActivityInterface = deviceManagerActivityInterface;
        if (deviceManager == null){
            deviceManager = new DeviceManager();
        }
    }


    /**
     * 存储权限授予后，加载启动页面，并处理从通知栏进入的情况
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            createNormalPoolProxy.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    deviceManagerActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<DeviceManagerActivity> list = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
                            // Keeps each activity in the shared list at most once, because the
                            // grant can be reported more than once.
                            if(!list.contains(deviceManagerActivity)){
                                list.add(deviceManagerActivity);
                            }

                            deviceManagerActivity.loadUrl("file:///android_asset/www/CommonCode/Launch.html");
                            createNormalPoolProxy.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1500);
                                    } catch (InterruptedException e1) {
                                        e1.printStackTrace();
                                    }
                                    if (UIUtils.isTablet(deviceManagerActivity)) {
                                        //平板跟随传感器旋转
                                        deviceManagerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                    }
                                    deviceManagerActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try{
                                                Intent intent = deviceManagerActivity.getIntent();
                                                String action = intent.getAction();
                                                // Opens the alarm tab when either the CommUtils flag
                                                // is set or the activity was started with the
                                                // Util.PUSHNOTIFY action. The flag is then cleared
                                                // so later checks do not repeat the jump.
                                                if(CommUtils.getInstant().isGoAlarmInterface() || (action != null && action.equals(Util.PUSHNOTIFY)))
                                                {
                                                CommUtils.getInstant().setGoAlarmInterface(false);
                                                // The empty string concatenation leaves the call
                                                // with no arguments, as handleSelectTabType().
                                                String strUrl = "javascript:handleSelectTabType("+""+")";
                                                deviceManagerActivity.loadUrl(strUrl);
                                                }
                                            }
                                            catch (Exception e){
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            });
        }
    };

    //TODO: -----------------------------------用于WebView加载页面 --------------------------------------------------

    public void requestMultiPermissions(DeviceManagerActivity p_DeviceManagerActivity) {
        PermissionUtils.requestMultiPermissions(p_DeviceManagerActivity, mPermissionGrant, requestPermissions);
    }

    /**
     * 注册监听网络变化的接收器
     */
    public void registerReceiver(DeviceManagerActivity p_DeviceManagerActivity){
        // The receiver is kept in a field so onDestroy can unregister it; the listener is set
        // right after registering.
        netWorkChangReceiver = new NetWorkChangReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        p_DeviceManagerActivity.registerReceiver(netWorkChangReceiver,filter);
        netWorkChangReceiver.setNetEvevtListener(p_DeviceManagerActivity);
    }
    /**
     * 开启推送服务
     */
    public void  startJWebSClientService(DeviceManagerActivity p_DeviceManagerActivity){
        try {
            Intent intent = new Intent(p_DeviceManagerActivity, WebSocketClientService.class);
            // From API 26 on, a service started while the app may be in the background must go
            // through startForegroundService, and the service must then call startForeground.
            if (Build.VERSION.SDK_INT >= 26) {
                p_DeviceManagerActivity.startForegroundService(intent);
            } else {
                p_DeviceManagerActivity.startService(intent);
            }
        }catch (Exception e){
        }
    }
    /**
     * 绑定Service
     * 没绑定之前无法获取JWebSocketClient
     */
    public void bindService(DeviceManagerActivity p_DeviceManagerActivity) {
        try {
            Intent bindIntent = new Intent(p_DeviceManagerActivity, WebSocketClientService.class);
            // BIND_AUTO_CREATE creates the service if it is not yet running. The client is
            // available only after onServiceConnected runs later.
            p_DeviceManagerActivity.bindService(bindIntent, serviceConnection, p_DeviceManagerActivity.BIND_AUTO_CREATE);
        }catch (Exception e){
        }
    }

    public void stopService(DeviceManagerActivity p_DeviceManagerActivity){
        try {
            Intent intent1 = new Intent(p_DeviceManagerActivity, WebSocketClientService.class);
            p_DeviceManagerActivity.stopService(intent1);
        }catch (Exception e){

        }

    }
    public void requestPermissionsResult(DeviceManagerActivity p_DeviceManagerActivity, int requestCode, String[] permissions, int[] grantResults){
        // Only permissions[0] and grantResults[0] are examined, so the outcome of any other
        // permission in the same request is ignored.
        if (permissions.length == 0) {
            return;
        }
        // 全选权限的时候，只有一个通过不能进入程序
        if((grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)  &&  (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) ){
            // Refusing storage finishes the activity, yet the result is still forwarded below in
            // the same call.
            p_DeviceManagerActivity.finish();
        }
        if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermissionsResult(p_DeviceManagerActivity,requestCode, permissions, grantResults, mPermissionGrant);
        }
        if (permissions[0].equals(Manifest.permission.CAMERA)) {
            // A granted request code 101 is passed on only to the first registered native SDK.
            if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ArrayList<nativeSDK> nativeSDKS = nativeSDKManager.getInstance().getnativeSDKList();
                if (nativeSDKS.size() > 0) {
                    nativeSDKS.get(0).onPermissionGranted();
                }
            }
        }
    }

    /**
     * 网络类型变化时通知页面
     * @param p_netMobile
     */
    public void onMobileChange(int p_netMobile) {
        // The page notified is the most recently registered activity in the shared list.
        ArrayList<DeviceManagerActivity> list = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
        if (list.size() == 0) {
            return;
        }
        DeviceManagerActivity deviceManagerActivity = list.get(list.size()-1);
        if(deviceManagerActivity == null){
            return;
        }
        deviceManagerActivity.runOnUiThread(new Runnable() {
            @Override
                public void run() {
                // The network value is passed as a quoted string, for example monitorMobile('1')
                // for 1.
                deviceManagerActivity.loadUrl("javascript:" + "monitorMobile('" + p_netMobile + "')");
                }
            });
    }

    /**
     *
     * @param p_iNoticeAlarmCmd 告警命令
     * @param p_DetectFace p_DetectFace告警信息（json串）
     */
    public void CCallJavaDetectFaceCB(int p_iNoticeAlarmCmd, String p_DetectFace){
        boolean isRealPlay = false;
        // Only the first PandaDeviceActivity decides whether refreshing is paused. With no such
        // activity, the alarm is dropped.
        ArrayList<PandaDeviceActivity> list = PandaDeviceActivityManager.getInstance().getPandaDeviceActivityList();
        if (list.size() == 0) {
            return;
        }
        if(list.get(0).getIsPauseRefresh()){
            isRealPlay = true;
        }
        if(!isRealPlay )                            // 实况界面上面全部都是人脸的告警数据
        {
            // When the JSON parses to null, for example because it is empty, nothing is posted;
            // otherwise the DetectFace is sent to EventBus subscribers.
            DetectFace detectFace = CommUtils.getInstant().getGson().fromJson(p_DetectFace, DetectFace.class);
            if(detectFace == null){
                return;
            }
            EventBus.getDefault().post(detectFace);
        }
    }

    /**
     * 人脸布控，返回来的设备信息
     * @param p_DeviceFaceManagerActivity
     * @param p_strDeviceInfo
     */
    public void CCallJavaDeviceInfo(DeviceManagerActivity p_DeviceFaceManagerActivity, String p_strDeviceInfo) {
        // Hands the device info string to the page's handleDeviceInfo on the UI thread, escaped by
        // toJsString. A null activity drops the call.
        if(p_DeviceFaceManagerActivity == null){
            return;
        }
        p_DeviceFaceManagerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                p_DeviceFaceManagerActivity.loadUrl("javascript:" + "handleDeviceInfo(" + toJsString(p_strDeviceInfo) + ")");
            }
        });
    }

    /**
     * Sends alarm text to the page's handleAlarmInfo in the same way; a null activity drops it.
     */
    public void CCallJavaAlarmInfo(DeviceManagerActivity p_DeviceManagerActivity, String p_strAlarm){
        if(p_DeviceManagerActivity == null){
            return;
        }
        p_DeviceManagerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                p_DeviceManagerActivity.loadUrl("javascript:" + "handleAlarmInfo(" + toJsString(p_strAlarm) + ")");
            }
        });
    }

    /**
     * Sends group data to the page's updateGroupList, with the same null check and escaping.
     */
    public void updateGroupList(DeviceManagerActivity p_DeviceManagerActivity, String groupInfo) {
        if(p_DeviceManagerActivity == null){
            return;
        }
        p_DeviceManagerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                p_DeviceManagerActivity.loadUrl("javascript:" + "updateGroupList(" + toJsString(groupInfo) + ")");
            }
        });
    }

    public void onResume() {
        // Clears the background flag both in the native DeviceManager and in CommUtils.
        deviceManager.setAPPInBackGround(false);
        CommUtils.getInstant().setInbackGround(false);
        Util.getProducer();
    }

    /**
     * Teardown order: notify the view, empty the shared activity list, unregister the receiver,
     * unbind and stop the service, close the socket, delete the image caches, then clear the
     * native SDK list. unbindService throws when the connection was never bound, so bindService
     * must have run first.
     */
    public void onDestroy(DeviceManagerActivity p_DeviceManagerActivity){

        deviceManagerActivityInterface.onCloseDevice();

        ArrayList<DeviceManagerActivity> activitys = DeviceActivityManager.getInstance().getDeviceManagerActivityList();

        // After this, onMobileChange and the permission callback find no activity to use until one
        // is added again.
        activitys.clear();

        if(netWorkChangReceiver!=null)
            p_DeviceManagerActivity.unregisterReceiver(netWorkChangReceiver);

        p_DeviceManagerActivity.unbindService(serviceConnection);

        stopService(p_DeviceManagerActivity);

        if(client!=null) {
            client.close();
            client = null;
        }
        serviceConnection = null;
        jWebSClientService = null;

        // Each cached image folder named in Util is deleted when the activity is destroyed.
        FileUtils.deleteDirectory(Util.deviceFaceImage);
        FileUtils.deleteDirectory(Util.detectFaceImgPath);
        FileUtils.deleteDirectory(Util.AlarmImgPath);
        FileUtils.deleteDirectory(Util.notificationImgPath);
        FileUtils.deleteDirectory(Util.cropPhotoPath);
        FileUtils.deleteDirectory(Util.RQPhotoPath);
        nativeSDKManager.getInstance().clearNativeSDKList();
    }

    /**
     * 处理点击通知栏，获取点击的信息
     * @param p_DeviceManagerActivity
     * @param p_NewIntent
     */
    public void onNewIntent(DeviceManagerActivity p_DeviceManagerActivity, Intent p_NewIntent) {
        try{
            // The decision reads the intent held by the activity via getIntent(), together with
            // the CommUtils alarm flag; p_NewIntent itself is not read.
            Intent intent = p_DeviceManagerActivity.getIntent();
            String action = intent.getAction();
            Log.e("appdebug","appdebug_onNewIntent: ");

              if(CommUtils.getInstant().isGoAlarmInterface() || (action != null && action.equals(Util.PUSHNOTIFY)))
              {
            CommUtils.getInstant().setGoAlarmInterface(false);
            String strInfo = "";
            String strUrl = "javascript:handleSelectTabType("+strInfo+")";
            p_DeviceManagerActivity.loadUrl(strUrl);
              }
        }
        catch (Exception e){

        }
    }

    /**
     * 处理设备人脸告警
     * @param p_DeviceFaceManagerActivity
     * @param p_strInfo
     */
    public void handleDeviceFaceInfo(DeviceManagerActivity p_DeviceFaceManagerActivity, String p_strInfo){
        // Sends face-alarm data to the page's handleDeviceFaceInfo on the UI thread, escaped by
        // toJsString.
        if(p_DeviceFaceManagerActivity == null){
            return;
        }
        p_DeviceFaceManagerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                p_DeviceFaceManagerActivity.loadUrl("javascript:" + "handleDeviceFaceInfo(" + toJsString(p_strInfo) + ")");
            }
        });
    }


    /**
     * 搜索人员信息
     * @param p_DeviceManagerActivity
     * @param p_strSearchFaceImgInfo
     */
    public void handleSearchFaceImg(DeviceManagerActivity p_DeviceManagerActivity, String p_strSearchFaceImgInfo){
        // Sends person search results to the page's handleSearchFaceImg, with the same null check
        // and escaping.
        if(p_DeviceManagerActivity == null){
            return;
        }
        p_DeviceManagerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                p_DeviceManagerActivity.loadUrl("javascript:" + "handleSearchFaceImg(" + toJsString(p_strSearchFaceImgInfo) + ")");
            }
        });
    }


    public void onPause() {
        // Only the DeviceManager flag is set here; the CommUtils background flag is left
        // unchanged.
        deviceManager.setAPPInBackGround(true);
    }

    public void initPush(DeviceManagerActivity activity) {
        // Brand matching is exact and case-sensitive. For example, "honor" selects HMS, but
        // "Honor" matches neither list and goes on to Firebase.
        String brand = Build.BRAND;
        if(brand.equals("Huawei") || brand.equals("HUAWEI") || brand.equals("HONOR") || brand.equals("honor"))
        {
            // On Huawei and Honor devices, HMS is set to initialize automatically and no Firebase
            // token is requested.
            HmsMessaging.getInstance(activity).setAutoInitEnabled(true);
            return;
        }
        if(brand.equals("xiaomi") || brand.equals("Huawei") || brand.equals("HUAWEI") || brand.equals("HONOR")
                 || brand.equals("Meizu")
                || brand.equals("sony")
                || brand.equals("samsung")
                || brand.equals("lg")
                || brand.equals("htc")
                || brand.equals("nova")
                || brand.equals("OPPO")
                || brand.equals("lenovo")
        )
        {
            // Brands in this list get no push token; subscribers receive the string "error", the
            // same value a failed Firebase request posts.
            EventBus.getDefault().post("error");
            return;
        }
            // The result arrives asynchronously. The token or "error" is posted as a plain String,
            // so subscribers tell the two apart only by value.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.e("appdebug", "appdebug_google token: error");
                                EventBus.getDefault().post("error");
                                return;
                            }
                            String token = task.getResult();
                            Log.e("appdebug", "appdebug_google token: received");
                            EventBus.getDefault().post(token);
                        }
                    });
    }
}
