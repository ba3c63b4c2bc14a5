/*
 * View contract for a live-view screen: start and stop per VideoPlayWindow, a change in the number
 * of screens, and a record-status update passed as an int.
 */
package com.milero.cftvpro.mvp.view;

import com.milero.cftvpro.view.VideoPlayWindow;

public interface LiveFragmentInterface {
    public void play(VideoPlayWindow vpw);
    public void stop(VideoPlayWindow vpw);
    public void Screen(int maxScreen);
    public void refreshRecordstatu(int statu);
}
