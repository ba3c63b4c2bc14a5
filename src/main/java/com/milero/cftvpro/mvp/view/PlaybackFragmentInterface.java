/*
 * View contract for a playback screen: the number of screens, dismissing the record selection, and
 * record-status updates.
 */
package com.milero.cftvpro.mvp.view;

public interface PlaybackFragmentInterface {

    public void Screen(int maxScreen);
    public void recordPlaybackSelectDismiss();
    public void refreshRecordstatu(int statu);
}
