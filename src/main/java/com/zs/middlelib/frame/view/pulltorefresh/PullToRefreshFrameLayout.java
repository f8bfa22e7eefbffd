/*
 * A PtrFrameLayout that each constructor sets up with fixed pull-to-refresh defaults and a
 * PullToRefreshHeaderView as its header.
 */
package com.zs.middlelib.frame.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 下拉刷新载体
 */
public class PullToRefreshFrameLayout extends PtrFrameLayout {

    private com.zs.middlelib.frame.view.pulltorefresh.PullToRefreshHeaderView headerView;

    public PullToRefreshFrameLayout(Context context) {
        super(context);
        initPullToRefresh();
    }

    public PullToRefreshFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPullToRefresh();
    }

    public PullToRefreshFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPullToRefresh();
    }

    private void initPullToRefresh() {
        // the following are default settings
        setResistance(1.7f);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setDurationToClose(200);
        setDurationToCloseHeader(500);
        // With false the refresh starts on release rather than while pulling; the header stays
        // shown during refresh, and loading lasts at least 1500 ms.
        setPullToRefresh(false);
        setKeepHeaderWhenRefresh(true);
        setLoadingMinTime(1500);

        headerView = new com.zs.middlelib.frame.view.pulltorefresh.PullToRefreshHeaderView(getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        headerView.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        headerView.setUp(this);
        setHeaderView(headerView);
        a(headerView);
    }

}
