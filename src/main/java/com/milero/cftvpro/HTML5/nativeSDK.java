/*
 * Dispatches commands from the Cordova web layer to native device, alarm, group, face and limit
 * managers, replying with JSON whose "value" is a status code (0 usually success, -1 failure) and
 * whose "result" is the payload. execute reads the command from args[0] and does one of three
 * things: answers inline, queues the work on Cordova's thread pool, or launches a native screen
 * whose outcome returns through onActivityResult. Unmatched commands fall through to
 * sendSDKResult. initialize must run first, as it builds the managers and the Util storage paths.
 * m_callbackContext, m_args, mode and deviceList carry state from a command to its later callback,
 * and MyApplication.isStartActivity blocks a second screen launch while set.
 */
package com.milero.cftvpro.HTML5;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.finddreams.languagelib.MultiLanguageUtil;
import com.google.gson.Gson;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.ActivityManager.DeviceActivityManager;
import com.milero.cftvpro.activity.ActivityManager.MainActivityManager;
import com.milero.cftvpro.activity.ActivityManager.PandaDeviceActivityManager;
import com.milero.cftvpro.activity.ActivityManager.RegionConfActivityManager;
import com.milero.cftvpro.activity.CordonActivity;
import com.milero.cftvpro.activity.DeviceManagerActivity;
import com.milero.cftvpro.activity.InvadeActivity;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.activity.PandaDeviceActivity;
import com.milero.cftvpro.activity.PhotoActivity;
import com.milero.cftvpro.activity.RegionConfActivity;
import com.milero.cftvpro.activity.SunellAlbumActivity;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.bean.AlarmInfo;
import com.milero.cftvpro.bean.ChannelInfo;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.GroupGoViewInfo;
import com.milero.cftvpro.bean.GroupInfo;
import com.milero.cftvpro.bean.Imagevideo;
import com.milero.cftvpro.bean.initAppInfo.AppInfo;
import com.milero.cftvpro.manager.GroupManager;
import com.milero.cftvpro.manager.PhotoVideoManager;
import com.milero.cftvpro.nativeFuntion.AlarmManager;
import com.milero.cftvpro.nativeFuntion.DeviceManager;
import com.milero.cftvpro.nativeFuntion.DownVideoManager;
import com.milero.cftvpro.nativeFuntion.FaceDataBaseManager;
import com.milero.cftvpro.nativeFuntion.LimitsManager;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.FileUtils;
import com.milero.cftvpro.utils.GetDeviceId;
import com.milero.cftvpro.utils.NetUtils;
import com.milero.cftvpro.utils.PermissionUtils;
import com.milero.cftvpro.utils.PhotoUtils;
import com.milero.cftvpro.utils.RQcode;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.utils.Util;
import com.milero.cftvpro.zxing.android.CaptureActivity;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is registered with nativeSDKManager in initialize. Every command, worker task and
 * activity result for this web view goes through it, so the non-final fields below are read and
 * written from both the calling thread and thread-pool tasks.
 */
public class nativeSDK extends CordovaPlugin {
    /**
     * Static user type shared by all instances. It is 1 after initDeviceManager, 3 after
     * appPlatformLogin, and otherwise whatever AppInfo supplies through saveAppInfo. Each
     * assignment is followed by limitsManager.setUserType so the two stay in step.
     */
    public static int m_nUserType = 1;
    /**
     * Callback of the latest command other than showAlarmPrompt. onActivityResult, mHandler and
     * the error path of gotoRegionConfActivity reply through it, so a native screen's result goes
     * to whichever command last replaced it. sendSDKResult copies it before queuing its task.
     */
    private CallbackContext m_callbackContext;
    /**
     * Arguments of the latest execute call. onPermissionGranted reads index 1 from here as the
     * PhotoActivity mode after the permission dialog has returned, so a newer command arriving in
     * between changes what it reads.
     */
    private JSONArray m_args;
    private DeviceManager deviceManager;
    private FaceDataBaseManager faceDataBaseManager;
    private AlarmManager alarmManager;
    private LimitsManager limitsManager;
    /**
     * Reply objects reused by the branches that answer on the calling thread; their "value" and
     * "result" keys are overwritten on each use. Most thread-pool branches build a local object of
     * the same name instead. setUnreadToRead and deleteAllAlarm are the exceptions: they write
     * objAlarmManager. onActivityResult case 3 also posts objDeviceManager through mHandler.
     */
    private JSONObject objDeviceManager, objAlarmManager;
    private PhotoVideoManager photoVideoManager;
    /**
     * Last message built by onActivityResult case 3 for mHandler.
     */
    private Message msg;
    /**
     * Result string of the last RegisterDeviceManagerInfo run by initDeviceManager; set_mot_param
     * also returns it as its success result.
     */
    private String strResult;
    /**
     * Camera permission requested before the scan, album and image selection screens open;
     * onPermissionGranted runs once it is granted.
     */
    private String[] requestPermissions = new String[]{"android.permission.CAMERA"};
    private Gson gson = new Gson();
    /**
     * Date-only pattern used by getTmgVideoList to order media groups by day.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Date-time pattern used to format the playback start time that goVideoView_Preview hands to
     * MainActivity.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Scratch list filled by the video and region commands, serialized to JSON as the "deviceInfo"
     * extra and then cleared, so each launch starts from an empty list. It is a plain ArrayList
     * used both on the calling thread and inside the goVideoView pool task.
     */
    ArrayList<DeviceInfo> deviceList = new ArrayList<DeviceInfo>();
    /**
     * Set by goToScan, gotoAlbum, selectLocalImage and selectImage just before the permission
     * request and read afterwards in onPermissionGranted; the initial 0 launches nothing.
     */
    private int mode = 0;//1 扫描二维码，2 相册，3 选择图片
    /**
     * Static list of face search image file names already reported by handleDeviceFaceImge, so it
     * outlives any single plugin instance. It is cleared when look is 1 and otherwise keeps
     * growing, so later calls report only files that appeared since.
     */
    private static ArrayList<String> m_deviceFaceImgList = new ArrayList<String>();

    /**
     * 处理设备人脸图片
     *
     * @param look 1，查看，0，不查看
     */
    public String handleDeviceFaceImge(int look) {
        // With look == 1 the seen list is emptied so every file is reported again. Any other value
        // makes the call incremental, returning only files that no earlier call has reported.
        if (look == 1) {
            m_deviceFaceImgList.clear();
        }
        // Reads the same folder that initialize stores in Util.deviceFaceSearchImage and that
        // searchDeviceFaceImg fills. Returns null when the folder is missing or listFiles fails.
        String fileName = Util.rootPath + "/DeviceFaceSearchImage";
        File file = new File(fileName);
        if (!file.exists()) {
            return null;
        }
        File[] imgs = file.listFiles();
        if (imgs == null) {
            return null;
        }
        HashMap<String, Imagevideo> map = new HashMap<String, Imagevideo>();
        List<Imagevideo> reList = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++) {
            String name = imgs[i].getName();
            File file1 = new File(fileName + "/" + name);
            long len = file1.length();
            // Zero-length files are skipped without being recorded as seen, so a later call picks
            // them up once they have content.
            if (len == 0) {
                continue;
            }
            // The first 10 characters become the yyyy-MM-dd group key below, so shorter names are
            // skipped to keep substring(0, 10) in range.
            if (name.length() < 10) {
                continue;
            }
            boolean flag = false;
            // Linear search of the seen names; its cost grows with the number of files reported
            // since the last reset.
            if (m_deviceFaceImgList.size() > 0) {
                for (int k = 0; k < m_deviceFaceImgList.size(); k++) {
                    if (m_deviceFaceImgList.get(k).equals(name)) {
                        flag = true;
                        break;
                    }
                }
            }
            if (flag) {
                continue;
            }
            // The name is recorded before the .jpg test, so a non-jpg file is never reported and
            // is skipped again on every later call.
            m_deviceFaceImgList.add(name);
            String date = name.substring(0, 10);
            // Files sharing a date prefix are gathered into one Imagevideo. The map finds a group
            // by date, while reList keeps groups in first-seen order for the sort. For an existing
            // group only .jpg files are appended.
            if (map.containsKey(date)) {
                if (name.contains(".jpg")) {
                    Imagevideo imagevideo = map.get(date);
                    imagevideo.setDate(date);
                    imagevideo.setIsDown(true);
                    Imagevideo.ImgUrl imgUrl = imagevideo.new ImgUrl();
                    imgUrl.setIsSelect(false);
                    imgUrl.setImgUrl(imgs[i].getAbsolutePath());
                    imagevideo.getList().add(imgUrl);

                }

            } else {
                // A group is built for each new date but kept only when this first file is a .jpg.
                // Otherwise it is dropped, and the next .jpg with that date starts a fresh group.
                Imagevideo imagevideo = new Imagevideo();
                imagevideo.setIsAllSelect(false);
                imagevideo.setDate(date);
                imagevideo.setIsDown(true);
                Imagevideo.ImgUrl imgUrl = imagevideo.new ImgUrl();
                imgUrl.setIsSelect(false);
                imgUrl.setImgUrl(imgs[i].getAbsolutePath());
                imagevideo.getList().add(imgUrl);
                if (name.contains(".jpg")) {
                    map.put(date, imagevideo);
                    reList.add(imagevideo);
                }

            }
        }
        // Bubble sort, newest date first: after pass i the i oldest groups sit at the end. Dates
        // are parsed from the stored yyyy-MM-dd key, and a pair that fails to parse is logged and
        // left in place. Example: groups ordered older, newer become newer, older after one swap.
        for (int i = 1; i < reList.size(); i++) {
            for (int k = 0; k < reList.size() - i; k++) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date data = sdf.parse(reList.get(k).getDate());
                    Date data2 = sdf.parse(reList.get(k + 1).getDate());
                    if (data.getTime() < data2.getTime()) {
                        Collections.swap(reList, k, k + 1);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // Serialized with the shared Gson from CommUtils as a JSON array of date groups with their
        // image paths.
        String deviceFaceImgInfo = CommUtils.getInstant().getGson().toJson(reList);
        List<DeviceManagerActivity> currentList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();
        // The JSON is returned only while a DeviceManagerActivity is open. Otherwise null is
        // returned, although these files were already recorded as seen and will not be reported
        // again until a reset.
        if (currentList.size() != 0) {
            return deviceFaceImgInfo;
        }
        return null;
    }

    /**
     * Cordova calls this before any execute. Order matters. Managers are created first because the
     * one-time migration uses deviceManager. Util.rootPath is set before every path derived from
     * it and before any folder is created.
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // The null checks let a repeated initialize keep the existing managers and whatever state
        // they already hold.
        if (deviceManager == null) {
            deviceManager = new DeviceManager();
        }
        if (faceDataBaseManager == null) {
            faceDataBaseManager = new FaceDataBaseManager();
        }
        if (alarmManager == null) {
            alarmManager = new AlarmManager();
        }
        if (limitsManager == null) {
            limitsManager = new LimitsManager();
        }
        try {
            // getExternalFilesDir returns null when shared storage is unavailable, and internal
            // app storage then becomes the root. Any exception here is ignored, leaving the
            // previous Util paths in place.
            File file = MyApplication.getContext().getExternalFilesDir(null);
            if (file == null) {
                Util.rootPath = MyApplication.getContext().getFilesDir().getAbsolutePath();
            } else {
                Util.rootPath = file.toString();
            }
            // Some paths end with a slash and some do not, and callers concatenate accordingly.
            // deviceChannaleIconPath and deviceChannaleIconPath1 name the same folder with and
            // without the slash. PhotoAlbum and detectFaceImgPath name the same folder too.
            Util.takePhotoPath = Util.rootPath + "/TakePhoto/";
            Util.cropPhotoPath = Util.rootPath + "/CropPhoto/";
            Util.RQPhotoPath = Util.rootPath + "/RQPhoto";
            Util.faceLibraryListImgPath = Util.rootPath + "/FaceImg";
            Util.deviceChannaleIconPath = Util.rootPath + "/ChannelIcon/";
            Util.deviceChannaleIconPath1 = Util.rootPath + "/ChannelIcon";
            Util.AlarmImgPath = Util.rootPath + "/AlarmImgPath";
            Util.upgradePackage = Util.rootPath + "/UpgradePackage";
            Util.notificationImgPath = Util.rootPath + "/NotificationImg";
            Util.deviceFaceImage = Util.rootPath + "/DeviceFaceImage";
            Util.deviceFaceSearchImage = Util.rootPath + "/DeviceFaceSearchImage";
            Util.detectFaceImgPath = Util.rootPath + "/DetectFaceImg/";
            Util.PhotoAlbum = Util.rootPath + "/DetectFaceImg/";
            Util.strPath = Util.rootPath + "/PhotoAlbum/";
            Util.downloadVideo = Util.rootPath + "/DownloadVideo/";
        } catch (Exception ex) {
        }

        // One-time migration guarded by an int in the "device" preferences that defaults to -1. On
        // the first run the marker is set to 1 and channel thumbnails are wiped and recreated. The
        // old XML device list under the app data folder is then converted into DeviceList.json,
        // and only after that is the XML deleted. initDeviceManager also sets the marker, so the
        // migration is skipped once that command has run.
        if (MyApplication.getContext().getSharedPreferences("device", Context.MODE_PRIVATE).getInt("Sunell", -1) == -1) {
            SharedPreferences.Editor editor = MyApplication.getContext().getSharedPreferences("device", Context.MODE_PRIVATE).edit();
            editor.putInt("Sunell", 1);
            editor.commit();
            //删除原来缩略图
            FileUtils.deleteDirectory(Util.deviceChannaleIconPath);
            FileUtils.createDirs(Util.deviceChannaleIconPath);
            String deviceInfoFilePath = Util.devicePath + "/DeviceList.json";
            String deviceXmlInfoFilePath = "/data/data/" + MyApplication.getContext().getPackageName() + "/DeviceInfoManager.xml";
            deviceManager.setXmltoJson(deviceInfoFilePath, deviceXmlInfoFilePath);
            FileUtils.deleteFile(deviceXmlInfoFilePath);
        }
        // Created once and reused by every inline branch of execute and by onActivityResult case
        // 3.
        if (objDeviceManager == null) {
            objDeviceManager = new JSONObject();
        }

        if (objAlarmManager == null) {
            objAlarmManager = new JSONObject();
        }
        // Prepares the upgrade folder and the four app-platform files before appPlatformLogin,
        // getBase64LocalDeviceGroup and the other platform commands read or write them.
        FileUtils.createDirs(Util.upgradePackage);
        FileUtils.getFile(Util.appPlatformDeviceInfoFilePath);
        FileUtils.getFile(Util.appPlatformGroupInfoFilePath);
        FileUtils.getFile(Util.appPlatformLimitsInfoFilePath);
        FileUtils.getFile(Util.appPlatformSubUserGroupFilePath);

        // The folders below fall into two kinds. Detected faces, alarm images, cropped photos, QR
        // images and notification images are deleted and recreated on every start, so their
        // contents never outlive a launch. Face images, search images, taken photos, the album,
        // thumbnails and downloads are only created when missing.
        FileUtils.createDirs(Util.deviceFaceImage);
        FileUtils.createDirs(Util.deviceFaceSearchImage);
        //删除检测到人脸图片
        FileUtils.deleteDirectory(Util.detectFaceImgPath);
        FileUtils.createDirs(Util.detectFaceImgPath);
        //删除报警图片
        FileUtils.deleteDirectory(Util.AlarmImgPath);
        FileUtils.createDirs(Util.AlarmImgPath);
        //创建拍照存储路径
        FileUtils.createDirs(Util.takePhotoPath);
        //删除裁剪存储图片
        FileUtils.deleteDirectory(Util.cropPhotoPath);
        FileUtils.createDirs(Util.cropPhotoPath);
        //删除二维码图片
        FileUtils.deleteDirectory(Util.RQPhotoPath);
        FileUtils.createDirs(Util.RQPhotoPath);
        //删除通知拍照存储图片
        FileUtils.deleteDirectory(Util.notificationImgPath);
        FileUtils.createDirs(Util.notificationImgPath);
        //创建抓拍Image
        FileUtils.createDirs(Util.PhotoAlbum);
        FileUtils.createDirs(Util.deviceChannaleIconPath);
        FileUtils.createDirs(Util.strPath);
        FileUtils.createDirs(Util.downloadVideo);
        // A video quality list file is prepared and handed to deviceManager only when the app name
        // string resource equals this one build name.
        if (UIUtils.getString(R.string.app_name).equals("NorthernView")) {
            String filePath = Util.devicePath + "/VideoQualityList.json";
            FileUtils.getFile(filePath);
            deviceManager.setVideoQualityFilePath(filePath);
        }
        // Clearing first leaves the manager holding just this, the most recently initialized
        // instance.
        nativeSDKManager.getInstance().clearNativeSDKList();
        nativeSDKManager.getInstance().addNativeSDK(this);

    }

    /**
     * Grant callback handed to PermissionUtils. The request code is ignored, and the action is
     * chosen by mode, which the requesting command set.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            nativeSDK.this.onPermissionGranted();

        }
    };

    /**
     * Cordova entry point. The action string is not used for dispatch; args[0] names the command.
     * Returns true when the command was handled, even if the reply comes later or not at all.
     * Returns false for a few rejected launches, and the base CordovaPlugin result for isLoaded
     * and some inline commands.
     */
    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        m_args = args;
        final String adGsonStr = args.get(0).toString();//参数
        // showAlarmPrompt can arrive while a native screen or permission dialog is pending.
        // Leaving m_callbackContext untouched keeps that pending result aimed at the command that
        // started it.
        if (adGsonStr.equals("showAlarmPrompt")) {

        } else {
            m_callbackContext = callbackContext;//回调给js的通道参数
        }
        //初始化设备管理
        try {
            // Switches to local device management (user type 1) on a worker thread. Status threads
            // are stopped and every device closed before the lists are re-registered, so
            // connections from the previous registration do not stay open. The reply carries value
            // 0 and the registration result, whatever its content.
            if (adGsonStr.equals("initDeviceManager")) {//接口方法
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        m_nUserType = 1;
                        limitsManager.setUserType(m_nUserType);
                        // Writing the marker here makes the one-time migration in initialize skip
                        // on later starts.
                        SharedPreferences.Editor editor = MyApplication.getContext().getSharedPreferences("device", Context.MODE_PRIVATE).edit();
                        editor.putInt("Sunell", 1);
                        editor.commit();
                        FileUtils.createDirs(Util.devicePath);
                        FileUtils.createDirs(Util.faceLibraryListImgPath);
                        FileUtils.createDirs(Util.alarmDeviceFilePath);
                        FileUtils.createDirs(Util.deviceChannaleIconPath);
                        String filePath = Util.devicePath + "/DeviceList.json";
                        String delDevPath = Util.devicePath + "/DeleteDeviceList.json";
                        String dbPath = Util.alarmDeviceFilePath + "/AlarmDevice.db";
                        //判断文件是否存在
                        FileUtils.getFile(filePath);
                        FileUtils.getFile(delDevPath);
                        alarmManager.stopAlarmStatusThread();
                        deviceManager.stopDeviceStatusThread();
                        deviceManager.closeAllDevice();
                        // The deleted-device list and upgrade folder are registered before
                        // RegisterDeviceManagerInfo. That call reads the device list, thumbnail
                        // folder, alarm database and alarm image folder.
                        deviceManager.registerDeleteDeviceInfo(delDevPath);
                        deviceManager.setUpgradeFilePath(Util.upgradePackage);
                        strResult = deviceManager.RegisterDeviceManagerInfo(filePath, Util.deviceChannaleIconPath1, dbPath, Util.AlarmImgPath);
                        // The phone ID and the thumbnail display flag from CommUtils are pushed
                        // only after registration has rebuilt the device list.
                        String UUID = GetDeviceId.getDeviceId();
                        deviceManager.setPhoneUUID(UUID);
                        deviceManager.setWhetherDisplayThumbnailFlag(CommUtils.getInstant().getWhetherDisplayThumbnailFlag());

                        try {
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", strResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Download records are registered last, after the reply object is filled
                        // but before the reply is sent.
                        String filePath1 = Util.devicePath + "/DownloadInfo.json";
                        FileUtils.getFile(filePath1);
                        DownVideoManager.getInstant().registerDownVideoManagerInfo(filePath1);
                        callbackContext.success(objDeviceManager);
                    }
                });

                return true;
            } else if (adGsonStr.equals("initGroupManager")) {
                // Loads GroupJson.json under Util.groupPath into GroupManager, creating the folder
                // first. The reply always has value 0 and the manager's result string.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        String groupPath = Util.groupPath + "/GroupJson.json";
                        FileUtils.createDirs(Util.groupPath);
                        String result = GroupManager.getInstanst().registerGroupManagerInfo(groupPath);
                        try {
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callbackContext.success(objDeviceManager);
                    }
                });
                return true;
            } else if (adGsonStr.equals("deleteGroup")) {
                // deleteGroup and modifyGroup pass args[1] to GroupManager as raw JSON text.
                // Unlike most commands, the int status goes in "result" while "value" is an empty
                // string. A JSONException is logged and the reply is still sent with whatever was
                // set.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String groupInfo = args.get(1).toString();
                            int result = GroupManager.getInstanst().deleteGroup(groupInfo);
                            objDeviceManager.put("value", "");
                            objDeviceManager.put("result", result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callbackContext.success(objDeviceManager);
                    }
                });
                return true;
            } else if (adGsonStr.equals("modifyGroup")) {

                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String groupInfo = args.get(1).toString();
                            int result = GroupManager.getInstanst().modifyGroup(groupInfo);
                            objDeviceManager.put("value", "");
                            objDeviceManager.put("result", result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callbackContext.success(objDeviceManager);
                    }
                });
                return true;
            } else if (adGsonStr.equals("goVideoView_Group")) {
                // Opens live video for a group's channels on the calling thread. Preview mode and
                // VideoAdd are changed before the launch guard. They therefore change even when a
                // launch is already pending and the command returns true without a reply.
                CommUtils.getInstant().setGoVideoViewByPreview(true);
                CommUtils.getInstant().setVideoAdd(false);
                if (!MyApplication.isStartActivity) {
                    MyApplication.isStartActivity = true;

                } else {
                    return true;
                }
                // Live and playback screens both start in screen mode 1 whenever video is opened
                // from a group.
                SharedPreferences.Editor editor = MyApplication.getContext().getSharedPreferences("Live_ScreenMode", Context.MODE_PRIVATE).edit();
                editor.putInt("screenMode", 1);
                editor.commit();

                //设置回放全部窗口
                SharedPreferences.Editor backEditor = MyApplication.getContext().getSharedPreferences("pb_ScreenMode", Context.MODE_PRIVATE).edit();
                backEditor.putInt("screenMode", 1);
                backEditor.commit();
                deviceList.clear();
                String goViewInfo = args.get(1).toString();
                GroupGoViewInfo groupGoViewInfo = gson.fromJson(goViewInfo, GroupGoViewInfo.class);
                List<GroupInfo> mGroupList = groupGoViewInfo.getDevices();

                // A one-entry group whose JSON text contains "null" anywhere is rejected: the
                // launch flag is released and false returned.
                if (mGroupList.size() == 1 && goViewInfo.contains("null")) {
                    MyApplication.isStartActivity = false;
                    return false;
                }

                DeviceInfo deviceInfo;
                for (int i = 0; i < mGroupList.size(); i++) {
                    GroupInfo groupInfo = mGroupList.get(i);
                    // Entries lacking a device ID or channel ID are skipped. Each remaining entry
                    // becomes a one-channel DeviceInfo marked online and selected.
                    if (groupInfo.getID() != null && groupInfo.getChannelID() != null) {
                        deviceInfo = new DeviceInfo();
                        deviceInfo.setID(groupInfo.getID());
                        // getDeviceOtherInfoByID returns "~"-separated fields: index 0 is the
                        // device nickname, 2 the channel nickname and 3 a device type code. Code 0
                        // maps to deviceType 1 and any other number to 2; an empty field leaves
                        // the type unset. Example: "Cam~x~Door~0" gives nickname Cam, channel
                        // Door, deviceType 1.
                        String[] otherInfo = deviceManager.getDeviceOtherInfoByID(groupInfo.getID(), Integer.parseInt(groupInfo.getChannelID())).split("~");
                        if (!otherInfo[3].isEmpty()) {
                            int devType = Integer.parseInt(otherInfo[3]);
                            if (devType == 0) {
                                deviceInfo.setDeviceType(1);
                            } else {
                                deviceInfo.setDeviceType(2);
                            }
                        }
                        deviceInfo.setNickName(otherInfo[0]);
                        DeviceInfo.Channels channels = deviceInfo.new Channels();
                        channels.setStatus(1);
                        channels.setIsSelect(true);
                        channels.setNickName(otherInfo[2]);
                        channels.setID(Integer.parseInt(groupInfo.getChannelID()));
                        List<DeviceInfo.Channels> channelsList = new ArrayList<DeviceInfo.Channels>();
                        channelsList.add(channels);
                        deviceInfo.setChannels(channelsList);
                        deviceList.add(deviceInfo);
                    }
                }
                // Re-applies the stored language type before the native screen is created.
                MultiLanguageUtil.init(MyApplication.getContext());
                int currentLanguage = MultiLanguageUtil.getInstance().getLanguageType();
                MultiLanguageUtil.getInstance().updateLanguage(currentLanguage);
                // The list is serialized and cleared before the launch. The screen receives it as
                // the "deviceInfo" extra and answers through onActivityResult.
                String deciceInfo = CommUtils.getInstant().getGson().toJson(deviceList);
                deviceList.clear();
                Intent intent = new Intent(cordova.getActivity(), MainActivity.class);
                intent.putExtra("deviceInfo", deciceInfo);
                cordova.startActivityForResult(this, intent, 0);
                return true;
            } else if (adGsonStr.equals("goVideoView")) {//去视频界面调用此接口，入口一
                // Opens live or playback video for one device on a worker thread, then starts the
                // activity on the UI thread. args[1] is the device JSON, args[2] the chosen
                // channel JSON and args[3] whether playback imagery is shown.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Selected live and playback channel indexes start at -1 and are set
                            // below only when a channel matches args[2].
                            CommUtils.getInstant().setGoVideoViewByPreview(false);
                            CommUtils.getInstant().setVideoAdd(false);
                            CommUtils.getInstant().setIsSelecteLiveChannel(-1);
                            CommUtils.getInstant().setIsSelectePBChannel(-1);
                            if (!MyApplication.isStartActivity) {
                                MyApplication.isStartActivity = true;
                            } else {
                                // Leaving the task here sends no reply while another launch is
                                // pending.
                                return;
                            }
                            SharedPreferences.Editor editor = MyApplication.getContext().getSharedPreferences("Live_ScreenMode", Context.MODE_PRIVATE).edit();
                            editor.putInt("screenMode", 1);
                            editor.commit();

                            //设置回放全部窗口
                            SharedPreferences.Editor backEditor = MyApplication.getContext().getSharedPreferences("pb_ScreenMode", Context.MODE_PRIVATE).edit();
                            backEditor.putInt("screenMode", 1);
                            backEditor.commit();
                            String deviceInfo = args.get(1).toString();
                            String channelInfo = args.get(2).toString();
                            //控制回放面板的图片
                            boolean isPlayBack = args.getBoolean(3);
                            SharedPreferences.Editor editor1 = MyApplication.getContext().getSharedPreferences("PlayBackVideo", Context.MODE_PRIVATE).edit();
                            editor1.putBoolean("isPlayBack", isPlayBack);
                            editor1.commit();
                            // Devices with deviceType 0 or status 0 are refused: the launch flag
                            // is released and the task ends without a reply.
                            DeviceInfo deviceInfo1 = gson.fromJson(deviceInfo, DeviceInfo.class);
                            if (deviceInfo1 != null) {
                                if (deviceInfo1.getDeviceType() == 0 || deviceInfo1.getStatus() == 0 || deviceInfo == "" || deviceInfo == null) {
                                    MyApplication.isStartActivity = false;
                                    return;
                                }
                            }
                            // A device with no channel list gets one synthesized channel with ID
                            // 1, online and selected.
                            if (deviceInfo1.getChannels() == null) {
                                DeviceInfo.Channels channels = deviceInfo1.new Channels();
                                channels.setID(1);
                                channels.setIsSelect(true);
                                channels.setNickName("");
                                channels.setStatus(1);
                                deviceInfo1.setChannels(new ArrayList<DeviceInfo.Channels>());
                                deviceInfo1.getChannels().add(channels);
                                deviceList.clear();
                                deviceList.add(deviceInfo1);
                            } else {
                                // Otherwise each channel becomes its own DeviceInfo copy holding
                                // that one channel. Example: IDs 1, 2, 3 with chosen ID 2 give
                                // three entries, only the second selected, and index 1 stored for
                                // both live and playback.
                                deviceList.clear();
                                List<DeviceInfo.Channels> channelsList = deviceInfo1.getChannels();
                                ChannelInfo channelObject = gson.fromJson(channelInfo, ChannelInfo.class);
                                if (channelsList != null) {
                                    for (int i = 0; i < channelsList.size(); i++) {
                                        List<DeviceInfo.Channels> channelsList1 = new ArrayList<DeviceInfo.Channels>();
                                        DeviceInfo deviceInfo2 = new DeviceInfo();
                                        deviceInfo2.setNickName(deviceInfo1.getNickName());
                                        deviceInfo2.setID(deviceInfo1.getID());
                                        deviceInfo2.setUser(deviceInfo1.getUser());
                                        deviceInfo2.setPassword(deviceInfo1.getPassword());
                                        deviceInfo2.setNetLinkType(deviceInfo1.getNetLinkType());
                                        deviceInfo2.setLocalPort(deviceInfo1.getLocalPort());
                                        deviceInfo2.setAddress(deviceInfo1.getAddress());
                                        deviceInfo2.setStatus(deviceInfo1.getStatus());
                                        deviceInfo2.setDeviceType(deviceInfo1.getDeviceType());
                                        deviceInfo2.setExpand(deviceInfo1.getExpand());
                                        DeviceInfo.Channels channels = channelsList.get(i);
                                        if (channels != null) {
                                            DeviceInfo.Channels channels1 = deviceInfo2.new Channels();
                                            channels1.setNickName(channels.getNickName());
                                            channels1.setStatus(channels.getStatus());
                                            channels1.setID(channels.getID());
                                            // When args[2] parses to null no channel was chosen,
                                            // so every copy is selected and the stored indexes
                                            // stay -1.
                                            if (channelObject == null) {
                                                channels1.setIsSelect(true);

                                            } else if (channelObject != null && channels.getID() == channelObject.getID()) {
                                                channels1.setIsSelect(true);
                                                CommUtils.getInstant().setIsSelecteLiveChannel(i);
                                                CommUtils.getInstant().setIsSelectePBChannel(i);
                                            }

                                            channelsList1.add(channels1);
                                        } else {
                                            // A null channel is kept as a null entry so that
                                            // positions in deviceList still match channel indexes.
                                            channelsList1.add(null);
                                        }
                                        deviceInfo2.setChannels(channelsList1);
                                        deviceList.add(deviceInfo2);
                                    }
                                }
                            }
                            CommUtils.getInstant().setOrgID(-1);
                            MultiLanguageUtil.init(MyApplication.getContext());
                            int currentLanguage = MultiLanguageUtil.getInstance().getLanguageType();
                            MultiLanguageUtil.getInstance().updateLanguage(currentLanguage);
                            final String deviceListStr = CommUtils.getInstant().getGson().toJson(deviceList);
                            deviceList.clear();
                            cordova.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent;
                                    // deviceType 1 combined with device-reported type 14 opens
                                    // PandaDeviceActivity with IPC_OR_NVR 1; everything else opens
                                    // MainActivity. deviceInfo1 and deviceListStr are effectively
                                    // final, which lets this UI-thread runnable read them.
                                    if (deviceInfo1.getDeviceType() == 1 && deviceInfo1.getTypeFromDevice() == 14) {
                                        intent = new Intent(cordova.getActivity(), PandaDeviceActivity.class);
                                        intent.putExtra("IPC_OR_NVR", 1);
                                    } else {
                                        intent = new Intent(cordova.getActivity(), MainActivity.class);
                                    }
                                    intent.putExtra("deviceInfo", deviceListStr);
                                    cordova.startActivityForResult(nativeSDK.this, intent, 0);
                                }
                            });
                        } catch (Exception e) {
                            // Any failure, including a parse error in the arguments, releases the
                            // launch flag and reports "Bye" as the error.
                            MyApplication.isStartActivity = false;
                            callbackContext.error("Bye");
                        }

                    }
                });


                return true;
            } else if (adGsonStr.equals("goVideoView_Panda")) {
                // Opens PandaDeviceActivity with IPC_OR_NVR 2 on the calling thread. Only channels
                // matching args[2] are included, or all channels when it parses to null, each as
                // its own selected one-channel device copy. Rejected devices release the launch
                // flag and return false.
                if (!MyApplication.isStartActivity) {
                    MyApplication.isStartActivity = true;
                } else {
                    return true;
                }
                String deviceInfo = args.get(1).toString();
                String channelInfo = args.get(2).toString();
                DeviceInfo deviceInfo1 = gson.fromJson(deviceInfo, DeviceInfo.class);
                if (deviceInfo1 != null) {
                    if (deviceInfo1.getDeviceType() == 0 || deviceInfo1.getStatus() == 0 || deviceInfo == "" || deviceInfo == null) {
                        MyApplication.isStartActivity = false;
                        return false;
                    }
                }
                deviceList.clear();
                List<DeviceInfo.Channels> channelsList = deviceInfo1.getChannels();
                ChannelInfo channelObject = gson.fromJson(channelInfo, ChannelInfo.class);
                if (channelsList != null) {
                    for (int i = 0; i < channelsList.size(); i++) {
                        DeviceInfo.Channels pandaChannel = channelsList.get(i);
                        if (channelObject == null || channelObject.getID() == pandaChannel.getID()) {
                            List<DeviceInfo.Channels> channelsList1 = new ArrayList<DeviceInfo.Channels>();
                            DeviceInfo deviceInfo2 = new DeviceInfo();
                            deviceInfo2.setNickName(deviceInfo1.getNickName());
                            deviceInfo2.setID(deviceInfo1.getID());
                            deviceInfo2.setUser(deviceInfo1.getUser());
                            deviceInfo2.setPassword(deviceInfo1.getPassword());
                            deviceInfo2.setNetLinkType(deviceInfo1.getNetLinkType());
                            deviceInfo2.setLocalPort(deviceInfo1.getLocalPort());
                            deviceInfo2.setAddress(deviceInfo1.getAddress());
                            deviceInfo2.setStatus(deviceInfo1.getStatus());
                            deviceInfo2.setDeviceType(deviceInfo1.getDeviceType());
                            deviceInfo2.setExpand(deviceInfo1.getExpand());
                            DeviceInfo.Channels channels = pandaChannel;
                            if (channels != null) {

                                DeviceInfo.Channels channels1 = deviceInfo2.new Channels();
                                channels1.setNickName(channels.getNickName());
                                channels1.setStatus(channels.getStatus());
                                channels1.setID(channels.getID());
                                channels1.setIsSelect(true);

                                channelsList1.add(channels1);
                            } else {
                                channelsList1.add(null);
                            }
                            deviceInfo2.setChannels(channelsList1);
                            deviceList.add(deviceInfo2);
                        }
                    }
                }
                MultiLanguageUtil.init(MyApplication.getContext());
                int currentLanguage = MultiLanguageUtil.getInstance().getLanguageType();
                MultiLanguageUtil.getInstance().updateLanguage(currentLanguage);
                String deciceInfo = CommUtils.getInstant().getGson().toJson(deviceList);
                deviceList.clear();
                Intent intent = new Intent(cordova.getActivity(), PandaDeviceActivity.class);
                intent.putExtra("deviceInfo", deciceInfo);
                intent.putExtra("IPC_OR_NVR", 2);
                cordova.startActivityForResult(this, intent, 0);

                return true;
            } else if (adGsonStr.equals("goVideoView_Preview")) {

                // Opens video for a preview list. Unlike the group entry, device type, channel
                // status and channel nickname come from each group entry itself; only the device
                // nickname is looked up. args[2] picks PandaDeviceActivity instead of
                // MainActivity.
                CommUtils.getInstant().setGoVideoViewByPreview(true);
                if (!MyApplication.isStartActivity) {
                    MyApplication.isStartActivity = true;
                } else {
                    return true;
                }
                deviceList.clear();
                String goViewInfo = args.get(1).toString();
                boolean isPanda = args.getBoolean(2);
                GroupInfo groupInfo;
                List<GroupInfo> mGroupList = gson.fromJson(goViewInfo, GroupGoViewInfo.class).getDevices();
                for (int i = 0; i < mGroupList.size(); i++) {
                    groupInfo = mGroupList.get(i);
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo.setID(groupInfo.getID());
                    deviceInfo.setDeviceType(groupInfo.getDeviceType());
                    String[] otherInfo = deviceManager.getDeviceOtherInfoByID(groupInfo.getID(), Integer.parseInt(groupInfo.getChannelID())).split("~");
                    deviceInfo.setNickName(otherInfo[0]);
                    DeviceInfo.Channels channels = deviceInfo.new Channels();
                    channels.setStatus(groupInfo.getStatus());
                    channels.setNickName(groupInfo.getNickName());
                    channels.setIsSelect(true);
                    channels.setID(Integer.parseInt(groupInfo.getChannelID()));
                    List<DeviceInfo.Channels> channelsList = new ArrayList<DeviceInfo.Channels>();
                    channelsList.add(channels);
                    deviceInfo.setChannels(channelsList);
                    deviceList.add(deviceInfo);
                }
                MultiLanguageUtil.init(MyApplication.getContext());
                int currentLanguage = MultiLanguageUtil.getInstance().getLanguageType();
                MultiLanguageUtil.getInstance().updateLanguage(currentLanguage);
                Intent intent;
                if (isPanda) {
                    intent = new Intent(cordova.getActivity(), PandaDeviceActivity.class);
                } else {
                    intent = new Intent(cordova.getActivity(), MainActivity.class);
                    // When CommUtils reports playback, MainActivity opens in alarm playback mode
                    // starting ten minutes before now. For example, a clock of 14:30:00 gives a
                    // start time of 14:20:00.
                    if (CommUtils.getInstant().getIsPB()) {
                        intent.putExtra("alarmPBVideo", true);
                        long alarmPBTime = System.currentTimeMillis() - (10 * 60 * 1000);//10分钟以前开始
                        String startTime = simpleDateFormat.format(new Date(alarmPBTime));
                        intent.putExtra("alarmPBVideoTime", startTime);
                    }
                }

                String deciceInfo = CommUtils.getInstant().getGson().toJson(deviceList);
                deviceList.clear();
                intent.putExtra("deviceInfo", deciceInfo);
                cordova.startActivityForResult(this, intent, 0);

                return true;
            } else if (adGsonStr.equals("goVideoView_Alarm")) {
                // Opens playback around an alarm. args[1] is the pushed alarm JSON: its device and
                // source IDs select the channel, and its time becomes the playback start.
                CommUtils.getInstant().setGoVideoViewByPreview(false);
                CommUtils.getInstant().setVideoAdd(false);

                if (!MyApplication.isStartActivity) {
                    MyApplication.isStartActivity = true;
                } else {
                    return true;
                }
                deviceList.clear();
                String pushInfo = args.get(1).toString();
                AlarmInfo info = gson.fromJson(pushInfo, AlarmInfo.class);
                DeviceInfo deviceInfo = new DeviceInfo();
                String[] otherInfo;
                deviceInfo.setID(info.getDevice_id());
                // When the alarm-view flag is set, the lookup goes through getAlarmDeviceInfo and
                // the device ID is replaced by field 4 of its result. The flag is cleared further
                // down so the next alarm uses the normal lookup.
                if (CommUtils.getInstant().getIsGoVideoViewAlarm()) {//报警查看视频
                    otherInfo = deviceManager.getAlarmDeviceInfo(info.getDevice_id(), info.getSrc_id()).split("~");
                    deviceInfo.setID(otherInfo[4]);
                } else {
                    otherInfo = deviceManager.getDeviceOtherInfoByID(info.getDevice_id(), info.getSrc_id()).split("~");
                }

                //不显示不存在的设备报警
                if (otherInfo[1].equals("-1")) {
                    // Field 1 equal to "-1" lands here: the launch flag is released and false
                    // returned before any preference is changed.
                    MyApplication.isStartActivity = false;
                    return false;
                }
                if (!otherInfo[3].isEmpty()) {
                    int devType = Integer.parseInt(otherInfo[3]);
                    if (devType == 0) {
                        deviceInfo.setDeviceType(1);
                    } else {
                        deviceInfo.setDeviceType(2);
                    }
                }
                deviceInfo.setNickName(otherInfo[0]);
                DeviceInfo.Channels channels = deviceInfo.new Channels();
                channels.setStatus(1);
                channels.setNickName(otherInfo[2]);
                channels.setIsSelect(true);
                channels.setID(info.getSrc_id());
                List<DeviceInfo.Channels> channelsList = new ArrayList<DeviceInfo.Channels>();
                channelsList.add(channels);
                deviceInfo.setChannels(channelsList);
                deviceList.add(deviceInfo);
                //设置回放全部窗口
                SharedPreferences.Editor backEditor = MyApplication.getContext().getSharedPreferences("pb_ScreenMode", Context.MODE_PRIVATE).edit();
                backEditor.putInt("screenMode", 1);
                backEditor.commit();

                SharedPreferences.Editor liveEditor = MyApplication.getContext().getSharedPreferences("Live_ScreenMode", Context.MODE_PRIVATE).edit();
                liveEditor.putInt("screenMode", 1);
                liveEditor.commit();
                CommUtils.getInstant().setIsGoVideoViewAlarm(false);
                MultiLanguageUtil.init(MyApplication.getContext());
                int currentLanguage = MultiLanguageUtil.getInstance().getLanguageType();
                MultiLanguageUtil.getInstance().updateLanguage(currentLanguage);
                // MainActivity gets alarmPBVideo true and the alarm's own time string as the
                // playback start.
                Intent intent = new Intent(cordova.getActivity(), MainActivity.class);
                final String deciceInfo = CommUtils.getInstant().getGson().toJson(deviceList);
                deviceList.clear();
                intent.putExtra("deviceInfo", deciceInfo);
                intent.putExtra("alarmPBVideo", true);
                intent.putExtra("alarmPBVideoTime", info.getTime());
                cordova.startActivityForResult(this, intent, 0);
                return true;
            } else if (adGsonStr.equals("setUnreadToRead")) {
                // Both alarm commands reply through the shared objAlarmManager, with the manager's
                // int in "value" and a null "result". Any exception is swallowed, and then no
                // reply reaches the web side.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int res = alarmManager.setUnreadToRead();
                            objAlarmManager.put("value", res);
                            objAlarmManager.put("result", null);
                            callbackContext.success(objAlarmManager);
                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (adGsonStr.equals("deleteAllAlarm")) {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int res = alarmManager.deleteAllAlarm();
                            objAlarmManager.put("value", res);
                            objAlarmManager.put("result", null);
                            callbackContext.success(objAlarmManager);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("goToScan")) {//去扫描界面调用此接口，入口三
                // Returns at once without replying. The scan result arrives later via
                // onPermissionGranted, CaptureActivity and onActivityResult case 1.
                mode = 1;
                PermissionUtils.requestMultiPermissions(cordova.getActivity(),
                        mPermissionGrant, requestPermissions);

                return true;
            } else if (adGsonStr.equals("searchDevice")) {//入口四
                // The result passes through messagerSplit, so an empty result or one containing
                // "null" becomes value -1. Exceptions are swallowed with no reply.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String res = deviceManager.SearchDevice();
                            messagerSplit(objDeviceManager, res);
                            callbackContext.success(objDeviceManager);

                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (adGsonStr.equals("getUnreadNumber")) {//入口六
                // The unread alarm count goes in "result" with value 0.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            int resut = alarmManager.getUnreadNumber();
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", resut);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("setIsHardDecodFlag")) {
                // Stored for the video screens to read; no reply is sent.
                boolean isHardFlag = args.getBoolean(1);
                SharedPreferences.Editor editor = MyApplication.getContext().getSharedPreferences("hardDecod", Context.MODE_PRIVATE).edit();
                editor.putBoolean("hardDecodFlag", isHardFlag);
                editor.commit();
                return true;
            } else if (adGsonStr.equals("gotoAlbum")) {//入口五
                // Same flow as selectLocalImage: mode 2 opens PhotoActivity with args[1] as its
                // mode, and the chosen path returns through onActivityResult case 4.
                mode = 2;
                PermissionUtils.requestMultiPermissions(cordova.getActivity(),
                        mPermissionGrant, requestPermissions);
                return true;
            } else if (adGsonStr.equals("initFaceDataBase")) {
                // The face image folder is set before registering so images land under
                // Util.deviceFaceImage; an empty registration result becomes value -1.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String faceDataBasePara = args.getString(1);
                            faceDataBaseManager.setFilePath(Util.deviceFaceImage);
                            String result = faceDataBaseManager.registerFaceDataBase(faceDataBasePara);
                            if (result.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", result);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {

                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("addFaceDataBase")) {
                // addFaceDataBase, deleteFaceDataBase and editFaceDataBase put the manager's int
                // code directly in "value" with a null "result".
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String personInfo = args.getString(1);
                            int result = faceDataBaseManager.addFaceDataBase(personInfo);
                            objDeviceManager.put("value", result);
                            objDeviceManager.put("result", null);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("deleteFaceDataBase")) {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String groupID = args.getString(1);
                            int result = faceDataBaseManager.deleteFaceDataBase(groupID);
                            objDeviceManager.put("value", result);
                            objDeviceManager.put("result", null);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("editFaceDataBase")) {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String groupID = args.getString(1);
                            int result = faceDataBaseManager.modifyFaceDataBase(groupID);
                            objDeviceManager.put("value", result);
                            objDeviceManager.put("result", null);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("getPersonType")) {
                // An empty person type string is reported as value -1 with a null result.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String result = faceDataBaseManager.getPersonType();
                            if (result.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", result);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("getPersonFaceKeyList")) {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String personInfo = args.getString(1);
                            String result = faceDataBaseManager.getPersonFaceKeyList(personInfo);
                            // A one-character result is reported as failure. Any other length,
                            // including an empty string, is returned with value 0.
                            if (result.length() < 0 || result.length() == 1) {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            } else {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", result);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("getPersonInfos")) {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String personInfo = args.getString(1);
                            int result = faceDataBaseManager.getPersonInfos(personInfo);
                            // Only the status is returned: 0 becomes value 0, anything else
                            // becomes -1, and "result" stays null.
                            if (result == 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", null);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("getFaceByNode")) {//异步处理key，并写入本地图片
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            // Locking MyApplication.class makes concurrent getFaceByNode tasks
                            // write their images one at a time. The manager returns
                            // "code~payload": code "0" returns the payload, while any other code
                            // or an empty string gives -1.
                            synchronized (MyApplication.class) {
                                String faceInfo = args.getString(1);
                                String result = faceDataBaseManager.getFaceByNode(Util.faceLibraryListImgPath, faceInfo);
                                if (result.length() > 0) {
                                    String[] reString = result.split("~");
                                    if (reString[0].equals("0")) {
                                        objDeviceManager.put("value", 0);
                                        objDeviceManager.put("result", reString[1]);
                                    } else {
                                        objDeviceManager.put("value", -1);
                                        objDeviceManager.put("result", null);
                                    }
                                } else {
                                    objDeviceManager.put("value", -1);
                                    objDeviceManager.put("result", null);
                                }
                                callbackContext.success(objDeviceManager);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("addNewList")) {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            //参数1：后台产生唯一字符串LibraID，用于区分用户ID
                            String libraNafe = args.getString(1);
                            //参数2：人脸库新增成员信息json串
                            String faceInfoJsonStr = args.getString(2);

                            // The task waits 500 ms after the add before replying, holding a pool
                            // thread meanwhile.
                            int res = faceDataBaseManager.addFaceDataToDB(libraNafe, faceInfoJsonStr);
                            Thread.sleep(500);
                            objDeviceManager.put("value", res);
                            objDeviceManager.put("result", null);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {

                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("editNewList")) {
                // editNewList and deleteNewList mirror addNewList without the wait: args[1] is the
                // library ID, and the manager code goes in "value".
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String libraNafe = args.getString(1);
                            String faceInfoJsonStr = args.getString(2);
                            int res = faceDataBaseManager.modFaceData(libraNafe, faceInfoJsonStr);
                            objDeviceManager.put("value", res);
                            objDeviceManager.put("result", null);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("deleteNewList")) {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String libraNafe = args.getString(1);
                            int res = faceDataBaseManager.delFaceData(libraNafe);
                            objDeviceManager.put("value", res);
                            objDeviceManager.put("result", null);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("searchDeviceFaceImg")) {
                // Synchronized on the application context, so only one search runs at a time. With
                // look == 1 the search image folder is emptied first, matching the seen-list reset
                // in handleDeviceFaceImge; other values keep earlier images. args[1] is the group
                // ID and args[2] the search area.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        synchronized (MyApplication.getContext()) {
                            try {
                                String grouID = args.getString(1);
                                String SearchArea = args.getString(2);
                                int look = args.getInt(3);
                                File file = new File(Util.deviceFaceSearchImage);
                                if (look == 1) {
                                    if (file.exists()) {
                                        FileUtils.deleteDirectory(Util.deviceFaceSearchImage);
                                        FileUtils.createDirs(Util.deviceFaceSearchImage);
                                    } else {
                                        FileUtils.createDirs(Util.deviceFaceSearchImage);
                                    }
                                }
                                faceDataBaseManager.setDeviceFaceSearchImgPath(Util.deviceFaceSearchImage);
                                int res = faceDataBaseManager.searchDeviceFaceImg(grouID, SearchArea);
                                objDeviceManager.put("value", res);
                                objDeviceManager.put("result", null);
                                callbackContext.success(objDeviceManager);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("getRQ")) {
                // Renders args[1] as a QR code PNG named by the current time in milliseconds and
                // replies at once with its path. A clock reading of 123456 gives
                // RQPhoto/123456.png. The folder is emptied at every start.
                String res = args.getString(1);
                long currentTime = Calendar.getInstance().getTime().getTime();
                RQcode.getRQcode(res, Util.RQPhotoPath, currentTime + ".png");
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", Util.RQPhotoPath + "/" + currentTime + ".png");
                callbackContext.success(objDeviceManager);
                return true;
            } else if (adGsonStr.equals("getNetType")) {
                // NetUtils state 1 maps to result 0 and any other state to 1; value is 0 either
                // way.
                if (NetUtils.getNetworkState(cordova.getActivity()) == 1) {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", 0);
                } else {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", 1);
                }
                callbackContext.success(objDeviceManager);
                return true;
            } else if (adGsonStr.equals("setIsShowText")) {
                //设置割接界面是否显示画面上的文本
                boolean isShowText = args.getBoolean(1);
                SharedPreferences.Editor editor = MyApplication.getContext().getSharedPreferences("ShowText", Context.MODE_PRIVATE).edit();
                editor.putBoolean("isShowText", isShowText);
                editor.commit();
                return true;
            } else if (adGsonStr.equals("selectImage")) {
                // Differs from mode 2 in that a missing args[1] aborts the launch instead of
                // defaulting to mode 0.
                mode = 3;
                PermissionUtils.requestMultiPermissions(cordova.getActivity(),
                        mPermissionGrant, requestPermissions);
                return true;
            } else if (adGsonStr.equals("readAppInfo")) {
                // Creates the folder and file and checks writability before reading, so the read
                // runs against an existing file. An empty result gives value -1.
                FileUtils.createDirs(Util.appInfoFilePath);
                FileUtils.getFile(Util.appInfoFilePath + "/appInfoFile.json");
                FileUtils.isWriteable(Util.appInfoFilePath + "/appInfoFile.json");
                String res = deviceManager.readAppInfo(Util.appInfoFilePath + "/appInfoFile.json");

                if (res.length() > 0) {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", res);
                } else {
                    objDeviceManager.put("value", -1);
                    objDeviceManager.put("result", null);
                }
                callbackContext.success(objDeviceManager);
                return true;
            } else if (adGsonStr.equals("saveAppInfo")) {
                // The raw text is written to the app info file first, then parsed. Thumbnails stay
                // on unless the field is exactly "false". saveAppInfo mirrors the other fields
                // into preferences and re-applies the language and user type.
                String appInfoStr = args.getString(1);
                deviceManager.writeAppInfo(Util.appInfoFilePath + "/appInfoFile.json", appInfoStr);

                AppInfo info = gson.fromJson(appInfoStr, AppInfo.class);

                deviceManager.setWhetherDisplayThumbnailFlag(!info.getWhetherDisplayThumbnail().equals("false"));

                saveAppInfo(info);
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (adGsonStr.equals("isLoaded")) {
                // Records that the page finished loading and returns whatever the base
                // CordovaPlugin.execute returns, without sending a reply here.
                MyApplication.isLoadOver = true;
                return super.execute(action, args, callbackContext);
            } else if (adGsonStr.equals("selectLocalImage")) {
                mode = 2;
                PermissionUtils.requestMultiPermissions(cordova.getActivity(),
                        mPermissionGrant, requestPermissions);
                return true;
            } else if (adGsonStr.equals("downloadUpgradeFile")) {
                // Downloads an upgrade package from the URL in args[1] to a file named by args[2]
                // inside the upgrade folder. isInsideFolder is tested first, so nothing is
                // downloaded when the name resolves outside; a name starting with "../" fails that
                // way and gives -1. A reply is sent on every path, with the saved path on success.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String downPath = args.getString(1);
                            String substrinf = args.getString(2);
                            String savePath = Util.upgradePackage + "/" + substrinf;
                            if (isInsideFolder(Util.upgradePackage, savePath) && NetUtils.downloadImg(downPath, savePath)) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", savePath);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }
                        callbackContext.success(objDeviceManager);
                    }
                });
                return true;
            } else if (adGsonStr.equals("rebootDevice")) {
                // rebootDevice and resetDevice return the manager's int in "value" for device
                // args[1] and channel args[2].
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String ID = args.getString(1);
                            int channelID = args.getInt(2);
                            int res = deviceManager.rebootDevice(ID, channelID);
                            objDeviceManager.put("value", res);
                            objDeviceManager.put("result", null);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("resetDevice")) {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String ID = args.getString(1);
                            int channelID = args.getInt(2);
                            int res = deviceManager.resetDevice(ID, channelID);
                            objDeviceManager.put("value", res);
                            objDeviceManager.put("result", null);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("setUpgradeFlag")) {
                // Only 1 in args[2] sets the flag; any other number clears it.
                String DeviceID = args.getString(1);
                int upgradeFlag = args.getInt(2);
                boolean flag = false;
                if (upgradeFlag == 1) {
                    flag = true;
                }
                deviceManager.setUpgradeFlag(DeviceID, flag);
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (adGsonStr.equals("getUpgradeFileList")) {
                String res = deviceManager.getUpgradeFileList();
                if (res.length() > 0) {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", res);
                } else {
                    objDeviceManager.put("value", -1);
                    objDeviceManager.put("result", null);
                }
                callbackContext.success(objDeviceManager);
                return true;
            } else if (adGsonStr.equals("deleteLocalUpgradeFile")) {
                // args[1] is a full path. Value is 0 when the file existed, whatever delete
                // returned, and -1 when it did not.
                String upgradeFilePath = args.getString(1);
                File file = new File(upgradeFilePath);

                if (file.exists()) {
                    file.delete();
                    objDeviceManager.put("value", 0);
                } else {
                    objDeviceManager.put("value", -1);
                }
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (adGsonStr.equals("getUpgradeP2PPort")) {
                // -1 from the manager means failure and is echoed in both fields; any other number
                // is returned as the port.
                String ID = args.getString(1);
                int res = deviceManager.getUpgradeP2PPort(ID);
                if (res != -1) {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", res);
                } else {
                    objDeviceManager.put("value", -1);
                    objDeviceManager.put("result", -1);
                }
                callbackContext.success(objDeviceManager);

                return true;
            } else if (adGsonStr.equals("deleteUpgradeP2PPort")) {
                // The manager gives no status, so the reply is always value 0.
                String ID = args.getString(1);
                int channelID = args.getInt(2);
                deviceManager.deleteUpgradeP2PPort(ID, channelID);
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (adGsonStr.equals("getHttpPort")) {
                // Ports 0 and -1 are both treated as failure; any other number is returned as the
                // port.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String id = args.getString(1);
                            int channelID = args.getInt(2);
                            int res = deviceManager.getHttpPort(id, channelID);
                            if (res == 0 || res == -1) {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            } else {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", res);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("getWebSocketPort")) {
                // Same rule as getHttpPort, with args[3] as the stream type.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String id = args.getString(1);
                            int channelID = args.getInt(2);
                            int streamType = args.getInt(3);
                            int res = deviceManager.getWebSocketPort(id, channelID, streamType);
                            if (res == 0 || res == -1) {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            } else {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", res);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("appPlatformLogin")) {
                // Switches to app-platform management (user type 3, account type args[5]). Status
                // threads stop and all devices close before the files are replaced. res ends as
                // the code of the last file written, and limits are re-read only when it is 0 and
                // the account type is not 1. Example: a successful device write, no limits file
                // and account type 2 re-reads limits.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String appPlatFormDeviceFileContentInfo = args.getString(1);
                            String appPlatformLimitsInfo = args.getString(2);
                            boolean isWriteDeviceFile = args.getBoolean(3);
                            boolean isWriteLimitsFile = args.getBoolean(4);
                            int res = 0;
                            m_nUserType = 3;
                            limitsManager.setUserType(m_nUserType);
                            limitsManager.setAccType(args.getInt(5));
                            if (alarmManager != null) {
                                alarmManager.stopAlarmStatusThread();
                            }
                            if (deviceManager != null) {
                                deviceManager.stopDeviceStatusThread();
                                deviceManager.closeAllDevice();
                            }
                            if (isWriteDeviceFile) {
                                if (appPlatFormDeviceFileContentInfo == null) {
                                    appPlatFormDeviceFileContentInfo = "";
                                }
                                res = deviceManager.saveAppPlatformFile(Util.appPlatformDeviceInfoFilePath, Util.appPlatformGroupInfoFilePath, appPlatFormDeviceFileContentInfo);
                            }
                            if (isWriteLimitsFile) {
                                if (appPlatformLimitsInfo == null) {
                                    appPlatformLimitsInfo = "";
                                }
                                res = limitsManager.writeLimits(Util.appPlatformLimitsInfoFilePath, appPlatformLimitsInfo);
                            }
                            if (res == 0 && args.getInt(5) != 1) {//保存成功
                                limitsManager.readLimits(Util.appPlatformLimitsInfoFilePath);
                            }
                            // The deleted-device list stays at its local path, while the device
                            // list registered next is the platform file.
                            deviceManager.registerDeleteDeviceInfo(Util.devicePath + "/DeleteDeviceList.json");
                            String strResult = deviceManager.RegisterDeviceManagerInfo(Util.appPlatformDeviceInfoFilePath, Util.deviceChannaleIconPath1, Util.alarmDeviceFilePath + "/AlarmDevice.db", Util.AlarmImgPath);
                            deviceManager.setUpgradeFilePath(Util.upgradePackage);
                            if (strResult.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", strResult);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("getAppPlatformGroupInfo")) {
                // args[2] true clears the sub-user group file first. args[1] equal to 1 loads the
                // main platform group file; any other value loads the sub-user file.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            boolean isClear = args.getBoolean(2);
                            if (isClear) {
                                GroupManager.getInstanst().clearGroupList(Util.appPlatformSubUserGroupFilePath);
                            }
                            String result;
                            if (args.getInt(1) != 1) {//获取子用户的
                                result = GroupManager.getInstanst().registerGroupManagerInfo(Util.appPlatformSubUserGroupFilePath);
                            } else {
                                result = GroupManager.getInstanst().registerGroupManagerInfo(Util.appPlatformGroupInfoFilePath);
                            }
                            if (result.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", result);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }


                    }
                });
                return true;
            } else if (adGsonStr.equals("getLocalDeviceNumber")) {
                // The local device count is returned as a string in "result".
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String filePath = Util.devicePath + "/DeviceList.json";
                            int res = deviceManager.getLocalDeviceNumber(filePath);
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", "" + res);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (adGsonStr.equals("getBase64LocalDeviceGroup")) {

                // args[1] equal to 1 encodes the local device and group files; any other value
                // encodes the platform copies.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String str1 = "";
                            String str2 = "";
                            if (args.getInt(1) == 1) {//获取主账号
                                str1 = Util.devicePath + "/DeviceList.json";
                                str2 = Util.groupPath + "/GroupJson.json";
                            } else {
                                str1 = Util.appPlatformDeviceInfoFilePath;
                                str2 = Util.appPlatformGroupInfoFilePath;
                            }
                            String res = deviceManager.getBase64LocalDeviceGroup(str1, str2);
                            if (res.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", res);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("updateLocalDeviceGroupToAppPlatformFile")) {
                // Copies the local device and group files into the platform files. Threads are
                // stopped and devices closed only when that copy succeeds, but the platform device
                // file is registered either way.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String str1 = Util.devicePath + "/DeviceList.json";
                            String str2 = Util.groupPath + "/GroupJson.json";
                            int res = deviceManager.writeLocalDeviceGroupToAppPlatformFile(str1, str2, Util.appPlatformDeviceInfoFilePath, Util.appPlatformGroupInfoFilePath);
                            if (res == 0) {//保存成功
                                if (alarmManager != null) {
                                    alarmManager.stopAlarmStatusThread();
                                }
                                if (deviceManager != null) {
                                    deviceManager.stopDeviceStatusThread();
                                    deviceManager.closeAllDevice();
                                }
                            }
                            String str = deviceManager.RegisterDeviceManagerInfo(Util.appPlatformDeviceInfoFilePath, Util.deviceChannaleIconPath1, Util.alarmDeviceFilePath + "/AlarmDevice.db", Util.AlarmImgPath);
                            deviceManager.setUpgradeFilePath(Util.upgradePackage);
                            if (str.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", str);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("saveAppPlatformFile")) {
                // With args[1] not 1 nothing is written and res stays 0. The command then still
                // stops the threads, closes devices and re-registers from the existing platform
                // file.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            int res = 0;
                            if (args.getInt(1) == 1) {//登录成功保存
                                String str1 = args.getString(2);
                                res = deviceManager.saveAppPlatformFile(Util.appPlatformDeviceInfoFilePath, Util.appPlatformGroupInfoFilePath, str1);
                            }
                            if (res == 0) {//保存成功
                                if (alarmManager != null) {
                                    alarmManager.stopAlarmStatusThread();
                                }
                                if (deviceManager != null) {
                                    deviceManager.stopDeviceStatusThread();
                                    deviceManager.closeAllDevice();
                                }
                            }
                            String str = deviceManager.RegisterDeviceManagerInfo(Util.appPlatformDeviceInfoFilePath, Util.deviceChannaleIconPath1, Util.alarmDeviceFilePath + "/AlarmDevice.db", Util.AlarmImgPath);
                            deviceManager.setUpgradeFilePath(Util.upgradePackage);
                            if (str.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", str);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("savePlatformLimitsFile")) {
                // Writes args[1] as the platform limits file and returns the manager's code in
                // "value".
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String param = args.getString(1);
                            int res = limitsManager.writeLimits(Util.appPlatformLimitsInfoFilePath, param);

                            objDeviceManager.put("value", res);
                            objDeviceManager.put("result", null);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (adGsonStr.equals("getDeviceHasLimit")) {
                // getDeviceHasLimit and getUserHasDefaultLimit return the manager's code in
                // "value": the first for a device, channel and stream, the second for the user
                // type in args[1].
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String deviceID = args.getString(1);
                            int channelID = args.getInt(2);
                            int streamType = args.getInt(3);
                            int res = limitsManager.getDeviceHasLimit(deviceID, channelID, streamType);
                            objDeviceManager.put("value", res);
                            objDeviceManager.put("result", null);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (adGsonStr.equals("getUserHasDefaultLimit")) {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            int userType = args.getInt(1);
                            int res = limitsManager.getUserHasDefaultLimit(userType);
                            objDeviceManager.put("value", res);
                            objDeviceManager.put("result", null);
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (adGsonStr.equals("saveImageToPhotoAlbum")) {

                // The gallery copy is named by the current time in milliseconds. The media scan
                // broadcast is sent for the source path so that file shows in media listings.
                // Value 0 is returned whatever the copy did.
                String filePath = args.getString(1);
                String fileName = "" + new Date().getTime();
                PhotoUtils.saveBmp2Gallery(MyApplication.getContext(), filePath, fileName);
                MyApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (adGsonStr.equals("setAlarmShock")) {
                // Vibrates once through the four-step pattern, 1000 ms in total; repeat index -1
                // stops it from repeating.
                Vibrator vibrator = (Vibrator) cordova.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                long[] pattern = {100, 400, 100, 400}; // OFF/ON/OFF/ON...
                vibrator.vibrate(pattern, -1);
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (adGsonStr.equals("getBase64PassWd")) {
                // Returns the encoded password for device args[1]; an empty result gives -1.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String ID = args.getString(1);
                            String res = deviceManager.getBase64PassWd(ID);

                            if (res.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", res);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);

                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("getIsFaceDevice")) {
                // -1 is failure; any other code is returned as the result.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String ID = args.getString(1);
                            int res = deviceManager.getIsFaceDevice(ID);

                            if (res != -1) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", res);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {

                        }
                    }
                });

                return true;

            } else if (adGsonStr.equals("deleteDeviceOfGroupID")) {
                // Runs inline and sends its own reply, then returns the base execute result. A
                // missing argument is only logged, and no reply is sent in that case.
                try {
                    String id = args.getString(1);
                    String groupID = args.getString(2);
                    int channelID = args.getInt(3);
                    int res = deviceManager.deleteDeviceOfGroupID(id, groupID, channelID);
                    if (res == 0) {
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", null);
                    } else {
                        objDeviceManager.put("value", -1);
                        objDeviceManager.put("result", null);
                    }
                    callbackContext.success(objDeviceManager);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return super.execute(action, args, callbackContext);
            } else if (adGsonStr.equals("getAppPlatformDeviceNumber")) {
                // The device count from the platform file is returned as a string, then the base
                // execute result is returned.
                int res = deviceManager.getAppPlatformDeviceNumber(Util.appPlatformDeviceInfoFilePath);
                try {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", String.valueOf(res));
                    callbackContext.success(objDeviceManager);
                } catch (Exception e) {
                }
                return super.execute(action, args, callbackContext);
            } else if (adGsonStr.equals("updateAppPlatformFileToLocalDeviceGroup")) {
                // Reverse of updateLocalDeviceGroupToAppPlatformFile: the platform device and
                // group files are written over the local DeviceList.json and GroupJson.json. No
                // device is re-registered here.
                String str1 = Util.appPlatformDeviceInfoFilePath;
                String str2 = Util.appPlatformGroupInfoFilePath;
                String str3 = Util.devicePath + "/DeviceList.json";
                String str4 = Util.groupPath + "/GroupJson.json";
                int res = deviceManager.writeAppPlatformFileToLocalDeviceGroup(str1, str2, str3, str4);
                try {
                    if (res == 0) {
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", null);
                    } else {
                        objDeviceManager.put("value", -1);
                        objDeviceManager.put("result", null);
                    }
                    callbackContext.success(objDeviceManager);
                } catch (Exception e) {
                }
                return super.execute(action, args, callbackContext);
            } else if (adGsonStr.equals("stopFaceDataBase")) {
                // Replies 0 without checking the manager's outcome; deleteFaceSearchImage below
                // does the same.
                faceDataBaseManager.stopFaceDataBase();
                try {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", null);
                    callbackContext.success(objDeviceManager);
                } catch (Exception e) {
                }
                return true;
            } else if (adGsonStr.equals("deleteFaceSearchImage")) {
                faceDataBaseManager.deleteFaceSearchImage();
                try {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", null);
                    callbackContext.success(objDeviceManager);
                } catch (Exception e) {
                }
                return true;
            } else if (adGsonStr.equals("get_disk_alarm_para")) {
                // Runs on the calling thread, so the device query blocks it until the manager
                // returns; an empty result gives -1.
                String ID = args.getString(1);
                int channelID = args.getInt(2);
                String res = deviceManager.getDiskAlarmPara(ID, channelID);
                try {
                    if (res.length() > 0) {
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", res);
                    } else {
                        objDeviceManager.put("value", -1);
                        objDeviceManager.put("result", null);
                    }
                    callbackContext.success(objDeviceManager);
                } catch (Exception e) {
                }
                return true;
            } else if (adGsonStr.equals("set_disk_alarm_para")) {
                // Returns value 0 only when the manager returns 0, otherwise -1.
                String ID = args.getString(1);
                String json = args.getString(2);
                int res = deviceManager.setDiskAlarmPara(ID, json);
                try {
                    if (res == 0) {
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", null);
                    } else {
                        objDeviceManager.put("value", -1);
                        objDeviceManager.put("result", null);
                    }
                    callbackContext.success(objDeviceManager);
                } catch (Exception e) {
                }
                return true;
            } else if (adGsonStr.equals("get_mot_param")) {
                // The motion parameter query runs on a worker thread; an empty result gives -1.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String ID = args.getString(1);
                            int channelID = args.getInt(2);
                            String res = deviceManager.getMotParam(ID, channelID);
                            if (res.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", res);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (adGsonStr.equals("set_mot_param")) {
                // The argument order is ID, JSON, channel, while the manager takes ID, channel,
                // JSON. On success "result" carries strResult left by the last initDeviceManager.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String ID = args.getString(1);
                            String json = args.getString(2);
                            int channelID = args.getInt(3);
                            int res = deviceManager.setMotParam(ID, channelID, json);
                            if (res == 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", strResult);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("get_blind_param")) {
                // args[1] is the device JSON, args[2] the ID and args[3] the channel. With
                // non-empty privacy mask settings, RegionConfActivity opens in mask mode. The
                // reply is sent at once with a null result, and the edited region returns later
                // through onActivityResult.
                final String jsonStr = args.getString(1);
                String ID = args.getString(2);
                int channelID = args.getInt(3);
                String res = deviceManager.getBlindParam(ID, channelID);

                try {
                    if (res.length() > 0) {
                        gotoRegionConfActivity(args, jsonStr, res, false, channelID, 1);
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", null);
                    } else {
                        objDeviceManager.put("value", -1);
                        objDeviceManager.put("result", null);
                    }
                    callbackContext.success(objDeviceManager);
                } catch (Exception e) {
                }
                return true;
            } else if (adGsonStr.equals("changePrivacyMaskingResult")) {
                // Forwards the zone change to the first open RegionConfActivity, if any; the reply
                // is 0 either way.
                int channelID = args.getInt(1);
                int zoneID = args.getInt(2);
                ArrayList<RegionConfActivity> activityArrayList = RegionConfActivityManager.getInstance().getRegionConfActivityList();
                if (activityArrayList.size() > 0) {
                    activityArrayList.get(0).changePrivacyMaskingResult(channelID, zoneID);
                }
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (adGsonStr.equals("RegionConfigure")) {
                // Opens RegionConfActivity in motion-area mode for channel args[5], with args[2]
                // to args[4] carrying area data, width and height. No reply is sent until the
                // screen returns.
                String jsonStr = args.getString(1);
                gotoRegionConfActivity(args, jsonStr, "", true, args.getInt(5), 1);
                return true;
            } else if (adGsonStr.equals("getDevInfo")) {
                // The manager takes the stream type before the channel, while the arguments carry
                // the channel first.
                String ID = args.getString(1);
                int channelID = args.getInt(2);
                int streamType = args.getInt(3);
                String res = deviceManager.getIPCDevParam(ID, streamType, channelID);
                if (res.length() > 0) {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", res);
                } else {
                    objDeviceManager.put("value", -1);
                    objDeviceManager.put("result", null);
                }
                callbackContext.success(objDeviceManager);
                return true;
            } else if (adGsonStr.equals("setDevInfo")) {
                String ID = args.getString(1);
                String json = args.getString(2);
                int channelID = args.getInt(3);
                int res = deviceManager.setIPCDev(ID, json, channelID);
                if (res == 0) {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", null);
                } else {
                    objDeviceManager.put("value", -1);
                    objDeviceManager.put("result", null);
                }
                callbackContext.success(objDeviceManager);
                return true;
            } else if (adGsonStr.equals("OperatorPrivilegeUser")) {
                // Runs the user operation in args[2] on device args[1] and returns the manager's
                // text; an empty result gives -1.
                String deviceID = args.getString(1);

                String userInfo = args.getString(2);
                String res = deviceManager.OperatorPrivilegeUser(deviceID, userInfo);
                if (res.length() > 0) {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", res);
                } else {
                    objDeviceManager.put("value", -1);
                    objDeviceManager.put("result", null);
                }
                callbackContext.success(objDeviceManager);
                return true;
            } else if (adGsonStr.equals("showAlarmPrompt")) {
                // Shows the alarm popup on the first open MainActivity and the first open
                // PandaDeviceActivity, if any. With app alarm notification switched off (flag 0),
                // false is returned. No reply is sent on either path.
                String alarmParam1 = args.getString(1);
                String alarmParam2 = args.getString(2);
                String alarmParam3 = args.getString(3);
                //报警通知关闭时不弹出提示
                if (MyApplication.getContext().getSharedPreferences("AlarmNotif", Context.MODE_PRIVATE).getInt("AlarmNotifyFlag", -1) == 0) {
                    return false;
                }
                ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
                ArrayList<PandaDeviceActivity> pandaActivityList = PandaDeviceActivityManager.getInstance().getPandaDeviceActivityList();
                if (mainActivityList.size() != 0) {
                    mainActivityList.get(0).showPAopuwindow(alarmParam1, alarmParam2, alarmParam3);
                }
                if (pandaActivityList.size() != 0) {
                    pandaActivityList.get(0).showPAopuwindow(alarmParam1, alarmParam2, alarmParam3);
                }
                return true;
            } else if (adGsonStr.equals("goPhotos")) {
                // Opens the album screen; its outcome returns only through onActivityResult.
                Intent intent = new Intent(cordova.getActivity(), SunellAlbumActivity.class);
                cordova.startActivityForResult(this, intent, 0);
                return true;
            } else if (adGsonStr.equals("setCloseFlag")) {
                String ID = args.getString(1);
                deviceManager.setCloseFlag(ID);
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", null);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (adGsonStr.equals("getBase64PasswdDec")) {
                // getBase64PasswdDec and getBase64PasswdEnc return whatever the manager gives,
                // always with value 0.
                String password = args.getString(1);
                String res = deviceManager.getBase64PasswdDec(password);
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", res);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (adGsonStr.equals("getBase64PasswdEnc")) {
                String password = args.getString(1);
                String res = deviceManager.getBase64PasswdEnc(password);
                objDeviceManager.put("value", 0);
                objDeviceManager.put("result", res);
                callbackContext.success(objDeviceManager);
                return true;
            } else if (adGsonStr.equals("getDayAndNightInfo")) {
                // Day and night mode query and update run on worker threads; the getter fails on
                // an empty string, the setter on any non-zero code.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String ID = args.getString(1);
                            int channelID = args.getInt(2);
                            String res = deviceManager.getDayAndNightMode(ID, channelID);
                            if (res.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", res);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("setDayAndNightInfo")) {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String ID = args.getString(1);
                            int channelID = args.getInt(2);
                            String json = args.getString(3);
                            int res = deviceManager.setDayAndNightInfo(ID, channelID, json);
                            if (res == 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", null);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("entryInvadeZone")) {
                // Opens the intrusion or cordon zone editor; entryCordonZone below follows the
                // same steps. args[1] is the device JSON, args[2] the channel, args[3] the zone
                // parameters, args[4] the abilities and args[5] the stream type choosing the
                // screen.
                try {
                    if (!MyApplication.isStartActivity) {
                        MyApplication.isStartActivity = true;
                    } else {
                        return true;
                    }
                    String jsonStr = args.getString(1);
                    int channelID = args.getInt(2);
                    String InsightParam = args.get(3).toString();
                    String Ability = args.get(4).toString();
                    int streamType = args.getInt(5);
                    DeviceInfo deviceInfo = gson.fromJson(jsonStr, DeviceInfo.class);
                    if (deviceInfo != null) {
                        if (deviceInfo.getDeviceType() == 0 || deviceInfo.getStatus() == 0 || jsonStr == "" || jsonStr == null) {
                            MyApplication.isStartActivity = false;
                            return true;
                        }
                    }
                    if (deviceInfo.getChannels() == null) {
                        DeviceInfo.Channels channels = deviceInfo.new Channels();
                        channels.setID(1);
                        channels.setIsSelect(true);
                        channels.setNickName("");
                        channels.setStatus(1);
                        deviceInfo.setChannels(new ArrayList<DeviceInfo.Channels>());
                        deviceInfo.getChannels().add(channels);
                        deviceList.clear();
                        deviceList.add(deviceInfo);
                    } else {
                        deviceList.clear();
                        List<DeviceInfo.Channels> channelsList = deviceInfo.getChannels();
                        if (channelsList != null) {

                            // Non-matching channels are removed in place, and i is decremented so
                            // the element shifted into slot i is checked next. Example: IDs 1, 2,
                            // 3 with channel 2: 1 is removed, 2 kept, 3 removed, leaving [2].
                            for (int i = 0; i < channelsList.size(); i++) {
                                DeviceInfo.Channels channels = channelsList.get(i);
                                if (channels.getID() != channelID) {
                                    channelsList.remove(i);
                                    i--;
                                }
                            }
                            deviceList.add(deviceInfo);
                        }
                    }
                    CommUtils.getInstant().setOrgID(-1);
                    MultiLanguageUtil.init(MyApplication.getContext());
                    int currentLanguage = MultiLanguageUtil.getInstance().getLanguageType();
                    MultiLanguageUtil.getInstance().updateLanguage(currentLanguage);
                    String deciceInfo = CommUtils.getInstant().getGson().toJson(deviceList);
                    deviceList.clear();
                    // Stream type 1 opens InvadeActivity with the parameters as "InsightParam";
                    // any other value opens CordonActivity with them as "CordonParam". These are
                    // the extras read back in onActivityResult cases 13 and 14.
                    if (streamType == 1) {
                        Intent intent = new Intent(cordova.getActivity(), InvadeActivity.class);
                        intent.putExtra("deviceInfo", deciceInfo);
                        intent.putExtra("InsightParam", InsightParam);
                        intent.putExtra("Ability", Ability);
                        intent.putExtra("channelId", channelID);
                        cordova.startActivityForResult(this, intent, 0);
                    } else {
                        Intent intent = new Intent(cordova.getActivity(), CordonActivity.class);
                        intent.putExtra("deviceInfo", deciceInfo);
                        intent.putExtra("CordonParam", InsightParam);
                        intent.putExtra("Ability", Ability);
                        intent.putExtra("channelId", channelID);
                        cordova.startActivityForResult(this, intent, 0);
                    }
                } catch (Exception e) {
                    MyApplication.isStartActivity = false;
                    callbackContext.error("Bye");
                }

                return true;
            } else if (adGsonStr.equals("getInvadeOrCordonAbility")) {
                // Ability, parameter query and parameter update for the zone commands run on
                // worker threads and key on device, channel and stream type.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String ID = args.getString(1);
                            int channelID = args.getInt(2);
                            int streamType = args.getInt(3);
                            String result = deviceManager.getIaPerimeterOrSvfAbility(ID, channelID, streamType);
                            if (result.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", result);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);

                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("getInvadeOrCordonInfo")) {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String ID = args.getString(1);
                            int channelID = args.getInt(2);
                            int streamType = args.getInt(3);
                            String result = deviceManager.getIaPerimeterOrSvfParam(ID, channelID, streamType);
                            if (result.length() > 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", result);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (adGsonStr.equals("setInvadeOrCordonInfo")) {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject objDeviceManager = new JSONObject();
                        try {
                            String ID = args.getString(1);
                            int channelID = args.getInt(2);
                            int streamType = args.getInt(3);
                            String json = args.getString(4);
                            int result = deviceManager.setIaPerimeterOrSvfParam(ID, channelID, streamType, json);
                            if (result == 0) {
                                objDeviceManager.put("value", 0);
                                objDeviceManager.put("result", null);
                            } else {
                                objDeviceManager.put("value", -1);
                                objDeviceManager.put("result", null);
                            }
                            callbackContext.success(objDeviceManager);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (adGsonStr.equals("entryCordonZone")) {
                // Same flow as entryInvadeZone, with args[3] read as cordon parameters; stream
                // type 1 still opens InvadeActivity.
                try {
                    if (!MyApplication.isStartActivity) {
                        MyApplication.isStartActivity = true;
                    } else {
                        return true;
                    }
                    String jsonStr = args.getString(1);
                    int channelID = args.getInt(2);
                    String cordonParam = args.get(3).toString();
                    String Ability = args.get(4).toString();
                    int streamType = args.getInt(5);
                    DeviceInfo deviceInfo = gson.fromJson(jsonStr, DeviceInfo.class);
                    if (deviceInfo != null) {
                        if (deviceInfo.getDeviceType() == 0 || deviceInfo.getStatus() == 0 || jsonStr == "" || jsonStr == null) {
                            MyApplication.isStartActivity = false;
                            return true;
                        }
                    }
                    if (deviceInfo.getChannels() == null) {
                        DeviceInfo.Channels channels = deviceInfo.new Channels();
                        channels.setID(1);
                        channels.setIsSelect(true);
                        channels.setNickName("");
                        channels.setStatus(1);
                        deviceInfo.setChannels(new ArrayList<DeviceInfo.Channels>());
                        deviceInfo.getChannels().add(channels);
                        deviceList.clear();
                        deviceList.add(deviceInfo);
                    } else {
                        deviceList.clear();
                        List<DeviceInfo.Channels> channelsList = deviceInfo.getChannels();
                        if (channelsList != null) {

                            for (int i = 0; i < channelsList.size(); i++) {
                                DeviceInfo.Channels channels = channelsList.get(i);
                                if (channels.getID() != channelID) {
                                    channelsList.remove(i);
                                    i--;
                                }
                            }
                            deviceList.add(deviceInfo);
                        }
                    }
                    CommUtils.getInstant().setOrgID(-1);
                    MultiLanguageUtil.init(MyApplication.getContext());
                    int currentLanguage = MultiLanguageUtil.getInstance().getLanguageType();
                    MultiLanguageUtil.getInstance().updateLanguage(currentLanguage);
                    String deciceInfo = CommUtils.getInstant().getGson().toJson(deviceList);
                    deviceList.clear();
                    if (streamType == 1) {
                        Intent intent = new Intent(cordova.getActivity(), InvadeActivity.class);
                        intent.putExtra("deviceInfo", deciceInfo);
                        intent.putExtra("InsightParam", cordonParam);
                        intent.putExtra("Ability", Ability);
                        intent.putExtra("channelId", channelID);
                        cordova.startActivityForResult(this, intent, 0);
                    } else {
                        Intent intent = new Intent(cordova.getActivity(), CordonActivity.class);
                        intent.putExtra("deviceInfo", deciceInfo);
                        intent.putExtra("CordonParam", cordonParam);
                        intent.putExtra("Ability", Ability);
                        intent.putExtra("channelId", channelID);
                        cordova.startActivityForResult(this, intent, 0);
                    }
                } catch (Exception e) {
                    MyApplication.isStartActivity = false;
                    callbackContext.error("Bye");
                }

                return true;
            } else if (adGsonStr.equals("exitApp")) {
                // Ends the whole process at once, so the return below is not reached.
                System.exit(0);
                return true;
            }
            // Every command not matched above is handled by sendSDKResult on a worker thread,
            // which replies with an empty object for names it does not know.
            sendSDKResult(args);
            return true;
        } catch (Exception e) {
            // Any exception on the calling thread, such as a missing or mistyped argument,
            // releases the launch flag and reports "Bye". The base execute result is then
            // returned.
            MyApplication.isStartActivity = false;
            callbackContext.error("Bye");
            return super.execute(action, args, callbackContext);
        }
    }

    /**
     * Shared by get_blind_param (mask mode, isMoveAlarm false) and RegionConfigure (motion area,
     * isMoveAlarm true). It uses the same launch guard and rejection rules as the video commands,
     * and its errors are reported through m_callbackContext.
     */
    private void gotoRegionConfActivity(JSONArray args, String jsonStr, String blindParm,
                                        boolean isMoveAlarm, int channelID, int flag) throws JSONException {
        try {
            if (!MyApplication.isStartActivity) {
                MyApplication.isStartActivity = true;
            } else {
                return;
            }
            // Stays 1 when the device has no channel list or no channel matches channelID.
            int currentChannelID = 1;
            DeviceInfo deviceInfo = gson.fromJson(jsonStr, DeviceInfo.class);
            if (deviceInfo != null) {
                if (deviceInfo.getDeviceType() == 0 || deviceInfo.getStatus() == 0 || jsonStr == "" || jsonStr == null) {
                    MyApplication.isStartActivity = false;
                    return;
                }
            }
            if (deviceInfo.getChannels() == null) {
                DeviceInfo.Channels channels = deviceInfo.new Channels();
                channels.setID(1);
                channels.setIsSelect(true);
                channels.setNickName("");
                channels.setStatus(1);
                deviceInfo.setChannels(new ArrayList<DeviceInfo.Channels>());
                deviceInfo.getChannels().add(channels);
                deviceList.clear();
                deviceList.add(deviceInfo);
            } else {
                deviceList.clear();
                List<DeviceInfo.Channels> channelsList = deviceInfo.getChannels();
                // Only the channel whose ID equals channelID is copied, together with deviceStyle,
                // into a fresh one-channel device, and currentChannelID takes that ID.
                for (int i = 0; i < channelsList.size(); i++) {
                    DeviceInfo.Channels channels = channelsList.get(i);
                    if (channelID == channels.getID()) {
                        List<DeviceInfo.Channels> channelsList1 = new ArrayList<DeviceInfo.Channels>();
                        DeviceInfo deviceInfo1 = new DeviceInfo();
                        deviceInfo1.setDeviceStyle(deviceInfo.getDeviceStyle());
                        deviceInfo1.setNickName(deviceInfo.getNickName());
                        deviceInfo1.setID(deviceInfo.getID());
                        deviceInfo1.setUser(deviceInfo.getUser());
                        deviceInfo1.setPassword(deviceInfo.getPassword());
                        deviceInfo1.setNetLinkType(deviceInfo.getNetLinkType());
                        deviceInfo1.setLocalPort(deviceInfo.getLocalPort());
                        deviceInfo1.setAddress(deviceInfo.getAddress());
                        deviceInfo1.setStatus(deviceInfo.getStatus());
                        deviceInfo1.setDeviceType(deviceInfo.getDeviceType());
                        deviceInfo1.setExpand(deviceInfo.getExpand());
                        DeviceInfo.Channels channels1 = deviceInfo1.new Channels();
                        channels1.setNickName(channels.getNickName());
                        channels1.setStatus(channels.getStatus());
                        channels1.setID(channels.getID());
                        currentChannelID = channels.getID();
                        channelsList1.add(channels1);
                        deviceInfo1.setChannels(channelsList1);
                        deviceList.add(deviceInfo1);
                    }
                }
            }
            CommUtils.getInstant().setOrgID(-1);
            MultiLanguageUtil.init(MyApplication.getContext());
            int currentLanguage = MultiLanguageUtil.getInstance().getLanguageType();
            MultiLanguageUtil.getInstance().updateLanguage(currentLanguage);
            String deviceInfoStr = CommUtils.getInstant().getGson().toJson(deviceList);
            deviceList.clear();
            Intent intent = new Intent(cordova.getActivity(), RegionConfActivity.class);
            // Motion mode passes area data, width and height from args[2] to args[4]; mask mode
            // passes the mask settings and the device ID instead.
            if (isMoveAlarm) {
                String areadata = args.get(2).toString();
                int widthnum = args.getInt(3);
                int highnum = args.getInt(4);
                intent.putExtra("widthnum", widthnum);
                intent.putExtra("highnum", highnum);
                intent.putExtra("areadata", areadata);
            } else {
                intent.putExtra("privacyMasking", blindParm);
                intent.putExtra("deviceId", deviceInfo.getID());
            }
            intent.putExtra("channelId", currentChannelID);
            intent.putExtra("isMoveAlarm", isMoveAlarm);
            intent.putExtra("deviceInfo", deviceInfoStr);
            cordova.startActivityForResult(this, intent, 0);

        } catch (Exception e) {
            MyApplication.isStartActivity = false;
            m_callbackContext.error("Bye");
        }
    }

    /**
     * Both paths are canonicalized, which resolves ".." and symbolic links. The base gets a
     * trailing separator so a sibling sharing its prefix does not match. Example: base /a/Up with
     * target /a/Up2/f gives false and /a/Up/f gives true; the base folder itself also gives false.
     */
    private static boolean isInsideFolder(String baseDir, String path) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Mirrors AppInfo string flags into preferences read by the native screens. Most flags are
     * true unless the text is exactly "false". App notification uses endsWith("false"), and
     * apnsPush is 1 only for exactly "true", so "TRUE" gives 0. The AppInfo language is then
     * applied and the user type pushed. Called by the saveAppInfo and initAppInfo commands.
     */
    private void saveAppInfo(AppInfo appInfo) {
        SharedPreferences.Editor editor = MyApplication.getContext().getSharedPreferences("ShowText", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isShowText", !appInfo.getVideoBottomBarText().equals("false"));
        editor.commit();
        SharedPreferences.Editor editor1 = MyApplication.getContext().getSharedPreferences("hardDecod", Context.MODE_PRIVATE).edit();
        editor1.putBoolean("hardDecodFlag", !appInfo.getIsHardDecod().equals("false"));
        editor1.commit();
        int alarmNodityFlag = appInfo.getAlarmNotify().getAppNotify().endsWith("false") ? 0 : 1;
        int alarmPushFlag = appInfo.getAlarmNotify().getApnsPush().equals("true") ? 1 : 0;
        SharedPreferences.Editor editor2 = MyApplication.getContext().getSharedPreferences("AlarmNotif", Context.MODE_PRIVATE).edit();
        editor2.putInt("AlarmNotifyFlag", alarmNodityFlag);
        editor2.putInt("AlarmPushFlag", alarmPushFlag);
        editor2.commit();

        SharedPreferences.Editor editor3 = MyApplication.getContext().getSharedPreferences("VideoFlow", Context.MODE_PRIVATE).edit();
        editor3.putBoolean("videoFlowShow", !appInfo.getVideoFlowShow().equals("false"));
        editor3.commit();
        SharedPreferences.Editor editor4 = MyApplication.getContext().getSharedPreferences("Fingerprint", Context.MODE_PRIVATE).edit();
        editor4.putBoolean("isOpenFingerprint", !appInfo.getOpenAuthID().equals("false"));
        editor4.commit();
        CommUtils.getInstant().setBackgroundPushAudio(appInfo.getBackgroundPushAudio());
        MultiLanguageUtil.init(MyApplication.getContext());
        MultiLanguageUtil.getInstance().updateLanguage(appInfo.getCurrentLanguage());
        m_nUserType = appInfo.getUserType();
        limitsManager.setUserType(m_nUserType);
    }

    //处理数据
    private void messagerSplit(JSONObject obj, String str) throws JSONException {
        // A string containing "null" anywhere, such as JSON with a null field, counts as failure
        // along with null and empty strings.
        if (str != null && str.length() > 0 && !str.contains("null")) {//返回数据
            obj.put("value", 0);
            obj.put("result", str);

        } else {//返回错误
            obj.put("value", -1);
            obj.put("result", null);
        }
    }

    /**
     * The callback is copied now, so the reply reaches this command even if a later execute
     * replaces m_callbackContext before the task runs. The task fills one reply object and sends
     * it at the end. An exception is logged and whatever was filled so far is sent; only the two
     * add-device branches can leave without replying.
     */
    private void sendSDKResult(final JSONArray args) throws JSONException {
        final String str = args.get(0).toString();
        final CallbackContext callback = m_callbackContext;
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                int reValue = -1;
                JSONObject objDeviceManager = new JSONObject();
                try {
                    // addDevice returns "ID~code", and code 0 means added. The device is then
                    // polled up to ten times, one second apart, while it reports -2. A 0 gives
                    // value 0, any other code is returned as is, and a tenth -2 gives -1. Example:
                    // -2, -2, 0 succeeds after about two seconds.
                    if (str.equals("addDevice")) {
                        String deviceJson = args.get(1).toString();
                        String resu = deviceManager.addDevice(deviceJson);
                        String[] deviceStr = resu.split("~");

                        String tHandler1 = deviceStr[1];
                        String ID = deviceStr[0];

                        if (ID != "" && ID != null && tHandler1 != "" && tHandler1 != null) {
                            if (Integer.parseInt(tHandler1) == 0) {//表示添加成功，判断设备是否在线
                                for (int i = 0; i < 10; i++) {
                                    reValue = deviceManager.JudgeAddDeviceIsOnline(deviceJson);

                                    if (reValue == 0) {
                                        objDeviceManager.put("value", 0);
                                        objDeviceManager.put("result", deviceStr[0]);
                                        break;
                                    } else if (reValue != -2) {
                                        objDeviceManager.put("value", reValue);
                                        objDeviceManager.put("result", deviceStr[0]);
                                        break;
                                    } else {
                                        Thread.sleep(1000);
                                        if (i == 9) {
                                            objDeviceManager.put("value", -1);
                                            objDeviceManager.put("result", deviceStr[0]);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // Code 3 is also reported as value 0 with the ID; every other code
                                // goes in "value" with a null result.
                                reValue = Integer.parseInt(tHandler1);
                                if (reValue == 3) {
                                    objDeviceManager.put("value", 0);
                                    objDeviceManager.put("result", deviceStr[0]);
                                } else {
                                    objDeviceManager.put("value", Integer.parseInt(tHandler1));
                                    objDeviceManager.put("result", null);
                                }
                            }
                        } else {
                            // No reply is sent on this path.
                            return;
                        }
                    } else if (str.equals("getWIFIList")) {//获取wifi信息
                        String deviceID = args.getString(1);
                        int channelID = args.getInt(2);

                        // The manager returns "list~code"; code 0 returns the list, anything else
                        // -1.
                        String resu = deviceManager.getWIFIList(deviceID, channelID);
                        String[] deviceStr = resu.split("~");
                        int tHandler1 = Integer.parseInt(deviceStr[1]);
                        if (tHandler1 == 0) {
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", deviceStr[0]);
                        } else {
                            objDeviceManager.put("value", -1);
                            objDeviceManager.put("result", null);
                        }
                    } else if (str.equals("getWIFIAddr")) {
                        // An empty address string gives value -1.
                        String resu = deviceManager.getWIFIAddr();

                        if (resu.length() > 0) {
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", resu);
                        } else {
                            objDeviceManager.put("value", -1);
                            objDeviceManager.put("result", null);
                        }

                    } else if (str.equals("addDeviceAgain")) {//添加设备
                        // Same parsing as addDevice but without polling: the code from addDevice
                        // is returned directly, together with the ID.
                        String deviceJson = args.get(1).toString();
                        String resu = deviceManager.addDevice(deviceJson);
                        String[] deviceStr = resu.split("~");

                        String tHandler1 = deviceStr[1];
                        String ID = deviceStr[0];

                        if (ID != "" && ID != null && tHandler1 != "" && tHandler1 != null) {
                            objDeviceManager.put("value", Integer.valueOf(deviceStr[1]));
                            objDeviceManager.put("result", deviceStr[0]);
                        } else {
                            return;
                        }

                    } else if (str.equals("modifyDevice")) {
                        // modifyDevice and deleteDevice pass args[1] as JSON text and return the
                        // manager's code in "value".
                        String deviceJson = args.get(1).toString();
                        int res = deviceManager.Modify(deviceJson);
                        objDeviceManager.put("value", res);
                        objDeviceManager.put("result", null);

                    } else if (str.equals("deleteDevice")) {//删除设备

                        String deviceJson = args.get(1).toString();
                        int res = deviceManager.DeleteDevice(deviceJson);
                        objDeviceManager.put("value", res);
                        objDeviceManager.put("result", null);
                    } else if (str.equals("getAlarmSearchFromDevice")) {

                        // args[3] and args[4] are the time range and args[5] the alarm type mask;
                        // the reply follows the messagerSplit rule.
                        String deviceId = args.get(1).toString();
                        int channelId = args.getInt(2);
                        String startTime = args.get(3).toString();
                        String endTime = args.get(4).toString();
                        int alarmTypeMask = args.getInt(5);

                        String alarmClass = alarmManager.getAlarmSearchFromDevice(deviceId, channelId, startTime, endTime, alarmTypeMask);
                        messagerSplit(objDeviceManager, alarmClass);
                    } else if (str.equals("getRecentAlarmFromDB")) {
                        // Recent alarms for one device and channel come from the local database;
                        // the reply follows the messagerSplit rule.
                        String deviceId = args.get(1).toString();
                        int channelId = args.getInt(2);
                        String alarmClass = alarmManager.getRecentAlarmFromDB(deviceId, channelId);
                        messagerSplit(objDeviceManager, alarmClass);
                    } else if (str.equals("searchImage")) {//查询图片，视频
                        // photoVideoManager is assigned only here, so deleteImage needs
                        // searchImage to have run in this instance first. Values 1 to 3 pick all
                        // media, images or videos; any other value leaves the reply empty.
                        photoVideoManager = PhotoVideoManager.getInstanst();
                        int value = args.getInt(1);
                        List<Imagevideo> devList = null;
                        switch (value) {
                            case 1://发现界面获取所有设备的图片、视频
                                devList = photoVideoManager.getAllBucketList();
                                getTmgVideoList(devList, objDeviceManager);
                                break;
                            case 2://发现界面获取所有设备的图片
                                devList = photoVideoManager.getImgBucketList();
                                getTmgVideoList(devList, objDeviceManager);
                                break;
                            case 3://发现界面获取视频列表
                                devList = photoVideoManager.getVideoBucketList();
                                getTmgVideoList(devList, objDeviceManager);
                                break;
                            default:
                                break;
                        }
                    } else if (str.equals("deleteImage")) {//批量删除下载的图片，视频
                        // Parses the JSON array by text: split at [", then at "], then at ",".
                        // Example: ["a","b"] yields a and b; ["a"] has no "," so the single path a
                        // is passed. True from the manager gives value 0.
                        String json = args.get(1).toString();
                        String[] strs = json.split("\\[\"");
                        String[] strs1 = strs[1].split("\"\\]");
                        String[] strs2;
                        boolean res;
                        if (json.contains("\",\"")) {
                            strs2 = strs1[0].split("\",\"");
                            res = photoVideoManager.deleteImgVideo(strs2);
                        } else {
                            res = photoVideoManager.deleteImgVideo(new String[]{strs1[0]});
                        }
                        objDeviceManager.put("value", res ? 0 : -1);
                        objDeviceManager.put("result", null);

                    } else if (str.equals("setAlarmNotifyFlag")) {

                        // args[1] is push and args[2] is notify. Nothing is put in the reply, so
                        // an empty object is sent.
                        boolean alarmPush = args.getBoolean(1);
                        boolean alarmNotify = args.getBoolean(2);


                        SharedPreferences.Editor editor = MyApplication.getContext().getSharedPreferences("AlarmNotif", Context.MODE_PRIVATE).edit();
                        editor.putInt("AlarmNotifyFlag", alarmNotify ? 1 : 0);
                        editor.putInt("AlarmPushFlag", alarmPush ? 1 : 0);
                        editor.commit();

                    } else if (str.equals("setAlarmInfoShow")) {//设置报警格式接口

                        // apnsLanguage, languageInfo and linkType are passed as given, and the
                        // manager's code is returned in "value".
                        int apnsLanguage = args.getInt(1);
                        String languageInfo = args.getString(2);
                        int linkType = args.getInt(3);
                        int res = deviceManager.setAlarmInfoShow(apnsLanguage, languageInfo, linkType);
                        objDeviceManager.put("value", res);
                        objDeviceManager.put("result", null);

                    } else if (str.equals("setDeviceAPPPush")) {//推送开关
                        // Turns device push on or off for the phone ID in args[1]; the manager's
                        // code goes in "value".
                        String UUID = args.getString(1);
                        int apnsFlag = args.getInt(2);
                        int res = deviceManager.setDeviceAPPPush(UUID, apnsFlag);
                        objDeviceManager.put("value", res);
                        objDeviceManager.put("result", null);

                    } else if (str.equals("initAppInfo")) {


                        // Parses AppInfo from args[1] and sets the thumbnail flag; saveAppInfo
                        // then applies the language it holds. Language 0 is replaced as noted and
                        // applied again, announced with an EventBus "language" event and stored
                        // under "LanguageType". changeSSLLanguage runs after that update. The
                        // reply JSON holds the language ID, version, app label, Build.DEVICE, and
                        // the thumbnail and alarm image folders.
                        AppInfo appInfo = gson.fromJson(args.getString(1), AppInfo.class);

                        CommUtils.getInstant().setWhetherDisplayThumbnailFlag(!appInfo.getWhetherDisplayThumbnail()
                                .equals("false"));
                        int languageID = appInfo.getCurrentLanguage();
                        saveAppInfo(appInfo);
                        PackageManager packageManager = MyApplication.getContext().getPackageManager();
                        PackageInfo packageInfo = packageManager.getPackageInfo(
                                cordova.getActivity().getPackageName(), 0);
                        final String version = packageInfo.versionName;
                        final String appName = MyApplication.getContext().getResources().getString(packageInfo.applicationInfo.labelRes);
                        if (languageID == 0) {//0代表当前系统语言
                            languageID = 8;
                        }
                        MultiLanguageUtil.init(MyApplication.getContext());
                        MultiLanguageUtil.getInstance().updateLanguage(languageID);
                        EventBus.getDefault().post("language");
                        Locale locale = MultiLanguageUtil.getInstance().getLanguageLocale();
                        SharedPreferences.Editor editor = MyApplication.getContext().getSharedPreferences("LanguageType", Context.MODE_PRIVATE).edit();
                        editor.putInt("LanguageType", languageID);
                        editor.commit();
                        changeSSLLanguage();
                        final int finalLanguageID = languageID;
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("languageID", finalLanguageID);
                            obj.put("version", version);
                            obj.put("appname", appName);
                            obj.put("phoneName", Build.DEVICE);
                            obj.put("ScreenshotPath", Util.deviceChannaleIconPath);
                            obj.put("alarmImgPath", Util.AlarmImgPath + "/");
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", obj.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (str.equals("changeLanguage")) {

                        // Stores the language under key "LanguageID", while initAppInfo uses
                        // "LanguageType", and posts "changeLanguage" instead of "language".
                        MultiLanguageUtil.init(MyApplication.getContext());
                        int languageID = args.getInt(1);
                        MultiLanguageUtil.getInstance().updateLanguage(languageID);
                        SharedPreferences.Editor editor = MyApplication.getContext().getSharedPreferences("LanguageType", Context.MODE_PRIVATE).edit();
                        editor.putInt("LanguageID", languageID);
                        editor.commit();
                        EventBus.getDefault().post("changeLanguage");
                        changeSSLLanguage();
                        objDeviceManager.put("value", 0);
                        objDeviceManager.put("result", null);

                    } else if (str.equals("setWIFI")) {
                        // Wi-Fi settings from args[3] are sent to device args[1], channel args[2];
                        // the manager's code goes in "value".
                        String deviceID = args.getString(1);
                        int channelID = args.getInt(2);
                        String json = args.getString(3);
                        int res = deviceManager.setWIFIParam(deviceID, channelID, json);
                        objDeviceManager.put("value", res);
                        objDeviceManager.put("result", null);

                    } else if (str.equals("modifyDevicePassword")) {
                        // The new password in args[2] is sent to device args[1]; the manager's
                        // code goes in "value".
                        String deviceID = args.getString(1);
                        String devicePassword = args.getString(2);
                        int res = deviceManager.modifyDevicePassword(deviceID, devicePassword);
                        objDeviceManager.put("value", res);
                        objDeviceManager.put("result", null);
                    } else if (str.equals("getSSID")) {
                        // Android reports a connected SSID wrapped in double quotes, which
                        // substring strips, so "\"Office\"" becomes Office.
                        if (isWifiConnect()) {
                            WifiManager wifiManager = (WifiManager) (MyApplication.getContext().getApplicationContext()).getSystemService(Context.WIFI_SERVICE);
                            String str = wifiManager.getConnectionInfo().getSSID();
                            String ssid = str.substring(1, str.length() - 1);
                            objDeviceManager.put("value", 0);
                            objDeviceManager.put("result", ssid);
                        } else {
                            objDeviceManager.put("value", -1);
                            objDeviceManager.put("result", null);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Single reply point for every command handled in this task.
                callback.success(objDeviceManager);
            }
        });


    }

    /**
     * Stores the SSL prompt texts of the current language in the "TK_SSL" preferences. Callers run
     * it right after a language change so the stored texts follow it.
     */
    private void changeSSLLanguage() {
        SharedPreferences.Editor editor = MyApplication.getContext().getSharedPreferences("TK_SSL", Context.MODE_PRIVATE).edit();
        editor.putString("SSL", UIUtils.getString(R.string.TK_SSL));
        editor.putString("cancel", UIUtils.getString(R.string.TK_Cancel));
        editor.putString("continue", UIUtils.getString(R.string.TK_OK));
        editor.commit();
    }

    /**
     * Returns whether the Wi-Fi network reported by ConnectivityManager is connected.
     */
    public boolean isWifiConnect() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo.isConnected();
    }

    /**
     * Sorts the list in place, newest date first, with the same bubble sort as
     * handleDeviceFaceImge and the shared date-only format; pairs that fail to parse stay put.
     * Value is always 0, so an empty list returns "[]".
     */
    private void getTmgVideoList(List<Imagevideo> devList, JSONObject obj) throws ParseException, JSONException {


        for (int i = 1; i < devList.size(); i++) {//按日期从新到旧排序
            for (int k = 0; k < devList.size() - i; k++) {
                try {
                    Date data = sdf.parse(devList.get(k).getDate());
                    Date data2 = sdf.parse(devList.get(k + 1).getDate());
                    if (data.getTime() < data2.getTime()) {
                        Collections.swap(devList, k, k + 1);
                    }
                } catch (Exception e) {
                }
            }
        }
        String tmgVideoList = gson.toJson(devList);

        obj.put("value", 0);
        obj.put("result", tmgVideoList);
    }


    /**
     * Branches on resultCode, not requestCode, so any native screen returning one of these codes
     * gets the matching reply. Replies go to m_callbackContext, the last command's callback.
     * Unlisted codes, including Android's cancel code 0, send nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JSONObject obj = new JSONObject();
        switch (resultCode) {
            // The scanned text comes from the "UUIDStringResult" extra.
            case 1:
                String qrCodeResult = data.getExtras().getString("UUIDStringResult");
                try {
                    obj.put("value", 0);
                    obj.put("result", qrCodeResult);
                    m_callbackContext.success(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    obj.put("value", 0);
                    obj.put("result", null);
                    m_callbackContext.success(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The device list reply goes through the shared objDeviceManager and mHandler instead
            // of the callback directly.
            case 3:
                String tmgDeviceList = data.getStringExtra("devicesList");
                if (tmgDeviceList == "" && tmgDeviceList == null) {
                    return;
                }
                try {
                    objDeviceManager.put("value", 0);
                    objDeviceManager.put("result", tmgDeviceList);
                    msg = new Message();
                    msg.what = 0;
                    msg.arg1 = 0;
                    msg.obj = objDeviceManager;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Returns the photo path from the "photoPath" extra.
            case 4:
                String iconPath = data.getStringExtra("photoPath");
                if (iconPath == "" && iconPath == null) {
                    return;
                }
                try {
                    obj.put("value", 0);
                    obj.put("result", iconPath);
                    m_callbackContext.success(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Cases 5 to 8 return the current device ID with values 1 to 4, so the web side tells
            // them apart by value. Case 9 returns value 5 with no ID.
            case 5:
                try {
                    String currentDeviceId = data.getStringExtra("currentDeviceId");
                    obj.put("value", 1);
                    obj.put("result", currentDeviceId);
                    m_callbackContext.success(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                try {
                    String currentDeviceId = data.getStringExtra("currentDeviceId");
                    obj.put("value", 2);
                    obj.put("result", currentDeviceId);
                    m_callbackContext.success(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                try {
                    String currentDeviceId = data.getStringExtra("currentDeviceId");
                    obj.put("value", 3);
                    obj.put("result", currentDeviceId);
                    m_callbackContext.success(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                try {
                    String currentDeviceId = data.getStringExtra("currentDeviceId");
                    obj.put("value", 4);
                    obj.put("result", currentDeviceId);
                    m_callbackContext.success(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 9:
                try {
                    obj.put("value", 5);
                    obj.put("result", null);
                    m_callbackContext.success(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Returns the region area data from the "areadata" extra.
            case 10:
                try {
                    String areadata = data.getStringExtra("areadata");
                    obj.put("value", 0);
                    obj.put("result", areadata);
                    m_callbackContext.success(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 11:
                try {
                    obj.put("value", 0);
                    obj.put("result", null);
                    m_callbackContext.success(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 12://保存引导视频标志
                // The flag is saved on the first open DeviceManagerActivity, if any, and no reply
                // is sent.
                List<DeviceManagerActivity> currentList = DeviceActivityManager.getInstance().getDeviceManagerActivityList();

                if (currentList != null && currentList.size() > 0) {
                    currentList.get(0).saveGuideVideoFlag();

                }
                break;
            // Cases 13 and 14 return the edited zone parameters from the "InsightParam" and
            // "CordonParam" extras.
            case 13:
                try {
                    String insightParam = data.getStringExtra("InsightParam");
                    obj.put("value", 0);
                    obj.put("result", insightParam);
                    m_callbackContext.success(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 14:
                try {
                    String cordonParam = data.getStringExtra("CordonParam");
                    obj.put("value", 0);
                    obj.put("result", cordonParam);
                    m_callbackContext.success(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
        }
    }

    /**
     * Only message code 0 is handled: its JSONObject is sent through m_callbackContext when one is
     * set. Exceptions are swallowed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        JSONObject obj = (JSONObject) msg.obj;
                        if (m_callbackContext != null) {
                            m_callbackContext.success(obj);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Runs after the camera permission is granted and launches by mode: 1 opens CaptureActivity
     * with request 1, and 2 and 3 open PhotoActivity with request 4. Mode 2 falls back to
     * PhotoActivity mode 0 when args[1] is missing. Mode 3 lets that exception reach the outer
     * catch, and then nothing is launched.
     */
    public void onPermissionGranted() {
        try {
            if (mode == 1) {
                Intent in = new Intent(cordova.getActivity(), CaptureActivity.class);
                cordova.startActivityForResult(this, in, 1);

            } else if (mode == 2) {
                int value = 0;
                try {
                    value = m_args.getInt(1);
                } catch (Exception e) {

                }
                try {
                    Intent in = new Intent(cordova.getActivity(), PhotoActivity.class);
                    in.putExtra("mode", value);
                    cordova.startActivityForResult(this, in, 4);
                } catch (Exception e) {

                }

            } else if (mode == 3) {
                int value = m_args.getInt(1);
                Intent in = new Intent(cordova.getActivity(), PhotoActivity.class);
                in.putExtra("mode", value);
                cordova.startActivityForResult(this, in, 4);

            }
        } catch (Exception e) {

        }
    }
}
