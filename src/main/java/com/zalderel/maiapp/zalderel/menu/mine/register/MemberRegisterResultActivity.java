/*
 * Shows the buyer-verification status screen and lets the user pay the fee or deposit it asks for.
 * showLayout reads the cached profile from LoginBlock and shows exactly one of seven status
 * panels, all held in mViews. The profile is fetched again on each resume and after any payment
 * that reports success, and onProfile then redraws the screen. Payment goes through
 * AddDepositePop, then PaySignPresenter, then the Alipay or WeChat blocks. The WeChat result
 * arrives later as an EventBus event, so the activity registers in initValue and unregisters in
 * onDestroy.
 */
package com.zalderel.maiapp.zalderel.menu.mine.register;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.deposite.MinDepositeBean;
import com.zalderel.maiapp.zalderel.frame.bean.login.BusinessIdentifyMaterialBean;
import com.zalderel.maiapp.zalderel.frame.bean.pay.PayBean;
import com.zalderel.maiapp.zalderel.frame.bean.pay.WeixinPayResultEventBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.block.payblock.AliPayBlock;
import com.zalderel.maiapp.zalderel.frame.block.payblock.WeiXinBlock;
import com.zalderel.maiapp.zalderel.frame.constants.AppConstants;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommDataMvpView;
import com.zalderel.maiapp.zalderel.frame.presenter.login.BusinessIdentifyPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.UserProfilePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IBusinessIdentifyView;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IUserProfileView;
import com.zalderel.maiapp.zalderel.frame.presenter.pay.PaySignPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.pay.view.IOrderPaySignView;
import com.zalderel.maiapp.zalderel.menu.mine.deposite.AddDepositePop;
import com.zalderel.maiapp.zalderel.menu.mine.deposite.DepositeActivity;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberRegisterResultActivity extends HxV2BaseActivity implements IBusinessIdentifyView, IUserProfileView {

    /**
     * The seven status panels, indexed by showWhichLayout; initWidget fills them in the order not
     * applied, verifying, failed, deposit, fee, waiting for opening, success.
     */
    private View[] mViews = new View[7];

    private View mLayoutVerifying;
    private View mLayoutFail;
    private View mLayoutSuccess;
    private View mLayoutApply;
    private View mLayoutWaittingOpen;
    private View mLayoutFee;
    private View mLayoutDeposite;
    private Button mBtnDeposite;
    private Button mBtnApply;
    private Button mBtnCopy;

    private TextView mTvDeposite;
    private LinearLayout mLinReSubmit;
    private LinearLayout mLinConsult;


    private BusinessIdentifyPresenter mSubmitPresenter;

    private UserProfilePresenter mGetUserProfilePresenter;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_member_register_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showLayout();
        // Fetches the server's minimum deposit. When it differs from the current AppConstants
        // value, it is saved under "mindeposite_new" and the static value is updated. An empty
        // margin or a failed request leaves both unchanged.
        JsonDataPresenter<MinDepositeBean> presenter = new JsonDataPresenter<MinDepositeBean>(mContext, new ICommDataMvpView<MinDepositeBean>() {
            @Override
            public void onSuccess(MinDepositeBean bean, String types) {
                if (bean != null) {
                    if (bean != null && !TextUtils.isEmpty(bean.margin)) {
                        if (!bean.margin.equals(AppConstants.DEPOSITE_MIN_VALUE)) {
                            PreferencesUtils.putString(mContext, "mindeposite_new", bean.margin);
                            AppConstants.DEPOSITE_MIN_VALUE = bean.margin;
                        }
                    }
                }
            }

            @Override
            public void onFail(String fail) {

            }
        }) {
        };
        presenter.clearParams();
        presenter.getData(HttpConstants.HTTP_GET_DEPOSITE_MIN_VALUE());
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mLinReSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, BusinessRegisterActivity.class));
                // Closes this screen so that returning from resubmission does not land on the
                // stale rejected status.
                close();
            }
        });

        mLinConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the customer-service chat screen built by MQIntentBuilder.
                Intent intent = new MQIntentBuilder(mContext).build();
                mContext.startActivity(intent);
            }
        });

        mBtnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, BusinessRegisterActivity.class));
            }
        });
        mBtnDeposite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, DepositeActivity.class));
            }
        });
        mBtnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the fixed text "demoaccount" under the label "text", whatever the user's
                // profile holds.
                manager.setPrimaryClip(ClipData.newPlainText("text", "demoaccount"));
                ToastUtil.makeToast(mContext, "已复制到粘贴板");

            }
        });
        findViewById(R.id.btn_to_submit_fee).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subPersonalFee();
            }
        });
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        mGetUserProfilePresenter = new UserProfilePresenter(mContext, this);
        // Both presenters report back to this activity through the view interfaces it implements.
        mSubmitPresenter = new BusinessIdentifyPresenter(this, this);
        // Registration must pair with the unregister in onDestroy, or onEvent would never receive
        // the WeChat payment result.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        setTitle("买家认证");

        mTvDeposite = getTextView(R.id.tv_deposite);

        mLinReSubmit = getLinearLayout(R.id.lin_resubmit);
        mLinConsult = getLinearLayout(R.id.lin_consult);

        mBtnApply = getButton(R.id.btn_to_apply);

        mBtnDeposite = getButton(R.id.btn_to_submit_deposite);

        mLayoutApply = findViewById(R.id.layout_business_register_not_apply);

        // The array positions here must stay in step with the indexes passed to showWhichLayout in
        // showLayout.
        mViews[0] = mLayoutApply;
        mViews[1] = mLayoutVerifying = findViewById(R.id.layout_business_register_verifying);
        mViews[2] = mLayoutFail = findViewById(R.id.layout_business_register_failed);
        mViews[3] = mLayoutDeposite = findViewById(R.id.layout_business_register_deposite);
        mViews[4] = mLayoutFee = findViewById(R.id.layout_business_register_fee);
        mViews[5] = mLayoutWaittingOpen = findViewById(R.id.layout_business_register_waitting_open);
        mViews[6] = mLayoutSuccess = findViewById(R.id.layout_business_register_success);

        mBtnCopy = (Button) findViewById(R.id.btn_copy);

    }

    /**
     * The material callbacks of IBusinessIdentifyView are left empty; this screen never reacts to
     * them.
     */
    @Override
    public void onMaterialGetSucc(BusinessIdentifyMaterialBean bean) {

    }

    @Override
    public void onMaterialGetFail(String failContent) {

    }

    @Override
    public void onMaterialSubmitSucc() {

    }

    @Override
    public void onMaterialSubmitFial(String failContent) {
    }

    /**
     * Skips the request when nobody is logged in. The result comes back through onProfile or
     * onProfileFailure.
     */
    private void getUserProfile() {
        if (!LoginBlock.isLogin()) {
            return;
        }
        if (mGetUserProfilePresenter != null) {
            mGetUserProfilePresenter.getUserProfile();
        }
    }

    /**
     * Builds the screen from the profile cached in LoginBlock, not from a network response. With
     * no cached profile, nothing changes.
     */
    private void showLayout() {
        UserProfileBean mBean = LoginBlock.getUserProfile();
        if (mBean == null) {
            return;
        }
        // isOld decides between the deposit wording and panel and the annual-fee wording and
        // panel.
        boolean isOld = mBean.isBusinessBuyer();

        if (mTvDeposite != null) {
            // An empty buyer_type_bail shows "0.00元". A value such as "500" shows "500元", taken as
            // given with no number formatting.
            mTvDeposite.setText(TextUtils.isEmpty(mBean.buyer_type_bail) ? "0.00元" : (mBean.buyer_type_bail + "元"));
        }

        if (findViewById(R.id.tv_status_note) != null) {
            if (isOld) {
                ((TextView) findViewById(R.id.tv_status_note)).setText("已缴纳保证金");
            } else {
                ((TextView) findViewById(R.id.tv_status_note)).setText("已缴纳年费");
            }
        }

        // A missing verification code leaves the panels as they were, after the deposit text and
        // status note have already been updated.
        if (mBean.veryfy_type == null) {
            return;
        }
        // Maps the server's verification code to a panel index. Example: "20" with isBusinessBuyer
        // true shows index 3, the deposit panel; with false it shows index 4, the fee panel. A
        // code not listed here leaves the panels unchanged.
        switch (mBean.veryfy_type) {
            case "0":
                //未提交
                showWhichLayout(0);
                break;
            case "10":
                //待审核
                showWhichLayout(1);
                break;
            case "92":
                //身份信息审核驳回
                showWhichLayout(2);
                break;
            case "20":
                //身份信息审核通过未交纳保证金
                if (isOld) {
                    showWhichLayout(3);
                } else {
                    showWhichLayout(4);
                }
                break;
            case "30":
                //已交纳保证金待账号开通
                showWhichLayout(5);
                break;
            case "40":
                //认证通过已开通
                showWhichLayout(6);
                break;
        }
    }

    /**
     * Hides every panel, then makes the chosen one visible. INVISIBLE keeps the hidden panels'
     * space in the layout.
     */
    private void showWhichLayout(int pos) {
        for (View view : mViews) {
            view.setVisibility(View.INVISIBLE);
        }
        if (pos >= 0 && pos <= mViews.length) {
            mViews[pos].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created on first use and reused, so the listener is attached only once.
     */
    private AddDepositePop mAddDepositePop;

    /**
     * 提交年费
     */
    private void subPersonalFee() {
        if (mAddDepositePop == null) {
            mAddDepositePop = new AddDepositePop(this);
            mAddDepositePop.setOnCheckedListner(new AddDepositePop.OnCheckedListener() {
                @Override
                public void onChecked(String number, int paytype) {
                    // Paytype 1 goes to Alipay and 2 to WeChat. Any other value is ignored.
                    if (paytype == 1) {
                        aliPay(number);
                    } else if (paytype == 2) {
                        weixinPay(number);
                    }
                }
            });
        }
        mAddDepositePop.popShow();
    }

    private void weixinPay(String number) {
        WeiXinBlock block = new WeiXinBlock(mContext);
        // Checks that WeChat is installed before requesting a signed order. Otherwise only a toast
        // is shown and no dialog appears.
        if (block.getWeixinInstall()) {
            showDialog();
            setPaySignPresenter.payRequest(2, number);
        } else {
            ToastUtil.makeToast(mContext, "请安装微信");
        }
    }

    /**
     * Turns a signed payment order from the server into a call to the matching payment block.
     * Errors close the progress dialog and show the message, or "请求失败" when none is given.
     */
    PaySignPresenter setPaySignPresenter = new PaySignPresenter(mContext, new IOrderPaySignView() {
        @Override
        public void onPayError(String error) {
            dismissDialog();
            ToastUtil.makeToast(mContext, error == null ? "请求失败" : error);
        }

        @Override
        public void onWeiXinPay(PayBean bean) {
            WeiXinBlock block = new WeiXinBlock(mContext);
            block.weixinPay(bean);
            // The dialog closes after 2000 ms, not when WeChat finishes. The payment outcome
            // arrives separately through onEvent.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                }
            }, 2000);
        }

        @Override
        public void onAliPay(PayBean bean) {
            dismissDialog();
            AliPayBlock aliPayBlock = new AliPayBlock(mContext);
            // The Alipay flow is started with the order's prepayid before the result listener is
            // attached.
            aliPayBlock.pay(bean.prepayid);
            aliPayBlock.setOnAlipayListener(new AliPayBlock.OnAlipayListener() {
                @Override
                public void onSuccess() {
                    ToastUtil.makeToast(mContext, "支付成功");
                    // Only a confirmed success refreshes the profile so the status panel can
                    // advance.
                    getUserProfile();
                }

                @Override
                public void onWait() {
                    // A pending result shows the same success toast but does not refresh the
                    // profile.
                    ToastUtil.makeToast(mContext, "支付成功");
                }

                @Override
                public void onCancel() {
                    ToastUtil.makeToast(mContext, "支付失败");
                }
            });
        }
    });


    private void aliPay(String price) {
        // Unlike weixinPay, this shows no progress dialog before the request.
        setPaySignPresenter.payRequest(1, price);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and pairs with the registration in initValue.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so toasts and the profile refresh can touch the UI directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeixinPayResultEventBean event) {
        if (event == null) {
            return;
        }
        int result = event.result;
        // Result 1 is success and triggers a profile refresh. Result 3 is cancel. Any other value
        // counts as failure.
        if (result == 1) {
            ToastUtil.makeToast(mContext, "支付成功");
            getUserProfile();
        } else if (result == 3) {
            ToastUtil.makeToast(mContext, "支付取消");
        } else {
            ToastUtil.makeToast(mContext, "支付失败");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume keeps the panel current after returning from registration,
        // deposit or payment screens.
        getUserProfile();
    }

    @Override
    public void onProfile(UserProfileBean bean) {
        // Redraws from the profile cached in LoginBlock, not from the bean passed in. It only
        // redraws when is_buyer_veryfy is present.
        UserProfileBean mBean = LoginBlock.getUserProfile();
        if (mBean != null && mBean.is_buyer_veryfy != null) {
            showLayout();
        }
    }

    /**
     * Failures are ignored, so the screen keeps whatever it last showed.
     */
    @Override
    public void onProfileFailure(String code, String msg) {

    }

}
