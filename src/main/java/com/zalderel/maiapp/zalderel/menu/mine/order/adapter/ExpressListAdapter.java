/*
 * Adapter for the nested list of tracking steps inside ExpressInfoListViewHolder. Each
 * ExpressItemBean is shown through ExpressInfoItemViewHolder, which reads the whole list to decide
 * where the timeline begins and ends.
 */
package com.zalderel.maiapp.zalderel.menu.mine.order.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.order.ExpressItemBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class ExpressListAdapter extends BaseRecyclerAdapter<ExpressItemBean> {

    public ExpressListAdapter(Context context, List<ExpressItemBean> data) {
        super(context, data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row kind, so viewType is ignored.
        return new ExpressInfoItemViewHolder(inflate(R.layout.holder_layout_express_item, parent));
    }
}
