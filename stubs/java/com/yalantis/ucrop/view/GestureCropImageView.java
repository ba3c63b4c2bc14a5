/*
 * Stand-in for uCrop (com.yalantis.ucrop, not served on Maven Central): crops the shown photo to the
 * overlay's frame, writes it to the output Uri and hands the result to the callback.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.OutputStream;

public class GestureCropImageView extends TransformImageView {
    OverlayView overlayView;

    public GestureCropImageView(Context context) {
        super(context);
    }

    /**
     * Unlike uCrop, which crops in a background task and calls back later, this stub crops, writes
     * the file and calls back on the calling thread before returning.
     */
    public void cropAndSaveImage(Bitmap.CompressFormat compressFormat, int compressQuality, BitmapCropCallback callback) {
        try {
            Rect crop = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF frame = overlayView.getCropViewRect();
            Matrix inverse = new Matrix();
            if (!frame.isEmpty() && getImageMatrix().invert(inverse)) {
                inverse.mapRect(frame);
                Rect mapped = new Rect();
                frame.round(mapped);
                if (mapped.intersect(crop)) {
                    crop = mapped;
                }
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
            try (OutputStream out = getContext().getContentResolver().openOutputStream(outputUri)) {
                cropped.compress(compressFormat, compressQuality, out);
            }
            callback.onBitmapCropped(outputUri, crop.left, crop.top, crop.width(), crop.height());
            callback.onBitmapCroppedJava(cropped, crop.left, crop.top, crop.width(), crop.height());
        } catch (Exception e) {
            callback.onCropFailure(e);
        }
    }
}
