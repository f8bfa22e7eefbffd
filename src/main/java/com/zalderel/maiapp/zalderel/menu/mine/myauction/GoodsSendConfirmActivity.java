/*
 * Lets a seller confirm sending goods by express, or shows shop consultation info, depending on
 * the content type taken from the intent. initValue reads the goods id and content type, creates a
 * list presenter for express info and a no-data presenter for the confirmation, and registers with
 * EventBus. initWidget sets the title and adapter, and initData then requests the express info
 * with type "1" or "2". The presenters and adapter must therefore exist before initData runs or
 * the list callback fires. A SubmitExpressEvent posts the goods id and express number to the
 * confirm endpoint; on success the screen closes and broadcasts MyGoodsStatusUpdateEvent(2).
 */
package com.zalderel.maiapp.zalderel.menu.mine.myauction;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.HmExpressInfo;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.MyGoodsStatusUpdateEvent;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.SubmitExpressEvent;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonListPresenter2;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonNoDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommListMvpView2;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommNoDataMvpView;
import com.zalderel.maiapp.zalderel.menu.mine.myauction.adapter.GoodsSendConfirmAdapter;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsSendConfirmActivity extends HxV2BaseActivity implements View.OnClickListener, ICommNoDataMvpView
{
    //卖家确认快递
    private final static int HTTP_REQUEST_ID_SELLER_CONFRIM_EXPRESS = 0x01;
    public final static String INTENT_KEY_GOODS_ID = "goods_id";
    public final static String INTENT_KEY_CONTENT_TYPE = "contenttype";

    public final static int SHOP_INFO_EXPRESS = 0x01;
    /**
     * SHOP_INFO_CONSULT is 1 shifted left once, so 2; any content type other than
     * SHOP_INFO_EXPRESS is treated as consultation for both the title and the request type.
     */
    public final static int SHOP_INFO_CONSULT = SHOP_INFO_EXPRESS << 0x01;


    private String mGoods_Id;
    /**
     * The default is replaced in initValue, which stores -1 when the intent lacks the extra.
     */
    private int mContentType = SHOP_INFO_EXPRESS;

    private RecyclerView recyclerView;
    private List<HmExpressInfo> mExpressInfoList = new ArrayList<>();
    private GoodsSendConfirmAdapter mAdapter;
    private JsonNoDataPresenter mNoDataPresenter;
    private JsonListPresenter2<HmExpressInfo> mHmExpressPresenter;


    @Override
    public int getContentLayoutId()
    {
        return R.layout.activity_layout_goods_send_confirm;
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        super.initData(savedInstanceState);

        // The loading dialog is dismissed in both the success and failure callbacks of the express
        // presenter.
        showDialog();
        // Content type 1 sends request type "1"; anything else, including -1 when neither intent
        // nor saved state supplied one, sends "2".
        if (mContentType == SHOP_INFO_EXPRESS)
        {
            mHmExpressPresenter.putParam("type", "1");
        } else
        {
            mHmExpressPresenter.putParam("type", "2");
        }

        mHmExpressPresenter.getData(HttpConstants.HTTP_HM_EXPRESS_INFO());
    }

    @Override
    public void initListener(Bundle savedInstanceState)
    {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initValue(Bundle savedInstanceState)
    {
        super.initValue(savedInstanceState);

        mGoods_Id = getIntent().getStringExtra(INTENT_KEY_GOODS_ID);
        // -1 marks the extra as absent, which lets the saved-state fallback below run.
        mContentType = getIntent().getIntExtra(INTENT_KEY_CONTENT_TYPE, -1);

        // Intent values win; saved state is read only for values the intent did not provide.
        if (mGoods_Id == null && savedInstanceState != null)
        {
            mGoods_Id = savedInstanceState.getString(INTENT_KEY_GOODS_ID);
        }

        if (mContentType == -1 && savedInstanceState != null)
        {
            mContentType = savedInstanceState.getInt(INTENT_KEY_CONTENT_TYPE);
        }

        mHmExpressPresenter = new JsonListPresenter2<HmExpressInfo>(mContext, new ICommListMvpView2<HmExpressInfo>()
        {
            @Override
            public void onSuccess(int requstId, List<HmExpressInfo> dataList)
            {
                //数据加载成功===>requestId请求id,dataLis 返回的数据列表
                dismissDialog();
                // A null list leaves the earlier data on screen; the dialog is already dismissed
                // at this point.
                if (dataList == null)
                {
                    return;
                }
                mExpressInfoList.clear();
                mExpressInfoList.addAll(dataList);
                mAdapter.getData().clear();
                // The whole express list is added as one element, so the adapter's data holds a
                // single List item rather than one item per address.
                mAdapter.getData().add(mExpressInfoList);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int requestId, String message)
            {
                //数据加载失败===>requestId请求id,message提示
                dismissDialog();
                ToastUtil.makeToast(mContext, message);
            }
        })
        {
        };
        // This activity is the view for the confirmation request, so its own onSuccess(int) and
        // onFail handle that result.
        mNoDataPresenter = new JsonNoDataPresenter(this, this);
        //订阅者注册
        EventBus.getDefault().register(this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState)
    {
        super.initWidget(savedInstanceState);

        if (mContentType == SHOP_INFO_EXPRESS)
        {
            setTitle("快递到店");
        } else
        {
            setTitle("到店咨询");
        }


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with null data and is filled when express info loads; it also
        // receives the fragment manager and content type.
        mAdapter = new GoodsSendConfirmAdapter(mContext, null, getSupportFragmentManager(), mContentType);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Matches the register call in initValue so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * On failure of the confirmation request the dialog closes and the server message is shown,
     * leaving the screen open for another try.
     */
    @Override
    public void onFail(int requestId, String message)
    {
        dismissDialog();
        ToastUtil.makeToast(mContext, message);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (mGoods_Id != null)
        {
            outState.putString(INTENT_KEY_GOODS_ID, mGoods_Id);
        }

        // -1 means no content type was known, so nothing is saved for it.
        if (mContentType != -1)
        {
            outState.putInt(INTENT_KEY_CONTENT_TYPE, mContentType);
        }
    }

    /**
     * On success of the confirmation the screen closes and posts a status update carrying 2 to
     * subscribers of MyGoodsStatusUpdateEvent.
     */
    @Override
    public void onSuccess(int requestId)
    {
        dismissDialog();
        ToastUtil.makeToast(mContext, "发送成功");
        close();
        EventBus.getDefault().post(new MyGoodsStatusUpdateEvent(2));
    }


    /**
     * Delivered on the main thread, where toasts and the dialog can be shown; a blank express
     * number is rejected before any request is made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submitExpress(SubmitExpressEvent event)
    {
        if (event == null)
        {
            return;
        }

        String express_no = event.expressNo;
        if (TextUtils.isEmpty(express_no))
        {
            ToastUtil.makeToast(mContext, "请输入快递单号");
            return;
        }

        // Clearing params first keeps values from an earlier submission from carrying over.
        mNoDataPresenter.clearParams();

        // A missing goods id is left out of the request instead of being sent as null.
        if (mGoods_Id != null)
        {
            mNoDataPresenter.putParam("goods_id", mGoods_Id);
        }
        mNoDataPresenter.putParam("express_no", express_no);

        showDialog();
        mNoDataPresenter.getData(HTTP_REQUEST_ID_SELLER_CONFRIM_EXPRESS, HttpConstants.HTTP_SELLER_CONFIRM_EXPRESS());

    }
}
