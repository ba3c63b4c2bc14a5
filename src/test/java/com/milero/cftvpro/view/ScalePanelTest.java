/*
 * Drags a ScalePanel laid out 720 px wide across 120 px of touch events, then checks the order of
 * listener calls and the time reached at the end of the seek. It also checks that timeStructToDate
 * maps that time back to the same instant.
 */
package com.milero.cftvpro.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.milero.cftvpro.bean.TimeStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScalePanelTest {

    @Test
    public void draggingSeeksToTheTimeUnderTheCursor() {
        ScalePanel panel = new ScalePanel(RuntimeEnvironment.getApplication(), null);
        // 720 px show two hours: 10 s a pixel
        panel.layout(0, 0, 720, 100);
        // The start is one minute before the hour, so the drag crosses 11:00, which is why an hour
        // change is expected.
        panel.setCalendar(new GregorianCalendar(2024, Calendar.MARCH, 5, 10, 59, 0));
        final List<String> events = new ArrayList<>();
        final TimeStruct[] seek = new TimeStruct[1];
        panel.setOnValueChangeListener(new ScalePanel.OnValueChangeListener() {
            @Override
            public void onStartSeekTime() {
                events.add("start");
            }

            @Override
            public void onSeekTime(TimeStruct timeStruct) {
                events.add("seek");
                seek[0] = timeStruct;
            }

            @Override
            public void onChangeHour(Calendar calendar) {
                events.add("hour " + calendar.get(Calendar.HOUR_OF_DAY));
            }
        });

        // dragging 120 px to the left brings 20 minutes later under the cursor
        long t = SystemClock.uptimeMillis();
        // Down at 400, then two moves of 60 px each to 340 and 280, and an up with no further
        // movement. At 10 s a pixel, 120 px is 1200 s, or 20 minutes, taking 10:59:00 to 11:19:00.
        float[] xs = {400, 340, 280, 280};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            // All events share downTime t and come 20 ms apart; y stays at 50, inside the 100 px
            // height.
            MotionEvent ev = MotionEvent.obtain(t, t + i * 20, actions[i], xs[i], 50, 0);
            panel.onTouchEvent(ev);
            ev.recycle();
        }

        // A single seek is reported for the whole drag, after the one hour change.
        assertEquals("[start, hour 11, seek]", events.toString());
        TimeStruct ts = seek[0];
        // TimeStruct's month is expected to be 3 for March, not Calendar's 0-based 2.
        assertEquals("2024-3-5 11:19:0", ts.getYear() + "-" + ts.getMonth() + "-" + ts.getDay() + " "
                + ts.getHour() + ":" + ts.getMinute() + ":" + ts.getSecond());
        // GregorianCalendar uses the default time zone, so timeStructToDate must resolve the
        // struct in that same zone to match.
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 5, 11, 19, 0).getTime(), panel.timeStructToDate(ts));
    }
}
