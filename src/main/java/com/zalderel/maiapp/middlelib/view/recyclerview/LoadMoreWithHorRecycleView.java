/*
 * Decides when the view takes a touch gesture away from its children, letting the superclass
 * intercept a move only once it passes a touch slop along an axis the layout manager can scroll.
 * Down and pointer-down events record the tracked pointer id and its start position in shared
 * fields, which later move events measure against. Children's requests to stop interception are
 * ignored, so these checks run for every gesture.
 */
package com.zalderel.maiapp.middlelib.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class LoadMoreWithHorRecycleView extends LoadMoreRecyclerView {
    private static final int INVALID_POINTER = -1;
    private int mInitialTouchX;
    private int mInitialTouchY;
    private int mScrollPointerId = -1;
    private int mTouchSlop;

    /**
     * Left empty, so a child's request never stops this view from intercepting; every event keeps
     * reaching onInterceptTouchEvent.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public LoadMoreWithHorRecycleView(Context context) {
        this(context, null);
    }

    public LoadMoreWithHorRecycleView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LoadMoreWithHorRecycleView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Value 0 restores the default scaled slop, 1 switches to the paging slop, and any other value
     * leaves the current slop unchanged.
     */
    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        if (slopConstant != 0) {
            if (slopConstant == 1) {
                this.mTouchSlop = viewConfiguration.getScaledPagingTouchSlop();
            }
        } else {
            this.mTouchSlop = viewConfiguration.getScaledTouchSlop();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getActionMasked();
        int actionIndex = motionEvent.getActionIndex();
        // 0 = down, 2 = move, 5 = pointer down
        if (action != 0) {
            // Actions other than move and pointer-down skip the checks and go straight to the
            // superclass.
            if (action != 2) {
                // A second finger becomes the tracked pointer, and its position becomes the new
                // start point.
                if (action == 5) {
                    int pointerId = motionEvent.getPointerId(actionIndex);
                    this.mScrollPointerId = pointerId;
                    this.mInitialTouchX = (int) (motionEvent.getX(actionIndex) + 0.5f);
                    this.mInitialTouchY = (int) (motionEvent.getY(actionIndex) + 0.5f);
                }
            } else {
                // The index is negative when the tracked pointer is missing from this event, and
                // the move is then not intercepted.
                int pointerIndex = motionEvent.findPointerIndex(this.mScrollPointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                // Adding 0.5 before the cast rounds positive coordinates to the nearest pixel, for
                // example 10.6 becomes 11.
                int x = (int) (motionEvent.getX(pointerIndex) + 0.5f);
                int y = (int) (motionEvent.getY(pointerIndex) + 0.5f);
                // Not yet dragging: only intercept once the move exceeds the touch slop
                if (getScrollState() != 1) {
                    int dx = x - this.mInitialTouchX;
                    int dy = y - this.mInitialTouchY;
                    boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    boolean canScrollVertically = getLayoutManager().canScrollVertically();
                    int startVertical = 0;
                    // Example with slop 8, a horizontal-only layout, dx 12 and dy 20: dx passes
                    // the slop but is smaller than dy, so this is false. Vertical is also false,
                    // so the move is left to the children.
                    boolean startHorizontal = canScrollHorizontally && Math.abs(dx) > this.mTouchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically);
                    if (canScrollVertically && Math.abs(dy) > this.mTouchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                        startVertical = 1;
                    }
                    if (startHorizontal || startVertical != 0) {
                        return super.onInterceptTouchEvent(motionEvent);
                    }
                    return false;
                }
            }
        } else {
            // On a down event, the first pointer is tracked and the start point is reset for the
            // new gesture.
            int pointerId = motionEvent.getPointerId(0);
            this.mScrollPointerId = pointerId;
            this.mInitialTouchX = (int) (motionEvent.getX() + 0.5f);
            this.mInitialTouchY = (int) (motionEvent.getY() + 0.5f);
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
