/*
 * Draws a row of five 24dp stars with 8dp gaps. onMeasure requests exactly that row plus padding,
 * onTouchEvent turns the touch x into a star number using slots of star width plus gap, and onDraw
 * fills every star below the mark. The mark is 0, with no star filled, until the first touch, and
 * afterwards only whole values from 1 to 5. The listener is called only when the mark changes.
 */
package com.zalderel.maiapp.zalderel.frame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars; touching or dragging across it sets the mark to the whole star under the
 * finger (1 to 5), which is drawn filled and reported to the OnStarChangeListener.
 */
public class StarBar extends View {

    public interface OnStarChangeListener {
        void onStarChange(float starMark);
    }

    /**
     * Used for measuring, touch clamping and drawing alike.
     */
    private static final int STAR_COUNT = 5;

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    /**
     * Pixel sizes, truncated from dp.
     */
    private final int mStarSize;
    private final int mStarGap;
    /**
     * Stored as a float, but touch only ever sets whole numbers.
     */
    private float mStarMark;
    private OnStarChangeListener mListener;

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        mStarGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mFillPaint.setColor(Color.parseColor("#ffb400"));
        mEmptyPaint.setColor(Color.parseColor("#dddddd"));
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.mListener = listener;
    }

    public float getStarMark() {
        return mStarMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2: 5×48 + 4×16 = 304 px plus padding; resolveSize then fits it to the
        // parent's constraints.
        int width = STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarGap + getPaddingLeft() + getPaddingRight();
        int height = mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar consumes no touches, so its mark cannot change.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX() - getPaddingLeft();
                // Example: 48 px stars with 16 px gaps and x 100 give slot 1, so star 2; x from 48
                // to 63 is the gap after star 1 and still counts as star 1.
                int star = (int) (x / (mStarSize + mStarGap)) + 1;
                // Touches left of the padding or beyond the row give 1 or 5, so a touch never sets
                // 0.
                star = Math.max(1, Math.min(STAR_COUNT, star));
                // Comparing with the float mark avoids redrawing and notifying while the finger
                // stays on the same star.
                if (star != mStarMark) {
                    mStarMark = star;
                    invalidate();
                    if (mListener != null) {
                        mListener.onStarChange(mStarMark);
                    }
                }
                return true;
            default:
                // Other actions, such as cancel, leave the mark unchanged.
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (mStarSize + mStarGap);
            // A mark of 3 fills the stars at indexes 0, 1 and 2.
            drawStar(canvas, left, getPaddingTop(), i < mStarMark ? mFillPaint : mEmptyPaint);
        }
    }

    private void drawStar(Canvas canvas, float left, float top, Paint paint) {
        // The star fits in an mStarSize square at left and top, centred on its middle.
        float r = mStarSize / 2f;
        float cx = left + r;
        float cy = top + r;
        // One Path is reused for every star, so it must be reset before each one.
        mStarPath.reset();
        for (int i = 0; i < 10; i++) {
            // Ten points at 36° steps, starting straight up at -90°, alternate between the outer
            // radius and 0.4 of it, tracing a five-pointed star.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float px = (float) (cx + radius * Math.cos(angle));
            float py = (float) (cy + radius * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(px, py);
            } else {
                mStarPath.lineTo(px, py);
            }
        }
        mStarPath.close();
        canvas.drawPath(mStarPath, paint);
    }
}
