/*
 * Reports the active network type and downloads a URL to a file. downloadImg blocks until it
 * finishes, so it must run off the main thread. It streams into a temporary ".part" file and
 * renames it to the target only once the body is fully written, so an interrupted download never
 * leaves a partial file under savePath. One OkHttpClient is created on first use and shared by all
 * downloads.
 */
package com.milero.cftvpro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络状态与文件下载
 */
public class NetUtils {
    private static final String TAG = "NetUtils";
    //没有网络
    public static final int NETWORK_NONE = -1;
    //移动网络
    public static final int NETWORK_MOBILE = 0;
    //WIFI
    public static final int NETWORK_WIFI = 1;

    private static OkHttpClient client;

    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network.
        if (info == null) {
            return NETWORK_NONE;
        }
        // Every non-WiFi type, ethernet included, is reported as NETWORK_MOBILE.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }

    /**
     * 下载文件到 savePath（阻塞）。写完整后才返回 true
     */
    public static boolean downloadImg(String url, String savePath) {
        File file = new File(savePath);
        File part = new File(savePath + ".part");
        file.getParentFile().mkdirs();
        Request request = new Request.Builder().url(url).build();
        try (Response response = getClient().newCall(request).execute()) {
            // A status outside 2xx returns false before the .part file is created.
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                FileUtils.copy(in, out);
            }
            // The old file is removed first, so the rename doesn't depend on the platform
            // replacing an existing target.
            file.delete();
            return part.renameTo(file);
        } catch (Exception e) {
            Log.e(TAG, "downloadImg: " + url, e);
            // Drops whatever was written so far, so the next call starts from an empty .part file.
            part.delete();
            return false;
        }
    }

    /**
     * synchronized so two threads can't each create a client.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
