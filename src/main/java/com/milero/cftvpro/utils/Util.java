/*
 * Builds every path string once, in the static initializer that runs on the first access to Util,
 * and exposes them as static fields. Media and cache folders hang off the external app files
 * folder, or off internal storage when none is available. No folder is created here; these are
 * only strings. getProducer picks the push vendor from the device brand.
 */
package com.milero.cftvpro.utils;

import android.content.Context;
import android.os.Build;

import com.milero.cftvpro.base.MyApplication;

import java.io.File;

/**
 * App folders and files. nativeSDK.initialize sets rootPath and the folders under it; the values
 * here are the same ones, so code that runs before it (the NotificaitonUtils singleton) already
 * sees the right folders. The device, group, alarm, app-info and platform files are kept in
 * private internal storage, outside every folder the app deletes on start or exit.
 */
public class Util {
    //从通知栏进入的Action
    public static final String PUSHNOTIFY = "com.milero.cftvpro.PUSHNOTIFY";

    /**
     * Most folder strings below have no trailing slash, so a caller must add one before a file
     * name. Those that end in '/' (TakePhoto, CropPhoto, ChannelIcon, DetectFaceImg, PhotoAlbum,
     * DownloadVideo) take the file name directly.
     */
    public static String rootPath;
    public static String takePhotoPath;
    public static String cropPhotoPath;
    public static String RQPhotoPath;
    public static String faceLibraryListImgPath;
    public static String deviceChannaleIconPath;
    /**
     * Same folder as deviceChannaleIconPath, without the trailing slash.
     */
    public static String deviceChannaleIconPath1;
    public static String AlarmImgPath;
    public static String upgradePackage;
    public static String notificationImgPath;
    public static String deviceFaceImage;
    public static String deviceFaceSearchImage;
    public static String detectFaceImgPath;
    public static String PhotoAlbum;
    public static String strPath;
    public static String downloadVideo;

    //设备、分组、报警、应用信息（内部私有存储）
    public static String devicePath;
    public static String groupPath;
    public static String alarmDeviceFilePath;
    public static String appInfoFilePath;
    //平台登录的设备、分组、权限、子用户分组文件
    public static String appPlatformDeviceInfoFilePath;
    public static String appPlatformGroupInfoFilePath;
    public static String appPlatformLimitsInfoFilePath;
    public static String appPlatformSubUserGroupFilePath;

    //推送厂商
    private static final int PRODUCER_HUAWEI = 1;
    private static final int PRODUCER_GOOGLE = 2;

    static {
        // MyApplication.getContext() must already return a context on the first access to Util.
        // Otherwise this initializer throws, and the class fails to load for the rest of the
        // process.
        Context context = MyApplication.getContext();
        File file = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available. The internal
        // files folder is then the root instead.
        rootPath = file == null ? context.getFilesDir().getAbsolutePath() : file.toString();
        takePhotoPath = rootPath + "/TakePhoto/";
        cropPhotoPath = rootPath + "/CropPhoto/";
        RQPhotoPath = rootPath + "/RQPhoto";
        faceLibraryListImgPath = rootPath + "/FaceImg";
        deviceChannaleIconPath = rootPath + "/ChannelIcon/";
        deviceChannaleIconPath1 = rootPath + "/ChannelIcon";
        AlarmImgPath = rootPath + "/AlarmImgPath";
        upgradePackage = rootPath + "/UpgradePackage";
        notificationImgPath = rootPath + "/NotificationImg";
        deviceFaceImage = rootPath + "/DeviceFaceImage";
        deviceFaceSearchImage = rootPath + "/DeviceFaceSearchImage";
        detectFaceImgPath = rootPath + "/DetectFaceImg/";
        PhotoAlbum = rootPath + "/DetectFaceImg/";
        strPath = rootPath + "/PhotoAlbum/";
        downloadVideo = rootPath + "/DownloadVideo/";

        // These paths don't depend on external storage, so they stay the same whether or not it is
        // mounted.
        String filesPath = context.getFilesDir().getAbsolutePath();
        devicePath = filesPath + "/DeviceInfo";
        groupPath = filesPath + "/GroupInfo";
        alarmDeviceFilePath = filesPath + "/AlarmDevice";
        appInfoFilePath = filesPath + "/AppInfo";
        // The four platform files share the AppPlatform subfolder, and nothing here creates it.
        appPlatformDeviceInfoFilePath = filesPath + "/AppPlatform/DeviceList.json";
        appPlatformGroupInfoFilePath = filesPath + "/AppPlatform/GroupJson.json";
        appPlatformLimitsInfoFilePath = filesPath + "/AppPlatform/Limits.json";
        appPlatformSubUserGroupFilePath = filesPath + "/AppPlatform/SubUserGroupJson.json";
    }

    /**
     * 推送厂商：华为（HMS）或谷歌（FCM）。其余品牌由 initPush 报 "error"，调用者再改为 -1
     */
    public static int getProducer() {
        String brand = Build.BRAND;
        // The brand is matched exactly in the four spellings listed. Any other spelling, such as
        // Honor, and every other brand fall through to Google.
        if (brand.equals("Huawei") || brand.equals("HUAWEI") || brand.equals("HONOR") || brand.equals("honor")) {
            return PRODUCER_HUAWEI;
        }
        return PRODUCER_GOOGLE;
    }
}
