/*
 * Stand-in for uCrop (com.yalantis.ucrop, not served on Maven Central): the result of a crop.
 */
package com.yalantis.ucrop.callback;

import android.graphics.Bitmap;
import android.net.Uri;

public interface BitmapCropCallback {

    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onBitmapCroppedJava(Bitmap bitmap, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
