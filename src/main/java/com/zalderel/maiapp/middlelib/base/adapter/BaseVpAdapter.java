/*
 * Supplies a fragment pager with pages taken straight from a caller-given list, whose elements are
 * cast to Fragment when a page is requested.
 */
package com.zalderel.maiapp.middlelib.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BaseVpAdapter<T> extends FragmentPagerAdapter {
    private List<T> dataList;

    public BaseVpAdapter(FragmentManager fm, List<T> dataList) {
        super(fm);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        try {
            // A null list counts as zero pages.
            return dataList == null ? 0 : dataList.size();
        } catch(Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // The cast happens only on request; a failed cast or an out-of-range position is
            // caught below and yields null.
            return dataList == null ? null : (Fragment) dataList.get(position);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
