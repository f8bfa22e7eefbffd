/*
 * Lets the user pick a brand within the category passed in under INTENT_KEY_CATEGORY.
 * ChooseBrandPresenter returns brands grouped by key plus a hot list. The grouped lists are
 * flattened into brandList, with each bean tagged with its key, and sorted by the index bar's
 * helper. That one list is then shared by the index bar, the list adapter and the sticky header
 * decoration, while hot brands fill a three-column grid added as the list's header view. Every
 * pick, whether from the list, the hot grid or the search screen, goes through doItemCLicked,
 * which opens the series screen, opens AuctionActivity, or returns the brand to the caller when
 * launched with "fromauction". For category id "4" a second request fills a vertical tab strip and
 * pager with one JewelryFragment per jewelry category.
 */
package com.zalderel.maiapp.zalderel.business.brand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.brand.adapter.ChooseBrandAdapter;
import com.zalderel.maiapp.zalderel.business.brand.adapter.HotBrandItemViewHolder;
import com.zalderel.maiapp.zalderel.frame.bean.brand.BrandBean;
import com.zalderel.maiapp.zalderel.frame.bean.brand.JewelryCategoryBean;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.brand.ChooseBrandPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.brand.view.IChooseBrandView;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonListPresenter2;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommListMvpView2;
import com.zalderel.maiapp.zalderel.frame.view.IndexBar.suspension.SuspensionDecoration;
import com.zalderel.maiapp.zalderel.frame.view.IndexBar.widget.MyIndexBar;
import com.zalderel.maiapp.zalderel.menu.auction.AuctionActivity;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.base.apsts.APSTSViewPager;
import com.zalderel.maiapp.middlelib.base.apsts.TabFragmentAdapter;
import com.zalderel.maiapp.middlelib.constants.GlobalConstants;
import com.zalderel.maiapp.middlelib.utils.FileUtil;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.verticaltablayout.VerticalTabLayout;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreRecyclerView;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseBeanRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.bean.ViewHolderInfoBean;
import com.zalderel.maiapp.networklib.utils.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ChooseBrandActivity extends HxV2BaseActivity implements View.OnClickListener, ICommListMvpView2<JewelryCategoryBean> {

    /**
     * Category received through the intent or restored from saved state; its id drives both the
     * brand request and whether the jewelry tabs are loaded.
     */
    private CategoryBean mCategory;
    private LoadMoreRecyclerView mRootRecyclerView;
    private LoadMoreRecyclerView mHotBrandRecyclerView;
    private ChooseBrandAdapter mBrandAdapter;
    private BaseBeanRecyclerAdapter mHotBrandAdapter;
    public static final int VIEW_TYPE_BRAND_SEARCH = 1;
    public static final int VIEW_TYPE_HOT_BRAND = 2;
    public static final int VIEW_TYPE_BRAND_LIST = 3;

    private ChooseBrandPresenter lookingBrandPresenter;

    public static final String BRAND_FILE = GlobalConstants.CACHE_DATA + "brand_tmp_data";//需要缓存的数据，品牌列表搜索时使用（整理好的）
    public static final String INTENT_KEY_BRAND = "brand";
    public static final String INTENT_KEY_CATEGORY = "category";
    public static final int REQUEST_CODE_FOR_SERIES = 1;
    public static final int REQUEST_CODE_SEARCH_BRAND = 2;

    private MyIndexBar mIndexBar;//show brand initials
    private SuspensionDecoration mDecoration;
    /**
     * Flattened and sorted brands from the last successful load; the same list instance is handed
     * to the index bar and the decoration, and it is what gotoSearch serializes to BRAND_FILE.
     */
    private List<BrandBean> brandList = new ArrayList<>();
    /**
     * When true, a chosen brand or series result is returned to the caller with setResult instead
     * of opening AuctionActivity.
     */
    private boolean isFromAuction = false;
    private RelativeLayout mRelSearch;

    private VerticalTabLayout tabStrip;
    private APSTSViewPager viewpager;

    private TabFragmentAdapter tabFragmentAdapter;
    /**
     * Passed to the pager as its offscreen page limit.
     */
    private static final int TAB_INDEX_MAX = 6;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_choose_brand;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("选择品牌");
        tabStrip = (VerticalTabLayout) findViewById(R.id.vertical_tab);
        viewpager = (APSTSViewPager) findViewById(R.id.viewpager);

        mRootRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.loadMoreRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRootRecyclerView.setLayoutManager(layoutManager);
        mRootRecyclerView.setHasLoadMore(false);
        mRootRecyclerView.setNoLoadMoreHideView(false);

        // The hot-brand grid is added as a header view before the adapter is set two lines below,
        // so it sits above the brand rows.
        initHotBrandView();
        mBrandAdapter = new ChooseBrandAdapter(mContext, null);
        mRootRecyclerView.setAdapter(mBrandAdapter);
        mIndexBar = (MyIndexBar) findViewById(R.id.indexBar);
        mDecoration = new SuspensionDecoration(mContext, null);
        // Sticky group titles are 30dp tall with 14sp text; setHeaderViewCount(1) accounts for the
        // single hot-brand header added by initHotBrandView.
        mDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()))
                .setColorTitleBg(ContextCompat.getColor(mContext, R.color.bg_app))
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()))
                .setColorTitleFont(0xFF010101)
                .setHeaderViewCount(1);

        mRootRecyclerView.addItemDecoration(mDecoration);
        mRootRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        mIndexBar.setNeedRealIndex(true)
                .setmLayoutManager(layoutManager);

        mRelSearch = getRelativeLayout(R.id.rel_brand_search);


    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        if (getIntent() != null) {
            mCategory = (CategoryBean) getIntent().getSerializableExtra(INTENT_KEY_CATEGORY);
            isFromAuction = getIntent().getBooleanExtra("fromauction", false);

            // mJewelryPresenter is created only for category id "4"; initData uses it under the
            // same check, so this method must run before initData.
            if (mCategory.id.equals("4")) {
                mJewelryPresenter = new JsonListPresenter2<JewelryCategoryBean>(mContext, this) {
                };
            }
        }
        // Saved state only fills gaps left by the intent: the category if it was absent, and
        // fromauction only if the intent left it false.
        if (savedInstanceState != null) {
            if (mCategory == null) {
                mCategory = (CategoryBean) savedInstanceState.getSerializable("category");
            }
            if (!isFromAuction) {
                isFromAuction = savedInstanceState.getBoolean("fromauction");
            }

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The dialog shown here is dismissed by either brand callback; for category "4" a second
        // dialog is shown for the jewelry request.
        showDialog();
        lookingBrandPresenter = new ChooseBrandPresenter(mContext, new IChooseBrandView() {

            @Override
            public void onGetBrandListError(String message) {
                dismissDialog();
                //如果无数据，则不显示 索引字母导航条
                if (brandList == null || brandList.size() == 0) {
                    mIndexBar.setVisibility(View.GONE);
                } else {
                    mIndexBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onGetBrandListSuccess(HashMap<String, List<BrandBean>> data, List<BrandBean> hotList) {
                dismissDialog();
                hideNoDataNoti();

                // A null hot list leaves the current grid unchanged, while an empty one clears it.
                if (hotList != null) {
                    mHotBrandAdapter.getData().clear();
                    mHotBrandAdapter.getData().addAll(hotList);
                    mHotBrandAdapter.notifyDataSetChanged();
                }
                // Null or empty grouped data leaves the list, index bar and decoration as they
                // were.
                if (data != null && data.size() > 0) {
                    mIndexBar.setVisibility(View.VISIBLE);
                    brandList.clear();
                    Set<String> keySet = data.keySet();
                    // HashMap iteration order is unspecified, which is why the flattened list is
                    // sorted afterwards. Example: keys "B" and "A" holding two beans and one bean
                    // give three beans, each carrying its group key, in whatever order the map
                    // yields them.
                    for (String key : keySet) {
                        List<BrandBean> brandBeans = data.get(key);
                        if (brandBeans != null && brandBeans.size() != 0) {
                            //集合key添加一个key
                            for (int i = 0; i < brandBeans.size(); i++) {
                                brandBeans.get(i).key = key;
                            }
                            brandList.addAll(brandBeans);
                        }

                    }
                    // Sorting happens before the list reaches the index bar, adapter and
                    // decoration, so all three see the same order.
                    mIndexBar.getDataHelper().sortSourceDatas(brandList);
                    mIndexBar
                            .setmSourceDatas(brandList)
                            .invalidate();
                    //刷新数据
                    mBrandAdapter.getData().clear();
                    mBrandAdapter.getData().addAll(brandList);
                    mBrandAdapter.notifyDataSetChanged();
                    //重新设置头部悬浮
                    mDecoration.setmDatas(brandList);
                }
            }
        });
        // Brands are requested only when both the category and its id are present.
        if (mCategory != null) {
            String categoryId = mCategory.id;
            if (categoryId != null) {
                lookingBrandPresenter.getBrandBCategoryId(categoryId);
            }
        }
        if (mCategory.id.equals("4")) {
            mJewelryPresenter.clearParams();
            showDialog();
            mJewelryPresenter.getData(HttpConstants.HTTP_GET_JEWELRY_CATEGORY_URL());
        }

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        mRelSearch.setOnClickListener(this);
        mRootRecyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder itemHolder, int position) {
                // Positions at or past the end of the adapter data are ignored.
                if (position < mBrandAdapter.getData().size()) {
                    BrandBean brandBean = mBrandAdapter.getData().get(position);
                    doItemCLicked(brandBean);
                }
            }
        });


    }

    /**
     * Routes a chosen brand. When has_series is "1", it opens ChooseSeriesActivity, and waits for
     * a result only in the auction flow. Otherwise a normal entry opens AuctionActivity with the
     * brand and category, and an auction entry returns the brand as RESULT_OK and closes. List
     * taps, hot-grid taps and search results all come through here.
     */
    private void doItemCLicked(BrandBean brand) {
        if (brand.has_series != null && brand.has_series.equals("1")) {
            Intent intent = new Intent(mContext, ChooseSeriesActivity.class);
            intent.putExtra(INTENT_KEY_BRAND, brand);
            intent.putExtra(INTENT_KEY_CATEGORY, mCategory);
            intent.putExtra("fromauction", isFromAuction);
            // Only the auction flow waits for the series pick, which onActivityResult then relays
            // to this screen's caller.
            if (isFromAuction) {
                startActivityForResult(intent, REQUEST_CODE_FOR_SERIES);
            } else {
                startActivity(intent);
            }
        } else {
            if (!isFromAuction) {
                Intent intent = new Intent(mContext, AuctionActivity.class);
                intent.putExtra(INTENT_KEY_BRAND, brand);
                intent.putExtra(INTENT_KEY_CATEGORY, mCategory);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra(INTENT_KEY_BRAND, brand);
                setResult(Activity.RESULT_OK, intent);
                close();
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // fromauction is saved only alongside a non-null category.
        if (mCategory != null) {
            outState.putSerializable("category", mCategory);
            outState.putBoolean("fromauction", isFromAuction);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A series pick is passed on to this screen's caller unchanged before closing; without
        // data nothing is relayed and the screen stays open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_FOR_SERIES) {
            if (data != null) {
                setResult(Activity.RESULT_OK, data);
                close();
            }

        }
        // A brand chosen on the search screen is handled exactly like a tap in the list.
        if (requestCode == REQUEST_CODE_SEARCH_BRAND && resultCode == RESULT_OK) {
            if (data != null) {
                BrandBean brandBean = (BrandBean) data.getSerializableExtra(INTENT_KEY_BRAND);
                if (brandBean != null) {
                    doItemCLicked(brandBean);
                }
            }
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_back:
                close();
                break;
            case R.id.rel_brand_search:
                gotoSearch();
                break;
        }
    }

    /**
     * Rewrites BRAND_FILE with the current brandList as JSON, then opens BrandSearchResultActivity
     * for a result. Any old file is deleted first. If serialization yields null or the file cannot
     * be created, the file is left absent and the search screen still opens.
     */
    private void gotoSearch() {

        //存一份到文件
        File file = new File(BRAND_FILE);
        if (file.exists()) {
            file.delete();
        }
        if (brandList != null) {
            String brandjson = JsonUtil.objectToString(brandList);
            if (brandjson != null) {
                try {
                    // An IOException is only printed; the exists() check below then skips the
                    // write.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file.exists()) {
                    FileUtil.writeFile(BRAND_FILE, brandjson);
                }
            }
        }
        Intent intent = new Intent(mContext, BrandSearchResultActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SEARCH_BRAND);
    }

    private void initHotBrandView() {
        //init hot brand view
        View view = getInflaterView(R.layout.holder_layout_brand_hotbrand);
        mRootRecyclerView.addHeaderView(view);
        mHotBrandRecyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.loadMoreRecyclerView);
        // Hot brands show three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mHotBrandRecyclerView.setLayoutManager(gridLayoutManager);
        mHotBrandAdapter = new BaseBeanRecyclerAdapter(mContext, null, null);
        // Each hot brand is bound by HotBrandItemViewHolder.
        mHotBrandAdapter.setHolderInfo(new ViewHolderInfoBean(HotBrandItemViewHolder.class.getName(), R.layout.holder_layout_hotbrand_item));
        mHotBrandRecyclerView.setAdapter(mHotBrandAdapter);
        mHotBrandRecyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView.ViewHolder itemHolder, int position) {
                if (position < mHotBrandAdapter.getData().size()) {
                    BrandBean brandBean = (BrandBean) mHotBrandAdapter.getData().get(position);
                    doItemCLicked(brandBean);
                }
            }
        });


    }

    @Override
    public void onSuccess(int code, List<JewelryCategoryBean> listData) {
        dismissDialog();
        if (listData != null) {
            tabStrip.setVisibility(View.VISIBLE);
            viewpager.setVisibility(View.VISIBLE);
            mTabTitles.clear();
            mFragments.clear();
            for (int i = 0; i < listData.size(); i++) {
                JewelryCategoryBean jewelryCategoryBean = listData.get(i);
                if (jewelryCategoryBean != null) {
                    mTabTitles.add(jewelryCategoryBean.name);
                    JewelryFragment testFragment = new JewelryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("jewelryinfo", jewelryCategoryBean);
                    testFragment.setArguments(bundle);
                    testFragment.setFragmentIndex(i);
                    testFragment.setSelectIndex(0);
                    mFragments.add(testFragment);
                }

            }

            // A new adapter is built on every success, and the tab strip is linked to the pager
            // only after the adapter is set.
            tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), mContext, mFragments, mTabTitles);
            viewpager.setAdapter(tabFragmentAdapter);
            viewpager.setNoFocus(false);
            viewpager.setOffscreenPageLimit(TAB_INDEX_MAX);
            tabStrip.setupWithViewPager(viewpager);
        }
    }

    @Override
    public void onFail(int errCode, String errStr) {
        // Only the jewelry request reports here; brand-load errors go to onGetBrandListError.
        dismissDialog();
        ToastUtil.makeToast(mContext, errStr);
    }

    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTabTitles = new ArrayList<>();
    /**
     * Null unless the category id is "4".
     */
    private JsonListPresenter2<JewelryCategoryBean> mJewelryPresenter;
}
