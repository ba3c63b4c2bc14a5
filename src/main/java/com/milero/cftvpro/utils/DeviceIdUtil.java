/*
 * Returns GetDeviceId.getDeviceId(); the context argument is not used.
 */
package com.milero.cftvpro.utils;

import android.content.Context;

/**
 * 推送用的设备标识（与 GetDeviceId 相同：保存在文件与 SharedPreferences 中，重装前不变）
 */
public class DeviceIdUtil {
    public static String getDeviceId(Context context) {
        return GetDeviceId.getDeviceId();
    }
}
