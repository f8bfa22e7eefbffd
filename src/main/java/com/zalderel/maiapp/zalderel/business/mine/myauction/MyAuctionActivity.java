/*
 * Hosts four MyAuctionFragment pages in a tab pager, one per auction state, and opens on the page
 * picked by the tab-id extra. Each fragment gets its auction type, its own index and the starting
 * index before the pager adapter is built. The fragment index later decides which page reacts to a
 * MyGoodsStatusUpdateEvent.
 */
package com.zalderel.maiapp.zalderel.business.mine.myauction;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.view.LinePagerSlidingTabStrip;
import com.zs.middlelib.frame.base.BaseActivity;
import com.zs.middlelib.frame.base.apsts.APSTSViewPager;
import com.zs.middlelib.frame.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的拍品
 */

public class MyAuctionActivity extends BaseActivity {

    //0 代表不指定
    public static final int TAB_NONE = 0;
    //代表待评估
    public static final int TAB_PENDING_APPRAISAL = TAB_NONE + 1;
    //代表等待上架
    public static final int TAB_PENDING_LISTING = TAB_PENDING_APPRAISAL + 1;
    //代表帮卖中
    public static final int TAB_ON_SALE = TAB_PENDING_LISTING + 1;
    //代表已完成
    public static final int TAB_COMPLETED = TAB_ON_SALE + 1;

    /**
     * The extra carries a 1-based TAB_ value; a missing extra leaves -1 and falls back to saved
     * state.
     */
    public static final String EXTRA_TAB_ID = "tabid";

    private LinePagerSlidingTabStrip tabStrip;
    private APSTSViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> tabTitles = new ArrayList<String>();
    private com.zs.middlelib.frame.base.apsts.TabFragmentPagerAdapter pagerAdapter;
    private int tabId = -1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_my_auction;
    }

    @Override
    protected void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        if (getIntent() != null) {
            tabId = getIntent().getIntExtra(EXTRA_TAB_ID, -1);
        }
        if (tabId == -1 && savedInstanceState != null) {
            // getInt returns 0 (TAB_NONE) when the saved state lacks the key, which opens the
            // first page.
            tabId = savedInstanceState.getInt(EXTRA_TAB_ID);
        }
        LogUtils.log(TAG, "==========mInitTab:" + tabId);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        setTitleText("我的拍品");
        initTabs();
    }

    private void initTabs() {
        tabStrip = (LinePagerSlidingTabStrip) findViewById(R.id.tabStrip);
        viewPager = (APSTSViewPager) findViewById(R.id.viewpager);

        tabTitles.add("等待估价");
        tabTitles.add("等待上架");
        tabTitles.add("帮卖中");
        tabTitles.add("已完成");

        // Declared outside the loop and reassigned for each index; the default branch is never
        // reached because there are exactly four titles.
        int auctionType = 0;
        for (int i = 0; i < tabTitles.size(); i++) {
            MyAuctionFragment fragment = new MyAuctionFragment();
            Bundle bundle = new Bundle();
            // Index i maps to type i + 1, so page order matches the title order, and each TAB_ id
            // equals its page's TYPE_ value.
            switch (i) {
                case 0:
                    auctionType = MyAuctionFragment.TYPE_PENDING_APPRAISAL;
                    break;
                case 1:
                    auctionType = MyAuctionFragment.TYPE_PENDING_LISTING;
                    break;
                case 2:
                    auctionType = MyAuctionFragment.TYPE_ON_SALE;
                    break;
                case 3:
                    auctionType = MyAuctionFragment.TYPE_COMPLETED;
                    break;
                default:
                    break;
            }
            bundle.putInt(MyAuctionFragment.EXTRA_AUCTION_TYPE, auctionType);
            fragment.setArguments(bundle);
            // MyAuctionFragment compares this index with MyGoodsStatusUpdateEvent.tabSeq minus 1
            // to decide whether it must reload.
            fragment.setFragmentIndex(i);
            // Every fragment gets the same selected index: the page the pager opens on.
            fragment.setSelectIndex(tabId > TAB_NONE ? tabId - 1 : 0);
            fragments.add(fragment);
        }
        pagerAdapter = new com.zs.middlelib.frame.base.apsts.TabFragmentPagerAdapter(getSupportFragmentManager(),
                mContext, fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setNoFocus(false);
        // A limit of 4 with four pages keeps every page created, so hidden pages stay registered
        // on EventBus and can mark themselves for reload.
        viewPager.setOffscreenPageLimit(4);
        tabStrip.setViewPager(viewPager);
        // The tab id is 1-based (TAB_NONE is 0), so TAB_PENDING_APPRAISAL (1) opens the
        // first page.
        viewPager.setCurrentItem(tabId > TAB_NONE ? tabId - 1 : 0);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }
}
