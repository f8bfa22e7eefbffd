/*
 * Loads the jewelry category list once in initData through a JsonListPresenter2 and shows it in
 * the grid. onSuccess replaces the grid contents and onFail shows the error as a toast. The brand
 * is taken from the intent, falling back to saved state, and is only passed through into the
 * result.
 */
package com.zalderel.maiapp.zalderel.business.brand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.brand.adapter.JewelryCategoryViewHolder;
import com.zalderel.maiapp.zalderel.frame.bean.brand.BrandBean;
import com.zalderel.maiapp.zalderel.frame.bean.brand.JewelryCategoryBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonListPresenter2;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommListMvpView2;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreRecyclerView;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseBeanRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.bean.ViewHolderInfoBean;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.util.List;

/**
 * Two-column grid of jewelry categories for a brand passed in as "brand". Tapping a cell returns
 * that brand and the tapped category (under JewelryFragment.INTENT_KEY_JEWELRY_INFO) and closes.
 */
public class ChooseJewelryCategoryActivity extends HxV2BaseActivity implements ICommListMvpView2<JewelryCategoryBean> {
    private BaseBeanRecyclerAdapter mRecyclerAdapter;
    private LoadMoreRecyclerView loadMoreRecyclerView;
    private JsonListPresenter2<JewelryCategoryBean> mJewelryPresenter;
    private BrandBean mBrand;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_choose_jewelry_category;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // 隐藏掉header
        if (getHeaderView() != null) {
            // INVISIBLE rather than GONE, so the header keeps its space in the layout.
            getHeaderView().setVisibility(View.INVISIBLE);
        }
        loadMoreRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.loadMoreRecyclerView);
        // Two categories per row, with load-more turned off because the whole list arrives in one
        // request.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        loadMoreRecyclerView.setLayoutManager(gridLayoutManager);
        loadMoreRecyclerView.setHasLoadMore(false);
        loadMoreRecyclerView.setNoLoadMoreHideView(false);

        mRecyclerAdapter = new BaseBeanRecyclerAdapter(mContext, null, new ViewHolderInfoBean(JewelryCategoryViewHolder.class.getName(), R.layout.holder_layout_jewelry_cateogry));
        loadMoreRecyclerView.setAdapter(mRecyclerAdapter);
    }


    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        if (getIntent() != null) {
            mBrand = (BrandBean) getIntent().getSerializableExtra("brand");
        }
        // Saved state is read only when the intent carried no brand.
        if (savedInstanceState != null && mBrand == null) {
            mBrand = (BrandBean) savedInstanceState.getSerializable("brand");
        }
        mJewelryPresenter = new JsonListPresenter2<JewelryCategoryBean>(mContext, this) {
        };
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        loadMoreRecyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder itemHolder, int position) {
                Intent intent = new Intent();
                if (mBrand != null) {
                    intent.putExtra("brand", mBrand);
                }
                intent.putExtra(JewelryFragment.INTENT_KEY_JEWELRY_INFO, (JewelryCategoryBean) mRecyclerAdapter.getData().get(position));
                setResult(Activity.RESULT_OK, intent);
                close();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        WXMediaMessage wxMediaMessage = new WXMediaMessage();

        // Keeps the brand across recreation; initValue reads it back under the same "brand" key.
        if (mBrand != null) {
            outState.putSerializable("brand", mBrand);

        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        super.initData(savedInstanceState);
        mJewelryPresenter.clearParams();
        // The dialog opened here is closed by either onSuccess or onFail.
        showDialog();
        mJewelryPresenter.getData(HttpConstants.HTTP_GET_JEWELRY_CATEGORY_URL());
    }


    @Override
    public void onSuccess(int code, List<JewelryCategoryBean> listData) {
        dismissDialog();
        // The grid is cleared first, so a null list leaves it empty rather than showing stale
        // categories.
        mRecyclerAdapter.getData().clear();
        if (listData != null) {
            mRecyclerAdapter.getData().addAll(listData);
        }
        mRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(int errCode, String errStr) {
        // The grid keeps whatever it held before; only a toast reports the error.
        dismissDialog();
        ToastUtil.makeToast(mContext, errStr);

    }
}
