package com.zalderel.maiapp.middlelib.base.apsts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that can be kept from swiping: with setNoFocus(true) it leaves touches to its pages.
 */
public class APSTSViewPager extends ViewPager {

    private boolean mNoFocus = false;

    public APSTSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoFocus(boolean noFocus) {
        mNoFocus = noFocus;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false neither intercepts nor consumes, so swipes reach the pages and do not
        // turn them. setCurrentItem still works.
        return !mNoFocus && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !mNoFocus && super.onTouchEvent(event);
    }
}
