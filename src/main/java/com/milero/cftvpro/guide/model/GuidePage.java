/*
 * Holds the layout resource of one guide page, which NewbieGuide inflates into its overlay.
 */
package com.milero.cftvpro.guide.model;

import androidx.annotation.LayoutRes;

/**
 * 引导页: one page of the guide, shown from its layout.
 */
public class GuidePage {
    private int layoutResId;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /**
     * Returns this so a page can be built in one chain. If it is never called, the id stays 0.
     */
    public GuidePage setLayoutRes(@LayoutRes int resId) {
        this.layoutResId = resId;
        return this;
    }

    public int getLayoutResId() {
        return layoutResId;
    }
}
