/*
 * Uses ViewDragHelper to move the activity's content view sideways. Touch events pass through the
 * helper, DragCallback decides what may be captured and how far it moves, and computeScroll drives
 * the settle animation after release. mContentLeft remembers the drag offset, so onLayout keeps
 * the content where the drag left it. attachToActivity must run after the content view exists,
 * since it moves the decor view's first child.
 */
package com.zalderel.maiapp.middlelib.view.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Wraps an activity's content so that dragging it from a tracked edge past a third of the width
 * slides it away and finishes the activity; a shorter drag springs back.
 */
public class SwipeBackLayout extends FrameLayout {

    private static final float FINISH_FRACTION = 1f / 3;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    /**
     * Kept alongside the helper's setting because tryCaptureView checks the same flags when a drag
     * starts.
     */
    private int mEdgeFlags = ViewDragHelper.EDGE_LEFT;
    private int mContentLeft;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(mEdgeFlags);
    }

    /** Turns the swipe on or off. */
    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /** Which edges start a swipe: ViewDragHelper's EDGE_* flags (1 = left). */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlags = edgeFlags;
        mDragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /** Moves the decor view's content into this layout and puts this layout in its place. */
    void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        mContentView = content;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        try {
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout, so the helper sees
        // every move and up event.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mContentView != null) {
            // Lays the content out at the drag offset instead of at 0, so a relayout during a drag
            // or a settle does not snap it back.
            mContentView.layout(mContentLeft, 0, mContentLeft + mContentView.getMeasuredWidth(), mContentView.getMeasuredHeight());
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view can be captured, and only when the pointer started on a
            // tracked edge; touches elsewhere reach the content unchanged.
            return child == mContentView && mDragHelper.isEdgeTouched(mEdgeFlags, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper take over horizontal drags that start on clickable
            // children.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and the layout width, so it can only slide right.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            // At the full width the content is off screen. The activity is finished once and its
            // exit animation is turned off, since the slide has already played.
            if (left >= getWidth() && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // With a width of 1080 the threshold is 360. Releasing at 400 settles to 1080 and
            // finishes through onViewPositionChanged; releasing at 300 settles back to 0. Velocity
            // is not used.
            int left = releasedChild.getLeft() > getWidth() * FINISH_FRACTION ? getWidth() : 0;
            mDragHelper.settleCapturedViewAt(left, 0);
            // Starts the redraw that calls computeScroll, which keeps the settle going frame by
            // frame.
            invalidate();
        }
    }
}
