/*
 * Hosts a nested LoadMoreRecyclerView inside one outer deposit row. The constructor builds the
 * inner list and its DepositeRecordAdapter once per holder, and each bind replaces that adapter's
 * contents with the record list carried by the wrapper.
 */
package com.zalderel.maiapp.zalderel.menu.mine.deposite.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.deposite.DepositeRecordBean;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreRecyclerView;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class DepositeRecordViewHolder extends BaseViewHolder<BeanWrapper>
{
    private LoadMoreRecyclerView mLoadMoreWithHorRecycleView;
    private DepositeRecordAdapter mDepositeRecordAdapter;

    public DepositeRecordViewHolder(View itemView)
    {
        super(itemView);
        mLoadMoreWithHorRecycleView = (LoadMoreRecyclerView) itemView.findViewById(R.id.loadMoreRecyclerView);
        mLoadMoreWithHorRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mLoadMoreWithHorRecycleView.setNoLoadMoreHideView(false);
        mLoadMoreWithHorRecycleView.setNoLoadMoreHideViewFrist(true);
        // Binds below call getData() on this adapter, so getData() must return a modifiable list
        // even though null is passed here.
        mDepositeRecordAdapter = new DepositeRecordAdapter(mContext, null);
        mLoadMoreWithHorRecycleView.setAdapter(mDepositeRecordAdapter);
    }


    @Override
    public void onBindViewHolder(int position, List<BeanWrapper> list)
    {
        BeanWrapper wrapper = list.get(position);
        if (wrapper == null)
        {
            return;
        }
        Object data = wrapper.data;
        if (data == null)
        {
            return;
        }
        // Unchecked cast: the wrapper's data must be a List, and its elements are not checked
        // here, so a wrong element type only fails later, in the item holder's cast.
        List<DepositeRecordBean> depositeRecordList = (List<DepositeRecordBean>) data;
        // Clearing before adding replaces the records instead of appending them, so rebinding the
        // same row does not duplicate entries.
        mDepositeRecordAdapter.getData().clear();
        if (depositeRecordList != null)
        {
            mDepositeRecordAdapter.getData().addAll(depositeRecordList);
        }
        // A full refresh is used because the whole inner list has been replaced.
        mDepositeRecordAdapter.notifyDataSetChanged();
    }
}
