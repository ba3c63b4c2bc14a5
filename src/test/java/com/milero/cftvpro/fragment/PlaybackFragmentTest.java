/*
 * Exercises the Playback tab of MainActivity under Robolectric against a two-channel device served
 * on a local socket, whose recordings come from a JSON device file that the tests rewrite. setUp
 * starts a thread that accepts and drops every connection, registers the device, and builds the
 * deviceInfo extra. Most tests call openPlayback, which sets a preference so the activity opens on
 * the Playback tab and waits for window 0 to reach status 15. They then call playRecordings to
 * give the device recordings and start playback before driving buttons, dialogs, touches and
 * fragment callbacks. Waits use AppHost.await with a condition. tearDown destroys the activity,
 * resets the device file, empties the shared album and clears the PlayBackVideo preferences, so
 * that no test leaks state into the next.
 */
package com.milero.cftvpro.fragment;

import static com.milero.cftvpro.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milero.cftvpro.AppHost;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.DownloadAcivity;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.adapter.CloudVideoRecyclerViewAdapter;
import com.milero.cftvpro.bean.TimeStruct;
import com.milero.cftvpro.factory.FragmentFactory;
import com.milero.cftvpro.nativeFuntion.DownVideoManager;
import com.milero.cftvpro.utils.Util;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.VideoPlaybackWindow;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PlaybackFragmentTest {
    /**
     * Formats both the Start/End strings written to the device file and the play dates the windows
     * report, so the two compare as plain strings.
     */
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");
    private static final long MINUTE = 60 * 1000;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ServerSocket device;
    private String deviceInfo;
    private ActivityController<MainActivity> controller;
    private PlaybackFragment playback;
    /**
     * Fixed once per test instance, so every offset in one test, such as now - 10 * MINUTE, refers
     * to the same instant.
     */
    private final long now = System.currentTimeMillis();

    /** A device of two channels; the "deviceInfo" extra as goVideoView builds it, one entry a channel. */
    @Before
    public void setUp() throws Exception {
        device = AppHost.devicePort();
        // the device takes each connection (the stand-in connects at each call), until it closes
        new Thread() {
            @Override
            public void run() {
                try {
                    while (true) {
                        // Each accepted connection is closed at once. The loop only ends when
                        // tearDown closes the socket and accept throws; that IOException ends the
                        // thread and is ignored.
                        device.accept().close();
                    }
                } catch (IOException e) {
                }
            }
        }.start();
        // The device ID "pbnvr" and channels 1 and 2 must match what recordings writes, or the
        // device file would describe a different device.
        AppHost.addDevice(tmp.getRoot(), device, "{\"ID\":\"pbnvr\",\"NickName\":\"Nvr\",\"User\":\"admin\",\"Password\":\"pw\","
                + "\"Status\":1,\"DeviceType\":2,\"Channels\":[{\"ID\":1,\"NickName\":\"\",\"Status\":1},{\"ID\":2,\"NickName\":\"\",\"Status\":1}]}");
        deviceInfo = AppHost.deviceInfoExtra(tmp.getRoot());
    }

    @After
    public void tearDown() throws Exception {
        // controller is only set by open, so it stays null for a test that failed before opening
        // the activity.
        if (controller != null) controller.pause().stop().destroy();
        device.close();
        // An empty device file removes the recordings, so none carry over to the next test.
        AppHost.writeDeviceFile(new JSONObject());
        // Util.rootPath stays the same for every test class of the run: leave the album empty
        File album = new File(Util.rootPath + "/PhotoAlbum/");
        String[] names = album.list();
        for (int i = 0; names != null && i < names.length; i++) {
            new File(album, names[i]).delete();
        }
        // Clearing isPlayBack keeps the next test from starting on the Playback tab unless it asks
        // to.
        RuntimeEnvironment.getApplication().getSharedPreferences("PlayBackVideo", 0).edit().clear().commit();
    }

    /** The device file: the device's recordings, each {start, end} on both channels. */
    private static void recordings(String[]... segments) throws Exception {
        JSONArray records = new JSONArray();
        for (String[] segment : segments) {
            for (int ch = 1; ch <= 2; ch++) {
                records.put(new JSONObject().put("Channel", ch).put("Start", segment[0]).put("End", segment[1]).put("Alarm", false));
            }
        }
        AppHost.writeDeviceFile(new JSONObject().put("Devices", new JSONArray().put(new JSONObject().put("ID", "pbnvr").put("Records", records))));
    }

    private static String[] segment(long start, long end) {
        return new String[]{TIME.format(new Date(start)), TIME.format(new Date(end))};
    }

    private void open(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, intent.putExtra("deviceInfo", deviceInfo)).setup();
        // Index 1 of FragmentFactory is cast to PlaybackFragment; the activity must be built first
        // for the factory to hold it.
        playback = (PlaybackFragment) FragmentFactory.getFragment(1);
    }

    /** MainActivity on the Playback tab (pref PlayBackVideo.isPlayBack); the device has no recordings yet. */
    private void openPlayback() throws Exception {
        // commit writes synchronously, so the preference is already stored when the activity is
        // built on the next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("PlayBackVideo", 0).edit().putBoolean("isPlayBack", true).commit();
        open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        awaitStopped(0);
    }

    private void awaitStopped(final int i) throws InterruptedException {
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // Status 15 is the one every window reaches after opening with no recordings, and
                // the tests treat it as the starting point.
                return window(i).getVideoStatus() == 15;
            }
        });
    }

    private VideoPlaybackWindow window(int i) {
        // Windows are read from the pager by child position, so after a drag reorders them the
        // same index returns a different window.
        return (VideoPlaybackWindow) playback.mGridViewPager.getChildAt(i);
    }

    private void click(int id) {
        playback.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Today's recordings on the device (3 h to 2 h ago and the half hour around now), then the window's refresh button
     * (restarts 1 h back, in the gap): plays from the first recording. */
    private void playRecordings(final int i) throws Exception {
        // With now at 12:00:00 the segments are 09:00–10:00 and 11:30–12:30, so the refresh
        // restart at 11:00 falls in the gap between them.
        recordings(segment(now - 180 * MINUTE, now - 120 * MINUTE), segment(now - 30 * MINUTE, now + 30 * MINUTE));
        window(i).findViewById(R.id.videowindow_video_fresh).performClick();
        final String first = TIME.format(new Date(now - 180 * MINUTE));
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // Both conditions are needed: the play date moving to the first recording's start,
                // and the window's surface view becoming visible.
                return first.equals(window(i).getPlayDate()) && window(i).getSurfaceViewIsVISIBLE() == View.VISIBLE;
            }
        });
    }

    /** The window's playback position as the device reports it. */
    private long position(int i) {
        TimeStruct t = window(i).getCurrentVideoTime();
        Calendar c = Calendar.getInstance();
        // clear() zeroes the milliseconds left over from getInstance, so the result is a whole
        // second. That lets callers compare positions with assertEquals.
        c.clear();
        // TimeStruct months are 1-based, as at() writes them, while Calendar's are 0-based, hence
        // the minus one.
        c.set(t.getYear(), t.getMonth() - 1, t.getDay(), t.getHour(), t.getMinute(), t.getSecond());
        return c.getTimeInMillis();
    }

    /** Waits until the device plays the window at millis, to the second. */
    private void playsAt(final int i, final long millis) throws InterruptedException {
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // Allows 1500 ms of drift. A target of 10:00:00.000 passes for a reported 10:00:01
                // (1000 ms away) but fails for 10:00:02 (2000 ms away).
                return Math.abs(position(i) - millis) <= 1500;
            }
        });
    }

    private static TimeStruct at(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        TimeStruct t = new TimeStruct();
        t.setYear(c.get(Calendar.YEAR));
        t.setMonth(c.get(Calendar.MONTH) + 1);
        t.setDay(c.get(Calendar.DAY_OF_MONTH));
        t.setHour(c.get(Calendar.HOUR_OF_DAY));
        t.setMinute(c.get(Calendar.MINUTE));
        t.setSecond(c.get(Calendar.SECOND));
        return t;
    }

    private static String text(long millis) {
        // Integer division drops the milliseconds, e.g. 1234567 becomes 1234000, giving the
        // whole-second text that getPlayDate is compared with.
        return TIME.format(new Date(millis / 1000 * 1000));
    }

    /** The dialog holding this view once it shows (a wait dialog may come first). */
    private static Dialog dialogWith(final int id) throws InterruptedException {
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // Checking isShowing and looking up the view id skips a dismissed dialog and one
                // that does not contain the wanted view.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(id) != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    private void touch(DraggableGridViewPager pager, long down, long time, int action, float x, float y) {
        // The event's meta state is 0; recycle returns it to the pool once dispatched, and idling
        // runs any callbacks the pager posted for it, such as tap detection.
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        pager.dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void recordingsPlayPauseResumeAndStepFrames() throws Exception {
        openPlayback();
        // the device has no recordings: the window says so and stays stopped
        assertEquals(playback.getString(R.string.TK_NoAlarmRecord), ((TextView) window(0).findViewById(R.id.videowindow_info_camera_tv)).getText().toString());

        playRecordings(0);
        assertEquals(13, window(0).getVideoStatus());
        click(R.id.playback_play);
        assertTrue(window(0).getIsPause());
        assertEquals(16, window(0).getVideoStatus());
        long held = position(0);
        // Sleeping past a full second means a window that was still playing would have moved on by
        // at least one reported second.
        Thread.sleep(1100);
        assertEquals(held, position(0));
        click(R.id.playback_play);
        assertFalse(window(0).getIsPause());
        assertEquals(13, window(0).getVideoStatus());
        // After the resume, the position must reach two seconds past the paused one.
        playsAt(0, held + 2000);
        // 25 frames a second
        click(R.id.playback_frame_play);
        assertTrue(window(0).getIsPause());
        held = position(0);
        for (int i = 0; i < 25; i++) {
            click(R.id.playback_frame_play);
        }
        assertEquals(held + 1000, position(0));
    }

    @Test
    public void timelineSeeksInsideARecordingAtMostEvery800msAndPausesPastTheLast() throws Exception {
        openPlayback();
        playRecordings(0);
        // now - 10 min lies inside the second recording (now - 30 min to now + 30 min).
        long inside = now - 10 * MINUTE;
        playback.onSeekTime(at(inside));
        assertEquals(text(inside), window(0).getPlayDate());
        playsAt(0, inside);
        // A second seek right after the first is ignored, so the play date keeps the earlier time.
        playback.onSeekTime(at(now - 20 * MINUTE));
        assertEquals(text(inside), window(0).getPlayDate());

        // Waiting 800 ms lets the next seek through. now + 120 min is past the last recording's
        // end (now + 30 min), so the window keeps its date and pauses.
        Thread.sleep(800);
        playback.onSeekTime(at(now + 120 * MINUTE));
        ShadowLooper.idleMainLooper();
        assertEquals(text(inside), window(0).getPlayDate());
        assertTrue(window(0).getIsPause());
    }

    @Test
    public void seekMovesTheSelectedWindowOnlyUntilSynchronousPlaybackIsOn() throws Exception {
        openPlayback();
        click(R.id.playback_fourscreen);
        // In the four-window layout, window 1 must also be stopped before it gets recordings.
        awaitStopped(1);
        playRecordings(0);
        playRecordings(1);

        long first = now - 10 * MINUTE;
        // Without the playback_asynchronous_play click, only the selected window 0 moves.
        playback.onSeekTime(at(first));
        assertEquals(text(first), window(0).getPlayDate());
        assertNotEquals(text(first), window(1).getPlayDate());

        click(R.id.playback_asynchronous_play);
        // Waits out the 800 ms seek interval started by the previous seek; after the click, one
        // seek moves both windows.
        Thread.sleep(800);
        long second = now - 5 * MINUTE;
        playback.onSeekTime(at(second));
        assertEquals(text(second), window(0).getPlayDate());
        assertEquals(text(second), window(1).getPlayDate());
    }

    @Test
    public void speedIsOfferedWhilePlayingAndGoesToTheWindow() throws Exception {
        openPlayback();
        // The speed button is not clickable until a recording plays.
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !playback.playback_speed.isClickable();
            }
        });
        playRecordings(0);
        assertTrue(playback.playback_speed.isClickable());
        click(R.id.playback_speed);
        assertEquals(View.VISIBLE, playback.playback_advance_retreat_ui.getVisibility());
        // Position 1 of the speed list is expected to set the window's rate to 2.
        playback.onPositionSelected(1);
        assertEquals(2, window(0).getRate());
        long from = position(0);
        Thread.sleep(2000);
        // Over 2000 ms of wall time, the position must advance at least 3000 ms, which normal
        // speed could not give.
        assertTrue(position(0) - from >= 3000);
    }

    @Test
    public void splitDoubleTapPageReorderAndRemove() throws Exception {
        openPlayback();
        click(R.id.playback_screen);
        assertEquals(View.VISIBLE, playback.playback_screen_bt.getVisibility());
        click(R.id.playback_fourscreen);
        DraggableGridViewPager pager = playback.mGridViewPager;
        assertEquals(4, pager.getChildCount());
        assertEquals("1/1", playback.playback_pager_num.getText().toString());
        awaitStopped(1);

        // a double tap on a window shows it alone; its page and the next one hold one window each
        long t = SystemClock.uptimeMillis();
        touch(pager, t, t, MotionEvent.ACTION_DOWN, 10, 10);
        touch(pager, t, t + 50, MotionEvent.ACTION_UP, 10, 10);
        touch(pager, t + 120, t + 120, MotionEvent.ACTION_DOWN, 10, 10);
        touch(pager, t + 120, t + 170, MotionEvent.ACTION_UP, 10, 10);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, pager.getChildCount());
        assertEquals("1/2", playback.playback_pager_num.getText().toString());

        // the next page opens its window
        final VideoPlaybackWindow second = window(1);
        pager.setCurrentItem(1);
        assertEquals("2/2", playback.playback_pager_num.getText().toString());
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return second.getPlayDate() != null && second.getVideoStatus() == 15;
            }
        });
    }

    @Test
    public void dragReordersWindowsAndDraggingOutRemovesOne() throws Exception {
        openPlayback();
        click(R.id.playback_fourscreen);
        awaitStopped(1);
        DraggableGridViewPager pager = playback.mGridViewPager;
        // a corner of each window: the centre holds its refresh button
        int w = pager.getWidth(), h = pager.getHeight();
        VideoPlaybackWindow first = window(0), second = window(1);

        long t = SystemClock.uptimeMillis();
        // Down, then one second of idling before the move, so the pager sees a held press before
        // the drag starts.
        touch(pager, t, t, MotionEvent.ACTION_DOWN, 10, 10);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The move ends at x = w / 2 + 10 in the top row, in the second window's area; releasing
        // there swaps the first two windows.
        touch(pager, t, t + 1100, MotionEvent.ACTION_MOVE, w / 2f + 10, 10);
        touch(pager, t, t + 1150, MotionEvent.ACTION_UP, w / 2f + 10, 10);
        assertEquals(second, window(0));
        assertEquals(first, window(1));

        t = SystemClock.uptimeMillis();
        touch(pager, t, t, MotionEvent.ACTION_DOWN, 10, 10);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The move ends at y = -h, above the pager. Dropping a window there marks it removed and
        // shows its add button.
        touch(pager, t, t + 1100, MotionEvent.ACTION_MOVE, 10, -h);
        touch(pager, t, t + 1150, MotionEvent.ACTION_UP, 10, -h);
        assertTrue(second.getIsRemoveWindow());
        assertEquals(View.VISIBLE, second.findViewById(R.id.videowindow_video_add).getVisibility());
    }

    @Test
    public void audioOpensOnTheSelectedWindowAndCloses() throws Exception {
        // Granting RECORD_AUDIO first means the audio button is not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        openPlayback();
        playRecordings(0);
        click(R.id.playback_audio_open);
        assertTrue(window(0).getIsOpenAudio());
        click(R.id.playback_audio_open);
        assertFalse(window(0).getIsOpenAudio());
    }

    @Test
    public void snapshotRecordingAndQualityWhilePlaying() throws Exception {
        openPlayback();
        playRecordings(0);
        // the fragment reads the position each second before it takes a snapshot
        Thread.sleep(1500);
        File album = new File(Util.rootPath + "/PhotoAlbum/");
        String[] before = album.list();
        click(R.id.playback_capture);
        assertEquals(playback.getString(R.string.TK_CaptureImageSucceed), ShadowToast.getTextOfLatestToast());
        click(R.id.playback_record);
        assertTrue(window(0).getIsRecord());
        click(R.id.playback_record);
        // Two new album files are expected: one snapshot and one finished recording.
        assertEquals((before == null ? 0 : before.length) + 2, album.list().length);

        click(R.id.playback_stream);
        assertEquals(View.VISIBLE, playback.playback_qualitygroup.getVisibility());
        click(R.id.playback_qualityMobile);
        // The mobile-quality choice is expected to set the playing window's quality to 3.
        assertEquals(3, window(0).getVideoQuality());
    }

    @Test
    public void fisheyeAndPanoramaTakeTheScreenInTurn() throws Exception {
        openPlayback();
        playRecordings(0);
        click(R.id.playback_fish);
        assertTrue(playback.getIsOpenFish());
        assertEquals(View.VISIBLE, playback.playback_fishmode.getVisibility());
        click(R.id.playback_panorama_mode);
        // Turning panorama on turns fisheye off and hides the scale panel; turning panorama off
        // shows the panel again.
        assertFalse(playback.getIsOpenFish());
        assertTrue(playback.mGridViewPager.isOpenPanorama);
        assertEquals(View.GONE, playback.playback_ScalePanel.getVisibility());
        click(R.id.playback_panorama_mode);
        assertFalse(playback.mGridViewPager.isOpenPanorama);
        assertEquals(View.VISIBLE, playback.playback_ScalePanel.getVisibility());
    }

    @Test
    public void calendarMarksRecordDaysAndPlaysTheChosenDay() throws Exception {
        openPlayback();
        // The recordings are on yesterday's date, 08:00 to 09:00, so the calendar must mark a day
        // other than today.
        final String day = DAY.format(new Date(now - 24 * 60 * MINUTE));
        recordings(new String[]{day + " 08:00:00", day + " 09:00:00"});

        // recordDateList is static and survives between tests; setting it to null makes the
        // assertion below depend on the dialog filling it again.
        PlaybackFragment.recordDateList = null;
        click(R.id.playback_date);
        Dialog calendar = dialogWith(R.id.playback_calendar_save);
        assertTrue(PlaybackFragment.recordDateList.getData().contains(day));

        // onRangeDate selects the day; Save then plays window 0 from that day's first recording
        // and closes the calendar.
        playback.onRangeDate(DAY.parse(day));
        calendar.findViewById(R.id.playback_calendar_save).performClick();
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return (day + " 08:00:00").equals(window(0).getPlayDate());
            }
        });
        playsAt(0, TIME.parse(day + " 08:00:00").getTime());
        assertFalse(calendar.isShowing());
    }

    @Test
    public void timePickedInTheTimePickerPlaysTheSelectedWindowFromThatTime() throws Exception {
        openPlayback();
        playRecordings(0);
        long inside = now - 10 * MINUTE;
        click(R.id.playback_seelecte_time);
        Dialog picker = dialogWith(R.id.pickerview_submit);
        Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis(inside);
        int[] wheels = {R.id.pickerview_day, R.id.pickerview_hour, R.id.pickerview_min, R.id.pickerview_second};
        int[] fields = {Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
        // Only the day, hour, minute and second wheels are set; the year and month wheels are left
        // as the picker shows them.
        for (int i = 0; i < wheels.length; i++) {
            ((NumberPicker) picker.findViewById(wheels[i])).setValue(picked.get(fields[i]));
        }
        picker.findViewById(R.id.pickerview_submit).performClick();
        assertEquals(text(inside), window(0).getPlayDate());
        assertFalse(picker.isShowing());
        playsAt(0, inside);
    }

    @Test
    public void pinchZoomsThePlayingWindow() throws Exception {
        openPlayback();
        playRecordings(0);
        AppHost.pinchOut(controller.get(), window(0));
        assertTrue(window(0).getDepth() > 1);
        assertTrue(playback.mGridViewPager.isScale);
    }


    @Test
    public void playingIntoTheNextDayMakesTheWindowAskTheDeviceForThatDayAgain() throws Exception {
        openPlayback();
        String yesterday = DAY.format(new Date(now - 24 * 60 * MINUTE));
        final String today = DAY.format(new Date(now));
        // The segment starts two seconds before midnight, so playback from its start reaches today
        // within about two seconds.
        String[] overMidnight = {yesterday + " 23:59:58", today + " 00:30:00"};
        recordings(overMidnight);
        // The day's list is taken before the device file gains a 01:00–02:00 recording; the
        // unchanged result right after rewriting the file shows the window does not query again by
        // itself.
        final String before = window(0).getDayRecordList(today);
        recordings(overMidnight, new String[]{today + " 01:00:00", today + " 02:00:00"});
        assertEquals(before, window(0).getDayRecordList(today));

        // Playing across midnight is what makes the window fetch today's list again, which then
        // includes the new recording.
        window(0).seek(overMidnight[0]);
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !before.equals(window(0).getDayRecordList(today));
            }
        });
        assertTrue(window(0).getDayRecordList(today).contains(today + " 01:00:00"));
    }

    @Test
    public void downloadFetchesTheRangeIntoTheDownloadListAndViewOpensIt() throws Exception {
        final File tasks = new File(tmp.getRoot(), "DownloadList.json");
        // The download task list is kept in the temporary folder, so each test starts with an
        // empty list.
        DownVideoManager.getInstant().registerDownVideoManagerInfo(tasks.getPath());
        new File(Util.downloadVideo).mkdirs();
        openPlayback();
        playRecordings(0);
        click(R.id.playback_down);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView start = dialog.findViewById(R.id.download_start_time_value), end = dialog.findViewById(R.id.download_end_time_value);
        // The dialog's default range spans 30 minutes.
        assertEquals(30 * MINUTE, TIME.parse(end.getText().toString()).getTime() - TIME.parse(start.getText().toString()).getTime());

        dialog.findViewById(R.id.download_stream_HD_iv).performClick();
        dialog.findViewById(R.id.download_statrt_bt).performClick();
        assertEquals(playback.getString(R.string.TK_DownloadTaskHasAdded), ShadowToast.getTextOfLatestToast());
        final JSONObject[] task = new JSONObject[1];
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                try {
                    // The file is read again on each poll. A missing or half-written file throws
                    // and counts as not ready; DownloadState 2 is the value awaited.
                    task[0] = new JSONObject(new String(Files.readAllBytes(tasks.toPath()), StandardCharsets.UTF_8)).getJSONArray("DownloadList").getJSONObject(0);
                    return task[0].getInt("DownloadState") == 2;
                } catch (Exception e) {
                    return false;
                }
            }
        });
        assertEquals(start.getText().toString(), task[0].getString("StartTime"));
        assertTrue(new File(task[0].getString("VideoPath")).isFile());

        // a range that ends before it starts is refused
        end.setText(text(now - 60 * MINUTE));
        dialog.findViewById(R.id.download_statrt_bt).performClick();
        assertEquals(playback.getString(R.string.TK_StartTimeGreaterThanEndTime), ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.download_check).performClick();
        // The check button starts DownloadAcivity and closes the dialog.
        assertEquals(DownloadAcivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cloudPlaybackStaysOffForThisBrand() throws Exception {
        openPlayback();
        // Selecting title 1 leaves the local/cloud switch hidden and playLocalOrCloud false.
        controller.get().onTitleClick(1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, playback.playback_local_cloud_layout.getVisibility());
        assertFalse(playback.playLocalOrCloud);
    }

    @Test
    public void cloudPlaybackGoesOnToTheNextFileWhenOneEnds() throws Exception {
        openPlayback();
        // the day's files: one of two seconds, then one of a minute
        recordings(segment(now - 10 * MINUTE, now - 10 * MINUTE + 2000), segment(now - 5 * MINUTE, now - 4 * MINUTE));
        // the local/cloud switch this brand hides
        click(R.id.playback_cloud);
        assertTrue(playback.playLocalOrCloud);
        click(R.id.playback_date);
        final RecyclerView files = dialogWith(R.id.playback_cloud_date_rv).findViewById(R.id.playback_cloud_date_rv);
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return files.getAdapter() != null && files.getAdapter().getItemCount() == 2;
            }
        });
        // Robolectric gives the list no real layout pass, so measuring and laying it out at 1080
        // by 1920 creates its item views; otherwise getChildAt(0) would find no child.
        files.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        files.layout(0, 0, 1080, 1920);
        files.getChildAt(0).findViewById(R.id.playback_cloud_date_item_layout).performClick();
        // Clicking the first file, two seconds long, must lead the window on to the second file by
        // itself once the first ends.
        final String next = ((CloudVideoRecyclerViewAdapter) files.getAdapter()).getRecordData().getData().get(1).getFile_name();
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return next.equals(window(0).getCurrentPlayName());
            }
        });
        playsAt(0, now - 5 * MINUTE);
    }

    @Test
    public void alarmPlaybackStartsTenSecondsBeforeTheAlarm() throws Exception {
        String alarm = text(now - 45 * MINUTE);
        open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("alarmPBVideo", true).putExtra("alarmPBVideoTime", alarm));
        // The alarm extras open the activity on tab 1 and play window 0 from ten seconds before
        // the alarm time.
        assertEquals(1, controller.get().getPosition());
        assertEquals(text(TIME.parse(alarm).getTime() - 10 * 1000), window(0).getPlayDate());
    }

    @Test
    public void deviceMenuGoesToLiveOrReturnsTheDeviceForConfiguration() throws Exception {
        openPlayback();
        click(R.id.playback_device_menu_list);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("Nvr", ((TextView) menu.findViewById(R.id.live_device_menu_list_name)).getText().toString());
        menu.findViewById(R.id.live_menu_configuration).performClick();
        // Configuration finishes the activity with result code 8 and the device ID in
        // currentDeviceId.
        assertEquals(8, shadowOf(controller.get()).getResultCode());
        assertEquals("pbnvr", shadowOf(controller.get()).getResultIntent().getStringExtra("currentDeviceId"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void deviceMenuLiveSwitchesToTheLiveTab() throws Exception {
        openPlayback();
        click(R.id.playback_device_menu_list);
        ShadowDialog.getLatestDialog().findViewById(R.id.live_menu_live).performClick();
        ShadowLooper.idleMainLooper();
        // The menu's live entry switches the activity to tab 0.
        assertEquals(0, controller.get().getPosition());
    }
}
