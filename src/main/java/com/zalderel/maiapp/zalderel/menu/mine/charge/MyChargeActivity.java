/*
 * Hosts the "my bids" screen, a tab strip over a pager of five MyChargeFragment pages, one per
 * charge type. initValue picks the starting tab from the intent extra "tabid" or, failing that,
 * the saved state. initWidget sets the title and builds the pager. Each fragment gets its position
 * as fragment index and position plus one as charge type. Then the pages at positions 1 and 2 are
 * swapped, and the starting tab is remapped the same way before the adapter and tab strip are
 * attached.
 */
package com.zalderel.maiapp.zalderel.menu.mine.charge;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.view.LinePagerSlidingTabStrip;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.base.apsts.APSTSViewPager;
import com.zalderel.maiapp.middlelib.base.apsts.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyChargeActivity extends HxV2BaseActivity{


    public static final String INTENT_KEY_TAB = "tabid";

    public static final int TAB_INDEX_ONE = 0;  //出价中
    public static final int TAB_INDEX_TWO = 1; //出价成功
    public static final int TAB_INDEX_THREE = 2;//出价失败
    public static final int TAB_INDEX_FOUR = 3; //已完成
    /**
     * One past the last named tab, so it equals 4; the build loop runs up to and including it,
     * which yields a fifth page.
     */
    public static final int TAB_INDEX_MAX = TAB_INDEX_FOUR + 1;

    private TabFragmentAdapter tabFragmentAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTabTitles = new ArrayList<>();
    private LinePagerSlidingTabStrip tabStrip;
    private APSTSViewPager viewpager;

    private int mInitTab = -1;  //初始显示的tab



    // ------------- override methods or implements -------------

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_mine_charge;
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);

        if(getIntent() != null){
            mInitTab = getIntent().getIntExtra(INTENT_KEY_TAB,-1);
        }

        // Bundle.getInt returns 0 when the key is absent, so a saved state without this key
        // selects the first tab.
        if(mInitTab == -1 && savedInstanceState != null){
            mInitTab = savedInstanceState.getInt(INTENT_KEY_TAB);
        }

    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);


        setTitle("我的出价");


        initViewPager();


    }


    //------------- business methods ----------------

    /**
     * 初始化 viewpager 容器
     */
    private void initViewPager(){

        tabStrip = (LinePagerSlidingTabStrip) findViewById(R.id.tabStrip);
        viewpager = (APSTSViewPager) findViewById(R.id.viewpager);

        mTabTitles.add( "出价中");
        mTabTitles.add( "出价成功");
        mTabTitles.add( "出价失败");
        mTabTitles.add( "已完成");
        mTabTitles.add( "售后");

        // Runs i = 0..4, making five fragments for the five titles. Charge type is i + 1, so 1..5,
        // the values of the CHARGE_TYPE_ constants in MyChargeFragment. setSelectIndex receives
        // the requested tab before the remapping below.
        for(int i = TAB_INDEX_ONE; i <= TAB_INDEX_MAX; i ++){
            MyChargeFragment chargeFragment = new MyChargeFragment();
            chargeFragment.setFragmentIndex(i);
            chargeFragment.setSelectIndex(mInitTab != -1 ? mInitTab : TAB_INDEX_ONE);
            Bundle bundle = new Bundle();
            bundle.putInt(MyChargeFragment.INTENT_KEY_CHARGE_TYPE,i+1);
            chargeFragment.setArguments(bundle);
            mFragments.add(chargeFragment);
        }

        //SWITCH 出价成功和出价失败数据位置
        Collections.swap(mFragments,TAB_INDEX_TWO,TAB_INDEX_THREE);
        // After the swap, position 1 holds the fragment with charge type 3 (CHARGE_TYPE_SUCC) and
        // fragment index 2, and position 2 holds type 2 (CHARGE_TYPE_FAIL) with index 1; titles
        // keep their order. The requested tab is swapped in step, so a request for 1 opens
        // position 2 and a request for 2 opens position 1.
        if(mInitTab == TAB_INDEX_TWO){
            mInitTab = TAB_INDEX_THREE;
        }else if(mInitTab == TAB_INDEX_THREE ){
            mInitTab = TAB_INDEX_TWO;
        }

        tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(),mContext,mFragments,mTabTitles);
        viewpager.setAdapter(tabFragmentAdapter);

        viewpager.setNoFocus(false);

        tabStrip.setViewPager(viewpager);
        viewpager.setOffscreenPageLimit(4);//预加载5个页面


        viewpager.setCurrentItem(mInitTab != -1 ? mInitTab : TAB_INDEX_ONE);

    }
}
