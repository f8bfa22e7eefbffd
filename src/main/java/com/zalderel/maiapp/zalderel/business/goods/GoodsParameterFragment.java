/*
 * Parameters tab of the goods detail screen. setGoodsDetailData always stores the detail object
 * and rebuilds the rows once initWidget has created the adapter. If the adapter does not exist
 * yet, initData performs the rebuild instead. Each rebuild produces two rows that wrap the same
 * detail object with view types 1 and 2.
 */
package com.zalderel.maiapp.zalderel.business.goods;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.goods.adapter.GoodsParameterAdapter;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsDetailInfo;
import com.zalderel.maiapp.zalderel.frame.view.scrollableLayout.ScrollableHelper;
import com.zalderel.maiapp.middlelib.base.HxBaseFragment;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreWithHorRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情 FOR:GoodsParameterFragment
 */

public class GoodsParameterFragment extends HxBaseFragment implements ScrollableHelper.ScrollableContainer,GoodsDetailActivity.GoodsDetailInfoSetter {

    private LoadMoreWithHorRecycleView loadMoreRecyclerView;

    private GoodsParameterAdapter mParameterAdapter;

    private GoodsDetailInfo mDetailInfo;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_layout_goods_parameter;
    }

    @Override
    public View getScrollableView() {
        return loadMoreRecyclerView;
    }

    @Override
    public void initData() {
        super.initData();
        // Covers data delivered before the adapter existed; with no stored detail the list stays
        // empty.
        if (mDetailInfo != null) {
            setData();
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        loadMoreRecyclerView = (LoadMoreWithHorRecycleView)findViewById(R.id.loadMoreRecyclerView);
        loadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        loadMoreRecyclerView.setHasLoadMore(false);
        loadMoreRecyclerView.setNoLoadMoreHideView(true);
        mParameterAdapter = new GoodsParameterAdapter(mContext, null);
        loadMoreRecyclerView.setAdapter(mParameterAdapter);
    }

    @Override
    public void setGoodsDetailData(GoodsDetailInfo detailInfo) {
        // Stored before the adapter check so that initData can use it if the views are not built
        // yet.
        mDetailInfo = detailInfo;
        if (mParameterAdapter == null) {
            return;
        }
        setData();
    }

    private void setData(){
        // Cleared first so repeated calls do not stack rows; a null detail leaves the list empty.
        mParameterAdapter.getData().clear();
        if (mDetailInfo != null) {
            List<BeanWrapper> wrapperList = new ArrayList<>();
            // Both rows carry the same object and differ only in type number 1 or 2, which leaves
            // the adapter to decide what each row shows.
            wrapperList.add(new BeanWrapper(1, mDetailInfo));
            wrapperList.add(new BeanWrapper(2, mDetailInfo));

            mParameterAdapter.getData().addAll(wrapperList);
        }
        mParameterAdapter.notifyDataSetChanged();
    }
}
