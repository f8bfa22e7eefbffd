/*
 * Pull-to-refresh container that sets its PtrFrameLayout behaviour and installs a DotAnimationView
 * as its header. init sets resistance, timings and refresh rules, creates the header, and lets the
 * header replace the frame's indicator. It then registers the header both as the header view and
 * as a UI handler, so the header receives the pull and refresh callbacks.
 */
package com.zalderel.maiapp.middlelib.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PullToRefreshFrameLayout extends PtrFrameLayout {

    private DotAnimationView hxHerdview;

    public PullToRefreshFrameLayout(Context context) {
        super(context);
        init();
    }

    public PullToRefreshFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullToRefreshFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setResistance(1.7f);
        setRatioOfHeaderHeightToRefresh(1.2f);

        setDurationToClose(200);
        setDurationToCloseHeader(500);

        // With pull-to-refresh off, a refresh starts on release rather than when the pull ratio is
        // reached.
        setPullToRefresh(false);
        setKeepHeaderWhenRefresh(true);
        setLoadingMinTime(1500);
        hxHerdview = new DotAnimationView(getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        hxHerdview.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        hxHerdview.setUp(this);
        setHeaderView(hxHerdview);
        addPtrUIHandler(hxHerdview);
    }
}
