package com.zalderel.maiapp.zalderel.frame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that fills its background from the left up to a progress (0 to 100) and shows a
 * text for it, e.g. a download percentage.
 */
public class ProgressTextView extends AppCompatTextView {

    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressPaint.setColor(Color.parseColor("#33e01616"));
    }

    public void setProgress(int progress, String text) {
        // Clamped to 0..100 so the bar never draws past either edge: 150 becomes 100 and -5
        // becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        setText(text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw so the text lands on top of the bar. At width 300 and progress
        // 40, the bar covers x 0..120.
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mProgressPaint);
        super.onDraw(canvas);
    }
}
