package com.zalderel.maiapp.zalderel.frame.view.wheel;

import android.os.SystemClock;
import android.view.MotionEvent;

/** Test helper: taps a wheel as a finger would, on the row that many rows below (+) or above (-) the middle. */
public final class WheelTouch {
    private WheelTouch() {
    }

    public static void tapRow(WheelView wheel, int rows) {
        // This is the middle of the wheel plus whole rows: height 300, itemHeight 40 and rows = 2
        // give y = 230.
        float y = wheel.getHeight() / 2.0F + rows * wheel.itemHeight;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0);
        // Down and up come at the same point 20ms apart, so the wheel sees a tap with no move.
        MotionEvent up = MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, y, 0);
        wheel.dispatchTouchEvent(down);
        wheel.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** True once the wheel rests on a row (within the px the smooth scroll leaves). */
    public static boolean settled(WheelView wheel) {
        // This is the offset from the nearest row. totalScrollY 121 with itemHeight 40 rounds to
        // row 3 and leaves 1, which counts as settled.
        float rest = wheel.totalScrollY - Math.round(wheel.totalScrollY / wheel.itemHeight) * wheel.itemHeight;
        return Math.abs(rest) <= 1.5F;
    }
}
