/*
 * Animates a view's size by rewriting its width or height in its layout params on every frame of a
 * value animator. slideAnimate starts a ValueAnimator that counts from 1 to 100. Each update turns
 * the count into a fraction and interpolates between start and end. It then writes the result into
 * the view's LinearLayout, RelativeLayout or FrameLayout params in place and requests a layout.
 * The direction code picks which dimension changes and how the interpolated value becomes a size.
 * The animation starts at once and no handle to it is returned.
 */
package com.zalderel.maiapp.zalderel.frame.utils;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class AnimationUtil {

    /**
     * Direction codes for slideAnimate: LEFT and RIGHT drive width, TOP and BOTTOM drive height;
     * any value other than 0, 1 or 2 falls into the BOTTOM branch.
     */
    public final static int SLIDE_LEFT = 0;
    public final static int SLIDE_TOP = 1;
    public final static int SLIDE_RIGHT = 2;
    public final static int SLIDE_BOTTOM = 3;

    /**
     * during is in seconds; start and end are pixel values fed to the evaluator, and their meaning
     * depends on direction as described at each branch.
     */
    @SuppressLint("NewApi")
    public static void slideAnimate(final View target, final int start, final int end, float during, final int direction) {
        // Counting from 1 rather than 0 means the first frame already sits at fraction 0.01 and
        // the last at exactly 1.0.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // One evaluator per call, shared by every frame of this animation; IntEvaluator
            // returns start + fraction * (end - start) cut to an int.
            private IntEvaluator mEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // An animated value of 50 gives fraction 0.5.
                float fractionAnim = (Integer) animation.getAnimatedValue() / 100f;
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                // Each supported params type follows the same rules; the params object is changed
                // in place, which is why requestLayout below is needed to apply it.
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                    if (direction == SLIDE_TOP) {
                        // TOP writes the interpolated value directly as the height, e.g. start 0,
                        // end 400 at fraction 0.5 gives 200.
                        params.height = mEvaluator.evaluate(fractionAnim, start, end);
                    } else if (direction == SLIDE_LEFT) {
                        // The sign of start picks the reference: with start > 0 the width is the
                        // distance covered from start, e.g. start 100, end 300 at fraction 0.5
                        // gives -1 * (100 - 200) = 100.
                        if (start > 0) {
                            params.width = -1 * (start - mEvaluator.evaluate(fractionAnim, start, end));
                        } else {
                            // Otherwise the width is measured against end, e.g. start 0, end -200
                            // at fraction 0.5 gives -1 * (-200 - -100) = 100, falling to 0 as the
                            // fraction reaches 1.
                            params.width = -1 * (end - mEvaluator.evaluate(fractionAnim, start, end));
                        }
                    } else if (direction == SLIDE_RIGHT) {
                        // RIGHT uses exactly the same width formula as LEFT.
                        if (start > 0) {
                            params.width = -1 * (start - mEvaluator.evaluate(fractionAnim, start, end));
                        } else {
                            params.width = -1 * (end - mEvaluator.evaluate(fractionAnim, start, end));
                        }
                    } else {
                        // The fallback, BOTTOM or any unknown code, applies the LEFT formula to
                        // height instead of width.
                        if (start > 0) {
                            params.height = -1 * (start - mEvaluator.evaluate(fractionAnim, start, end));
                        } else {
                            params.height = -1 * (end - mEvaluator.evaluate(fractionAnim, start, end));
                        }
                    }
                } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                    if (direction == SLIDE_TOP) {
                        params.height = mEvaluator.evaluate(fractionAnim, start, end);
                    } else if (direction == SLIDE_LEFT) {
                        if (start > 0) {
                            params.width = -1 * (start - mEvaluator.evaluate(fractionAnim, start, end));
                        } else {
                            params.width = -1 * (end - mEvaluator.evaluate(fractionAnim, start, end));
                        }
                    } else if (direction == SLIDE_RIGHT) {
                        if (start > 0) {
                            params.width = -1 * (start - mEvaluator.evaluate(fractionAnim, start, end));
                        } else {
                            params.width = -1 * (end - mEvaluator.evaluate(fractionAnim, start, end));
                        }
                    } else {
                        if (start > 0) {
                            params.height = -1 * (start - mEvaluator.evaluate(fractionAnim, start, end));
                        } else {
                            params.height = -1 * (end - mEvaluator.evaluate(fractionAnim, start, end));
                        }

                    }
                } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                    if (direction == SLIDE_TOP) {
                        params.height = mEvaluator.evaluate(fractionAnim, start, end);
                    } else if (direction == SLIDE_LEFT) {
                        if (start > 0) {
                            params.width = -1 * (start - mEvaluator.evaluate(fractionAnim, start, end));
                        } else {
                            params.width = -1 * (end - mEvaluator.evaluate(fractionAnim, start, end));
                        }
                    } else if (direction == SLIDE_RIGHT) {
                        if (start > 0) {
                            params.width = -1 * (start - mEvaluator.evaluate(fractionAnim, start, end));
                        } else {
                            params.width = -1 * (end - mEvaluator.evaluate(fractionAnim, start, end));
                        }

                    } else {
                        if (start > 0) {
                            params.height = -1 * (start - mEvaluator.evaluate(fractionAnim, start, end));
                        } else {
                            params.height = -1 * (end - mEvaluator.evaluate(fractionAnim, start, end));
                        }
                    }
                } else {
                    // Views whose params are none of the three types are left unchanged and no
                    // layout is requested.
                    return;
                }
                target.requestLayout();
            }
        });
        // Seconds become milliseconds, e.g. during 0.3 gives 300 ms; any fraction of a millisecond
        // is dropped by the long cast.
        valueAnimator.setDuration((long) (during * 1000)).start();
    }
}
