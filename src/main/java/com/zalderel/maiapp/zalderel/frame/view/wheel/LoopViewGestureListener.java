/*
 * Forwards each fling's vertical velocity to the WheelView's scrollBy and ignores the horizontal
 * velocity.
 */
package com.zalderel.maiapp.zalderel.frame.view.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * @describe: 手势监听
 */
final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final WheelView loopView;

    public LoopViewGestureListener(WheelView loopview) {
        loopView = loopview;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        //根据速度y进行滚动
        loopView.scrollBy(velocityY);
        // Returning true marks the fling as handled.
        return true;
    }
}
