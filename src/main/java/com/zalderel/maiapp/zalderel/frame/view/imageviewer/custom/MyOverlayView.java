/*
 * Shows a white 16 sp page counter centred 24 dp above the bottom edge. Each setter stores its
 * value and rewrites the label, so they may be called in either order.
 */
package com.zalderel.maiapp.zalderel.frame.view.imageviewer.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The overlay of the photo viewer: a page counter ("2/5") at the bottom centre.
 */
public class MyOverlayView extends FrameLayout {

    private final TextView mTvPage;
    private int mTotalPage;
    private int mCurrentPage;

    public MyOverlayView(Context context) {
        super(context);
        mTvPage = new TextView(context);
        mTvPage.setTextColor(Color.WHITE);
        mTvPage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = margin;
        addView(mTvPage, params);
        // Both counts start at 0, so the label is empty until a positive total is set.
        update();
    }

    public void setTotalPage(int totalPage) {
        mTotalPage = totalPage;
        update();
    }

    /** The page shown, counted from 0. */
    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
        update();
    }

    private void update() {
        // mCurrentPage counts from 0, so page index 1 of 5 shows as "2/5". While the total is 0 or
        // negative, the text is empty.
        mTvPage.setText(mTotalPage > 0 ? (mCurrentPage + 1) + "/" + mTotalPage : "");
    }
}
