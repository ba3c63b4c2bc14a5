/*
 * The cursor time lives in one volatile long. Setters on any thread write it and post a redraw,
 * while touch handling moves it on the UI thread; mDragging makes setCalendar and sendDayOfMonth
 * leave it alone during a drag. onDraw places every time relative to the centre through timeToX,
 * so no start time for the visible window is stored: the left edge is always the cursor minus half
 * the span. A drag reports onStartSeekTime once past the touch slop, onChangeHour at each hour
 * boundary and onSeekTime on release.
 */
package com.milero.cftvpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.milero.cftvpro.bean.RecordTimeSegment;
import com.milero.cftvpro.bean.TimeStruct;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Playback time ruler: hour and ten-minute marks around a cursor in the middle at the playing
 * time, with the recorded segments drawn as bars (alarm recordings in red). Dragging the ruler
 * moves the cursor and seeks on release. The setters may be called from any thread.
 */
public class ScalePanel extends View {
	/** Seconds shown across the whole width. */
	private static final int SPAN_SECONDS = 2 * 60 * 60;

	private static final int COLOR_BACKGROUND = Color.rgb(0x22, 0x22, 0x22);
	private static final int COLOR_SCALE = Color.LTGRAY;
	private static final int COLOR_RECORD = Color.rgb(0x2e, 0x9c, 0xf3);
	private static final int COLOR_ALARM = Color.RED;
	private static final int COLOR_CURSOR = Color.YELLOW;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Distance in px a finger must move before a press counts as a drag; a tap that stays within
	 * it never seeks.
	 */
	private final int mTouchSlop;

	/** Time at the cursor in ms. */
	private volatile long mCursorMillis = System.currentTimeMillis();
	/** The caller's list, kept by reference: it is refilled later, also from other threads. */
	private volatile List<RecordTimeSegment> mRecordList;
	private OnValueChangeListener mListener;

	/**
	 * True from ACTION_DOWN until UP or CANCEL, so playback updates arriving meanwhile do not pull
	 * the cursor away from the finger.
	 */
	private boolean mDragging;
	private boolean mMoved;
	private float mLastX;
	private float mDownX;
	/**
	 * Hour of day at the cursor when last reported, so onChangeHour fires once per hour boundary
	 * crossed rather than on every move.
	 */
	private int mLastHour;

	public ScalePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public interface OnValueChangeListener {
		/** The user has started dragging the ruler. */
		void onStartSeekTime();

		/** The user has let go of the ruler at this time. */
		void onSeekTime(TimeStruct timeStruct);

		/** The hour at the cursor has changed while dragging. */
		void onChangeHour(Calendar calendar);
	}

	public void setOnValueChangeListener(OnValueChangeListener listener) {
		mListener = listener;
	}

	/** Moves the cursor to the calendar's time, unless the user is dragging the ruler. */
	public void setCalendar(Calendar calendar) {
		if (!mDragging)
			mCursorMillis = calendar.getTimeInMillis();
		// postInvalidate rather than invalidate, because the setters may run off the UI thread;
		// the redraw happens even when the cursor was left unchanged.
		postInvalidate();
	}

	/** Moves the cursor to this day of the current month, keeping the time of day. */
	public void sendDayOfMonth(int day) {
		if (mDragging)
			return;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(mCursorMillis);
		// Calendar is lenient by default, so a day past the month's end rolls over: day 31 in
		// April gives 1 May.
		calendar.set(Calendar.DAY_OF_MONTH, day);
		mCursorMillis = calendar.getTimeInMillis();
		postInvalidate();
	}

	public void setRecordTime(List<RecordTimeSegment> recordTimeList) {
		mRecordList = recordTimeList;
		postInvalidate();
	}

	/** Stops drawing segments; the caller's list is left as it is. */
	public void clearList() {
		mRecordList = null;
		postInvalidate();
	}

	/** TimeStruct months are 1-based. */
	public Calendar timeStructToCalendar(TimeStruct timeStruct) {
		Calendar calendar = Calendar.getInstance();
		// clear() zeroes the milliseconds, which the six-field set would otherwise keep from the
		// current time.
		calendar.clear();
		calendar.set(timeStruct.getYear(), timeStruct.getMonth() - 1, timeStruct.getDay(),
				timeStruct.getHour(), timeStruct.getMinute(), timeStruct.getSecond());
		return calendar;
	}

	public Date timeStructToDate(TimeStruct timeStruct) {
		return timeStructToCalendar(timeStruct).getTime();
	}

	private TimeStruct calendarToTimeStruct(Calendar calendar) {
		TimeStruct timeStruct = new TimeStruct();
		timeStruct.setYear(calendar.get(Calendar.YEAR));
		timeStruct.setMonth(calendar.get(Calendar.MONTH) + 1);
		timeStruct.setDay(calendar.get(Calendar.DAY_OF_MONTH));
		timeStruct.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		timeStruct.setMinute(calendar.get(Calendar.MINUTE));
		timeStruct.setSecond(calendar.get(Calendar.SECOND));
		return timeStruct;
	}

	private Calendar cursorCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(mCursorMillis);
		return calendar;
	}

	private float millisPerPixel() {
		// On a 1080 px wide view this is 7200000 / 1080, about 6667 ms per pixel; max(1, width)
		// avoids a division by zero before layout.
		return SPAN_SECONDS * 1000f / Math.max(1, getWidth());
	}

	private float timeToX(long millis, long cursor) {
		// The cursor time maps to the horizontal centre. A time 30 minutes after it lies 1800000 /
		// 6667 ≈ 270 px right of centre on a 1080 px view.
		return getWidth() / 2f + (millis - cursor) / millisPerPixel();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Read once, so the segments, marks and cursor label all use the same time even if a
		// setter changes it during the draw.
		long cursor = mCursorMillis;
		canvas.drawColor(COLOR_BACKGROUND);

		// recorded segments, lower half
		List<RecordTimeSegment> list = mRecordList;
		if (list != null) {
			Object[] segments;
			try {
				// The loop runs over this array copy, so later changes to the list cannot disturb
				// it.
				segments = list.toArray();
			} catch (RuntimeException e) {
				// the list is being refilled on another thread; the next redraw shows it
				segments = new Object[0];
			}
			for (Object o : segments) {
				RecordTimeSegment segment = (RecordTimeSegment) o;
				if (segment == null || segment.getRecordBeginTime() == null || segment.getRecordEndTime() == null)
					continue;
				float left = timeToX(timeStructToCalendar(segment.getRecordBeginTime()).getTimeInMillis(), cursor);
				float right = timeToX(timeStructToCalendar(segment.getRecordEndTime()).getTimeInMillis(), cursor);
				// Segments wholly off-screen are skipped; partly visible ones are clipped to
				// 0..width below.
				if (right < 0 || left > width)
					continue;
				mPaint.setColor(segment.getAlarmRecordFlag() ? COLOR_ALARM : COLOR_RECORD);
				canvas.drawRect(Math.max(0, left), height / 2f, Math.min(width, right), height, mPaint);
			}
		}

		// ten-minute marks, longer with a label on the hour
		mPaint.setColor(COLOR_SCALE);
		mPaint.setStrokeWidth(2);
		mPaint.setTextSize(height / 5f);
		mPaint.setTextAlign(Paint.Align.CENTER);
		long step = 10 * 60 * 1000L;
		Calendar mark = Calendar.getInstance();
		// Left edge is the cursor minus one hour (half of SPAN_SECONDS in ms), rounded down to a
		// ten-minute mark: a left edge of 09:47:30 gives 09:40:00.
		mark.setTimeInMillis(cursor - SPAN_SECONDS * 500L);
		mark.set(Calendar.SECOND, 0);
		mark.set(Calendar.MILLISECOND, 0);
		mark.set(Calendar.MINUTE, mark.get(Calendar.MINUTE) / 10 * 10);
		// Goes one step past the right edge so the last partly visible mark is drawn; marks beyond
		// the canvas simply draw off-screen.
		for (long t = mark.getTimeInMillis(); t <= cursor + SPAN_SECONDS * 500L + step; t += step) {
			mark.setTimeInMillis(t);
			float x = timeToX(t, cursor);
			boolean hour = mark.get(Calendar.MINUTE) == 0;
			canvas.drawLine(x, 0, x, height * (hour ? 0.3f : 0.15f), mPaint);
			if (hour)
				canvas.drawText(String.format(Locale.US, "%02d:00", mark.get(Calendar.HOUR_OF_DAY)), x, height * 0.5f, mPaint);
		}

		// cursor with the time it stands at
		mPaint.setColor(COLOR_CURSOR);
		canvas.drawLine(width / 2f, 0, width / 2f, height, mPaint);
		Calendar at = cursorCalendar();
		canvas.drawText(String.format(Locale.US, "%02d:%02d:%02d", at.get(Calendar.HOUR_OF_DAY),
				at.get(Calendar.MINUTE), at.get(Calendar.SECOND)), width / 2f, height * 0.95f, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDragging = true;
				mMoved = false;
				mDownX = mLastX = event.getX();
				mLastHour = cursorCalendar().get(Calendar.HOUR_OF_DAY);
				if (getParent() != null)
					getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				if (!mMoved) {
					// Moves within the slop are ignored entirely, so a tap does not nudge the
					// cursor or start a seek.
					if (Math.abs(event.getX() - mDownX) <= mTouchSlop)
						break;
					mMoved = true;
					if (mListener != null)
						mListener.onStartSeekTime();
				}
				// dragging to the left moves the ruler left, so later times come under the cursor
				mCursorMillis += (long) ((mLastX - event.getX()) * millisPerPixel());
				mLastX = event.getX();
				Calendar calendar = cursorCalendar();
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				if (hour != mLastHour) {
					mLastHour = hour;
					if (mListener != null)
						mListener.onChangeHour(calendar);
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// CANCEL is treated like UP, so a gesture taken away by the system still seeks to
				// where the cursor stopped.
				mDragging = false;
				if (mMoved && mListener != null)
					mListener.onSeekTime(calendarToTimeStruct(cursorCalendar()));
				mMoved = false;
				break;
		}
		// Consumes every event, including DOWN, so the view receives the rest of the gesture.
		return true;
	}
}
