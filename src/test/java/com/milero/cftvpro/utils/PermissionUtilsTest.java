/*
 * Exercises PermissionUtils.requestMultiPermissions and requestPermissionsResult against a plain
 * Robolectric activity. Every request code passed to PermissionGrant.onPermissionGranted is
 * collected in a list. The storage pair is expected to be granted at once with no system request.
 * Camera and audio go through a request with code 101 and are granted only when a result arrives
 * with that code and every entry allowed.
 */
package com.milero.cftvpro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    /**
     * JUnit builds a new instance for each test method, so this list starts empty in both tests.
     */
    private final List<Integer> granted = new ArrayList<>();
    private final PermissionUtils.PermissionGrant grant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            granted.add(requestCode);
        }
    };

    @Test
    public void storageIsGrantedAtOnceWhereAndroidNoLongerAsksForIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionUtils.requestMultiPermissions(activity, grant,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        assertEquals(1, granted.size());
        assertEquals(101, (int) granted.get(0));
        // A null here means no permission request reached the activity at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void cameraIsRequestedWithCode101AndGrantedOnlyWhenAllAreAllowed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] camera = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        PermissionUtils.requestMultiPermissions(activity, grant, camera);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertEquals(0, granted.size());

        int ok = PackageManager.PERMISSION_GRANTED;
        int no = PackageManager.PERMISSION_DENIED;
        // One denied entry out of two is enough to withhold the grant.
        PermissionUtils.requestPermissionsResult(activity, 101, camera, new int[]{ok, no}, grant);
        // Every entry is allowed, but the request code is not 101, so this result is ignored as
        // well.
        PermissionUtils.requestPermissionsResult(activity, 7, camera, new int[]{ok, ok}, grant);
        assertEquals(0, granted.size());
        PermissionUtils.requestPermissionsResult(activity, 101, camera, new int[]{ok, ok}, grant);
        // Only the matching code with all entries granted reaches the callback, and it does so
        // once.
        assertEquals(1, granted.size());
    }
}
