package com.milero.cftvpro.view.phasedseekbar;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Simple implementation of a PhasedAdapter that makes it easy to add normal resources or
 * state list drawables.
 */
public class SimplePhasedAdapter implements PhasedAdapter {
  /** Items to return */
  protected StateListDrawable[] mItems;

  /**
   * Builds the items from drawable resources. Drawables that are not StateListDrawables
   * are wrapped in one.
   */
  public SimplePhasedAdapter(Resources resources, int[] resourceIds) {
    // One item per id. getItem throws for positions outside 0 to count-1.
    int len = resourceIds.length;
    mItems = new StateListDrawable[len];

    for (int i = 0; i < len; i++) {
      Drawable d = resources.getDrawable(resourceIds[i]);
      if (d instanceof StateListDrawable) {
        mItems[i] = (StateListDrawable) d;
      } else {
        // An empty state set matches every state, so the plain drawable shows in all states.
        mItems[i] = new StateListDrawable();
        mItems[i].addState(new int[]{}, d);
      }
    }
  }

  @Override
  public int getCount() {
    return mItems.length;
  }

  @Override
  public StateListDrawable getItem(int position) {
    return mItems[position];
  }
}
