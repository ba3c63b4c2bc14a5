/*
 * Drives MainActivity's first fragment under Robolectric against a local device socket, clicking
 * the fragment's buttons and checking the first live window, the photo album folder and toasts.
 * setUp opens the socket, launches the activity with a device-info extra rooted in a temporary
 * folder, and waits until the window reports status 13, so every test starts from that status.
 * tearDown destroys the activity and closes the socket. It also empties the album, because
 * Util.rootPath is shared by every test class in the run.
 */
package com.milero.cftvpro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;



import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.activity.MainActivityTest;
import com.milero.cftvpro.factory.FragmentFactory;
import com.milero.cftvpro.utils.Util;
import com.milero.cftvpro.videoWindowMannager.LiveVideoManager;
import com.milero.cftvpro.view.VideoPlayWindow;
import com.milero.cftvpro.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Server socket the activity's device entry points at; it is closed in tearDown so the next
     * test can open its own.
     */
    private ServerSocket device;
    private ActivityController<MainActivity> controller;
    private LiveFragment live;
    private VideoPlayWindow window;

    @Before
    public void setUp() throws Exception {
        device = AppHost.devicePort();
        controller = MainActivityTest.open(MainActivityTest.deviceInfoExtra(tmp.getRoot(), device));
        // Index 0 of FragmentFactory is cast to LiveFragment, so the tests depend on that index
        // holding the live fragment.
        live = (LiveFragment) FragmentFactory.getFragment(0);
        // Only the first window of the LiveVideoManager singleton is checked by these tests.
        window = LiveVideoManager.getInstance().getVideoWindowList().get(0);
        awaitStatus(13);
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        device.close();
        // Util.rootPath stays the same for every test class of the run: leave the album empty
        for (String name : album()) {
            new File(Util.rootPath + "/PhotoAlbum/", name).delete();
        }
    }

    /** Lets the stand-in's answer thread reach the window's handler. */
    private void awaitStatus(int status) throws InterruptedException {
        // Polls at most 100 times with a 20 ms sleep, about two seconds in all, and idles the main
        // looper each round so messages posted from other threads get handled; if the status never
        // arrives, the assertion after the loop fails the test.
        for (int i = 0; i < 100 && window.getVideoStatus() != status; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(status, window.getVideoStatus());
    }

    private void click(int id) {
        live.getView().findViewById(id).performClick();
        // Idling after the click runs whatever the click posted to the main looper before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private String[] album() {
        String[] files = new File(Util.rootPath + "/PhotoAlbum/").list();
        // File.list returns null when the folder does not exist, so an empty array keeps the
        // callers' length arithmetic working.
        return files == null ? new String[0] : files;
    }

    @Test
    public void playStopAndPlayAgain() throws Exception {
        click(R.id.live_play_stop);
        // The first click gives 16 at once; getting back to 13 needs the device's answer, which is
        // why the second click is followed by awaitStatus rather than a plain assertion.
        assertEquals(16, window.getVideoStatus());
        click(R.id.live_play_stop);
        awaitStatus(13);
    }

    @Test
    public void streamQualityGoesToTheDevice() {
        click(R.id.live_qualityMobile);
        assertEquals(3, window.getQuality());
    }

    @Test
    public void snapshotIsSavedInTheAlbum() {
        // Counting before and after keeps the test valid even if the album already held files.
        int before = album().length;
        click(R.id.live_capture);
        assertEquals(before + 1, album().length);
    }

    @Test
    public void recordingLeavesAFile() {
        int before = album().length;
        click(R.id.live_record);
        // The first click starts recording and the second ends it; the file is only counted after
        // the second click.
        assertTrue(live.getIsRecord());
        click(R.id.live_record);
        assertEquals(before + 1, album().length);
    }

    @Test
    public void alarmOutputOpensOnTheDevice() throws Exception {
        click(R.id.live_alarm_one);
        ShadowDialog.getLatestDialog().findViewById(R.id.alarm_open).performClick();
        // Waits up to about two seconds for any toast, because the answer to the open command
        // arrives off the main thread.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(live.getString(R.string.TK_Open), ShadowToast.getTextOfLatestToast());
    }
}
