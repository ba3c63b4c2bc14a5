/*
 * Starts the camera and gallery-pick intents, whose results reach the activity's onActivityResult
 * under the given request code, and reads and writes bitmaps. Large images are decoded in two
 * passes. First the bounds are read with inJustDecodeBounds, which allocates no pixels. Then the
 * pixels are decoded with a power-of-two inSampleSize.
 */
package com.milero.cftvpro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照、相册选图、图片读写
 */
public class PhotoUtils {
    private static final String TAG = "PhotoUtils";
    //大图缩到此宽度以内
    private static final int MAX_WIDTH = 1080;
    //通知栏图片的最大边长
    private static final int NOTIFICATION_SIZE = 512;

    //打开相册选图
    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    //拍照，图片写入 output
    public static void takePicture(Activity activity, Uri output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The URI grant flags let the camera app write the picture to output, including when
        // output is a content URI belonging to this app.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, requestCode);
    }

    public static int getBitmapWidthUri(Context context, Uri uri) throws IOException {
        return decodeBounds(context, uri).outWidth;
    }

    //读取图片；scaleDown 时宽度缩到 1080 以内
    public static Bitmap getBitmapFormUri(Context context, Uri uri, boolean scaleDown) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (scaleDown) {
            // The bounds come from a separate stream, because decoding them consumes it; the
            // content is opened again below for the pixels. A width of 4000 gives a sample of 4,
            // so the result is about 1000 pixels wide.
            options.inSampleSize = sampleSize(decodeBounds(context, uri).outWidth, MAX_WIDTH);
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    //保存为 jpg：dir/fileName
    public static boolean saveCropImage(Bitmap bitmap, int quality, String dir, String fileName) {
        File folder = new File(dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            // compress returns false if the bitmap can't be encoded. For JPEG, quality runs from 0
            // to 100.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Log.e(TAG, "saveCropImage: " + fileName, e);
            return false;
        }
    }

    //读取本地图片，失败返回 null
    public static Bitmap getLoacalBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    //通知栏图片，缩小后读取
    public static Bitmap getBitmapFormPath(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The longer side decides the sample: 2000 x 1500 gives 4, because 500 ≤ 512. If the
        // bounds can't be read, outWidth and outHeight are -1 and the sample stays 1.
        options.inSampleSize = sampleSize(Math.max(options.outWidth, options.outHeight), NOTIFICATION_SIZE);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    //图片文件加入系统相册
    public static boolean saveBmp2Gallery(Context context, String filePath, String fileName) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        // The bitmap is decoded at full size and inserted into MediaStore with fileName as its
        // title. insertImage returns null on failure, which gives false here.
        return bitmap != null && MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, null) != null;
    }

    private static BitmapFactory.Options decodeBounds(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        return options;
    }

    private static int sampleSize(int size, int max) {
        int sample = 1;
        // The sample doubles until size/sample fits within max: 4000 with max 1080 goes 1, 2, 4
        // and stops because 1000 ≤ 1080. Sizes already within max, including -1 for unknown
        // bounds, keep a sample of 1.
        while (size / sample > max) {
            sample *= 2;
        }
        return sample;
    }
}
