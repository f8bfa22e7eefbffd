/*
 * Lists payment accounts, building a GoodsPayAccountViewHolder over the bank account row layout
 * for every position; there is a single view type, so every row shares that layout.
 */
package com.zalderel.maiapp.zalderel.business.goods.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.goods.ZalderelAccountBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class GoodsPayAccountAdapter extends BaseRecyclerAdapter<ZalderelAccountBean> {

    public GoodsPayAccountAdapter(Context context, List<ZalderelAccountBean> datas) {
        super(context, datas);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                inflate(R.layout.holder_layout_bank_account, parent);
        return new GoodsPayAccountViewHolder(itemView);
    }
}
