/*
 * Hosts the "my bids" screen as four tabs in a view pager, one MyChargeFragment per tab. The
 * starting tab comes from the EXTRA_TAB_ID intent extra, then the saved instance state, then
 * TAB_BIDDING; it picks the first page shown and is also handed to every fragment. Each fragment
 * gets its position as its index and position + 1 as its charge type, so tab 0 maps to
 * CHARGE_TYPE_BIDDING (1) and tab 3 to CHARGE_TYPE_COMPLETED (4).
 */
package com.zalderel.maiapp.zalderel.business.mine.charge;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.view.LinePagerSlidingTabStrip;
import com.zs.middlelib.frame.base.BaseActivity;
import com.zs.middlelib.frame.base.apsts.APSTSViewPager;
import com.zs.middlelib.frame.base.apsts.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的出价
 */
public class MyChargeActivity extends BaseActivity {

    public static final String EXTRA_TAB_ID = "tabid";
    public static final int TAB_BIDDING 		= 0;
    public static final int TAB_BID_FAILED  = 1;
    public static final int TAB_BID_SUCCESS = 2;
    public static final int TAB_COMPLETED   = 3;
    /**
     * No page is built for this value; the pager only has pages 0 to 3.
     */
    public static final int TAB_ALL         = 4;

    private LinePagerSlidingTabStrip tabStrip;
    private APSTSViewPager viewPager;
    private TabFragmentAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * -1 means no tab was requested; it then falls back to TAB_BIDDING when the tabs are built.
     */
    private int selectedTab = -1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_mine_charge;
    }

    @Override
    protected void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        if (this.getIntent() != null){
            // getIntExtra returns -1 when the extra is missing, which leaves the saved state to
            // decide.
            selectedTab = this.getIntent().getIntExtra(EXTRA_TAB_ID, -1);
        }

        if (selectedTab == -1){
            if (savedInstanceState != null){
                // getInt returns 0 when the key is absent, which is TAB_BIDDING.
                selectedTab = savedInstanceState.getInt(EXTRA_TAB_ID);
            }
        }
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        this.setTitleText("我的出价");
        this.setupTabs();
    }

    private void setupTabs() {
        tabStrip   = (LinePagerSlidingTabStrip) this.findViewById(R.id.tabStrip);
        viewPager  = (APSTSViewPager) this.findViewById(R.id.viewpager);

        this.titles.add("出价中");
        this.titles.add("出价失败");
        this.titles.add("出价成功");
        this.titles.add("已完成");

        // The count of four matches the four titles added above; the adapter pairs fragments and
        // titles by position.
        for (int i = 0; i < 4; i ++){
            MyChargeFragment fragment = new MyChargeFragment();
            fragment.setFragmentIndex(i);
            fragment.setSelectIndex(selectedTab != -1 ? selectedTab : TAB_BIDDING);
            Bundle bundle = new Bundle();
            // Charge types start at 1, so position i becomes type i + 1, e.g. page 2 ("出价成功") gets
            // CHARGE_TYPE_BID_SUCCESS = 3.
            bundle.putInt(MyChargeFragment.ARG_CHARGE_TYPE, i + 1);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        pagerAdapter = new TabFragmentAdapter(this.getSupportFragmentManager(), mActivity, fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setNoFocus(false);
        tabStrip.setViewPager(viewPager);
        // A limit of 4 covers every other page, so no tab's view is torn down and rebuilt while
        // swiping.
        viewPager.setOffscreenPageLimit(4);

        viewPager.setCurrentItem(selectedTab != -1 ? selectedTab : TAB_BIDDING);
    }

}
