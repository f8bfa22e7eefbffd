/*
 * Adapter for the order list in MyOrderActivity, where every MyOrderBean row is shown with
 * MyOrderViewHolder. The activity fills and empties its list through getData() and calls
 * notifyDataSetChanged itself.
 */
package com.zalderel.maiapp.zalderel.menu.mine.order.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.order.MyOrderBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class MyOrderAdapter extends BaseRecyclerAdapter<MyOrderBean> {


    public MyOrderAdapter(Context context, List<MyOrderBean> data) {
        super(context, data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row kind, so viewType is ignored.
        return new MyOrderViewHolder(inflate(R.layout.holder_layout_my_order_item, parent));
    }
}
