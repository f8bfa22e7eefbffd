/*
 * Shows the top-level category list. Depending on how it was opened, a tap either returns the
 * category to the caller or opens brand selection for it. The fromauction boolean extra picks the
 * mode and the title, and it is saved so the mode lasts through recreation. initData asks
 * CategoryPresenter for the list. onCategoryDir keeps that list in the categories field, which the
 * click handler indexes, and also copies it into the adapter. Pull-to-refresh is disabled, but
 * both callbacks still call refreshComplete.
 */
package com.zalderel.maiapp.zalderel.business.auction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.brand.ChooseBrandActivity;
import com.zalderel.maiapp.zalderel.business.main.adapter.CategoryAdapter;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.zalderel.frame.presenter.category.CategoryPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.category.view.ICategoryDirrView;
import com.zs.middlelib.frame.base.BaseActivity;
import com.zs.middlelib.frame.utils.ToastUtils;
import com.zs.middlelib.frame.view.pulltorefresh.PullToRefreshFrameLayout;
import com.zs.middlelib.frame.view.recyclerview.LoadMoreRecyclerView;
import com.zs.middlelib.frame.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;

import java.util.List;

/**
 * 选择分类
 * 来自拍卖时返回所选分类，否则进入品牌选择
 *
 */
public class ChooseCategoryActivity extends BaseActivity implements ICategoryDirrView {

	private PullToRefreshFrameLayout refreshLayout;
	private LoadMoreRecyclerView recyclerView;
	private CategoryAdapter adapter;

	private CategoryPresenter presenter;   //分类列表

	/**
	 * Last list delivered by the presenter. Clicks read from this field, not from the adapter. It
	 * is null until the first load succeeds, so taps before then do nothing.
	 */
	private List<CategoryBean> categories;

	/**
	 * True in the auction flow, where the tapped category is returned as a result; false opens
	 * brand selection instead.
	 */
	private boolean fromAuction = false;

	@Override
	protected int getContentLayoutId() {
		return R.layout.fragment_layout_auction;
	}

	@Override
	protected void initValue(Bundle savedInstanceState) {
		super.initValue(savedInstanceState);

		presenter = new CategoryPresenter(mContext, this);

		// The intent extra comes first. Saved state is read only when the extra is false, so it
		// can turn the flag on but never off.
		fromAuction = getIntent().getBooleanExtra("fromauction", false);

		if (savedInstanceState != null && !fromAuction) {
			fromAuction = savedInstanceState.getBoolean("fromauction");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("fromauction", fromAuction);
	}

	@Override
	protected void initWidget(Bundle savedInstanceState) {
		super.initWidget(savedInstanceState);

		TextView titleText = (TextView) findViewById(R.id.tv_title);
		// The title text depends on the mode.
		if (fromAuction) {
			setTitle("\u9009\u62e9\u5206\u7c7b");
		} else {
			setTitle("\u5728\u7ebf\u4f30\u4ef7");
		}

		refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.pullToRefreshLayout);
		recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerview_category);
		recyclerView.setHasLoadMore(false);
		recyclerView.setNoLoadMoreHideView(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		adapter = new CategoryAdapter(mContext, null);
		recyclerView.setAdapter(adapter);
		// Pulling is disabled; the list is loaded once, in initData.
		refreshLayout.setEnabled(false);
	}

	@Override
	protected void initListener(Bundle savedInstanceState) {
		super.initListener(savedInstanceState);
		recyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
				// The null check covers taps before data arrives; the size check skips positions
				// past the end of the list.
				if (categories != null && position < categories.size()) {
					final CategoryBean categoryBean = categories.get(position);
					if (categoryBean != null) {
						if (fromAuction) {//来自拍卖时返回所选分类
							Intent intent = new Intent();
							// The caller reads the CategoryBean back under the "category" key.
							intent.putExtra("category", categoryBean);
							setResult(RESULT_OK, intent);
							close();
						} else {
							Intent intent = new Intent(mContext, ChooseBrandActivity.class);
							intent.putExtra("category", categoryBean);
							// Brand selection starts without this screen finishing, so going back
							// returns to this list.
							startActivity(intent);
						}
					}
				}
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		presenter.loadCategories();
	}

	@Override
	public void onCategoryDir(List<CategoryBean> categories) {
		hideLoading();
		refreshLayout.refreshComplete();
		// The field holds the same list the adapter copies from; a null result clears the screen
		// and turns every later tap into a no-op.
		this.categories = categories;
		adapter.getDataList().clear();
		if (this.categories != null) {
			adapter.getDataList().addAll(categories);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCategoryDirFailure(String msg) {
		hideLoading();
		refreshLayout.refreshComplete();
		ToastUtils.showToast(mContext, msg);
	}
}
