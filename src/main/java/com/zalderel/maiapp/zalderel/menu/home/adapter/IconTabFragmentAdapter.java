/*
 * Supplies fragment pages and custom tab views for a CustomPagerSlidingTabStrip. Position i pairs
 * the i-th fragment with the i-th title, selected icon and unselected icon. getCount follows only
 * the fragment list, so the title and icon arrays must be at least as long for every tab to get
 * its text and icons. The strip asks getSelectTabView or getDisSelectTabView for each tab, and
 * both read those position-indexed arrays through the getters below.
 */
package com.zalderel.maiapp.zalderel.menu.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalderel.maiapp.zalderel.R;
import com.lhh.apst.library.CustomPagerSlidingTabStrip;

import java.util.List;

import unnamed.ViewUtils;

/**
 * 包含标题的Tab页
 */

public class IconTabFragmentAdapter extends FragmentPagerAdapter implements CustomPagerSlidingTabStrip.CustomTabProvider {

    private Context mContext;

    private String[] mTitleList;
    private List<Fragment> mFragmentList;
    protected LayoutInflater mInflater;

    private Integer[] mIconSelectList;

    private Integer[] mIconDiSelectList;


    /**
     * The array form keeps the caller's arrays by reference, so later changes to them appear in
     * tab views built afterwards.
     */
    public IconTabFragmentAdapter(FragmentManager fm, Context context, List<Fragment> fragments, String[] titles, Integer[] iconSelecteds, Integer[] iconDiSelect) {
        super(fm);
        this.mContext = context;
        this.mFragmentList = fragments;
        this.mTitleList = titles;
        this.mIconSelectList = iconSelecteds;
        this.mIconDiSelectList = iconDiSelect;
        mInflater=LayoutInflater.from(mContext);
    }

    public IconTabFragmentAdapter(FragmentManager fm, Context context, List<Fragment> fragments, List<String> titles, List<Integer> iconSelecteds, List<Integer> iconDiSelect) {
        super(fm);
        this.mContext = context;
        this.mFragmentList = fragments;

        // toArray fills the pre-sized array and returns it. The resulting arrays are not reached
        // by later edits to the passed lists, but the fragment list is kept as passed.
        String[] titleList = new String[titles.size()];
        titleList = titles.toArray(titleList);
        this.mTitleList = titleList;

        Integer[] iconSelecteds2 = new Integer[iconSelecteds.size()];
        iconSelecteds2 = iconSelecteds.toArray(iconSelecteds2);
        this.mIconSelectList = iconSelecteds2;

        Integer[] iconDiSelect2 = new Integer[iconDiSelect.size()];
        iconDiSelect2 = iconDiSelect.toArray(iconDiSelect2);
        this.mIconDiSelectList = iconDiSelect2;
        mInflater=LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return mFragmentList != null ? mFragmentList.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // A missing list or an out-of-range position yields null instead of an exception. For
        // example, with 3 fragments, position 3 returns null.
        return (mFragmentList != null && position < mFragmentList.size()) ? mFragmentList.get(position) : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (mTitleList != null && position < mTitleList.length) ? mTitleList[position] : null;
    }

    public Integer getPageSelectIcons(int position){

        return (mIconSelectList != null && position < mIconSelectList.length) ? mIconSelectList[position] : null;
    }

    public Integer getPageDisSelectIcons(int position){
        return (mIconDiSelectList != null && position < mIconDiSelectList.length) ? mIconDiSelectList[position] : null;
    }

    /**
     * A null argument is ignored and the old titles stay. The method does not notify the pager
     * itself.
     */
    public void setPageTitles(String[] titles) {
        if(titles != null) {
            mTitleList = titles;
        }
    }

    @Override
    public View getSelectTabView(int position,View contentView) {
        if(contentView==null){
            // A passed-in view is reused and only refreshed; a new one is inflated only when the
            // strip supplies none.
            contentView= mInflater.inflate(R.layout.tab_layout_select, null);
        }
        TextView tvTab = ViewUtils.findView(contentView, R.id.tvTab);
        tvTab.setText(this.getPageTitle(position));
        ImageView ivTab=ViewUtils.findView(contentView, R.id.ivTab);
        // The Integer from the getter is unboxed for setImageResource, so every tab position needs
        // a selected icon entry.
        ivTab.setImageResource(this.getPageSelectIcons(position));
        return contentView;
    }


    @Override
    public View getDisSelectTabView(int position,View contentView) {
        if(contentView==null){
            contentView= mInflater.inflate(R.layout.tab_layout_disselect, null);
        }
        TextView tvTab = ViewUtils.findView(contentView, R.id.tvTab);
        tvTab.setText(this.getPageTitle(position));
        ImageView ivTab=ViewUtils.findView(contentView, R.id.ivTab);
        // Same flow as the selected tab, using tab_layout_disselect and the unselected icon array.
        ivTab.setImageResource(this.getPageDisSelectIcons(position));
        return contentView;
    }

}
