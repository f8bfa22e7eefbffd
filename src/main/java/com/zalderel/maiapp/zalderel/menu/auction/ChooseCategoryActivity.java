/*
 * Shows top-level categories in a two-column grid for two kinds of caller. When launched with the
 * boolean extra "fromauction" set, a tap returns the chosen CategoryBean as a result and closes
 * the screen; otherwise the tap opens ChooseBrandActivity with that bean. initValue reads the flag
 * and creates the presenter, and onSaveInstanceState saves the flag so a recreated screen keeps
 * the same mode. initData asks the presenter for the list, and onCategoryDir or
 * onCategoryDirFailure ends the refresh state and the dialog.
 */
package com.zalderel.maiapp.zalderel.menu.auction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.brand.ChooseBrandActivity;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.zalderel.frame.presenter.category.CategoryDirrPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.category.view.ICategoryDirrView;
import com.zalderel.maiapp.zalderel.business.classify.adapter.CategoryMainAdapter;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.pulltorefresh.PullToRefreshFrameLayout;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreRecyclerView;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;

import java.util.List;

public class ChooseCategoryActivity extends HxV2BaseActivity implements ICategoryDirrView {
    private LoadMoreRecyclerView mRecyclerViewCategory;
    private PullToRefreshFrameLayout pullToRefreshFrameLayout;
    //Adapter
    private CategoryMainAdapter mAuctionCategoryAdapter;
    //Presenter
    private CategoryDirrPresenter mCategoryPresenter;
    //是否从拍卖进来
    private boolean isFromAuction = false;
    //分类
    private List<CategoryBean> mCategoryList;

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // The title reflects whatever isFromAuction holds when this runs; the flag is assigned in
        // initValue.
        if (isFromAuction) {
            setTitle("选择分类");
        } else {
            setTitle("在线估价");
        }
        pullToRefreshFrameLayout = (PullToRefreshFrameLayout) findViewById(R.id.pullToRefreshFrameLayout);
        mRecyclerViewCategory = (LoadMoreRecyclerView) findViewById(R.id.recyclerview_category);
        mRecyclerViewCategory.setHasLoadMore(false);
        mRecyclerViewCategory.setNoLoadMoreHideView(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        mRecyclerViewCategory.setLayoutManager(gridLayoutManager);
        mAuctionCategoryAdapter = new CategoryMainAdapter(mContext, null);
        mRecyclerViewCategory.setAdapter(mAuctionCategoryAdapter);
        // Pull-to-refresh is disabled, so the list is loaded through initData; both callbacks
        // still call refreshComplete.
        pullToRefreshFrameLayout.setEnabled(false);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Requests the whole category list with no parameters; the answer arrives in onCategoryDir
        // or onCategoryDirFailure.
        mCategoryPresenter.getData();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mRecyclerViewCategory.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // Taps are checked against mCategoryList, the list last delivered by
                // onCategoryDir, not the adapter's copy. Before any response it is null and every
                // tap is ignored.
                if (mCategoryList == null || position >= mCategoryList.size())
                    return;

                CategoryBean bean = mCategoryList.get(position);
                if (bean != null) {
                    if (isFromAuction) {
                        // The caller reads the chosen bean back under the "category" key.
                        Intent intent = new Intent();
                        intent.putExtra("category", bean);
                        setResult(Activity.RESULT_OK, intent);
                        close();
                    } else {
                        // In browsing mode this screen is not closed, so it stays under the brand
                        // screen and the user can come back and choose again.
                        Intent intent = new Intent(mContext, ChooseBrandActivity.class);
                        intent.putExtra("category", bean);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        mCategoryPresenter = new CategoryDirrPresenter(mContext, this);
        // The intent extra is read first, and saved state can only switch the flag on, so auction
        // mode holds if either source is true. E.g. extra false and saved true gives true; extra
        // true gives true without reading saved state.
        isFromAuction = this.getIntent().getBooleanExtra("fromauction", false);
        if (savedInstanceState != null) {
            if (!isFromAuction) {
                isFromAuction = savedInstanceState.getBoolean("fromauction");
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_layout_auction;
    }

    @Override
    public void onCategoryDir(List<CategoryBean> categories) {
        dismissDialog();
        pullToRefreshFrameLayout.refreshComplete();
        // The presenter's list is kept for click lookups, and its items are copied into the
        // adapter's list. That list is cleared first, so a new response replaces the old rows.
        mCategoryList = categories;
        //加载数据
        mAuctionCategoryAdapter.getData().clear();
        if (mCategoryList != null) {
            mAuctionCategoryAdapter.getData().addAll(categories);
        }
        mAuctionCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCategoryDirFailure(String error) {
        dismissDialog();
        pullToRefreshFrameLayout.refreshComplete();
        ToastUtil.makeToast(mContext, error);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is saved unconditionally, so a restored screen always finds the key.
        outState.putBoolean("fromauction", isFromAuction);
    }
}
