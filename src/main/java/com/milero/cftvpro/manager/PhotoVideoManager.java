/*
 * Builds the album lists by scanning the capture directory. Files are sorted newest first and
 * grouped by day into Imagevideo buckets, each holding the absolute paths of that day's files.
 * Three lists (all files, images only, videos only) are cached separately, each with its own flag.
 * A getter rescans only when its flag is false or its list is null. deleteImgVideo clears all
 * three flags, so the next read of any list reflects the deletion. All methods are synchronized on
 * the singleton, so the shared SimpleDateFormat, which is not thread-safe on its own, is used by
 * one thread at a time.
 */
package com.milero.cftvpro.manager;

import com.milero.cftvpro.bean.Imagevideo;
import com.milero.cftvpro.utils.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 本地相册（Util.strPath）：抓拍图片与录像按日期分组，新的在前。
 * 列表缓存到 setIs...InitDate(false) 后下一次读取时重新扫描
 */
public class PhotoVideoManager {
    private static PhotoVideoManager photoVideoManager = new PhotoVideoManager();
    /**
     * Locale.US keeps the digits of the day key ASCII whatever the device language. Formatting
     * uses the default time zone, so a new day starts at local midnight.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private List<Imagevideo> allList;
    private List<Imagevideo> imgList;
    private List<Imagevideo> videoList;
    private boolean isImgVideoInitDate = false;
    private boolean isImgInitDate = false;
    private boolean isVideoInitDate = false;

    public static PhotoVideoManager getInstanst() {
        return photoVideoManager;
    }

    public synchronized void setIsImgVideoInitDate(boolean isImgVideoInitDate) {
        this.isImgVideoInitDate = isImgVideoInitDate;
    }

    public synchronized void setIsImgInitDate(boolean isImgInitDate) {
        this.isImgInitDate = isImgInitDate;
    }

    public synchronized void setIsVideoInitDate(boolean isVideoInitDate) {
        this.isVideoInitDate = isVideoInitDate;
    }

    public synchronized List<Imagevideo> getAllBucketList() {
        if (!isImgVideoInitDate || allList == null) {
            allList = scan(true, true);
            // The flag is set only after a scan, so clearing it forces exactly one rescan.
            isImgVideoInitDate = true;
        }
        return allList;
    }

    public synchronized List<Imagevideo> getImgBucketList() {
        if (!isImgInitDate || imgList == null) {
            imgList = scan(true, false);
            isImgInitDate = true;
        }
        return imgList;
    }

    public synchronized List<Imagevideo> getVideoBucketList() {
        if (!isVideoInitDate || videoList == null) {
            videoList = scan(false, true);
            isVideoInitDate = true;
        }
        return videoList;
    }

    //删除相册中的文件；全部删除成功返回 true
    public synchronized boolean deleteImgVideo(String[] paths) {
        boolean result = true;
        // Keeps deleting after a failure, so one file that can't be deleted doesn't stop the rest.
        // The result is false if any delete failed.
        for (String path : paths) {
            if (!new File(path).delete()) {
                result = false;
            }
        }
        // All three caches are invalidated even when some deletes failed, so the files that were
        // removed are not listed any more.
        isImgVideoInitDate = false;
        isImgInitDate = false;
        isVideoInitDate = false;
        return result;
    }

    private List<Imagevideo> scan(boolean withImg, boolean withVideo) {
        List<Imagevideo> list = new ArrayList<>();
        File[] files = new File(Util.strPath).listFiles();
        // listFiles returns null when the directory is missing or unreadable, which gives an empty
        // album.
        if (files == null) {
            return list;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // Comparing f2 before f1 sorts in descending order, so the newest file comes
                // first.
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });
        Imagevideo imagevideo = null;
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            boolean isImg = isImage(file.getName());
            // Any file that isn't .jpg, .jpeg or .png counts as a video. For example, with withImg
            // true and withVideo false, "a.mp4" is skipped: isImg is false and !withVideo is true.
            if (isImg ? !withImg : !withVideo) {
                continue;
            }
            String date = sdf.format(new Date(file.lastModified()));
            // Files come in descending time order, so all files of one day are next to each other.
            // Comparing with the last bucket is therefore enough, and a new bucket starts exactly
            // when the day changes.
            if (imagevideo == null || !imagevideo.getDate().equals(date)) {
                imagevideo = new Imagevideo();
                imagevideo.setDate(date);
                imagevideo.setIsDown(true);
                list.add(imagevideo);
            }
            Imagevideo.ImgUrl imgUrl = imagevideo.new ImgUrl();
            imgUrl.setImgUrl(file.getAbsolutePath());
            imagevideo.getList().add(imgUrl);
        }
        return list;
    }

    private boolean isImage(String name) {
        // The check ignores case, so "A.JPG" counts as an image.
        String lower = name.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
    }
}
