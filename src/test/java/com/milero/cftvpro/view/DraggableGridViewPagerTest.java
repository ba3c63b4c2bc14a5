/*
 * Drives DraggableGridViewPager under Robolectric with eight plain views from an ArrayAdapter
 * inside a 400 by 300 box, and records each callback it raises as a string in events. split sets
 * the grid and page count and then runs measure and layout again. touch, tap and longPressAndDrop
 * feed synthetic MotionEvents through dispatchTouchEvent while advancing the paused main looper,
 * so timed gestures such as a double tap or a long press can resolve. The tests then assert cell
 * geometry, scroll position and the exact event sequence.
 */
package com.milero.cftvpro.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DraggableGridViewPagerTest {

    private DraggableGridViewPager pager;
    private final List<String> events = new ArrayList<>();
    /**
     * This is the window id that judgeVideoItemEnpty reports as empty; -1 matches no window until
     * a test sets it.
     */
    private int emptyWindow = -1;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        pager = new DraggableGridViewPager(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Returns the offered convertView, or else a bare View; the cells need no content
                // for these checks.
                return convertView != null ? convertView : new View(getContext());
            }
        };
        pager.setAdapter(adapter);
        // ArrayAdapter.add notifies the adapter's observers on each call, and getChildAt up to
        // index 7 in the tests depends on the pager reacting to those notices.
        for (int i = 0; i < 8; i++)
            adapter.add("c" + i);
        pager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                events.add("click " + position);
            }
        });
        pager.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return true;
            }
        });
        pager.setOnDoubleClickListener(new DraggableGridViewPager.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                events.add("double");
            }
        });
        pager.setOnRearrangeListener(new DraggableGridViewPager.OnRearrangeListener() {
            @Override
            public void onRearrange(int oldIndex, int newIndex) {
                events.add("rearrange " + oldIndex + " " + newIndex);
            }
        });
        pager.setOnPageChangeListener(new DraggableGridViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                events.add("page " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pager.setVideoControlInterface(new DraggableGridViewPager.VideoControlInterface() {
            @Override
            public void closeVideo(int windowId) {
                events.add("close " + windowId);
            }

            @Override
            public boolean electronicAmplificationListener(MotionEvent event, int windowId) {
                return false;
            }

            @Override
            public boolean showDeleteVideItemUiListener(boolean isExceedingBoundary, int windowId) {
                return false;
            }

            @Override
            public boolean judgeVideoItemEnpty(int windowId) {
                return windowId == emptyWindow;
            }

            @Override
            public void actionUpOrCancle() {
            }
        });
        // The default grid is 2 columns by 2 rows over 2 pages: four windows a page, eight in all.
        split(2, 2, 2);
    }

    private void split(int cols, int rows, int pages) {
        pager.setColCount(cols);
        pager.setRowCount(rows);
        pager.setPageCount(pages);
        // The exact specs fix each page at 400 by 300, so a 2x2 cell is 200 by 150 and a 3x2 cell
        // is 133 by 150.
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // Child positions and sizes are only set by layout; before it runs, getLeft and getWidth
        // read 0.
        pager.layout(0, 0, 400, 300);
    }

    private void touch(int action, long downTime, float x, float y) {
        // All events of one gesture share downTime while the event time is now, so the pager sees
        // one continuous sequence; each obtained event is recycled after dispatch.
        MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        pager.dispatchTouchEvent(ev);
        ev.recycle();
    }

    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, t, x, y);
        // 50 ms between down and up keeps the press well short of the long-press timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        touch(MotionEvent.ACTION_UP, t, x, y);
        // Another 60 ms passes after the up, so a second tap's down comes 110 ms after the first
        // tap's down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
    }

    private void longPressAndDrop(float x, float y, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, t, x, y);
        // Idling 100 ms past ViewConfiguration's long-press timeout lets anything the pager timed
        // for a long press run before the finger moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // A single move straight to the target followed by an up there makes the target the drop
        // point.
        touch(MotionEvent.ACTION_MOVE, t, toX, toY);
        touch(MotionEvent.ACTION_UP, t, toX, toY);
    }

    @Test
    public void cellsArePlacedPageByPageForEachSplit() {
        // 2x2: window 5 is the second cell of page 2
        View five = pager.getChildAt(5);
        // Page 2 starts at x 400, and window 5 is index 1 on it, in column 1 of row 0, so its left
        // is 400 + 200 = 600, its top is 0 and it is 400/2 by 300/2.
        assertEquals(600, five.getLeft());
        assertEquals(0, five.getTop());
        assertEquals(200, five.getWidth());
        assertEquals(150, five.getHeight());

        // 6 windows a page (3x2): window 7 is the second cell of page 2, cells are not square
        split(3, 2, 2);
        View seven = pager.getChildAt(7);
        // With 3 columns the width is 400/3 = 133 after integer division; at 6 windows a page,
        // window 7 is index 1 on page 2, so its left is 400 + 133.
        assertEquals(400 + 133, seven.getLeft());
        assertEquals(133, seven.getWidth());
        assertEquals(150, seven.getHeight());

        // the page count bounds setCurrentItem, and the page is reported before it returns
        pager.setCurrentItem(5);
        // Item 5 lies past the last of two pages, so it becomes page 1 at scrollX 1 * 400.
        assertEquals(400, pager.getScrollX());
        assertEquals("page 1", events.get(events.size() - 1));
    }

    @Test
    public void doubleTapGoesToOneCellAndBack() {
        // Point (300, 200) falls in column 1 (x at least 200) and row 1 (y at least 150) of page
        // 0, which is window 3.
        tap(300, 200);
        tap(300, 200);
        // The first tap is reported as a click; the second, 110 ms later, is reported only as a
        // double tap, with no second click.
        assertEquals("[click 3, double]", events.toString());

        // what the fragment does on the double tap: one cell a page, the tapped window's page
        split(1, 1, 8);
        // On eight 1x1 pages window 3 has page 3 to itself, so the scroll lands on its left edge
        // at 3 * 400 = 1200.
        pager.setCurrentItem(3);
        View three = pager.getChildAt(3);
        assertEquals(pager.getScrollX(), three.getLeft());
        assertEquals(400, three.getWidth());
        assertEquals(300, three.getHeight());

        // and back to four
        split(2, 2, 2);
        pager.setCurrentItem(0);
        assertEquals(0, pager.getScrollX());
        // The same view object returns to column 1 of row 1 on page 0, giving a left of 200 and a
        // top of 150.
        assertEquals(200, three.getLeft());
        assertEquals(150, three.getTop());
        // Each setCurrentItem adds one page event, and the split calls themselves report nothing.
        assertEquals("[click 3, double, page 3, page 0]", events.toString());
    }

    @Test
    public void dragSwapsWindowsOrClosesTheOneDroppedOutside() {
        View zero = pager.getChildAt(0);
        View three = pager.getChildAt(3);
        // A long press on window 0 at its centre (100, 75) is dropped on window 3 at (300, 200).
        longPressAndDrop(100, 75, 300, 200);
        assertSame(three, pager.getChildAt(0));
        assertSame(zero, pager.getChildAt(3));
        // The swap exchanges the two child view objects and reports old index 0 and new index 3.
        assertEquals("rearrange 0 3", events.get(events.size() - 1));

        events.clear();
        View one = pager.getChildAt(1);
        // Window 1, held at (300, 75), is dropped at y -40, above the pager's top edge: closeVideo
        // gets its id and the view keeps its index.
        longPressAndDrop(300, 75, 300, -40);
        assertEquals("[close 1]", events.toString());
        assertSame(one, pager.getChildAt(1));

        // an empty window is not dragged
        events.clear();
        // Window 2 sits at (100, 200), column 0 of row 1. Because it is reported empty, the long
        // press must not start a drag, so the drop on window 3 records neither a rearrange nor a
        // close.
        emptyWindow = 2;
        longPressAndDrop(100, 200, 300, 200);
        assertEquals("[]", events.toString());
    }
}
