/*
 * Shows one bid list, chosen by the chargetype argument, in a pull-to-refresh recycler view fed by
 * MyChargePresenter. The first load and pull-to-refresh call loadData with first=true, while
 * scrolling to the end calls it with false. The presenter answers through the IListMvpView
 * callbacks: setData replaces the rows and toggles the empty view, and addData appends. Tapping a
 * row opens goods detail on the bidding and failed tabs, or order detail on the success and
 * completed tabs. A MyGoodsStatusUpdateEvent aimed at this tab marks a pending refresh, which runs
 * at once if the page is visible or else on its next resume.
 */
package com.zalderel.maiapp.zalderel.business.mine.charge;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.goods.GoodsDetailActivity;
import com.zalderel.maiapp.zalderel.business.mine.charge.adapter.MyChargeAdapter;
import com.zalderel.maiapp.zalderel.business.mine.order.OrderDetailActivity;
import com.zalderel.maiapp.zalderel.frame.bean.mine.charge.MyChargeBean;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.MyGoodsStatusUpdateEvent;
import com.zalderel.maiapp.zalderel.frame.presenter.charge.MyChargePresenter;
import com.zs.middlelib.frame.base.BaseFragment;
import com.zs.middlelib.frame.presenters.IListMvpView;
import com.zs.middlelib.frame.view.pulltorefresh.PullToRefreshWithHorFrameLayout;
import com.zs.middlelib.frame.view.recyclerview.LoadMoreWithHorRecycleView;
import com.zs.middlelib.frame.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.zs.middlelib.frame.view.recyclerview.listener.OnLoadMoreListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的出价
 */
public class MyChargeFragment extends BaseFragment implements IListMvpView<MyChargeBean> {

    public static final String ARG_CHARGE_TYPE = "chargetype";
    public static final int CHARGE_TYPE_BIDDING 		= 1;
    public static final int CHARGE_TYPE_BID_FAILED 		= 2;
    public static final int CHARGE_TYPE_BID_SUCCESS     = 3;
    public static final int CHARGE_TYPE_COMPLETED       = 4;

    private PullToRefreshWithHorFrameLayout refreshLayout;
    private LoadMoreWithHorRecycleView recyclerView;
    private MyChargeAdapter adapter;
    private MyChargePresenter presenter;

    //设置默认未刷新状态
    private int pendingRefresh = -1;

    /**
     * Overwritten from the arguments in initValue.
     */
    private int chargeType = CHARGE_TYPE_BIDDING;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_layout_my_charge;
    }

    @Override
    protected void initValue() {
        super.initValue();
        // Arguments must be present; MyChargeActivity always sets them, with values 1 to 4.
        chargeType = this.getArguments().getInt(ARG_CHARGE_TYPE);
        presenter = new MyChargePresenter(mContext, this);
        // Registered here and unregistered in onDestroy, so events reach the fragment for its
        // whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        refreshLayout  	= (PullToRefreshWithHorFrameLayout) this.findViewById(R.id.pullToRefreshFrameLayout);
        recyclerView 	= (LoadMoreWithHorRecycleView) this.findViewById(R.id.loadMoreRecyclerView);

        LinearLayoutManager liLayout = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(liLayout);
        recyclerView.setNoLoadMoreHideView(false);
        recyclerView.setNoLoadMoreHideViewFrist(true);

        // Starts with no list; rows arrive through setData. chargeType is passed so the adapter
        // can render per tab.
        adapter = new MyChargeAdapter(mContext, null, chargeType);
        recyclerView.setAdapter(adapter);

        this.addNoDataNoti((RelativeLayout) this.findViewById(R.id.rel_root_content), R.layout.view_layout_no_charge);
        // The empty view stays hidden until the first setData decides whether rows exist.
        this.hideNoDataNoti();
    }

    @Override
    protected void initListener() {
        super.initListener();

        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData(true);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                requestData(false);
            }
        });

        recyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Positions past the data rows, such as a footer, are ignored.
                if (position < adapter.getDataList().size()){
                    MyChargeBean bean = adapter.getDataList().get(position);
                    if (bean != null && bean.goods_id != null){
                        // Bidding and failed bids reopen the auction; success and completed bids
                        // open the order.
                        if (chargeType != CHARGE_TYPE_BID_SUCCESS && chargeType != CHARGE_TYPE_COMPLETED){
                            //非出价成功和已完成的可以进入竞价
                            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                            // The row needs goods_id to be tappable, but goods detail is opened by
                            // acution_id.
                            intent.putExtra("id", bean.acution_id);
                            mContext.startActivity(intent);
                        }else{
                            Intent intent = new Intent(mContext, OrderDetailActivity.class);
                            intent.putExtra("goodsid", bean.goods_id);
                            // Carries the charge type, 3 or 4, so order detail knows which tab it
                            // came from.
                            intent.putExtra("tabype", chargeType);
                            intent.putExtra("source", "from_charge");
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Dismissed in refreshComplete once the presenter finishes the first load.
        this.showDialog();
        this.requestData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs a refresh that an event queued while this page was not visible.
        refreshIfPending();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * first=true asks for a fresh first page; false asks for the next page.
     */
    private void requestData(boolean first){
        presenter.loadData(chargeType, first);
    }

    @Override
    public void setData(List<MyChargeBean> list) {
        // Replaces the rows; a null list leaves them empty and shows the no-data view.
        adapter.getDataList().clear();
        if (list != null) {
            adapter.getDataList().addAll(list);
        }
        adapter.notifyDataSetChanged();
        this.updateEmptyState(adapter.getDataList().size() == 0);
    }

    @Override
    public void addData(List<MyChargeBean> list) {
        // Appends without touching the empty state, since only setData decides it.
        if (list != null){
            adapter.getDataList().addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshComplete() {
        // Closes the dialog from initData as well as the pull-to-refresh header.
        this.dismissDialog();
        refreshLayout.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean hasMore) {
        recyclerView.setHasLoadMore(!hasMore);
    }

    @Override
    public void loadMoreError() {
        recyclerView.showLoadMoreError();
    }

    @Override
    public void loadError() {

    }

    /**
     * 更新无数据状态
     */
    private void updateEmptyState(boolean isEmptyData){
        if (isEmptyData){
            // INVISIBLE keeps the list's space in the layout while the no-data view is shown.
            refreshLayout.setVisibility(View.INVISIBLE);
            showNoDataNoti();
        }else{
            refreshLayout.setVisibility(View.VISIBLE);
            hideNoDataNoti();
        }
    }

    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsStatusUpdate(MyGoodsStatusUpdateEvent event){
        // tabSeq is 1-based and the fragment index 0-based, so tabSeq 3 targets the page at index
        // 2 ("出价成功").
        if (event != null && event.tabSeq - 1 == this.getFragmentIndex()){
            pendingRefresh = 1;
            // Only the visible page reloads at once; the others wait for onResume.
            if (this.getUserVisibleHint()){
                refreshIfPending();
            }
        }
    }

    private void refreshIfPending() {
        // The flag is cleared before the request, so a second call before the reply does not load
        // twice.
        if (pendingRefresh == 1) {
            pendingRefresh = -1;
            this.requestData(true);
        }
    }
}
