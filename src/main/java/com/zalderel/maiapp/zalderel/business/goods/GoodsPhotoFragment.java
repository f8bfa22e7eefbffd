/*
 * Photo tab of the goods detail screen. It lists the goods' picture_list in a vertical
 * RecyclerView and opens PhotoImageViewerActivity when a picture is tapped. Detail data that
 * arrives before initWidget has created the adapter is held in mDetailInfo and copied in by
 * initData. After that, setGoodsDetailData refills the adapter directly. The same view is exposed
 * to the scrollable container.
 */
package com.zalderel.maiapp.zalderel.business.goods;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.goods.adapter.GoodsPhotoAdapter;
import com.zalderel.maiapp.zalderel.business.photovideo.photo.PhotoImageViewerActivity;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsDetailInfo;
import com.zalderel.maiapp.zalderel.frame.view.scrollableLayout.ScrollableHelper;
import com.zalderel.maiapp.middlelib.base.HxBaseFragment;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreWithHorRecycleView;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * 商品详情 FOR:GoodsPhotoFragment
 */

public class GoodsPhotoFragment extends HxBaseFragment
                                implements  ScrollableHelper.ScrollableContainer,
                                            GoodsDetailActivity.GoodsDetailInfoSetter {

    private LoadMoreWithHorRecycleView loadMoreRecyclerView;

    private GoodsPhotoAdapter mPhotoAdapter;

    private GoodsDetailInfo mDetailInfo;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_layout_goods_photo;
    }

    @Override
    public View getScrollableView() {
        return loadMoreRecyclerView;
    }

    @Override
    public void initData() {
        super.initData();
        if (mDetailInfo != null) {
            // Replaces any existing rows with the stored pictures; a null picture_list leaves the
            // list empty.
            mPhotoAdapter.getData().clear();
            if (mDetailInfo != null && mDetailInfo.picture_list != null) {
                mPhotoAdapter.getData().addAll(mDetailInfo.picture_list);
            }
            mPhotoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        loadMoreRecyclerView = (LoadMoreWithHorRecycleView)findViewById(R.id.loadMoreRecyclerView);
        loadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Load-more is switched off; pictures come only from the detail data.
        loadMoreRecyclerView.setHasLoadMore(false);
        loadMoreRecyclerView.setNoLoadMoreHideView(true);
        mPhotoAdapter = new GoodsPhotoAdapter(mContext, null);
        loadMoreRecyclerView.setAdapter(mPhotoAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Relies on initWidget having already created loadMoreRecyclerView and the adapter.
        loadMoreRecyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // Clicks at positions past the data, such as a footer row, are ignored.
                if (position < mPhotoAdapter.getData().size()) {
                    Intent intent = new Intent(mContext, PhotoImageViewerActivity.class);
                    // The cast requires the adapter's list to be an ArrayList, which is
                    // Serializable for the extra. The viewer receives every picture under
                    // "imglist" and the tapped index under "position".
                    intent.putExtra("imglist",(ArrayList) mPhotoAdapter.getData());
                    intent.putExtra("position",position);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setGoodsDetailData(GoodsDetailInfo detailInfo) {
        // Before initWidget the adapter is null, so the data waits in mDetailInfo. That field is
        // not updated by later calls.
        if (mPhotoAdapter == null) {
            mDetailInfo = detailInfo;
            return;
        }
        mPhotoAdapter.getData().clear();
        // A null detail or picture list leaves the tab empty after the clear above.
        if (detailInfo != null && detailInfo.picture_list != null) {
            mPhotoAdapter.getData().addAll(detailInfo.picture_list);
        }
        mPhotoAdapter.notifyDataSetChanged();
    }
}
