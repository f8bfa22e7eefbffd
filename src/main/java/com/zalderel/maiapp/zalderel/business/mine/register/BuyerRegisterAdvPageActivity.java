/*
 * Shows the buyer recruitment promotion in a one-item list. initData first adds an empty
 * placeholder bean so the adapter has something to draw, then asks the server for the real
 * content. The answer arrives in onSuccess, which replaces the placeholder. The adapter is told of
 * resume, pause and destroy, and it sees the back key before the activity does.
 */
package com.zalderel.maiapp.zalderel.business.mine.register;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.mine.register.adapter.BuyerRegisterAdvAdapter;
import com.zalderel.maiapp.zalderel.frame.bean.login.BuyerRegisterAdvInfoBean;
import com.zalderel.maiapp.zalderel.frame.config.ApiUrls;
import com.zalderel.maiapp.zalderel.frame.presenter.common.CommDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommDataMvpView;
import com.zs.middlelib.frame.base.BaseTitleActivity;

/**
 * 买家注册引导页面
 */
public class BuyerRegisterAdvPageActivity extends BaseTitleActivity implements View.OnClickListener,ICommDataMvpView {

    private RecyclerView recyclerView;
    private BuyerRegisterAdvAdapter adapter;
    private CommDataPresenter<BuyerRegisterAdvInfoBean> presenter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_personal_buyer;
    }

    @Override
    protected void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        // Empty anonymous subclass typed to BuyerRegisterAdvInfoBean; its results reach this
        // activity's onSuccess and onFail.
        presenter = new CommDataPresenter<BuyerRegisterAdvInfoBean>(context, this) {

        };
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitleText("买家招募活动");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new BuyerRegisterAdvAdapter(context, null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The placeholder keeps the page drawn while the request is running, and stays if the
        // request fails.
        adapter.getDataList().add(new BuyerRegisterAdvInfoBean());
        adapter.refresh();
        // prepare is called before request, in the same order as the other presenters in these
        // screens.
        presenter.prepare();
        presenter.request(ApiUrls.getBuyerRegisterAdvUrl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adapter != null){
            adapter.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(adapter != null){
            adapter.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adapter != null){
            adapter.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key goes to the adapter. If the adapter returns true the key is consumed
        // and super is skipped; all other keys go straight to super.
        return keyCode == KeyEvent.KEYCODE_BACK && adapter.handleKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            default:

        }
    }

    public void showAdvInfo(BuyerRegisterAdvInfoBean advInfoBean, String errorMsg) {
        // A null result leaves the placeholder or the previous content in place; otherwise the
        // single item is swapped and the list redrawn.
        if(advInfoBean != null && adapter != null) {
            adapter.getDataList().clear();
            adapter.getDataList().add(advInfoBean);
            adapter.refresh();
        }
    }

    /**
     * Failure is silent, leaving the placeholder shown.
     */
    @Override
    public void onFail(String errorMsg) {

    }

    @Override
    public void onSuccess(Object advInfoBean, String errorMsg) {
        // The presenter is typed to BuyerRegisterAdvInfoBean, so the result is cast to it.
        this.showAdvInfo((BuyerRegisterAdvInfoBean) advInfoBean, errorMsg);
    }
}
