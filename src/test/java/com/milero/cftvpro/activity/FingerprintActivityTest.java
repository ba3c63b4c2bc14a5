/*
 * Runs the fingerprint gate screen under Robolectric through its three outcomes: going straight to
 * the device list, asking for the device credential, and the back key closing the other screens.
 * Before each launch, gate sets the shared preference the screen reads and the shadowed keyguard
 * state. assertOpensDeviceManager checks both which activity was started and that the gate
 * finishes itself. The back-key test sets a push server URL in a system property and clears the
 * activity managers before it opens the device list and the video screen. Its finally block then
 * tears these down in reverse order.
 */
package com.milero.cftvpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.view.KeyEvent;

import com.milero.cftvpro.AppHost;
import com.milero.cftvpro.activity.ActivityManager.DeviceActivityManager;
import com.milero.cftvpro.activity.ActivityManager.MainActivityManager;
import com.milero.cftvpro.push.PushServerStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class FingerprintActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes with commit, not apply, so the flag is stored before the screen is created and reads
     * it. Keyguard-secure and device-secure are set together, so both checks give the same answer.
     */
    private void gate(boolean on, boolean secureLockScreen) {
        app.getSharedPreferences("Fingerprint", 0).edit().putBoolean("isOpenFingerprint", on).commit();
        KeyguardManager km = (KeyguardManager) app.getSystemService(KeyguardManager.class);
        shadowOf(km).setIsKeyguardSecure(secureLockScreen);
        shadowOf(km).setIsDeviceSecure(secureLockScreen);
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue. Checking the same screen
     * twice therefore needs a second start in between.
     */
    private static void assertOpensDeviceManager(Activity gate) {
        assertEquals(DeviceManagerActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void gateOffOrNothingToCheckGoesStraightToTheDevices() {
        // With the gate off, the screen skips every check even when a secure lock screen exists.
        gate(false, true);
        assertOpensDeviceManager(Robolectric.setupActivity(FingerprintActivity.class));
        // On, but no fingerprint hardware here and no secure lock screen: onHwUnavailable lets the user in.
        gate(true, false);
        // With the gate on and no secure lock screen, the user is let straight in.
        assertOpensDeviceManager(Robolectric.setupActivity(FingerprintActivity.class));
    }

    @Test
    public void gateOnWithoutFingerprintHardwareAsksForTheDeviceCredential() {
        gate(true, true);
        FingerprintActivity gate = Robolectric.setupActivity(FingerprintActivity.class);
        // Request code 100 is the one the screen must see again in its result. The same launch
        // also sits in the plain started-activity queue, which the next assertion reads for the
        // confirm-credential action.
        ShadowActivity.IntentForResult prompt = shadowOf(gate).getNextStartedActivityForResult();
        assertEquals(100, prompt.requestCode);
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, shadowOf(gate).getNextStartedActivity().getAction());

        // A cancelled prompt starts nothing and keeps the gate open. The null also shows that the
        // credential launch was already taken off the queue.
        shadowOf(gate).receiveResult(prompt.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertFalse(gate.isFinishing());

        // Only RESULT_OK on the same request lets the user through to the device list.
        shadowOf(gate).receiveResult(prompt.intent, Activity.RESULT_OK, null);
        assertOpensDeviceManager(gate);
    }

    @Test
    public void backKeyAlsoFinishesTheDeviceAndVideoScreens() throws Exception {
        PushServerStandIn pushServer = new PushServerStandIn();
        // Set before any screen starts, so the screens opened below reach the push server this
        // test started.
        System.setProperty("push.server", pushServer.startAndGetUrl());
        // Clears the singleton lists left by earlier tests, so the back key can only finish the
        // two screens this test opens.
        DeviceActivityManager.getInstance().clearList();
        MainActivityManager.getInstance().release();
        ServerSocket device = AppHost.devicePort();
        AppHost host = new AppHost();
        ActivityController<MainActivity> video = null;
        try {
            Activity devices = host.launch();
            video = MainActivityTest.open(MainActivityTest.deviceInfoExtra(tmp.getRoot(), device));

            // Only create() runs on the gate; the key event is sent without resuming it.
            FingerprintActivity gate = Robolectric.buildActivity(FingerprintActivity.class).create().get();
            gate.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

            // Back on the gate finishes both the device list and the video screen held by the
            // activity managers.
            assertTrue(devices.isFinishing());
            assertTrue(video.get().isFinishing());
        } finally {
            // The video screen is destroyed first, then the host is closed, then the device socket
            // and the push server.
            if (video != null) {
                video.pause().stop().destroy();
            }
            host.close();
            device.close();
            pushServer.stop();
        }
    }
}
