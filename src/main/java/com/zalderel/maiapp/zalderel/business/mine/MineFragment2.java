/*
 * Builds the logged-in user's "mine" screen as one RecyclerView list of typed BeanWrapper rows and
 * keeps it current. A reload sends a profile request through UserProfilePresenter plus list
 * requests through three CommListPresenter instances. All three presenters report back to this
 * fragment's onSuccess, told apart only by their request codes. The profile callback rebuilds
 * every row from the lists cached in fields, while each list callback stores its data and patches
 * just its own row, so results can arrive in any order. The isLoading flag, set when the profile
 * request starts and cleared by either profile callback, stops resume hooks and to-deal change
 * events from stacking reloads.
 */
package com.zalderel.maiapp.zalderel.business.mine;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.RelativeLayout;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.mine.adapter.MineAdapter2;
import com.zalderel.maiapp.zalderel.business.mine.certification.CertificationActivity;
import com.zalderel.maiapp.zalderel.business.mine.login.LoginActivity;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.charge.MineMyChargeNumInfoBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.myauction.MineMyAuctionNumInfoBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.todeal.MineToDealBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.todeal.MineToDealDataChangedEvent;
import com.zalderel.maiapp.zalderel.frame.block.account.LoginManager;
import com.zalderel.maiapp.zalderel.frame.api.ApiUrls;
import com.zalderel.maiapp.zalderel.frame.presenter.common.CommListPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommListMvpView2;
import com.zalderel.maiapp.zalderel.frame.presenter.login.UserProfilePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IUserProfileView;
import com.zalderel.maiapp.zalderel.frame.utils.StatusBarUtil;
import com.zalderel.maiapp.zalderel.frame.view.dialog.DialogOnClickListener;
import com.zalderel.maiapp.zalderel.frame.view.dialog.IdCertificationNoticeDialog;
import com.umeng.socialize.UMShareAPI;
import com.zs.middlelib.frame.base.bean.BeanWrapper;
import com.zs.middlelib.frame.base.BaseFragment;
import com.zs.middlelib.frame.constants.ScreenConstants;
import com.zs.middlelib.frame.utils.ConfigUtils;
import com.zs.middlelib.frame.utils.ToastUtils;
import com.zs.middlelib.frame.view.pulltorefresh.PullToRefreshFrameLayout;
import com.zs.middlelib.frame.view.recyclerview.LoadMoreWithHorRecycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment2 extends BaseFragment implements ICommListMvpView2, IUserProfileView {
    // 竞买号信息请求码
    private static final int REQUEST_AUCTION_NUM = 1;
    // 充值信息请求码
    private static final int REQUEST_CHARGE_NUM = 2;
    // 待办事项的请求码
    private static final int REQUEST_TO_DEAL = 3;

    /**
     * Public and static, so every instance shares it; refreshData is the only method here that
     * writes it, resetting it to 0 before a pull-to-refresh request.
     */
    public static int pageIndex = 0;

    private LoadMoreWithHorRecycleView recyclerView;

    private PullToRefreshFrameLayout refreshLayout;

    private MineAdapter2 adapter;

    private UserProfilePresenter userProfilePresenter;

    private CommListPresenter<MineMyAuctionNumInfoBean> auctionNumPresenter;

    private CommListPresenter<MineMyChargeNumInfoBean> chargeNumPresenter;

    private CommListPresenter<MineToDealBean> toDealPresenter;

    /**
     * Latest result of each list request, kept so that fillAdapterWithToDeal can put it back into
     * the rows it recreates after onProfile; a row built before its result arrives carries null
     * data.
     */
    private List<MineMyAuctionNumInfoBean> auctionNumList = null;

    private List<MineMyChargeNumInfoBean> chargeNumList = null;

    private List<MineToDealBean> toDealList;
    // 是否正在请求用户信息
    private boolean isLoading;
    // 是否已显示认证提醒
    private boolean certificationNoticeShown = false;

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.fragment_layout_mine_header;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_layout_mine_2;
    }

    @Override
    protected void initValue() {
        super.initValue();
        userProfilePresenter = new UserProfilePresenter(mContext, this);
        // The empty braces make each presenter an anonymous subclass; all three pass this fragment
        // as the view, so their results share onSuccess and are separated only by the code given
        // to request.
        auctionNumPresenter = new CommListPresenter<MineMyAuctionNumInfoBean>(getActivity(), this) {
        };
        chargeNumPresenter = new CommListPresenter<MineMyChargeNumInfoBean>(getActivity(), this) {
        };
        toDealPresenter = new CommListPresenter<MineToDealBean>(getActivity(), this) {
        };
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        recyclerView = (LoadMoreWithHorRecycleView) findViewById(R.id.loadMoreRecyclerView);
        refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.pullToRefreshFrameLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.e(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setTitleScrolledHeight(ScreenConstants.TITLE_SCROLLED_HEIGHT);
        recyclerView.setHasLoadMore(false);
        recyclerView.setNoLoadMoreHideView(true);
        // Starts with no rows; fillAdapter in initData puts the first set in place before any
        // request returns.
        adapter = new MineAdapter2(mContext, getChildFragmentManager(), null);
        recyclerView.setAdapter(adapter);
        RelativeLayout headerRelative = (RelativeLayout) findViewById(R.id.rel_header);
        StatusBarUtil.fitStatusBarHeight(mContext, headerRelative);
        // The header is padded by the status bar height and the bar is made fully transparent, so
        // the header draws beneath it; resume applies the light style again each time the fragment
        // returns.
        StatusBarUtil.setStatusBarAlpha(getActivity(), 0f);
        setStatusBarLight(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        EventBus.a().a(this);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull while logged out opens LoginActivity instead of requesting anything; when
                // logged in, it goes through refreshData without checking isLoading.
                if (LoginManager.isLogin()) {
                    refreshData();
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    refreshLayout.d();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        fillAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the fragment is the visible page and no profile request is pending, so
        // a quick pause and resume does not send a second batch.
        if (getUserVisibleHint() && !isLoading) {
            reloadData();
        }
    }

    @Override
    protected void resume() {
        super.resume();
        setStatusBarLight(true);
        if (!isLoading) {
            reloadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.a().c(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to UMShareAPI before the base class so the share library receives the result.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重新加载我的页面数据
     */
    private void reloadData() {
        requestData();
    }

    /**
     * 刷新我的页面数据
     */
    private void refreshData() {
        pageIndex = 0;
        requestData();
    }

    /**
     * 请求我的页面数据
     */
    private void requestData() {
        // With no login only a toast is shown and no presenter is called, so isLoading stays
        // false.
        if (!LoginManager.isLogin()) {
            ToastUtils.show(mContext, "\u767b\u5f55\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
        } else {
            // Loading is marked first, so a resume or to-deal event during the requests below does
            // not start another round.
            markLoadingAndFetchProfile();
            if (auctionNumPresenter != null) {
                // The auction and charge presenters are reset before requesting; the to-deal
                // presenter is not.
                auctionNumPresenter.reset();
                auctionNumPresenter.request(REQUEST_AUCTION_NUM, ApiUrls.getMyAuctionNumInfoUrl());
            }
            // Uses the profile cached by LoginManager, not the one just requested, so the charge
            // list follows the verification state known before this reload.
            if (isBuyerVerified()) {
                if (chargeNumPresenter != null) {
                    chargeNumPresenter.reset();
                    chargeNumPresenter.request(REQUEST_CHARGE_NUM, ApiUrls.getMyChargeNumInfoUrl());
                }
            }
            if (toDealPresenter != null) {
                toDealPresenter.request(REQUEST_TO_DEAL, ApiUrls.getToDealUrl());
            }
        }
    }

    /**
     * 设置状态栏显示样式
     *
     * @param lightContent 是否使用亮色状态栏
     */
    private void setStatusBarLight(boolean lightContent) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            StatusBarUtil.setLightStatusBar(activity, lightContent);
        }
    }

    /**
     * 是否已认证买家
     */
    private boolean isBuyerVerified() {
        UserProfileBean profileBean = LoginManager.getUserProfile();
        // False when no profile is cached or is_buyer_veryfy is null; only the exact string "1"
        // counts as verified.
        return profileBean != null
            && (profileBean.is_buyer_veryfy != null && profileBean.is_buyer_veryfy.equals("1"));
    }

    /**
     * 填充适配器
     */
    private void fillAdapter() {
        // Builds the first rows without a to-deal row, in this order: 1 and 2; then 3 with
        // chargeNumList if verified; then 4 with auctionNumList; then 3 with null data at the end
        // if not verified; then 6 if the activity_invitation config flag is true. For example, an
        // unverified user with the flag off gets 1, 2, 4, 3.
        if (adapter != null) {
            adapter.getDataList().clear();
            adapter.getDataList().add(new BeanWrapper(1, null));
            adapter.getDataList().add(new BeanWrapper(2, null));
            if (isBuyerVerified()) {
                adapter.getDataList().add(new BeanWrapper(3, chargeNumList));
            }
            adapter.getDataList().add(new BeanWrapper(4, auctionNumList));
            if (!isBuyerVerified()) {
                adapter.getDataList().add(new BeanWrapper(3, null));
            }

            if (ConfigUtils.getBoolean(mContext, "activity_invitation")) {
                adapter.getDataList().add(new BeanWrapper(6, null));
            }
            adapter.f();
        }
    }

    private void markLoadingAndFetchProfile() {
        if (LoginManager.isLogin()) {
            // isLoading is set only when logged in and is cleared only by onProfile or
            // onProfileFailure.
            isLoading = true;
            if (userProfilePresenter != null) {
                userProfilePresenter.requestUserProfile();
            }
        }
    }

    @Override
    public void onProfile(UserProfileBean data) {
        // Loading is cleared before the rows are rebuilt, so later resume hooks and to-deal events
        // can reload again.
        refreshLayout.d();
        isLoading = false;
        // Rebuilds all rows from the cached lists and checks verification again, so a change in
        // buyer status moves the type 3 row between its two positions.
        fillAdapterWithToDeal();
        if (!certificationNoticeShown) {
            // The notice needs both authentication and need_authentication present and neither
            // equal to "1"; a null profile or either field null shows nothing. Only the left
            // button acts, opening CertificationActivity.
            if (data != null && data.authentication != null && !data.authentication.equals("1")
                && data.need_authentication != null && !data.need_authentication.equals("1")) {
                new IdCertificationNoticeDialog(getActivity()).setDialogOnClickListener(new DialogOnClickListener() {
                    @Override
                    public void onLeftButtonlicked() {
                        startActivity(new Intent(mContext, CertificationActivity.class));
                    }

                    @Override
                    public void onRightButtonlicked() {

                    }

                    @Override
                    public void onCLoseClicked() {

                    }
                }).show();
                certificationNoticeShown = true;
            }
        }
    }

    @Override
    public void onProfileFailure(String s, String errorMsg) {
        // A failed profile request still clears the flag, so the next resume can retry; the rows
        // are left as they were.
        refreshLayout.d();
        isLoading = false;
    }

    /**
     * Same row order as fillAdapter, plus a type 5 row holding toDealList right after the type 4
     * row when that list is non-empty. For example, a verified user with two to-deal items and the
     * flag off gets 1, 2, 3, 4, 5.
     */
    private void fillAdapterWithToDeal() {
        if (adapter != null) {
            adapter.getDataList().clear();
            adapter.getDataList().add(new BeanWrapper(1, null));
            adapter.getDataList().add(new BeanWrapper(2, null));
            //新增充值信息
            if (isBuyerVerified()) {
                adapter.getDataList().add(new BeanWrapper(3, chargeNumList));
            }
            adapter.getDataList().add(new BeanWrapper(4, auctionNumList));
            if (toDealList != null && toDealList.size() > 0) {
                //新增待办事项信息
                adapter.getDataList().add(new BeanWrapper(5, toDealList));
            }
            if (!isBuyerVerified()) {
                adapter.getDataList().add(new BeanWrapper(3, null));
            }

            if (ConfigUtils.getBoolean(mContext, "activity_invitation")) {
                adapter.getDataList().add(new BeanWrapper(6, null));
            }
            adapter.f();
        }
    }


    @Override
    public void onSuccess(int actionCode, List data) {
        // Each branch stores the list first, so a later rebuild in fillAdapterWithToDeal keeps it.
        // It then writes the data into the first row of the matching type; with no such row,
        // nothing changes on screen until the next rebuild.
        if (REQUEST_AUCTION_NUM == actionCode) {
            auctionNumList = data;
            if (adapter != null && adapter.getDataList().size() > 0) {
                BeanWrapper targetBw = null;
                for (BeanWrapper bw : adapter.getDataList()) {
                    if (bw != null && bw.viewType == 4) {
                        targetBw = bw;
                        break;
                    }
                }
                if (targetBw != null) {
                    targetBw.data = data;
                    adapter.f();
                }
            }
        } else if (REQUEST_CHARGE_NUM == actionCode) {
            chargeNumList = data;
            if (adapter != null && adapter.getDataList().size() > 0) {
                BeanWrapper targetBw = null;
                for (BeanWrapper bw : adapter.getDataList()) {
                    // Takes the first type 3 row; requestData sends this request only when
                    // isBuyerVerified is true, and in that case the rebuilt rows place the charge
                    // row before type 4.
                    if (bw != null && bw.viewType == 3) {
                        targetBw = bw;
                        break;
                    }
                }
                if (targetBw != null) {
                    targetBw.data = data;
                    adapter.f();
                }
            }
        } else if (REQUEST_TO_DEAL == actionCode) {
            // Unlike the other two lists, the to-deal row is added or removed here, not only
            // updated.
            toDealList = data;
            if (adapter != null && adapter.getDataList().size() > 0) {
                BeanWrapper targetBw = null;
                // Index of the last type 4 row seen before any type 5 row; it stays 0 when no type
                // 4 row is found, so a new row would then go in at index 1.
                int auctionNumResultIndex = 0;
                for (int i = 0; i < adapter.getDataList().size(); i++) {
                    BeanWrapper bw = adapter.getDataList().get(i);
                    if (bw != null && bw.viewType == 5) {
                        targetBw = bw;
                        break;
                    } else if (bw != null && bw.viewType == 4) {
                        auctionNumResultIndex = i;
                    }
                }
                if (targetBw != null) {
                    if (toDealList != null && toDealList.size() != 0) {
                        targetBw.data = data;
                    } else {
                        // An empty or null result drops the existing type 5 row.
                        adapter.getDataList().remove(targetBw);
                    }
                } else {
                    if (toDealList != null && toDealList.size() > 0) {
                        // Inserted directly after the auction row; for example, rows 1, 2, 3, 4
                        // with type 4 at index 3 get the new row at index 4.
                        adapter.getDataList().add(auctionNumResultIndex + 1, new BeanWrapper(5, toDealList));
                    }
                }
                adapter.f();
            }
        }
    }


    /**
     * Failures of the three list requests are ignored, and their rows keep the last data.
     */
    @Override
    public void onFail(int actionCode, String errorMsg) {

    }

    /**
     * 待办事项数据变更事件处理
     *
     * @param dataChangedEvent 待办事项数据变更事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToDealDataChanged(MineToDealDataChangedEvent dataChangedEvent) {
        // Skipped while a profile request is pending, since the round that set isLoading has
        // already sent a to-deal request.
        if (!isLoading) {
            reloadData();
        }
    }
}
