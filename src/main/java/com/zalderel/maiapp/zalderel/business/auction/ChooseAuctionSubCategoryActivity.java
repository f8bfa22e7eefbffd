/*
 * Lets the user pick a subcategory under a category chosen earlier and returns it as the activity
 * result. The category comes from the intent, or from saved state after recreation, and is saved
 * again so it survives recreation. initData starts the presenter load only when the category and
 * its id are present. The presenter answers through onCategory or onCategoryFailure, which fill
 * the adapter or show a toast. A tap puts that subcategory in the result intent under
 * subcategoryExtra, sets RESULT_OK and closes the screen.
 */
package com.zalderel.maiapp.zalderel.business.auction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.auction.adapter.SubCategoryAdapter;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategorySubBean;
import com.zalderel.maiapp.zalderel.frame.presenter.category.CategorySubPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.category.view.ICategorySubView;
import com.zs.middlelib.frame.base.BaseActivity;
import com.zs.middlelib.frame.utils.ToastUtils;
import com.zs.middlelib.frame.view.recyclerview.LoadMoreRecyclerView;
import com.zs.middlelib.frame.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;

import java.util.List;

/**
 * 拍卖选择二级分类
 *
 */
public class ChooseAuctionSubCategoryActivity extends BaseActivity implements ICategorySubView {

	/**
	 * Key under which the chosen CategorySubBean is returned; the caller reads the result with
	 * this same key.
	 */
	public static final String subcategoryExtra = "subcategory";//二级分类

	private LoadMoreRecyclerView recyclerView;
	private SubCategoryAdapter adapter;

	private CategorySubPresenter presenter;

	/**
	 * Parent category whose id drives the load; it stays null when neither the intent nor saved
	 * state carries one, and then nothing is requested and the list stays empty.
	 */
	private CategoryBean category;

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_layout_auction_choose_sub_category;
	}

	@Override
	protected void initValue(Bundle savedInstanceState) {
		super.initValue(savedInstanceState);

		if (getIntent() != null) {
			// The intent extra wins; saved state is only a fallback when the intent has no
			// category.
			category = (CategoryBean) getIntent().getSerializableExtra("category");
		}
		if (category == null && savedInstanceState != null) {
			category = (CategoryBean) savedInstanceState.getSerializable("category");
		}

		// The activity serves both as the context and as the view callback that receives the
		// results.
		presenter = new CategorySubPresenter(this, this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (category != null) {
			outState.putSerializable("category", category);
		}
	}

	@Override
	protected void initWidget(Bundle savedInstanceState) {
		super.initWidget(savedInstanceState);
		setTitle("\u9009\u62e9\u5b50\u5206\u7c7b");

		recyclerView = (LoadMoreRecyclerView) findViewById(R.id.loadMoreRecyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		// The whole list comes in one response, so paging is off and its footer is hidden.
		recyclerView.setHasLoadMore(false);
		recyclerView.setNoLoadMoreHideView(true);

		// Starts with no data; onCategory fills its list in place.
		adapter = new SubCategoryAdapter(mContext, null);
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void initListener(Bundle savedInstanceState) {
		super.initListener(savedInstanceState);
		recyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
				// Positions outside the data list are ignored.
				if (position < adapter.getDataList().size()) {
					CategorySubBean subBean = (CategorySubBean) adapter.getDataList().get(position);
					if (subBean != null) {
						Intent intent = new Intent(mContext, AuctionActivity.class);
						intent.putExtra(subcategoryExtra, subBean);
						// The caller gets the subcategory with RESULT_OK in onActivityResult;
						// leaving without a tap sets no result here.
						setResult(RESULT_OK, intent);
						close();
					}
				}
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		if (category != null && category.id != null) {
			// The indicator is hidden again by whichever callback the presenter fires.
			showLoading();
			presenter.loadSubCategories(category.id);
		}
	}

	@Override
	public void onCategory(List<CategorySubBean> subCategories) {
		hideLoading();
		// The list is replaced rather than appended to, so a repeated load adds no duplicate rows;
		// a null list leaves the screen empty.
		adapter.getDataList().clear();
		if (subCategories != null) {
			adapter.getDataList().addAll(subCategories);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCategoryFailure(String error) {
		hideLoading();
		// The presenter's error text is shown as it is.
		ToastUtils.showToast(mContext, error);
	}
}
