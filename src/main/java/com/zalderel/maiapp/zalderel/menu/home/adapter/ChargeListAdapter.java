/*
 * Adapter for ChargeGoodsBean rows that gives every row one of two holders and layouts, chosen by
 * a flag fixed at construction.
 */
package com.zalderel.maiapp.zalderel.menu.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.home.ChargeGoodsBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * 拼团商品列表适配器
 */

public class ChargeListAdapter extends BaseRecyclerAdapter<ChargeGoodsBean> {

    /**
     * Set only by the constructor. True gives hot-goods cells and false gives regular charge list
     * rows.
     */
    private boolean isHotGoods;

    public ChargeListAdapter(Context context, List<ChargeGoodsBean> datas, boolean isHotGoodsList) {
        super(context, datas);
        this.isHotGoods = isHotGoodsList;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored, so all rows in one adapter share a single layout, and showing both
        // kinds needs two adapters.
        if(isHotGoods) {
            return new ChargeHotListViewHolder(mInflater.inflate(R.layout.holder_layout_charge_hot_item, parent, false));

        }else {
            return new ChargeListViewHolder(mInflater.inflate(R.layout.holder_layout_charge_item, parent, false));

        }
    }
}
