/*
 * Supplies rows for the "my auction" list. Every MyAuctionBean row uses the same holder layout and
 * is given the tab type fixed when the adapter was built.
 */
package com.zalderel.maiapp.zalderel.menu.mine.myauction.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.auction.MyAuctionBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * @describe 我的拍卖
 */
public class MyAcutionAdapter extends BaseRecyclerAdapter<MyAuctionBean> {

    /**
     * Passed unchanged to each new holder, so showing another tab type needs a new adapter.
     */
    private int mTabType;

    public MyAcutionAdapter(Context mContext, List<MyAuctionBean> mDatas, int mTabType) {
        super(mContext, mDatas);
        this.mTabType = mTabType;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyAuctionViewHolder(inflate(R.layout.holder_layout_my_auction, parent), mTabType);
    }
}
