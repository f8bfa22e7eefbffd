/*
 * Lists the user's auction items of one type, with pull-to-refresh and load-more, through
 * AuctionListPresenter, which reports back via setData, addData, refreshComplete and the load-more
 * callbacks. It also listens for MyGoodsStatusUpdateEvent. When the event's tab matches this
 * fragment's index it marks a reload, and runs it at once if the page is visible, otherwise at the
 * next onResume. Refresh loads show a dialog that refreshComplete closes.
 */
package com.zalderel.maiapp.zalderel.business.mine.myauction;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.mine.myauction.adapter.MyAuctionAdapter;
import com.zalderel.maiapp.zalderel.frame.bean.auction.MyAuctionBean;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.MyGoodsStatusUpdateEvent;
import com.zs.middlelib.frame.base.BaseFragment;
import com.zs.middlelib.frame.presenters.IListMvpView;
import com.zs.middlelib.frame.view.pulltorefresh.PullToRefreshFrameLayout;
import com.zs.middlelib.frame.view.recyclerview.LoadMoreRecyclerView;
import com.zs.middlelib.frame.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.zs.middlelib.frame.view.recyclerview.listener.OnLoadMoreListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的拍品－包括－等待评估，待上架，帮卖中，已完成
 */

public class MyAuctionFragment extends BaseFragment implements IListMvpView<MyAuctionBean> {

    /**
     * Read in initValue; MySingleAuctionActivity uses the same key to pass a single type.
     */
    public static final String EXTRA_AUCTION_TYPE = "auctiontype";

    /**
     * These values go to the presenter and the adapter, and they equal MyAuctionActivity's 1-based
     * tab ids.
     */
    public static final int TYPE_PENDING_APPRAISAL = 1; //待评估
    public static final int TYPE_PENDING_LISTING  = 2; //待上架
    public static final int TYPE_ON_SALE = 3; //帮卖中
    public static final int TYPE_COMPLETED = 4; //已完成

    private PullToRefreshFrameLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private MyAuctionAdapter adapter;
    private int auctionType;
    private com.zalderel.maiapp.zalderel.frame.presenter.auction.AuctionListPresenter presenter;
    //1 表示有状态更新，需要重新加载
    private int needsRefresh = -1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_layout_my_auction;
    }

    @Override
    protected void initValue() {
        super.initValue();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments auctionType stays 0, which matches none of the four types.
            auctionType = bundle.getInt(EXTRA_AUCTION_TYPE);
        }
        presenter = new com.zalderel.maiapp.zalderel.frame.presenter.auction.AuctionListPresenter(mContext, this);

        // Registered here and unregistered in onDestroy, so status events are received even while
        // this page is off screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.pullToRefreshLayout);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.loadMoreRecyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Load-more starts off and is switched only by loadMoreComplete.
        recyclerView.setHasLoadMore(false);
        recyclerView.setNoLoadMoreHideView(false);
        recyclerView.setNoLoadMoreHideViewFrist(true);
        adapter = new MyAuctionAdapter(mContext, null, auctionType);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();

        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull counts as a refresh, so it shows the dialog and replaces the list through
                // setData.
                loadData(true);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false);
            }
        });

        recyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(RecyclerView.ViewHolder hold, int position) {
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // The first load is a refresh, so it replaces the list and sets the empty view.
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs a reload that was queued while this page was hidden; without a pending flag nothing
        // happens.
        refreshIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsStatusUpdate(MyGoodsStatusUpdateEvent event) {
        if (event == null) return;
        int mineIndex = getFragmentIndex();
        // tabSeq is 1-based and the fragment index is 0-based; for example tabSeq 2 matches index
        // 1, and in MySingleAuctionActivity only tabSeq 1 matches index 0.
        if (event.tabSeq - 1 == mineIndex){
            needsRefresh = 1;
            // Only the visible page reloads immediately; others keep the flag for onResume.
            if (getUserVisibleHint()) {
                refreshIfNeeded();
            }
        }
    }

    public void refreshIfNeeded() {
        if (needsRefresh == 1) {
            // The flag is reset before loading, so one event causes at most one reload.
            needsRefresh = -1;
            loadData(true);
        }
    }

    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            // Only refreshes show the dialog; load-more relies on the recycler's own footer.
            showDialog();
        }
        presenter.loadList(isRefresh, auctionType);
    }

    @Override
    public void setData(List<MyAuctionBean> data) {
        // Replaces the whole list and then switches the empty view; addData appends without
        // touching the empty view.
        adapter.getDataList().clear();
        if (data != null) {
            adapter.getDataList().addAll(data);
        }
        adapter.notifyDataSetChanged();
        updateEmptyView(adapter.getDataList().size() == 0);
    }

    @Override
    public void addData(List<MyAuctionBean> data) {
        if (data != null) {
            adapter.getDataList().addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshComplete() {
        dismissDialog();
        // Closes both the dialog and the pull-down indicator, whichever one started the refresh.
        refreshLayout.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean hasMoreData) {
        recyclerView.setHasLoadMore(!hasMoreData);
    }

    @Override
    public void loadError() {
    }

    @Override
    public void loadMoreError() {
        recyclerView.showLoadMoreError();
    }

    /**
     * Switches between the list and the no-data layout so that only one of them is visible.
     */
    private void updateEmptyView(boolean isEmpty) {
        if (isEmpty) {
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.lin_no_auction_data).setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            findViewById(R.id.lin_no_auction_data).setVisibility(View.GONE);
        }
    }

}
