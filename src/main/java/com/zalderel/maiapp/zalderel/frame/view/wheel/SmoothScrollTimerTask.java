/*
 * Runs one tick of an eased scroll that moves a WheelView by a fixed total offset. Each tick moves
 * totalScrollY by a tenth of what remains, at least one pixel, and posts 1000 to the view's
 * handler. It cancels the schedule and posts 3000 once one pixel or less remains, or when a
 * non-loop wheel would reach its first or last item.
 */
package com.zalderel.maiapp.zalderel.frame.view.wheel;

import java.util.TimerTask;

final class SmoothScrollTimerTask extends TimerTask {

    int realTotalOffset;
    int realOffset;
    int offset;
    final WheelView loopView;

    public SmoothScrollTimerTask(WheelView loopview, int offset) {
        super();
        this.loopView = loopview;
        this.offset = offset;
        realTotalOffset = Integer.MAX_VALUE;
        realOffset = 0;
    }

    @Override
    public final void run() {
        if (realTotalOffset == Integer.MAX_VALUE) {
            realTotalOffset = offset;
        }
        // Example: 25 remaining gives a step of 2 (2.5 truncated), leaving 23. Below 10 remaining,
        // truncation gives 0, so the step is forced to ±1.
        realOffset = (int) ((float) realTotalOffset * 0.1F);

        if (realOffset == 0) {
            if (realTotalOffset < 0) {
                realOffset = -1;
            } else {
                realOffset = 1;
            }
        }

        if (Math.abs(realTotalOffset) <= 1) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY = loopView.totalScrollY + realOffset;
            //非循环模式下，滚动超出边界则回退并停止
            if (!loopView.isLoop) {
                float itemHeight = loopView.itemHeight;
                float top = (-loopView.initPosition) * itemHeight;
                float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
                int totalScrollY = loopView.totalScrollY;
                if (totalScrollY <= top || totalScrollY >= bottom) {
                    // Undoes the step that reached the edge, so the position stays strictly inside
                    // the range.
                    loopView.totalScrollY = totalScrollY - realOffset;
                    loopView.cancelFuture();
                    loopView.handler.sendEmptyMessage(3000);
                    return;
                }
            }
            loopView.handler.sendEmptyMessage(1000);
            realTotalOffset = realTotalOffset - realOffset;
        }
    }
}
