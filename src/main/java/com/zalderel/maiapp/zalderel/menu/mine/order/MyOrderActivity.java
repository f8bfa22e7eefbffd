/*
 * Lists the user's orders with pull-to-refresh and load-more paging. loadData(true) runs on first
 * load and on pull, loadData(false) on load-more, and the presenter reports back through the
 * IListMvpView callbacks. setData replaces the list and toggles the no-data view, addData appends,
 * and refreshComplete and loadMoreComplete stop the indicators. The activity is registered with
 * EventBus from initValue until onDestroy so a sign-for event can update a matching order's status
 * in place.
 */
package com.zalderel.maiapp.zalderel.menu.mine.order;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.order.MyOrderBean;
import com.zalderel.maiapp.zalderel.frame.bean.order.SignEventBean;
import com.zalderel.maiapp.zalderel.frame.presenter.order.MyOrderPresenter;
import com.zalderel.maiapp.zalderel.menu.mine.order.adapter.MyOrderAdapter;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.presenters.IListMvpView;
import com.zalderel.maiapp.middlelib.view.pulltorefresh.PullToRefreshWithHorFrameLayout;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreWithHorRecycleView;
import com.zalderel.maiapp.middlelib.view.recyclerview.listener.OnLoadMoreListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单
 */

public class MyOrderActivity extends HxV2BaseActivity implements IListMvpView<MyOrderBean> {

    private MyOrderPresenter mOrderPresenter;
    private PullToRefreshWithHorFrameLayout mPullToRefreshWithHorFrameLayout;
    private LoadMoreWithHorRecycleView mLoadMoreWithHorRecycleView;

    private MyOrderAdapter mOrderAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_mine_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The dialog appears only for the first load; pull-to-refresh relies on its own indicator,
        // and refreshComplete dismisses both.
        showDialog();
        loadData(true);
    }

    /**
     * 获取我的订单
     */
    private void loadData(boolean isRefresh) {
        // The flag goes straight to the presenter: true for the first load and pull-to-refresh,
        // false for load-more.
        mOrderPresenter.getMyOrder(isRefresh);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mPullToRefreshWithHorFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }
        });
        mLoadMoreWithHorRecycleView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false);
            }
        });
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        mOrderPresenter = new MyOrderPresenter(this, this);
        // Paired with the unregister in onDestroy; EventBus holds registered subscribers, so
        // skipping it would keep the destroyed activity reachable.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("我的订单");
        mPullToRefreshWithHorFrameLayout = findViewById(R.id.pullToRefreshFrameLayout);
        mLoadMoreWithHorRecycleView = findViewById(R.id.loadMoreRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mLoadMoreWithHorRecycleView.setLayoutManager(layoutManager);
        mLoadMoreWithHorRecycleView.setNoLoadMoreHideView(false);
        mLoadMoreWithHorRecycleView.setNoLoadMoreHideViewFrist(true);
        mOrderAdapter = new MyOrderAdapter(mContext, null);
        mLoadMoreWithHorRecycleView.setAdapter(mOrderAdapter);
        // The empty-state view is added into the root layout once and kept hidden until setData
        // finds no orders.
        addNoDataNoti((RelativeLayout) findViewById(R.id.rel_root_content), R.layout.view_layout_no_charge);
        hideNoDataNoti();
    }

    @Override
    public void loadError() {
    }

    @Override
    public void setData(List<MyOrderBean> data) {
        // Replaces the whole list; a null page is treated as empty and so shows the empty-state
        // view.
        mOrderAdapter.getData().clear();
        if (data!=null) {
            mOrderAdapter.getData().addAll(data);
        }
        mOrderAdapter.notifyDataSetChanged();
        // The check runs after the list is filled, e.g. zero orders makes the list INVISIBLE and
        // shows the notice, three orders does the reverse.
        showOrHideNoDataUI(mOrderAdapter.getData().size()==0);
    }

    private void showOrHideNoDataUI(boolean isEmpty) {
        if (isEmpty) {
            //如果是空数据，就隐藏列表，显示提示页面
            mPullToRefreshWithHorFrameLayout.setVisibility(View.INVISIBLE);
            showNoDataNoti();
        } else {
            mPullToRefreshWithHorFrameLayout.setVisibility(View.VISIBLE);
            hideNoDataNoti();
        }
    }

    @Override
    public void addData(List<MyOrderBean> data) {
        // A null page is ignored, and the empty-state view is not re-checked on append.
        if (data!=null) {
            mOrderAdapter.getData().addAll(data);
            mOrderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshComplete() {
        dismissDialog();
        mPullToRefreshWithHorFrameLayout.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean reachMax) {
        // reachMax true turns load-more off so no further pages are requested; false keeps it on.
        mLoadMoreWithHorRecycleView.setHasLoadMore(!reachMax);
    }

    @Override
    public void loadMoreError() {
        // Shows the failure state on the load-more footer; the rows already loaded stay as they
        // are.
        mLoadMoreWithHorRecycleView.showFailUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignEventBean eventBean) {
        //签收成功
        if (eventBean != null && eventBean.acutionId != null) {
            // Scans the loaded orders in list order and updates only the first whose id equals the
            // event's acutionId, stopping there.
            for (MyOrderBean item : mOrderAdapter.getData()) {
                if (item != null && item.id != null) {
                    if (item.id.equals(eventBean.acutionId)) {
                        item.status = "10170";
                        break;
                    }
                }
            }
            // Redraws whenever the event carries an id, even when no loaded order matched it.
            mOrderAdapter.notifyDataSetChanged();
        }
    }
}
