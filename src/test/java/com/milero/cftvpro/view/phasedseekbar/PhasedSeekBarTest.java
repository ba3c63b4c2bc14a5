/*
 * Feeds press-and-release gestures to a PhasedSeekBar that has two steps and is laid out 300 px
 * wide. It checks which positions reach its PhasedListener: each release should report the nearest
 * step, and setPosition should report nothing.
 */
package com.milero.cftvpro.view.phasedseekbar;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhasedSeekBarTest {

    /**
     * Sends a down and an up 50 ms apart at y 20, half the 40 px height; in the calls below only
     * the up point decides the step.
     */
    private static void release(PhasedSeekBar bar, float downX, float upX) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, downX, 20, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, upX, 20, 0);
        bar.onTouchEvent(down);
        bar.onTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    @Test
    public void releaseSnapsToTheNearestStepAndSetPositionStaysQuiet() {
        PhasedSeekBar bar = new PhasedSeekBar(RuntimeEnvironment.getApplication(), null);
        final StateListDrawable[] items = {new StateListDrawable(), new StateListDrawable()};
        for (StateListDrawable item : items)
            item.addState(new int[]{}, new ColorDrawable(0xFF00FF00));
        bar.setAdapter(new PhasedAdapter() {
            @Override
            public int getCount() {
                return items.length;
            }

            @Override
            public StateListDrawable getItem(int position) {
                return items[position];
            }
        });
        final List<Integer> selected = new ArrayList<>();
        bar.setListener(new PhasedListener() {
            @Override
            public void onPositionSelected(int position) {
                selected.add(position);
            }
        });
        // steps at x 75 (normal speed) and 225 (2x)
        bar.layout(0, 0, 300, 40);

        // The press lands near step 0, but the release at 200 is 25 px from 225 and 125 px from
        // 75, so step 1 is chosen.
        release(bar, 40, 200);
        // Released at 140, which is 65 px from 75 and 85 px from 225, so step 0 is chosen.
        release(bar, 250, 140);
        // setPosition moves the bar without calling the listener, so the list ends with only the
        // two releases.
        bar.setPosition(1);

        assertEquals("[1, 0]", selected.toString());
    }
}
