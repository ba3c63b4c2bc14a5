/*
 * Subclass of DraggableGridViewPager that starts as a one-by-one grid. It keeps its own typed
 * reference to the page-change listener. After the parent has handled a double tap on the grid, it
 * forwards the tap as onColCountChange(0), the toggle request.
 */
package com.milero.cftvpro.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Paged grid of the Panda device, region and zone screens. It pages and clicks as
 * DraggableGridViewPager does (its windows cast their parent to that class); a double tap asks
 * the listener to toggle the column layout.
 */
public class PandaGridViewPager extends DraggableGridViewPager {

	/**
	 * Same object the parent holds, kept here typed as the subinterface so that onColCountChange
	 * can be called without a cast.
	 */
	private OnPageChangeListener mOnPageChangeListener;

	public PandaGridViewPager(Context context) {
		super(context);
		initPandaGridViewPager();
	}

	public PandaGridViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPandaGridViewPager();
	}

	public PandaGridViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPandaGridViewPager();
	}

	// one window a page until the screen sets its own layout
	private void initPandaGridViewPager() {
		setColCount(1);
		setRowCount(1);
	}

	public interface OnPageChangeListener extends DraggableGridViewPager.OnPageChangeListener {
		/** A pageCount of 0 or less asks to toggle between one page of two columns and two pages of one. */
		void onColCountChange(int pageCount);
	}

	/**
	 * Stores the listener in both places. A listener set only through the parent's setter would
	 * never reach onDoubleTapGrid here.
	 */
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		super.setOnPageChangeListener(listener);
		mOnPageChangeListener = listener;
	}

	@Override
	void onDoubleTapGrid() {
		super.onDoubleTapGrid();
		if (mOnPageChangeListener != null)
			mOnPageChangeListener.onColCountChange(0);
	}

	/**
	 * Width in px of one cell, computed as getWidth() / colCount from the current column count, so
	 * it follows setColCount at once, before the next layout.
	 */
	public int getViewChildWidth() {
		// Integer division drops the remainder: 1080 px with 2 columns gives 540, and with 7
		// columns gives 154. Before the first layout getWidth() is 0, so the result is 0.
		return getWidth() / mColCount;
	}
}
