package com.zalderel.maiapp.middlelib.view.recyclerview.listener;

/**
 * Called when a load-more list asks for its next page.
 */
public interface OnLoadMoreListener {
    void loadMore();
}
