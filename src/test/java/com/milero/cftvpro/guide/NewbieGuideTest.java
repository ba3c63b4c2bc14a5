/*
 * Checks the first-start guide: with a show count of one, showing it adds a single view to the
 * activity's content frame and posts that same view on the default EventBus, and a tap on it
 * removes it. Showing it again on a new activity posts nothing. The test subscribes itself to
 * collect posted views, so it must register before the first show.
 */
package com.milero.cftvpro.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.milero.cftvpro.R;
import com.milero.cftvpro.guide.model.GuidePage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewbieGuideTest {

    /**
     * Views delivered to onGuidePage, in posting order; the guide's identity is checked against
     * the first entry.
     */
    private final List<View> posted = new ArrayList<>();

    @Subscribe
    public void onGuidePage(View page) {
        posted.add(page);
    }

    @Test
    public void showsTheGuideOnceAndATapRemovesIt() {
        // Registering before the show is needed, because a post made before registration is never
        // delivered here.
        EventBus.getDefault().register(this);
        Activity activity = Robolectric.setupActivity(Activity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);

        showGuide(activity);
        assertEquals(1, content.getChildCount());
        View guide = content.getChildAt(0);
        // The view posted on the bus is the same view that was added to the content frame.
        assertEquals(guide, posted.get(0));
        assertNotNull(guide.findViewById(R.id.guide_live_tv));
        guide.performClick();
        assertEquals(0, content.getChildCount());

        // The label "guide1" has already used its single showing, so this call neither posts nor
        // adds anything.
        showGuide(Robolectric.setupActivity(Activity.class)); // a later start: already shown once
        assertEquals(1, posted.size());
        EventBus.getDefault().unregister(this);
    }

    // as MainActivityPre.onWindowFocusChanged shows it
    private static void showGuide(Activity activity) {
        NewbieGuide.with(activity).setLabel("guide1").setShowCounts(1)
                .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.view_guide)).show();
    }
}
