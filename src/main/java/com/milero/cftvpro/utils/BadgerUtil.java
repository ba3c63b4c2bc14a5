/*
 * Sets the launcher badge to count by trying two mechanisms in turn, both addressed to the app's
 * launch activity. Any exception is only logged, so a launcher without these APIs never affects
 * the caller.
 */
package com.milero.cftvpro.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;
import android.util.Log;

/**
 * 桌面图标角标数字（0 清除）：通用的 BADGE_COUNT_UPDATE 广播，华为桌面用其 change_badge 接口
 */
public class BadgerUtil {
    private static final String TAG = "BadgerUtil";

    public static void addBadger(Context context, int count) {
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Without a launchable activity there is no component to name, so nothing is sent.
            ComponentName component = launch == null ? null : launch.getComponent();
            if (component == null) {
                return;
            }
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", component.getPackageName());
            intent.putExtra("badge_count_class_name", component.getClassName());
            // The broadcast is sent first, so it still goes out when the content provider call
            // below fails.
            context.sendBroadcast(intent);

            Bundle extra = new Bundle();
            extra.putString("package", component.getPackageName());
            extra.putString("class", component.getClassName());
            extra.putInt("badgenumber", count);
            // On launchers without this provider the call throws, and the catch absorbs the
            // exception.
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
        } catch (Exception e) {
            Log.d(TAG, "addBadger: " + e);
        }
    }
}
