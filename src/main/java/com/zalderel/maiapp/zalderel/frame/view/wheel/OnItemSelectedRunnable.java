/*
 * When run, reports the WheelView's current item to its onItemSelectedListener, which must be set
 * before this is posted.
 */
package com.zalderel.maiapp.zalderel.frame.view.wheel;

final class OnItemSelectedRunnable
        implements Runnable {

    final WheelView loopView;

    public OnItemSelectedRunnable(WheelView loopview) {
        loopView = loopview;
    }

    @Override
    public final void run() {
        loopView.onItemSelectedListener.onItemSelected(loopView.getCurrentItem());
    }
}
