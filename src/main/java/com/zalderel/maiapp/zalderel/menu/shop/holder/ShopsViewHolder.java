/*
 * Binds one row, whose BeanWrapper holds a list of HmShopInfo, into a vertical tab strip paired
 * with a pager. Each bind rebuilds the title and fragment lists from scratch. It makes one
 * ShopDetailFragment per non-null shop, passing the shop as a serialized "shopinfo" argument along
 * with its list index. A new TabFragmentAdapter is then set on the pager, and the tab strip is
 * linked to it. Nothing is built while the FragmentManager is null.
 */
package com.zalderel.maiapp.zalderel.menu.shop.holder;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.HmShopInfo;
import com.zalderel.maiapp.zalderel.menu.shop.ShopDetailFragment;
import com.zalderel.maiapp.middlelib.base.apsts.APSTSViewPager;
import com.zalderel.maiapp.middlelib.base.apsts.TabFragmentAdapter;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.verticaltablayout.VerticalTabLayout;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShopsViewHolder extends BaseViewHolder<BeanWrapper> {

    //店铺位置
    public static final int TAB_INDEX_SHANGHAI = 0;
    public static final int TAB_INDEX_BEIJING = 1;

    private VerticalTabLayout tabStrip;
    private APSTSViewPager viewpager;
    private FragmentManager fragmentManager;
    //Fragment集合
    private List<Fragment> mFragments = new ArrayList<>();
    //标题集合
    private List<String> mTabTitles = new ArrayList<>();
    //适配器
    private TabFragmentAdapter tabFragmentAdapter;

    /**
     * Used as the offscreen page limit, so up to six pages on each side of the current one stay
     * loaded.
     */
    private static final int TAB_INDEX_MAX = 6;

    List<HmShopInfo> mShopInfoList;

    public ShopsViewHolder(View itemView,FragmentManager fragmentManager) {
        super(itemView);
        this.fragmentManager = fragmentManager;
        tabStrip = (VerticalTabLayout) itemView.findViewById(R.id.vertical_tab);
        viewpager = (APSTSViewPager) itemView.findViewById(R.id.viewpager);
    }


    @Override
    public void onBindViewHolder(int position, List<BeanWrapper> dataList) {

        BeanWrapper wrapper = dataList.get(position);
        if (wrapper == null) {
            return;
        }
        // Unchecked cast, so the wrapper's data must be a List of HmShopInfo or null.
        mShopInfoList = (List<HmShopInfo>) wrapper.data;
        initViewPager();

    }

    private void initViewPager(){
        if (fragmentManager == null) {
            return;
        }
        if(mShopInfoList == null){
            mShopInfoList = new ArrayList<>();
        }
        // Cleared before refilling because the same holder is bound again as rows recycle; without
        // this, tabs from the previous bind would pile up.
        mTabTitles.clear();
        mFragments.clear();
        for(int i = 0 ; i < mShopInfoList.size();i++){
            HmShopInfo shopInfo = mShopInfoList.get(i);
            if(shopInfo != null){
                mTabTitles.add(shopInfo.store_name);
                ShopDetailFragment shopDetailFragment = new ShopDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("shopinfo", shopInfo);
                shopDetailFragment.setArguments(bundle);
                // This is the source list position i, so after a skipped null shop it can differ
                // from the tab position: shops [A, null, B] give B index 2 on tab 1.
                shopDetailFragment.setFragmentIndex(i);
                shopDetailFragment.setSelectIndex(0);
                mFragments.add(shopDetailFragment);
            }
        }

        tabFragmentAdapter = new TabFragmentAdapter(fragmentManager, mContext, mFragments, mTabTitles);
        viewpager.setAdapter(tabFragmentAdapter);
        viewpager.setNoFocus(false);
        //设置预加载
        viewpager.setOffscreenPageLimit(TAB_INDEX_MAX);
        // Runs last, so the strip is linked to a pager that already holds this bind's adapter.
        tabStrip.setupWithViewPager(viewpager);
    }
}
