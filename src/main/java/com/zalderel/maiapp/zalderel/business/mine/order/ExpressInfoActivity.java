/*
 * Shows the delivery tracking details for one order item. The order and goods ids and the paid
 * amount arrive as intent extras. A GetExpressInfoPresenter fetches an ExpressBean, which is shown
 * as two rows of a pull-to-refresh list. initValue must set the ids and build the presenter before
 * initData sends the first request, and pulling to refresh repeats that same request. Both the
 * success and failure callbacks close the loading indicator and the refresh animation, so one of
 * them must arrive for the screen to settle.
 */
package com.zalderel.maiapp.zalderel.business.mine.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.mine.order.adapter.ExpressInfoAdapter;
import com.zalderel.maiapp.zalderel.frame.bean.order.ExpressBean;
import com.zalderel.maiapp.zalderel.frame.presenter.order.GetExpressInfoPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.order.view.IExpressInfoView;
import com.zs.middlelib.frame.base.BaseTitleActivity;
import com.zs.middlelib.frame.base.bean.BeanWrapper;
import com.zs.middlelib.frame.utils.ToastUtils;
import com.zs.middlelib.frame.view.pulltorefresh.PullToRefreshFrameLayout;
import com.zs.middlelib.frame.view.recyclerview.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpressInfoActivity extends BaseTitleActivity implements IExpressInfoView {

    /**
     * Keys shared by the launching intent and the saved-state bundle. They are read with
     * getStringExtra and getString, so callers must put string values under these names.
     */
    public static final String ORDER_ID = "orderid";
    public static final String GOODS_ID = "goods_id";
    public static final String MONEY = "money";
    private PullToRefreshFrameLayout refreshLayout;
    private LoadMoreRecyclerView loadMoreList;
    private ExpressInfoAdapter adapter;

    private GetExpressInfoPresenter presenter;
    private String orderId;
    private String goodsId;
    private String money;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_express_info;
    }

    @Override
    protected void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        // Intent extras are read first. The saved bundle only fills in an id that the intent did
        // not supply, and money is read from the intent alone.
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra(ORDER_ID);
            goodsId = getIntent().getStringExtra(GOODS_ID);
            money = getIntent().getStringExtra(MONEY);
        }
        if (orderId == null && savedInstanceState != null) {
            orderId = savedInstanceState.getString(ORDER_ID);
        }
        if (goodsId == null && savedInstanceState != null) {
            goodsId = savedInstanceState.getString(GOODS_ID);
        }
        // Built here because both the pull handler and initData call the presenter with the ids
        // set just above.
        presenter = new GetExpressInfoPresenter(this, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // orderId is written even when null, while goodsId is written only when non-null.
        if (outState != null) {
            outState.putString(ORDER_ID, orderId);
            if (goodsId != null) {
                outState.putString(GOODS_ID, goodsId);
            }
        }
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitleText("物流详情");
        refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.pullToRefreshFrameLayout);
        loadMoreList = (LoadMoreRecyclerView) findViewById(R.id.loadMoreRecyclerView);
        loadMoreList.setLayoutManager(new LinearLayoutManager(context));
        // The whole record arrives in one response, so load-more is off and its footer view is
        // hidden.
        loadMoreList.setHasLoadMore(false);
        loadMoreList.setNoLoadMoreHideView(true);
        // No initial list is passed; rows are added only in onExpressGetSuccess.
        adapter = new ExpressInfoAdapter(context, null);
        loadMoreList.setAdapter(adapter);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                showLoading();
                presenter.getExpressInfo(goodsId, orderId);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showLoading();
        presenter.getExpressInfo(goodsId, orderId);
    }

    @Override
    public void onExpressGetSuccess(ExpressBean data) {
        hideLoading();
        refreshLayout.finishRefresh();

        // Clearing comes before the null check, so a null response leaves the list empty instead
        // of showing the previous rows.
        adapter.getItems().clear();

        if (data != null) {
            // The amount comes from the launching intent, not the response, and is stored on the
            // bean that both rows share.
            data.pay_money = money;
            // A null express_list is replaced with an empty one, so the bean handed to the adapter
            // never carries a null list.
            if (data.express_list == null) {
                data.express_list = new ArrayList<>();
            }
            // Both wrappers point at the same bean and differ only in viewType, 1 then 2, so each
            // non-null response yields exactly two rows.
            List<BeanWrapper> list = new ArrayList<>();
            BeanWrapper beanWrapper = null;
            beanWrapper = new BeanWrapper();
            beanWrapper.viewType = 1;
            beanWrapper.data = data;
            list.add(beanWrapper);
            beanWrapper = new BeanWrapper();
            beanWrapper.viewType = 2;
            beanWrapper.data = data;
            list.add(beanWrapper);

            adapter.getItems().addAll(list);
        }
        // This runs even when data is null, so the cleared list is redrawn.
        adapter.refresh();
    }

    @Override
    public void onExpressGetFail(String errorMsg) {
        hideLoading();
        refreshLayout.finishRefresh();

        // The current rows are kept on failure; only the error text is shown.
        ToastUtils.show(context, errorMsg);
    }
}
