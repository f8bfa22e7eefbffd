/*
 * Shows one status list of auction items and keeps it current. initValue reads the auction type,
 * creates the presenter and registers on the EventBus. initWidget sets up the recycler view and
 * adapter. initData and pull-to-refresh ask for a full reload, and the load-more listener asks for
 * the next batch. The presenter reports back through setData, addData, refreshComplete and the
 * load-more hooks. A status-change event marks the page stale through mUpdateFlag; the reload runs
 * at once when the page is visible, otherwise on its next onResume.
 */
package com.zalderel.maiapp.zalderel.menu.mine.myauction;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.auction.MyAuctionBean;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.MyGoodsStatusUpdateEvent;
import com.zalderel.maiapp.zalderel.frame.presenter.auction.MyAuctionPresenter;
import com.zalderel.maiapp.zalderel.menu.mine.myauction.adapter.MyAcutionAdapter;
import com.zalderel.maiapp.middlelib.base.HxBaseFragment;
import com.zalderel.maiapp.middlelib.presenters.IListMvpView;
import com.zalderel.maiapp.middlelib.view.pulltorefresh.PullToRefreshFrameLayout;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreRecyclerView;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.listener.OnLoadMoreListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAuctionFragment extends HxBaseFragment implements IListMvpView<MyAuctionBean> {

    /**
     * Argument key for the one-based auction type; when the bundle or the key is missing, the type
     * stays 0.
     */
    public static final String INTENT_KEY_AUCTION_TYPE = "auctiontype";

    public static final int AUCTION_TYPE_AUCTION = 1;
    public static final int AUCTION_TYPE_TO_BE_SELLED = 2;
    public static final int AUCTION_TYPE_SELLING = 3;
    public static final int AUCTION_TYPE_COMPLETE = 4;

    private PullToRefreshFrameLayout pullToRefreshFrameLayout;
    private LoadMoreRecyclerView loadMoreRecyclerView;
    private MyAcutionAdapter mGoodsAdapter;
    private MyAuctionPresenter myAuctionPresenter;
    private int mAuctionType;

    /**
     * 1 means a status event asked for a reload that has not run yet; -1 means nothing is pending.
     * refreshAuto consumes it.
     */
    private int mUpdateFlag = -1;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_layout_my_auction;
    }


    @Override
    public void initData() {
        super.initData();
        loadData(true);
    }

    @Override
    public void initListener() {
        super.initListener();
        pullToRefreshFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }
        });
        loadMoreRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false);
            }
        });
        loadMoreRecyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int realPosition) {

            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        Bundle bundle = getArguments();
        if (null != bundle) {
            mAuctionType = bundle.getInt(INTENT_KEY_AUCTION_TYPE);
        }
        myAuctionPresenter = new MyAuctionPresenter(mContext, this);
        // Pairs with unregister in onDestroy; EventBus throws if the same instance registers
        // twice, so this must run once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        pullToRefreshFrameLayout = (PullToRefreshFrameLayout) findViewById(R.id.pullToRefreshLayout);
        //设置加载显示样式
        loadMoreRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.loadMoreRecyclerView);
        loadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Load-more starts off; loadMoreComplete turns it on once the presenter reports that more
        // items exist.
        loadMoreRecyclerView.setHasLoadMore(false);
        loadMoreRecyclerView.setNoLoadMoreHideView(false);//默认显示没有更多数据
        loadMoreRecyclerView.setNoLoadMoreHideViewFrist(true);//一开始就隐藏
        // The adapter gets the same auction type that the presenter is asked for, so rows match
        // the tab's status.
        mGoodsAdapter = new MyAcutionAdapter(mContext, null, mAuctionType);
        loadMoreRecyclerView.setAdapter(mGoodsAdapter);
    }

    /**
     * true means a full reload with the progress dialog; false is the load-more path and shows no
     * dialog. The same flag goes to the presenter together with this tab's auction type.
     */
    private void loadData(boolean showDilaog) {
        if (showDilaog) {
            showDialog();
        }
        myAuctionPresenter.getMyAuction(showDilaog, mAuctionType);
    }

    /**
     * Replaces the whole list; a null or empty result leaves zero items and switches to the
     * no-data view.
     */
    @Override
    public void setData(List<MyAuctionBean> data) {
        mGoodsAdapter.getData().clear();
        if (data != null) {
            mGoodsAdapter.getData().addAll(data);
        }
        mGoodsAdapter.notifyDataSetChanged();
        showOrHideNoDataUI(mGoodsAdapter.getData().size() == 0);
    }

    private void showOrHideNoDataUI(boolean nodata) {
        if (nodata) {
            loadMoreRecyclerView.setVisibility(View.GONE);
            findViewById(R.id.lin_no_auction_data).setVisibility(View.VISIBLE);
        } else {
            loadMoreRecyclerView.setVisibility(View.VISIBLE);
            findViewById(R.id.lin_no_auction_data).setVisibility(View.GONE);
        }
    }

    @Override
    public void addData(List<MyAuctionBean> data) {
        if (data != null) {
            mGoodsAdapter.getData().addAll(data);
        }
        mGoodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshComplete() {
        dismissDialog();
        pullToRefreshFrameLayout.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean isEnd) {
        // The argument is inverted before it is passed on; the list view's flag takes the opposite
        // sense of isEnd.
        loadMoreRecyclerView.setHasLoadMore(!isEnd);
    }

    @Override
    public void loadError() {

    }

    @Override
    public void loadMoreError() {
        loadMoreRecyclerView.showFailUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a reload that a status event flagged while this page was not visible.
        refreshAuto();
    }

    /**
     * 页面自动刷新/加载数据
     */
    public void refreshAuto() {
        if (mUpdateFlag == 1) {
            // Clearing the flag before loading means one event causes at most one reload, even if
            // onResume follows soon after.
            mUpdateFlag = -1;
            loadData(true);
        }
    }

    /**
     * 状态变更，刷新列表数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataNeedUpdate(MyGoodsStatusUpdateEvent myGoodsStatusUpdateEvent) {
        if (myGoodsStatusUpdateEvent == null) {
            return;
        }
        // Events carry a one-based tab number while fragment indices start at 0; e.g. tabSeq 3
        // targets the fragment at index 2.
        if (myGoodsStatusUpdateEvent.tabSeq - 1 == getFragmentIndex()) {
            mUpdateFlag = 1;
            // A hidden page only keeps the flag set, and its onResume performs the reload later.
            if (getUserVisibleHint()) {
                refreshAuto();
            }
        }
    }
}
