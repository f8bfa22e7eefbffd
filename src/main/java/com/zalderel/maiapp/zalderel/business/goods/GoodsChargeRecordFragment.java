/*
 * Bid-record tab of the goods detail screen. It lists the auction's price_list in a vertical
 * RecyclerView and exposes that view to the scrollable container. Data that arrives through
 * setGoodsDetailData before initWidget has created the adapter is parked in mDetailInfo and copied
 * in later by initData. Later calls fill the adapter directly. A header row is prepended to the
 * price list before it is displayed.
 */
package com.zalderel.maiapp.zalderel.business.goods;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.goods.adapter.GoodsChargeRecordAdapter;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsAcutionBean;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsDetailInfo;
import com.zalderel.maiapp.zalderel.frame.view.scrollableLayout.ScrollableHelper;
import com.zalderel.maiapp.middlelib.base.HxBaseFragment;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreWithHorRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情 FOR:GoodsChargeRecordFragment
 */

public class GoodsChargeRecordFragment extends HxBaseFragment implements ScrollableHelper.ScrollableContainer, GoodsDetailActivity.GoodsDetailInfoSetter {

    private LoadMoreWithHorRecycleView loadMoreRecyclerView;

    private GoodsDetailInfo mDetailInfo;

    private GoodsChargeRecordAdapter mChargeAdapter; // 出价记录的适配器

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_layout_goods_charge_record;
    }

    @Override
    public View getScrollableView() {
        return loadMoreRecyclerView;
    }

    @Override
    public void initData() {
        super.initData();
        if (mDetailInfo != null) {
            // Unlike setGoodsDetailData, this path copies the whole price_list with no 11-row
            // limit.
            mChargeAdapter.getData().clear();
            if (mDetailInfo != null
                    && mDetailInfo.acution != null
                    && mDetailInfo.acution.price_list != null) {
                mChargeAdapter.getData().addAll(mDetailInfo.acution.price_list);
            }
            mChargeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        loadMoreRecyclerView = (LoadMoreWithHorRecycleView)findViewById(R.id.loadMoreRecyclerView);
        loadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Load-more is switched off; rows come only from the detail data.
        loadMoreRecyclerView.setHasLoadMore(false);
        loadMoreRecyclerView.setNoLoadMoreHideView(true);
        mChargeAdapter = new GoodsChargeRecordAdapter(mContext, null);
        loadMoreRecyclerView.setAdapter(mChargeAdapter);
    }

    @Override
    public void setGoodsDetailData(GoodsDetailInfo detailInfo) {
        // The header row is inserted into the caller's own price_list, which is created if null,
        // so the shared detail object is changed as well.
        if (detailInfo != null && detailInfo.acution != null){
            if(detailInfo.acution.price_list ==null){
                detailInfo.acution.price_list = new ArrayList<>();
            }
            detailInfo.acution.price_list.add(0,new GoodsAcutionBean.ChargePrice("用户昵称","出价"));
        }
        // Before initWidget the adapter is null, so the data waits for initData. mDetailInfo is
        // set only on this path.
        if (mChargeAdapter == null) {
            mDetailInfo = detailInfo;
            return;
        }
        mChargeAdapter.getData().clear();
        if(detailInfo==null||detailInfo.acution==null){
            mChargeAdapter.notifyDataSetChanged();
            return;
        }

        List <GoodsAcutionBean.ChargePrice> list = new ArrayList <>();
        // At most 11 rows are shown: the header plus ten bids. With 15 bids the list holds 16
        // entries, and indices 0 to 10 are copied.
        if(detailInfo.acution.price_list.size()>11){
            for (int i = 0; i < 11; i++) {
                list.add(detailInfo.acution.price_list.get(i));
            }
        }else {
            list.addAll(detailInfo.acution.price_list);
        }
        mChargeAdapter.getData().addAll(list);
        mChargeAdapter.notifyDataSetChanged();
    }
}
