/*
 * The current item is an index into the adapter. During a touch, mDragX holds the clamped finger
 * x, and onDraw draws the current item's drawable there in the pressed state instead of at its
 * anchor; every other item sits at its anchor in the normal state. On release, nearestPosition
 * turns that x into the new current index.
 */
package com.milero.cftvpro.view.phasedseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stepped horizontal slider: one anchor per adapter item, spread evenly over the width. The
 * user drags the current item's drawable; on release it snaps to the nearest anchor and the
 * listener hears of the new position.
 */
public class PhasedSeekBar extends View {

  /**
   * State sets given to each StateListDrawable: empty for other items, selected for the current
   * one at rest, pressed while dragging.
   */
  protected static final int[] STATE_NORMAL = new int[]{};
  protected static final int[] STATE_SELECTED = new int[]{android.R.attr.state_selected};
  protected static final int[] STATE_PRESSED = new int[]{android.R.attr.state_pressed};

  protected PhasedAdapter mAdapter;
  protected PhasedListener mListener;
  protected int mCurrentItem;
  /** x of the finger while dragging, -1 otherwise. */
  protected float mDragX = -1;

  public PhasedSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAdapter(PhasedAdapter adapter) {
    mAdapter = adapter;
    invalidate();
  }

  public void setListener(PhasedListener listener) {
    mListener = listener;
  }

  /**
   * Shows the position without telling the listener. Safe before layout: it is applied when drawn.
   */
  public void setPosition(int position) {
    mCurrentItem = position;
    invalidate();
  }

  protected int getCount() {
    return mAdapter == null ? 0 : mAdapter.getCount();
  }

  /** Centre x of the anchor at position. */
  protected float anchorX(int position) {
    // Each item gets an equal cell and the anchor is the cell's centre. With 300 px of content and
    // 3 items, the anchors are at 50, 150 and 250 plus the left padding.
    return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * (position + 0.5f) / getCount();
  }

  protected int nearestPosition(float x) {
    int nearest = 0;
    for (int i = 1; i < getCount(); i++) {
      // Strict less-than, so on a tie the lower position wins.
      if (Math.abs(anchorX(i) - x) < Math.abs(anchorX(nearest) - x))
        nearest = i;
    }
    return nearest;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int count = getCount();
    if (count == 0)
      return;
    // An out-of-range position, for example one left over from a larger adapter, is clamped for
    // drawing only; mCurrentItem keeps its value.
    int current = Math.max(0, Math.min(mCurrentItem, count - 1));
    int height = getHeight() - getPaddingTop() - getPaddingBottom();
    int cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / count;
    // Drawables are square, sized by the smaller of cell width and content height, and centred
    // vertically.
    int size = Math.min(cell, height);
    for (int i = 0; i < count; i++) {
      StateListDrawable drawable = mAdapter.getItem(i);
      float x = i == current && mDragX >= 0 ? mDragX : anchorX(i);
      int top = getPaddingTop() + (height - size) / 2;
      drawable.setBounds((int) (x - size / 2f), top, (int) (x + size / 2f), top + size);
      drawable.setState(i != current ? STATE_NORMAL : mDragX >= 0 ? STATE_PRESSED : STATE_SELECTED);
      drawable.draw(canvas);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (getCount() == 0)
      return false;
    // Keeps the finger between the first and last anchors, so the dragged drawable never leaves
    // the track.
    float x = Math.max(anchorX(0), Math.min(event.getX(), anchorX(getCount() - 1)));
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
        mDragX = x;
        break;
      case MotionEvent.ACTION_UP:
        mDragX = -1;
        mCurrentItem = nearestPosition(x);
        if (mListener != null)
          mListener.onPositionSelected(mCurrentItem);
        break;
      case MotionEvent.ACTION_CANCEL:
        // A cancelled gesture drops the drag without changing the position or telling the
        // listener.
        mDragX = -1;
        break;
    }
    invalidate();
    return true;
  }
}
