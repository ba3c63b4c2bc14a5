/*
 * A touch-driven grid for marking cells on and off. setAdapter adds one child view per adapter
 * item, and onLayout sizes the children into equal cells of a cols-by-rows grid, drawing each from
 * its VideoGridViewBean's select flag. A drag highlights every cell that overlaps the rectangle
 * between the press point and the finger. On release, those cells are all switched on, or all
 * switched off if each was already on. getRegion turns the flags into a string of 0s and 1s.
 * setContext must be called before layout or touch, because every drawable is loaded through that
 * context.
 */
package com.milero.cftvpro.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.milero.cftvpro.R;
import com.milero.cftvpro.bean.VideoGridViewBean;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Grid of cells in which the user selects a region by dragging over the cells.
 */
public class VideoGridView extends ViewGroup {
	private static final String TAG = "DraggableGridViewPager";
	private static final int DEFAULT_COL_COUNT = 22;
	private static final int DEFAULT_ROW_COUNT = 18;

	private int mCurItem;
	private int mColCount = DEFAULT_COL_COUNT;
	private int mRowCount = DEFAULT_ROW_COUNT;
	/**
	 * Starts at 22 * 18 = 396 cells; both setters recompute it so position arithmetic stays
	 * consistent.
	 */
	private int mPageSize = mColCount * mRowCount;

	private float mGridWidth;
	private float mGridHeight;
	
	/**
	 * The press point of the current gesture; a move counts as a drag only once it is more than 5
	 * px away from it on either axis.
	 */
	private float down_x = 0;
	private float down_y = 0;
	private float mov_x = 0;
	private float mov_y = 0;
	
	private boolean isLayout = false;
	
	/**
	 * Bounding box of every point seen in this drag, reset on each press; -1 in the minimums means
	 * no point has been recorded yet.
	 */
	private float max_x = 0;
	private float max_y = 0;
	private float min_x = -1;
	private float min_y = -1;
	
	/**
	 * Positions touched in the current gesture; each key maps to itself, and the map is cleared on
	 * release.
	 */
	private HashMap<Integer, Integer> selectChile = new HashMap<>();

	private Adapter mAdapter;

	/**
	 * A single rectangle reused by getRectByPosition, so each result must be read before the next
	 * call overwrites it.
	 */
	private RectF rect;
	
	private WeakReference<Context> contextWeakReference;

	public VideoGridView(Context context) {
		super(context);
		initDraggableGridViewPager();
	}

	public VideoGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDraggableGridViewPager();
	}

	public VideoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDraggableGridViewPager();
	}

	private void initDraggableGridViewPager() {
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		setFocusable(true);
		setChildrenDrawingOrderEnabled(true);
		// Padding is forced to zero so the cells span the full width and height that onLayout
		// divides.
		super.setPadding(0, 0, 0, 0);
	}

	public int getColCount() {
		return mColCount;
	}

	public void setColCount(int cols) {
		if (cols < 1)
			cols = 1;
		mColCount = cols;
		mPageSize = mColCount * mRowCount;
		requestLayout();
	}

	public int getRowCount() {
		return mRowCount;
	}

	public void setRowCount(int rows) {
		if (rows < 1)
			rows = 1;
		mRowCount = rows;
		mPageSize = mColCount * mRowCount;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		// Children are placed only once; onConfigurationChanged clears the flag so the next pass
		// re-measures with the new size.
		if(!isLayout){
			isLayout = true;
			
			int size = getChildCount();
			// Compute layout of children
			mGridWidth = (float)getWidth() / mColCount;
			mGridHeight = (float)getHeight() / mRowCount;
			// Set size and locations of children
			for (int i = 0; i < size; i++) {
				View child = getChildAt(i);
				RectF rect = getRectByPosition(i);
				child.measure(MeasureSpec.makeMeasureSpec((int)rect.width(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec((int)rect.height(), MeasureSpec.EXACTLY));
				child.layout((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
				
				// Child i and adapter item i describe the same cell, which holds because
				// setAdapter adds children in adapter order.
				VideoGridViewBean bean = (VideoGridViewBean)(mAdapter.getItem(i));
				if(bean.getIsSelect()){
					getChildAt(i).setBackground(contextWeakReference.get().getDrawable(R.drawable.button_edge_select));
				}else{
					getChildAt(i).setBackground(null);
				}
				
			}
		}
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true for every event, including ACTION_DOWN, keeps the move and up events of
		// the gesture coming to this view.
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				max_x = 0;
				max_y = 0;
				min_x = -1;
				min_y = -1;
				down_x = ev.getX();
				down_y = ev.getY();
				int pos = getPositionByXY((int) down_x, (int) down_y);
				if (pos != -1)
					selectChile.put(pos, pos);
			}
				break;
			case MotionEvent.ACTION_MOVE: {
				mov_x = ev.getX();
				mov_y = ev.getY();

				// The two blocks below first widen the bounding box with both the press point and
				// the current point. They then swap the local copies so that moveX/moveY is the
				// smaller edge and downX/downY the larger edge of the current drag rectangle.
				if (Math.abs(mov_x - down_x) > 5 || Math.abs(mov_y - down_y) > 5) {
					float currx = 0;
					float curry = 0;
					// local copies, ordered so that moveX/moveY hold the smaller and downX/downY the larger values
					float moveX = mov_x;
					float downX = down_x;
					if (moveX > downX) {
						if(downX < min_x || min_x == -1)
							min_x = downX;
						if(moveX > max_x)
							max_x = moveX;
						currx =  downX;
						downX = moveX;
						moveX = currx;
					} else {
						if(moveX < min_x || min_x == -1)
							min_x = moveX;
						if(downX > max_x)
							max_x = downX;
					}

					float moveY = mov_y;
					float downY = down_y;
					if (moveY > downY) {
						if(downY < min_y || min_y == -1)
							min_y = downY;
						if(moveY > max_y)
							max_y = moveY;
						curry = downY;
						downY = moveY;
						moveY = curry;
					} else {
						if(moveY < min_y || min_y == -1)
							min_y = moveY;
						if(downY > max_y)
							max_y = downY;
					}

					int i = getPositionByXY((int)min_x, (int)min_y);
					if (i != -1) {
						// The maximum is clamped to the last pixel of the grid, so a drag beyond
						// the right or bottom edge still resolves to the last column or row
						// instead of -1.
						int t = getPositionByXY((int)Math.min(max_x, mGridWidth * mColCount - 1),
								(int)Math.min(max_y, mGridHeight * mRowCount - 1));
						if (t == -1)
							break;
						
						// Positions are scanned in row-major order between the two corner cells,
						// which also visits cells outside the dragged columns. The overlap test
						// below rejects those cells and restores their saved look.
						while (i <= t) {
							float left,right,top,bottom;
							
							RectF rect = getRectByPosition(i);
							left = rect.left;
							right = rect.right;
							top = rect.top;
							bottom =rect.bottom;
							
							VideoGridViewBean bean = (VideoGridViewBean)(mAdapter.getItem(i));
							// Since right > left, the test reduces to right >= moveX, left <=
							// downX, bottom >= moveY and top <= downY. Cells that only touch the
							// drag rectangle's edge therefore count as inside it.
							if (((left >= moveX) || (right >= moveX))
								&& ((top >= moveY) || (bottom >= moveY))
								&& ((right <= downX || left <= downX))
								&& ((bottom <= downY || top <= downY))) {
								selectChile.put(i, i);
								getChildAt(i).setBackground(contextWeakReference.get().getDrawable(R.drawable.button_edge));
							} else {
								selectChile.remove(i);
								if(!bean.getIsSelect())
									getChildAt(i).setBackground(null);
								else
									getChildAt(i).setBackground(contextWeakReference.get().getDrawable(R.drawable.button_edge_select));
								
							}
							i++;
						}
					}
				}
			}
				break;
			case MotionEvent.ACTION_UP: {
				// if every touched cell is already selected, the drag deselects them; otherwise it selects them
				boolean isTankuang = true;
				// Beans that are null are skipped, so an all-null set also leaves the flag true.
				for(int i : selectChile.keySet() ){
					int pos = selectChile.get(i);
					if(pos == -1)
						continue;
					VideoGridViewBean bean = (VideoGridViewBean)(mAdapter.getItem(pos));
					if(bean == null)
						continue;
					if(!bean.getIsSelect()){
						isTankuang = false;
						break;
					}
				}
				
				for(int i : selectChile.keySet() ){
					int pos = selectChile.get(i);
					View child = getChildAt(pos);
					
					if(!isTankuang){
						VideoGridViewBean bean = (VideoGridViewBean)(mAdapter.getItem(i));
						bean.setSelect(true);
						child.setBackground(contextWeakReference.get().getDrawable(R.drawable.button_edge_select));
						
					}else{
						VideoGridViewBean bean = (VideoGridViewBean)(mAdapter.getItem(i));
						bean.setSelect(false);
						child.setBackground(null);
					
					}
				}
				
				down_x = 0;
				down_y = 0;
				mov_x = 0;
				mov_y = 0;
				
				// Clearing here keeps the next gesture from toggling cells touched in this one.
				selectChile.clear();
			}
				break;
		}

		return true;
	}

	public void setAdapter(Adapter adapter) {
		// Replacing an adapter drops the old children and resets the position offset and scroll.
		if (mAdapter != null) {
			removeAllViews();
			mCurItem = 0;
			scrollTo(0, 0);
		}

		mAdapter = adapter;

		if (mAdapter != null) {
			int i = 0;
			while (i < mAdapter.getCount()) {
				// Passing null as the convertView makes the adapter build a fresh child for each
				// position.
				addView(mAdapter.getView(i++, null, this));
			}
		}
	}

	

	private RectF getRectByPosition(int position) {
		// For example, with 22 columns and 18 rows, position 45 gives page 0, offset 45, column 45
		// % 22 = 1 and row 45 / 22 = 2. A later page is shifted right by one full view width per
		// page.
		int curPage = position / mPageSize;
		int offset = position % mPageSize;
		int curCol = offset % mColCount;
		int curRow = offset / mColCount;
		float offsetX = getWidth() * curPage;
		float left = offsetX + curCol * mGridWidth;
		float top = curRow * mGridHeight;
		float right = left + mGridWidth;
		float bottom = top + mGridHeight;
		if (rect == null)
			rect = new RectF(left, top, right, bottom);
		else
			rect.set(left, top, right, bottom);
		return rect;
	}

	private int getPositionByXY(int x, int y) {
		// For example, with cells 10 wide and 20 high, the point (35, 50) gives column 3 and row
		// 2. With 22 columns that is position mCurItem + 2 * 22 + 3 = mCurItem + 47.
		int col = (int) (x / mGridWidth);
		int row = (int) (y / mGridHeight);
		if (x < 0 || x >= (col * mGridWidth + mGridWidth)
				|| y < 0 || y >= (row * mGridHeight + mGridHeight)
				|| col < 0 || col >= mColCount
				|| row < 0 || row >= mRowCount)
			return -1;
		// The result is -1 when the point lies outside the grid or past the last child.
		int position = mCurItem + row * mColCount + col;
		// A valid position has to be greater or equals to 0 and less then
		// child count
		if (position >= 0 && position < getChildCount())
			return position;

		return -1;
	}
	
	public void setContext(Context context) {
		contextWeakReference = new WeakReference<Context>(context);
	}
	
	public String getRegion() {
		String region = "";

		// index of the last selected cell, -1 if none is selected
		int last = mRowCount * mColCount - 1;
		while (last >= 0) {
			VideoGridViewBean bean = (VideoGridViewBean)(mAdapter.getItem(last));
			if(bean.getIsSelect())
				break;
			last--;
		}

		for(int i = 0;i <= last;i++){
			VideoGridViewBean bean = (VideoGridViewBean)(mAdapter.getItem(i));
			if(bean.getIsSelect())
				region += "1";
			else
				region += "0";
		}

		// pad with zeros to a whole number of bytes
		int rest = (last + 1) % 8;
		if(rest != 0) {
			for(int i = 0;i < 8 - rest;i++){
				region += "0";
			}
		}

		return region;
	}
	
	public void clearRegion() {
		// The loop expects the adapter and the children to cover all rows * cols cells.
		for(int i = 0;i < mRowCount * mColCount;i++){
            VideoGridViewBean bean = (VideoGridViewBean)(mAdapter.getItem(i));
            bean.setSelect(false);
            getChildAt(i).setBackground(null);
        }
	}

	public void release(){
		if (mAdapter != null) {
			// Only the child views are removed; mAdapter keeps its reference.
			removeAllViews();
		}
		
	}
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		isLayout = false;
	}
}
