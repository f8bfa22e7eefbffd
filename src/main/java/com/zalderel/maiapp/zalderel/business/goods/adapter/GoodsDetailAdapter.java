/*
 * Builds the goods detail list from BeanWrapper items, choosing the base-info or charge holder by
 * each item's viewType. It keeps the base-info holder it created so the hosting screen can pause
 * and resume that holder's banner through onPause and onResume.
 */
package com.zalderel.maiapp.zalderel.business.goods.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * The adapter for the ViewHolder of goods detail.
 */
public class GoodsDetailAdapter extends BaseRecyclerAdapter<BeanWrapper> {
    //商品基本信息
    public final static int VIEW_TYPE_BASE_INFO = 0;
    //商品竞价信息
    public final static int VIEW_TYPE_CHARGE_INFO = 1;
    private GoodsBaseInfoViewHolder mBaseInfoHolder;

    private boolean isHotChargeGoods;

    public GoodsDetailAdapter(Context context, List<BeanWrapper> data, boolean isHotChargeGoods) {
        super(context, data);
        this.isHotChargeGoods = isHotChargeGoods;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // A viewType other than 0 or 1 leaves holder null.
        switch (viewType) {
            case VIEW_TYPE_BASE_INFO:
                holder = new GoodsBaseInfoViewHolder(inflate(R.layout.holder_layout_goods_base_info, parent));
                // Only the most recently created base-info holder is kept, and that is the one
                // onPause and onResume reach.
                mBaseInfoHolder = (GoodsBaseInfoViewHolder) holder;
                break;
            case VIEW_TYPE_CHARGE_INFO:
                holder = new GoodsChargeViewHolder(inflate(R.layout.holder_layout_goods_charge, parent), isHotChargeGoods);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from each wrapper's own viewType field, so every item must carry 0 or 1.
        return getData().get(position).viewType;
    }

    public void onPause() {
        if (mBaseInfoHolder != null) mBaseInfoHolder.onPause();
    }

    public void onResume() {
        if (mBaseInfoHolder != null) mBaseInfoHolder.onResume();
    }

}
