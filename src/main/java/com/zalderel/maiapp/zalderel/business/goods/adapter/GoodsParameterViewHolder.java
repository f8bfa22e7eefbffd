/*
 * Shows one parameter group as a nested list inside an outer row. The constructor builds the inner
 * LoadMoreRecyclerView once, with a vertical linear layout, load-more turned off and an adapter
 * that creates a GoodsParameterItemViewHolder over the parameter row layout. Each bind swaps that
 * adapter's data for the attribute list of the GoodsDetailInfo carried in the bound wrapper.
 */
package com.zalderel.maiapp.zalderel.business.goods.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsAttributeBean;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsDetailInfo;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreRecyclerView;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseBeanRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.bean.ViewHolderInfoBean;

import java.util.List;

/**
 * Description: 第二列表
 */

public class GoodsParameterViewHolder extends BaseViewHolder<BeanWrapper> {


    private LoadMoreRecyclerView loadMoreRecyclerView;
    private BaseBeanRecyclerAdapter<GoodsAttributeBean> mAdapter;

    public GoodsParameterViewHolder(View itemView) {
        super(itemView);

        // The item layout must contain this view, since every call on it below runs inside the
        // constructor.
        loadMoreRecyclerView = (LoadMoreRecyclerView) itemView.findViewById(R.id.loadMoreRecyclerView);
        loadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        loadMoreRecyclerView.setHasLoadMore(false);
        loadMoreRecyclerView.setNoLoadMoreHideView(true);

        // The adapter starts with null data and is given the holder class by name plus its layout,
        // so it can build item rows itself.
        mAdapter = new BaseBeanRecyclerAdapter<>(mContext, null,
                new ViewHolderInfoBean(GoodsParameterItemViewHolder.class.getName(),
                        R.layout.holder_layout_goods_parameter));
        loadMoreRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onBindViewHolder(int position, List<BeanWrapper> datas) {
        // A null wrapper or null data returns before the clear below, so the inner list keeps its
        // previous contents.
        BeanWrapper beanWrapper = datas.get(position);
        if (beanWrapper == null|| beanWrapper.data == null)
            return;
        // Clearing first stops a recycled holder from appending this row's attributes to those of
        // the item it showed before.
        mAdapter.getData().clear();
        // The wrapper's data must be a GoodsDetailInfo; any other type throws a ClassCastException
        // here.
        GoodsDetailInfo common = (GoodsDetailInfo) beanWrapper.data;
        // A missing attribute_list leaves the nested list empty.
        if (common.attribute_list != null)
            mAdapter.getData().addAll(common.attribute_list);
        mAdapter.notifyDataSetChanged();

    }
}
