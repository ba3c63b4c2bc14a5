/*
 * Builds FingerprintVerifyManager twice on one activity and records, in order, which
 * FingerprintCallback methods fire. Robolectric's fingerprint manager starts with no hardware
 * detected, so the first build reports "hw". After setIsHardwareDetected(true), with no
 * fingerprints enrolled, the second build reports "none".
 */
package com.milero.cftvpro.biometricprompt.fingerprint;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FingerprintVerifyManagerTest {

    /**
     * Holds one tag per callback in call order. The whole list is compared, so any extra call,
     * such as failed, also fails the test.
     */
    private final List<String> outcomes = new ArrayList<>();

    private final FingerprintCallback callback = new FingerprintCallback() {
        @Override public void onHwUnavailable() { outcomes.add("hw"); }
        @Override public void onNoneEnrolled() { outcomes.add("none"); }
        @Override public void onUsepwd() { outcomes.add("pwd"); }
        @Override public void onCancel() { outcomes.add("cancel"); }
        @Override public void onFailed() { outcomes.add("failed"); }
        @Override public void onSucceeded() { outcomes.add("ok"); }
    };

    @Test
    public void reportsMissingHardwareThenMissingFingerprintToTheCallback() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // build() alone runs the check; no authentication is started.
        new FingerprintVerifyManager.Builder(activity).callback(callback).fingerprintColor(0xff0000ff).build();

        FingerprintManager fm = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
        ((ShadowFingerprintManager) Shadow.extract(fm)).setIsHardwareDetected(true);
        new FingerprintVerifyManager.Builder(activity).callback(callback).fingerprintColor(0xff0000ff).build();

        assertEquals(Arrays.asList("hw", "none"), outcomes);
    }
}
