package com.zalderel.maiapp.middlelib.view.pulltorefresh;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * A PtrIndicator with tension: pulling down from where the finger went down moves the header
 * less and less, up to at most twice the header height beyond that point. At the start it follows
 * the finger divided by the resistance, as the plain indicator does. Pushing back up, or any pull
 * before the header height is known, moves it as the plain indicator does.
 */
public class HxTensionIndicator extends PtrIndicator {

    private float mDownY;
    private int mDownPos;

    public HxTensionIndicator() {
    }

    @Override
    public void onPressDown(float x, float y) {
        super.onPressDown(x, y);
        // The pull is measured from the press point and the header position at press, not from the
        // last move, so the curve starts afresh with each touch.
        mDownY = y;
        mDownPos = getCurrentPosY();
    }

    @Override
    protected void processOnMove(float currentX, float currentY, float offsetX, float offsetY) {
        float pulled = currentY - mDownY;
        int headerHeight = getHeaderHeight();
        // A height of 0 means the header is not measured yet; this check also keeps limit from
        // being 0 in the division below.
        if (pulled <= 0 || headerHeight <= 0) {
            super.processOnMove(currentX, currentY, offsetX, offsetY);
            return;
        }
        float limit = 2f * headerHeight;
        // limit * (1 - e^(-p / (r * limit))): slope 1/r at the start, never past the limit
        float target = mDownPos + limit * (float) (1 - Math.exp(-pulled / (getResistance() * limit)));
        // setOffset takes a step, not a position. For example, with header 100, resistance 2 and a
        // pull of 200, limit is 200 and the target is about mDownPos + 79.
        setOffset(offsetX, target - getCurrentPosY());
    }
}
