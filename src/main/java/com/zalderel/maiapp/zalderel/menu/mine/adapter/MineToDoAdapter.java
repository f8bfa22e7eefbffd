/*
 * Supplies a recycler list of to-do beans, leaving list handling to BaseRecyclerAdapter and
 * creating each row as a MineToDoItemViewHolder inflated from the to-do item layout.
 */
package com.zalderel.maiapp.zalderel.menu.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.mine.todeal.MineToDealBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class MineToDoAdapter extends BaseRecyclerAdapter<MineToDealBean> {


    public MineToDoAdapter(Context context, List<MineToDealBean> dataList) {
        super(context, dataList);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row holder, because viewType is not consulted.
        return new MineToDoItemViewHolder(inflate(R.layout.holder_layout_mine_to_do_item, parent));
    }
}
