/*
 * Row holding a nested list of tracking steps for the express page. Its ExpressListAdapter is
 * created once in the constructor and emptied and refilled from the bean's express_list on every
 * bind, so a recycled row never mixes steps from two beans.
 */
package com.zalderel.maiapp.zalderel.menu.mine.order.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.order.ExpressBean;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreRecyclerView;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 *
 * 物流信息列表 viewholder
 */

public class ExpressInfoListViewHolder extends BaseViewHolder<BeanWrapper> {

    private LoadMoreRecyclerView recyclerView;
    private ExpressListAdapter mListAdapter;

    public ExpressInfoListViewHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.loadMoreRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // All steps arrive in the bean at once, so load-more is turned off and its footer hidden.
        recyclerView.setHasLoadMore(false);
        recyclerView.setNoLoadMoreHideView(true);
        mListAdapter = new ExpressListAdapter(mContext, null);
        recyclerView.setAdapter(mListAdapter);
    }

    @Override
    public void onBindViewHolder(int position, List<BeanWrapper> data) {
        BeanWrapper beanWrapper = data.get(position);
        // A null wrapper or bean returns early, leaving the previously bound steps on screen.
        if (beanWrapper == null || beanWrapper.data == null) {
            return;
        }
        ExpressBean expressBean = (ExpressBean) beanWrapper.data;
        // Cleared before adding so a rebind replaces the steps; a null express_list leaves the
        // nested list empty.
        mListAdapter.getData().clear();
        if (expressBean != null && expressBean.express_list != null) {
            mListAdapter.getData().addAll(expressBean.express_list);
        }
        mListAdapter.notifyDataSetChanged();
    }
}
