/*
 * Shows the user's saved addresses in a pull-to-refresh, paged list, deletes an address after
 * confirmation, and, when opened from the payment proof page, returns the tapped address as the
 * activity result. AddressListPresenter loads pages and reports back through setData for a fresh
 * first page, addData for later pages, refreshComplete, loadMoreComplete and the error callbacks.
 * JsonNoDataPresenter sends the delete request and reports through onSuccess or onFail. After a
 * successful request, the list is reloaded from the first page. The adapter's list ends with a
 * footer wrapper added by setData, and addData inserts new rows before it.
 */
package com.zalderel.maiapp.zalderel.menu.mine.address;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.mine.address.AddressBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.address.AddressDeleteEvent;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.address.AddressListPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonNoDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommNoDataMvpView;
import com.zalderel.maiapp.zalderel.menu.mine.address.adapter.AddressListAdapter;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.presenters.IListMvpView;
import com.zalderel.maiapp.middlelib.utils.AlertDialogUtil;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.pulltorefresh.PullToRefreshWithHorFrameLayout;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreWithHorRecycleView;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.listener.OnLoadMoreListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地址管理
 */
public class AddressListActivity extends HxV2BaseActivity implements View.OnClickListener, IListMvpView<AddressBean>, ICommNoDataMvpView {

    /**
     * Key of the launching intent's string extra that initValue reads into mFrom.
     */
    public final static String INTENT_KEY_FROM_SOURCE = "source";

    /**
     * Value of that extra that makes tapping a row pick the address, checked against mFrom in
     * onItemClick.
     */
    public final static String INTENT_KEY_FROM_PAY_PROOF = "proof";
    /**
     * Result intent extra key under which the tapped AddressBean is returned.
     */
    public static final String ADDRESS_INFO = "addressInfo";
    public static final String NOT_ADDRESS = "not_address";
    private JsonNoDataPresenter mNoDataPresenter;

    /**
     * Request code checked in onActivityResult; a RESULT_OK return under it reloads the list from
     * the first page.
     */
    public static final int ADDRESS_LIST_REFRESH = 1001;

    private AddressListPresenter mAddressListPresenter;

    private PullToRefreshWithHorFrameLayout pullToRefreshFrameLayout;
    private LoadMoreWithHorRecycleView loadMoreRecyclerView;

    private AddressListAdapter mAddressListAdapter;


    private LinearLayout llNotData;
    /**
     * Stays null when the launching intent has no source extra, which the null check in
     * onItemClick allows for.
     */
    private String mFrom;
    String temp;
    boolean getAddressSuccess = false;
    int type = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_address_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Shows the loading dialog that refreshComplete later dismisses; the request relies on
        // initValue having already created mAddressListPresenter.
        showDialog();
        mAddressListPresenter.getAddressList(true);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        // Paired with the unregister in onDestroy, so the default bus does not keep holding this
        // activity after it is destroyed.
        EventBus.getDefault().register(this);
        pullToRefreshFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Passing true reloads from the first page, so the result comes back through
                // setData, which replaces the list.
                mAddressListPresenter.getAddressList(true);
            }
        });
        loadMoreRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Passing false asks for the next page, which arrives through addData and is
                // appended before the footer.
                mAddressListPresenter.getAddressList(false);
            }
        });

        loadMoreRecyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                // The last item is the footer; only return a selection when opened from the payment proof page
                if (position < mAddressListAdapter.getData().size() - 1
                        && mFrom != null && mFrom.equals(INTENT_KEY_FROM_PAY_PROOF)) {
                    Intent intent = new Intent();
                    BeanWrapper beanWrapper = mAddressListAdapter.getData().get(position);
                    // If the wrapper has no data, the result is still RESULT_OK, just without an
                    // ADDRESS_INFO extra.
                    if (beanWrapper != null && beanWrapper.data != null) {
                        AddressBean addressBean = (AddressBean) beanWrapper.data;
                        intent.putExtra(ADDRESS_INFO, addressBean);
                    }

                    setResult(RESULT_OK, intent);
                    close();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelete(AddressDeleteEvent event) {
        if (event == null){
            return;
        }
        // Copied into a final local so the confirm button's listener can still use it after
        // onDelete has returned.
        final String id = event.id;
        new AlertDialogUtil(this)
                .setTitle("确认删除吗？")
                .setMessage("此操作不可撤销", ContextCompat.getColor(mContext, R.color.textnormal), 60)
                .setPositiveButton("确认", new AlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        // Clearing first keeps parameters from an earlier delete from being sent
                        // along with this id.
                        mNoDataPresenter.clearParams();
                        mNoDataPresenter.put("id", id);
                        showDialog();
                        // The outcome arrives in onSuccess or onFail under REQUEST_ID_DELETE.
                        mNoDataPresenter.getData(REQUEST_ID_DELETE, HttpConstants.HTTP_DEL_ADDRESS_LIST_URL());
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        setTitle("地址管理");

        // Both presenters get this activity as context and as the view they call back.
        mAddressListPresenter = new AddressListPresenter(this, this);
        if (getIntent() != null) {
            mFrom = getIntent().getStringExtra(INTENT_KEY_FROM_SOURCE);
        }

        mNoDataPresenter = new JsonNoDataPresenter(this, this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        llNotData = getLinearLayout(R.id.linearL_not_data);

        pullToRefreshFrameLayout = (PullToRefreshWithHorFrameLayout) findViewById(R.id.pullToRefreshFrameLayout);

        loadMoreRecyclerView = (LoadMoreWithHorRecycleView) findViewById(R.id.loadMoreRecyclerView);

        loadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadMoreRecyclerView.setNoLoadMoreHideView(false);

        // Starts with null data; rows are filled through getData() in setData and addData.
        mAddressListAdapter = new AddressListAdapter(this, null);

        loadMoreRecyclerView.setAdapter(mAddressListAdapter);


    }


    @Override
    public void refreshComplete() {
        dismissDialog();
        pullToRefreshFrameLayout.refreshComplete();
    }

    @Override
    public void setData(List<AddressBean> list) {
        // Replaces the whole list: it clears it, wraps each non-null address as type 1 and skips
        // nulls. For example, three addresses with one null give two address rows plus the footer,
        // so the footer sits at index 2 and only taps at 0 and 1 return an address.
        getAddressSuccess = true;
        mAddressListAdapter.getData().clear();
        if (list != null && list.size() > 0) {
            BeanWrapper beanWrapper;
            for (AddressBean rewardBean : list) {
                if (rewardBean == null)
                    continue;

                beanWrapper = new BeanWrapper(1, rewardBean);

                mAddressListAdapter.getData().add(beanWrapper);

            }

            llNotData.setVisibility(View.GONE);

        } else {
            // A null or empty list shows the no-data layout, but the footer is still added, so the
            // adapter holds one item.
            llNotData.setVisibility(View.VISIBLE);
        }

        // Footer item, always kept last
        BeanWrapper beanWrapper = new BeanWrapper(2, new AddressBean());
        mAddressListAdapter.getData().add(beanWrapper);

        mAddressListAdapter.notifyDataSetChanged();
    }


    @Override
    public void addData(List<AddressBean> list) {
        getAddressSuccess = true;
        if (list != null) {

            BeanWrapper beanWrapper;
            for (AddressBean rewardBean : list) {
                if (rewardBean == null)
                    continue;

                beanWrapper = new BeanWrapper(1, rewardBean);

                // Inserting at size() - 1 keeps the footer last, which requires setData to have
                // added it first. For example, [a, b, footer] has size 3, so c goes to index 2,
                // giving [a, b, c, footer].
                mAddressListAdapter.getData().add(mAddressListAdapter.getData().size() - 1, beanWrapper);

            }

            // A null page skips both the inserts and the notify, leaving the shown list unchanged.
            mAddressListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMoreComplete(boolean isEnd) {
        // The view's flag takes the negation of isEnd, so true here means no more pages;
        // inverting it again would stop paging while pages remain or keep requesting after the
        // end.
        loadMoreRecyclerView.setHasLoadMore(!isEnd);
    }

    @Override
    public void loadError() {
        // Marks the last load as failed; the rows already shown stay in place.
        getAddressSuccess = false;
    }

    @Override
    public void loadMoreError() {
        // A failed next page leaves the loaded rows intact and lets the list view show its failure
        // state.
        loadMoreRecyclerView.showFailUI();
    }

    /**
     * Used as the request id in onDelete and matched in onSuccess; being an instance field, it can
     * be used in methods written above it.
     */
    private final int REQUEST_ID_DELETE = 1;

    @Override
    public void onSuccess(int requestId) {
        // Closes the dialog opened in onDelete. Any successful request reloads the first page, so
        // a deleted address drops out of the list; only the delete id adds a toast.
        dismissDialog();
        if (requestId == REQUEST_ID_DELETE) {
            ToastUtil.makeToast(mContext, "删除成功");
        }
        mAddressListPresenter.getAddressList(true);
    }

    @Override
    public void onFail(int requestId, String errMsg) {
        // On failure, the list is not reloaded and the server's message is shown instead.
        dismissDialog();
        ToastUtil.makeToast(mContext, errMsg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a different request code or a cancelled return leaves the list
        // as it is.
        if (requestCode == ADDRESS_LIST_REFRESH && resultCode == RESULT_OK) {
            mAddressListPresenter.getAddressList(true);
        }
    }
}
