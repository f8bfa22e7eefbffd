package com.zalderel.maiapp.middlelib.view.recyclerview;

import android.view.View;

/**
 * The footer of a load-more list and its four states.
 */
public interface ILoadMoreView {
    View getFooterView();

    void showLoading();

    void showNormal();

    void showNoMore();

    void showFail();
}
