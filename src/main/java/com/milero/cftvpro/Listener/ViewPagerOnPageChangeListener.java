/*
 * Forwards each page selection to one optional listener. When a drag begins while the button given
 * to setView is still dimmed, it restores the button and stops that window's PTZ motion. setView
 * has to be called on each PTZ touch so that the held view and window match the camera being
 * moved.
 */
package com.milero.cftvpro.Listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.milero.cftvpro.view.VideoPlayWindow;

/**
 * Page listener of the PTZ / preset pagers. It reports the selected page, and when a swipe
 * starts while a PTZ button is still held (dimmed), it stops the camera, because the pager
 * takes the touch and the button never sees its ACTION_UP.
 */
public class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

    private onPTZPresetPageSelecteListener mListener;
    private View mView;
    private VideoPlayWindow mWindow;

    public void setonPTZPresetPageSelecteListener(onPTZPresetPageSelecteListener listener) {
        mListener = listener;
    }

    /**
     * The PTZ button last touched and the window it drives.
     */
    public void setView(View v, VideoPlayWindow window) {
        mView = v;
        mWindow = window;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (mListener != null) {
            mListener.onPTZPresetPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Returns unless a drag has just started and the held button is below full alpha; at alpha
        // 1 nothing is held, so no stop is sent.
        if (state != ViewPager.SCROLL_STATE_DRAGGING || mView == null || mView.getAlpha() >= 1.0f) {
            return;
        }
        // Alpha is restored before stopping, so a second drag start sees nothing held and sends no
        // second stop.
        mView.setAlpha(1.0f);
        if (mWindow != null) {
            mWindow.stopPTZ();
        }
    }

    public interface onPTZPresetPageSelecteListener {
        void onPTZPresetPageSelected(int position);
    }
}
