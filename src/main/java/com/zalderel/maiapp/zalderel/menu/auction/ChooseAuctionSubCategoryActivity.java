/*
 * Lets the user pick one sub-category of a parent category and returns it to the caller as an
 * activity result. initValue takes the parent CategoryBean from the "category" intent extra,
 * falling back to saved state, and creates the presenter. initData asks the presenter for that
 * category's children, and the presenter answers through onCategory or onCategoryFailure. A tap on
 * a row puts the chosen CategorySubBean in the result under INTENT_KEY_SUB_CATEGORY and closes the
 * screen. onSaveInstanceState writes the parent back so a recreated screen can load the same list.
 */
package com.zalderel.maiapp.zalderel.menu.auction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategorySubBean;
import com.zalderel.maiapp.zalderel.frame.presenter.category.CategorySubPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.category.view.ICategorySubView;
import com.zalderel.maiapp.zalderel.business.classify.adapter.CategorySubAdapter;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreRecyclerView;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;

import java.util.List;

public class ChooseAuctionSubCategoryActivity extends HxV2BaseActivity implements ICategorySubView {

    //返回结果key子分类
    public static final String INTENT_KEY_SUB_CATEGORY = "subcategory";
    //Presenter
    private CategorySubPresenter mSubCategoryPresenter;

    //入参的分类
    private CategoryBean mCategory;
    // 子分类Adapter
    private CategorySubAdapter mSubCategoryAdaper;

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("选择子分类");
        loadMoreRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.loadMoreRecyclerView);
        loadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        loadMoreRecyclerView.setHasLoadMore(false);
        loadMoreRecyclerView.setNoLoadMoreHideView(true);
        // The adapter is created before any data exists; onCategory later refills the adapter's
        // own list in place.
        mSubCategoryAdaper = new CategorySubAdapter(mContext,null);
        loadMoreRecyclerView.setAdapter(mSubCategoryAdaper);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // No request is sent, and the list stays empty, when no parent arrived or it has no id.
        // The loading dialog is shown only when a request goes out, and it is dismissed in
        // onCategory or onCategoryFailure.
        if (mCategory != null) {
            if (mCategory.id == null) {
                return;
            }
            showDialog();
            mSubCategoryPresenter.getCategoryData(mCategory.id);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        loadMoreRecyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {

                // The position is checked against the adapter's own list, so any position beyond
                // the loaded rows is ignored.
                if (position < mSubCategoryAdaper.getData().size()) {
                    CategorySubBean bean = mSubCategoryAdaper.getData().get(position);
                    if (bean != null) {

                        Intent intent = new Intent(mContext, AuctionActivity.class);
                        intent.putExtra(INTENT_KEY_SUB_CATEGORY, bean);
                        // The caller receives RESULT_OK and reads the sub-category back under
                        // INTENT_KEY_SUB_CATEGORY.
                        setResult(Activity.RESULT_OK, intent);
                        close();
                    }
                }
            }
        });
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        //初始化传入数据
        if (getIntent() != null) {
            mCategory = (CategoryBean) getIntent().getSerializableExtra("category");
        }
        // The intent value wins; saved state is read only when the intent supplied no category.
        if (mCategory == null) {
            if (savedInstanceState != null) {
                mCategory = (CategoryBean) savedInstanceState.getSerializable("category");
            }
        }
        // initData uses this presenter, so it must exist by the time initData runs.
        mSubCategoryPresenter = new CategorySubPresenter(this, this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_auction_choose_sub_category;
    }


    @Override
    public void onCategory(List<CategorySubBean> categories) {
        dismissDialog();
        //加载子分类数据
        mSubCategoryAdaper.getData().clear();
        if (categories != null) {
            mSubCategoryAdaper.getData().addAll(categories);
        }
        mSubCategoryAdaper.notifyDataSetChanged();
    }

    @Override
    public void onCategoryFailure(String error) {
        dismissDialog();
        ToastUtil.makeToast(mContext, error);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-null parent is saved; if none was saved, initValue's fallback finds nothing
        // and initData sends no request.
        if (mCategory != null) {
            outState.putSerializable("category", mCategory);
        }
    }

    private LoadMoreRecyclerView loadMoreRecyclerView;
}
