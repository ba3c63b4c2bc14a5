/*
 * Feeds CaptureActivity.decodeFrame synthetic NV21 frames with no camera present. A blank frame
 * must decode nothing and leave the activity open. A frame carrying a QR code must finish the
 * activity with result code 1 and the encoded text.
 */
package com.milero.cftvpro.zxing.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void qrFrameFinishesWithResult1AndTheText() throws Exception {
        // No camera here: the screen opens and waits for frames.
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        int w = 240, h = 240;
        // An NV21 frame holds w*h luminance bytes followed by w*h/2 chroma bytes: 240*240*3/2 =
        // 86400.
        byte[] blank = new byte[w * h * 3 / 2];
        // Luminance at 255 everywhere is a plain white frame with no code to find.
        java.util.Arrays.fill(blank, (byte) 255);
        assertFalse(activity.decodeFrame(blank, w, h));
        assertFalse(activity.isFinishing());

        BitMatrix m = new QRCodeWriter().encode("SN-0123456789", BarcodeFormat.QR_CODE, w, h);
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Only the luminance plane is written, with dark modules as 0 and light ones as
                // 255; the chroma bytes keep Java's default 0.
                nv21[y * w + x] = m.get(x, y) ? 0 : (byte) 255;
            }
        }
        assertTrue(activity.decodeFrame(nv21, w, h));
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(1, shadow.getResultCode());
        assertEquals("SN-0123456789", shadow.getResultIntent().getStringExtra("UUIDStringResult"));
    }
}
