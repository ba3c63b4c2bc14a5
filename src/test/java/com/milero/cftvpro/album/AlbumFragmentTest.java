/*
 * Hosts a DirAlbum, an AlbumFragment subclass, inside a plain FragmentActivity, lists a folder of
 * two files, and then chooses and deletes one. DirAlbum limits the album's sources to its single
 * folder and counts onAlbumChanged calls, so the test can check that deleting notifies the
 * fragment exactly once.
 */
package com.milero.cftvpro.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.milero.cftvpro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    public static class DirAlbum extends AlbumFragment {
        /**
         * Must be set before the fragment is added: commitNow builds the fragment immediately, and
         * mData is already filled when it returns.
         */
        File dir;
        int changed;

        @Override
        public List<File> buildAlbumSrc() {
            return Collections.singletonList(dir);
        }

        @Override
        protected void onAlbumChanged() {
            changed++;
        }
    }

    @Test
    public void listsNewestFirstAndDeletesTheChosenFiles() throws Exception {
        File dir = folder.getRoot();
        File old = new File(dir, "2024-01-01 10:00:00.jpg");
        File rec = new File(dir, "1704103200000.mp4");
        old.createNewFile();
        rec.createNewFile();
        // The video gets the later time, 2,000,000 ms against 1,000,000 ms, so it sorts first and
        // the photo second.
        old.setLastModified(1000000L);
        rec.setLastModified(2000000L);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DirAlbum album = new DirAlbum();
        album.dir = dir;
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, album).commitNow();

        assertEquals(2, album.mData.size());
        assertEquals(rec.getAbsolutePath(), album.mData.get(0).path);
        assertTrue(album.mData.get(0).isVideo);
        assertFalse(album.mData.get(1).isVideo);

        GridView grid = album.getView().findViewById(R.id.album_grid);
        View delete = album.getView().findViewById(R.id.album_delete);
        // In choose mode with nothing chosen, delete stays disabled. Clicking position 1, the
        // older photo, enables it.
        album.enterChoose();
        assertFalse(delete.isEnabled());
        grid.performItemClick(null, 1, 1);
        assertTrue(delete.isEnabled());
        delete.performClick();
        // Idling the main looper lets the deletion and the list refresh finish before the file,
        // the data and the menu are checked.
        Shadows.shadowOf(activity.getMainLooper()).idle();

        assertFalse(old.exists());
        assertTrue(rec.exists());
        assertEquals(1, album.mData.size());
        assertEquals(1, album.changed);
        assertEquals(View.GONE, album.getView().findViewById(R.id.album_menu).getVisibility());
    }
}
