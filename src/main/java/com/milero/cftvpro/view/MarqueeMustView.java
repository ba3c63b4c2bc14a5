/*
 * Forces a TextView into one endlessly scrolling line. Every constructor sets single-line mode,
 * marquee ellipsizing and unlimited repeats, and isFocused always reports true, so the scrolling
 * starts without real focus.
 */
package com.milero.cftvpro.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line label that always scrolls its text as a marquee, focused or not.
 */
public class MarqueeMustView extends AppCompatTextView {

    public MarqueeMustView(Context context) {
        super(context);
        initMarquee();
    }

    public MarqueeMustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMarquee();
    }

    public MarqueeMustView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMarquee();
    }

    private void initMarquee() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
    }

    // the marquee runs only in a focused TextView
    @Override
    public boolean isFocused() {
        return true;
    }
}
