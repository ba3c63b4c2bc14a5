/*
 * Opens DownloadAcivity over a download list file written in a temporary folder, then checks the
 * rows, downloading a failed task again, clearing the list and opening the album for a finished
 * task. setUp points DownVideoManager at that file. open writes the tasks, starts the activity,
 * waits for the list's adapter and lays the list out so the rows exist as child views. The tests
 * expect DownloadState 0 as waiting, 1 as downloading, 2 as done and 3 as failed, and they re-read
 * the file to see what the activity stored.
 */
package com.milero.cftvpro.activity;

import static com.milero.cftvpro.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milero.cftvpro.AppHost;
import com.milero.cftvpro.R;
import com.milero.cftvpro.nativeFuntion.DownVideoManager;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadAcivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File tasks;
    private ActivityController<DownloadAcivity> controller;
    private DownloadAcivity activity;

    @Before
    public void setUp() {
        // The download manager's native library is loaded before anything uses it.
        System.loadLibrary("AndroidSDK");
        tasks = new File(tmp.getRoot(), "DownloadList.json");
        // Every task read and write in these tests goes through this file, so each test starts
        // from its own empty folder.
        DownVideoManager.getInstant().registerDownVideoManagerInfo(tasks.getPath());
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        // Clears the recordings the download-again test put in the device file.
        AppHost.writeDeviceFile(new JSONObject());
    }

    private String task(String id, int state, int percent) {
        // The key names are the ones the list file uses; VideoPath puts each task's video in the
        // temporary folder under its id, such as a.mp4.
        return "{\"DownloadId\":\"" + id + "\",\"DeviceId\":\"nvr\",\"StartTime\":\"2024-05-01 10:00:00\",\"EndTime\":\"2024-05-01 10:05:00\","
                + "\"DownloadState\":" + state + ",\"DeviceAdrress\":\"127.0.0.1\",\"ChannellId\":1,\"Name\":\"" + id + ".mp4\","
                + "\"DownloadPercen\":" + percent + ",\"VideoPath\":\"" + new File(tmp.getRoot(), id + ".mp4").getPath() + "\",\"StreamType\":1}";
    }

    private void open(String... list) throws Exception {
        // The file is written before the activity is built, so the list it shows comes from these
        // tasks.
        Files.write(tasks.toPath(), ("{\"DownloadList\":[" + String.join(",", list) + "]}").getBytes(StandardCharsets.UTF_8));
        controller = Robolectric.buildActivity(DownloadAcivity.class, new Intent()).setup();
        activity = controller.get();
        // Rows are checked only once the list has an adapter.
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return rows().getAdapter() != null;
            }
        });
        // The list is measured and placed at 1080 by 1920 by hand, which makes it create a child
        // view for each row.
        rows().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows().layout(0, 0, 1080, 1920);
    }

    private RecyclerView rows() {
        return activity.findViewById(R.id.download_activity_rv);
    }

    private TextView rowText(int row, int id) {
        // The child index equals the row position only while all rows fit in the 1920 pixel height
        // with no scrolling.
        return rows().getChildAt(row).findViewById(id);
    }

    /** Waits until the row shows this text in this view. */
    private void awaitRow(final int row, final int id, final String text) throws InterruptedException {
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return text.equals(rowText(row, id).getText().toString());
            }
        });
    }

    private String stored() throws Exception {
        return new String(Files.readAllBytes(tasks.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void listsTheTasksWithTheirProgress() throws Exception {
        // Task a is downloading at 40 percent, and task b is waiting in state 0.
        open(task("a", 1, 40), task("b", 0, 0));
        assertEquals(2, rows().getAdapter().getItemCount());
        assertEquals("40%", rowText(0, R.id.download_video_item_progress_percent_tv).getText().toString());
        assertEquals(activity.getString(R.string.TK_WaitingDownload), rowText(1, R.id.download_video_item_down_state_1).getText().toString());
    }

    @Test
    public void failedTaskIsDownloadedAgainFromTheDevicesRecordings() throws Exception {
        open(task("a", 3, 0));
        // Empties the file after the row is shown, so a task found in the file later can only have
        // been written by the click.
        Files.write(tasks.toPath(), "{\"DownloadList\":[]}".getBytes(StandardCharsets.UTF_8));
        TextView again = rowText(0, R.id.download_video_item_down_state_2);
        assertEquals(activity.getString(R.string.TK_DownloadAgain), again.getText().toString());

        // the device now holds a recording of the range
        AppHost.writeDeviceFile(new JSONObject().put("Devices", new JSONArray().put(new JSONObject().put("ID", "nvr").put("Records",
                new JSONArray().put(new JSONObject().put("Channel", 1).put("Start", "2024-05-01 09:30:00").put("End", "2024-05-01 11:00:00"))))));
        again.performClick();
        assertEquals(activity.getString(R.string.TK_DownloadTaskHasAdded), ShadowToast.getTextOfLatestToast());
        assertEquals("a", new JSONObject(stored()).getJSONArray("DownloadList").getJSONObject(0).getString("DownloadId"));
        // Waits for the finished text; by then the stored state is 2 and the video exists at
        // VideoPath.
        awaitRow(0, R.id.download_video_item_down_state_1, activity.getString(R.string.TK_HaveDownload));
        assertEquals(2, new JSONObject(stored()).getJSONArray("DownloadList").getJSONObject(0).getInt("DownloadState"));
        assertTrue(new File(tmp.getRoot(), "a.mp4").isFile());
    }

    @Test
    public void clearAllAsksWhileDownloadingThenEmptiesTheList() throws Exception {
        open(task("a", 1, 40));
        // A task in state 1 is still downloading, so clearing asks first in a dialog.
        activity.findViewById(R.id.download_activity_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.download_clear_sure_ok).performClick();

        assertEquals(View.GONE, rows().getVisibility());
        assertEquals(0, rows().getAdapter().getItemCount());
        // The file may be emptied after the list, so the test polls until it holds no tasks; a
        // read that fails counts as not yet.
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                try {
                    return new JSONObject(stored()).getJSONArray("DownloadList").length() == 0;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    @Test
    public void finishedTaskOpensTheVideoAlbum() throws Exception {
        open(task("a", 2, 100));
        // For a done task in state 2, the second state view opens the video album.
        rowText(0, R.id.download_video_item_down_state_2).performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, album.getAction());
        assertEquals("vnd.android.cursor.dir/video", album.getType());
        // Opening the album also sets the download path to Util.downloadVideo.
        assertEquals(Util.downloadVideo, CommUtils.getInstant().getDownloadPath());
    }
}
