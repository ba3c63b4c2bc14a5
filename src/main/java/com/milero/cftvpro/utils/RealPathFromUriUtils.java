/*
 * Helpers for gallery images: one resolves a Uri to a file path, one reads that file's EXIF
 * orientation as degrees, and one rotates a bitmap by those degrees. A caller can chain path,
 * angle and rotation to show a photo upright.
 */
package com.milero.cftvpro.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

/**
 * 相册图片：Uri 转文件路径，读取 EXIF 旋转角度并旋转
 */
public class RealPathFromUriUtils {

    //Uri 对应的文件路径，未知时返回 null
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // A file Uri already carries the path, so no query is needed.
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor. A null cursor or an empty result falls through to
        // null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            // A missing DATA column or a refused query is logged and also yields null.
            e.printStackTrace();
        }
        return null;
    }

    //EXIF 旋转角度：0、90、180、270
    public static int readPictureDegree(String path) throws IOException {
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                // Normal, undefined and mirrored orientations all count as 0 here.
                return 0;
        }
    }

    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The filtered createBitmap fits the rotated bounds, so 90 or 270 swaps width and height.
        // At 0 the result may be the input object itself.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
