/*
 * Shows a pager's page titles as a vertical strip of TextViews inside this ScrollView and keeps
 * the strip and the pager in step both ways. setupWithViewPager builds the tabs once from the
 * adapter, and later changes to the adapter show only after it is called again. Taps and page
 * changes both end in selectTab, and mSelectedIndex stops the same position from being restyled
 * and scrolled twice.
 */
package com.zalderel.maiapp.middlelib.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A vertical column of tabs, one per page of a ViewPager and titled with its page title. Tapping
 * a tab turns the pager to that page; turning the pager selects its tab.
 */
public class VerticalTabLayout extends ScrollView {

    /**
     * The only child of this view; it holds one TextView per page in page order, so a child index
     * equals a page position.
     */
    private final LinearLayout mTabStrip;
    private ViewPager mViewPager;
    /**
     * -1 means no tab is selected, so the first selectTab call with a valid position always
     * applies.
     */
    private int mSelectedIndex = -1;

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Rebuilds the tabs from the pager's adapter (none when it has no adapter) and follows the
     * pager from now on; a pager set up before is let go.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        // Detaches from the previous pager first; otherwise its page changes would still select
        // tabs in the new strip.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        mTabStrip.removeAllViews();
        // Reset so that the selection is applied to the new tabs even when the pager stays on the
        // same position as before.
        mSelectedIndex = -1;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(mPageChangeListener);
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCurrentItem fires onPageSelected only when the page changes, so the
                    // direct selectTab covers a tap on the current page. The index check makes the
                    // second call do nothing.
                    mViewPager.setCurrentItem(position);
                    selectTab(position);
                }
            });
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        if (position < 0 || position >= mTabStrip.getChildCount() || position == mSelectedIndex) {
            return;
        }
        mSelectedIndex = position;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            TextView tab = (TextView) mTabStrip.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.BLACK : Color.GRAY);
            tab.setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
        }
        View tab = mTabStrip.getChildAt(position);
        // Scrolls so that the tab is centred. For a 600-pixel-high view and a 60-pixel tab whose
        // top is at 900, the target y is 900 - 270 = 630. ScrollView clamps targets outside its
        // scroll range.
        smoothScrollTo(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2);
    }
}
