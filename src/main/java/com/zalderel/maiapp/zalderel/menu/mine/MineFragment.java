/*
 * Builds the "mine" page as a RecyclerView of BeanWrapper rows held by MineAdapter2, then fills
 * those rows from four server requests: the user profile, goods counts, deposit counts and a
 * to-deal list. loadData starts the requests, and it runs on pull-to-refresh, on resume and on a
 * MineToDealDataChangedEvent from EventBus. onProfile rebuilds every row from the cached lists.
 * onSuccess routes each list response by its request identifier, caches it and patches the
 * matching row in place. The isRefreshUserProfile flag is shared between the request and its
 * callbacks so the resume and event paths do not start another load while a profile request is
 * pending.
 */
package com.zalderel.maiapp.zalderel.menu.mine;

import android.content.Intent;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.charge.MineMyChargeNumInfoBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.myauction.MineMyAuctionNumInfoBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.todeal.MineToDealBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.todeal.MineToDealDataChangedEvent;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.AppConstants;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonListPresenter2;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommListMvpView2;
import com.zalderel.maiapp.zalderel.frame.presenter.login.UserProfilePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IUserProfileView;
import com.zalderel.maiapp.zalderel.frame.utils.SystemBarUtil;
import com.zalderel.maiapp.zalderel.frame.view.dialog.DialogOnClickListener;
import com.zalderel.maiapp.zalderel.frame.view.dialog.IdCertificationNoticeDialog;
import com.zalderel.maiapp.zalderel.login.activity.LoginActivity;
import com.zalderel.maiapp.zalderel.menu.mine.adapter.MineAdapter2;
import com.zalderel.maiapp.zalderel.menu.mine.certification.CertificationActivity;
import com.zalderel.maiapp.middlelib.base.HxBaseFragment;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.constants.DeviceInfo;
import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.pulltorefresh.PullToRefreshFrameLayout;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreWithHorRecycleView;
import com.umeng.socialize.UMShareAPI;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends HxBaseFragment implements IUserProfileView, ICommListMvpView2{
    /**
     * Request identifiers passed to getData and matched again in onSuccess to decide which cache
     * and row a response belongs to, so each value must stay distinct.
     */
    private static final int IDENTIFIER_REQUEST_MY_GOODS = 1;
    private static final int IDENTIFIER_REQUEST_MY_CHARGE = 2;
    private static final int IDENTIFIER_REQUEST_MY_TO_DEFAL = 3;

    private MineAdapter2 mMineAdapter;
    /**
     * Set to true in getUserProfile and cleared in onProfile or onProfileFailure. While it is
     * true, onResume, resume and onEvent skip reloading. The pull-to-refresh path does not check
     * it.
     */
    private boolean isRefreshUserProfile; //是否刷新用户信息
    private UserProfilePresenter mGetUserProfilePresenter; //获取用户信息
    private LoadMoreWithHorRecycleView mRecyclerView;
    private PullToRefreshFrameLayout pullToRefreshFrameLayout;

    /**
     * Cached responses that are reused each time the rows are rebuilt, so a rebuild keeps the last
     * counts received. Both are null until the first successful response.
     */
    private List<MineMyAuctionNumInfoBean> mMyGoodsNum = null; //商品接口
    private List<MineMyChargeNumInfoBean> mMyChargeNum = null; //保证金接口
    private JsonListPresenter2<MineMyAuctionNumInfoBean> mMyAuctionPresenter;
    private JsonListPresenter2<MineMyChargeNumInfoBean> mMyChargePresenter;

    /**
     * Set once the ID-certification dialog has been shown, so onProfile shows it at most once per
     * fragment instance.
     */
    private boolean mFlagShowCertificationDone = false; //是否展示了身份证认证的 dialog

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_layout_mine_2;
    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.fragment_layout_mine_header;
    }

    @Override
    public void initData() {
        super.initData();
        initItemData();
    }

    /**
     * 初始化数据
     */
    private void initItemData() {
        // Does nothing until initWidget has created the adapter. Once it has, this discards every
        // row and rebuilds them in display order.
        if (mMineAdapter == null)
            return;
        mMineAdapter.getData().clear();

        //1 顶部背景
         mMineAdapter.getData().add(new BeanWrapper(VIEW_TYPE_HEAD,null));

        //2我的商品，拍卖 沟通记录 通用
        mMineAdapter.getData().add(new BeanWrapper(VIEW_TYPE_MY_GOODS,mMyGoodsNum));

        //3保证金(买家版)
        if (isBusiness()&&!AppConstants.VERSION_SELLER) {
            // The two deposit branches exclude each other: a seller build adds neither. A verified
            // buyer (isBusiness true) gets the cached counts, and any other account gets a row
            // with null data.
            mMineAdapter.getData().add(new BeanWrapper(VIEW_TYPE_MY_CHARGE, mMyChargeNum));

        }

        //3保证金(卖家版)
        if (!isBusiness() && !AppConstants.VERSION_SELLER) {
            mMineAdapter.getData().add(new BeanWrapper(VIEW_TYPE_MY_CHARGE, null));
        }

        //邀请有奖
        if (PreferencesUtils.getBoolean(mContext,"activity_invitation")) {
            mMineAdapter.getData().add(new BeanWrapper(VIEW_TYPE_INVITATION_FRIENDS, null));
        }
        mMineAdapter.notifyDataSetChanged();
    }

    /**
     *  此账号是否可以买
     */
    private boolean isBusiness() {
        // Returns true only when a profile exists and is_buyer_veryfy is exactly "1". A missing
        // profile, a null value or any other string gives false.
        UserProfileBean userProfile = LoginBlock.getUserProfile();
        if (userProfile == null)
            return false;
        String businessValueFromDb = userProfile.is_buyer_veryfy;
        if (businessValueFromDb != null && businessValueFromDb.equals("1"))
            return true;
        return false;
    }

    @Override
    public void initListener() {
        super.initListener();
        EventBus.getDefault().register(this);
        // When the user is not logged in, the handler opens the login screen and ends the refresh
        // at once, so the pull indicator does not stay open with no request running.
        pullToRefreshFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (LoginBlock.isLogin()){
                    loadDataForPullRefresh();
                }else {
                    mContext.startActivity(new Intent(mContext,LoginActivity.class));
                    pullToRefreshFrameLayout.refreshComplete();
                }
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        // All presenters report back to this fragment. List responses arrive in onSuccess and are
        // told apart only by the identifier given to getData.
        mGetUserProfilePresenter = new UserProfilePresenter(mContext,this);
        mMyAuctionPresenter = new JsonListPresenter2<MineMyAuctionNumInfoBean>(getActivity(),this){};
        mMyChargePresenter = new JsonListPresenter2<MineMyChargeNumInfoBean>(getActivity(),this){};
        mMyToDealPresenter = new JsonListPresenter2<MineToDealBean>(getActivity(),this){};
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mRecyclerView = (LoadMoreWithHorRecycleView) findViewById(R.id.loadMoreRecyclerView);
        pullToRefreshFrameLayout = (PullToRefreshFrameLayout) findViewById(R.id.pullToRefreshFrameLayout);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setAutoMeasureEnabled(true);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setTitleScrolledHeight(DeviceInfo.WIDTHPIXELS);
        //不加载更多条目
        mRecyclerView.setHasLoadMore(false);
        //没有更多数据时，梅尔展示 暂无数据的view
        mRecyclerView.setNoLoadMoreHideView(true);
        // The adapter starts with no rows, which initItemData and updateData fill later. Creating
        // it here is what lets those methods run past their null check.
        mMineAdapter = new MineAdapter2(mContext,getChildFragmentManager(),null);
        mRecyclerView.setAdapter(mMineAdapter);
        RelativeLayout rel_header = (RelativeLayout) findViewById(R.id.rel_header);
        SystemBarUtil.setHeightAndPadding(mContext,rel_header);
        SystemBarUtil.immersiveStatusBar(getActivity(),0f);
        setStatusBar(true);
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        // Passes the activity result to the Umeng share SDK before the base class, so the SDK's
        // share and login callbacks receive it.
        UMShareAPI.get(mContext).onActivityResult( i, i1, intent);
        super.onActivityResult(i, i1, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initListener so EventBus no longer delivers events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MineToDealDataChangedEvent event) {
        // Skips the reload while a profile request is pending, so repeated events do not stack
        // duplicate requests.
        if (!isRefreshUserProfile) {
            loadDataForResume();
        }
    }

    @Override
    public void onFail(int i, String s) {}

    /**
     * 获取UserProfile 成功返回
     */
    @Override
    public void onProfile(UserProfileBean userProfileBean) {
        // Ends the refresh indicator, clears the pending flag, and then rebuilds all rows from the
        // cached lists.
        pullToRefreshFrameLayout.refreshComplete();
        isRefreshUserProfile = false;
        updateData();
        if(!mFlagShowCertificationDone) {
            if(userProfileBean != null) {
                String authentication = userProfileBean.authentication;
                // The dialog needs both fields to be non-null and not equal to "1". For example,
                // authentication "0" with need_authentication "0" shows it, while a null in either
                // field shows nothing. Only the left button opens the certification screen.
                if(authentication != null && !authentication.equals("1")) {
                    String need_authentication = userProfileBean.need_authentication;
                    if (need_authentication != null && !need_authentication.equals("1")) {
                        IdCertificationNoticeDialog certificationNoticeDialog =
                                new IdCertificationNoticeDialog(getActivity());
                        certificationNoticeDialog.setListener(new DialogOnClickListener() {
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
                        mFlagShowCertificationDone = true;
                    }
                }
            }
        }
    }

    @Override
    public void onProfileFailure(String s, String s1) {
        // Clearing the flag on failure matters: without it the resume and event paths would never
        // reload again.
        pullToRefreshFrameLayout.refreshComplete();
        isRefreshUserProfile = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads here only while the fragment is marked visible to the user. The resume() hook
        // below reloads without that check.
        if (getUserVisibleHint() && !isRefreshUserProfile) {
            loadDataForResume();
        }
    }

    @Override
    public void resume() {
        super.resume();
        setStatusBar(true);
        if (!isRefreshUserProfile)
            loadDataForResume();
    }

    @Override
    public void onSuccess(int identifier, List data) {
        // Each branch caches the list, then patches the first row with the matching view type. If
        // no such row exists, for example when no deposit row was added, only the cache changes,
        // and the next rebuild picks it up.
        if (IDENTIFIER_REQUEST_MY_GOODS == identifier) {//我的商品
            mMyGoodsNum = data;
            // An empty or missing adapter skips the patch, but the list was already cached above.
            if(mMineAdapter == null || mMineAdapter.getData().size() <= 0)
                return;
            BeanWrapper wrapper = null;
            for(BeanWrapper beanWrapper: mMineAdapter.getData()) {
                if(beanWrapper!=null&&beanWrapper.viewType==VIEW_TYPE_MY_GOODS) {
                    wrapper = beanWrapper;
                    break;
                }
            }
            if(wrapper != null) {
                wrapper.data = data;
                mMineAdapter.notifyDataSetChanged();
            }
        } else if (identifier == IDENTIFIER_REQUEST_MY_CHARGE) { //保证金
            mMyChargeNum = data;
            if(mMineAdapter == null || mMineAdapter.getData().size() <= 0)
                return;
            BeanWrapper wrapper = null;
            for(BeanWrapper beanWrapper: mMineAdapter.getData()) {
                if(beanWrapper!=null&&beanWrapper.viewType==VIEW_TYPE_MY_CHARGE) {
                    wrapper = beanWrapper;
                    break;
                }
            }
            if(wrapper != null) {
                wrapper.data = data;
                mMineAdapter.notifyDataSetChanged();
            }
        }else if(identifier == IDENTIFIER_REQUEST_MY_TO_DEFAL) {//待处理
            // While scanning, pos keeps the index of the last goods row seen before any to-deal
            // row. For rows [HEAD, CHARGE, GOODS], pos becomes 2 and a new to-deal row is inserted
            // at index 3. With no goods row, pos stays 0 and the row lands right after the header.
            mMyToDealList = data;

            if(mMineAdapter == null || mMineAdapter.getData().size() <= 0)
                return;
            BeanWrapper wrapper = null;
            int pos = 0;
            for(int i = 0;i<mMineAdapter.getData().size();i++) {
                BeanWrapper beanWrapper = mMineAdapter.getData().get(i);
                if(beanWrapper!=null&&beanWrapper.viewType==VIEW_TYPE_MY_TO_DEAL) {
                    wrapper = beanWrapper;
                    break;
                }
                 // 如果没有  待处理 类型，添加到我的商品下面
                 // 保存我的商品的 位置
                if(beanWrapper!=null&&beanWrapper.viewType==VIEW_TYPE_MY_GOODS)
                    pos=i;
            }
            if(wrapper != null) {
                // An existing to-deal row takes the new non-empty list, or is removed when the
                // list is null or empty. A new row is added only for a non-empty list.
                if (mMyToDealList != null&&mMyToDealList.size()!=0)
                    wrapper.data = mMyToDealList;
                else mMineAdapter.getData().remove(wrapper);//待处理信息 为空，移除
            }else {
                if (mMyToDealList != null&&mMyToDealList.size()>0)
                    mMineAdapter.getData().add(pos+1,new BeanWrapper(VIEW_TYPE_MY_TO_DEAL, mMyToDealList));//在指定位置添加
            }
            mMineAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Differs from initItemData in two ways: a verified buyer's deposit row comes before the goods
     * row, and a to-deal row is included when its cached list is non-empty.
     */
    private void updateData() {
        if(mMineAdapter == null)
            return;
        mMineAdapter.getData().clear();
        //Head
        mMineAdapter.getData().add(new BeanWrapper(VIEW_TYPE_HEAD, null));


        if (isBusiness()&&!AppConstants.VERSION_SELLER)
            mMineAdapter.getData().add(new BeanWrapper(VIEW_TYPE_MY_CHARGE, mMyChargeNum));

        //商品，拍卖 沟通记录
        mMineAdapter.getData().add(new BeanWrapper(VIEW_TYPE_MY_GOODS,mMyGoodsNum));

        //待处理（买家）
        if (mMyToDealList != null&&mMyToDealList.size()>0)
            mMineAdapter.getData().add(new BeanWrapper(VIEW_TYPE_MY_TO_DEAL,mMyToDealList));

        //保证金(卖家)
        if (!isBusiness()&&!AppConstants.VERSION_SELLER)
            mMineAdapter.getData().add(new BeanWrapper(VIEW_TYPE_MY_CHARGE,null));

        //邀请有奖
        if (PreferencesUtils.getBoolean(mContext,"activity_invitation")) {
            mMineAdapter.getData().add(new BeanWrapper(VIEW_TYPE_INVITATION_FRIENDS, null));
        }

        mMineAdapter.notifyDataSetChanged();
    }
    private void setStatusBar(boolean isDark) {
        FragmentActivity activity =  getActivity();
        if (activity!=null)
            SystemBarUtil.setStatusBarDarkMode(activity,isDark);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    // 刷新页面
    ///////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 重新加载数据
     */
    private void loadDataForPullRefresh() {
        // This static position is reset only on pull-to-refresh; the resume path keeps its current
        // value.
        thePositionOfToDealWIthNeedSHow = 0;
        loadData();
    }

    private void loadDataForResume() {
        loadData();
    }

    /**
     * 重新加载数据
     */
    private void loadData() {
        // When logged out, shows a toast and sends no requests. Otherwise it requests the profile,
        // the goods counts and the to-deal list, and the deposit counts only for a verified buyer.
        // The goods and deposit presenters clear their parameters first; the to-deal presenter
        // does not.
        if (!LoginBlock.isLogin()) {
            ToastUtil.makeToast(mContext,"登录失效，请重新登录");
            return;
        }
        getUserProfile();

        if (mMyAuctionPresenter!= null) {
            mMyAuctionPresenter.clearParams();
            mMyAuctionPresenter.getData(IDENTIFIER_REQUEST_MY_GOODS, HttpConstants.HTTP_GET_MY_GOODS_UNRED_NUM());
        }
        if (isBusiness()) {
            if (mMyChargePresenter!= null) {
                mMyChargePresenter.clearParams();
                mMyChargePresenter.getData(IDENTIFIER_REQUEST_MY_CHARGE, HttpConstants.HTTP_GET_MY_CHARGE_NUM());
            }
        }
        if (mMyToDealPresenter!= null) {
            mMyToDealPresenter.getData(IDENTIFIER_REQUEST_MY_TO_DEFAL, HttpConstants.HTTP_GET_MY_TODEAL());
        }
    }
    private JsonListPresenter2<MineToDealBean> mMyToDealPresenter;
    private List<MineToDealBean> mMyToDealList;
    /**
     * These values only mark the row type stored in each BeanWrapper. The on-screen order comes
     * from the position of each row in the adapter list.
     */
    private static final int VIEW_TYPE_HEAD = 1; //顶部
    private static final int VIEW_TYPE_MY_GOODS = 4; //商品，拍卖 沟通记录
    private static final int VIEW_TYPE_MY_CHARGE = 3; //我的保证金
    private static final int VIEW_TYPE_MY_TO_DEAL = 5; //待处理
    private static final int VIEW_TYPE_INVITATION_FRIENDS = 6; //邀请有奖


    /**
     * Public and static, so every instance and any other class share a single value.
     */
    public static int thePositionOfToDealWIthNeedSHow = 0; //初始时，不放入视线
    /**
     * 获取UserProfile
     */
    private void getUserProfile() {
        // Returns without setting the flag when logged out, so no callback is expected. Otherwise
        // the flag is set before the request starts, and its callbacks clear it.
        if(!LoginBlock.isLogin())
            return;
        isRefreshUserProfile = true;
        if (mGetUserProfilePresenter != null) {
            mGetUserProfilePresenter.getUserProfile();
        }
    }
}
