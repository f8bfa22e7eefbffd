/*
 * Shows one auction item and lets the user bid on it. The item id comes from the launching intent
 * or, failing that, from saved state; GoodsDetailPresenter fetches the details, and onGoodsDetail
 * stores the result in mGoodsDetailInfo and passes it to the header list adapter, the tab
 * fragments and the bid button. The button, the tab-click guard and the bid popup all read that
 * stored result. Bid, price-confirm and receipt callbacks show a toast and fetch the details again
 * so the screen shows the new state. The lifecycle hooks depend on each other's fields: initValue
 * must run before initWidget, which builds the adapter from isHotChargeGoods, and initWidget must
 * run before initData and initListener, which use the adapter and the views.
 */
package com.zalderel.maiapp.zalderel.business.goods;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.goods.adapter.GoodsDetailAdapter;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.charge.ConfrimPriceResultBean;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsDetailInfo;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.AppConstants;
import com.zalderel.maiapp.zalderel.frame.constants.KeyConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.charge.ChargePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.charge.ConfirmPricePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.charge.view.IChargeView;
import com.zalderel.maiapp.zalderel.frame.presenter.charge.view.IConfirmPriceView;
import com.zalderel.maiapp.zalderel.frame.presenter.goods.GoodsDetailPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.goods.view.IGoodsDetailView;
import com.zalderel.maiapp.zalderel.frame.presenter.order.OrderSIgnPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.order.view.IOrderSIgnView;
import com.zalderel.maiapp.zalderel.frame.utils.SystemBarUtil;
import com.zalderel.maiapp.zalderel.frame.utils.share.SharePop;
import com.zalderel.maiapp.zalderel.frame.view.LinePagerSlidingTabStrip;
import com.zalderel.maiapp.zalderel.frame.view.scrollableLayout.ScrollableHelper;
import com.zalderel.maiapp.zalderel.frame.view.scrollableLayout.ScrollableLayout;
import com.zalderel.maiapp.zalderel.menu.mine.deposite.DepositeActivity;
import com.zalderel.maiapp.zalderel.menu.mine.register.BusinessRegisterActivity;
import com.zalderel.maiapp.zalderel.menu.mine.register.MemberRegisterResultActivity;
import com.zalderel.maiapp.middlelib.base.HxBaseFragment;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.base.apsts.APSTSViewPager;
import com.zalderel.maiapp.middlelib.base.apsts.TabFragmentAdapter;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.constants.DeviceInfo;
import com.zalderel.maiapp.middlelib.utils.AlertDialogUtil;
import com.zalderel.maiapp.middlelib.utils.LogUtil;
import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.pulltorefresh.PullToRefreshWithHorFrameLayout;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreWithHorRecycleView;
import com.umeng.socialize.UMShareAPI;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter view interfaces for detail loading, bidding, price confirmation and
 * order signing; every callback dismisses the progress dialog that the request path showed.
 */
public class GoodsDetailActivity extends HxV2BaseActivity implements IGoodsDetailView, IChargeView, IConfirmPriceView, IOrderSIgnView {

    /**
     * These keys name the intent extras and are reused as keys in the saved-instance bundle, so
     * both sources are read the same way.
     */
    public static final String INTENT_KEY_GOODS_ID = "goods_id";
    public static final String INTENT_KEY_ID = "id";
    public static final String INTENT_KEY_HOT_GOODS = "hotgoods";
    public static final String INTENT_KEY_WEEK_GOODS = "weekgoods";
    public static final String INTENT_KEY_SHOW_RECORD_TAB = "showtab";

    /**
     * The result for this request code is checked in onActivityResult, where an OK result triggers
     * a refetch.
     */
    private static final int REQUEST_CODE_SUBMIT_PAY_PROOF = 1;

    /**
     * Tab positions in mFragments; the record tab at index 2 exists only after
     * showOrHideChargeRecordTab adds it.
     */
    private final int TAB_INDEX_PHOTO = 0;
    private final int TAB_INDEX_PARAM = 1;
    private final int TAB_INDEX_RECORD = 2;
    /**
     * Full tab count, set in the constructor to 2 when AppConstants.VERSION_SELLER is set and to 3
     * otherwise; it is used as the ViewPager offscreen limit and as the size of a full tab list.
     */
    private int TAB_INDEX_MAX;

    /**
     * Two alternative ids: getDetailinfo prefers mGoods_Id and passes true with it, and passes
     * false with mGoodsId.
     */
    private String mGoods_Id;
    private String mGoodsId;

    private PullToRefreshWithHorFrameLayout mPullToRefreshWithHorFrameLayout;
    private LoadMoreWithHorRecycleView mLoadMoreWithHorRecycleView;
    private GoodsDetailAdapter mGoodsAdapter;

    private GoodsDetailPresenter mGoodsInfoPresenter;
    private ChargePresenter mChargePresenter;
    private ConfirmPricePresenter mConfirmPricePresenter;

    private OrderSIgnPresenter mSignPresenter;

    private GoodsDetailInfo mGoodsDetailInfo;

    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTabTitles = new ArrayList<>();
    private ScrollableLayout scrollableLayout;
    private LinePagerSlidingTabStrip tabStrip;
    private APSTSViewPager viewpager;
    private TabFragmentAdapter tabFragmentAdapter;

    private Button mBtnCharge;

    /**
     * Both flags come from the intent or saved state; isHotChargeGoods is also handed to the
     * adapter and to the presenter.
     */
    private boolean isHotChargeGoods;
    private boolean isWeekGoods;

    public GoodsDetailActivity() {
        TAB_INDEX_MAX = AppConstants.VERSION_SELLER ? 2 : 3;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_goods_detail;
    }

    /**
     * Puts two rows, of view types 0 and 1, with no data into the adapter so the layout appears
     * before any result arrives, then fetches the details if an id is known.
     */
    @Override
    public void initData(final Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        List<BeanWrapper> items = new ArrayList<>();
        BeanWrapper dataWraper = new BeanWrapper();
        dataWraper.viewType = 0;
        items.add(dataWraper);

        dataWraper = new BeanWrapper();
        dataWraper.viewType = 1;
        items.add(dataWraper);

        // Clears and refills the adapter's own list rather than replacing it, then notifies the
        // adapter so the RecyclerView redraws.
        mGoodsAdapter.getData().clear();
        mGoodsAdapter.getData().addAll(items);
        mGoodsAdapter.notifyDataSetChanged();

        // With neither id present, no request is sent and the button keeps its layout state;
        // otherwise it stays disabled until onGoodsDetail sets it.
        if (mGoods_Id != null || mGoodsId != null) {
            showDialog();
            setButtonEnable(false);
            getDetailinfo();
        }
    }

    @Override
    public void initWidget(final Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mPullToRefreshWithHorFrameLayout = (PullToRefreshWithHorFrameLayout) findViewById(R.id.pullToRefreshFrameLayout);
        mLoadMoreWithHorRecycleView = (LoadMoreWithHorRecycleView) findViewById(R.id.loadMoreRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Auto-measure lets the list size itself around its rows inside the scrollable layout.
        layoutManager.setAutoMeasureEnabled(true);
        mLoadMoreWithHorRecycleView.setLayoutManager(layoutManager);

        // The title bar's scroll threshold is set to the screen width in pixels.
        mLoadMoreWithHorRecycleView.setTitleScrolledHeight(DeviceInfo.WIDTHPIXELS);
        mLoadMoreWithHorRecycleView.setHasLoadMore(false);

        mLoadMoreWithHorRecycleView.setNoLoadMoreHideView(true);

        // The adapter is built with isHotChargeGoods, so that flag must already be read from the
        // intent by initValue.
        mGoodsAdapter = new GoodsDetailAdapter(mContext, null, isHotChargeGoods);
        mLoadMoreWithHorRecycleView.setAdapter(mGoodsAdapter);
        mLoadMoreWithHorRecycleView.setHasLoadMore(false);

        mBtnCharge = getButton(R.id.btn_charge);

        initViewPager();

        //增加右侧items点击事件
        addRightImageMenu(R.mipmap.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share popup opens only when a URL is stored under "goodsshareurl"; if the
                // lookup returns null, the tap does nothing.
                String shareUrl = PreferencesUtils.getString(mContext, "goodsshareurl");
                if (shareUrl != null) {
                    new SharePop(GoodsDetailActivity.this, "乐拍", "", R.mipmap.app_share_icon, shareUrl);
                }
            }
        });

        // Pads the header by the status bar height so the header content is not drawn under the
        // immersive status bar that the next call sets up.
        SystemBarUtil.setHeightAndPadding(mContext, findViewById(R.id.rel_header));
        SystemBarUtil.immersiveStatusBar(this, 0f);
    }

    /**
     * Builds the ViewPager with only the photo and parameter fragments, while all three titles are
     * already in mTabTitles; the record fragment is added later by showOrHideChargeRecordTab.
     */
    private void initViewPager() {
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        tabStrip = (LinePagerSlidingTabStrip) findViewById(R.id.tabStrip);
        viewpager = (APSTSViewPager) findViewById(R.id.viewpager);

        mTabTitles.add("实拍图片");
        mTabTitles.add("商品参数");
        mTabTitles.add("出价记录");

        GoodsPhotoFragment goodsPhotoFragment = new GoodsPhotoFragment();
        goodsPhotoFragment.setFragmentIndex(TAB_INDEX_PHOTO);
        goodsPhotoFragment.setSelectIndex(0);
        mFragments.add(goodsPhotoFragment);

        GoodsParameterFragment goodsParameterFragment = new GoodsParameterFragment();
        goodsParameterFragment.setFragmentIndex(TAB_INDEX_PARAM);
        goodsParameterFragment.setSelectIndex(0);
        mFragments.add(goodsParameterFragment);

        tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), mContext, mFragments, mTabTitles);
        viewpager.setAdapter(tabFragmentAdapter);
        viewpager.setNoFocus(true);
        // Keeps up to TAB_INDEX_MAX pages alive on each side, so switching tabs does not destroy
        // fragments that already hold data.
        viewpager.setOffscreenPageLimit(TAB_INDEX_MAX);
        tabStrip.setViewPager(viewpager);
        tabStrip.setTypeface(null, Typeface.BOLD);
        // The photo fragment is the first page, so it starts as the container the scrollable
        // layout scrolls.
        scrollableLayout.getHelper().setCurrentScrollableContainer(goodsPhotoFragment);
    }

    @Override
    public void initListener(final Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        // Vetoes taps on the record tab; returning false blocks the switch.
        tabStrip.setTabClickedListener(new LinePagerSlidingTabStrip.TabClickedListener() {
            @Override
            public boolean clickPermited(int position) {
                //竞拍未完成
                if (position == TAB_INDEX_RECORD) {
                    // The auction's own status is checked here, not the item status. For example,
                    // an acution.status of 10110 is below 10120, so the user gets a toast asking
                    // them to wait for the result.
                    if (mGoodsDetailInfo != null && mGoodsDetailInfo.acution != null && mGoodsDetailInfo.acution.status < 10120) {
                        ToastUtil.makeToast(mContext, "正在等待竞拍结果，请稍后查看");
                        return false;
                    } else if (!hasCharged(mGoodsDetailInfo) && !isOwner(mGoodsDetailInfo)) {
                        ToastUtil.makeToast(mContext, "只有参与出价的用户才可以查看出价记录哦");
                        return false;
                    }
                }
                return true;
            }
        });

        mPullToRefreshWithHorFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the scrollable layout reports it can, so the
                // gesture does not clash with scrolling the content.
                return scrollableLayout.isCanPullToRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh indicator is stopped in onGoodsDetail or onGoodsDetailFail when the
                // request finishes.
                getDetailinfo();
            }
        });

        mBtnCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnClicked();
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page position indexes mFragments directly, so the list must stay in step
                // with the adapter's pages; the switched-to fragment becomes the scroll container
                // if it supports that.
                HxBaseFragment baseFragment = (HxBaseFragment) mFragments.get(position);
                if (baseFragment instanceof ScrollableHelper.ScrollableContainer) {
                    scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) baseFragment);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        setTitle("拍品详情");
        // Intent values come first; saved state is read only if the intent gave neither id.
        if (getIntent() != null) {
            mGoods_Id = getIntent().getStringExtra(INTENT_KEY_GOODS_ID);
            mGoodsId = getIntent().getStringExtra(INTENT_KEY_ID);
            isHotChargeGoods = getIntent().getBooleanExtra(INTENT_KEY_HOT_GOODS, false);
            isWeekGoods = getIntent().getBooleanExtra(INTENT_KEY_WEEK_GOODS, false);
        }

        if (mGoods_Id == null && mGoodsId == null && savedInstanceState != null) {
            mGoods_Id = savedInstanceState.getString(INTENT_KEY_GOODS_ID);
            mGoodsId = savedInstanceState.getString(INTENT_KEY_ID);
            isHotChargeGoods = savedInstanceState.getBoolean(INTENT_KEY_HOT_GOODS);
            isWeekGoods = savedInstanceState.getBoolean(INTENT_KEY_WEEK_GOODS);
        }

        LogUtil.makeLog(TAG, "=========goods id:" + mGoods_Id);

        // The presenters are created here, and getDetailinfo and the bid flow use them, so this
        // must run before initData.
        mGoodsInfoPresenter = new GoodsDetailPresenter(this, this);
        mChargePresenter = new ChargePresenter(this, this);
        mConfirmPricePresenter = new ConfirmPricePresenter(this, this);
        mSignPresenter = new OrderSIgnPresenter(mContext, this);

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

        if (mGoods_Id != null)
            outState.putString(INTENT_KEY_GOODS_ID, mGoods_Id);
        if (mGoodsId != null)
            outState.putString(INTENT_KEY_ID, mGoodsId);
        outState.putBoolean(INTENT_KEY_HOT_GOODS, isHotChargeGoods);
        outState.putBoolean(INTENT_KEY_WEEK_GOODS, isWeekGoods);
    }

    /**
     * If mGoods_Id is set, it is sent with true; otherwise mGoodsId is sent with false. With
     * neither id, nothing is requested and no callback follows.
     */
    private void getDetailinfo() {
        if (mGoods_Id != null) {
            mGoodsInfoPresenter.getGoodsDetail(mGoods_Id, true, isHotChargeGoods);
        } else if (mGoodsId != null) {
            mGoodsInfoPresenter.getGoodsDetail(mGoodsId, false, isHotChargeGoods);
        }
    }

    /**
     * Opens the bid popup. checkUserType shows its own toast or dialog when it returns false. The
     * popup gets the category id and the user's current price; a non-null price is sent to
     * ChargePresenter with the first-bid flag, and the result arrives in onChargeSuccess or
     * onChargeFail.
     */
    private void doCharge(final boolean first) {
        if (!checkUserType()) return;
        if (mGoodsDetailInfo == null) return;
        
        GoodsChargePop goodsChargePop = new GoodsChargePop(this, mGoodsDetailInfo.category_id, mGoodsDetailInfo.acution.my_price);
        goodsChargePop.setmOnChargedListener(new GoodsChargePop.OnChargedListener() {
            @Override
            public void onCharged(String pirce) {
                // A null price from the popup means no bid was entered, so no request or dialog
                // follows.
                if (pirce == null) return;

                showDialog();
                mChargePresenter.charge(mGoodsDetailInfo.goods_id, pirce, first);
            }
        });
        goodsChargePop.popShow();
    }

    private void confirmPrice() {

        new AlertDialogUtil(this)
                .setMessage("确认以最高价成交？")
                .setPositiveButton(R.string.sure, new AlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        showDialog();
                        if (mConfirmPricePresenter != null) {
                            mConfirmPricePresenter.confrim(mGoods_Id == null ? mGoodsId : mGoods_Id);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new AlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {

                    }
                }).show();
    }

    //确认收货
    private void doConfirmReceived() {
        new AlertDialogUtil((Activity) mContext)
                .setMessage("请仔细核对货品无误再确认收货，确认收货超过24小时，对货品出现异议将不再受理")
                .setPositiveButton("确认", new AlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        if (mGoodsDetailInfo == null || mGoodsDetailInfo.acution == null || mGoodsDetailInfo.acution.id == null || mSignPresenter == null) return;

                        showDialog();
                        mSignPresenter.signOrder(mGoodsDetailInfo.acution.id);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Decides what a button tap does from the stored details; nothing happens until details have
     * loaded.
     */
    private void btnClicked() {
        if (mGoodsDetailInfo == null) return;

        // A user who cannot bid only gets the checkUserType prompt, except for status 10110, where
        // the tap goes on to doCharge, whose own checkUserType call shows the same prompt.
        if (!isCanCharge() && mGoodsDetailInfo.status != 10110) {
            checkUserType();
            return;
        }
        // A user who has not bid gets no action once the status is 10120 or higher.
        if (!hasCharged(mGoodsDetailInfo) && mGoodsDetailInfo.status >= 10120) return;

        switch (mGoodsDetailInfo.status) {
            // Example: status 10110 with my_price "0" means hasCharged is false, so doCharge(true)
            // sends a first bid; with my_price "150" it sends a repeat bid.
            case 10110:
                if (hasCharged(mGoodsDetailInfo)) {
                    doCharge(false);
                } else {
                    doCharge(true);
                }
                break;
            case 10120:
                if (isOwner(mGoodsDetailInfo) && hasCharged(mGoodsDetailInfo)) {
                    isChargeWinner();
                }
                break;
            case 10140:
            case 10150:
            case 10160:
                isChargeWinner();
                break;
            default:
                break;
        }
    }

    private void submitPayment() {
        Intent i = new Intent(mContext, SubmitPayProofActivity.class);

        if (mGoodsDetailInfo != null && mGoodsDetailInfo.acution != null) {
            if (mGoodsDetailInfo.acution.my_price != null) {
                i.putExtra("payamount", mGoodsDetailInfo.acution.my_price);
            }
            if (mGoodsDetailInfo.acution.id != null) {
                i.putExtra("auctionid", mGoodsDetailInfo.acution.id);
            }
            if (mGoodsDetailInfo.goods_id != null) {
                i.putExtra("goodsid", mGoodsDetailInfo.goods_id);
            }
        }
        startActivityForResult(i, REQUEST_CODE_SUBMIT_PAY_PROOF);
    }

    /**
     * Returns true only when veryfy_type is "40" and AppConstants.VERSION_SELLER is unset; a null
     * profile or type returns false with no prompt.
     */
    private boolean checkUserType() {
        final UserProfileBean profileBean = LoginBlock.getUserProfile();
        if (profileBean == null || profileBean.veryfy_type == null) return false;

        // The checks run in order: "30" gets a toast about bidding rights first, so even in the
        // seller build that value never reaches the seller toast.
        if (profileBean.veryfy_type.equals("30")) {
            ToastUtil.makeToast(mContext, "您的出价权限尚未开通，请联系工作人员帮您开通出价权限");
        } else if (AppConstants.VERSION_SELLER) {
            ToastUtil.makeToast(mContext, "请联系乐拍商服下载乐拍商家版app使用");
        } else if (profileBean.veryfy_type.equals("40")) {
            return true;
        } else {
            // Any other type gets a non-cancelable dialog whose confirm opens
            // BusinessRegisterActivity for "0" and MemberRegisterResultActivity otherwise; the
            // method still returns false.
            new AlertDialogUtil(this)
                    .setMessage("请在完成买家认证并缴纳保证金后出价")
                    .setCancelable(false)
                    .setPositiveButton("去认证", new AlertDialogUtil.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {
                            if (profileBean.veryfy_type.equals("0")) {
                                startActivity(new Intent(mContext, BusinessRegisterActivity.class));
                            } else {
                                startActivity(new Intent(mContext, MemberRegisterResultActivity.class));
                            }
                        }
                    })
                    .setNegativeButton("暂不认证", new AlertDialogUtil.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {

                        }
                    }).show();
        }
        return false;
    }

    private boolean checkDeposite() {
        UserProfileBean profileBean = LoginBlock.getUserProfile();
        if (profileBean != null) {
            if (profileBean.is_ignore_cash_deposit != null && profileBean.is_ignore_cash_deposit.equals(KeyConstants.DepositeUser.VIP)) {
                return true;
            } else if (profileBean.cash_deposit != null) {
                double depo = 0, min_depo = 0;
                try {
                    depo = Double.parseDouble(profileBean.cash_deposit);
                    min_depo = Double.parseDouble(AppConstants.DEPOSITE_MIN_VALUE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (depo >= min_depo) {
                    return true;
                }
            }
        }

        new AlertDialogUtil(this).setMessage("保证金不足，去充值？")
                .setPositiveButton(R.string.sure, new AlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        startActivity(new Intent(mContext, DepositeActivity.class));
                    }
                })
                .setNegativeButton(R.string.cancel, new AlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {

                    }
                }).show();
        return false;
    }

    /**
     * The same "40" test as checkUserType, but with no prompts and no VERSION_SELLER check.
     */
    private boolean isCanCharge() {
        UserProfileBean profileBean = LoginBlock.getUserProfile();
        return profileBean != null && profileBean.veryfy_type != null && profileBean.veryfy_type.equals("40");
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Passes the result to UMShareAPI so the share popup started from this activity gets its
        // callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        // When the payment-proof screen returns OK, the details are fetched again so the button
        // and rows show the new status.
        if (requestCode == REQUEST_CODE_SUBMIT_PAY_PROOF && resultCode == Activity.RESULT_OK) {
                    getDetailinfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are passed on to the adapter, null-checked because it is created only
        // in initWidget.
        if (mGoodsAdapter != null)
            mGoodsAdapter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        SystemBarUtil.setStatusBarDarkMode(this, true);
        if (mGoodsAdapter != null)
            mGoodsAdapter.onResume();
    }

    /**
     * Stores the result before the updates that read mGoodsDetailInfo. A null result disables the
     * button but keeps the previous stored details.
     */
    @Override
    public void onGoodsDetail(final GoodsDetailInfo data) {
        dismissDialog();
        mPullToRefreshWithHorFrameLayout.refreshComplete();
        if (data != null) {
            mGoodsDetailInfo = data;

            //显示或隐藏出价记录
            if (!isHotChargeGoods) showOrHideChargeRecordTab();

            //非热拍商品且非一周新品时显示编号
            if (!isHotChargeGoods && !isWeekGoods) {
                // The flag is set on the shared result object that the adapter rows and fragments
                // receive.
                data.showGoodsNo = true;
            }

            updateChargeButton();

            // Replaces the placeholder rows from initData with the same two view types, now
            // holding the loaded data.
            List<BeanWrapper> items = new ArrayList<>();
            BeanWrapper dataWraper = new BeanWrapper();
            dataWraper.viewType = 0;
            dataWraper.data = data;
            items.add(dataWraper);

            dataWraper = new BeanWrapper();
            dataWraper.viewType = 1;
            dataWraper.data = data;
            items.add(dataWraper);

            mGoodsAdapter.getData().clear();
            mGoodsAdapter.getData().addAll(items);
            mGoodsAdapter.notifyDataSetChanged();

            // Only fragments that implement GoodsDetailInfoSetter receive the data; the others are
            // skipped.
            for (Fragment fragment : mFragments) {
                if (fragment instanceof GoodsDetailInfoSetter) {
                    ((GoodsDetailInfoSetter) fragment).setGoodsDetailData(data);
                }
            }
        } else {
            setButtonEnable(false);
        }
    }

    //显示或隐藏出价记录
    private void showOrHideChargeRecordTab() {
        if (mGoodsDetailInfo == null) return;

        boolean add = false, remove = false;
        if (mGoodsDetailInfo.status == 10110) {
            if (mFragments.size() == TAB_INDEX_MAX) {
                remove = true;
            }
        } else if (mFragments.size() == TAB_INDEX_MAX - 1) {
            add = true;
        }

        if (add) {
            GoodsChargeRecordFragment fragment = new GoodsChargeRecordFragment();
            fragment.setFragmentIndex(TAB_INDEX_RECORD);
            fragment.setSelectIndex(0);
            mFragments.add(fragment);
        } else if (remove) {
            // Index 2 exists only when the list has more than two entries. With TAB_INDEX_MAX 2,
            // the list starts full at two, so status 10110 asks for removal that this guard skips,
            // and no other status adds a tab.
            if (mFragments.size() > 2) {
                mFragments.remove(TAB_INDEX_RECORD);
            }
        }
        if (add || remove) {
            // Refreshes the tab strip and the adapter's list, then goes back to page 0 so the
            // current page index stays within the changed list.
            tabStrip.notifyDataSetChanged();
            tabFragmentAdapter.updateFragments(mFragments);
            tabFragmentAdapter.notifyDataSetChanged();
            viewpager.setCurrentItem(0, false);
        }
    }

    /**
     * Sets the button text and enabled state from the item status, whether the user has bid, and
     * the superscript flags.
     */
    private void updateChargeButton() {
        if (mGoodsDetailInfo == null) {
            setButtonEnable(false);
            return;
        }

        // statusWin stays null only when both superscripts are null; otherwise it is "已成交" if
        // either equals "1", else "已结束". Example: a null superscript and an acution.superscript of
        // "1" give "已成交".
        String statusWin = mGoodsDetailInfo.superscript;
        if (statusWin != null || (mGoodsDetailInfo.acution != null && mGoodsDetailInfo.acution.superscript != null)) {
            statusWin = statusWin != null && statusWin.equals("1") ? "已成交" :
                    (mGoodsDetailInfo.acution != null && mGoodsDetailInfo.acution.superscript != null && mGoodsDetailInfo.acution.superscript.equals("1") ? "已成交" : "已结束");
        }

        // The switch runs for bidders and for any status below 10120. A non-bidder at 10140
        // instead takes the else branch and sees statusWin or "已结束", disabled.
        if (hasCharged(mGoodsDetailInfo) || !(mGoodsDetailInfo.status >= 10120)) {
            switch (mGoodsDetailInfo.status) {
                // The only status that enables the button; its background is set first because
                // setButtonEnable(true) leaves the background unchanged.
                case 10110:

                    if (hasCharged(mGoodsDetailInfo)) {
                        mBtnCharge.setText("再次出价");
                        mBtnCharge.setBackgroundResource(R.drawable.bg_btn_charge_again);
                        mBtnCharge.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3e3e3e));
                    } else {
                        mBtnCharge.setText("立即出价");
                        mBtnCharge.setBackgroundResource(R.drawable.bg_btn_charge_imdi);
                        mBtnCharge.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3e3e3e));
                    }

                    setButtonEnable(true);
                    break;
                case 10120:
                    if (isOwner(mGoodsDetailInfo)) {
                        if (hasCharged(mGoodsDetailInfo) && !isChargeWinner()) {
                            mBtnCharge.setText("已结束");
                            setButtonEnable(false);
                        } else {
                            mBtnCharge.setText("已结束");
                            setButtonEnable(false);
                        }
                    } else {
                        mBtnCharge.setText("已结束");
                        setButtonEnable(false);
                    }
                    // Each case after 10110 lets a non-null statusWin replace the text it set, and
                    // the button stays disabled.
                    if (statusWin != null) {
                        mBtnCharge.setText(statusWin);
                        setButtonEnable(false);
                    }
                    break;
                case 10140:
                    // isChargeWinner is true when the user's price equals the current high price,
                    // for example when both are 200.
                    if (isChargeWinner()) {
                        mBtnCharge.setText("已成交");
                        setButtonEnable(false);
                    } else {
                        mBtnCharge.setText("已成交");
                        mBtnCharge.setBackgroundResource(R.drawable.bg_btn_charge_fail);
                        setButtonEnable(false);
                    }
                    if (statusWin != null) {
                        mBtnCharge.setText(statusWin);
                        setButtonEnable(false);
                    }
                    break;
                case 10150:
                case 10160:
                    if (isChargeWinner()) {
                        mBtnCharge.setText("已成交");
                        mBtnCharge.setBackgroundResource(R.drawable.bg_btn_charge_is_payed);
                        setButtonEnable(false);
                    } else {
                        mBtnCharge.setText("已成交");
                        mBtnCharge.setBackgroundResource(R.drawable.bg_btn_charge_fail);
                        setButtonEnable(false);
                    }
                    if (statusWin != null) {
                        mBtnCharge.setText(statusWin);
                        setButtonEnable(false);
                    }
                    break;
                // These statuses always show "已成交" unless statusWin replaces it.
                case 10170:
                case 10180:
                case 10699:
                    mBtnCharge.setText("已成交");
                    setButtonEnable(false);
                    if (statusWin != null) {
                        mBtnCharge.setText(statusWin);
                        setButtonEnable(false);
                    }
                    break;
                // Status 10130 and any status not listed show "已结束".
                case 10130:
                default:
                    mBtnCharge.setText("已结束");
                    setButtonEnable(false);
                    if (statusWin != null) {
                        mBtnCharge.setText(statusWin);
                        setButtonEnable(false);
                    }
                    break;
            }
        } else {
            if (statusWin != null) {
                mBtnCharge.setText(statusWin);
                setButtonEnable(false);
            } else {
                mBtnCharge.setText("已结束");
            }
            // This branch always ends disabled, whichever text was set.
            setButtonEnable(false);
        }
    }

    /**
     * Disabling always switches the background to the ended drawable, while enabling leaves the
     * background alone, so callers that enable must set the background themselves.
     */
    private void setButtonEnable(final boolean enable) {
        mBtnCharge.setEnabled(enable);
        if (!enable) {
            mBtnCharge.setBackgroundResource(R.drawable.bg_btn_charge_end);
        }
    }

    /**
     * True only when my_price parses to a number above zero: "150" gives true, "0" gives false,
     * and text that does not parse is caught and gives false.
     */
    public static boolean hasCharged(GoodsDetailInfo goodsDetailInfo) {
        if (goodsDetailInfo != null && goodsDetailInfo.acution != null && goodsDetailInfo.acution.my_price != null) {
            try {
                if (Double.valueOf(Double.parseDouble(goodsDetailInfo.acution.my_price)) > 0) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Parses both prices and reports a win only when they are equal and nonzero. Example: my_price
     * 180 with now_high_price 200 gives false; if either parse fails, that value stays 0 and the
     * result is false.
     */
    private boolean isChargeWinner() {
        double high = 0, c = 0;
        if (mGoodsDetailInfo != null && mGoodsDetailInfo.acution != null && mGoodsDetailInfo.acution.my_price != null && mGoodsDetailInfo.acution.now_high_price != null) {
            try {
                high = Double.parseDouble(mGoodsDetailInfo.acution.now_high_price);
                c = Double.parseDouble(mGoodsDetailInfo.acution.my_price);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return high != 0 && c != 0 && c == high;
        }
        return false;
    }

    /**
     * Ownership is an is_own value of exactly 1; null details count as not owned.
     */
    public static boolean isOwner(GoodsDetailInfo goodsDetailInfo) {
        if (goodsDetailInfo == null) return false;

        return goodsDetailInfo.is_own == 1;
    }

    /**
     * The message is not shown; the button stays disabled and the refresh indicator is stopped.
     */
    @Override
    public void onGoodsDetailFail(final String msg) {
        setButtonEnable(false);
        dismissDialog();
        mPullToRefreshWithHorFrameLayout.refreshComplete();
    }

    /**
     * Fetches the details again so the button changes from the first-bid text to the repeat-bid
     * text and shows the new price.
     */
    @Override
    public void onChargeSuccess() {
        dismissDialog();
        ToastUtil.makeToast(mContext, "出价成功");

        getDetailinfo();
    }

    @Override
    public void onChargeFail(final String msg) {
        dismissDialog();
        // Falls back to a generic message when the presenter gives none.
        ToastUtil.makeToast(mContext, msg == null ? "请求失败" : msg);
    }

    /**
     * A confirmed price changes the auction state, so the details are fetched again.
     */
    @Override
    public void onConfirmPriceSuccess(final ConfrimPriceResultBean bean) {
        dismissDialog();
        ToastUtil.makeToast(mContext, "确认成功");
        getDetailinfo();
    }

    @Override
    public void onConfirmPriceFail(final String msg) {
        dismissDialog();
        ToastUtil.makeToast(mContext, msg);
    }

    @Override
    public void onOrderSignSucc() {
        dismissDialog();
        ToastUtil.makeToast(mContext, "收货成功");
        getDetailinfo();
    }

    @Override
    public void onOrderSignFail(String msg) {
        dismissDialog();
        ToastUtil.makeToast(mContext, msg);
    }

    /**
     * Tab fragments implement this to receive each successful detail result from onGoodsDetail.
     */
    public interface GoodsDetailInfoSetter {
        void setGoodsDetailData(final GoodsDetailInfo goodsDetailInfo);
    }
}
