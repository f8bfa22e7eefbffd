/*
 * Shows a buyer's verification progress as one of seven status panels, chosen from the cached user
 * profile. It also offers the actions each stage needs: resubmitting material, contacting support,
 * paying a deposit or paying a fee. initData draws from the cached profile and fetches the minimum
 * deposit. onResume reloads the profile from the server, and onProfile redraws from it. A fee
 * payment goes from the popup to PaySignPresenter, then to the Alipay or WeChat flow. Success from
 * either reloads the profile so the shown panel can advance. WeChat results arrive as EventBus
 * events.
 */
package com.zalderel.maiapp.zalderel.business.mine.register;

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
import com.zalderel.maiapp.zalderel.business.main.MainActivity;
import com.zalderel.maiapp.zalderel.business.mine.deposite.AddDepositePop;
import com.zalderel.maiapp.zalderel.business.mine.deposite.DepositeActivity;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.deposite.MinDepositeBean;
import com.zalderel.maiapp.zalderel.frame.bean.login.BusinessIdentifyMaterialBean;
import com.zalderel.maiapp.zalderel.frame.bean.pay.PayBean;
import com.zalderel.maiapp.zalderel.frame.bean.pay.WeixinPayResultEventBean;
import com.zalderel.maiapp.zalderel.frame.block.account.LoginManager;
import com.zalderel.maiapp.zalderel.frame.block.payblock.AliPayBlock;
import com.zalderel.maiapp.zalderel.frame.block.payblock.WeChatMiniProgramBlock;
import com.zalderel.maiapp.zalderel.frame.config.ApiUrls;
import com.zalderel.maiapp.zalderel.frame.config.AppConfigCache;
import com.zalderel.maiapp.zalderel.frame.presenter.common.CommDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommDataMvpView;
import com.zalderel.maiapp.zalderel.frame.presenter.login.BusinessIdentifyPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.UserProfilePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IBusinessIdentifyView;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IUserProfileView;
import com.zalderel.maiapp.zalderel.frame.presenter.pay.PaySignPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.pay.view.IOrderPaySignView;
import com.zs.middlelib.frame.base.BaseTitleActivity;
import com.zs.middlelib.frame.utils.ConfigUtils;
import com.zs.middlelib.frame.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 认证结果
 */
public class MemberRegisterResultActivity extends BaseTitleActivity implements IBusinessIdentifyView, IUserProfileView {

    private TextView depositeText;
    private LinearLayout resubmitLayout;
    private LinearLayout consultLayout;
    private Button applyButton;
    private Button submitDepositeButton;
    private Button copyButton;
    private AddDepositePop depositePop;
    /**
     * Panels indexed 0 to 6, filled in initWidget in the order refreshUserStatus passes to
     * showStatusView.
     */
    private View[] statusViews = new View[7];
    private View notApplyLayout;
    private View verifyingLayout;
    private View failedLayout;
    private View depositeLayout;
    private View feeLayout;
    private View waitingOpenLayout;
    private View successLayout;

    private UserProfilePresenter profilePresenter;
    private BusinessIdentifyPresenter businessIdentifyPresenter;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_member_register_result;
    }

    @Override
    protected void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        profilePresenter = new UserProfilePresenter(context, this);
        businessIdentifyPresenter = new BusinessIdentifyPresenter(this, this);

        // Needed for onWeixinPayResult; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        setTitleText("买家认证");

        depositeText = findTextViewById(R.id.tv_deposite);
        resubmitLayout = findLinearLayoutById(R.id.lin_resubmit);
        consultLayout = findLinearLayoutById(R.id.lin_consult);
        applyButton = findButtonById(R.id.btn_to_apply);
        submitDepositeButton = findButtonById(R.id.btn_to_submit_deposite);

        notApplyLayout = findViewById(R.id.layout_business_register_not_apply);
        statusViews[0] = notApplyLayout;
        verifyingLayout = findViewById(R.id.layout_business_register_verifying);
        statusViews[1] = verifyingLayout;
        failedLayout = findViewById(R.id.layout_business_register_failed);
        statusViews[2] = failedLayout;
        depositeLayout = findViewById(R.id.layout_business_register_deposite);
        statusViews[3] = depositeLayout;
        feeLayout = findViewById(R.id.layout_business_register_fee);
        statusViews[4] = feeLayout;
        waitingOpenLayout = findViewById(R.id.layout_business_register_waitting_open);
        statusViews[5] = waitingOpenLayout;
        successLayout = findViewById(R.id.layout_business_register_success);
        statusViews[6] = successLayout;

        copyButton = findViewById(R.id.btn_copy);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        resubmitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resubmitting opens the form and closes this screen, while applyButton opens it
                // and keeps this screen.
                startActivity(new Intent(context, BusinessRegisterActivity.class));
                close();
            }
        });
        consultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                // MainActivity gets the extra "gototab" with value 2. With CLEAR_TOP, if
                // MainActivity is already in the task, the activities above it are removed.
                intent.putExtra("gototab", 2);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, BusinessRegisterActivity.class));
            }
        });
        submitDepositeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, DepositeActivity.class));
            }
        });
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies a fixed account text to the clipboard and confirms with a toast.
                ClipData clipData = ClipData.newPlainText("text", "demo_service_account");
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils.show(context, "已复制到粘贴板");
            }
        });
        // The fee button is looked up only here and opens the payment popup.
        findViewById(R.id.btn_to_submit_fee).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDepositePop();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Draws at once from the cached profile; onResume later reloads it from the server and
        // redraws.
        refreshUserStatus();
        CommDataPresenter<MinDepositeBean> minDepositePresenter = new CommDataPresenter<MinDepositeBean>(context, new ICommDataMvpView() {
            @Override
            public void onSuccess(Object bean, String errMsg) {
                cacheMinDeposite((MinDepositeBean) bean, errMsg);
            }

            public void cacheMinDeposite(MinDepositeBean bean, String errMsg) {
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.margin)) {
                        // Writes only when the server value differs. Example: with "500" cached, a
                        // "500" reply writes nothing, while "800" stores "800" under the key
                        // "mindeposite_new" and in AppConfigCache.newMinDeposite. An empty or null
                        // margin keeps the old value.
                        if (!bean.margin.equals(AppConfigCache.newMinDeposite)) {
                            ConfigUtils.putString(context, "mindeposite_new", bean.margin);
                            AppConfigCache.newMinDeposite = bean.margin;
                        }
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {

            }
        }) {
        };
        minDepositePresenter.prepare();
        minDepositePresenter.request(ApiUrls.getMinDepositeUrl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns, for example from the form or the deposit screen, so
        // the panel reflects changes made there.
        loadUserProfile();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMaterialSubmitSucc() {

    }

    @Override
    public void onMaterialSubmitFial(String errorMsg) {

    }

    @Override
    public void onMaterialGetSucc(BusinessIdentifyMaterialBean materialBean) {
        if (materialBean != null) {
            if (materialBean.status == null) {

            } else {

            }
        } else {

        }
    }

    @Override
    public void onMaterialGetFail(String msg) {

    }

    private void refreshUserStatus() {
        UserProfileBean profileBean = LoginManager.getUserProfile();
        if (profileBean != null) {
            boolean isBusinessBuyer =  profileBean != null && profileBean.isBusinessBuyer();

            if (depositeText != null) {
                // Example: buyer_type_bail "200" shows "200元"; an empty or null value shows
                // "0.00元".
                depositeText.setText(TextUtils.isEmpty(profileBean.buyer_type_bail)?"0.00元":profileBean.buyer_type_bail+"元");
            }
            // Business buyers see the deposit-paid note and all others the annual-fee-paid note.
            if (findViewById(R.id.tv_status_note) != null) {
                if (isBusinessBuyer) {
                    ((TextView)findViewById(R.id.tv_status_note)).setText("已缴纳保证金");
                } else {
                    ((TextView)findViewById(R.id.tv_status_note)).setText("已缴纳年费");
                }
            }

            // Mapping: "0" gives panel 0, "10" gives 1, "92" gives 2, "20" gives 3 for business
            // buyers or 4 otherwise, "30" gives 5 and "40" gives 6. Any other value, or a null
            // one, leaves the panels as they were.
            if (profileBean.veryfy_type != null) {
                switch (profileBean.veryfy_type) {
                    //未申请
                    case "0":
                        showStatusView(0);
                        break;
                    //审核中
                    case "10":
                        showStatusView(1);
                        break;
                    //认证不通过
                    case "92":
                        showStatusView(2);
                        break;
                    //审核通过
                    case "20":
                        if (isBusinessBuyer) {
                            showStatusView(3);
                        } else {
                            showStatusView(4);
                        }
                        break;
                    //待管理员开户状态
                    case "30":
                        showStatusView(5);
                        break;
                    //开户完成
                    case "40":
                        showStatusView(6);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void showStatusView(int position) {
        // Every panel is set INVISIBLE, so its space in the layout is kept, and then only the
        // panel at position, an index into statusViews, is shown.
        for (View view : statusViews) {
            view.setVisibility(View.INVISIBLE);
        }
        if (position >= 0 && position <= statusViews.length) {
            statusViews[position].setVisibility(View.VISIBLE);
        }
    }

    private void loadUserProfile() {
        // The profile is only requested for a logged-in user; otherwise the screen keeps what it
        // drew.
        if (LoginManager.isLogin() && profilePresenter != null) {
            profilePresenter.loadProfile();
        }
    }

    @Override
    public void onProfile(UserProfileBean user) {
        // Reads the profile again from LoginManager, not from the argument, and redraws only when
        // is_buyer_veryfy is set.
        UserProfileBean profileBean = LoginManager.getUserProfile();
        if (profileBean != null && profileBean.is_buyer_veryfy != null) {
            refreshUserStatus();
        }
    }

    @Override
    public void onProfileFailure(String errorMsg, String errorCode) {

    }
    /**
     * Built when the activity object is constructed. It handles the signed-order reply: an error
     * hides the dialog and shows a message, Alipay is given bean.prepayid, and WeChat is given the
     * whole bean.
     */
    PaySignPresenter payPresenter = new PaySignPresenter(context, new IOrderPaySignView() {
        @Override
        public void onPayError(String errMsg) {
            hideLoadingDialog();
            ToastUtils.show(context, errMsg == null ? "请求失败" : errMsg);
        }

        @Override
        public void onAliPay(PayBean bean) {
            hideLoadingDialog();
            AliPayBlock blk = new AliPayBlock(context);
            blk.pay(bean.prepayid);
            blk.setOnAlipayListener(new AliPayBlock.OnAlipayListener() {
                @Override
                public void onSuccess() {
                    // A successful payment reloads the profile so the shown panel can move on;
                    // onWait shows the same success text but does not reload.
                    ToastUtils.show(context, "支付成功");
                    //刷新用户信息
                    loadUserProfile();
                }

                @Override
                public void onCancel() {
                    ToastUtils.show(context, "支付失败");
                }

                @Override
                public void onWait() {
                    ToastUtils.show(context, "支付成功");
                }
            });
        }

        @Override
        public void onWeiXinPay(PayBean bean) {
            WeChatMiniProgramBlock wechatBlock = new WeChatMiniProgramBlock(context);
            // The WeChat outcome arrives later through onWeixinPayResult, not here. The loading
            // dialog is simply hidden 2000 ms after launch.
            wechatBlock.pay(bean);
            //两秒后关闭等待框
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoadingDialog();
                }
            }, 2000);
        }
    });

    private void showDepositePop() {
        // The popup is built once and reused on later taps, keeping its listener.
        if (depositePop == null) {
            depositePop = new AddDepositePop(this);
            depositePop.setOnCheckedListener(new AddDepositePop.OnCheckedListener() {
                @Override
                public void onChecked(String price, int type) {
                    // Type 1 pays through Alipay and type 2 through WeChat; any other type does
                    // nothing.
                    if (type == 1) {
                        payByAlipay(price);
                    } else if (type == 2) {
                        payByWeixin(price);
                    }
                }
            });
        }
        depositePop.show();
    }

    private void payByAlipay(String price) {
        payPresenter.requestPaySign(1, price);
    }

    private void payByWeixin(String price) {
        // WeChat must be installed before the loading dialog is shown and a sign is requested;
        // otherwise only a prompt is shown.
        boolean isWeixinOk = new WeChatMiniProgramBlock(context).isWeixinInstalled();
        if (isWeixinOk) {
            showLoadingDialog();
            payPresenter.requestPaySign(2, price);
        } else {
            ToastUtils.show(context, "请安装微信");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeixinPayResult(WeixinPayResultEventBean result) {
        if (result != null) {
            // Result 1 is success and reloads the profile, 3 is a cancel, and every other value,
            // including 2, is reported as failure.
            if (result.result == 1) {
                ToastUtils.show(context, "支付成功");
                //刷新用户信息
                loadUserProfile();
            } else if (result.result == 3) {
                ToastUtils.show(context, "支付取消");
            } else {
                ToastUtils.show(context, "支付失败");
            }
        }
    }

}
