/*
 * Adapter for the outer list of the express page, where each BeanWrapper's viewType picks the row
 * kind. Head rows get ExpressHeadViewHolder and info rows get ExpressInfoListViewHolder, which
 * nests its own list of tracking steps.
 */
package com.zalderel.maiapp.zalderel.menu.mine.order.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * 物流信息
 */

public class ExpressAdapter extends BaseRecyclerAdapter<BeanWrapper> {
    
    public static final int VIEW_TYPE_EXPRESS_HEAD = 1;
    public static final int VIEW_TYPE_EXPRESS_INFO = 2;
    
    public ExpressAdapter(Context context, List<BeanWrapper> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind is read straight from each wrapper; ExpressInfoActivity sets it to one of
        // the two constants above.
        return getData().get(position).viewType;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_EXPRESS_HEAD:
                baseViewHolder = new ExpressHeadViewHolder(inflate(R.layout.holder_layout_express_head, parent));
                break;
            case VIEW_TYPE_EXPRESS_INFO:
                baseViewHolder = new ExpressInfoListViewHolder(inflate(R.layout.holder_layout_express_info, parent));
                break;
            default:
                break;
        }
        return baseViewHolder;
    }
}
