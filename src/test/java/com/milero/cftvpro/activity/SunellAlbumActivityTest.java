/*
 * Opens SunellAlbumActivity on a download folder chosen per test through CommUtils. It then checks
 * the list's visibility, the choose and cancel toggle, and the preview screen that a tapped item
 * starts. openAlbum sets the path before building the activity and idles the main looper
 * afterwards, so files loaded after setup are already shown when the asserts run.
 */
package com.milero.cftvpro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.milero.cftvpro.R;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.UIUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SunellAlbumActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SunellAlbumActivity openAlbum(File dir) {
        CommUtils.getInstant().setDownloadPath(dir.getPath());
        SunellAlbumActivity album = Robolectric.buildActivity(SunellAlbumActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return album;
    }

    @Test
    public void albumChoosesAndOpensThePreviewWhoseTitleFollowsThePage() throws Exception {
        new File(tmp.getRoot(), "2024-01-01 10:00:00.jpg").createNewFile();
        new File(tmp.getRoot(), "1704103200000.mp4").createNewFile();
        SunellAlbumActivity album = openAlbum(tmp.getRoot());
        // Result code 11 is expected as soon as the album has opened, before any user action.
        assertEquals(11, shadowOf(album).getResultCode());
        assertEquals(View.VISIBLE, album.findViewById(R.id.sunell_temp_flParent).getVisibility());

        TextView choose = album.findViewById(R.id.sunell_temp_album_select_cancle);
        // The first click enters choose mode: the label turns to Cancel and the album menu
        // appears. The second click leaves it and restores the Choose label.
        choose.performClick();
        assertEquals(UIUtils.getString(R.string.TK_Cancel), choose.getText().toString());
        assertEquals(View.VISIBLE, album.findViewById(R.id.album_menu).getVisibility());
        choose.performClick();
        assertEquals(UIUtils.getString(R.string.TK_Choose), choose.getText().toString());

        ((GridView) album.findViewById(R.id.album_grid)).performItemClick(null, 1, 1);
        // The item click at position 1 starts SunellPreviewActivity. The intent it started is used
        // to build that screen.
        Intent preview = shadowOf(album).getNextStartedActivity();
        SunellPreviewActivity screen = Robolectric.buildActivity(SunellPreviewActivity.class, preview).setup().get();
        TextView title = screen.findViewById(R.id.sunell_temp_toolbar_title);
        // The title counts from one: position 1 of two items reads "2/2", and turning the pager to
        // page 0 makes it "1/2".
        assertEquals("2/2", title.getText().toString());
        ((ViewPager) screen.findViewById(R.id.album_preview_pager)).setCurrentItem(0);
        assertEquals("1/2", title.getText().toString());
    }

    @Test
    public void emptyAlbumHidesTheList() {
        // With no files in the folder, the list's parent is hidden entirely.
        assertEquals(View.GONE, openAlbum(tmp.getRoot()).findViewById(R.id.sunell_temp_flParent).getVisibility());
    }
}
