/*
 * Keeps a horizontal row of equal-width TextView tabs in step with a ViewPager. setViewPager
 * registers a DataSetObserver on the adapter and a page-change listener on the pager, then builds
 * the tabs through notifyDataSetChanged. Page scrolls store the position and offset that onDraw
 * uses to slide the underline from the current tab toward the next one. Page selection recolours
 * the tabs and smoothly scrolls the row to centre the selected one. notifyDataSetChanged does
 * nothing until setViewPager has been called.
 */
package com.zalderel.maiapp.zalderel.frame.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of text tabs for a ViewPager, one per page (its page title), with a line under the
 * selected tab. A tap selects the page unless the TabClickedListener refuses it. The row is
 * rebuilt by notifyDataSetChanged and whenever the pager's adapter reports a change.
 */
public class LinePagerSlidingTabStrip extends HorizontalScrollView {

    /** Asked before a tapped tab is selected; false keeps the current page. */
    public interface TabClickedListener {
        /**
         * position is the index of the tapped tab, which is also its page index.
         */
        boolean clickPermited(int position);
    }

    /**
     * The scroll view's only child, holding one tab per page.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mLineHeight;
    private final int mTabPadding;

    private ViewPager mPager;
    /**
     * Held apart from mPager.getAdapter() so the observer is unregistered from the same adapter it
     * was registered on, even if the pager has since been given a different one.
     */
    private PagerAdapter mObservedAdapter;
    private TabClickedListener mTabClickedListener;
    private Typeface mTypeface;
    private int mTypefaceStyle = Typeface.NORMAL;
    /**
     * Page the underline starts from; mCurrentOffset, from 0 to below 1, is how far it has moved
     * toward the next page.
     */
    private int mCurrentPosition;
    private float mCurrentOffset;
    private int mTextColor = Color.parseColor("#666666");
    private int mSelectedTextColor = Color.parseColor("#3e3e3e");

    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any adapter change rebuilds every tab from scratch.
            notifyDataSetChanged();
        }
    };

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // ViewPager reports the page on the left of the scroll together with the fraction
            // moved past it.
            mCurrentPosition = position;
            mCurrentOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // updateTabStyles reads the pager's current item, which matches position once the page
            // is selected.
            updateTabStyles();
            scrollToTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public LinePagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the weighted tabs stretch to the full width when they fit on screen.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; the underline needs it to run.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mTabsContainer);
        // 2dp underline thickness and 12dp horizontal padding per tab, truncated to whole pixels.
        mLineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mTabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mLinePaint.setColor(Color.parseColor("#e01616"));
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager and adapter so that their events stop reaching this
        // strip.
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterDataSetObserver(mAdapterObserver);
            mObservedAdapter = null;
        }
        this.mPager = pager;
        // If this throws, mPager already refers to the new pager but no listener or observer has
        // been registered on it.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mObservedAdapter = pager.getAdapter();
        mObservedAdapter.registerDataSetObserver(mAdapterObserver);
        pager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    public void setTabClickedListener(TabClickedListener listener) {
        this.mTabClickedListener = listener;
    }

    public void setTypeface(Typeface typeface, int style) {
        this.mTypeface = typeface;
        this.mTypefaceStyle = style;
        updateTabStyles();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        if (mPager == null) {
            return;
        }
        // Rebuilding from scratch gives every tab's click listener its new position.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null page title becomes an empty tab, so tab indexes stay aligned with page
            // indexes.
            addTab(i, title == null ? "" : title);
        }
        // Places the underline on the current page with no partial offset.
        mCurrentPosition = mPager.getCurrentItem();
        mCurrentOffset = 0;
        updateTabStyles();
        invalidate();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener every tap is allowed; a listener returning false leaves the
                // page unchanged.
                if (mTabClickedListener != null && !mTabClickedListener.clickPermited(position)) {
                    return;
                }
                mPager.setCurrentItem(position);
            }
        });
        // Zero width with weight 1 makes every tab take an equal share of the container's width.
        mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void updateTabStyles() {
        // Without a pager, tab 0 is styled as the selected one.
        int selected = mPager == null ? 0 : mPager.getCurrentItem();
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View v = mTabsContainer.getChildAt(i);
            // Only TextView children are styled; the container holds nothing else in this class.
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTypeface(mTypeface, mTypefaceStyle);
                tab.setTextColor(i == selected ? mSelectedTextColor : mTextColor);
            }
        }
    }

    private void scrollToTab(int position) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // The scroll x is the tab's left minus half of the leftover width, which centres the
            // tab. Example: tab left 600 and width 200 in a 1000 px strip give 200. Values below 0
            // are clamped to 0.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped in the layout editor and when there are no tabs, because the lookup below needs
        // at least one child.
        if (isInEditMode() || mTabsContainer.getChildCount() == 0) {
            return;
        }
        // The min keeps the index valid if a rebuild left fewer tabs than mCurrentPosition.
        View current = mTabsContainer.getChildAt(Math.min(mCurrentPosition, mTabsContainer.getChildCount() - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (mCurrentOffset > 0f && mCurrentPosition < mTabsContainer.getChildCount() - 1) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            // Linear blend toward the next tab: offset 0.25 from a tab spanning 0–200 toward one
            // spanning 200–400 gives 50 to 250.
            left = mCurrentOffset * next.getLeft() + (1f - mCurrentOffset) * left;
            right = mCurrentOffset * next.getRight() + (1f - mCurrentOffset) * right;
        }
        int height = getHeight();
        // The line sits along the bottom edge, mLineHeight pixels tall.
        canvas.drawRect(left, height - mLineHeight, right, height, mLinePaint);
    }
}
