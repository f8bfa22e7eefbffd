/*
 * Lets a header and the page below it share one vertical gesture. onMeasure lays the children out
 * in the view height plus the header height, and stores that header height as the scroll limit
 * mMaxY. dispatchTouchEvent decides on each move whether the drag scrolls this layout or goes to
 * the children, asking ScrollableHelper whether the current page is at its top. A fling is run by
 * the Scroller and stepped in computeScroll. scrollTo clamps every position to 0..mMaxY, so drags
 * and flings stay in range.
 */
package com.zalderel.maiapp.zalderel.frame.view.scrollableLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical layout whose first child is a header that scrolls away before the page below it
 * scrolls: while the header shows, vertical drags move this layout; once it is gone they go to
 * the current page's scrollable view, and dragging down at that view's top brings the header
 * back. The children after the header get the layout's full height.
 */
public class ScrollableLayout extends LinearLayout {

    /**
     * The page whose top is checked; callers set it through getHelper().
     */
    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;

    /**
     * Scroll limit in px, the header's measured height. It stays 0 until the first measure, so
     * before that scrollTo pins the layout at 0.
     */
    private int mMaxY;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private boolean mHorizontal;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    /** True when the header shows whole and the current page is at its top. */
    public boolean isCanPullToRefresh() {
        return getScrollY() <= 0 && mHelper.isTop();
    }

    private boolean isHeadTop() {
        return getScrollY() >= mMaxY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        if (header != null) {
            // The header is measured with an UNSPECIFIED height, so it takes its full content
            // height whatever room the layout has.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            mMaxY = header.getMeasuredHeight();
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > 0) {
            // The children are laid out in the view height plus the header height, so the pages
            // fill the visible area once the header is scrolled off. For example, a 1000 px layout
            // with a 300 px header measures its children in 1300 px but reports 1000 px.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + mMaxY, MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(), height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // If the header got shorter, the scroll is pulled back to the new limit.
        if (getScrollY() > mMaxY) {
            scrollTo(0, mMaxY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        // One tracker per gesture: it is created on the first event and recycled on up or cancel.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastY = y;
                mDragging = false;
                mHorizontal = false;
                // A new touch stops a running fling so the finger takes over at once.
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHorizontal) {
                    break;
                }
                float dx = Math.abs(x - mDownX);
                float dy = Math.abs(y - mDownY);
                if (!mDragging) {
                    // Until a drag is decided, a mostly horizontal move past the touch slop marks
                    // the gesture horizontal, and the rest of it passes to the children untouched.
                    if (dx > mTouchSlop && dx > dy) {
                        mHorizontal = true;
                        break;
                    }
                    if (dy > mTouchSlop) {
                        mDragging = true;
                    }
                }
                if (mDragging) {
                    // delta is positive when the finger moves up. Up moves scroll the layout until
                    // the header is gone. Down moves scroll it back only while the header is
                    // partly hidden and the page is at its top. Any other move falls through to
                    // the children.
                    int delta = (int) (mLastY - y);
                    mLastY = y;
                    boolean up = delta > 0;
                    if ((up && !isHeadTop()) || (!up && getScrollY() > 0 && mHelper.isTop())) {
                        scrollBy(0, delta);
                        // The children get a cancel in place of this move, so they drop any press
                        // or scroll they started while the layout consumes the event.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging && mVelocityTracker != null) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    // Negated so that an upward fling is positive, matching scrollY growing as the
                    // header leaves.
                    int velocityY = (int) -mVelocityTracker.getYVelocity();
                    // A fling starts only while the header is partly shown, and the Scroller
                    // bounds it to 0..mMaxY.
                    if (Math.abs(velocityY) > mMinimumVelocity && !isHeadTop() && getScrollY() > 0) {
                        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mMaxY);
                        postInvalidateOnAnimation();
                    }
                }
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Called for each frame during the fling; posting another frame keeps it going until
            // computeScrollOffset returns false.
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        if (y > mMaxY) {
            y = mMaxY;
        }
        if (y < 0) {
            y = 0;
        }
        super.scrollTo(x, y);
    }
}
