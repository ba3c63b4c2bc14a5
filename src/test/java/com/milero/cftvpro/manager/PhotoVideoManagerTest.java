/*
 * Creates files with chosen modification times in the album folder Util.strPath. It then checks
 * that PhotoVideoManager groups them into one bucket per day, with the newest day first and,
 * within a day, the newest file first. Images and videos are also listed in separate bucket lists.
 * Deleting files must remove them from disk and from the next listing. The three init flags are
 * set to false before the first listing is taken.
 */
package com.milero.cftvpro.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.bean.Imagevideo;
import com.milero.cftvpro.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PhotoVideoManagerTest {

    /** A file in the album folder, last modified at time. */
    public static File albumFile(String name, String time) throws Exception {
        File dir = new File(Util.strPath);
        // The mkdirs result is ignored, so an existing folder is fine; createNewFile likewise
        // leaves an existing file in place.
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        // The time text is parsed in the JVM's default zone, and setLastModified takes the
        // resulting epoch milliseconds.
        file.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime());
        return file;
    }

    @Test
    public void albumListsNewestDayAndFileFirstAndForgetsDeletedFiles() throws Exception {
        File oldImg = albumFile("2024-01-01 10:00:00.jpg", "2024-01-01 10:00:00");
        File video = albumFile("1704196800000.mp4", "2024-01-02 12:00:00");
        File newImg = albumFile("2024-01-02 13:00:00.jpg", "2024-01-02 13:00:00");
        PhotoVideoManager manager = PhotoVideoManager.getInstanst();
        manager.setIsImgVideoInitDate(false);
        manager.setIsImgInitDate(false);
        manager.setIsVideoInitDate(false);

        List<Imagevideo> all = manager.getAllBucketList();
        // Files from 2024-01-01 and 2024-01-02 give two day buckets, and the 2024-01-02 bucket
        // comes first.
        assertEquals(2, all.size());
        assertEquals("2024-01-02", all.get(0).getDate());
        assertTrue(all.get(0).getIsDown());
        assertEquals(newImg.getAbsolutePath(), all.get(0).getList().get(0).getImgUrl());
        assertEquals(video.getAbsolutePath(), all.get(0).getList().get(1).getImgUrl());
        // Images fall on two days, so there are two image buckets; the single video gives one
        // video bucket.
        assertEquals(2, manager.getImgBucketList().size());
        assertEquals(1, manager.getVideoBucketList().size());

        // Returns true when every listed path was deleted.
        assertTrue(manager.deleteImgVideo(new String[]{newImg.getAbsolutePath(), video.getAbsolutePath()}));
        assertFalse(newImg.exists());
        all = manager.getAllBucketList();
        // Only the 2024-01-01 image remains, so one bucket with that file is left.
        assertEquals(1, all.size());
        assertEquals(oldImg.getAbsolutePath(), all.get(0).getList().get(0).getImgUrl());
        assertEquals(0, manager.getVideoBucketList().size());
        // The video is already gone, so deleting it again returns false.
        assertFalse(manager.deleteImgVideo(new String[]{video.getAbsolutePath()}));
    }
}
