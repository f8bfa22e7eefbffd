package com.zalderel.maiapp.zalderel.business.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.webview.HtmlActivity;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.zalderel.frame.bean.home.HomeBannerBean;
import com.zalderel.maiapp.zalderel.frame.presenter.category.CategoryListPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.category.view.ICategoryListView;
import com.zalderel.maiapp.zalderel.frame.presenter.home.HomeBannerPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.home.view.IHomeBannerView;
import com.zalderel.maiapp.zalderel.menu.home.GoodsListFragment;
import com.zalderel.maiapp.zalderel.menu.home.adapter.HomeCategoryAdapter;
import com.zalderel.maiapp.zalderel.menu.home.adapter.IconTabFragmentAdapter;
import com.zalderel.maiapp.zalderel.menu.home.adapter.NetworkImageHolderView;
import com.zalderel.maiapp.middlelib.base.HxBaseFragment;
import com.zalderel.maiapp.middlelib.constants.DeviceInfo;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the banner (HomeBannerPresenter), the category tabs (CategoryListPresenter) and, under them,
 * one page of goods (GoodsListFragment) per category, "全部" first.
 */
public class HomeFragment extends HxBaseFragment implements IHomeBannerView, ICategoryListView {

    /** Banner pages turn every 4 s. */
    private static final long BANNER_TURNING_TIME = 4000;

    private ConvenientBanner<String> mBanner;
    private RecyclerView mRvCategory;
    private ViewPager mVpGoods;

    private HomeBannerPresenter mBannerPresenter;
    private CategoryListPresenter mCategoryPresenter;

    private final List<HomeBannerBean> mBanners = new ArrayList<>();
    private final List<CategoryBean> mCategories = new ArrayList<>();
    private final List<Fragment> mGoodsFragments = new ArrayList<>();
    private HomeCategoryAdapter mCategoryAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_layout_home;
    }

    @Override
    public void initValue() {
        super.initValue();
        mBannerPresenter = new HomeBannerPresenter(mContext, this);
        mCategoryPresenter = new CategoryListPresenter(mContext, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initWidget() {
        super.initWidget();
        mBanner = (ConvenientBanner<String>) findViewById(R.id.cb_home_banner);
        // full width at the 640:260 ratio of the banner pictures
        int bannerHeight = DeviceInfo.WIDTHPIXELS * 260 / 640;
        // With no width known yet, the height set in the layout is kept.
        if (bannerHeight > 0) {
            mBanner.getLayoutParams().height = bannerHeight;
        }
        // Indicator images in order: unselected, then selected.
        mBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        mRvCategory = (RecyclerView) findViewById(R.id.rv_home_category);
        mRvCategory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mCategoryAdapter = new HomeCategoryAdapter(mContext, mCategories) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, final int position) {
                // The listener is set again on every bind, so the captured position stays right
                // after notifyDataSetChanged.
                super.onBindViewHolder(holder, position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps to the page without animation. The page listener then marks the
                        // tab and loads the page.
                        mVpGoods.setCurrentItem(position, false);
                    }
                });
            }
        };
        mRvCategory.setAdapter(mCategoryAdapter);

        mVpGoods = (ViewPager) findViewById(R.id.vp_home_goods);
    }

    @Override
    public void initListener() {
        super.initListener();
        mBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against a position beyond the current list. Banners without a URL do
                // nothing on click.
                if (position < mBanners.size() && !TextUtils.isEmpty(mBanners.get(position).url)) {
                    HomeBannerBean banner = mBanners.get(position);
                    Intent intent = new Intent(mContext, HtmlActivity.class);
                    intent.putExtra("url", banner.url);
                    intent.putExtra("title", banner.title);
                    startActivity(intent);
                }
            }
        });
        mVpGoods.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab and the visible page in step, also when the user
                // swipes.
                selectCategory(position);
                // a page created once it was already shown has not loaded its list yet
                ((GoodsListFragment) mGoodsFragments.get(position)).resume();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mBannerPresenter.getBanner();
        mCategoryPresenter.getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turning only makes sense with more than one page; it is stopped in onPause so it does
        // not run while hidden.
        if (mBanner != null && mBanners.size() > 1 && !mBanner.isTurning()) {
            mBanner.startTurning(BANNER_TURNING_TIME);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBanner != null && mBanner.isTurning()) {
            mBanner.stopTurning();
        }
    }

    @Override
    public void onBannerGet(List<HomeBannerBean> banners) {
        // A null list clears the banner like an empty one.
        mBanners.clear();
        if (banners != null) {
            mBanners.addAll(banners);
        }
        List<String> images = new ArrayList<>();
        for (HomeBannerBean banner : mBanners) {
            images.add(banner.img_url);
        }
        // With no pictures the banner is hidden and left as it was.
        mBanner.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        if (images.isEmpty()) {
            return;
        }
        // Looping and dots only with two or more pictures.
        mBanner.setCanLoop(images.size() > 1);
        mBanner.setPointViewVisible(images.size() > 1);
        mBanner.setPages(new CBViewHolderCreator() {
            @Override
            public NetworkImageHolderView createHolder() {
                // Each page is made the full screen width and the height set in initWidget.
                return new NetworkImageHolderView(DeviceInfo.WIDTHPIXELS, mBanner.getLayoutParams().height);
            }
        }, images);
        if (images.size() > 1 && !mBanner.isTurning()) {
            mBanner.startTurning(BANNER_TURNING_TIME);
        }
    }

    @Override
    public void onBannerGetFail(String msg) {
        // Whatever was shown before is hidden on failure.
        mBanner.setVisibility(View.GONE);
    }

    @Override
    public void onCategoryList(List<CategoryBean> list) {
        mCategories.clear();
        // The "all" entry goes first, so tab position, page index and fragment index stay equal.
        CategoryBean all = new CategoryBean();
        all.id = GoodsListFragment.CATEGORY_ALL_ID;
        all.name = "全部";
        mCategories.add(all);
        if (list != null) {
            mCategories.addAll(list);
        }

        // Every reply rebuilds all pages and sets a new adapter.
        mGoodsFragments.clear();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < mCategories.size(); i++) {
            CategoryBean category = mCategories.get(i);
            GoodsListFragment fragment = new GoodsListFragment();
            Bundle args = new Bundle();
            // the home pages list the auctions going on now
            args.putInt(GoodsListFragment.INTENT_KEY_GOODS_LIST_SOURCE, GoodsListFragment.SOURCE_CHARGE_DOING);
            fragment.setArguments(args);
            fragment.setFragmentIndex(i);
            // Each page starts on its first sub-selection.
            fragment.setSelectIndex(0);
            fragment.setCategoryId(category.id);
            mGoodsFragments.add(fragment);
            titles.add(category.name == null ? "" : category.name);
        }
        mVpGoods.setAdapter(new IconTabFragmentAdapter(getChildFragmentManager(), mContext, mGoodsFragments,
                titles, new ArrayList<Integer>(), new ArrayList<Integer>()));
        // Only the pages next to the current one are kept ready.
        mVpGoods.setOffscreenPageLimit(1);
        // Index 0 always exists, since the "all" entry is added even for an empty or null list.
        selectCategory(0);
        // the first page is shown without a page change: load it once it is laid out
        mVpGoods.post(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached by the time this runs. The current item is
                // read instead of assuming 0.
                if (!mGoodsFragments.isEmpty() && isAdded()) {
                    ((GoodsListFragment) mGoodsFragments.get(mVpGoods.getCurrentItem())).resume();
                }
            }
        });
    }

    @Override
    public void onCategoryListFailure(String msg) {
        // The tabs and pages stay as they were; only a non-empty message is shown.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.makeToast(mContext, msg);
        }
    }

    private void selectCategory(int position) {
        // Exactly one entry is marked when the position is in range; none otherwise.
        for (int i = 0; i < mCategories.size(); i++) {
            mCategories.get(i).isSelect = i == position;
        }
        // Rebinds every tab to repaint the selection, then brings the chosen tab into view.
        mCategoryAdapter.notifyDataSetChanged();
        mRvCategory.scrollToPosition(position);
    }
}
