/*
 * Shows a paged goods list whose query is chosen by a source value passed in the fragment
 * arguments. A caller sets the category, which triggers a refresh at once if the fragment is
 * visible, or on the next resume if it differs from the category that last loaded. The presenter
 * answers through the IListMvpView callbacks: setData replaces the list and records that category,
 * and addData appends a page. Tapping an item opens the goods detail for logged-in users and the
 * login screen for everyone else.
 */
package com.zalderel.maiapp.zalderel.business.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.goods.GoodsDetailActivity;
import com.zalderel.maiapp.zalderel.business.home.adapter.GoodsListAdapter;
import com.zalderel.maiapp.zalderel.business.mine.login.LoginActivity;
import com.zalderel.maiapp.zalderel.frame.bean.home.ChargeGoodsBean;
import com.zalderel.maiapp.zalderel.frame.block.UserProfileManager;
import com.zalderel.maiapp.zalderel.frame.presenter.home.GoodsListPresenter;
import com.zalderel.maiapp.zalderel.frame.view.scrollableLayout.ScrollableHelper;
import com.zs.middlelib.frame.base.BaseFragment;
import com.zs.middlelib.frame.presenters.IListMvpView;
import com.zs.middlelib.frame.view.recyclerview.LoadMoreRecyclerView;
import com.zs.middlelib.frame.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.zs.middlelib.frame.view.recyclerview.listener.OnLoadMoreListener;

import java.util.List;

/**
 * 商品列表;
 */

public class GoodsListFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, IListMvpView<ChargeGoodsBean>{

    /**
     * Argument key holding one of SOURCE_NEW, SOURCE_CATEGORY or SOURCE_HOT.
     */
    public static final  String SOURCE_KEY = "source";

    /**来着我们的优选团*/
    public static final  int SOURCE_NEW = 1;

    /**来着商品分类*/
    public static final  int SOURCE_CATEGORY = 2;

    /**来着热门商品*/
    public static final int SOURCE_HOT = 3;


    /**商品列表*/
    private LoadMoreRecyclerView recyclerView;

    /**商品列表adapter*/
    private GoodsListAdapter adapter;

    /**数据源*/
    private GoodsListPresenter presenter;

    /**数据来源，1优选，2分类，3热门*/
    private int source = 1;

    /**商品分类id*/
    private String categoryId;

    /**
     * Category whose refresh last reached setData; resume compares categoryId with it to skip a
     * reload that would repeat the same query.
     */
    private String lastCategoryId;

    /**显示全部分类时的id*/
    public static final String ALL_ID = "-1";

    @Override
    protected  int getContentLayoutId(){
        return R.layout.fragment_layout_goods_list;
    }

    @Override
    protected void initValue() {
        super.initValue();
        Bundle arguments = getArguments();
        if(arguments != null){
            // The default of 1 only survives when there are no arguments at all; getInt returns 0
            // for a missing key, and 0 matches no source, so loadData would then request nothing.
            source = arguments.getInt(SOURCE_KEY);
        }
        presenter = new GoodsListPresenter(mContext,this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.loadMoreRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Only the hot source passes true to the adapter; the same source also marks the detail
        // intent with "hotgoods".
        if (source == SOURCE_HOT) {
            adapter = new GoodsListAdapter(mContext,null,true);
        }else {
            adapter = new GoodsListAdapter(mContext,null,false);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setNoLoadMoreHideView(false);
        recyclerView.setNoLoadMoreHideViewFrist(true);
    }

    @Override
    protected void initListener() {
        super.initListener();

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more always appends the next page (isRefresh false) for the current
                // category.
                loadData(false);
            }
        });

        //商品详情
        recyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                // Positions at or past the data size are ignored, for example position 10 in a
                // list of 10 items.
                if(position < adapter.getDataList().size()){
                    if(UserProfileManager.LoginManager.isLoggedIn()) {
                        ChargeGoodsBean bean = adapter.getDataList().get(position);
                        if (bean == null) {
                            return;
                        }
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);

                        // goods_id wins over id; if both are null the detail screen starts with
                        // neither extra.
                        if (bean.goods_id != null) {
                            intent.putExtra("goods_id", bean.goods_id);
                        } else if (bean.id != null) {
                            intent.putExtra("id", bean.id);
                        }
                        if (source == SOURCE_HOT) {
                            intent.putExtra("hotgoods", true);
                        }
                        startActivity(intent);
                    }else {
                        // Users who are not logged in go to login only; the tapped item is not
                        // opened afterwards.
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
    }


    private void updateList(List<ChargeGoodsBean> listGoods, boolean isRefresh){
        if(adapter != null){
            // A refresh clears the list before adding, so a refresh that returns null leaves the
            // list empty.
            if(isRefresh){
                adapter.getDataList().clear();
            }
            if(listGoods != null){
                adapter.getDataList().addAll(listGoods);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void loadData(boolean isRefresh){
        if(presenter != null){
            boolean isAll = false;
            // The all-categories id "-1" is sent as a null category, so no category filter is
            // applied.
            if(categoryId != null && categoryId.equals(ALL_ID)){
                isAll = true;
            }
            // New goods pass null and category goods pass "1" as the first argument; a source
            // outside the three constants loads nothing.
            if(source == SOURCE_NEW){
                //优选
                presenter.getGoodsList(null,isAll? null : categoryId,isRefresh);
            }else if(source == SOURCE_CATEGORY){
                //分类
                presenter.getGoodsList("1", isAll ? null : categoryId, isRefresh);
            }else if(source == SOURCE_HOT) {
                //热门
                presenter.getHotGoodsList(isAll ? null : categoryId,isRefresh);
            }
        }
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        // While the fragment is hidden the new category only waits for resume, which sees it
        // differs from lastCategoryId.
        if(getUserVisibleHint()) {
            loadData(true);
        }
    }

    @Override
    protected void resume() {
        super.resume();

        // With categoryId "5" and lastCategoryId "5" nothing reloads; with "7" it refreshes. A
        // null categoryId never loads.
        if(categoryId != null){
            if(lastCategoryId == null){
                loadData(true);
            }else if(!lastCategoryId.equals(categoryId)){
                loadData(true);
            }
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void setData(List<ChargeGoodsBean> data) {
        updateList(data,true);
        // Recorded only after a refresh result arrives, so a failed refresh leaves the old value
        // and the next resume tries again.
        lastCategoryId = categoryId;
    }

    @Override
    public void addData(List<ChargeGoodsBean> data) {
        updateList(data,false);
    }

    @Override
    public void refreshComplete() {
        // A finished refresh only closes the loading dialog; the list itself was already updated
        // in setData.
        dismissDialog();
    }

    @Override
    public void loadMoreComplete(boolean isHasNoMore) {
        // The presenter reports whether pages have run out, so the flag is inverted to say whether
        // more can be loaded.
        recyclerView.setHasLoadMore(!isHasNoMore);
    }

    @Override
    public void loadMoreError() {
        recyclerView.showLoadMoreError();
    }

    @Override
    public void loadError() {

    }
}
