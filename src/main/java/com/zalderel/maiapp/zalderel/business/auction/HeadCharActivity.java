/*
 * Shows the head characters for one brand in a four-column grid and returns the tapped one as the
 * activity result. The brand id comes from the brandId extra; without it nothing is requested and
 * the grid stays empty. initData resets a CommonListPresenter, adds the brand as the brand_id
 * parameter and loads the head-character list URL. The presenter reports back through onSuccess or
 * onFail. A tap puts the HeadCharInfoBean under headCharExtra with RESULT_OK and closes the
 * screen.
 */
package com.zalderel.maiapp.zalderel.business.auction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.auction.adapter.HeadCharHolder;
import com.zalderel.maiapp.zalderel.frame.api.ApiUrls;
import com.zalderel.maiapp.zalderel.frame.bean.auction.HeadCharInfoBean;
import com.zalderel.maiapp.zalderel.frame.presenter.common.CommonListPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommListMvpView;
import com.zs.middlelib.frame.base.BaseActivity;
import com.zs.middlelib.frame.utils.ToastUtils;
import com.zs.middlelib.frame.view.recyclerview.LoadMoreRecyclerView;
import com.zs.middlelib.frame.view.recyclerview.adapter.BeanRecyclerAdapter;
import com.zs.middlelib.frame.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.zs.middlelib.frame.view.recyclerview.adapter.bean.ViewHolderInfoBean;

import java.util.List;

/**
 * 选择字头
 * 
 */

public class HeadCharActivity extends BaseActivity implements ICommListMvpView<HeadCharInfoBean> {
	/**
	 * Result key for the chosen HeadCharInfoBean.
	 */
	public static final String headCharExtra = "headchar";
	/**
	 * Extra key the caller sets with the brand id; the id is read only from the intent, never from
	 * saved state.
	 */
	public static final String brandIdExtra = "brandId";
	private LoadMoreRecyclerView recyclerView;
	private BeanRecyclerAdapter<HeadCharInfoBean> adapter;
	private String brandId;
	private CommonListPresenter<HeadCharInfoBean> presenter;
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_layout_head_char;
	}

	@Override
	protected void initValue(Bundle savedInstanceState) {
		super.initValue(savedInstanceState);
		brandId = getIntent().getStringExtra(brandIdExtra);

		// Created as an anonymous subclass with HeadCharInfoBean as its type argument; this
		// activity receives its callbacks.
		presenter = new CommonListPresenter<HeadCharInfoBean>(mContext, this) { };
	}

	@Override
	protected void initWidget(Bundle savedInstanceState) {
		super.initWidget(savedInstanceState);
		setTitle("\u9009\u62e9\u5b57\u5934");
		recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerView);
		// Four head characters per row.
		recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
		recyclerView.setHasLoadMore(false);
		recyclerView.setNoLoadMoreHideView(true);


		// The row holder is named by its class name string, together with the layout it binds.
		adapter = new BeanRecyclerAdapter<HeadCharInfoBean>(mContext, null,
				new ViewHolderInfoBean(HeadCharHolder.class.getName(), R.layout.holder_layout_head_char));
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void initListener(Bundle savedInstanceState) {
		super.initListener(savedInstanceState);
		recyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
				// The tapped item is read from the adapter's data list and returned only when it
				// is non-null.
				HeadCharInfoBean headChar = (HeadCharInfoBean) adapter.getDataList().get(position);
				if (headChar != null) {
					Intent intent = new Intent();
					intent.putExtra(headCharExtra, headChar);
					setResult(RESULT_OK, intent);
					close();
				}
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		if (brandId != null) {
			// The indicator is cleared by onSuccess or onFail.
			showLoading();
			presenter.reset();
			presenter.addParam("brand_id",brandId);
			presenter.loadData(ApiUrls.getHeadCharListUrl());
		}
	}


	@Override
	public void onSuccess(List<HeadCharInfoBean> dataList) {
		hideLoading();
		 // The whole grid is replaced each time, and a null list leaves it empty.
		 adapter.getDataList().clear();//清空现有list
		if(dataList!=null) adapter.getDataList().addAll(dataList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFail(String msg) {
		hideLoading();
		ToastUtils.showToast(mContext,msg);
	}
}
