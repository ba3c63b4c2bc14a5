/*
 * Requests only the permissions that are still missing, in one system request, and calls back once
 * all of them are granted. The activity must pass its onRequestPermissionsResult arguments to
 * requestPermissionsResult. That method calls back only when every requested permission was
 * granted; any denial ends without a callback. Both paths report request code 101.
 */
package com.milero.cftvpro.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：已授予（或当前系统版本不再需要）的权限直接回调，其余的一次性申请
 */
public class PermissionUtils {
    private static final int CODE_MULTI_PERMISSION = 101;

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    public static void requestMultiPermissions(Activity activity, PermissionGrant grant, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Example on Android 13: a request for READ_EXTERNAL_STORAGE and CAMERA skips storage
            // as not needed, so only CAMERA is checked and requested if it is missing.
            if (isNeeded(permission) && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
            return;
        }
        // The activity gets the answer in onRequestPermissionsResult under this request code.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), CODE_MULTI_PERMISSION);
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionGrant grant) {
        // Other request codes belong to other requests. An empty result means the dialog was
        // cancelled, which ends without a callback, just like a denial.
        if (requestCode != CODE_MULTI_PERMISSION || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        grant.onPermissionGranted(requestCode);
    }

    //应用只用自己的目录：Android 10 起不再需要写存储权限，Android 13 起不再需要读存储权限
    private static boolean isNeeded(String permission) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
        }
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
        }
        return true;
    }
}
