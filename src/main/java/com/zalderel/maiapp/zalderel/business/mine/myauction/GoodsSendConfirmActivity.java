/*
 * Confirms sending goods either by express to the store or as an in-store consultation, chosen by
 * the content-type extra. initData asks the server for express info filtered by that type and
 * hands the result to GoodsSendConfirmAdapter. A SubmitExpressEvent arriving over EventBus carries
 * the tracking number, which is posted with the goods id through CommonSubmitPresenter. On success
 * the activity closes and broadcasts MyGoodsStatusUpdateEvent(2) so the matching list page
 * reloads. Registration in initValue and unregistration in onDestroy bracket the event
 * subscription.
 */
package com.zalderel.maiapp.zalderel.business.mine.myauction;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.mine.myauction.adapter.GoodsSendConfirmAdapter;
import com.zalderel.maiapp.zalderel.frame.api.ApiUrls;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.HmExpressInfo;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.MyGoodsStatusUpdateEvent;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.SubmitExpressEvent;
import com.zalderel.maiapp.zalderel.frame.presenter.common.CommListPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.CommonSubmitPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommListMvpView2;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommNoDataMvpView;
import com.zs.middlelib.frame.base.BaseActivity;
import com.zs.middlelib.frame.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发送确认界面
 */
public class GoodsSendConfirmActivity extends BaseActivity implements View.OnClickListener, ICommNoDataMvpView {

    public static final String EXTRA_GOODS_ID = "goods_id";
    public static final String EXTRA_CONTENT_TYPE = "contenttype";
    /**
     * This is only the field's starting value; initValue overwrites it with the intent result,
     * which is -1 when the extra is missing.
     */
    private static final int DEFAULT_CONTENT_TYPE = 1;

    /**
     * Only 1 selects the express-to-store title and query type; every other value, including -1
     * and 0, is handled as consultation.
     */
    public static final int TYPE_DELIVER_TO_STORE = 1;  //快递到店里
    public static final int TYPE_STORE_CONSULT = 2;  //到店咨询

    private String goodsId;
    private CommonSubmitPresenter expressPresenter;

    private RecyclerView recyclerView;
    private CommListPresenter<HmExpressInfo> listPresenter;
    private GoodsSendConfirmAdapter adapter;
    /**
     * Holds the latest successful express list; this list object, not its items, is handed to the
     * adapter.
     */
    private List<HmExpressInfo> expressInfos = new ArrayList<HmExpressInfo>();
    private int contentType = DEFAULT_CONTENT_TYPE;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_goods_send_confirm;
    }

    @Override
    protected void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        goodsId = getIntent().getStringExtra(EXTRA_GOODS_ID);
        // -1 marks the extra as missing and triggers the saved-state lookup; a saved state without
        // the key yields 0 from getInt.
        contentType = getIntent().getIntExtra(EXTRA_CONTENT_TYPE, -1);
        if (goodsId == null && savedInstanceState != null) {
            goodsId = savedInstanceState.getString(EXTRA_GOODS_ID);
        }
        if (contentType == -1 && savedInstanceState != null) {
            contentType = savedInstanceState.getInt(EXTRA_CONTENT_TYPE);
        }
        // The callback uses adapter, which is only created in initWidget, so the response must not
        // arrive before initWidget has run; the request itself is sent from initData.
        listPresenter = new CommListPresenter<HmExpressInfo>(mContext, new ICommListMvpView2<HmExpressInfo>() {
            @Override
            public void onSuccess(int code, List<HmExpressInfo> infoList) {
                dismissLoadingDialog();
                // A null list leaves the adapter's previous contents untouched and only dismisses
                // the dialog.
                if (infoList != null) {
                    expressInfos.clear();
                    expressInfos.addAll(infoList);
                    // The adapter's data list is cleared and then gets exactly one entry, the
                    // whole express list.
                    adapter.getDataList().clear();
                    adapter.getDataList().add(expressInfos);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoadingDialog();
                ToastUtils.show(mContext, msg);
            }
        }) {
        };
        // The activity is passed in both positions; submit results arrive in its own onSuccess and
        // onFail below, separate from the list callback above.
        expressPresenter = new CommonSubmitPresenter(this, this);

        // Registered here and unregistered in onDestroy, so submit events are handled for the
        // whole lifetime of the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (goodsId != null) {
            outState.putString(EXTRA_GOODS_ID, goodsId);
        }
        // The -1 sentinel is never saved, so a restore falls back to getInt's 0 instead.
        if (contentType != -1) {
            outState.putInt(EXTRA_CONTENT_TYPE, contentType);
        }
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        if (contentType == TYPE_DELIVER_TO_STORE) {
            setTitleText("快递到店");
        } else {
            setTitleText("到店咨询");
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GoodsSendConfirmAdapter(mContext, null, getSupportFragmentManager(), contentType);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showLoadingDialog();
        if (contentType == TYPE_DELIVER_TO_STORE) {
            // The "type" parameter mirrors the screen: "1" for express to store and "2" for every
            // other content type.
            listPresenter.putParam("type", "1");
        } else {
            listPresenter.putParam("type", "2");
        }
        listPresenter.request(ApiUrls.getExpressInfoUrl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 提交快递单号
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitExpress(SubmitExpressEvent expressEvent) {
        // Delivered on the main thread because it shows toasts and the loading dialog; a null
        // event is ignored, and an empty number only prompts the user without sending anything.
        if (expressEvent == null) {
            return;
        }
        String expressNo = expressEvent.expressNo;
        if (TextUtils.isEmpty(expressNo)) {
            ToastUtils.show(mContext, "请输入快递单号");
            return;
        }
        // Clearing first keeps values from an earlier submit from leaking into this one; goods_id
        // is sent only when the id is known.
        expressPresenter.clearParams();
        if (goodsId != null) {
            expressPresenter.putParam("goods_id", goodsId);
        }
        expressPresenter.putParam("express_no", expressNo);
        showLoadingDialog();
        // Request code 1 is passed, but onSuccess and onFail below ignore the code they get back.
        expressPresenter.submit(1, ApiUrls.getSubmitExpressUrl());
    }

    @Override
    public void onSuccess(int code) {
        dismissLoadingDialog();
        ToastUtils.show(mContext, "发送成功");
        // MyAuctionFragment reloads the page whose fragment index equals tabSeq minus 1, so 2
        // targets index 1, the "等待上架" page in MyAuctionActivity.
        close();
        EventBus.getDefault().post(new MyGoodsStatusUpdateEvent(2));
    }

    @Override
    public void onFail(int code, String msg) {
        // The failure path keeps the screen open so the user can correct the number and submit
        // again.
        dismissLoadingDialog();
        ToastUtils.show(mContext, msg);
    }
}
