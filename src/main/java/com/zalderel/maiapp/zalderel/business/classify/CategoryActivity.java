/*
 * Shows a two-pane category picker: CategoryDirrPresenter loads the top-level categories into the
 * left list, and CategorySubPresenter loads the subcategories of the selected left item into a
 * two-column grid on the right. Results come back through the view callbacks onCategoryDir and
 * onCategory (or their failure versions), which refill the adapters. mListDir, leftPosition and
 * each bean's isSelect flag together track and highlight the left selection, while
 * mListSubCategory mirrors the grid's data for click lookups. Tapping a subcategory with a
 * non-null id ends the screen with RESULT_OK and that id. If the top-level load fails, a retry
 * view is shown.
 */
package com.zalderel.maiapp.zalderel.business.classify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.classify.adapter.CategoryMainAdapter;
import com.zalderel.maiapp.zalderel.business.classify.adapter.CategorySubAdapter;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategorySubBean;
import com.zalderel.maiapp.zalderel.frame.presenter.category.CategoryDirrPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.category.CategorySubPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.category.view.ICategoryDirrView;
import com.zalderel.maiapp.zalderel.frame.presenter.category.view.ICategorySubView;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.utils.NetUtil;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.StatusView;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreRecyclerView;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类
 */
public class CategoryActivity extends HxV2BaseActivity implements View.OnClickListener, ICategoryDirrView, ICategorySubView {

    // 全部分类
    public static final String CATEGORY_ID_ALL = "-1";
    // 选择分类ID，用于传递参数
    public static final String INTENT_KEY_SELECT_CATEGORY_ID = "categoryid";
    // 一级左边
    private LoadMoreRecyclerView mRecyclerViewMainCategory;
    // 二级右边
    private LoadMoreRecyclerView mRecyclerViewChild;

    private ImageView mIvBack;

    private CategoryMainAdapter mMainAdapter;
    private CategorySubAdapter mSubAdapter;

    // 一级获取
    private CategoryDirrPresenter mMainPresenter;
    // 二级获取
    private CategorySubPresenter mSubCategoryPresenter;

    /**
     * Top-level categories as the presenter returned them, with the 全部 entry inserted at index 0;
     * after an empty response it holds that null or empty list.
     */
    private List<CategoryBean> mListDir;
    /**
     * Subcategories of the current left selection; the grid click handler indexes this list, so
     * onCategory keeps it in step with mSubAdapter's data.
     */
    private List<CategorySubBean> mListSubCategory;

    private RelativeLayout mRelContent;
    // 加载失败界面
    private StatusView errorView;

    // 搜索按钮
    private RelativeLayout mRelSearch;

    /**
     * Index in mListDir of the selected left item; starts at 0, is reset to 0 on each top-level
     * load, and is compared against clicks so a tap on the already selected item is ignored.
     */
    int leftPosition = 0;

    @Override
    public int getHeaderLayoutId() {
        return -1;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_category_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Relies on mMainPresenter having been created in initValue; the result arrives in
        // onCategoryDir or onCategoryDirFailure.
        mMainPresenter.getData();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mIvBack.setOnClickListener(this);

        mRecyclerViewMainCategory.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                try {
                    // Positions beyond the adapter data are ignored, and the surrounding try/catch
                    // keeps any exception from the selection update inside the click handler.
                    if (position >= mMainAdapter.getData().size()) {
                        return;
                    }
                    // 判断是否重复点击
                    if (leftPosition == position) {
                        return;
                    }
                    getSubCategory(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mRecyclerViewChild.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                if (position >= mListSubCategory.size()) {
                    return;
                }
                if (mListSubCategory.get(position) == null) {
                    return;
                }

                // A subcategory with a null id is ignored; otherwise its id goes back to the
                // caller under INTENT_KEY_SELECT_CATEGORY_ID with RESULT_OK and the screen closes.
                if (mListSubCategory.get(position).id != null) {
                    Intent intent = new Intent();
                    intent.putExtra(INTENT_KEY_SELECT_CATEGORY_ID, mListSubCategory.get(position).id);
                    setResult(RESULT_OK, intent);
                    close();
                }
            }
        });

        mRelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        mListDir = new ArrayList<>();
        mListSubCategory = new ArrayList<>();
        // Adapters start with null data, yet later code calls getData().clear() and addAll on
        // them, so this relies on the base adapter keeping a list of its own.
        mMainAdapter = new CategoryMainAdapter(mContext, null);
        mSubAdapter = new CategorySubAdapter(mContext, null);

        mMainPresenter = new CategoryDirrPresenter(mContext, this);
        mSubCategoryPresenter = new CategorySubPresenter(mContext, this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mIvBack = findViewById(R.id.iv_back);
        mRelContent = findViewById(R.id.rel_category);
        //分类
        //左边一级
        mRecyclerViewMainCategory = findViewById(R.id.loadMoreRecyclerView);
        mRecyclerViewMainCategory.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerViewMainCategory.setAdapter(mMainAdapter);
        mRecyclerViewMainCategory.setHasLoadMore(false);

        //右边二级
        mRecyclerViewChild = findViewById(R.id.recyclerView_classifyy);
        // Subcategories are laid out two per row.
        mRecyclerViewChild.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecyclerViewChild.setHasFixedSize(true);
        mRecyclerViewChild.setHasLoadMore(false);
        mRecyclerViewChild.setAdapter(mSubAdapter);
        mRecyclerViewChild.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                if (position >= mSubAdapter.getData().size()) {
                    return;
                }
                CategorySubBean bean = mSubAdapter.getData().get(position);
            }
        });

        //搜索按钮
        mRelSearch = findViewById(R.id.rel_category_search);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            close();
        }
    }

    /**
     * 获取二级分类
     * @param position 当前一级的位置
     */
    private void getSubCategory(int position) {
        // Covers the null or empty mListDir left by an empty top-level response, as well as
        // out-of-range positions.
        if (mListDir == null || mListDir.size() == 0 || position >= mListDir.size()) {
            return;
        }
        CategoryBean bean = mListDir.get(position);
        if (bean == null) {
            return;
        }
        // The dialog shown here is dismissed in onCategory or onCategoryFailure.
        showDialog();
        mSubCategoryPresenter.getCategoryData(bean.id);
        // Moves the isSelect flag from the previous index to the new one; on first load both are
        // 0, and clearing before setting leaves index 0 selected. The left list is then redrawn to
        // show the highlight.
        mListDir.get(leftPosition).isSelect = false;
        mListDir.get(position).isSelect = true;
        leftPosition = position;
        mMainAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /*******************************************************************************
     * 获取一级分类数据回调
     ****************************************************************************/
    @Override
    public void onCategoryDir(List<CategoryBean> listData) {
        //一级分类
        if (listData == null || listData.size() == 0) {
            // A null or empty response clears the left list and requests no subcategories.
            dismissDialog();
            mListDir = listData;
            mMainAdapter.getData().clear();
            mMainAdapter.notifyDataSetChanged();
        } else {
            // mListDir takes the presenter's list itself, so the 全部 entry is inserted into that
            // same list: for example, [A, B] becomes [全部, A, B].
            mListDir = listData;
            CategoryBean all = new CategoryBean();
            all.id = CATEGORY_ID_ALL;
            all.category_name = "全部";
            all.name = "全部";
            mListDir.add(0, all);
            mMainAdapter.getData().clear();
            mMainAdapter.getData().addAll(mListDir);
            // Index 0 is the 全部 entry with id CATEGORY_ID_ALL, so the first subcategory request is
            // for that id; calling getSubCategory directly bypasses the click handler's repeat-tap
            // check.
            leftPosition = 0;
            getSubCategory(leftPosition);
        }
    }

    /**
     * 获取一级分类失败
     */
    @Override
    public void onCategoryDirFailure(String errMsg) {
        // A failed top-level load swaps the content for the retry view.
        dismissDialog();
        showFailureView();
    }

    /**
     * 获取二级分类数据回调
     */
    @Override
    public void onCategory(List<CategorySubBean> listData) {
        dismissDialog();
        // Adapter data is cleared first so old and new entries never mix. A null list leaves both
        // the grid and mListSubCategory empty; otherwise mListSubCategory refers to listData,
        // while the adapter holds its own copy of the elements.
        mSubAdapter.getData().clear();
        if (listData == null) {
            mListSubCategory.clear();
            mSubAdapter.notifyDataSetChanged();
        } else {
            mListSubCategory = listData;
            mSubAdapter.getData().addAll(listData);
            mSubAdapter.notifyDataSetChanged();
            mRecyclerViewChild.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取二级分类失败
     */
    @Override
    public void onCategoryFailure(String errMsg) {
        // On failure the grid is left empty but visible.
        dismissDialog();
        mSubAdapter.getData().clear();
        mSubAdapter.notifyDataSetChanged();
        mRecyclerViewChild.setVisibility(View.VISIBLE);
    }

    /**
     * 显示错误界面
     */
    private void showFailureView() {

        // The status view is built once and reused on later failures; each failure attaches it to
        // mRelContent again through addNoDataNoti.
        if (errorView == null) {
            // 初始化
            errorView = new StatusView(mContext, true);
            errorView.setImageStatusResource(R.mipmap.not_content);
            errorView.setStatusDecText(getString(R.string.loading_fail));
            errorView.setStatusClickText(getString(R.string.refersh));
            errorView.setOnStatusClickListener(new StatusView.OnStatusClickListener() {
                @Override public void onClick(View view) {
                    // When offline, retry only shows a toast; otherwise it hides the notice and
                    // reloads the top-level categories, restarting the flow in onCategoryDir.
                    if (!NetUtil.isNetworkConnected(mContext)) {
                        ToastUtil.makeToast(mContext, getResources().getString(R.string.network_error));
                        return;
                    }

                    hideNoDataNoti();
                    showDialog();
                    mMainPresenter.getData();
                }
            });
        }
        addNoDataNoti(mRelContent, errorView);
    }
}
