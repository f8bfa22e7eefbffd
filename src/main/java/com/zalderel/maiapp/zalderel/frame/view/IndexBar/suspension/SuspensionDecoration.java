/*
 * Decorates a RecyclerView of pinyin-index beans with section titles. getItemOffsets reserves
 * mTitleHeight above each row whose tag differs from the row before it, and onDraw paints a title
 * bar with that tag into the gap. onDrawOver paints the first visible row's tag pinned at the top,
 * and pushes it upward as the next section arrives. Adapter positions are shifted by
 * mHeaderViewCount through dataIndex, and titles are read from mDatas by that index, so mDatas
 * must hold the rows in the order the adapter shows them. The setters only store values; none of
 * them triggers a relayout or redraw.
 */
package com.zalderel.maiapp.zalderel.frame.view.IndexBar.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.frame.bean.indexbar.BaseIndexPinyinBean;
import com.zalderel.maiapp.zalderel.frame.view.IndexBar.helper.IndexBarDataHelper;

import java.util.List;

/**
 * Draws a section title above the first row of every index letter and pins the current letter's
 * title to the top of the list. Rows before mHeaderViewCount (list headers) get no title.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    /**
     * May be null; dataIndex then returns -1 for every row, so no row gets an offset or a title.
     */
    private List<? extends BaseIndexPinyinBean> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by drawTitle to measure each tag, so no Rect is allocated per draw.
     */
    private final Rect mBounds = new Rect();
    /**
     * Pixels; the default is 30dp, e.g. 90 px at density 3.
     */
    private int mTitleHeight;
    private int mColorTitleBg = 0xFFEEEEEE;
    private int mColorTitleFont = 0xFF666666;
    /**
     * Number of leading adapter rows that are not entries of mDatas and never get a title.
     */
    private int mHeaderViewCount = 0;
    private final int mPaddingLeft;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        // The casts truncate, e.g. at density 2.75 the 30dp title becomes 82 px rather than 82.5.
        mTitleHeight = (int) (30 * density);
        mPaddingLeft = (int) (10 * density);
        mPaint.setTextSize(14 * density);
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        return this;
    }

    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int color) {
        mColorTitleBg = color;
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int color) {
        mColorTitleFont = color;
        return this;
    }

    /**
     * Raw pixels, unlike the constructor's default, which is 14dp scaled by density.
     */
    public SuspensionDecoration setTitleFontSize(int size) {
        mPaint.setTextSize(size);
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int count) {
        mHeaderViewCount = count;
        return this;
    }

    /** The data index of an adapter position, or -1 for headers and rows past the data. */
    private int dataIndex(int adapterPosition) {
        // Example with two headers: adapter position 2 maps to data index 0, and position 1 gives
        // -1. A view with no adapter position (-1) also lands below zero and gets -1.
        int i = adapterPosition - mHeaderViewCount;
        return (mDatas == null || i < 0 || i >= mDatas.size()) ? -1 : i;
    }

    private boolean startsSection(int i) {
        // A section begins at index 0 or wherever a row's tag differs by equals from the previous
        // row's tag.
        return i == 0 || !IndexBarDataHelper.getTag(mDatas.get(i)).equals(IndexBarDataHelper.getTag(mDatas.get(i - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int i = dataIndex(parent.getChildAdapterPosition(view));
        // Only the top edge is offset, and only on a section's first row, which makes room for the
        // title bar above it.
        outRect.set(0, (i >= 0 && startsSection(i)) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int k = 0; k < parent.getChildCount(); k++) {
            View child = parent.getChildAt(k);
            int i = dataIndex(parent.getChildAdapterPosition(child));
            if (i >= 0 && startsSection(i)) {
                // The bar ends at the child's top, filling exactly the gap that getItemOffsets
                // reserved.
                drawTitle(c, left, right, child.getTop() - mTitleHeight, IndexBarDataHelper.getTag(mDatas.get(i)));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // An empty list has nothing to pin.
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int i = dataIndex(parent.getChildAdapterPosition(first));
        // The first visible child is a header or lies past the data, so no pinned title is drawn.
        if (i < 0) {
            return;
        }
        int top = parent.getPaddingTop();
        // The pinned title is pushed up by the next section's title as it arrives.
        if (i + 1 < mDatas.size() && startsSection(i + 1) && first.getBottom() < mTitleHeight) {
            // Example: title height 90 and first.getBottom() 40 give top -50, so the bar spans -50
            // to 40 and its bottom meets the incoming section's title.
            top = first.getBottom() - mTitleHeight;
        }
        // Drawn over the children, so it covers whatever title onDraw painted in the same place.
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top,
                IndexBarDataHelper.getTag(mDatas.get(i)));
    }

    private void drawTitle(Canvas c, int left, int right, int top, String tag) {
        // One Paint serves both the bar and the text, so its colour is set before each of the two
        // draws.
        mPaint.setColor(mColorTitleBg);
        c.drawRect(left, top, right, top + mTitleHeight, mPaint);
        mPaint.setColor(mColorTitleFont);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // The baseline is the bar's middle plus half the text's measured height, e.g. top 0,
        // height 90 and text height 30 give 60.
        c.drawText(tag, left + mPaddingLeft, top + mTitleHeight / 2f + mBounds.height() / 2f, mPaint);
    }
}
