package com.zalderel.maiapp.middlelib.view.recyclerview.listener;

/**
 * Called when a scrolling view reaches its bottom.
 */
public interface OnScrollBottomListener {
    void onScorllBootom();
}
