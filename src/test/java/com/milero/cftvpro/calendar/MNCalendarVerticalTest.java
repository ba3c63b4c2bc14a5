/*
 * Builds a one-month MNCalendarVertical for the current month and checks day colours and range
 * callbacks. Day 2 goes into PlaybackFragment's static recordDateList and CommUtils' playback time
 * is set to day 1. On first layout the calendar therefore reports day 1 as chosen and paints it
 * white, day 2 in the record-day colour and day 3 plainly. Tapping day 3 reports it and moves the
 * white highlight off day 1. Both static values remain set for later tests in the same process.
 */
package com.milero.cftvpro.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milero.cftvpro.R;
import com.milero.cftvpro.bean.RecordDateList;
import com.milero.cftvpro.calendar.constant.MNConst;
import com.milero.cftvpro.calendar.listeners.OnCalendarRangeChooseListener;
import com.milero.cftvpro.fragment.PlaybackFragment;
import com.milero.cftvpro.utils.CommUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MNCalendarVerticalTest {

    @Test
    public void marksRecordDaysAndReportsThePlayingThenTheTappedDay() throws Exception {
        Calendar c = Calendar.getInstance();
        // Only the day field changes, so all three dates fall in the current month, the one a
        // calendar with countMonth 1 shows.
        c.set(Calendar.DAY_OF_MONTH, 1);
        String day1 = MNConst.sdf_yyy_MM_dd.format(c.getTime());
        c.set(Calendar.DAY_OF_MONTH, 2);
        String day2 = MNConst.sdf_yyy_MM_dd.format(c.getTime());
        c.set(Calendar.DAY_OF_MONTH, 3);
        String day3 = MNConst.sdf_yyy_MM_dd.format(c.getTime());
        RecordDateList records = new RecordDateList();
        records.setData(Arrays.asList(day2));
        PlaybackFragment.recordDateList = records;

        Activity activity = Robolectric.setupActivity(Activity.class);
        MNCalendarVertical calendar = new MNCalendarVertical(activity, null);
        calendar.setMnCalendar_countMonth(1);
        CommUtils.getInstant().setMyPlayBackTime(day1 + " 08:00:00");
        final List<Date> chosen = new ArrayList<>();
        // The listener is attached before setContentView, because the first callback, for day 1,
        // comes during the initial layout.
        calendar.setOnCalendarRangeChooseListener(new OnCalendarRangeChooseListener() {
            @Override
            public void onRangeDate(Date dateTime) {
                chosen.add(dateTime);
            }
        });
        activity.setContentView(calendar);
        // Idling lets the RecyclerView lay out its cells and the initial callback run.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = (RecyclerView) calendar.getChildAt(1);
        TextView cell1 = dayCell(grid, "1"), cell2 = dayCell(grid, "2"), cell3 = dayCell(grid, "3");
        assertEquals(MNConst.sdf_yyy_MM_dd.parse(day1), chosen.get(0));
        assertEquals(Color.WHITE, cell1.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.calendar_vertical_record_day), cell2.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.calendar_vertical_day), cell3.getCurrentTextColor());

        cell3.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MNConst.sdf_yyy_MM_dd.parse(day3), chosen.get(1));
        // The cells are looked up again after the tap in case rebinding replaced the views found
        // earlier.
        assertEquals(Color.WHITE, dayCell(grid, "3").getCurrentTextColor());
        assertNotEquals(Color.WHITE, dayCell(grid, "1").getCurrentTextColor());
    }

    /**
     * Searches only the cells currently laid out, casts each to TextView and returns the first one
     * whose text equals the given number. If none match, it throws AssertionError, so a missing
     * day fails like an assert.
     */
    private static TextView dayCell(RecyclerView grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView cell = (TextView) grid.getChildAt(i);
            if (text.contentEquals(cell.getText())) {
                return cell;
            }
        }
        throw new AssertionError("no cell " + text);
    }
}
