/*
 * Supplies a RecyclerView list of BeanWrapper items: each position reports its wrapper's viewType
 * as the view type, yet onCreateViewHolder has only a default branch, so every row gets a
 * MineTopPartViewHolder inflated from the top-part layout.
 */
package com.zalderel.maiapp.zalderel.menu.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class MineAdapter extends BaseRecyclerAdapter<BeanWrapper> {
    public MineAdapter(Context context, List<BeanWrapper> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).viewType;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // With no case labels, any viewType value falls through to default.
        switch (viewType) {
            default:
                holder = new MineTopPartViewHolder(
                        inflate(R.layout.holder_layout_mine_top_part, parent));
                break;
        }
        return holder;
    }
}
