/*
 * Shows the buyer recruitment campaign page as a RecyclerView driven by
 * BuyerRegisterAdvPageAdapter. The adapter first gets a blank BuyerRegisterAdvInfoBean so the page
 * draws right away, then JsonDataPresenter fetches HTTP_GET_BUYER_REGISTER_PARA and onSuccess
 * swaps the placeholder for the returned bean. Pause, resume, destroy and back-key events are
 * passed on to the adapter. initWidget creates the adapter and initValue the presenter, and
 * initData needs both.
 */
package com.zalderel.maiapp.zalderel.menu.mine.register;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.login.BuyerRegisterAdvInfoBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommDataMvpView;
import com.zalderel.maiapp.zalderel.menu.mine.register.adapter.BuyerRegisterAdvPageAdapter;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;

public class BuyerRegisterAdvPageActivity extends HxV2BaseActivity
        implements View.OnClickListener, ICommDataMvpView<BuyerRegisterAdvInfoBean> {

    private RecyclerView recyclerView;

    private BuyerRegisterAdvPageAdapter mAdapter;

    private JsonDataPresenter<BuyerRegisterAdvInfoBean> mPresenter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_personal_buyer;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The placeholder lets the page lay out before the response arrives; onSuccess later
        // replaces it.
        mAdapter.getData().add(new BuyerRegisterAdvInfoBean());
        mAdapter.notifyDataSetChanged();

        // Parameters are cleared first so none left from an earlier request go out with this one.
        mPresenter.clearParams();
        mPresenter.getData(HttpConstants.HTTP_GET_BUYER_REGISTER_PARA());
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);

        mPresenter = new JsonDataPresenter<BuyerRegisterAdvInfoBean>(mContext, this) {
        };
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        setTitle("买家招募活动");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter = new BuyerRegisterAdvPageAdapter(mContext, null);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onSuccess(BuyerRegisterAdvInfoBean bean, String msg) {
        // A null bean keeps the current content; clear then add keeps the list at exactly one
        // item.
        if (bean != null && mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.getData().add(bean);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // These adapter calls are guarded with null checks, so a lifecycle event arriving before
        // initWidget has created the adapter is skipped.
        if (mAdapter != null) {
            mAdapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The adapter gets the back key first; if it returns true the key is consumed,
            // otherwise the activity's default back handling runs.
            if (mAdapter.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
