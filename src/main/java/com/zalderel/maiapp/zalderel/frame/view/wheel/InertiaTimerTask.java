/*
 * Runs one tick of a fling on a WheelView. Each tick moves totalScrollY by a step taken from the
 * current speed, slows the speed by 20 and posts message 1000 to the view's handler. Once the
 * speed is 20 or less, it calls cancelFuture and posts 2000 instead. On the first tick the speed
 * is clamped to ±2000, and in non-loop mode the position is held within the item range.
 */
package com.zalderel.maiapp.zalderel.frame.view.wheel;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {
    // current fling speed; Integer.MAX_VALUE marks "not yet initialised"
    float currentVelocity;
    final float velocityY;
    final WheelView loopView;

    public InertiaTimerTask(WheelView loopview, float velocityY) {
        super();
        this.loopView = loopview;
        this.velocityY = velocityY;
        this.currentVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (this.currentVelocity == Integer.MAX_VALUE) {
            if (Math.abs(this.velocityY) > 2000F) {
                if (this.velocityY > 0.0F) {
                    this.currentVelocity = 2000F;
                } else {
                    this.currentVelocity = -2000F;
                }
            } else {
                this.currentVelocity = this.velocityY;
            }
        }
        if (Math.abs(this.currentVelocity) >= 0.0F && Math.abs(this.currentVelocity) <= 20F) {
            this.loopView.cancelFuture();
            this.loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // Step in pixels: 2000 gives 20 and 500 gives 5. The step is subtracted, so a positive
        // speed lowers totalScrollY.
        int i = (int) ((currentVelocity * 10F) / 1000F);
        WheelView loopview = this.loopView;
        loopview.totalScrollY = loopview.totalScrollY - i;
        if (!this.loopView.isLoop) {
            float itemHeight = this.loopView.itemHeight;
            float top = (-this.loopView.initPosition) * itemHeight;
            float bottom = (this.loopView.getItemsCount() - 1 - this.loopView.initPosition) * itemHeight;
            int totalScrollY = this.loopView.totalScrollY;
            double d = itemHeight * 0.3;
            // Within 0.3 of an item of an edge, that edge becomes the position before this step,
            // so any step further toward it is undone by the clamp below.
            if (totalScrollY - d < top) {
                top = this.loopView.totalScrollY + i;
            } else if (totalScrollY + d > bottom) {
                bottom = this.loopView.totalScrollY + i;
            }

            if (totalScrollY <= top) {
                // After a clamp the speed is set to 40, which the decay below turns into 20, so
                // the next tick stops.
                this.currentVelocity = 40F;
                this.loopView.totalScrollY = (int) top;
            } else
                if (totalScrollY >= bottom) {
                this.loopView.totalScrollY = (int) bottom;
                this.currentVelocity = -40F;
            }
        }
        if (this.currentVelocity < 0.0F) {
            this.currentVelocity = this.currentVelocity + 20F;
        } else {
            this.currentVelocity = this.currentVelocity - 20F;
        }
        this.loopView.handler.sendEmptyMessage(1000);
    }
}
