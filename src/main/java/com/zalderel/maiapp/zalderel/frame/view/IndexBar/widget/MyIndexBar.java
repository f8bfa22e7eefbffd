/*
 * Draws a vertical strip of letters in equal slots, maps a touch's y to a slot, and scrolls the
 * linked LinearLayoutManager to the first source item carrying that slot's letter. mIndexDatas
 * starts as the fixed A–Z plus "#" list. setmSourceDatas replaces it with the distinct tags of the
 * data in first-seen order, but only if setNeedRealIndex(true) was called earlier. Indexes into
 * mSourceDatas are passed straight to the layout manager as adapter positions.
 */
package com.zalderel.maiapp.zalderel.frame.view.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalderel.maiapp.zalderel.frame.bean.indexbar.BaseIndexPinyinBean;
import com.zalderel.maiapp.zalderel.frame.view.IndexBar.helper.IndexBarDataHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical A-Z index beside a list: touching a letter scrolls the list to the first item with
 * that letter. With "real index" on, only the letters present in the source data are shown.
 */
public class MyIndexBar extends View {

    /**
     * 27 entries: the 26 letters and "#".
     */
    private static final String[] ALL_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Only handed out by getDataHelper; the bar's own code uses the static getTag.
     */
    private final IndexBarDataHelper mDataHelper = new IndexBarDataHelper();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A mutable copy, so the constant array is never changed.
     */
    private List<String> mIndexDatas = new ArrayList<>(Arrays.asList(ALL_INDEX));
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean isNeedRealIndex;
    private LinearLayoutManager mLayoutManager;
    /**
     * Slot handled last during the current gesture, or -1 between gestures; it stops repeated
     * scrolls while the finger stays inside one slot.
     */
    private int mPressedIndex = -1;

    public MyIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // scaledDensity makes the letter size follow the user's font-scale setting.
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        mPaint.setColor(0xFF666666);
        // Centre alignment makes the x passed to drawText the middle of each letter.
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBarDataHelper getDataHelper() {
        return mDataHelper;
    }

    public MyIndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        return this;
    }

    public MyIndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public MyIndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        // Read at this moment, so setNeedRealIndex must come first; when it is off, mIndexDatas
        // keeps whatever list it already held.
        if (isNeedRealIndex) {
            mIndexDatas = new ArrayList<>();
            if (sourceDatas != null) {
                for (BaseIndexPinyinBean bean : sourceDatas) {
                    String tag = IndexBarDataHelper.getTag(bean);
                    // The contains check keeps one entry per tag and preserves the order in which
                    // tags first appear in the data.
                    if (!mIndexDatas.contains(tag)) {
                        mIndexDatas.add(tag);
                    }
                }
            }
        }
        requestLayout();
        return this;
    }

    /** Scrolls the list to the first item of the given letter; returns the position or -1. */
    public int scrollToIndex(String tag) {
        if (mSourceDatas == null || tag == null) {
            return -1;
        }
        // A linear scan that returns the first index in list order whose tag matches.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(IndexBarDataHelper.getTag(mSourceDatas.get(i)))) {
                if (mLayoutManager != null) {
                    // Offset 0 puts the matched item flush with the top of the list.
                    mLayoutManager.scrollToPositionWithOffset(i, 0);
                }
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexDatas.isEmpty()) {
            return;
        }
        // Equal slots: e.g. 540 px of height with no padding and 27 letters gives 20 px each.
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            // Centres the glyph in its slot, since ascent is negative. Example: a slot centre at
            // 50 with ascent -11 and descent 3 gives a baseline of 54.
            float baseline = getPaddingTop() + itemHeight * i + itemHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexDatas.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
                // Example: y 105 with 20 px slots gives slot 5, "F"; the clamp maps touches above
                // or below the strip to the first or last slot.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(mIndexDatas.size() - 1, index));
                // Scrolls only when the finger enters a different slot.
                if (index != mPressedIndex) {
                    mPressedIndex = index;
                    scrollToIndex(mIndexDatas.get(index));
                }
                return true;
            default:
                // Up and cancel clear the slot, so the next touch on the same letter scrolls
                // again; every event is consumed.
                mPressedIndex = -1;
                return true;
        }
    }
}
