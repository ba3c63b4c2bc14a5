/*
 * Launches the app's device-manager activity before each test and closes the host afterwards,
 * sending nativeSDK actions to it as JSON arrays through AppHost.call. answer waits up to five
 * seconds and parses the reply. throughScreen first queues a main-looper task that answers the
 * next screen started for result, so that screen's result reaches the plug-in.
 */
package com.milero.cftvpro.HTML5;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.milero.cftvpro.AppHost;
import com.milero.cftvpro.activity.DeviceManagerActivity;
import com.milero.cftvpro.base.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowActivity;

/** The page of the launched app, calling nativeSDK as its cordova.exec does: a rule, launched before each test and closed after. */
class NativeSdkPage extends ExternalResource {
    AppHost host;
    DeviceManagerActivity activity;
    /** The screen the last {@link #throughScreen} call opened. */
    Intent opened;

    @Override
    protected void before() throws Exception {
        host = new AppHost();
        // When isStartActivity is true, the plug-in opens no screen, as NativeSdkScreensTest
        // shows; a value left by an earlier test is cleared here.
        MyApplication.isStartActivity = false;
        activity = (DeviceManagerActivity) host.launch();
        // the page tells it has loaded: its first call
        call(0, "isLoaded");
    }

    @Override
    protected void after() {
        host.close();
    }

    /** The answer's text, "INVALID_ACTION", or null when none came within the time. */
    String call(long timeoutMillis, Object... args) throws Exception {
        JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.put(arg);
        }
        return host.call(activity, array, timeoutMillis);
    }

    JSONObject answer(Object... args) throws Exception {
        return new JSONObject(call(5000, args));
    }

    /** The action opens a screen, which finishes with resultCode and data: the answer the page then gets. */
    JSONObject throughScreen(final int resultCode, final Intent data, Object... args) throws Exception {
        opened = null;
        // Posted to the main looper before the action is sent, so it runs on a later turn of the
        // looper. If a screen was started for result by then, it is recorded in opened and handed
        // resultCode and data.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
                if (next != null) {
                    opened = next.intent;
                    shadowOf(activity).receiveResult(next.intent, resultCode, data);
                }
            }
        });
        String answer = call(5000, args);
        // null when the screen's result brought no answer within five seconds.
        return answer == null ? null : new JSONObject(answer);
    }
}
