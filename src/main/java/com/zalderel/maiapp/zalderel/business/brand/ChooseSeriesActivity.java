/*
 * Shows the series of one brand in an indexed list and lets the user pick one. initValue reads the
 * brand, the category and the fromauction flag from the intent, falls back to the saved state, and
 * builds the presenter. initData and pull-to-refresh both use that presenter, so initValue must
 * run before them. The presenter answers through onSeriesGet, which flattens keyed groups into one
 * list shared by the adapter, index bar and decoration, or through onSeriesGetFail. A tap either
 * opens AuctionActivity with brand, category and series, or returns them as the result and closes.
 */
package com.zalderel.maiapp.zalderel.business.brand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.business.brand.adapter.ChooseSeriesAdapter;
import com.zalderel.maiapp.zalderel.frame.bean.brand.BrandBean;
import com.zalderel.maiapp.zalderel.frame.bean.brand.SeriesBean;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.zalderel.frame.presenter.brand.BrandSeriesPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.brand.view.IBrandSeriesView;
import com.zalderel.maiapp.zalderel.menu.auction.AuctionActivity;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

public class ChooseSeriesActivity extends ChooseBaseActivity implements IBrandSeriesView {
    /**
     * Extra key for the picked series, used both when launching AuctionActivity and in the
     * returned result intent.
     */
    public static final String INTENT_KEY_SERIES = "series";
    protected ChooseSeriesAdapter mSeriesAdapter;
    private BrandBean mBrand;
    private BrandSeriesPresenter mSeriesPresenter;
    /**
     * When true, a tap returns the selection through setResult instead of opening AuctionActivity;
     * it comes from the "fromauction" extra and is kept across recreation.
     */
    private boolean isFromAuction = false;
    private CategoryBean mCategory;

    @Override public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A series request is made only when a brand arrived; without one the list stays empty and
        // nothing is asked of the presenter.
        if (mBrand != null) {
            mSeriesPresenter.getSeries(mBrand.id);
        }
    }

    @Override public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        pullToRefreshFrameLayout.setPtrHandler(new PtrHandler() {
            @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                                       View header) {
                // Checks recyclerView rather than the passed content view, so a pull starts only
                // when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads the same brand and is skipped when there is no brand or brand
                // id.
                if (mBrand != null && mBrand.id != null) {
                    mSeriesPresenter.getSeries(mBrand.id);
                }
            }
        });
        recyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                // Positions at or past the adapter's data size are ignored, so only real series
                // rows react.
                if (position < mSeriesAdapter.getData().size()) {
                    SeriesBean series = mSeriesAdapter.getData().get(position);
                    if (series != null) {
                        if (!isFromAuction) {
                        /*
                to auction
                */
                            Intent intent = new Intent(mContext, AuctionActivity.class);
                            intent.putExtra("brand", mBrand);
                            intent.putExtra("category", mCategory);
                            intent.putExtra(ChooseSeriesActivity.INTENT_KEY_SERIES, series);
                            startActivity(intent);
                        } else {
                            // The result carries the same three extras under the same keys as the
                            // auction launch.
                            Intent intent = new Intent();
                            intent.putExtra("brand", mBrand);
                            intent.putExtra("category", mCategory);
                            intent.putExtra(ChooseSeriesActivity.INTENT_KEY_SERIES, series);
                            setResult(RESULT_OK, intent);
                            close();
                        }

                    }
                }
            }
        });
    }

    @Override public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        if (getIntent() != null) {
            mBrand = (BrandBean) getIntent().getSerializableExtra("brand");
            mCategory = (CategoryBean) getIntent().getSerializableExtra("category");
            isFromAuction = getIntent().getBooleanExtra("fromauction", false);
        }
        // Intent values take priority; saved state only fills what the intent left null or false.
        // For example, a recreated activity whose intent lacks "brand" gets it back from outState.
        if (savedInstanceState != null) {
            if (mBrand == null) {
                mBrand = (BrandBean) savedInstanceState.getSerializable("brand");
            }
            if (mCategory == null) {
                mCategory =
                        (CategoryBean) savedInstanceState.getSerializable("category");
            }
            if (!isFromAuction) {
                isFromAuction = savedInstanceState.getBoolean("fromauction");
            }
        }
        // Built last, once the inputs are known; initData and the refresh handler call into it.
        mSeriesPresenter = new BrandSeriesPresenter(this, this);
    }

    @Override public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("选择序列");
        // Created with no list; onSeriesGet later refills the list returned by getData() in place.
        mSeriesAdapter = new ChooseSeriesAdapter(this, null);
        recyclerView.setAdapter(mSeriesAdapter);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Brand and category are written only when present, which matches the null checks that
        // initValue uses for its fallback.
        if (mBrand != null) {
            outState.putSerializable("brand", mBrand);
        }
        if (mCategory != null) {
            outState.putSerializable("category", mCategory);
        }
        outState.putBoolean("fromauction", isFromAuction);
    }

    @Override
    public void onSeriesGet(HashMap<String, List<SeriesBean>> seriesMap) {
        dismissDialog();
        hideNoDataNoti();
        List<SeriesBean> seriesBeenList = new ArrayList<>();
        pullToRefreshFrameLayout.refreshComplete();
        // A null or empty map shows the empty view and leaves the previous rows in the adapter.
        if (seriesMap != null && seriesMap.size() > 0) {
            mIndexBar.setVisibility(View.VISIBLE);
            seriesBeenList.clear();
            // Each bean gets its group's map key before merging, so {"A": [s1, s2]} yields s1.key
            // = s2.key = "A"; null or empty groups are dropped.
            for (String key : seriesMap.keySet()) {
                List<SeriesBean> rankBeen = seriesMap.get(key);
                if (rankBeen != null && rankBeen.size() != 0) {
                    //add field key
                    for (int i = 0; i < rankBeen.size(); i++) {
                        rankBeen.get(i).key = key;
                    }
                    seriesBeenList.addAll(rankBeen);
                }
            }
            // The same merged list goes to the index bar, the adapter and the decoration, so a
            // tapped position refers to the same item in all three.
            mIndexBar.getDataHelper().sortSourceDatas(seriesBeenList);
            mIndexBar.setmSourceDatas(seriesBeenList).invalidate();
            // Rows are replaced inside the adapter's own list rather than by handing it a new
            // list.
            mSeriesAdapter.getData().clear();
            mSeriesAdapter.getData().addAll(seriesBeenList);
            mSeriesAdapter.notifyDataSetChanged();
            mDecoration.setmDatas(seriesBeenList);
        } else {
            showEmptyView();
        }
    }

    /**
     * On failure the list is not cleared, but the pull-to-refresh spinner is stopped.
     */
    @Override public void onSeriesGetFail(String msg) {
        dismissDialog();
        pullToRefreshFrameLayout.refreshComplete();
        ToastUtil.makeToast(mContext, msg);
    }
}
