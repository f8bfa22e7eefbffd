/*
 * Shows one paged list of bid records for the charge type given in its arguments. Loading goes
 * through MyChargeRecordPresenter.getMyCharge, with refresh true for the first load and
 * pull-to-refresh and false for load-more. The presenter answers through the IListMvpView
 * callbacks, which replace or append adapter data and toggle the empty view. A
 * MyGoodsStatusUpdateEvent aimed at this page sets mUpdateFlag, and refreshAuto then reloads once:
 * right away if the page is visible, else on the next onResume. Tapping a row opens goods or order
 * detail depending on charge type.
 */
package com.zalderel.maiapp.zalderel.menu.mine.charge;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.goods.GoodsDetailActivity;
import com.zalderel.maiapp.zalderel.frame.bean.mine.charge.MyChargeBean;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.MyGoodsStatusUpdateEvent;
import com.zalderel.maiapp.zalderel.frame.presenter.charge.MyChargeRecordPresenter;
import com.zalderel.maiapp.zalderel.menu.mine.charge.adapter.MyChargeAdapter;
import com.zalderel.maiapp.zalderel.menu.mine.order.OrderDetailActivity;
import com.zalderel.maiapp.middlelib.base.HxBaseFragment;
import com.zalderel.maiapp.middlelib.presenters.IListMvpView;
import com.zalderel.maiapp.middlelib.view.pulltorefresh.PullToRefreshWithHorFrameLayout;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreWithHorRecycleView;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.listener.OnLoadMoreListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyChargeFragment extends HxBaseFragment implements IListMvpView<MyChargeBean> {

    public static final String INTENT_KEY_CHARGE_TYPE = "chargetype";

    public static final int CHARGE_TYPE_GOING = 1;
    public static final int CHARGE_TYPE_FAIL = 2;
    public static final int CHARGE_TYPE_SUCC = 3;
    public static final int CHARGE_TYPE_COMPLETE = 4;
    public static final int CHARGE_TYPE_EXCEPTION = 5;

    private MyChargeRecordPresenter mRecordPresenter;
    private MyChargeAdapter myChargeAdapter;
    private PullToRefreshWithHorFrameLayout mPullToRefreshWithHorFrameLayout;
    private LoadMoreWithHorRecycleView mLoadMoreWithHorRecycleView;

    /**
     * 1 means an update event asked for a reload that has not run yet; -1 means nothing is
     * pending.
     */
    private int mUpdateFlag = -1;
    private int mChargeType = CHARGE_TYPE_GOING;

    // ----------- override methods or implements ------------

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_layout_my_charge;
    }


    @Override
    public void initValue() {
        super.initValue();

        // Charge type from MyChargeActivity, its pager position at creation plus one, so 1 to 5.
        // Bundle.getInt gives 0 if the key is missing, which matches no CHARGE_TYPE_ constant.
        mChargeType = (int) getArguments().getInt(MyChargeFragment.INTENT_KEY_CHARGE_TYPE);


        mRecordPresenter = new MyChargeRecordPresenter(mContext,this);
        // Registered here and unregistered in onDestroy, so events reach this page for its whole
        // life between those calls, including while it is off screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        mPullToRefreshWithHorFrameLayout = (PullToRefreshWithHorFrameLayout) findViewById(R.id.pullToRefreshFrameLayout);
        mLoadMoreWithHorRecycleView = (LoadMoreWithHorRecycleView) findViewById(R.id.loadMoreRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mLoadMoreWithHorRecycleView.setLayoutManager(layoutManager);

        mLoadMoreWithHorRecycleView.setNoLoadMoreHideView(false);
        mLoadMoreWithHorRecycleView.setNoLoadMoreHideViewFrist(true);

        // The adapter starts without data and carries the charge type to every row, where it
        // decides which buttons show.
        myChargeAdapter = new MyChargeAdapter(mContext,null,mChargeType);
        mLoadMoreWithHorRecycleView.setAdapter(myChargeAdapter);

        // The empty-state view is added under the root layout and kept hidden until setData
        // receives an empty result.
        addNoDataNoti((RelativeLayout) findViewById(R.id.rel_root_content),R.layout.view_layout_no_charge);
        hideNoDataNoti();

    }


    @Override
    public void initData() {
        super.initData();
        // The loading dialog shown here is dismissed in refreshComplete.
        showDialog();
        loadData(true);
    }

    @Override
    public void initListener() {
        super.initListener();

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


        mLoadMoreWithHorRecycleView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Positions at or past the end of the data list are ignored. So are rows without a
                // goods_id, even on the branch that only sends acution_id.
                if(position < myChargeAdapter.getData().size()){
                    MyChargeBean myChargeBean = myChargeAdapter.getData().get(position);
                    if(myChargeBean == null || myChargeBean.goods_id == null){
                        return;
                    }
                    // Success (3) and complete (4) open order detail with goods id, charge type
                    // and a source tag. All other types open goods detail with the auction id
                    // under key "id".
                    if(mChargeType != CHARGE_TYPE_SUCC && mChargeType != CHARGE_TYPE_COMPLETE){
                        Intent intent = new Intent(mContext,GoodsDetailActivity.class);
                        intent.putExtra("id",myChargeBean.acution_id);
                        mContext.startActivity(intent);

                    }else{
                        Intent intent = new Intent(mContext,OrderDetailActivity.class);
                        intent.putExtra("goodsid",myChargeBean.goods_id);
                        intent.putExtra("tabype",mChargeType);
                        intent.putExtra("source","from_charge");
                        mContext.startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public void refreshComplete() {
        dismissDialog();
        mPullToRefreshWithHorFrameLayout.refreshComplete();
    }

    @Override
    public void setData(List<MyChargeBean> data) {
        // Replaces the whole list, so a refresh keeps no stale rows; a null result leaves it empty
        // and brings up the empty view.
        myChargeAdapter.getData().clear();
        if (data != null) {
            myChargeAdapter.getData().addAll(data);
        }
        myChargeAdapter.notifyDataSetChanged();
        showOrHideNoDataUI(myChargeAdapter.getData().size() == 0);
    }

    @Override
    public void addData(List<MyChargeBean> data) {
        // Appends a further page; the empty view is not re-checked here, as only setData toggles
        // it.
        if (data != null) {
            myChargeAdapter.getData().addAll(data);
            myChargeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMoreComplete(boolean isEnd) {
        // isEnd true tells the list there is nothing more to load.
        mLoadMoreWithHorRecycleView.setHasLoadMore(!isEnd);
    }

    @Override
    public void loadMoreError() {
        mLoadMoreWithHorRecycleView.showFailUI();
    }

    @Override
    public void loadError() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads only if an update event set mUpdateFlag while the page could not refresh;
        // otherwise resuming does not reload.
        refreshAuto();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataNeedUpdate(MyGoodsStatusUpdateEvent event){
        if(event == null){
            return;
        }
        int tabSeq = event.tabSeq;
        // The event's tabSeq is one higher than the fragment index it targets; for example tabSeq
        // 3 matches the fragment whose index is 2.
        if(tabSeq - 1  == getFragmentIndex()){
            mUpdateFlag = 1;
            // Only a visible page reloads at once; a hidden page keeps the flag for refreshAuto on
            // the next onResume.
            if(getUserVisibleHint()){
                refreshAuto();
            }
        }
    }



    // ----------- business methods ---------------

    /**
     * 是否自动刷新接口
     */
    private void refreshAuto(){
        if(mUpdateFlag == 1){
            // The flag is cleared before loading so a single event triggers a single reload,
            // whether it runs from the event or from onResume.
            mUpdateFlag = -1;
            loadData(true);
        }
    }



    /**
     * 加载数据
     */
    private  void loadData(boolean refresh){
        mRecordPresenter.getMyCharge(mChargeType,refresh);
    }



    /**
     * 显示/隐藏 无数据 UI
     * @param noData  true 无数据 /false 有数据
     */
    private void showOrHideNoDataUI(boolean noData){
        if(noData){
            // INVISIBLE rather than GONE keeps the list's layout space while the empty view is
            // shown.
            mPullToRefreshWithHorFrameLayout.setVisibility(View.INVISIBLE);
            showNoDataNoti();
        }else{
            mPullToRefreshWithHorFrameLayout.setVisibility(View.VISIBLE);
            hideNoDataNoti();
        }
    }



}
