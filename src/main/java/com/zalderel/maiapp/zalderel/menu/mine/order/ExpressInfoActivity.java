/*
 * Shows the delivery tracking for one order. The order id, goods id and pay money come from the
 * launching Intent, and the two ids fall back to saved state when the Intent lacks them. The same
 * presenter request runs on first load and on every pull-to-refresh, and the presenter answers
 * through onExpressGetSuccess or onExpressGetFail. On success the adapter is rebuilt as a header
 * row and a tracking-list row that wrap the same ExpressBean. initData and the refresh handler
 * both use mExpressInfoPresenter, so initValue, where it is created, has to run before them.
 */
package com.zalderel.maiapp.zalderel.menu.mine.order;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.order.ExpressBean;
import com.zalderel.maiapp.zalderel.frame.presenter.order.GetExpressInfoPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.order.view.IExpressInfoView;
import com.zalderel.maiapp.zalderel.menu.mine.order.adapter.ExpressAdapter;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.pulltorefresh.PullToRefreshFrameLayout;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;

/**
 * 物流详情页面
 */

public class ExpressInfoActivity extends HxV2BaseActivity implements IExpressInfoView {

    /**
     * Intent extra keys; the order id and goods id keys are also reused as keys in the
     * saved-instance Bundle.
     */
    public static final String INTENT_KEY_ORDER_ID = "orderid";
    public static final String INTENT_KEY_GOODS_ID = "goods_id";
    public static final String INTENT_KEY_PAY_MONEY = "money";

    private PullToRefreshFrameLayout pullToRefreshFrameLayout;
    private LoadMoreRecyclerView loadMoreRecyclerView;

    private ExpressAdapter mExpressAdapter;

    private GetExpressInfoPresenter mExpressInfoPresenter;

    private String mOrderId;
    private String mGoodsId;
    /**
     * Read only from the Intent and never written in onSaveInstanceState, so unlike the two ids it
     * cannot come back from saved state.
     */
    private String mOrderMoney;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_express_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The loading dialog opened here is closed in both result callbacks, so every request must
        // end in one of them.
        showDialog();
        mExpressInfoPresenter.getExpressInfo(mGoodsId, mOrderId);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        pullToRefreshFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Repeats the first-load request; the pull indicator is stopped by refreshComplete
                // in both callbacks.
                showDialog();
                mExpressInfoPresenter.getExpressInfo(mGoodsId, mOrderId);
            }
        });
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        if (this.getIntent() != null) {
            mOrderId = this.getIntent().getStringExtra(INTENT_KEY_ORDER_ID);
            mGoodsId = getIntent().getStringExtra(INTENT_KEY_GOODS_ID);
            mOrderMoney = getIntent().getStringExtra(INTENT_KEY_PAY_MONEY);
        }

        // Saved state is consulted only when the Intent gave no value, so an Intent extra always
        // wins over a saved one.
        if (null == mOrderId && savedInstanceState != null) {
            mOrderId = savedInstanceState.getString(INTENT_KEY_ORDER_ID);
        }

        if (null == mGoodsId && savedInstanceState != null) {
            mGoodsId = savedInstanceState.getString(INTENT_KEY_GOODS_ID);
        }

        // This activity implements IExpressInfoView, whose two callbacks below receive the request
        // results.
        mExpressInfoPresenter = new GetExpressInfoPresenter(this, this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("物流详情");
        pullToRefreshFrameLayout = findViewById(R.id.pullToRefreshFrameLayout);
        loadMoreRecyclerView = findViewById(R.id.loadMoreRecyclerView);
        loadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The whole tracking record comes from one request, so load-more is turned off and its
        // footer hidden.
        loadMoreRecyclerView.setHasLoadMore(false);
        loadMoreRecyclerView.setNoLoadMoreHideView(true);
        // Starts with no rows; onExpressGetSuccess fills it through getData().
        mExpressAdapter = new ExpressAdapter(mContext, null);
        loadMoreRecyclerView.setAdapter(mExpressAdapter);
    }

    @Override
    public void onExpressGetFail(String des) {
        // Both the dialog and the pull indicator are stopped before the message is shown, so a
        // failure never leaves a spinner running.
        dismissDialog();
        pullToRefreshFrameLayout.refreshComplete();
        ToastUtil.makeToast(mContext, des);
    }

    @Override
    public void onExpressGetSuccess(ExpressBean expressBean) {
        dismissDialog();
        pullToRefreshFrameLayout.refreshComplete();
        // Cleared first so a refresh replaces rows instead of appending; with a null bean the list
        // stays empty.
        mExpressAdapter.getData().clear();
        if (expressBean != null) {
            // The header holder sees only the bean, so the money taken from the Intent is copied
            // into it for display.
            expressBean.pay_money = mOrderMoney;
            // An empty list stands in for a missing one so the tracking-list row binds to zero
            // steps rather than null.
            if (expressBean.express_list == null) {
                expressBean.express_list = new ArrayList<>();
            }
            // Exactly two rows are built, head (type 1) then info (type 2), both holding the same
            // bean; ExpressAdapter picks each holder from viewType.
            List<BeanWrapper> beanWrappers = new ArrayList<>();
            BeanWrapper header = new BeanWrapper();
            header.viewType = ExpressAdapter.VIEW_TYPE_EXPRESS_HEAD;
            header.data = expressBean;
            beanWrappers.add(header);
            BeanWrapper info = new BeanWrapper();
            info.viewType = ExpressAdapter.VIEW_TYPE_EXPRESS_INFO;
            info.data = expressBean;
            beanWrappers.add(info);
            mExpressAdapter.getData().addAll(beanWrappers);
        }
        mExpressAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The order id is written even when null; the goods id only when present, so a missing key
        // reads back as null.
        if (outState != null) {
            outState.putString(INTENT_KEY_ORDER_ID, mOrderId);
            if (mGoodsId != null) {
                outState.putString(INTENT_KEY_GOODS_ID, mGoodsId);
            }
        }
    }
}
