package com.milero.cftvpro.view.phasedseekbar;

/**
 * Listener that lets you know when a seek position has been chosen.
 */
public interface PhasedListener {
  /**
   * Executed when a position is selected.
   * @param position The position selected.
   */
  public void onPositionSelected(int position);
}
