/*
 * Shows the same category directory as a tappable list that opens ChooseBrandActivity, plus a
 * slide-up panel holding a shop list. initData starts two requests: the category directory,
 * answered through onCategoryDir, and an express-info list with type 2, whose result is only
 * stored in expressInfos. Tapping the pull-up bar opens the SlideDetailsLayout. Its OPEN status
 * callback rebuilds the shop list from scratch with a placeholder row and a row carrying whatever
 * expressInfos holds at that moment. There is no pull-to-refresh here, so nothing requests the
 * categories again after initData.
 */
package com.zalderel.maiapp.zalderel.business.auction;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.auction.adapter.AuctionShopAdapter;
import com.zalderel.maiapp.zalderel.business.brand.ChooseBrandActivity;
import com.zalderel.maiapp.zalderel.business.main.adapter.CategoryAdapter;
import com.zalderel.maiapp.zalderel.frame.api.ApiUrls;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.HmExpressInfo;
import com.zalderel.maiapp.zalderel.frame.presenter.category.CategoryPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.category.view.ICategoryDirrView;
import com.zalderel.maiapp.zalderel.frame.presenter.common.CommListPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommListMvpView2;
import com.zalderel.maiapp.zalderel.frame.utils.StatusBarUtil;
import com.zalderel.maiapp.zalderel.frame.view.SlideDetailsLayout;
import com.zs.middlelib.frame.base.bean.BeanWrapper;
import com.zs.middlelib.frame.base.BaseFragment;
import com.zs.middlelib.frame.utils.ToastUtils;
import com.zs.middlelib.frame.view.recyclerview.LoadMoreRecyclerView;
import com.zs.middlelib.frame.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;

import java.util.List;

public class AuctionShopFragment extends BaseFragment implements View.OnClickListener, ICategoryDirrView, SlideDetailsLayout.OnSlideDetailsListener {
    private CategoryPresenter categoryPresenter;
    private LoadMoreRecyclerView categoryRecyclerView;
    private CategoryAdapter categoryAdapter;
    private LoadMoreRecyclerView shopRecyclerView;
    private AuctionShopAdapter shopAdapter;
    /**
     * Tapping this bar opens the slide panel through onClick.
     */
    public LinearLayout pullUpLayout;
    private SlideDetailsLayout slideLayout;
    /**
     * Last category list received, or null; the click handler indexes this list.
     */
    private List<CategoryBean> categories;
    private CommListPresenter<HmExpressInfo> expressPresenter;
    /**
     * Null until the express request succeeds; it is read only when the panel opens, so the panel
     * shows the value held at that moment.
     */
    private List<HmExpressInfo> expressInfos;

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.fragment_layout_auction_header;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_layout_auction_shop;
    }

    @Override
    protected void initValue() {
        super.initValue();
        categoryPresenter = new CategoryPresenter(mContext, this);
        // The trailing braces make an anonymous subclass of CommListPresenter; its callback only
        // stores the list and leaves display to onStatucChanged.
        expressPresenter = new CommListPresenter<HmExpressInfo>(mContext, new ICommListMvpView2<HmExpressInfo>() {
            @Override
            public void onSuccess(int index, List<HmExpressInfo> beans) {
                expressInfos = beans;
            }

            @Override
            public void onFail(int index, String message) {

            }
        }){};
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        slideLayout = (SlideDetailsLayout) findViewById(R.id.sv_switch);
        pullUpLayout = (LinearLayout) findViewById(R.id.ll_pull_up);
        ((TextView)findViewById(R.id.tv_title)).setText("在线估价");
        categoryRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerview_category);
        categoryRecyclerView.setHasLoadMore(false);
        categoryRecyclerView.setNoLoadMoreHideView(true);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        categoryAdapter = new CategoryAdapter(mContext, null);
        categoryRecyclerView.setAdapter(categoryAdapter);
        // The shop list gets its adapter here but no rows; rows appear only once the panel opens.
        setupShopList();

        RelativeLayout relHead = (RelativeLayout) findViewById(R.id.rel_header);
        StatusBarUtil.fitHeader(mContext, relHead);
        StatusBarUtil.setStatusBarAlpha(getActivity(), 0.0F);
        setStatusBarLight(true);
    }

    private void setupShopList() {
        shopRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.loadMoreRecyclerView_shop);
        shopRecyclerView.setHasLoadMore(false);
        shopRecyclerView.setNoLoadMoreHideView(true);
        shopRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Created with no data and with this fragment's child fragment manager.
        shopAdapter = new AuctionShopAdapter(mContext, getChildFragmentManager(), null);
        shopRecyclerView.setAdapter(shopAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        pullUpLayout.setOnClickListener(this);
        // This fragment receives the panel's status changes, and those changes decide what the
        // shop list contains.
        slideLayout.setOnSlideDetailsListener(this);
        categoryRecyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder v, int position) {
                // Skips clicks made before data arrives or beyond the end of the list, for example
                // position 5 with 5 categories.
                if (null != categories && position < categories.size()) {
                    CategoryBean categoryBean = categories.get(position);
                    if (null == categoryBean) {
                        return;
                    }
                    Intent auction = new Intent(mContext, ChooseBrandActivity.class);
                    auction.putExtra("category", categoryBean);
                    startActivity(auction);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        categoryPresenter.getCategoryDir();
        // The type parameter is added before requestList so that this request carries it.
        expressPresenter.addParam("type", "2");
        expressPresenter.requestList(ApiUrls.expressInfoListUrl());
    }

    @Override
    protected void resume() {
        super.resume();
        setStatusBarLight(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pull_up:
                // Opening the panel leads to onStatucChanged with OPEN, where the shop rows are
                // built.
                slideLayout.open(true);
                break;
        }
    }

    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {
        // Only OPEN rebuilds the list; because it clears first, repeated opens still leave exactly
        // two rows.
        if (status == SlideDetailsLayout.Status.OPEN) {
            shopAdapter.getDataList().clear();
            // Row kinds are told apart by the BeanWrapper type: 1 carries a bare placeholder
            // object, and 2 carries the express list, which may be null.
            shopAdapter.getDataList().add(new BeanWrapper(1, new Object()));
            shopAdapter.getDataList().add(new BeanWrapper(2, expressInfos));
            shopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置亮色状态栏
     */
    private void setStatusBarLight(boolean isLight) {
        FragmentActivity activity = getActivity();
        if (null != activity) {
            StatusBarUtil.setLightStatusBar(activity, isLight);
        }
    }

    @Override
    public void onCategoryDir(List<CategoryBean> categoryBean) {
        dismissDialog();
        // There is no refresh layout here, so only the dialog is dismissed.
        this.categories = categoryBean;
        // Clearing and then adding makes a new result replace the rows; a null result empties the
        // list.
        categoryAdapter.getDataList().clear();
        if(categories != null) {
            categoryAdapter.getDataList().addAll(categoryBean);
        }
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCategoryDirFailure(String message) {
        dismissDialog();
        // Old rows are kept on failure.
        ToastUtils.show(mContext, message);
    }
}
