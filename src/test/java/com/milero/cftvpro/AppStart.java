package com.milero.cftvpro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.milero.cftvpro.activity.DeviceManagerActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start (README): runs the app from its launcher in its host and, for each line of the file named
 * by -Dactions (JSON arrays such as ["addDevice", {...}]), calls nativeSDK as the page does and prints
 * the answer, and the screen an action opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        Activity screen = host.launch();
        System.out.println("on screen: " + AppHost.describe(screen));
        assertTrue(screen instanceof DeviceManagerActivity);
        String actions = System.getProperty("actions");
        if (actions == null || actions.isEmpty()) {
            return;
        }
        DeviceManagerActivity deviceManager = (DeviceManagerActivity) screen;
        for (String line : Files.readAllLines(Paths.get(actions))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            JSONArray args = new JSONArray(line);
            System.out.println("> " + line);
            String answer = host.call(deviceManager, args, 12000);
            System.out.println("< " + (answer == null ? "(no answer yet)" : answer));
            ShadowActivity.IntentForResult opened = shadowOf(deviceManager).getNextStartedActivityForResult();
            if (opened != null) {
                System.out.println("opened: " + AppHost.describe(host.start(opened.intent)));
            }
        }
    }
}
