/*
 * Shows the store list screen: it loads shop information from HttpConstants.HTTP_HM_SHOP_INFO
 * through a JSON list presenter, wraps the whole result in one adapter item, and reloads on
 * pull-to-refresh. The base fragment's hooks share fields, so initWidget must create the adapter
 * and refresh layout, and initValue must create the presenter, before initData or initListener use
 * them. On resume it sets the status bar mode through SystemBarUtil.
 */
package com.zalderel.maiapp.zalderel.menu.shop;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.HmShopInfo;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonListPresenter2;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommListMvpView2;
import com.zalderel.maiapp.zalderel.frame.utils.SystemBarUtil;
import com.zalderel.maiapp.zalderel.menu.shop.adapter.AuctionShopAdapter;
import com.zalderel.maiapp.middlelib.base.HxBaseFragment;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.pulltorefresh.PullToRefreshFrameLayout;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class AuctionShopFragment extends HxBaseFragment {
    private PullToRefreshFrameLayout pullToRefreshFrameLayout;
    private LoadMoreRecyclerView mRecyclerviewShop;
    private AuctionShopAdapter mShopAdapter;
    private JsonListPresenter2<HmShopInfo> mHmShopPresenter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_layout_auction_shop;
    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.fragment_layout_auction_shop_header;

    }

    @Override
    public void initData() {
        super.initData();
        // First load. The pull-to-refresh handler issues the same request again, and both results
        // arrive in the presenter callbacks set up in initValue.
        mHmShopPresenter.getData(HttpConstants.HTTP_HM_SHOP_INFO());

    }

    @Override
    public void initListener() {
        super.initListener();
        pullToRefreshFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mHmShopPresenter.getData(HttpConstants.HTTP_HM_SHOP_INFO());
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        mHmShopPresenter = new JsonListPresenter2<HmShopInfo>(mContext, new ICommListMvpView2<HmShopInfo>(){
            @Override
            public void onSuccess(int type, List<HmShopInfo> list) {
                // Success and failure both end the refresh gesture, so the pull indicator does not
                // keep spinning.
                pullToRefreshFrameLayout.refreshComplete();
                // Existing items are cleared first, so a refresh replaces the list instead of
                // appending to it, and a null list leaves the adapter empty. The whole list goes
                // into one BeanWrapper of type 1; for example, five shops become a single adapter
                // item.
                mShopAdapter.getData().clear();
                if (null != list) {
                    mShopAdapter.getData().add(new BeanWrapper(1, list));
                }
                mShopAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(int type, String errMsg) {
                // On failure the previous data stays on screen and only the error message is
                // shown.
                pullToRefreshFrameLayout.refreshComplete();
                ToastUtil.makeToast(mContext, errMsg);
            }

        }){};
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView)findViewById(R.id.tv_title)).setText("门店");
        mShopAdapter = new AuctionShopAdapter(mContext, getChildFragmentManager(), null);

        mRecyclerviewShop = (LoadMoreRecyclerView) findViewById(R.id.loadMoreRecyclerView);
        // Paging is off because each load replaces the full list.
        mRecyclerviewShop.setHasLoadMore(false);//不需要加载更多
        mRecyclerviewShop.setNoLoadMoreHideView(true);//没有更多数据，隐藏加载更多视图

        mRecyclerviewShop.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerviewShop.setAdapter(mShopAdapter);
        pullToRefreshFrameLayout = (PullToRefreshFrameLayout) findViewById(R.id.pullToRefreshFrameLayout);
        RelativeLayout headerLayout= (RelativeLayout) findViewById(R.id.rel_header);
        SystemBarUtil.setHeightAndPadding(mContext, headerLayout);
        SystemBarUtil.immersiveStatusBar(getActivity(),0f);
    }

    @Override
    public void resume() {
        super.resume();
        setStatusBar(true);
    }

    private void setStatusBar(boolean changeColor) {
        // getActivity returns null while the fragment is not attached, so the status bar change is
        // skipped then.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            SystemBarUtil.setStatusBarDarkMode(activity, changeColor);
        }
    }
}
