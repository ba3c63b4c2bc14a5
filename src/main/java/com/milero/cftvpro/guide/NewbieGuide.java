/*
 * Builds a chain of full-screen guide overlays and shows it on top of an activity's content view.
 * A Builder collects the label, the show limit and the pages. show() checks the stored count and
 * raises it before the first page is added, so a guide counts as shown even if the user leaves
 * before tapping through. Each overlay removes itself on tap and then adds the next page, so only
 * one overlay is attached at a time.
 */
package com.milero.cftvpro.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milero.cftvpro.guide.model.GuidePage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导层: pages laid over the activity's content, one at a time; a tap shows the next page or
 * removes the guide. How often each label has been shown is kept in the "NewbieGuide" preferences,
 * and a label is not shown again once it reaches its show count. Each page's view is posted on
 * EventBus, so the activity can fill in its texts (MainActivity.Event(View)).
 */
public class NewbieGuide {
    public static final String TAG = "NewbieGuide";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private String label;
        /**
         * The default of 1 shows a label once. With 2, the first show moves the stored count from
         * 0 to 1 and the second from 1 to 2. The third call returns early because 2 >= 2.
         */
        private int showCounts = 1;
        private final List<GuidePage> guidePages = new ArrayList<>();

        Builder(Activity activity) {
            this.activity = activity;
        }

        //引导层标示
        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        //显示次数
        public Builder setShowCounts(int showCounts) {
            this.showCounts = showCounts;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            guidePages.add(page);
            return this;
        }

        public void show() {
            SharedPreferences sp = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            // Counts are keyed by label, so builders that use the same label share one counter.
            int showed = sp.getInt(label, 0);
            if (guidePages.isEmpty() || showed >= showCounts) {
                return;
            }
            // apply() writes to disk in the background but updates the in-memory preferences at
            // once, so a second show() right after this one already sees the new count.
            sp.edit().putInt(label, showed + 1).apply();
            showPage((ViewGroup) activity.findViewById(android.R.id.content), 0);
        }

        private void showPage(final ViewGroup content, final int index) {
            final FrameLayout guideLayout = new FrameLayout(activity);
            //半透明背景
            guideLayout.setBackgroundColor(0xb2000000);
            LayoutInflater.from(activity).inflate(guidePages.get(index).getLayoutResId(), guideLayout, true);
            // Being clickable with a listener, the overlay consumes every tap, so views underneath
            // can't be touched while a page is showing.
            guideLayout.setClickable(true);
            guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    content.removeView(guideLayout);
                    // After the last page the overlay is removed and nothing new is added, which
                    // ends the guide.
                    if (index + 1 < guidePages.size()) {
                        showPage(content, index + 1);
                    }
                }
            });
            content.addView(guideLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The post happens after addView, so subscribers receive a view that is already
            // attached and holds the inflated page layout.
            EventBus.getDefault().post(guideLayout);
        }
    }
}
