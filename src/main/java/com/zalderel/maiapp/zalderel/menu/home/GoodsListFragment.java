/*
 * Shows a paged list of charge goods for one of three sources: past, doing or hot. The source
 * comes from the "source" argument. Pages are fetched through ChargeGoodsPresenter, which answers
 * through the IListMvpView callbacks: setData replaces the list, addData appends to it, and
 * loadMoreComplete switches further paging on or off. The host picks a category with
 * setCategoryId. resume then requests a first page whenever a category is set but no full load has
 * recorded it yet, or it differs from the one last loaded. Tapping an item stores it in selectBean
 * and opens the detail screen, going through the login screen first when the user is not logged
 * in.
 */
package com.zalderel.maiapp.zalderel.menu.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.goods.GoodsDetailActivity;
import com.zalderel.maiapp.zalderel.frame.bean.home.ChargeGoodsBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.presenter.home.ChargeGoodsPresenter;
import com.zalderel.maiapp.zalderel.frame.view.scrollableLayout.ScrollableHelper;
import com.zalderel.maiapp.zalderel.login.activity.LoginActivity;
import com.zalderel.maiapp.zalderel.menu.home.adapter.ChargeListAdapter;
import com.zalderel.maiapp.middlelib.base.HxBaseFragment;
import com.zalderel.maiapp.middlelib.presenters.IListMvpView;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreRecyclerView;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.listener.OnLoadMoreListener;

import java.util.List;

/**
 * 商品列表
 */
public class GoodsListFragment extends HxBaseFragment implements IListMvpView<ChargeGoodsBean>, ScrollableHelper.ScrollableContainer {
    public static final String INTENT_KEY_GOODS_LIST_SOURCE = "source";
    public static final int SOURCE_CHARGE_PAST = 1;
    public static final int SOURCE_CHARGE_DOING = 2;
    public static final int SOURCE_CHARGE_HOT = 3;

    /**
     * Marks "all categories". getGoodsList sends null instead of this id, so no category filter
     * goes to the presenter.
     */
    public  static final String CATEGORY_ALL_ID = "-1";

    /**
     * Replaced from the arguments in initValue. It chooses the presenter call in getGoodsList, the
     * adapter flag in initWidget and the extras in setExtra.
     */
    private int mChargeType = SOURCE_CHARGE_PAST;//列表来源

    private LoadMoreRecyclerView mLoadMoreRecyclerView;
    private ChargeListAdapter mChargeListAdapter;//商品列表适配器

    private ChargeGoodsPresenter mGoodsPresenter;//请求表

    private String mCurrentCatgoryID;//当前分类
    /**
     * Set only after a full replace in setData(List). resume compares it with the current id to
     * skip reloading an unchanged category.
     */
    private String mOldCategoryId;//原先的分类

    private ActivityResultLauncher<Intent> startActivityLogin;
    /**
     * Kept as a field so that onLoginResult can still build the detail intent after the login
     * screen returns.
     */
    private ChargeGoodsBean selectBean;
    private int RESULT_OK = Activity.RESULT_OK;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_layout_goods_list;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
        mLoadMoreRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getGoodsList(false);
            }
        });
        mLoadMoreRecyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                // Positions at or past the data size are ignored, so get never goes out of range.
                if(position<mChargeListAdapter.getData().size()){
                    ChargeGoodsBean bean = mChargeListAdapter.getData().get(position);
                    if(bean!=null) {
                        selectBean = bean;
                        // When not logged in, only the login screen opens here. The detail screen
                        // follows from onLoginResult, and only if login returns RESULT_OK.
                        if(!LoginBlock.isLogin()) {
                            startActivityLogin.launch(new Intent(mContext, LoginActivity.class));
                            return;
                        }else{
                            Intent intent = new Intent(mContext,GoodsDetailActivity.class);
                            setExtra(intent);
                            startActivity(intent);
                        }

                    }
                }
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        Bundle bundle = getArguments();
        if(bundle!=null){
            // getInt returns 0 when the key is missing. 0 matches no source, so getGoodsList would
            // then send no request and setExtra would add no source flag.
            mChargeType = bundle.getInt(INTENT_KEY_GOODS_LIST_SOURCE);
        }
        mGoodsPresenter = new ChargeGoodsPresenter(mContext,this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mLoadMoreRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.loadMoreRecyclerView);
        mLoadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Only the hot source passes true to the adapter.
        if(mChargeType == SOURCE_CHARGE_HOT){
            mChargeListAdapter = new ChargeListAdapter(mContext,null,true);
        }else{
            mChargeListAdapter = new ChargeListAdapter(mContext,null,false);
        }
        mLoadMoreRecyclerView.setAdapter(mChargeListAdapter);
        mLoadMoreRecyclerView.setNoLoadMoreHideView(false);
        mLoadMoreRecyclerView.setNoLoadMoreHideViewFrist(true);
    }

    /**
     * 设置数据
     * @param list
     * @param is_draw
     */
    private void setData(List<ChargeGoodsBean> list,boolean is_draw){
        if(mChargeListAdapter == null){
            return;
        }
        // true clears the old items first (a replace); false appends. A null list adds nothing,
        // but the adapter is still notified.
        if(is_draw){
            mChargeListAdapter.getData().clear();
        }
        if(list!=null){
            mChargeListAdapter.getData().addAll(list);
        }
        mChargeListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setData(List<ChargeGoodsBean> list) {
        setData(list,true);
        // addData does not update this, so loading more pages never marks a category as loaded.
        mOldCategoryId = mCurrentCatgoryID;
    }

    @Override
    public void addData(List<ChargeGoodsBean> list) {
        setData(list,false);
    }

    @Override
    public void loadMoreComplete(boolean isEnd) {
        // The flag is inverted before it is passed to the view, so a true isEnd turns
        // load-more off.
        mLoadMoreRecyclerView.setHasLoadMore(!isEnd);
    }

    @Override
    public void loadMoreError() {
        mLoadMoreRecyclerView.showFailUI();
    }

    @Override
    public void refreshComplete() {
        dismissDialog();
    }

    @Override
    public void loadError() {

    }

    /**
     * 请求商品列表
     * @param is_first 是否是第一次
     */
    private void getGoodsList(boolean is_first){
        if(mGoodsPresenter == null){
            return;
        }
        // For example, a current id of "-1" makes mask_all true and sends null, while "12" is sent
        // as "12". A null id also sends null.
        boolean mask_all = false;
        if(mCurrentCatgoryID!=null && mCurrentCatgoryID.equals(CATEGORY_ALL_ID)){
            mask_all = true;
        }
        // Past passes null as the first argument and doing passes "1"; hot uses a separate
        // presenter call. Any other type sends no request.
        if(mChargeType == SOURCE_CHARGE_PAST){
            mGoodsPresenter.getChargeGoods(null,
                    mask_all?null : mCurrentCatgoryID, is_first);
        }else if(mChargeType == SOURCE_CHARGE_DOING) {
            mGoodsPresenter.getChargeGoods("1",
                    mask_all ? null : mCurrentCatgoryID,is_first);
        }else if(mChargeType ==SOURCE_CHARGE_HOT){
            mGoodsPresenter.getHotChargeGoods(mask_all?null : mCurrentCatgoryID,is_first);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher is registered in onCreate because the Activity Result API requires
        // registration before the fragment is started. The item click handler uses it to open the
        // login screen.
        startActivityLogin = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            onLoginResult(result);
        });
    }

    private void onLoginResult(ActivityResult result ){
        // Any other result, such as a cancelled login, leaves the user on the list.
        if (result != null && result.getResultCode() == RESULT_OK) {
            Intent intent = new Intent(mContext,GoodsDetailActivity.class);
            setExtra(intent);
            startActivity(intent);
        }
    }

    /**
     * 设置商品详情数据
     * @param intent
     */
    private void setExtra(Intent intent){
        // goods_id takes priority over id. If both are null, the intent carries no item id.
        if(selectBean.goods_id!=null){
            intent.putExtra("goods_id",selectBean.goods_id);
        }else if(selectBean.id!=null){
            intent.putExtra("id",selectBean.id);
        }
        // Hot adds "hotgoods" and past adds "weekgoods"; doing adds neither.
        if(mChargeType == SOURCE_CHARGE_HOT){
            intent.putExtra("hotgoods",true);
        }
        if(mChargeType == SOURCE_CHARGE_PAST){
            intent.putExtra("weekgoods",true);
        }
    }

    @Override
    public void resume() {
        super.resume();
        if(mCurrentCatgoryID == null){
            return;
        }
        // Example: setCategoryId("5") with no old id loads the list, and setData then records "5".
        // A later resume with "5" skips the load, while switching to "7" reloads.
        if(mOldCategoryId == null){
            getGoodsList(true);
        }else if(!mOldCategoryId.equals(mCurrentCatgoryID)){
            getGoodsList(true);
        }
    }


    public void setCategoryId(String _id) {
        mCurrentCatgoryID = _id;
        // Loads at once only while getUserVisibleHint is true. Otherwise the new id is picked up
        // by the next resume.
        if(getUserVisibleHint()){
            getGoodsList(true);
        }
    }

    @Override
    public View getScrollableView() {
        return mLoadMoreRecyclerView;
    }
}
