/*
 * Shows a paged set of to-do items inside one recycler row, with a "current of total" page
 * indicator. On bind, the row's BeanWrapper data is taken as a list of to-do beans. Each non-null
 * bean becomes a MineToDoItemFragment, and a fresh pager adapter is installed. The selected page
 * is shared through the static MineFragment.thePositionOfToDealWIthNeedSHow. Bind clamps and
 * restores it, and every page change writes it back, so a rebound row reopens on the last viewed
 * item.
 */
package com.zalderel.maiapp.zalderel.menu.mine.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.mine.todeal.MineToDealBean;
import com.zalderel.maiapp.zalderel.menu.mine.MineFragment;
import com.zalderel.maiapp.zalderel.menu.mine.MineToDoItemFragment;
import com.zalderel.maiapp.middlelib.base.adapter.BaseVpAdapter;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MineToDoListViewHolder extends BaseViewHolder<BeanWrapper> {

    private TextView mTvCurrentPageSum;
    private TextView mTvCurrentPageNo;

    private List<MineToDealBean> mDataList;
    private ViewPager mVpToDo;

    private FragmentManager mFragmentManager;
    /**
     * Replaced on every bind, and it always uses the FragmentManager given to the constructor.
     */
    private BaseVpAdapter<Fragment> mVpAdapter;

    public MineToDoListViewHolder(FragmentManager fragmentManager, View itemView) {
        super(itemView);
        this.mFragmentManager = fragmentManager;

        mTvCurrentPageSum = itemView.findViewById(R.id.tv_mine_current_page_sum);
        mTvCurrentPageNo = itemView.findViewById(R.id.tv_mine_current_page_num);
        mVpToDo = itemView.findViewById(R.id.vp_mine_to_do);
        mVpToDo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener is attached in the constructor, before any bind has supplied data,
                // so a page event can arrive while the list is still unset.
                if (mDataList == null) {
                    return;
                }
                //更新抬头页标
                updateViewPagerIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Requires a non-empty list. The number shown is one-based, so current item 2 of 5 beans shows
     * "3" and "5".
     */
    private void updateViewPagerIndicator() {
        if (mVpToDo != null && mDataList != null && mDataList.size() != 0) {
            int currentItem = mVpToDo.getCurrentItem();
            MineFragment.thePositionOfToDealWIthNeedSHow = currentItem;
            mTvCurrentPageSum.setText(mDataList.size() + "");
            mTvCurrentPageNo.setText((currentItem + 1) + "");
        }
    }

    @Override
    public void onBindViewHolder(int position, List<BeanWrapper> dataList) {

        // Reset first so a recycled row shows zero counts if the data below turns out to be
        // missing.
        mTvCurrentPageNo.setText("0");
        mTvCurrentPageSum.setText("0");

        BeanWrapper beanWrapper = dataList.get(position);
        if (beanWrapper == null || beanWrapper.data == null) {
            return;
        }
        // The cast checks only that data is a List; each element is cast to MineToDealBean when it
        // is read in the loop.
        mDataList = (List<MineToDealBean>) beanWrapper.data;
        if (mDataList == null) {
            return;
        }
        // Only an upper bound is applied: a stored 5 with 3 beans becomes 2, and an empty list
        // yields -1.
        if (MineFragment.thePositionOfToDealWIthNeedSHow > mDataList.size() - 1) {
            MineFragment.thePositionOfToDealWIthNeedSHow = mDataList.size() - 1;
        }
        mTvCurrentPageSum.setText(mDataList.size() + "");
        if(mDataList.size()==0){
            mTvCurrentPageNo.setText("0");
        }else{
            mTvCurrentPageNo.setText("1");
        }
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            MineToDealBean mineToDealBean = mDataList.get(i);
            if (mineToDealBean == null) {
                continue;
            }
            MineToDoItemFragment mineToDoItemFragment = new MineToDoItemFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("tododata", mineToDealBean);
            mineToDoItemFragment.setArguments(bundle);
            // The index is the bean's position in the source list, so when null beans are skipped
            // it can differ from the fragment's position in the pager.
            mineToDoItemFragment.setFragmentIndex(i);
            mineToDoItemFragment.setSelectIndex(MineFragment.thePositionOfToDealWIthNeedSHow);
            fragmentList.add(mineToDoItemFragment);
        }
        mVpAdapter = new BaseVpAdapter<>(mFragmentManager, fragmentList);
        mVpToDo.setAdapter(mVpAdapter);
        // Keeps up to three pages on each side of the current one attached to the pager.
        mVpToDo.setOffscreenPageLimit(3);
        mVpToDo.setCurrentItem(MineFragment.thePositionOfToDealWIthNeedSHow);
    }
}
