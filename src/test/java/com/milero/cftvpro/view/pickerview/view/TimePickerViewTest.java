/*
 * Builds a TimePickerView in dialog mode, shows it for an anchor view, moves the month wheel back
 * by one and submits. The day is expected to be clamped from 31 to 29 in the chosen leap year.
 * That clamped date must reach both the change listener and the select listener, the anchor must
 * arrive as the clicked view, and the dialog must close.
 */
package com.milero.cftvpro.view.pickerview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.milero.cftvpro.R;
import com.milero.cftvpro.view.pickerview.builder.TimePickerBuilder;
import com.milero.cftvpro.view.pickerview.listener.OnTimeSelectChangeListener;
import com.milero.cftvpro.view.pickerview.listener.OnTimeSelectListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimePickerViewTest {

    @Test
    public void submitReturnsTheChosenDateToTheListenerWithTheShownView() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final Date[] selected = new Date[1];
        final View[] clicked = new View[1];
        final List<Date> changes = new ArrayList<>();
        // built as PlaybackFragment.initTimePicker builds it
        TimePickerView pvTime = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                selected[0] = date;
                clicked[0] = v;
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                changes.add(date);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})
                .isDialog(true).setTitleText("t").setCancelColor(1).setSubmitColor(2).build();
        Calendar start = Calendar.getInstance();
        start.set(2024, Calendar.MARCH, 31, 10, 20, 30);
        View anchor = new View(activity);
        // The wheels are set to day 31 of the third month at 10:20:30 before the dialog is shown.
        pvTime.setDate(start);
        // The anchor given to show is the view that onTimeSelect later receives.
        pvTime.show(anchor);

        Dialog dialog = pvTime.getDialog();
        NumberPicker month = dialog.findViewById(R.id.pickerview_month);
        // Months are counted from 1 here, so value 2 is February; NumberPicker.setValue does not
        // call its change listener, so onValueChange is invoked by hand below.
        month.setValue(2);
        // Old value 3 becomes new value 2; the year is a leap year, so day 31 is clamped to 29
        // rather than 28.
        pvTime.onValueChange(month, 3, 2); // the wheel's callback: 31 March becomes 29 February
        // Clicking the submit button is what sends the date to onTimeSelect and dismisses the
        // dialog.
        dialog.findViewById(R.id.pickerview_submit).performClick();

        Calendar expected = Calendar.getInstance();
        // clear() drops the milliseconds that getInstance carries, so the picker's date must also
        // have zero milliseconds for equals to hold.
        expected.clear();
        expected.set(2024, Calendar.FEBRUARY, 29, 10, 20, 30);
        assertEquals(expected.getTime(), selected[0]);
        // The first change report already carries the clamped day.
        assertEquals(expected.getTime(), changes.get(0));
        assertSame(anchor, clicked[0]);
        assertFalse(dialog.isShowing());
    }
}
