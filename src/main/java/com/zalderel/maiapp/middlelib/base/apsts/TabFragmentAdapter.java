/*
 * Feeds a fragment pager from a fragment list and gives the tab strip text tabs: one layout for
 * the selected tab and another for unselected ones. Both layouts show the title at the same
 * position. The page count follows the fragment list alone, so titles are looked up separately and
 * a missing title shows as null. Both lists can be swapped later through the setters.
 */
package com.zalderel.maiapp.middlelib.base.apsts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalderel.maiapp.middlelib.R;
import com.lhh.apst.library.CustomPagerSlidingTabStrip;

import java.util.List;

import unnamed.ViewFinder;

public class TabFragmentAdapter extends FragmentPagerAdapter implements CustomPagerSlidingTabStrip.CustomTabProvider {
    protected Context mContext;
    protected List<Fragment> mFragmentList;
    protected LayoutInflater mInflater;
    protected String[] mTitleList;

    public TabFragmentAdapter(FragmentManager fm, Context context, List<Fragment> mFragmentList, String[] mTitleList) {
        super(fm);
        this.mContext = context;
        this.mFragmentList = mFragmentList;
        this.mTitleList = mTitleList;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    public TabFragmentAdapter(FragmentManager fm, Context context, List<Fragment> mFragmentList, List<String> mTitleList) {
        super(fm);
        this.mContext = context;
        this.mFragmentList = mFragmentList;
        // Copies the titles into an array, so later edits to the passed list are not seen here.
        this.mTitleList = mTitleList.toArray(new String[mTitleList.size()]);
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    public int getCount() {
        return this.mFragmentList != null ? this.mFragmentList.size() : 0;
    }

    public View getDisSelectTabView(int position, View view) {
        // A view passed in by the strip is reused; only a null one causes inflation.
        if (view == null) {
            view = this.mInflater.inflate(R.layout.tabview_custom_disselect, null);
        }
        TextView tvTab = ViewFinder.find(view, R.id.tvTab);
        tvTab.setText(getPageTitle(position));
        return view;
    }

    public Fragment getItem(int position) {
        // Only the upper bound is guarded; for example, with three fragments, position 3 returns
        // null.
        return (this.mFragmentList == null || position >= this.mFragmentList.size()) ? null : this.mFragmentList.get(position);
    }

    public CharSequence getPageTitle(int position) {
        return (this.mTitleList == null || position >= this.mTitleList.length) ? null : this.mTitleList[position];
    }

    public View getSelectTabView(int position, View view) {
        if (view == null) {
            view = this.mInflater.inflate(R.layout.tabview_custom_select, null);
        }
        ((TextView) ViewFinder.find(view, R.id.tvTab)).setText(getPageTitle(position));
        return view;
    }

    /**
     * A null array is ignored, so the current titles are kept.
     */
    public void setPageTitles(String[] pageTitles) {
        if (pageTitles != null) {
            this.mTitleList = pageTitles;
        }
    }

    public void updateFragments(List<Fragment> fragmentList) {
        // Only replaces the reference; no change notification is sent from here.
        this.mFragmentList = fragmentList;
    }
}
