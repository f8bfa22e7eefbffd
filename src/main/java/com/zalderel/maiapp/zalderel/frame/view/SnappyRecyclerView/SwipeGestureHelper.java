/*
 * Adds up horizontal scroll distance over one scroll and reports it, along with the latest scroll
 * state, to the OnSwipeListener on each state change and each horizontal movement. The running
 * total returns to zero when scrolling goes idle.
 */
package com.zalderel.maiapp.zalderel.frame.view.SnappyRecyclerView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向翻页列表的滑动回调：把列表的滚动状态和横向偏移转给 OnSwipeListener
 */
public class SwipeGestureHelper extends RecyclerView.OnScrollListener {

    private final OnSwipeListener mListener;
    private int mScrollState = RecyclerView.SCROLL_STATE_IDLE;
    private float mOffsetX;

    public SwipeGestureHelper(OnSwipeListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        mScrollState = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Reset before reporting, so the idle callback receives 0 rather than the final
            // distance.
            mOffsetX = 0;
        }
        if (mListener != null) {
            mListener.onSwipe(recyclerView, mScrollState, mOffsetX);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Accumulates whatever the sign, e.g. +30 then -10 gives 20; the total grows even with no
        // listener.
        mOffsetX += dx;
        // Vertical-only scroll steps, where dx is 0, are not reported.
        if (mListener != null && dx != 0) {
            mListener.onSwipe(recyclerView, mScrollState, mOffsetX);
        }
    }

    public interface OnSwipeListener {
        /**
         * @param scrollState RecyclerView.SCROLL_STATE_*
         * @param xOffset     本次滑动累计的横向偏移（px）
         */
        void onSwipe(RecyclerView listView, int scrollState, float xOffset);
    }
}
