/*
 * A ViewPager whose touch interception falls back to not intercepting whenever the base
 * implementation throws.
 */
package com.raldenix.vk_parser.screens.images;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that ignores exceptions thrown while intercepting touch events.
 */
public class FixedViewPager extends ViewPager {

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Throwable e) {
            // Returning false leaves the event with the child views, as if the pager had declined
            // this gesture.
            return false;
        }
    }
}
