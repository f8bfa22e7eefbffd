/*
 * When run, calls the WheelView's onScrollListener with status 0; that listener must be non-null
 * by then.
 */
package com.zalderel.maiapp.zalderel.frame.view.wheel;

final class OnScrollStatusRunnable
        implements Runnable {

    final WheelView loopView;

    public OnScrollStatusRunnable(WheelView loopview) {
        loopView = loopview;
    }

    @Override
    public final void run() {
        loopView.onScrollListener.scrollStatus(0);
    }
}
