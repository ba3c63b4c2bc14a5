/*
 * Drives PhotoActivity in its two modes: mode 2 starts a gallery pick and mode 1 starts a camera
 * capture. Each test then sends back the result that the other app would return. Before each test,
 * a FileProvider is created by hand, its static root cache is emptied, and Util's two photo
 * folders are pointed under the application's external files directory. This way the activity's
 * content URIs and the files the test writes resolve to the same place. writeJpeg writes small but
 * real JPEG files rather than empty ones.
 */
package com.milero.cftvpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.milero.cftvpro.R;
import com.milero.cftvpro.utils.Util;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void startFileProvider() throws Exception {
        // Android starts the app's FileProvider with the process; Robolectric does not
        ProviderInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("com.milero.cftvpro.fileprovider", PackageManager.GET_META_DATA);
        // create(info) attaches the provider with the manifest metadata fetched through
        // GET_META_DATA, which is where FileProvider finds its path configuration.
        Robolectric.buildContentProvider(FileProvider.class).create(info);
        // Util's folders and FileProvider's roots are static, those of the test that came first: a process's own here
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        File root = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // Both folders are derived from the same root, for example <root>/TakePhoto/ and
        // <root>/CropPhoto/, and the asserts below compare against these same strings.
        Util.takePhotoPath = root + "/TakePhoto/";
        Util.cropPhotoPath = root + "/CropPhoto/";
    }

    /**
     * Creates the missing parent folders first, because the Util folders need not exist yet. The
     * try-with-resources closes the stream, so the file is complete before any reader opens it.
     */
    private static void writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 64x48 ARGB bitmap compressed at quality 90 gives a valid, decodable JPEG of
            // a few hundred bytes.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * setup() runs create, start and resume, so by the time this returns the activity has already
     * started the pick or capture intent chosen by the mode extra.
     */
    private static PhotoActivity open(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("mode", mode);
        return Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
    }

    @Test
    public void galleryPhotoIsShownForCropping() throws Exception {
        PhotoActivity activity = open(2);
        // No click is needed: opening in mode 2 is enough for the activity to have requested a
        // picker.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picked = tmp.newFile("picked.jpg");
        writeJpeg(picked);
        // The result points at a file in the temporary folder. The check on photo.jpg below shows
        // that the activity copies the picked image into takePhotoPath rather than using it in
        // place.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.crop_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.take_photo_img_layout).getVisibility());
        assertTrue(new File(Util.takePhotoPath, "photo.jpg").isFile());
    }

    @Test
    public void cameraPhotoIsCroppedAndReturnedWithResult4() throws Exception {
        // Set before opening, so the camera flow sees external storage as mounted from the start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhotoActivity activity = open(1);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes the photo where it was told
        writeJpeg(new File(Util.takePhotoPath, "photo.jpg"));
        // The capture result carries no data; the photo is taken from the path that was handed to
        // the camera, which is why it was written just above.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());

        activity.findViewById(R.id.crop_ok).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(4, shadowOf(activity).getResultCode());
        // The result extra photoPath names the cropped file, and that file must already exist when
        // the activity finishes with code 4.
        File cropped = new File(shadowOf(activity).getResultIntent().getStringExtra("photoPath"));
        assertTrue(cropped.isFile());
        // Canonical paths are compared, so separators or relative parts in either string cannot
        // make equal folders look different.
        assertEquals(new File(Util.cropPhotoPath).getCanonicalPath(), cropped.getParentFile().getCanonicalPath());
    }
}
