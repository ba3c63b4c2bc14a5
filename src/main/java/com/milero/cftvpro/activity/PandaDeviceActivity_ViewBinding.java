/*
 * Connects the view fields of PandaDeviceActivity to the views in its layout, and later clears
 * them. When ButterKnife.bind is given the activity, it finds this class through the
 * "_ViewBinding" name suffix. The constructors look up each view id under a root view, cast it to
 * the field's type and store it in the activity. unbind sets every one of those fields back to
 * null. The binding keeps the activity it filled so that unbind can reach it, and unbind may run
 * only once.
 */
package com.milero.cftvpro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.milero.cftvpro.R;
import com.milero.cftvpro.view.MarqueeMustView;
import com.milero.cftvpro.view.NoScrollViewPager;
import com.milero.cftvpro.view.PandaGridViewPager;

public class PandaDeviceActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled. It is held so unbind can reach those fields, and it
     * is set to null once unbinding starts, which marks the binding as spent.
     */
    private PandaDeviceActivity target;

    /**
     * Binds against the window's decor view, the root of everything the activity shows, so every
     * id in its content layout can be found. The window must already hold that layout, so this
     * runs after setContentView.
     */
    public PandaDeviceActivity_ViewBinding(PandaDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PandaDeviceActivity_ViewBinding(PandaDeviceActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent under source or the view is of another type, so
        // a layout missing any of these ids fails here rather than with a later null. The quoted
        // string only names the field in that error message.
        target.panda_device_back = Utils.findRequiredViewAsType(source, R.id.panda_device_back, "field 'panda_device_back'", ImageView.class);
        target.panda_device_name = Utils.findRequiredViewAsType(source, R.id.panda_device_name, "field 'panda_device_name'", TextView.class);
        target.panda_scroll_view = Utils.findRequiredViewAsType(source, R.id.panda_scroll_view, "field 'panda_scroll_view'", PandaGridViewPager.class);
        target.panda_point = Utils.findRequiredViewAsType(source, R.id.panda_point, "field 'panda_point'", LinearLayout.class);
        target.panda_pagerSliding = Utils.findRequiredViewAsType(source, R.id.panda_pagerSliding, "field 'panda_pagerSliding'", PagerSlidingTabStrip.class);
        target.panda_viewPager = Utils.findRequiredViewAsType(source, R.id.panda_viewPager, "field 'panda_viewPager'", NoScrollViewPager.class);
        // Field names and ids are used exactly as written. Renaming a view id in the layout or a
        // field in the activity therefore needs the matching change here and in unbind.
        target.panda_device_pause_statrt_refresh = Utils.findRequiredViewAsType(source, R.id.panda_device_pause_statrt_refresh, "field 'panda_device_pause_statrt_refresh'", ImageView.class);
        target.panda_device_rl = Utils.findRequiredViewAsType(source, R.id.panda_device_rl, "field 'panda_device_rl'", RelativeLayout.class);
        // The stream radio group and its three buttons are bound as separate fields, so the
        // activity can reach each button without searching the group.
        target.panda_device_stream_rg = Utils.findRequiredViewAsType(source, R.id.panda_device_stream_rg, "field 'panda_device_stream_rg'", RadioGroup.class);
        target.panda_device_stream_rb_1 = Utils.findRequiredViewAsType(source, R.id.panda_device_stream_rb_1, "field 'panda_device_stream_rb_1'", RadioButton.class);
        target.panda_device_stream_rb_2 = Utils.findRequiredViewAsType(source, R.id.panda_device_stream_rb_2, "field 'panda_device_stream_rb_2'", RadioButton.class);
        target.panda_device_stream_rb_3 = Utils.findRequiredViewAsType(source, R.id.panda_device_stream_rb_3, "field 'panda_device_stream_rb_3'", RadioButton.class);
        target.panda_device_title_layout = Utils.findRequiredViewAsType(source, R.id.panda_device_title_layout, "field 'panda_device_title_layout'", RelativeLayout.class);
        target.panda_device_menu_list = Utils.findRequiredViewAsType(source, R.id.panda_device_menu_list, "field 'panda_device_menu_list'", ImageView.class);
        target.panda_device_alarm = Utils.findRequiredViewAsType(source, R.id.panda_device_alarm, "field 'panda_device_alarm'", ImageView.class);
        target.panda_device_stream = Utils.findRequiredViewAsType(source, R.id.panda_device_stream, "field 'panda_device_stream'", ImageView.class);
        target.panda_device_menu_list_tv = Utils.findRequiredViewAsType(source, R.id.panda_device_menu_list_tv, "field 'panda_device_menu_list_tv'", MarqueeMustView.class);
        target.panda_device_alarm_tv = Utils.findRequiredViewAsType(source, R.id.panda_device_alarm_tv, "field 'panda_device_alarm_tv'", MarqueeMustView.class);
        target.panda_device_stream_tv = Utils.findRequiredViewAsType(source, R.id.panda_device_stream_tv, "field 'panda_device_stream_tv'", MarqueeMustView.class);
        // The same holds for the alarm tab group and its four buttons, each kept in its own field.
        target.panda_device_alarm_tabs_container = Utils.findRequiredViewAsType(source, R.id.panda_device_alarm_tabs_container, "field 'panda_device_alarm_tabs_container'", RadioGroup.class);
        target.panda_device_alarm_one = Utils.findRequiredViewAsType(source, R.id.panda_device_alarm_one, "field 'panda_device_alarm_one'", RadioButton.class);
        target.panda_device_alarm_tow = Utils.findRequiredViewAsType(source, R.id.panda_device_alarm_tow, "field 'panda_device_alarm_tow'", RadioButton.class);
        target.panda_device_alarm_three = Utils.findRequiredViewAsType(source, R.id.panda_device_alarm_three, "field 'panda_device_alarm_three'", RadioButton.class);
        target.panda_device_alarm_four = Utils.findRequiredViewAsType(source, R.id.panda_device_alarm_four, "field 'panda_device_alarm_four'", RadioButton.class);
    }

    @Override
    public void unbind() {
        // Copies the field to a local first so the activity's fields can still be cleared after
        // this.target is nulled. A second call finds null and throws, so callers must unbind
        // exactly once.
        PandaDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any later use of one of these fields fails with a NullPointerException
        // instead of touching a view from the old layout.
        target.panda_device_back = null;
        target.panda_device_name = null;
        target.panda_scroll_view = null;
        target.panda_point = null;
        target.panda_pagerSliding = null;
        target.panda_viewPager = null;
        target.panda_device_pause_statrt_refresh = null;
        target.panda_device_rl = null;
        target.panda_device_stream_rg = null;
        target.panda_device_stream_rb_1 = null;
        target.panda_device_stream_rb_2 = null;
        target.panda_device_stream_rb_3 = null;
        target.panda_device_title_layout = null;
        target.panda_device_menu_list = null;
        target.panda_device_alarm = null;
        target.panda_device_stream = null;
        target.panda_device_menu_list_tv = null;
        target.panda_device_alarm_tv = null;
        target.panda_device_stream_tv = null;
        target.panda_device_alarm_tabs_container = null;
        target.panda_device_alarm_one = null;
        target.panda_device_alarm_tow = null;
        target.panda_device_alarm_three = null;
        target.panda_device_alarm_four = null;
    }
}
