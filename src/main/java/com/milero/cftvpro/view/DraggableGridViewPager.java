/*
 * Touch passes through three stages. dispatchTouchEvent fixes the window under the first finger
 * and offers every event to the zoom hook first. onInterceptTouchEvent takes over once a swipe or
 * window drag starts, and onTouchEvent feeds the GestureDetector and moves a dragged window or
 * scrolls the pages. endTouch finishes both kinds of gesture, swapping or closing a window and
 * settling paging with the Scroller, which computeScroll advances each frame. onMeasure and
 * onLayout cut the view into equal cells and put child i on page i / mPageSize.
 */
package com.milero.cftvpro.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * Paged grid of video windows: one child per adapter item, cols x rows cells a page, pages side by
 * side. Child index, adapter index and window id are the same number. A horizontal swipe pages,
 * a tap clicks a window, two taps are a double click, and a long press drags a window onto
 * another (the two swap places) or out of the pager (the window is closed).
 */
public class DraggableGridViewPager extends ViewGroup {
	private static final int DEFAULT_COL_COUNT = 1;
	private static final int DEFAULT_ROW_COUNT = 1;

	/**
	 * These values go unchanged to onPageScrollStateChanged: DRAGGING while a finger pages,
	 * SETTLING while the Scroller animates, and IDLE afterwards.
	 */
	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_DRAGGING = 1;
	private static final int SCROLL_STATE_SETTLING = 2;

	/**
	 * While a window is in fisheye, panorama, PTZ or pinch-zoom mode it takes the touches itself:
	 * the pager neither pages nor drags.
	 */
	public boolean isOpenFish = false;
	public boolean isOpenPanorama = false;
	public boolean isOpenPTZ = false;
	public boolean isScale = false;
	/**
	 * Allows the long-press drag of a window. The fragments clear it when the orientation changes
	 * and set it again on play or stop.
	 */
	public boolean isScroll = true;

	int mColCount = DEFAULT_COL_COUNT;
	int mRowCount = DEFAULT_ROW_COUNT;
	/**
	 * Always mColCount * mRowCount and at least 1, since both counts are clamped. Layout and
	 * hit-testing divide by it.
	 */
	private int mPageSize = mColCount * mRowCount;
	/**
	 * Never below 1. dataSetChanged only raises it; setPageCount may also lower it.
	 */
	private int mPageCount = 1;
	/**
	 * The current page, kept within 0..mPageCount-1 by setCurrentItem and endTouch.
	 */
	private int mCurItem;

	private Adapter mAdapter;
	/**
	 * Any change or invalidation of the adapter data re-syncs the children at once.
	 */
	private final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataSetChanged();
		}

		@Override
		public void onInvalidated() {
			dataSetChanged();
		}
	};

	private VideoControlInterface mVideoControl;
	private OnPageChangeListener mOnPageChangeListener;
	private AdapterView.OnItemClickListener mOnItemClickListener;
	private AdapterView.OnItemLongClickListener mOnItemLongClickListener;
	private OnDoubleClickListener mOnDoubleClickListener;
	private OnRearrangeListener mOnRearrangeListener;

	private GestureDetector mGestureDetector;
	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	/**
	 * The horizontal distance a finger must exceed before a swipe starts paging.
	 */
	private int mTouchSlop;
	/**
	 * Fling speed in px/s above which a release turns one page instead of snapping to the nearest
	 * page.
	 */
	private int mMinimumVelocity;
	private int mScrollState = SCROLL_STATE_IDLE;

	// window under the first touch of the gesture, -1 if none
	private int mTouchIndex = -1;
	/**
	 * Down position of the gesture; a dragged window's translation is measured from it.
	 */
	private float mDownX;
	private float mDownY;
	private float mLastMotionX;
	/**
	 * True while a horizontal swipe is paging. A long-press window drag is tracked by mDragIndex
	 * instead.
	 */
	private boolean mIsBeingDragged;
	// window being dragged after a long press, -1 if none
	private int mDragIndex = -1;

	public DraggableGridViewPager(Context context) {
		super(context);
		initDraggableGridViewPager();
	}

	public DraggableGridViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDraggableGridViewPager();
	}

	public DraggableGridViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDraggableGridViewPager();
	}

	private void initDraggableGridViewPager() {
		// Without this, getChildDrawingOrder is never consulted.
		setChildrenDrawingOrderEnabled(true);
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mScroller = new Scroller(getContext());
		mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// This fires on the up of every quick tap, including the first tap of a double
				// tap. So a double tap clicks the window before onDoubleTap runs.
				if (mTouchIndex != -1)
					onItemClick(mTouchIndex);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				onDoubleTapGrid();
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				// mTouchIndex is -1 when the press started on an empty cell, and startDrag then
				// returns at once.
				startDrag(mTouchIndex);
			}
		});
	}

	public interface VideoControlInterface {
		void closeVideo(int windowId);

		/** Returns true when the window under the gesture is zoomed and has used the event. */
		boolean electronicAmplificationListener(MotionEvent event, int windowId);

		/** Returns true when the dragged window has nothing to delete. */
		boolean showDeleteVideItemUiListener(boolean isExceedingBoundary, int windowId);

		/** Returns true when the window is empty and can't be dragged. */
		boolean judgeVideoItemEnpty(int windowId);

		void actionUpOrCancle();
	}

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	public interface OnDoubleClickListener {
		void onDoubleClick();
	}

	public interface OnRearrangeListener {
		void onRearrange(int oldIndex, int newIndex);
	}

	public void setVideoControlInterface(VideoControlInterface videoControl) {
		mVideoControl = videoControl;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mOnPageChangeListener = listener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		mOnItemLongClickListener = listener;
	}

	public void setOnDoubleClickListener(OnDoubleClickListener listener) {
		mOnDoubleClickListener = listener;
	}

	public void setOnRearrangeListener(OnRearrangeListener listener) {
		mOnRearrangeListener = listener;
	}

	public void setColCount(int cols) {
		// Counts below 1 are raised to 1, so mPageSize and the cell divisions never hit zero.
		// mPageCount is not recomputed until the adapter data changes.
		if (cols < 1)
			cols = 1;
		mColCount = cols;
		mPageSize = mColCount * mRowCount;
		requestLayout();
	}

	public void setRowCount(int rows) {
		if (rows < 1)
			rows = 1;
		mRowCount = rows;
		mPageSize = mColCount * mRowCount;
		requestLayout();
	}

	/**
	 * Takes effect at once: it bounds setCurrentItem and paging from the next call on. The current
	 * page is left for the setCurrentItem that follows, so that one still reports a change.
	 */
	public void setPageCount(int pageCount) {
		mPageCount = Math.max(1, pageCount);
	}

	public int getPageCount() {
		return mPageCount;
	}

	/**
	 * Shows the page at once; onPageSelected runs before this returns when the page changes.
	 */
	public void setCurrentItem(int page) {
		// Clamped to the page range: with 3 pages, 5 becomes 2 and -1 becomes 0.
		page = Math.max(0, Math.min(page, mPageCount - 1));
		// A running settle animation is stopped here. Otherwise computeScroll would carry the
		// scroll back toward the old target.
		if (!mScroller.isFinished())
			mScroller.abortAnimation();
		// Before the first layout the width is 0, so this scrolls to 0. onLayout later moves the
		// view to mCurItem * width.
		scrollTo(page * getWidth(), 0);
		boolean changed = page != mCurItem;
		mCurItem = page;
		if (changed && mOnPageChangeListener != null)
			mOnPageChangeListener.onPageSelected(page);
	}

	public void setAdapter(Adapter adapter) {
		// Replacing an adapter drops all old windows and returns to page 0 without calling
		// onPageSelected.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
			removeAllViews();
			mCurItem = 0;
			scrollTo(0, 0);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataSetObserver);
			dataSetChanged();
		}
	}

	/**
	 * Keeps one child per item: missing children are added at the end, surplus ones removed from
	 * the end. Existing windows keep their place and state.
	 */
	private void dataSetChanged() {
		int count = mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// The current child is passed as the convertView. If the adapter returns it unchanged,
			// the window stays attached and keeps playing.
			View view = mAdapter.getView(i, child, this);
			if (view != child) {
				if (child != null)
					removeViewAt(i);
				addView(view, i);
			}
		}
		// Surplus children are removed from the end. For example, going from 9 items to 6 removes
		// children 8, 7 and 6. With 4 windows a page, the page count then stays at least (6 + 3) /
		// 4 = 2.
		while (getChildCount() > count) {
			removeViewAt(getChildCount() - 1);
		}
		// at least the pages the windows fill, so that each one can be shown
		mPageCount = Math.max(mPageCount, (count + mPageSize - 1) / mPageSize);
	}

	/** Clicks the window at position as a tap on it would. */
	public void onItemClick(int position) {
		// The listener gets a null parent, and the position as both the position and the id.
		if (mOnItemClickListener != null)
			mOnItemClickListener.onItemClick(null, getChildAt(position), position, position);
	}

	/** A double tap on the grid. */
	void onDoubleTapGrid() {
		if (mOnDoubleClickListener != null)
			mOnDoubleClickListener.onDoubleClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The pager fills whatever size its parent offers (0 when unspecified) and ignores the
		// children's own size requests.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		for (int i = 0; i < getChildCount(); i++) {
			int offset = i % mPageSize;
			int col = offset % mColCount;
			int row = offset / mColCount;
			// Taking differences of integer edges spreads the remainder. Width 1001 in 2 columns
			// gives cells of 500 and 501 that meet with no gap.
			int w = (col + 1) * width / mColCount - col * width / mColCount;
			int h = (row + 1) * height / mRowCount - row * height / mRowCount;
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			int page = i / mPageSize;
			int offset = i % mPageSize;
			int col = offset % mColCount;
			int row = offset / mColCount;
			// Uses the same edge formula as onMeasure, so each cell starts where the previous one
			// ends. Page p is shifted right by p full widths.
			int left = page * width + col * width / mColCount;
			int top = row * height / mRowCount;
			View child = getChildAt(i);
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			// A relayout during a drag keeps the dragged window under the finger; all other
			// windows lose any leftover translation.
			if (i != mDragIndex) {
				child.setTranslationX(0);
				child.setTranslationY(0);
			}
		}
		// Snaps the scroll to the current page after a size change such as rotation, but not while
		// animating or paging.
		if (mScroller.isFinished() && !mIsBeingDragged)
			scrollTo(mCurItem * width, 0);
	}

	/** Index of the window at view point (x, y), -1 if none. */
	private int getPositionByXY(float x, float y) {
		int width = getWidth();
		int height = getHeight();
		// Turns a view x into a content x across the pages. Example: width and height 1000, a 2 x
		// 2 grid, scrollX 1000, point (700, 600). Then absX is 1700, page 1, col 1, row 1, so the
		// position is 4 + 2 + 1 = 7.
		float absX = x + getScrollX();
		if (width == 0 || height == 0 || absX < 0 || y < 0 || y >= height)
			return -1;
		int page = (int) (absX / width);
		int col = (int) ((absX - page * width) * mColCount / width);
		int row = (int) (y * mRowCount / height);
		int position = page * mPageSize + row * mColCount + col;
		return position < getChildCount() ? position : -1;
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// the dragged window is drawn last, over the others
		if (mDragIndex < 0 || mDragIndex >= childCount)
			return i;
		// For example, 4 children with mDragIndex 1 are drawn in the order 0, 2, 3, 1.
		if (i == childCount - 1)
			return mDragIndex;
		return i >= mDragIndex ? i + 1 : i;
	}

	private boolean isTouchBlocked() {
		return isScale || isOpenFish || isOpenPanorama || isOpenPTZ;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// isScale is cleared by a window only at a pinch factor of exactly 1, so each gesture
			// starts unblocked
			isScale = false;
			// Fixed for the whole gesture; later moves and extra fingers don't change it.
			mTouchIndex = getPositionByXY(ev.getX(), ev.getY());
		}
		boolean handled;
		// When the zoom hook takes an event, any drag or paging is cancelled with no swap, close
		// or fling. Neither the children nor the GestureDetector see that event.
		if (mVideoControl != null && mTouchIndex != -1
				&& mVideoControl.electronicAmplificationListener(ev, mTouchIndex)) {
			// a zoomed window used the event
			endTouch(false, ev);
			handled = true;
		} else {
			handled = super.dispatchTouchEvent(ev);
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (mVideoControl != null)
				mVideoControl.actionUpOrCancle();
		}
		return handled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While touches are blocked the pager never intercepts, so the window gets the whole
		// gesture.
		if (isTouchBlocked())
			return false;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = mLastMotionX = ev.getX();
				mDownY = ev.getY();
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				startPagingIfMoved(ev);
				break;
		}
		// Returns true once paging or a window drag is under way. The children then get a cancel,
		// and the rest of the gesture comes to onTouchEvent.
		return mIsBeingDragged || mDragIndex != -1;
	}

	private void startPagingIfMoved(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		// Example with slop 16: dx 20 and dy 10 starts paging, but dx 20 and dy 30 does not.
		// Paging never starts during a window drag.
		if (!mIsBeingDragged && mDragIndex == -1 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
			mIsBeingDragged = true;
			// Resetting the last x here keeps the first scroll from jumping by the slop distance.
			mLastMotionX = ev.getX();
			mScroller.abortAnimation();
			setScrollState(SCROLL_STATE_DRAGGING);
			ViewParent parent = getParent();
			// Keeps an enclosing scroll container from taking over the swipe.
			if (parent != null)
				parent.requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The detector sees every event, even while touches are blocked, so taps and double taps
		// still work in fisheye, PTZ or zoom mode.
		mGestureDetector.onTouchEvent(ev);
		if (isTouchBlocked()) {
			// Each blocked event cancels any drag or paging and releases the velocity tracker.
			endTouch(false, ev);
			return true;
		}
		if (mVelocityTracker == null)
			mVelocityTracker = VelocityTracker.obtain();
		mVelocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = mLastMotionX = ev.getX();
				mDownY = ev.getY();
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mDragIndex != -1) {
					View child = getChildAt(mDragIndex);
					// Translation only moves the drawing. The window keeps its layout cell until
					// it is dropped.
					child.setTranslationX(ev.getX() - mDownX);
					child.setTranslationY(ev.getY() - mDownY);
					if (mVideoControl != null)
						mVideoControl.showDeleteVideItemUiListener(isOutOfBounds(ev), mDragIndex);
					break;
				}
				startPagingIfMoved(ev);
				if (mIsBeingDragged) {
					int maxX = (mPageCount - 1) * getWidth();
					// Scrolls opposite to the finger: scrollX 1000, last x 500 and x 300 give
					// 1200. The result is clamped to 0..(mPageCount - 1) * width.
					int x = (int) (getScrollX() + mLastMotionX - ev.getX());
					scrollTo(Math.max(0, Math.min(x, maxX)), 0);
					mLastMotionX = ev.getX();
				}
				break;
			case MotionEvent.ACTION_UP:
				endTouch(true, ev);
				break;
			case MotionEvent.ACTION_CANCEL:
				endTouch(false, ev);
				break;
		}
		return true;
	}

	private boolean isOutOfBounds(MotionEvent ev) {
		// Uses view coordinates; a point exactly on an edge still counts as inside.
		return ev.getX() < 0 || ev.getX() > getWidth() || ev.getY() < 0 || ev.getY() > getHeight();
	}

	private void startDrag(int position) {
		if (position == -1 || mOnItemLongClickListener == null)
			return;
		// The long-click listener runs even when the drag is then refused, and it must return true
		// for a drag to start at all.
		boolean consumed = mOnItemLongClickListener.onItemLongClick(null, getChildAt(position), position, position);
		if (!consumed || !isScroll || isTouchBlocked() || mIsBeingDragged)
			return;
		if (mVideoControl != null && mVideoControl.judgeVideoItemEnpty(position))
			return;
		mDragIndex = position;
		invalidate();
	}

	/**
	 * Ends the gesture. On a release a dragged window is closed when dropped outside the pager or
	 * swapped with the window it is dropped on; paging settles on the nearest page or, after a
	 * fling, on the next one in the fling's direction.
	 */
	private void endTouch(boolean release, MotionEvent ev) {
		if (mDragIndex != -1) {
			int oldIndex = mDragIndex;
			// Cleared before requestLayout, so onLayout resets every translation, including the
			// dropped window's.
			mDragIndex = -1;
			View child = getChildAt(oldIndex);
			child.setTranslationX(0);
			child.setTranslationY(0);
			if (release) {
				if (isOutOfBounds(ev)) {
					if (mVideoControl != null)
						mVideoControl.closeVideo(oldIndex);
				} else {
					// The release point picks the target. Dropping on an empty cell or on the
					// window itself leaves the order unchanged.
					int newIndex = getPositionByXY(ev.getX(), ev.getY());
					if (newIndex != -1 && newIndex != oldIndex) {
						swapChildren(oldIndex, newIndex);
						if (mOnRearrangeListener != null)
							mOnRearrangeListener.onRearrange(oldIndex, newIndex);
					}
				}
			}
			requestLayout();
			invalidate();
		}
		if (mIsBeingDragged) {
			mIsBeingDragged = false;
			int width = getWidth();
			// Snaps to the nearest page: scrollX 1400 at width 1000 rounds to page 1, and 1600
			// rounds to page 2.
			int page = width == 0 ? mCurItem : Math.round((float) getScrollX() / width);
			if (release && mVelocityTracker != null) {
				mVelocityTracker.computeCurrentVelocity(1000);
				float velocity = mVelocityTracker.getXVelocity();
				// A fast enough fling moves exactly one page from mCurItem, the page the swipe
				// started on, whatever the current offset. Negative velocity means the finger
				// moved left, so it goes to the next page.
				if (Math.abs(velocity) > mMinimumVelocity)
					page = velocity < 0 ? mCurItem + 1 : mCurItem - 1;
			}
			page = Math.max(0, Math.min(page, mPageCount - 1));
			boolean changed = page != mCurItem;
			mCurItem = page;
			setScrollState(SCROLL_STATE_SETTLING);
			// The scroll animates from the current offset to the start of the page, and
			// computeScroll drives it.
			mScroller.startScroll(getScrollX(), 0, page * width - getScrollX(), 0);
			postInvalidateOnAnimation();
			// onPageSelected is called as the animation starts, not when it ends.
			if (changed && mOnPageChangeListener != null)
				mOnPageChangeListener.onPageSelected(page);
		}
		if (mVelocityTracker != null) {
			// The tracker is freed at the end of every gesture, cancels included, and a new one is
			// obtained on the next gesture.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	/** Swaps two children without detaching them from the window, so their video keeps its surface. */
	private void swapChildren(int a, int b) {
		int low = Math.min(a, b);
		int high = Math.max(a, b);
		View lowView = getChildAt(low);
		View highView = getChildAt(high);
		// The higher index is detached first so the lower index still names the same child.
		// Swapping 3 and 1 detaches 3, then 1, then attaches the old 3 at 1 and the old 1 at 3.
		detachViewFromParent(high);
		detachViewFromParent(low);
		attachViewToParent(highView, low, highView.getLayoutParams());
		attachViewToParent(lowView, high, lowView.getLayoutParams());
	}

	@Override
	public void computeScroll() {
		// Runs on each draw. Every animation frame scrolls and asks for another, and the first
		// call after the end reports IDLE.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidateOnAnimation();
		} else if (mScrollState == SCROLL_STATE_SETTLING) {
			setScrollState(SCROLL_STATE_IDLE);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int width = getWidth();
		// Example: l 1500 at width 1000 reports page 1, offset 0.5 and 500 px. Every scrollTo
		// reports here, including the snaps done in layout.
		if (width > 0 && mOnPageChangeListener != null)
			mOnPageChangeListener.onPageScrolled(l / width, (float) (l % width) / width, l % width);
	}

	private void setScrollState(int state) {
		if (mScrollState == state)
			return;
		mScrollState = state;
		if (mOnPageChangeListener != null)
			mOnPageChangeListener.onPageScrollStateChanged(state);
	}
}
