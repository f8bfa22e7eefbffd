/*
 * Lists payment proof entries, building a GoodsPayProofViewHolder over the pay proof row layout
 * for every position, with one view type for every row in the list.
 */
package com.zalderel.maiapp.zalderel.business.goods.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsPayProofBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class GoodsPayProofAdapter extends BaseRecyclerAdapter<GoodsPayProofBean> {

    public GoodsPayProofAdapter(Context context, List<GoodsPayProofBean> datas) {
        super(context, datas);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                inflate(R.layout.holder_layout_goods_pay_proof, parent);
        return new GoodsPayProofViewHolder(itemView);
    }



}
