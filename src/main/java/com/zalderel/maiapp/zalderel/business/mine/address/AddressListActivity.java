/*
 * Shows the user's delivery addresses and lets the user add one or, when opened for proof, pick
 * one. AddressListPresenter loads pages and calls back setData for a fresh load and addData for
 * each further page. setData ends the adapter list with a type 2 footer row and addData inserts
 * before it, so after a fresh load the footer stays last, below type 1 address rows. The add
 * button opens AddressModifyActivity for a result, and a RESULT_OK return reloads from the start.
 */
package com.zalderel.maiapp.zalderel.business.mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.mine.address.adapter.AddressAdapter;
import com.zalderel.maiapp.zalderel.frame.bean.mine.address.AddressBean;
import com.zalderel.maiapp.zalderel.frame.presenter.address.AddressListPresenter;
import com.zs.middlelib.frame.base.BaseActivity;
import com.zs.middlelib.frame.base.bean.BeanWrapper;
import com.zs.middlelib.frame.presenters.IListMvpView;
import com.zs.middlelib.frame.utils.NetworkUtils;
import com.zs.middlelib.frame.utils.ToastUtils;
import com.zs.middlelib.frame.view.pulltorefresh.PullToRefreshWithHorFrameLayout;
import com.zs.middlelib.frame.view.recyclerview.LoadMoreWithHorRecycleView;
import com.zs.middlelib.frame.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.zs.middlelib.frame.view.recyclerview.listener.OnLoadMoreListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 地址列表
 */
public class AddressListActivity extends BaseActivity implements View.OnClickListener, IListMvpView<AddressBean> {

    private LinearLayout emptyView;
    private PullToRefreshWithHorFrameLayout refreshLayout;
    private LoadMoreWithHorRecycleView recyclerView;
    private AddressAdapter addressAdapter;
    private Button addButton;
    private AddressListPresenter addressPresenter;
    public static final int REQUEST_ADD_ADDRESS = 1001;

    private String sourceFrom;

    /**
     * A caller puts KEY_SOURCE = SOURCE_PROOF in the intent to turn item taps into a selection
     * that returns the address under KEY_ADDRESS_INFO.
     */
    public static final String KEY_SOURCE = "source";
    public static final String SOURCE_PROOF = "proof";
    public static final String KEY_ADDRESS_INFO = "addressInfo";
    public static final String KEY_NOT_ADDRESS = "not_address";

    /**
     * Set by setData and addData and cleared by loadError; until it is true, the add button only
     * shows hintMessage when that is non-empty.
     */
    boolean dataLoaded = false;
    int loadedCount = 0;

    String hintMessage;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_address_list;
    }

    @Override
    protected void initValue(Bundle savedInstanceState){
        super.initValue(savedInstanceState);
        setTitle("\u6536\u8d27\u5730\u5740");
        addressPresenter = new AddressListPresenter(this, this);
        if(getIntent()!=null){
            sourceFrom = getIntent().getStringExtra(KEY_SOURCE);
        }
    }

    @Override
    protected void initWidget(Bundle savedInstanceState){
        super.initWidget(savedInstanceState);
        emptyView = getLinearLayout(R.id.linearL_not_data);
        refreshLayout = (PullToRefreshWithHorFrameLayout) findViewById(R.id.pullToRefreshFrameLayout);
        recyclerView = (LoadMoreWithHorRecycleView) findViewById(R.id.loadMoreRecyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNoLoadMoreHideView(false);

        addressAdapter = new AddressAdapter(this, null);
        recyclerView.setAdapter(addressAdapter);
        addButton = getButton(R.id.btn_add_address);
    }

    @Override
    protected void initListener(Bundle savedInstanceState){
        super.initListener(savedInstanceState);

        addButton.setOnClickListener(this);

        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // true is passed for the first load, pull-to-refresh and after an address is
                // added; false is passed only for load-more.
                addressPresenter.loadData(true);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                addressPresenter.loadData(false);
            }
        });

        recyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // The last row is the footer, so taps on it are ignored; outside proof mode, taps
                // on addresses do nothing here.
                if (position < (addressAdapter.getDataList().size()-1)) {
                    if (sourceFrom != null && sourceFrom.equals(SOURCE_PROOF)){
                        Intent intent = new Intent();
                        BeanWrapper bw =  addressAdapter.getDataList().get(position);
                        // A row with null data still returns RESULT_OK, just without the address
                        // extra.
                        if (bw!=null && bw.data!=null){
                            intent.putExtra(KEY_ADDRESS_INFO, (AddressBean)bw.data);
                        }
                        setResult(RESULT_OK, intent);
                        close();
                        return;
                    }
                }

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState){
        super.initData(savedInstanceState);
        // The dialog shown here is dismissed in refreshComplete.
        showDialog();
        addressPresenter.loadData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_address:
              // Checked first, so an offline tap gets the network hint and never opens the editor.
              if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.show(this, getResString(R.string.network_error_hint));
                return;
              }
                if (!dataLoaded) {
                    if (!TextUtils.isEmpty(hintMessage)) {
                        ToastUtils.show(this, hintMessage);
                    }
                    return;
                }
                // The count includes the footer row that setData appends, so it is one more than
                // the number of addresses; only counts below 10 open the editor.
                int addressListItemCount = addressAdapter.getDataList().size();
                if (addressListItemCount == 0) {
                  startActivityForResult(new Intent(this, AddressModifyActivity.class),REQUEST_ADD_ADDRESS);
                }else if (addressListItemCount > 0 && addressListItemCount <10){
                  startActivityForResult(new Intent(this, AddressModifyActivity.class),REQUEST_ADD_ADDRESS);
                }else {
                  ToastUtils.show(this,"\u5730\u5740\u6700\u591a\u65b0\u589e10\u6761\u3002");
              }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 当有添加地址时，需要在列表中刷新
        if (requestCode == REQUEST_ADD_ADDRESS && resultCode == RESULT_OK) {
            addressPresenter.loadData(true);
        }
    }

    @Override
    public void setData(List<AddressBean> datas) {
        dataLoaded = true;
        // Replaces all rows; null entries in the page are skipped.
        addressAdapter.getDataList().clear();

        if (datas != null && datas.size() > 0){
            for (AddressBean data : datas) {
                if (data == null) {
                    continue;
                }
                BeanWrapper bw = new BeanWrapper(1, data);
                addressAdapter.getDataList().add(bw);
            }
        }

        // 底部加入一个空的尾部View
      BeanWrapper bw = new BeanWrapper(2, new AddressBean());
        // The footer is appended even when the page is empty, so it is the last row after every
        // fresh load.
        addressAdapter.getDataList().add(bw);
        addressAdapter.f();
    }

    @Override
    public void addData(List<AddressBean> datas) {
        dataLoaded = true;
        // A null page still marks the data as loaded.
        if (datas == null) {
          return;
        }
        for (AddressBean data : datas) {
            if (data == null) {
                continue;
            }
            BeanWrapper bw = new BeanWrapper(1, data);
            // Inserting at size() - 1 keeps the footer last; for example, with 3 addresses plus
            // the footer (size 4), the next address goes to index 3.
            addressAdapter.getDataList().add(addressAdapter.getDataList().size() - 1, bw);
        }
        addressAdapter.f();
    }

    @Override
    public void refreshComplete() {
        dismissDialog();
        refreshLayout.d();
    }

    @Override
    public void loadMoreComplete(boolean canLoadMore) {
        recyclerView.setHasLoadMore(!canLoadMore);
    }

    @Override
    public void loadMoreError() {
        recyclerView.G();
    }

    @Override
    public void loadError() {
        // Blocks the add button again until the next successful load.
        dataLoaded = false;
    }
}
