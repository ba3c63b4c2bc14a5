package com.milero.cftvpro.view.phasedseekbar;

import android.graphics.drawable.StateListDrawable;

/**
 * Adapter used with PhasedSeekBars.
 */
public interface PhasedAdapter {
  /**
   * Return the number of items this adapter will give views for.
   */
  public int getCount();

  /**
   * Return the StateListDrawable for the state you're interested in.
   * @param position the position you're interested in
   * @return the current StateListDrawable for that state
   */
  public StateListDrawable getItem(int position);
}
