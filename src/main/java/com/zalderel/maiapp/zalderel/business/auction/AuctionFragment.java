/*
 * Loads a category directory through CategoryPresenter and shows it as a single-page list under
 * pull-to-refresh; tapping a row opens ChooseBrandActivity with that CategoryBean. The presenter
 * is created in initValue and then serves both the first load in initData and the refresh handler.
 * Results come back through onCategoryDir or onCategoryDirFailure, and both dismiss the dialog and
 * end the refresh. The categories field keeps the last successful list, and the click handler
 * indexes that list; the adapter holds its own copy of the rows.
 */
package com.zalderel.maiapp.zalderel.business.auction;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.brand.ChooseBrandActivity;
import com.zalderel.maiapp.zalderel.business.main.adapter.CategoryAdapter;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.zalderel.frame.presenter.category.CategoryPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.category.view.ICategoryDirrView;
import com.zalderel.maiapp.zalderel.frame.utils.StatusBarUtil;
import com.zs.middlelib.frame.base.BaseFragment;
import com.zs.middlelib.frame.utils.ToastUtils;
import com.zs.middlelib.frame.view.pulltorefresh.PullToRefreshFrameLayout;
import com.zs.middlelib.frame.view.recyclerview.LoadMoreRecyclerView;
import com.zs.middlelib.frame.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class AuctionFragment extends BaseFragment implements ICategoryDirrView {
    private CategoryPresenter categoryPresenter;
    private LoadMoreRecyclerView categoryRecyclerView;
    private CategoryAdapter categoryAdapter;
    /**
     * Last list delivered to onCategoryDir, or null before the first success or when the result
     * was null; row clicks are resolved against this list.
     */
    private List<CategoryBean> categories;
    private PullToRefreshFrameLayout refreshLayout;

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.fragment_layout_auction_header;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_layout_auction;
    }

    @Override
    protected void initValue() {
        super.initValue();
        // Passing this as the view routes results back to onCategoryDir and onCategoryDirFailure.
        categoryPresenter = new CategoryPresenter(mContext, this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView)findViewById(R.id.tv_title)).setText("在线估价");
        refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.pullToRefreshLayout);
        categoryRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerview_category);
        // Paging is off: each onCategoryDir call replaces the whole list, so there is nothing more
        // to load.
        categoryRecyclerView.setHasLoadMore(false);
        categoryRecyclerView.setNoLoadMoreHideView(true);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty; rows are added later through getDataList in onCategoryDir.
        categoryAdapter = new CategoryAdapter(mContext, null);
        categoryRecyclerView.setAdapter(categoryAdapter);

        RelativeLayout relHead = (RelativeLayout) findViewById(R.id.rel_header);
        StatusBarUtil.fitHeader(mContext, relHead);
        // Alpha 0 makes the status bar fully transparent, and fitHeader adjusts the header view
        // for the bar above it.
        StatusBarUtil.setStatusBarAlpha(getActivity(), 0.0F);
        setStatusBarLight(true);
    }

    @Override
    protected void initData() {
        super.initData();
        categoryPresenter.getCategoryDir();
    }

    @Override
    protected void initListener() {
        super.initListener();
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull asks for the whole directory again; both callbacks call refreshComplete,
                // so the spinner stops on success and on failure.
                categoryPresenter.getCategoryDir();
            }
        });

        categoryRecyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder v, int position) {
                // Guards against a click before any data has arrived or past the end of the list;
                // for example, with 3 categories a position of 3 is ignored.
                if (null != categories && position < categories.size()) {
                    CategoryBean categoryBean = categories.get(position);
                    if (null == categoryBean) {
                        return;
                    }
                    Intent auction = new Intent(mContext, ChooseBrandActivity.class);
                    // The bean goes in as an extra, so CategoryBean has to be Serializable or
                    // Parcelable for this putExtra call to compile.
                    auction.putExtra("category", categoryBean);
                    startActivity(auction);
                }
            }
        });
    }

    @Override
    public void resume() {
        super.resume();
        // The light status bar is a setting on the host activity, so it is set again on each
        // resume, not only in initWidget.
        setStatusBarLight(true);
    }

    /**
     * 设置亮色状态栏
     */
    private void setStatusBarLight(boolean isLight) {
        FragmentActivity activity = getActivity();
        // getActivity returns null while the fragment is detached, and the call is skipped then.
        if (null != activity) {
            StatusBarUtil.setLightStatusBar(activity, isLight);
        }
    }

    @Override
    public void onCategoryDir(List<CategoryBean> categoryBean) {
        dismissDialog();
        refreshLayout.refreshComplete();
        this.categories = categoryBean;
        // Clearing first makes a refresh replace the rows instead of appending to them; a null
        // result leaves the list empty.
        categoryAdapter.getDataList().clear();
        if(categories != null) {
            categoryAdapter.getDataList().addAll(categoryBean);
        }
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCategoryDirFailure(String message) {
        dismissDialog();
        // On failure the previous rows and categories stay as they were, and only the message is
        // shown.
        refreshLayout.refreshComplete();
        ToastUtils.show(mContext, message);
    }
}
