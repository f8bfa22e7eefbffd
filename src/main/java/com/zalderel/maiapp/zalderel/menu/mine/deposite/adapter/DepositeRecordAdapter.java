/*
 * Adapter for the flat list of deposit records nested inside one deposit screen row; every
 * position uses the same row layout, and each DepositeRecordItemViewHolder binds its own bean.
 */
package com.zalderel.maiapp.zalderel.menu.mine.deposite.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.deposite.DepositeRecordBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class DepositeRecordAdapter extends BaseRecyclerAdapter<DepositeRecordBean>
{

    public DepositeRecordAdapter(Context mContext, List<DepositeRecordBean> data)
    {
        super(mContext, data);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The viewType is not checked, so every position gets this same holder.
        return new DepositeRecordItemViewHolder(inflate(R.layout.holder_layout_deposite_record_item, parent));
    }
}
