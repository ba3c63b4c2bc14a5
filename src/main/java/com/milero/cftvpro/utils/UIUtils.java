/*
 * Small UI helpers: strings and colors from the application context, a tablet check, dp and px
 * conversion, time and temperature formatting, and opening the system fingerprint enrollment
 * screen. Each call reads resources anew, so results follow the current locale and display
 * density.
 */
package com.milero.cftvpro.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.milero.cftvpro.base.MyApplication;

import java.util.Locale;

/**
 * 界面工具：资源取自应用上下文，MultiLanguageUtil.updateLanguage 改变其语言后随之变化
 */
public class UIUtils {

    private static Resources getResources() {
        return MyApplication.getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String[] getStrings(int resId) {
        return getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(MyApplication.getContext(), resId);
    }

    //平板：屏幕尺寸为 LARGE 及以上
    public static boolean isTablet(Context context) {
        // The mask keeps only the screen-size bits, so both LARGE and XLARGE screens count as a
        // tablet.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int dip2px(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest. For example, 10 dp at density 2.75 gives
        // 27.5 + 0.5, so 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static int px2dp(int px) {
        float density = getResources().getDisplayMetrics().density;
        // The same rounding runs the other way: 28 px at density 2.75 gives 10.18 + 0.5, which
        // truncates to 10 dp.
        return (int) (px / density + 0.5f);
    }

    //秒数转为 HH:mm:ss
    public static String getTime(int seconds) {
        // Hours are not capped: 3725 gives 01:02:05 and 90000 gives 25:00:00. Locale.US keeps the
        // digits ASCII.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    //摄氏度转华氏度
    public static float getFahrenheit(float celsius) {
        // For example, 100 gives 212, and -40 gives -40.
        return celsius * 9 / 5 + 32;
    }

    //打开系统设置添加指纹
    public static void startFingerprint(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            intent = new Intent(Settings.ACTION_FINGERPRINT_ENROLL);
        } else {
            intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        }
        // Falling back to the general security screen avoids an ActivityNotFoundException on
        // devices without the chosen enroll screen.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        }
        context.startActivity(intent);
    }
}
