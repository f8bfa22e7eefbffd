/*
 * Shows the buyer's deposit balance and lets the user top it up. The add button opens an
 * AddDepositePop, and the amount and pay type it reports go to PaySignPresenter. That presenter's
 * callback hands the signed data to AliPayBlock or WeiXinBlock. A successful Alipay callback, or a
 * successful WeChat result arriving over EventBus, reloads the balance through
 * GetDepositeInoPresenter. Its onMyDepositeGet then updates the amount text and the paid/unpaid
 * layouts. initData also fetches the server's minimum deposit and stores it where AddDepositePop
 * reads its default amount.
 */
package com.zalderel.maiapp.zalderel.menu.mine.deposite;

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
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.block.payblock.AliPayBlock;
import com.zalderel.maiapp.zalderel.frame.block.payblock.WeiXinBlock;
import com.zalderel.maiapp.zalderel.frame.constants.AppConstants;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.constants.KeyConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommDataMvpView;
import com.zalderel.maiapp.zalderel.frame.presenter.deposite.GetDepositeInoPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.deposite.MyDepositeRecordPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.deposite.view.IGetDepositeInfoView;
import com.zalderel.maiapp.zalderel.frame.presenter.pay.PaySignPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.pay.view.IOrderPaySignView;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.presenters.IListMvpView;
import com.zalderel.maiapp.middlelib.utils.LogUtil;
import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * Description:我的买家保证金
 */

public class DepositeActivity extends HxV2BaseActivity implements View.OnClickListener,IGetDepositeInfoView, IListMvpView {
    private MyDepositeRecordPresenter mMyDepositeRecordPresenter;

    //我的保证金
    private TextView mTvMyDeposite;
    //增加保证金
    private Button btnAddDeposite;
    //已缴纳布局
    private LinearLayout mLinAlreadySubmit;
    //未缴纳布局
    private LinearLayout mLinNotSubmit;

    //查询保证金信息
    private GetDepositeInoPresenter mGetDepositePresenter;
    //输入保证金对话框
    private AddDepositePop mAddDepositePop;

    //支付交易参数
    PaySignPresenter setPaySignPresenter = new PaySignPresenter(mContext, new IOrderPaySignView() {
        // Alipay path: closes the progress dialog and starts the Alipay payment with the prepay id
        // from the signed response; only onSuccess reloads the balance.
        @Override
        public void onAliPay(PayBean bean) {
            dismissDialog();
            AliPayBlock mAliPayBlock = new AliPayBlock(mContext);
            mAliPayBlock.pay(bean.prepayid);
            mAliPayBlock.setOnAlipayListener(new AliPayBlock.OnAlipayListener() {

                @Override
                public void onCancel() {
                    ToastUtil.makeToast(mContext,"支付失败");
                }

                @Override
                public void onSuccess() {
                    ToastUtil.makeToast(mContext,"支付成功");
                    // Fetches the new deposit so onMyDepositeGet can redraw the amount and
                    // layouts.
                    loadData(true);
                }

                @Override
                public void onWait() {
                    // A pending result shows the same success message but, unlike onSuccess, does
                    // not reload the balance.
                    ToastUtil.makeToast(mContext,"支付成功");
                }
            });
        }

        @Override
        public void onPayError(String msg) {
            dismissDialog();
            // Uses a generic message when the presenter passes no text.
            ToastUtil.makeToast(mContext, msg == null ? "请求失败" : msg);
        }

        // WeChat path: the payment result arrives later through onEvent, so the dialog shown in
        // weixinPay is closed after a 2000 ms delay instead of waiting for it.
        @Override
        public void onWeiXinPay(PayBean bean) {
            WeiXinBlock weiXinBlock = new WeiXinBlock(mContext);
            weiXinBlock.weixinPay(bean);
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                }
            }, 2000);
        }
    });

    /**
     * 支付宝支付
     */
    private void aliPay(String num) {
        // Pay type 1 asks the server for an Alipay signature; the reply comes back in onAliPay or
        // onPayError.
        setPaySignPresenter.payRequest(1, num);
    }

    /**
     * 加载保证金信息
     */
    private void loadData(boolean isRefresh) {
        // Requests the current deposit; the reply arrives in onMyDepositeGet or
        // onMyDepositeGetFail.
        mGetDepositePresenter.getMyDepositeInfo();
    }

    /**
     * 加载保证金记录
     */
    private void loadRecordData(boolean isRefresh){
        // Unlike loadData, this forwards isRefresh to its presenter.
        mMyDepositeRecordPresenter.getMyDepositeRecord(isRefresh);
    }

    /**
     * 微信支付
     */
    private void weixinPay(String num) {
        WeiXinBlock weiXinBlock = new WeiXinBlock(mContext);
        // Checks that WeChat is installed before requesting a signature, so no server call or
        // dialog happens without it.
        if (weiXinBlock.getWeixinInstall()) {
            showDialog();
            // Pay type 2 requests the WeChat signature that onWeiXinPay receives.
            setPaySignPresenter.payRequest(2, num);
        } else {
            ToastUtil.makeToast(mContext, "请安装微信");
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_deposite;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // A profile whose is_ignore_cash_deposit equals the VIP status shows the paid layout
        // immediately, before any deposit loads; with no profile, the hidden state from initWidget
        // stays.
        UserProfileBean account = LoginBlock.getUserProfile();
        if (account != null) {
            String status = account.is_ignore_cash_deposit;
            if (status != null && status.equals(KeyConstants.DepositeUser.VIP)) {
                mLinAlreadySubmit.setVisibility(View.VISIBLE);
                mLinNotSubmit.setVisibility(View.GONE);
            }
        }
        // Relies on initValue having created the presenters and initWidget having bound the views.
        loadData(true);

        // Fetches the platform minimum deposit; the empty onFail keeps the current AppConstants
        // value.
        final JsonDataPresenter<MinDepositeBean> mIBuyTypePresenter = new JsonDataPresenter<MinDepositeBean>(mContext, new ICommDataMvpView<MinDepositeBean>() {
            @Override
            public void onSuccess(MinDepositeBean buyTypeBean, String code) {
                // Stores only a non-empty value that differs from the current one, both in
                // preferences under mindeposite_new and in the static field that AddDepositePop
                // uses as its default amount.
                if (buyTypeBean != null && !TextUtils.isEmpty(buyTypeBean.margin) && !buyTypeBean.margin.equals(AppConstants.DEPOSITE_MIN_VALUE)) {
                    PreferencesUtils.putString(mContext, "mindeposite_new", buyTypeBean.margin);
                    AppConstants.DEPOSITE_MIN_VALUE = buyTypeBean.margin;
                }
            }

            @Override
            public void onFail(String msg) {

            }
        }) {
        };
        mIBuyTypePresenter.clearParams();
        mIBuyTypePresenter.getData(HttpConstants.HTTP_GET_DEPOSITE_MIN_VALUE());
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        btnAddDeposite.setOnClickListener(this);
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        mGetDepositePresenter = new GetDepositeInoPresenter(this, this);
        mMyDepositeRecordPresenter = new MyDepositeRecordPresenter(this,this);

        // Registers for WeixinPayResultEventBean delivery; onDestroy unregisters, so these two
        // calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("买家保证金");
        mTvMyDeposite = getTextView(R.id.tv_my_deposite);
        btnAddDeposite = getButton(R.id.btn_add_deposite);

        mLinAlreadySubmit = getLinearLayout(R.id.lin_deposite_already_submit);
        mLinNotSubmit = getLinearLayout(R.id.lin_deposite_not_submit);
        // The paid layout starts hidden; initData and onMyDepositeGet are the only places that
        // show it.
        mLinAlreadySubmit.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //新增保证金
            case R.id.btn_add_deposite:
                // The popup is built once and reused, so the listener is attached only on first
                // use.
                if(mAddDepositePop == null){
                    mAddDepositePop = new AddDepositePop(this);
                    mAddDepositePop.setOnCheckedListner(new AddDepositePop.OnCheckedListener() {
                        @Override
                        public void onChecked(String amount, int payType) {
                            LogUtil.makeLog(TAG,"=======num:"+amount+" type:"+payType);
                            // Pay types 1 and 2 match the codes AddDepositePop sends for Alipay
                            // and WeChat; any other value does nothing.
                            if(payType == 1){
                                aliPay(amount);
                            }else if(payType == 2){
                                weixinPay(amount);
                            }
                        }
                    });
                }
                mAddDepositePop.popShow();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus keeps no reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread so the toasts and reload can touch views. Result 1 reloads the
     * balance, 3 shows as cancelled, and any other value shows as failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeixinPayResultEventBean eventBean) {
        if(eventBean == null){
            return;
        }
        int result = eventBean.result;
        if (result == 1) {
            ToastUtil.makeToast(mContext, "支付成功");
            loadData(true);
        } else if (result == 3) {
            ToastUtil.makeToast(mContext, "支付取消");
        } else {
            ToastUtil.makeToast(mContext, "支付失败");
        }
    }

    @Override
    public void onMyDepositeGet(MyDepositeBean depositeBean) {
        // Closes any progress dialog, even when the bean is null.
        dismissDialog();
        if(depositeBean == null){
            return;
        }

        try {
            // A cash_deposit of 3000 or more switches to the paid layout: "3500.00" does, "2999"
            // does not. A null or non-numeric value throws, is caught, and leaves the layouts as
            // they were. This branch never hides the paid layout again.
            if (Double.valueOf(Double.parseDouble(depositeBean.cash_deposit)) >= 3000) {
                mLinAlreadySubmit.setVisibility(View.VISIBLE);
                mLinNotSubmit.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Appends the unit to the raw server string, so "500" becomes "500元"; a null value shows
        // "0.00元".
        mTvMyDeposite.setText(depositeBean.cash_deposit == null?"0.00元":depositeBean.cash_deposit+"元");
    }

    @Override
    public void onMyDepositeGetFail(String failMsg) {
        dismissDialog();
        // A null message ends silently once the dialog is closed.
        if (failMsg == null) {
            return;
        }
        ToastUtil.makeToast(mContext, failMsg);
    }

    /**
     * The IListMvpView callbacks from here down have empty bodies, so nothing on this screen
     * reacts to them.
     */
    @Override
    public void loadError() {

    }

    @Override
    public void loadMoreError() {

    }

    @Override
    public void loadMoreComplete(boolean isEnd) {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void setData(List list) {

    }

    @Override
    public void addData(List list) {

    }
}
