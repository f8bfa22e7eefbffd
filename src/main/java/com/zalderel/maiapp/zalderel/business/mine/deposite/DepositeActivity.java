/*
 * Buyer deposit page that shows the deposit already paid and lets the user top it up. On start it
 * requests the user's deposit info and refreshes the cached minimum deposit from the server. The
 * add button opens an AddDepositePop, and the channel it reports (1 Alipay, 2 WeChat) becomes a
 * sign request to PaySignPresenter, whose callbacks launch the Alipay or WeChat payment. A
 * successful Alipay callback, or a successful WeChat result event delivered over EventBus,
 * requests the deposit info again so the amount and layout update.
 */
package com.zalderel.maiapp.zalderel.business.mine.deposite;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.deposite.MinDepositeBean;
import com.zalderel.maiapp.zalderel.frame.bean.deposite.MyDepositeBean;
import com.zalderel.maiapp.zalderel.frame.bean.pay.PayBean;
import com.zalderel.maiapp.zalderel.frame.bean.pay.WeixinPayResultEventBean;
import com.zalderel.maiapp.zalderel.frame.block.login.LoginManager;
import com.zalderel.maiapp.zalderel.frame.block.payblock.AliPayBlock;
import com.zalderel.maiapp.zalderel.frame.block.payblock.WeChatMiniProgramBlock;
import com.zalderel.maiapp.zalderel.frame.config.ApiUrls;
import com.zalderel.maiapp.zalderel.frame.config.AppConfigCache;
import com.zalderel.maiapp.zalderel.frame.config.constant.IgnoreCashDeposit;
import com.zalderel.maiapp.zalderel.frame.presenter.common.CommDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommDataMvpView;
import com.zalderel.maiapp.zalderel.frame.presenter.deposite.GetDepositeInoPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.deposite.MyDepositeRecordPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.deposite.view.IGetDepositeInfoView;
import com.zalderel.maiapp.zalderel.frame.presenter.pay.PaySignPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.pay.view.IOrderPaySignView;
import com.zs.middlelib.frame.base.BaseActivity;
import com.zs.middlelib.frame.presenters.IListMvpView;
import com.zs.middlelib.frame.utils.ConfigUtils;
import com.zs.middlelib.frame.utils.LogUtils;
import com.zs.middlelib.frame.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 
 * Description: 买家保证金缴费详情页
 * 
 */
public class DepositeActivity extends BaseActivity implements View.OnClickListener, IGetDepositeInfoView,
        IListMvpView
{

    private TextView tvMyDeposite;
    private Button btnAddDeposite;
    /**
     * Built on the first tap of the add button and reused after that.
     */
    private AddDepositePop addDepositePop;

    private LinearLayout layoutAlreadySubmit;
    private LinearLayout layoutNotSubmit;

    /**
     * Both presenters are given this activity as their view, so their replies come back through
     * the interfaces it implements.
     */
    private GetDepositeInoPresenter depositeInfoPresenter;
    private MyDepositeRecordPresenter myDepositeRecordPresenter;

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.activity_layout_deposite;
    }

    @Override
    protected void initValue(Bundle savedInstanceState)
    {
        super.initValue(savedInstanceState);
        depositeInfoPresenter = new GetDepositeInoPresenter(this, this);
        myDepositeRecordPresenter = new MyDepositeRecordPresenter(this, this);
        // Needed so that onWeixinPayResult receives WeChat results. It must stay paired with the
        // unregister in onDestroy, or the default bus keeps a reference to the finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState)
    {
        super.initWidget(savedInstanceState);
        setTitle("买家保证金");
        tvMyDeposite = getTextView(R.id.tv_my_deposite);
        btnAddDeposite = getButton(R.id.btn_add_deposite);
        layoutAlreadySubmit = getLinearLayout(R.id.lin_deposite_already_submit);
        layoutNotSubmit = getLinearLayout(R.id.lin_deposite_not_submit);

        // The page starts in the not-submitted state. The profile check in initData, or a deposit
        // reply of at least 3000, switches it to the submitted layout.
        layoutAlreadySubmit.setVisibility(View.GONE);
    }

    @Override
    protected void initListener(Bundle savedInstanceState)
    {
        super.initListener(savedInstanceState);
        btnAddDeposite.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        super.initData(savedInstanceState);
        UserProfileBean userProfileBean = LoginManager.getUserProfileBean();
        // When the profile's is_ignore_cash_deposit equals IgnoreCashDeposit.NO, the submitted
        // layout is shown before any network reply. A null profile or a null flag keeps the
        // not-submitted layout.
        if (userProfileBean != null && userProfileBean.is_ignore_cash_deposit != null
                && userProfileBean.is_ignore_cash_deposit.equals(IgnoreCashDeposit.NO))
        {
            layoutAlreadySubmit.setVisibility(View.VISIBLE);
            layoutNotSubmit.setVisibility(View.GONE);
        }
        // fetchDepositeInfo sends the request, and onMyDepositeGet and onMyDepositeGetFail are
        // this activity's handlers for its reply.
        requestDepositeInfo(true);

        // 获取最小保证金额度
        CommDataPresenter<MinDepositeBean> minDepositePresenter = new CommDataPresenter<MinDepositeBean>(mContext,
                new ICommDataMvpView()
                {
                    @Override
                    public void onSuccess(Object data, String message)
                    {
                        cacheMinDeposite((MinDepositeBean) data, message);
                    }

                    @Override
                    public void onFail(String err)
                    {

                    }

                    // Stores the server's minimum only when it is non-empty and differs from the
                    // in-memory value. It writes both the saved config entry and
                    // AppConfigCache.minDeposite, and AddDepositePop falls back to the latter when
                    // no amount is given.
                    public void cacheMinDeposite(MinDepositeBean minDepositeBean, String message)
                    {
                        if (minDepositeBean != null && !TextUtils.isEmpty(minDepositeBean.margin))
                        {
                            // 和本地有差别，更新缓存
                            if (!minDepositeBean.margin.equals(AppConfigCache.minDeposite))
                            {
                                ConfigUtils.save(mContext, "mindeposite_new", minDepositeBean.margin);
                                AppConfigCache.minDeposite = minDepositeBean.margin;
                            }
                        }
                    }
                })
        {
        };
        minDepositePresenter.load();
        minDepositePresenter.load(ApiUrls.getMinDepositeUrl());
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_add_deposite:
                // The listener is attached only when the popup is created, so every later show()
                // reuses the same routing.
                if (addDepositePop == null)
                {
                    addDepositePop = new AddDepositePop(this);
                    addDepositePop.setOnCheckedListener(new AddDepositePop.OnCheckedListener()
                    {
                        @Override
                        public void onChecked(String num, int type)
                        {
                            LogUtils.log(TAG, "=======num:" + num + " type:" + type);
                            // Types other than 1 and 2 are ignored.
                            if (type == 1)
                            {
                                payWithAlipay(num);

                            } else if (type == 2)
                            {
                                payWithWeixin(num);
                            }

                        }
                    });
                }
                addDepositePop.show();
                break;
        }
    }

    /**
     * 请求缴费情况
     */
    private void requestDepositeInfo(boolean isFirst)
    {
        // Also called after a payment reports success, so the shown amount is refreshed.
        depositeInfoPresenter.fetchDepositeInfo();
    }

    @Override
    public void onMyDepositeGet(MyDepositeBean myDepositeBean)
    {
        hideLoading();
        if (myDepositeBean != null)
        {
            // A null cash_deposit makes parseDouble throw, and so does a non-numeric one. The
            // catch lets the text update below still run.
            try
            {
                // E.g. "3000.00" parses to 3000.0 and shows the submitted layout, while "2999.5"
                // leaves the layout as it was. This code only ever switches towards the submitted
                // layout, never back.
                if (Double.valueOf(Double.parseDouble(myDepositeBean.cash_deposit)) >= 3000)
                {
                    layoutAlreadySubmit.setVisibility(View.VISIBLE);
                    layoutNotSubmit.setVisibility(View.GONE);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            // The raw server string is shown with 元 appended, e.g. "1500" becomes "1500元"; a null
            // value shows "0.00元".
            tvMyDeposite.setText(myDepositeBean.cash_deposit == null ? "0.00元" : myDepositeBean.cash_deposit + "元");
        }
    }

    @Override
    public void onMyDepositeGetFail(String err)
    {
        hideLoading();
        // A null message gives no toast; only the loading indicator is hidden.
        if (err != null)
        {
            ToastUtils.show(mContext, err);
        }
    }

    /**
     * 获取充值记录
     */
    private void loadDepositeRecords(boolean isFirst)
    {
        myDepositeRecordPresenter.load(isFirst);
    }

    @Override
    public void setData(List listData)
    {
    }

    @Override
    public void addData(List listData)
    {
    }

    @Override
    public void refreshComplete()
    {
    }

    @Override
    public void loadMoreComplete(boolean isHasMore)
    {
    }

    @Override
    public void loadMoreError()
    {
    }

    @Override
    public void loadError()
    {
    }

    /**
     * 支付宝充值保证金
     */
    private void payWithAlipay(String amount)
    {
        // Type 1 requests an Alipay sign; the reply is handled by onAliPay or onPayError on the
        // presenter's view below.
        paySignPresenter.requestSign(1, amount);
    }

    /**
     * 微信充值保证金
     */
    private void payWithWeixin(String amount)
    {
        WeChatMiniProgramBlock weChatMiniProgramBlock = new WeChatMiniProgramBlock(mContext);
        // The install check comes before showing the loading indicator, so a missing app produces
        // only a toast.
        if (weChatMiniProgramBlock.isInstalled())
        {
            showLoading();
            paySignPresenter.requestSign(2, amount);
        } else
        {
            ToastUtils.show(mContext, "请安装微信");
        }
    }

    /**
     * Created as a field initializer when the activity object is constructed. Its callbacks route
     * the sign reply to the matching payment wrapper and hide the loading indicator.
     */
    PaySignPresenter paySignPresenter = new PaySignPresenter(mContext, new IOrderPaySignView()
    {
        @Override
        public void onPayError(String errMsg)
        {
            hideLoading();
            ToastUtils.show(mContext, errMsg == null ? "请求失败" : errMsg);
        }

        @Override
        public void onAliPay(PayBean payBean)
        {
            hideLoading();
            // Starts the Alipay payment with the prepay id from the sign reply. onSuccess
            // refreshes the deposit info, and onCancel shows a failure toast.
            AliPayBlock payBiz = new AliPayBlock(mContext);
            payBiz.pay(payBean.prepayid);
            payBiz.setOnAlipayListener(new AliPayBlock.OnAlipayListener()
            {
                @Override
                public void onSuccess()
                {
                    ToastUtils.show(mContext, "支付成功");
                    requestDepositeInfo(true);
                }

                @Override
                public void onCancel()
                {
                    ToastUtils.show(mContext, "支付失败");
                }

                @Override
                public void onWait()
                {
                    ToastUtils.show(mContext, "支付成功");
                }
            });
        }

        @Override
        public void onWeiXinPay(PayBean payBean)
        {
            // The payment outcome does not come back here; it arrives later as a
            // WeixinPayResultEventBean in onWeixinPayResult.
            WeChatMiniProgramBlock weChatMiniProgramBlock = new WeChatMiniProgramBlock(mContext);
            weChatMiniProgramBlock.launch(payBean);
            // 调起支付后延时关闭加载框
            getHandler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    hideLoading();
                }
            }, 2000);
        }
    });

    /**
     * 微信支付结果返回
     * 
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeixinPayResult(WeixinPayResultEventBean weixinPayResultEventBean)
    {
        // A result of 1 shows success and refreshes the deposit info, and 3 counts as a cancel.
        // Any other value counts as a failure, and a null event is ignored.
        if (weixinPayResultEventBean != null)
        {
            if (weixinPayResultEventBean.result == 1)
            {
                ToastUtils.show(mContext, "支付成功");
                requestDepositeInfo(true);
            } else if (weixinPayResultEventBean.result == 3)
            {
                ToastUtils.show(mContext, "支付取消");
            } else
            {
                ToastUtils.show(mContext, "支付失败");
            }
        }
    }
}
