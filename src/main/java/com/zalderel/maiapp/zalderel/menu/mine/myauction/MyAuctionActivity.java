/*
 * Hosts the paged list of the user's assisted-sale items. initViewPager builds five
 * MyAuctionFragment pages, one per status tab, and binds them to a sliding tab strip. The starting
 * tab comes from the launching intent, or from saved state when the intent gives none. Both the
 * pager's current item and each fragment's select index are set from it, with the first tab as the
 * default.
 */
package com.zalderel.maiapp.zalderel.menu.mine.myauction;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.view.LinePagerSlidingTabStrip;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.base.apsts.APSTSViewPager;
import com.zalderel.maiapp.middlelib.base.apsts.TabFragmentAdapter;
import com.zalderel.maiapp.middlelib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyAuctionActivity extends HxV2BaseActivity {

    public static final String INTENT_KEY_TAB = "tabid";

    private APSTSViewPager viewpager;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTabTitles = new ArrayList<>();
    private TabFragmentAdapter tabFragmentAdapter;
    /**
     * -1 marks that no start tab was given; any other value is used as a zero-based page index.
     */
    private int mInitTab = -1;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_my_auction;
    }


    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        if (getIntent() != null) {
            mInitTab = getIntent().getIntExtra(INTENT_KEY_TAB, -1);
        }
        // Bundle.getInt returns 0 when the key is absent, so a saved state without the key falls
        // back to the first tab.
        if (mInitTab == -1 && savedInstanceState != null) {
            mInitTab = savedInstanceState.getInt(INTENT_KEY_TAB);
        }
        LogUtil.makeLog(TAG, "==========mInitTab:" + mInitTab);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("我的帮卖");
        initViewPager();
    }

    public static final int TAB_INDEX_ONE = 0;
    public static final int TAB_INDEX_TWO = 1;
    public static final int TAB_INDEX_THREE = 2;
    public static final int TAB_INDEX_FOUR = 3;
    /**
     * Highest tab index, not a count: the loop below runs from 0 to this value inclusive, which
     * gives five pages to match the five titles.
     */
    public static final int TAB_INDEX_MAX = 4;

    private LinePagerSlidingTabStrip tabStrip;

    /**
     * 初始化Pager
     */
    private void initViewPager() {
        tabStrip = (LinePagerSlidingTabStrip) findViewById(R.id.tabStrip);
        viewpager = (APSTSViewPager) findViewById(R.id.viewpager);
        mTabTitles.add("等待估价");
        mTabTitles.add("等待上架");
        mTabTitles.add("帮卖中");
        mTabTitles.add("已完成");
        mTabTitles.add("售后");

        for (int i = 0; i <= TAB_INDEX_MAX; i++) {
            MyAuctionFragment auctionFragment = new MyAuctionFragment();
            Bundle bundle = new Bundle();
            // Auction types are one-based, so tab i requests type i + 1; e.g. the third tab (index
            // 2) requests type 3, AUCTION_TYPE_SELLING.
            bundle.putInt(MyAuctionFragment.INTENT_KEY_AUCTION_TYPE, i + 1);
            auctionFragment.setArguments(bundle);
            auctionFragment.setFragmentIndex(i);
            auctionFragment.setSelectIndex(mInitTab == -1 ? 0 : mInitTab);
            mFragments.add(auctionFragment);
        }
        tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), mContext, mFragments, mTabTitles);
        viewpager.setAdapter(tabFragmentAdapter);
        viewpager.setNoFocus(false);
        viewpager.setOffscreenPageLimit(TAB_INDEX_MAX);
        tabStrip.setViewPager(viewpager);
        // Same default as the fragments' select index, so the shown page and the fragments agree
        // on which tab is selected.
        viewpager.setCurrentItem(mInitTab == -1 ? 0 : mInitTab);

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }
}
