/*
 * Pages through a list of views that the caller builds beforehand. instantiateItem adds the view
 * at a position to the ViewPager and returns that view as its page key, and destroyItem removes it
 * again. setViews must run before the pager asks for getCount, because views starts out null.
 */
package com.milero.cftvpro.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MYViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> views;

    public void setViews(ArrayList<View> views) {
        this.views = new WeakReference<>(views).get();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page's key is the view itself, so identity comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    //实例化一个对象
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }
}
