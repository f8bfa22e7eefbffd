/*
 * A ViewPager whose touch handling can be switched off; paging by touch starts disabled and is
 * turned on with setPagingEnabled(true).
 */
package com.zalderel.maiapp.zalderel.frame.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    private boolean enabled;

    /**
     * The only constructor takes an AttributeSet, which matches inflation from XML.
     */
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enabled = false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled, touches are never intercepted, so child views still receive them; an
        // exception from the superclass is caught and the event is reported as not handled.
        try {
            if (this.enabled) {
                return super.onInterceptTouchEvent(event);
            }
        } catch (Exception e) {

        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility") @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Returning false while disabled leaves the event unconsumed, so swipes do not turn
            // the page.
            if (this.enabled) {
                return super.onTouchEvent(event);
            }
        }catch (Exception e){

        }

        return false;
    }
}
