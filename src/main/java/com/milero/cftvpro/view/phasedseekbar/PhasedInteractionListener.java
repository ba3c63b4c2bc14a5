package com.milero.cftvpro.view.phasedseekbar;

import android.view.MotionEvent;

/**
 * Lets you know of user interactions with the views.
 */
public interface PhasedInteractionListener {
  /**
   * Called when a user has touched one of the views.
   * @param position The position of that view.
   * @param x The x position of the touch event
   * @param y The y position of the touch event
   * @param event The actual motion event
   */
  public void onInteracted(int position, int x, int y, MotionEvent event);
}
