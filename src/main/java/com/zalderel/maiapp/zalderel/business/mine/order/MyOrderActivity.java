/*
 * Lists the user's orders with pull-to-refresh and paging through MyOrderPresenter. The presenter
 * reports back through the IListMvpView callbacks: setData replaces the list, addData appends a
 * page, and the complete and error callbacks end the loading states. A refresh passes true and a
 * next-page load passes false, both through loadData. The activity registers with EventBus in
 * initValue and unregisters in onDestroy. While registered, a SignEventBean changes the status of
 * the matching order in place.
 */
package com.zalderel.maiapp.zalderel.business.mine.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.mine.order.adapter.MyOrderAdapter;
import com.zalderel.maiapp.zalderel.frame.bean.order.MyOrderBean;
import com.zalderel.maiapp.zalderel.frame.bean.order.SignEventBean;
import com.zalderel.maiapp.zalderel.frame.presenter.order.MyOrderPresenter;
import com.zs.middlelib.frame.base.BaseTitleActivity;
import com.zs.middlelib.frame.presenters.IListMvpView;
import com.zs.middlelib.frame.view.pulltorefresh.PullToRefreshWithHorFrameLayout;
import com.zs.middlelib.frame.view.recyclerview.LoadMoreWithHorRecycleView;
import com.zs.middlelib.frame.view.recyclerview.listener.OnLoadMoreListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderActivity extends BaseTitleActivity implements IListMvpView {

    private PullToRefreshWithHorFrameLayout refreshLayout;
    private LoadMoreWithHorRecycleView loadMoreList;
    private MyOrderAdapter adapter;
    private MyOrderPresenter presenter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_mine_order;
    }

    @Override
    protected void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        presenter = new MyOrderPresenter(this, this);
        // Paired with unregister in onDestroy, without which the bus would keep delivering to, and
        // holding, the destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitleText("我的订单");
        refreshLayout = (PullToRefreshWithHorFrameLayout) findViewById(R.id.pullToRefreshFrameLayout);
        loadMoreList = (LoadMoreWithHorRecycleView) findViewById(R.id.loadMoreRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        loadMoreList.setLayoutManager(linearLayoutManager);
        loadMoreList.setNoLoadMoreHideView(false);
        loadMoreList.setNoLoadMoreHideViewFrist(true);
        adapter = new MyOrderAdapter(context, null);
        loadMoreList.setAdapter(adapter);

        // The empty layout is placed inside rel_root_content and hidden at once. updateEmptyView
        // toggles it after each full load.
        setEmptyView((RelativeLayout) findViewById(R.id.rel_root_content), R.layout.view_layout_no_charge);
        hideEmptyView();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // true makes the presenter reload from the first page; the load-more listener
                // below passes false for the next page.
                loadData(true);
            }
        });
        loadMoreList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The blocking loading indicator is shown only for this first load and is hidden again in
        // refreshComplete.
        showLoading();
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadData(boolean isRefresh) {
        presenter.loadOrders(isRefresh);
    }

    @Override
    public void setData(List data) {
        // A full load replaces everything. Null or empty data ends with zero items, which swaps
        // the list for the empty view.
        adapter.getDataList().clear();
        if (data != null) {
            adapter.getDataList().addAll(data);
        }
        adapter.notifyDataChanged();
        // Only full loads check for emptiness; addData never toggles the empty view.
        updateEmptyView(adapter.getDataList().size() == 0);
    }

    @Override
    public void addData(List data) {
        // A null page leaves both the list and the adapter untouched.
        if (data != null) {
            adapter.getDataList().addAll(data);
            adapter.notifyDataChanged();
        }
    }

    @Override
    public void refreshComplete() {
        hideLoading();
        refreshLayout.completeRefresh();
    }

    @Override
    public void loadMoreComplete(boolean haveMore) {
        loadMoreList.setHasLoadMore(!haveMore);
    }

    @Override
    public void loadMoreError() {
        loadMoreList.showLoadMoreError();
    }

    @Override
    public void loadError() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignEvent(SignEventBean eventBean) {
        // Events without an id are ignored.
        if (eventBean == null || eventBean.acutionId == null) {
            return;
        }
        // Only the first order whose id equals the event's acutionId gets status "10170". The
        // adapter is notified even when no order matched.
        for (MyOrderBean orderBean: adapter.getDataList()) {
            if (orderBean != null && orderBean.id != null && orderBean.id.equals(eventBean.acutionId)) {
                orderBean.status = "10170";
                break;
            }
        }
        adapter.notifyDataChanged();
    }

    private void updateEmptyView(boolean isEmpty) {
        if (isEmpty) {
            // INVISIBLE keeps the list's layout space while the empty view is shown, unlike GONE.
            refreshLayout.setVisibility(View.INVISIBLE);
            showEmptyView();
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            hideEmptyView();
        }
    }
}
