package com.zalderel.maiapp.zalderel.frame.view.scrollableLayout;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the scrollable view of the page shown under a ScrollableLayout and tells whether that
 * view is scrolled to its top,.
 */
public class ScrollableHelper {

    /** A page whose inner list scrolls once the header of the ScrollableLayout is gone. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.mCurrentScrollableContainer = scrollableContainer;
    }

    /**
     * The container is asked on every check, so it may change the view it returns.
     */
    private View getScrollableView() {
        if (mCurrentScrollableContainer == null) {
            return null;
        }
        return mCurrentScrollableContainer.getScrollableView();
    }

    /** True when the current inner view shows its first row at the top (or there is none). */
    public boolean isTop() {
        View scrollableView = getScrollableView();
        if (scrollableView == null) {
            // With no page there is nothing to scroll, so it counts as top.
            return true;
        }
        if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // An empty list gives -1 (NO_POSITION), which passes on to the child check below.
                int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                if (first > 0) {
                    return false;
                }
                View child = recyclerView.getChildAt(0);
                // The first row counts as top only when its top is at or below the top padding. A
                // row pushed partly under the padding does not.
                return child == null || child.getTop() >= recyclerView.getPaddingTop();
            }
            // Other layout managers fall back to whether the list can still scroll up.
            return !recyclerView.canScrollVertically(-1);
        }
        if (scrollableView instanceof AbsListView) {
            AbsListView listView = (AbsListView) scrollableView;
            if (listView.getFirstVisiblePosition() > 0) {
                return false;
            }
            View child = listView.getChildAt(0);
            // Same rule as for RecyclerView: first row shown, and its top not above the padding.
            return child == null || child.getTop() >= listView.getPaddingTop();
        }
        if (scrollableView instanceof ScrollView) {
            return scrollableView.getScrollY() <= 0;
        }
        // Any other view is at its top when it cannot scroll up.
        return !scrollableView.canScrollVertically(-1);
    }
}
