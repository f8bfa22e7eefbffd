/*
 * Draws the adapter's rows around the view's centre from two numbers, the row initPosition and the
 * pixel offset totalScrollY, and turns touches into changes of that offset. A drag changes
 * totalScrollY directly. Flings, settling and taps schedule repeating tasks on a single-thread
 * executor. The main-looper handler maps its three message codes to a redraw, a settle step or a
 * selection report. getCurrentItem rounds the offset to whole rows and wraps or clamps the index
 * the same way onDraw does. The executor is shut down on detach and replaced on attach.
 */
package com.zalderel.maiapp.zalderel.frame.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zalderel.maiapp.zalderel.frame.view.wheel.adapter.WheelAdapter;
import com.zalderel.maiapp.zalderel.frame.view.wheel.listener.OnItemSelectedListener;
import com.zalderel.maiapp.zalderel.frame.view.wheel.listener.OnScrollListener;
import com.zalderel.maiapp.zalderel.frame.view.wheel.model.IPickerViewData;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A scrolling picker wheel: the rows of a {@link WheelAdapter}, the current one in the middle
 * between two lines. A drag moves it, a fling runs {@link InertiaTimerTask}, and it then settles on
 * the nearest row with {@link SmoothScrollTimerTask}; the settled row goes to the
 * {@link OnItemSelectedListener}, and the {@link OnScrollListener} hears 1 while it moves, 0 when
 * it stops. Cyclic unless {@link #setCyclic(boolean)} turns it off.
 */
public class WheelView extends View {

    /**
     * Package-visible codes read by handler: redraw, settle on the nearest row, report the
     * selection.
     */
    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SCROLL_LOOP = 2000;
    static final int MSG_SELECTED_ITEM = 3000;

    private static final int ITEMS_VISIBLE = 7;
    private static final float LINE_SPACING = 1.6F;
    /**
     * A touch that ends sooner than this many ms after its down, without the gesture detector
     * handling it, counts as a tap.
     */
    private static final long CLICK_TIMEOUT = 120;

    /**
     * Bound to the main looper, so work started on the executor thread can ask for redraws and
     * listener calls through messages instead of touching the view from that thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                case MSG_SCROLL_LOOP:
                    smoothScroll();
                    break;
                case MSG_SELECTED_ITEM:
                    onItemSelected();
                    break;
            }
        }
    };

    private final GestureDetector gestureDetector;
    /**
     * Not final: onDetachedFromWindow shuts it down and onAttachedToWindow replaces it.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * The task last scheduled; every new scroll cancels it first, so a fling, settle and tap never
     * overlap.
     */
    private ScheduledFuture<?> future;

    OnItemSelectedListener onItemSelectedListener;
    OnScrollListener onScrollListener;

    private WheelAdapter adapter;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);

    boolean isLoop = true;
    /** scrolled distance in px from the row at initPosition (positive: towards later rows) */
    int totalScrollY;
    /**
     * The row shown at offset 0; setCurrentItem resets both it and the offset.
     */
    int initPosition;
    float itemHeight;

    private float previousY;
    private long downTime;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        paintOuterText.setColor(0xFFA8A8A8);
        paintCenterText.setColor(0xFF2A2A2A);
        paintIndicator.setColor(0xFFD5D5D5);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        setTextSize(16F);
    }

    /** Text size in sp. */
    public final void setTextSize(float size) {
        if (size <= 0) {
            return;
        }
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintOuterText.setTextSize(px);
        paintCenterText.setTextSize(px);
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        // Row height is 1.6 times the larger of the font's ascent-to-descent height and the text
        // size. For example, 16 sp at a scale of 2 gives 32 px text, and if the font measures 37
        // px the row is 59.2 px.
        float textHeight = Math.max(fm.descent - fm.ascent, px);
        itemHeight = LINE_SPACING * textHeight;
        // Measured height depends on itemHeight, so layout is requested again.
        requestLayout();
        invalidate();
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCurrentItem(int currentItem) {
        // Jumps without animation: any running scroll stops, the offset restarts at 0 from the new
        // row, and no listener is called.
        cancelFuture();
        initPosition = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    /** The row in the middle, or the nearest one to it while moving. */
    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Example: 10 rows, initPosition 8, itemHeight 50, totalScrollY 130. 130/50 = 2.6 rounds
        // to 3, giving index 11. That wraps to 1 in loop mode or is clamped to 9 otherwise.
        int change = itemHeight > 0 ? Math.round(totalScrollY / itemHeight) : 0;
        int index = initPosition + change;
        if (isLoop) {
            // The double modulo keeps negative indexes in range; with 10 rows, -1 becomes 9.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        return index;
    }

    public final int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public final void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    /** Fling at velocityY px/s (from the gesture detector). */
    protected final void scrollBy(float velocityY) {
        cancelFuture();
        reportMoving();
        // The fling task runs every 5 ms on the executor thread, starting at once.
        future = executor.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /** Scrolls the rest of the way to the nearest row. */
    private void smoothScroll() {
        cancelFuture();
        // Also returns once the executor is shut down after detach, because scheduling on it would
        // be rejected.
        if (itemHeight <= 0 || executor.isShutdown()) {
            return;
        }
        // rest is the offset into the current row, made non-negative for negative totals. Example:
        // itemHeight 50 and totalScrollY -70 give rest 30, which is past half a row, so offset is
        // +20, the distance to the row boundary at -50.
        float rest = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        int offset = Math.round(rest > itemHeight / 2.0F ? itemHeight - rest : -rest);
        future = executor.scheduleWithFixedDelay(new SmoothScrollTimerTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    /** Scrolls by whole rows from the current one. */
    private void scrollToRowAt(int rows) {
        cancelFuture();
        reportMoving();
        // Distance from the current offset to the row that lies rows away from the nearest one.
        // Example: itemHeight 50, totalScrollY 120, rows 2. The nearest row is 2, the target is 4
        // * 50 = 200, so the offset is 80.
        int offset = Math.round((Math.round(totalScrollY / itemHeight) + rows) * itemHeight - totalScrollY);
        future = executor.scheduleWithFixedDelay(new SmoothScrollTimerTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    /** Settled: the row snapped into place is reported. */
    private void onItemSelected() {
        if (onItemSelectedListener != null) {
            // Both reports go through post, so they run later on the main thread, after this
            // message is handled.
            post(new OnItemSelectedRunnable(this));
        }
        if (onScrollListener != null) {
            post(new OnScrollStatusRunnable(this));
        }
        invalidate();
    }

    /**
     * Called on every drag move and at the start of each fling and tap scroll, with no check for
     * repeats, so the listener hears 1 many times in one gesture.
     */
    private void reportMoving() {
        if (onScrollListener != null) {
            onScrollListener.scrollStatus(1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit the wheel asks for six times the text size; any other mode takes the
        // given width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (paintCenterText.getTextSize() * 6);
        }
        // Seven rows tall unless the parent fixes the height exactly; an AT_MOST limit keeps the
        // seven-row height.
        int height = (int) (itemHeight * ITEMS_VISIBLE);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2.0F;
        float centerX = getWidth() / 2.0F;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintIndicator);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintIndicator);

        // Uses floor rather than round so that rest stays in [0, itemHeight) even for negative
        // offsets. Example: totalScrollY -70 with itemHeight 50 gives change -2 and rest 30.
        int change = (int) Math.floor(totalScrollY / itemHeight);
        float rest = totalScrollY - change * itemHeight;
        // Four rows on each side of the centre, one more than the visible half, so rows only
        // partly on screen at the edges are drawn while moving.
        int half = ITEMS_VISIBLE / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = initPosition + change + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float rowCenter = centerY + i * itemHeight - rest;
            // Only the row whose centre lies within half a row of the view centre, between the two
            // lines, gets the centre paint.
            Paint paint = Math.abs(rowCenter - centerY) < itemHeight / 2 ? paintCenterText : paintOuterText;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Moves from the row centre to the baseline that centres the ascent-to-descent box on
            // it.
            float baseline = rowCenter - (fm.ascent + fm.descent) / 2;
            canvas.drawText(getContentText(adapter.getItem(index)), centerX, baseline, paint);
        }
    }

    private String getContentText(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down records the time and position, stops any running scroll and keeps parents
                // from taking over the drag.
                downTime = System.currentTimeMillis();
                cancelFuture();
                previousY = event.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                // Each step is cut to whole pixels, so fractions of a pixel per move are dropped.
                totalScrollY += (int) dy;
                if (!isLoop) {
                    // Without looping, the offset is clamped so the centre stays between the first
                    // and last rows. Example: 10 rows, initPosition 3, itemHeight 50 allow -150 to
                    // 300.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    if (totalScrollY < top) {
                        totalScrollY = (int) top;
                    } else if (totalScrollY > bottom) {
                        totalScrollY = (int) bottom;
                    }
                }
                reportMoving();
                invalidate();
                break;
            default:
                // When the detector did not handle the event, a quick touch counts as a tap and a
                // slower one settles on the nearest row.
                if (!flung) {
                    if (System.currentTimeMillis() - downTime < CLICK_TIMEOUT) {
                        // a tap: the tapped row comes to the middle
                        int rows = Math.round((event.getY() - getHeight() / 2.0F) / itemHeight);
                        if (!isLoop) {
                            int current = getCurrentItem();
                            // Without looping, the tap is limited to rows that exist. Example:
                            // current row 1 and a tap 3 rows up gives -3, clamped to -1.
                            rows = Math.max(-current, Math.min(getItemsCount() - 1 - current, rows));
                        }
                        scrollToRowAt(rows);
                    } else {
                        smoothScroll();
                    }
                }
                // Parents may intercept again once the gesture ends.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A shut-down executor cannot be restarted, so a view attached again after a detach gets a
        // new one.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelFuture();
        executor.shutdownNow();
    }
}
