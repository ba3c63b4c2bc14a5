/*
 * Small file and directory helpers, plus a copy of a finished download into public storage. The
 * helpers that return nothing drop the results of delete, mkdirs and createNewFile, so callers
 * must check the file system themselves if they need to know. copy() is the shared stream loop
 * that GroupManager and NetUtils also use; it leaves both streams open for the caller to close.
 */
package com.milero.cftvpro.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件、目录工具；出错只记日志，不抛出
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    //创建目录
    public static void createDirs(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // mkdirs also creates any missing parents. Its result is ignored, so a failure passes
            // silently.
            dir.mkdirs();
        }
    }

    //删除目录及其内容
    public static void deleteDirectory(String dirPath) {
        deleteRecursive(new File(dirPath));
    }

    private static void deleteRecursive(File file) {
        // listFiles returns null for a plain file, so the recursion stops there and the file
        // itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        // This runs after the children are removed, because a directory can only be deleted once
        // it is empty.
        file.delete();
    }

    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        // A directory path is left alone, so this never removes a directory.
        if (file.isFile()) {
            file.delete();
        }
    }

    //文件不存在时创建（含上级目录）
    public static File getFile(String filePath) {
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                // Any failure is logged and the File is still returned, so a caller may get a path
                // that does not exist.
                file.createNewFile();
            }
        } catch (IOException e) {
            Log.e(TAG, "getFile: " + filePath, e);
        }
        return file;
    }

    public static boolean isWriteable(String filePath) {
        File file = new File(filePath);
        // If the file isn't writable, this tries to make it writable and reports whether that
        // worked, so it can change the file's permissions.
        return file.canWrite() || file.setWritable(true);
    }

    /**
     * 把私有目录里下载完成的文件复制到公共目录 publicDirType/subDir，相册即可看到
     * scan：Android 10 以下复制后通知媒体库扫描
     */
    public static boolean copySinglePrivateToDownload(Context context, String srcPath, String displayName,
                                                      String publicDirType, String subDir, boolean scan) {
        File src = new File(srcPath);
        if (!src.isFile()) {
            return false;
        }
        // getFileExtensionFromUrl returns an empty extension for names it can't parse. mime then
        // becomes null, and the MediaStore path falls back to application/octet-stream.
        String ext = MimeTypeMap.getFileExtensionFromUrl(src.getName());
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        try (InputStream in = new FileInputStream(src)) {
            // From Android 10 the copy goes through MediaStore Downloads with a relative path. For
            // example, publicDirType "Download" and subDir "App" give "Download/App". The scan
            // flag only matters on the older path below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mime == null ? "application/octet-stream" : mime);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, publicDirType + "/" + subDir);
                Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                // insert returns null when the row can't be created; the source stream is still
                // closed by the try.
                if (uri == null) {
                    return false;
                }
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    copy(in, out);
                }
            } else {
                // Below Android 10 the file is written straight into the public directory,
                // replacing any file of the same name.
                File dir = new File(Environment.getExternalStoragePublicDirectory(publicDirType), subDir);
                dir.mkdirs();
                File dest = new File(dir, displayName);
                try (OutputStream out = new FileOutputStream(dest)) {
                    copy(in, out);
                }
                if (scan) {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
                }
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "copySinglePrivateToDownload: " + srcPath, e);
            return false;
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Uses an 8 KB buffer. read returns -1 only at the end of the stream, and only len bytes
        // are written each round, so a short read isn't padded.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
