/*
 * Shows the goods parameter section as a nested list. Each bind rebuilds a list of label and value
 * rows from a GoodsDetailInfo and hands it to an inner adapter whose rows are
 * GoodsBaseParameterItemViewHolder instances. The inner list never loads more, and the
 * other-parameters label is always hidden.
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

/*
 * The detail view about goods.
 * */
public class GoodsBaseParameterViewHolder extends BaseViewHolder<BeanWrapper> {
    private LoadMoreRecyclerView loadMoreRecyclerView;
    private BaseBeanRecyclerAdapter<GoodsAttributeBean> mAdapter;

    public GoodsBaseParameterViewHolder(View view) {
        super(view);
        loadMoreRecyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.loadMoreRecyclerView);
        loadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        loadMoreRecyclerView.setHasLoadMore(false);
        loadMoreRecyclerView.setNoLoadMoreHideView(true);
        // The inner adapter starts with null data and builds its rows by class name from
        // GoodsBaseParameterItemViewHolder with the given layout. onBindViewHolder fills the list
        // returned by getData() directly.
        mAdapter = new BaseBeanRecyclerAdapter<GoodsAttributeBean>(mContext,null, new ViewHolderInfoBean(GoodsBaseParameterItemViewHolder.class.getName(), R.layout.holder_layout_goods_base_parameter));
        loadMoreRecyclerView.setAdapter(mAdapter);
        //没有其他参数,将其他参数text隐藏
        view.findViewById(R.id.tv_other_para_label).setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(int position, List<BeanWrapper> data) {
        BeanWrapper wrapper = data.get(position);
        if(wrapper != null && wrapper.data != null) {
            // Clearing first keeps rows from a previous bind out of the list.
            mAdapter.getData().clear();
            //参数信息
            GoodsDetailInfo info = (GoodsDetailInfo) wrapper.data;
            //需要时显示商品编号
            if (info.showGoodsNo) {
                // The goods number row appears whenever showGoodsNo is set, with an empty value if
                // goods_sn is null. The other rows appear only when their field is non-null, in
                // the fixed order category, brand, series, mold, model.
                mAdapter.getData().add(new GoodsAttributeBean("商品编号:", info.goods_sn == null ? "" : info.goods_sn));
            }
            if(info.category_name!=null){
                mAdapter.getData().add(new GoodsAttributeBean("分类：", info.category_name));
            }
            if(info.brand_name!=null){
                mAdapter.getData().add(new GoodsAttributeBean("品牌：", info.brand_name));
            }
            if(info.series_name!=null){
                mAdapter.getData().add(new GoodsAttributeBean("系列：", info.series_name));
            }
            if(info.mold_name!=null){
                mAdapter.getData().add(new GoodsAttributeBean("类别：", info.mold_name));
            }
            if(info.model_name!=null){
                mAdapter.getData().add(new GoodsAttributeBean("型号：", info.model_name));
            }

            // One full refresh after all rows are added, since the list was edited directly rather
            // than through the adapter.
            mAdapter.notifyDataSetChanged();
        }
    }

}
