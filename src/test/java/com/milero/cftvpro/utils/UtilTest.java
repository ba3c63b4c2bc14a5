/*
 * Compares the static paths Util exposes with the Robolectric application's own directories. The
 * album and notification-image folders must sit directly under the external files root. The listed
 * stores must lie under the internal files directory and never under that root.
 */
package com.milero.cftvpro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.milero.cftvpro.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class UtilTest {

    /** The tail of an app folder below Robolectric's per-test temporary directory. */
    private static String tail(String path, String marker) {
        // When the marker is absent, indexOf gives -1 and substring throws, which fails the test
        // instead of comparing a wrong tail.
        return path.substring(path.indexOf(marker));
    }

    @Test
    public void pathsHaveNativeSdksValuesBeforeItRunsAndStoresStayPrivate() {
        // Util is loaded once per sandbox, possibly in an earlier test's temporary directory
        Context context = RuntimeEnvironment.getApplication();
        // Only the tail from the marker onward is kept, so endsWith matches whatever temporary
        // prefix the sandbox gave when Util was loaded.
        String root = tail(context.getExternalFilesDir(null).toString(), "/external-files");
        String files = tail(context.getFilesDir().getAbsolutePath(), "/files");
        assertTrue(Util.rootPath, Util.rootPath.endsWith(root));
        assertEquals(Util.rootPath + "/PhotoAlbum/", Util.strPath);
        assertEquals(Util.rootPath + "/NotificationImg", Util.notificationImgPath);

        for (String store : new String[]{Util.devicePath, Util.groupPath, Util.alarmDeviceFilePath, Util.appInfoFilePath,
                Util.appPlatformDeviceInfoFilePath, Util.appPlatformGroupInfoFilePath,
                Util.appPlatformLimitsInfoFilePath, Util.appPlatformSubUserGroupFilePath}) {
            // The trailing slash keeps a sibling folder whose name merely begins with the same
            // text from passing the check.
            assertTrue(store, store.contains(files + "/"));
            assertFalse(store, store.startsWith(Util.rootPath));
        }
    }
}
