/*
 * Sets up the process-wide application object. Loading the class loads the native AndroidSDK
 * library. onCreate keeps the application context in a static field and configures Bugly crash
 * reporting with the installed version name and package name. The app also registers itself for
 * activity lifecycle callbacks. Any activity resume then clears the notification counter and the
 * launcher badge, and every memory-trim callback marks the app as in the background through
 * CommUtils.
 */
package com.milero.cftvpro.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.milero.cftvpro.utils.BadgerUtil;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.NotificaitonUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks{
    public static boolean isStartActivity = false;
    public static boolean isLoadOver = false;
    public static final int WIFI_CB = 112;
    /**
     * Set only in onCreate, so getContext returns null if it is called before the application is
     * created.
     */
    private static Context mContext;
    public static Context getContext() {
        return mContext;
    }
    static {
        // Runs when the class is first initialised, before onCreate. If the library cannot be
        // found or loaded, an UnsatisfiedLinkError is thrown and startup fails.
        System.loadLibrary("AndroidSDK");
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Registers this object so the activity callbacks below fire for every activity in the
        // process.
        registerActivityLifecycleCallbacks(this);
        mContext = getApplicationContext();
        try {// Bugly 崩溃上报
            String packageName = getPackageName();
            // If the package cannot be resolved, the catch block below skips the whole Bugly
            // setup, and crash reporting stays off for this run.
            String versionName = getPackageManager().getPackageInfo(packageName,0).versionName;
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
            strategy.setAppVersion(versionName);
            strategy.setAppPackageName(packageName);
            // Delays the report by 5000 milliseconds after startup.
            strategy.setAppReportDelay(5000);
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy); // 开发设备改为true
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onTerminate() {
        Log.d("AppTrace", "onTerminate");
        super.onTerminate();
    }
    @Override
    public void onLowMemory() {
        Log.d("AppTrace", "onLowMemory");
        super.onLowMemory();
    }
    @Override
    public void onTrimMemory(int level) {
        Log.d("AppTrace", "onTrimMemory");
        // Runs for any trim level, including levels raised while the UI is still visible, and
        // marks the app as backgrounded.
        CommUtils.getInstant().setInbackGround(true);
        super.onTrimMemory(level);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("AppTrace", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }
    @Override
    public void onActivityStarted(Activity activity) {
    }
    @Override
    public void onActivityResumed(Activity activity) {
        // Runs on every resume of any activity, so bringing the app forward resets the
        // notification count and sets the badge to 0.
        NotificaitonUtils.getInstance().resetNotificationNum();
        BadgerUtil.addBadger(this, 0);
    }
    @Override
    public void onActivityPaused(Activity activity) {
    }
    @Override
    public void onActivityStopped(Activity activity) {
    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
