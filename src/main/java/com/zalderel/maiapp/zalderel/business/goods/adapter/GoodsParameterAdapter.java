/*
 * Drives a goods parameter list whose rows are BeanWrapper items, each carrying its own view type.
 * The type read from each wrapper picks which holder class is built over the shared recycler
 * layout.
 */
package com.zalderel.maiapp.zalderel.business.goods.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * Description: 商品详情adapter
 */

public class GoodsParameterAdapter extends BaseRecyclerAdapter<BeanWrapper> {

    /**
     * Each wrapper's viewType must hold one of these two values for the adapter to build a holder
     * for it.
     */
    public static final int VIEW_TYPE_GOODS_BASE_PARAMS = 0x001;
    public static final int VIEW_TYPE_GOODS_OTHER_PARAMS = 0x002;

    public GoodsParameterAdapter(Context context, List<BeanWrapper> datas) {
        super(context, datas);
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the wrapped item, so the code that fills the list
        // decides which holder shows each row.
        return getData().get(position).viewType;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        BaseViewHolder viewHolder = null;
        // Both cases inflate the same layout; only the holder class bound to it differs.
        switch (viewType) {
            case VIEW_TYPE_GOODS_BASE_PARAMS:
                itemView = inflate(R.layout.holder_layout_goods_common_recycler, parent);
                viewHolder = new GoodsBaseParameterViewHolder(itemView);
                break;
            case VIEW_TYPE_GOODS_OTHER_PARAMS:
                itemView = inflate(R.layout.holder_layout_goods_common_recycler, parent);
                viewHolder = new GoodsParameterViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

}
