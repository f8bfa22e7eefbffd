/*
 * Shows one MyAuctionFragment for the auction type given in the intent, falling back to saved
 * state when the extra is missing or 0.
 */
package com.zalderel.maiapp.zalderel.business.mine.myauction;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalderel.maiapp.zalderel.R;
import com.zs.middlelib.frame.base.BaseActivity;

/**
 * 单一类型的我的拍品列表
 */
public class MySingleAuctionActivity extends BaseActivity {

    private int auctionType = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_my_single_auction;
    }

    @Override
    protected void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        // 0 marks a missing extra because it is not one of MyAuctionFragment's type values; a
        // saved state without the key also yields 0.
        auctionType = getIntent().getIntExtra(MyAuctionFragment.EXTRA_AUCTION_TYPE, 0);
        if (auctionType == 0 && savedInstanceState != null) {
            auctionType = savedInstanceState.getInt(MyAuctionFragment.EXTRA_AUCTION_TYPE);
        }
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        setTitleText("我的估价");

        MyAuctionFragment fragment = new MyAuctionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MyAuctionFragment.EXTRA_AUCTION_TYPE, auctionType);
        fragment.setArguments(bundle);
        // With index 0, only a MyGoodsStatusUpdateEvent with tabSeq 1 makes this list reload.
        fragment.setFragmentIndex(0);
        fragment.setSelectIndex(0);
        addFragment(R.id.root_content, fragment, false, false, new Fragment[0]);
    }
}
