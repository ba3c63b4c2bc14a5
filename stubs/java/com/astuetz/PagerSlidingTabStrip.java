/*
 * Stand-in for com.astuetz.PagerSlidingTabStrip (the served 1.0.1 is built on the old support library
 * and has no OnTitleClickListener): a tab strip bound to a ViewPager that shows each page's title,
 * marks the current one, switches page when a title is clicked and tells its OnTitleClickListener.
 * setIsShowCloudAndLocal shows a drop mark on the current title; hideDrop removes it.
 */
package com.astuetz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PagerSlidingTabStrip extends LinearLayout {

    public interface OnTitleClickListener {
        void onTitleClick(int position);

        void onTitleClickShowCloud(boolean isShowCloudAndLocal);
    }

    private ViewPager pager;
    private OnTitleClickListener titleClickListener;
    private int curPosition;
    private boolean showDrop;

    /**
     * Custom attributes are ignored in this stub, and no indicator or underline is drawn, unlike
     * the library, which reads its styling attributes and draws both.
     */
    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        // A pager without an adapter simply yields an empty strip here, whereas the library's
        // setViewPager throws IllegalStateException.
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurPosition(position);
            }
        });
        notifyDataSetChanged();
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        titleClickListener = listener;
    }

    public void setCurPosition(int position) {
        curPosition = position;
        markTitles();
    }

    public void setIsShowCloudAndLocal(boolean isShowCloudAndLocal) {
        showDrop = isShowCloudAndLocal;
        markTitles();
    }

    public void hideDrop() {
        setIsShowCloudAndLocal(false);
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setTag(adapter.getPageTitle(i));
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                    setCurPosition(position);
                    if (titleClickListener != null) {
                        titleClickListener.onTitleClick(position);
                    }
                }
            });
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        markTitles();
    }

    private void markTitles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) getChildAt(i);
            boolean current = i == curPosition;
            Object text = title.getTag();
            title.setText(current && showDrop ? text + " \u25BE" : String.valueOf(text));
            title.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
            title.setTextColor(current ? Color.WHITE : 0xB3FFFFFF);
        }
    }
}
