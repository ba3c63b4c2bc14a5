/*
 * Checks the nativeSDK album, picture and QR calls through NativeSdkPage. Calls that open a screen
 * go through page.throughScreen, which returns the answer made from the result intent given to it,
 * and page.opened holds the intent that opened the screen. Saving to the gallery is checked
 * through the content resolver insert and the media-scan broadcast. searchImage groups album files
 * by day, newest first, with 1 for all files, 2 for pictures and 3 for recordings. deleteImage
 * fails once a listed file is gone.
 */
package com.milero.cftvpro.HTML5;

import static com.milero.cftvpro.manager.PhotoVideoManagerTest.albumFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.milero.cftvpro.activity.PhotoActivity;
import com.milero.cftvpro.activity.SunellAlbumActivity;
import com.milero.cftvpro.manager.PhotoVideoManager;
import com.milero.cftvpro.zxing.android.CaptureActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class NativeSdkAlbumTest {
    @Rule
    public final NativeSdkPage page = new NativeSdkPage();

    @Test
    public void personPhotoIsPickedOnThePhotoScreenAndItsPathComesBack() throws Exception {
        // The photoPath in the given intent comes back as the answer's result. The mode extra on
        // the opened PhotoActivity comes from the selectImage argument, 1.
        JSONObject answer = page.throughScreen(4, new Intent().putExtra("photoPath", "/crop/face.jpg"), "selectImage", 1);
        assertEquals(PhotoActivity.class.getName(), page.opened.getComponent().getClassName());
        assertEquals(1, page.opened.getIntExtra("mode", -1));
        assertEquals(0, answer.getInt("value"));
        assertEquals("/crop/face.jpg", answer.getString("result"));

        // gotoAlbum without a mode opens the screen in mode 0
        page.throughScreen(4, new Intent().putExtra("photoPath", "/crop/b.jpg"), "gotoAlbum");
        assertEquals(0, page.opened.getIntExtra("mode", -1));
    }

    @Test
    public void imageIsSavedToTheGalleryAndScanned() throws Exception {
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        // A real 8x8 JPEG is written, so the file exists and is readable when it is saved.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        assertEquals(0, page.answer("saveImageToPhotoAlbum", jpeg.getPath()).getInt("value"));
        // The first insert made on the content resolver is the gallery row, and its MIME type must
        // be image/jpeg.
        ContentValues saved = shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
        Intent scan = null;
        // The scan request is looked for among all sent broadcasts; if none is found, scan stays
        // null and the check below fails.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())) {
                scan = i;
                break;
            }
        }
        assertEquals(Uri.fromFile(jpeg), scan.getData());
    }

    @Test
    public void qrCodeIsMadeAsAPictureAndScannedOnTheCaptureScreen() throws Exception {
        // getRQ writes the text as a picture and answers with its path. Decoding the pixels with
        // the ZXing reader proves the text makes the round trip unchanged.
        JSONObject made = page.answer("getRQ", "SN-42~admin");
        assertEquals(0, made.getInt("value"));
        BufferedImage png = ImageIO.read(new File(made.getString("result")));
        int[] pixels = png.getRGB(0, 0, png.getWidth(), png.getHeight(), null, 0, png.getWidth());
        assertEquals("SN-42~admin", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(png.getWidth(), png.getHeight(), pixels)))).getText());

        // The UUIDStringResult extra given as CaptureActivity's result comes back as the scan's
        // result.
        JSONObject scanned = page.throughScreen(1, new Intent().putExtra("UUIDStringResult", "SN-7"), "goToScan");
        assertEquals(CaptureActivity.class.getName(), page.opened.getComponent().getClassName());
        assertEquals(0, scanned.getInt("value"));
        assertEquals("SN-7", scanned.getString("result"));
    }

    @Test
    public void albumListsSnapshotsAndRecordingsNewestDayFirstAndDeletesThem() throws Exception {
        // The files are created out of time order, with the recording on the newest day, so the
        // sorting is visible.
        File oldImg = albumFile("a.jpg", "2024-01-01 10:00:00");
        File video = albumFile("b.mp4", "2024-01-03 10:00:00");
        File newImg = albumFile("c.jpg", "2024-01-02 10:00:00");
        // a new snapshot or recording makes the album read again
        PhotoVideoManager.getInstanst().deleteImgVideo(new String[0]);

        // Type 1 lists all three files and starts with the recording's day. Type 2 lists the two
        // pictures, starting with c.jpg's day, and type 3 lists the one recording.
        JSONArray all = new JSONArray(page.answer("searchImage", 1).getString("result"));
        assertEquals(3, all.length());
        assertEquals("2024-01-03", all.getJSONObject(0).getString("date"));
        JSONArray images = new JSONArray(page.answer("searchImage", 2).getString("result"));
        assertEquals(2, images.length());
        assertEquals("2024-01-02", images.getJSONObject(0).getString("date"));
        assertEquals(1, new JSONArray(page.answer("searchImage", 3).getString("result")).length());

        // Both files are deleted and one picture remains; deleting the recording again gives -1
        // because it no longer exists.
        assertEquals(0, page.answer("deleteImage", "[\"" + newImg.getPath() + "\",\"" + video.getPath() + "\"]").getInt("value"));
        assertFalse(video.exists());
        assertEquals(1, new JSONArray(page.answer("searchImage", 1).getString("result")).length());
        assertEquals(-1, page.answer("deleteImage", "[\"" + video.getPath() + "\"]").getInt("value"));
        // The last picture is removed by hand, so later tests do not find it in the album.
        assertTrue(oldImg.delete());

        // goPhotos is given no result intent and still answers value 0 after opening
        // SunellAlbumActivity.
        JSONObject closed = page.throughScreen(11, null, "goPhotos");
        assertEquals(SunellAlbumActivity.class.getName(), page.opened.getComponent().getClassName());
        assertEquals(0, closed.getInt("value"));
    }
}
