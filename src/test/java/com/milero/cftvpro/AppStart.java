/*
 * Runs the app from its launcher through AppHost under Robolectric and drives it from a file of
 * JSON-array lines. PageCalls records every URL any WebView loads in one static list, and start
 * keeps an index into it so each action prints only the page calls made since the previous line.
 * Each line is a wait, a view action on the screen last opened, or a nativeSDK call on the
 * DeviceManagerActivity whose for-result start becomes the new current screen. A -Dscreen activity
 * is started before the loop, so it is the first target of view actions.
 */
package com.milero.cftvpro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.milero.cftvpro.activity.DeviceManagerActivity;
import com.milero.cftvpro.mvp.presenter.PlatformServerStandIn;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The start (README): runs the app from its launcher in its host and, for each line of the file named
 * by -Dactions (JSON arrays such as ["addDevice", {...}]), calls nativeSDK as the page does and prints
 * the answer, every page call from the app since the line before, and the screen an action opens;
 * ["wait", seconds] lets that much time pass while the app runs. With -Dscreen (e.g.
 * activity.LoginRegiterActivity) it then starts that exported activity by name; actions that name a view of the
 * screen last opened type into it (["id", "text"]) or tap it (["id"]).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.PageCalls.class)
public class AppStart {

    /** The web view as the host shadows it, keeping each URL the app loads: the page calls, in order. */
    @Implements(WebView.class)
    public static class PageCalls extends ShadowWebView {
        /**
         * Static, so it is shared by every WebView and is never cleared; readers take its size as
         * a starting point rather than assuming it begins empty.
         */
        static final List<String> loaded = new ArrayList<>();

        @Override
        @Implementation
        protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
            // The URL is recorded before the default shadow behaviour runs, so loading still goes
            // on as usual.
            loaded.add(url);
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        Activity screen = host.launch();
        System.out.println("on screen: " + AppHost.describe(screen));
        // The action loop later casts this screen to DeviceManagerActivity, so the launcher must
        // open that activity.
        assertTrue(screen instanceof DeviceManagerActivity);
        String screenName = System.getProperty("screen");
        // This is null when -Dscreen is absent, and then no line counts as a view action until a
        // nativeSDK call opens a screen.
        Activity current = screenName == null ? null : startScreen(host, screenName);
        String actions = System.getProperty("actions");
        // Without an actions file the run ends after the launch and the optional named screen.
        if (actions == null || actions.isEmpty()) {
            return;
        }
        DeviceManagerActivity deviceManager = (DeviceManagerActivity) screen;
        // Counting from the current size leaves out the loads made during launch, so only calls
        // caused by the actions are printed.
        int printed = PageCalls.loaded.size();
        for (String line : Files.readAllLines(Paths.get(actions))) {
            // Blank lines, such as a trailing newline, are skipped because they are not JSON
            // arrays.
            if (line.trim().isEmpty()) {
                continue;
            }
            JSONArray args = new JSONArray(line);
            System.out.println("> " + line);
            if (args.getString(0).equals("wait")) {
                // For example, ["wait", 1.5] sets end to now plus 1500 ms. Until then the loop
                // calls AppHost.idle every 20 ms, so work posted by the app runs during the wait.
                long end = System.currentTimeMillis() + (long) (args.getDouble(1) * 1000);
                while (System.currentTimeMillis() < end) {
                    AppHost.idle();
                    Thread.sleep(20);
                }
            } else if (current != null && current.findViewById(current.getResources().getIdentifier(args.getString(0), "id", current.getPackageName())) != null) {
                // The first element was resolved as an id name in the current screen's own
                // package, and a view with that id exists there, so the line is sent to press
                // instead of nativeSDK.
                System.out.println("< " + press(current, args));
            } else {
                // The whole array, method name included, goes to nativeSDK with a 12000 ms limit;
                // null means no answer came within it.
                String answer = host.call(deviceManager, args, 12000);
                System.out.println("< " + (answer == null ? "(no answer yet)" : answer));
                // Only starts for result from the DeviceManagerActivity are seen here, and each is
                // taken from the shadow's queue once.
                ShadowActivity.IntentForResult opened = shadowOf(deviceManager).getNextStartedActivityForResult();
                if (opened != null) {
                    // From now on, view actions look up their ids on this new screen.
                    current = host.start(opened.intent);
                    System.out.println("opened: " + AppHost.describe(current));
                }
            }
            // The printed index ends at the list size, so the next line starts after the calls
            // shown here.
            for (; printed < PageCalls.loaded.size(); printed++) {
                System.out.println("page: " + PageCalls.loaded.get(printed));
            }
        }
    }

    /** Starts an exported activity by name, as Android's activity manager does, with the platform server stand-in. */
    private static Activity startScreen(AppHost host, String name) throws Exception {
        // A platform.server value that is already set is kept; otherwise a PlatformServerStandIn
        // is started and its URL is used.
        if (System.getProperty("platform.server") == null) {
            System.setProperty("platform.server", new PlatformServerStandIn().startAndGetUrl());
        }
        // The name is relative to the app package, so the class is the package name, a dot, and
        // the name.
        ComponentName component = new ComponentName(host.app, host.app.getPackageName() + "." + name);
        // The assertion fails, naming the screen, when the manifest does not export the activity.
        assertTrue(name + " is not exported", host.app.getPackageManager().getActivityInfo(component, 0).exported);
        Activity named = host.start(new Intent().setComponent(component));
        System.out.println("opened: " + AppHost.describe(named));
        return named;
    }

    /** Types the text into the view with that id, or taps it and waits up to 5 s for the screen to change. */
    private static String press(Activity screen, JSONArray args) throws Exception {
        // The same id lookup as in start: the name in args[0] is resolved as an id in this
        // screen's package.
        View view = screen.findViewById(screen.getResources().getIdentifier(args.getString(0), "id", screen.getPackageName()));
        String before = AppHost.describe(screen);
        // Two elements set the text at once and do not wait; one element taps the view.
        if (args.length() > 1) {
            ((TextView) view).setText(args.getString(1));
        } else {
            view.performClick();
        }
        long end = System.currentTimeMillis() + 5000;
        // Only a tap waits. The loop ends when describe reports a different screen or after 5000
        // ms, and the description is returned either way, so a tap that changed nothing returns
        // the same text as before.
        while (args.length() == 1 && AppHost.describe(screen).equals(before) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            AppHost.idle();
        }
        return AppHost.describe(screen);
    }
}
