/*
 * Shows the account page: a one-row list whose single item carries the cache size, a logout button
 * shown only while logged in, and a pull-to-refresh frame. A pull starts a profile request through
 * UserProfilePresenter and a CacheSizeTask. Profile results come back through onProfile or
 * onProfileFailure, and task results through refreshUI, keyed by the task ids. Each successful
 * result ends in refreshCacheView, which rebuilds the row from the cacheSize field. The
 * profileLoading flag is set in loadProfile and cleared by either profile callback, so onResume
 * and resume do not start a second request while one is pending. Methods marked @Subscribe handle
 * ClearCacheEventBean and LogoutEventBean.
 */
package com.zalderel.maiapp.zalderel.business.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.mine.adapter.MineAdapter;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.login.LogoutEventBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.ClearCacheEventBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.MineBean;
import com.zalderel.maiapp.zalderel.frame.block.AccountSessionCleaner;
import com.zalderel.maiapp.zalderel.frame.block.login.LoginManager;
import com.zalderel.maiapp.zalderel.frame.presenter.login.UserProfilePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IUserProfileView;
import com.zalderel.maiapp.zalderel.frame.task.CacheSizeTask;
import com.zalderel.maiapp.zalderel.frame.task.ClearCacheTask;
import com.zalderel.maiapp.zalderel.frame.utils.StatusBarUtil;
import com.zs.library.task.Msg;
import com.zs.middlelib.frame.base.bean.BeanWrapper;
import com.zs.middlelib.frame.base.BaseFragment;
import com.zs.middlelib.frame.constants.ScreenConstants;
import com.zs.middlelib.frame.utils.AlertDialogUtil;
import com.zs.middlelib.frame.utils.ToastUtils;
import com.zs.middlelib.frame.view.pulltorefresh.PullToRefreshFrameLayout;
import com.zs.middlelib.frame.view.recyclerview.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements View.OnClickListener, IUserProfileView {

    public static int fragmentCount = 0;

    /**
     * Task ids passed to each task's constructor and matched against what in refreshUI, so one
     * callback can tell a cache-size result from a clear-cache result; the two values must stay
     * distinct.
     */
    private final int TASK_CACHE_SIZE = 1;
    private final int TASK_CLEAR_CACHE = 2;

    private RelativeLayout headerLayout;

    private ImageView backButton;

    private ImageView logoutButton;

    private PullToRefreshFrameLayout refreshLayout;

    private LoadMoreRecyclerView recyclerView;

    private MineAdapter adapter;

    /**
     * Text shown for the cache size; null until the first CacheSizeTask succeeds, and set to "0M"
     * after a successful clear.
     */
    private String cacheSize;

    private UserProfilePresenter profilePresenter;

    /**
     * True from the moment loadProfile issues a request until onProfile or onProfileFailure runs;
     * onResume and resume skip loadProfile while it is set.
     */
    private boolean profileLoading;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_layout_mine;
    }

    @Override
    protected void initValue() {
        super.initValue();
        // The presenter reports back to this fragment through the IUserProfileView callbacks
        // onProfile and onProfileFailure.
        profilePresenter = new UserProfilePresenter(mContext, this);
        EventBus.getDefault().a(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        headerLayout = (RelativeLayout) findViewById(R.id.rl_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        logoutButton = (ImageView) findViewById(R.id.iv_logout);

        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.loadMoreRecyclerView);
        refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.pullToRefreshFrameLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.e(true);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setTitleScrolledHeight(ScreenConstants.titleHeight);
        //设置是否需要加载更多
        recyclerView.setHasLoadMore(false);
        //设置无更多页面是否隐藏加载更多View
        recyclerView.setNoLoadMoreHideView(true);

        // The adapter starts with one empty BeanWrapper so the list has its single row before any
        // data arrives; refreshCacheView later swaps that row through getDataList().
        List<BeanWrapper> dataList = new ArrayList<>();
        dataList.add(new BeanWrapper());

        adapter = new MineAdapter(mContext, dataList);

        recyclerView.setAdapter(adapter);

        recyclerView.setHasLoadMore(false);

        StatusBarUtil.fitTitleBar(context, headerLayout);
        StatusBarUtil.setStatusBarAlpha(getActivity(), 0.0F);
        applyStatusBar(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        backButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);

        // A pull starts both loads at once: the profile request, which goes out only when logged
        // in, and a fresh cache measurement.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadProfile();

                execuTask(new CacheSizeTask(TASK_CACHE_SIZE));
            }
        });

        // The header bar is shown by the single-argument a callback and hidden by b; the other
        // callbacks do nothing.
        refreshLayout.a(new PtrUIHandler() {
            @Override
            public void a(PtrFrameLayout frame, boolean isUnderTouch,
                          byte status,
                          PtrIndicator indicator) {
            }

            @Override
            public void a(PtrFrameLayout frame) {
                if (headerLayout != null) {
                    headerLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void b(PtrFrameLayout frame) {
                if (headerLayout != null) {
                    headerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void c(PtrFrameLayout frame) {

            }

            @Override
            public void d(PtrFrameLayout frame) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Draws the row once with the current cacheSize, which is null on first load, before
        // starting the measurement that fills it in.
        refreshCacheView();
        execuTask(new CacheSizeTask(TASK_CACHE_SIZE));
    }

    @Override
    public void refreshUI(int what, Msg msg) {
        super.refreshUI(what, msg);

        // Dispatches on the task id given to the task's constructor.
        switch (what) {
            case TASK_CACHE_SIZE:
                // When logged out, loadProfile sends no request, so neither profile callback will
                // call refreshLayout.d(); the cache-size result makes that call instead.
                if (!LoginManager.isLogin()) {
                    refreshLayout.d();
                }
                if (msg.getIsSuccess()) {
                    cacheSize = (String) msg.getObj();
                    refreshCacheView();
                }
                break;

            case TASK_CLEAR_CACHE:
                if (msg.getIsSuccess()) {
                    ToastUtils.show(mContext, "清除成功");
                    // Writes "0M" directly rather than starting another CacheSizeTask to measure
                    // again.
                    cacheSize = "0M";
                    refreshCacheView();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment whose user-visible hint is set requests the profile here, and not while
        // a request is pending.
        if (getUserVisibleHint() && !profileLoading) {
            loadProfile();
        }
    }

    @Override
    protected void resume() {
        super.resume();
        applyStatusBar(true);
        if (!profileLoading) {
            loadProfile();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().c(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_logout:
                // Confirming clears the account and runs AccountSessionCleaner, then
                // refreshCacheView re-reads LoginManager.isLogin() so the logout button's
                // visibility follows the new state; cancelling does nothing.
                new AlertDialogUtil((Activity) mContext)
                        .setMessage("确认退出登录？")
                        .setPositiveButton("", new AlertDialogUtil.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog) {
                                //清理账户相关信息
                                LoginManager.clearAccount();
                                //善后工作
                                new AccountSessionCleaner(mContext).clean();

                                refreshCacheView();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
        }
    }

    /**
     * 刷新缓存大小
     */
    private void refreshCacheView() {
        //根据是否登陆要显示或隐藏退出按钮
        if (LoginManager.isLogin()) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            logoutButton.setVisibility(View.INVISIBLE);
        }

        // A new BeanWrapper holding a new MineBean is built on each call and swapped into the
        // adapter's list, keeping that list at one row.
        BeanWrapper beanWrapper = new BeanWrapper();
        MineBean mineBean = new MineBean();
        mineBean.cacheSize = cacheSize;
        beanWrapper.data = mineBean;

        adapter.getDataList().clear();
        adapter.getDataList().add(beanWrapper);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearCacheEvent(ClearCacheEventBean bean) {
        // The clear runs as a task; its result arrives in refreshUI under TASK_CLEAR_CACHE.
        execuTask(new ClearCacheTask(TASK_CLEAR_CACHE));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEventBean bean) {
        // Only redraws the existing row; the logout button's visibility is not re-evaluated here.
        adapter.notifyDataSetChanged();
    }

    private void loadProfile() {
        // Logged-out users get no request, and profileLoading stays false.
        if (LoginManager.isLogin()) {
            profileLoading = true;
            if (profilePresenter != null) {
                profilePresenter.requestProfile();
            }
        }
    }

    public void applyStatusBar(boolean inv) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            StatusBarUtil.setStatusBarMode(activity, inv);
        }
    }

    @Override
    public void onProfile(UserProfileBean bean) {
        // Both profile callbacks call refreshLayout.d() and clear profileLoading, so the next
        // resume can request again; only success rebuilds the row.
        refreshLayout.d();
        profileLoading = false;
        refreshCacheView();
    }

    @Override
    public void onProfileFailure(String code, String message) {
        refreshLayout.d();
        profileLoading = false;
    }
}
