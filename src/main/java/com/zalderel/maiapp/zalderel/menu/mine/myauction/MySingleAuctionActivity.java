/*
 * Shows a single MyAuctionFragment for one auction type, placed in root_content as index 0 and
 * already selected. The type comes from the intent extra, or from saved state when the intent
 * gives 0.
 */
package com.zalderel.maiapp.zalderel.menu.mine.myauction;

import android.os.Bundle;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;

public class MySingleAuctionActivity extends HxV2BaseActivity {

    private int mAuctionType = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_my_single_auction;
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        mAuctionType = getIntent().getIntExtra(MyAuctionFragment.INTENT_KEY_AUCTION_TYPE, 0);
        // 0 means no type was passed; Bundle.getInt also yields 0 for a missing key, so the type
        // may still be 0 after this.
        if (mAuctionType == 0 && savedInstanceState != null) {
            mAuctionType = savedInstanceState.getInt(MyAuctionFragment.INTENT_KEY_AUCTION_TYPE);
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("我的估价");
        MyAuctionFragment myGoodsFragment = new MyAuctionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MyAuctionFragment.INTENT_KEY_AUCTION_TYPE, mAuctionType);
        myGoodsFragment.setArguments(bundle);
        // With index 0, this fragment reacts only to status events whose tabSeq is 1.
        myGoodsFragment.setFragmentIndex(0);
        myGoodsFragment.setSelectIndex(0);
        addFragment(R.id.root_content, myGoodsFragment, false, false);
    }

}
