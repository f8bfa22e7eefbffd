/*
 * Shows the detail screen for one goods order, fetched by goods id, and starts the follow-up
 * actions a seller can take from it. initValue reads the source, goods id and tab type (intent
 * first, saved state second) and creates mPresenter, which getData needs; initData then calls
 * getData. The response arrives in onSuccess and is rendered by setChargeOrderDetailInfo when the
 * source is FROM_CHARGE, or by setMyAuctionOrderInfo otherwise; both are driven by the numeric
 * status. The text written onto the two bottom buttons is also what btnOneClicked and
 * btnTwoClicked switch on, together with status and tab-type checks, to start urgent,
 * confirm-sell, confirm-price or navigation flows. Successful actions post a
 * MyGoodsStatusUpdateEvent and reload, while the EventBus subscriber only raises mUpdateFlag, so
 * events that arrive in the background lead to one reload in onResume.
 */
package com.zalderel.maiapp.zalderel.menu.mine.order;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.goods.GoodsDetailActivity;
import com.zalderel.maiapp.zalderel.business.goods.SubmitPayProofActivity;
import com.zalderel.maiapp.zalderel.frame.bean.auction.AuctionBean;
import com.zalderel.maiapp.zalderel.frame.bean.brand.BrandBean;
import com.zalderel.maiapp.zalderel.frame.bean.brand.SeriesBean;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.zalderel.frame.bean.charge.ConfrimPriceResultBean;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.HmRecoveryInfo;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.MyGoodsStatusUpdateEvent;
import com.zalderel.maiapp.zalderel.frame.bean.order.OrderDetailBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.block.payblock.WeiXinBlock;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.charge.ConfirmPricePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.charge.view.IConfirmPriceView;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonListPresenter2;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonNoDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommDataMvpView;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommListMvpView2;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommNoDataMvpView;
import com.zalderel.maiapp.zalderel.frame.utils.NumberUtil;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.zalderel.frame.utils.SystemBarUtil;
import com.zalderel.maiapp.zalderel.frame.view.ConfirmPriceDialog;
import com.zalderel.maiapp.zalderel.frame.view.HmRecoveryInfoDialog;
import com.zalderel.maiapp.zalderel.frame.view.NotifyToSetDialog;
import com.zalderel.maiapp.zalderel.frame.view.dialog.ConfirmPriceAdvDialog;
import com.zalderel.maiapp.zalderel.frame.view.dialog.ConfirmPriceNoticeDialog;
import com.zalderel.maiapp.zalderel.frame.view.dialog.DialogOnClickListener;
import com.zalderel.maiapp.zalderel.frame.view.dialog.SellConfirmDialog;
import com.zalderel.maiapp.zalderel.login.activity.LoginActivity;
import com.zalderel.maiapp.zalderel.main.MainActivity;
import com.zalderel.maiapp.zalderel.menu.auction.AuctionActivity;
import com.zalderel.maiapp.zalderel.menu.mine.bankaccount.BankAccountListActivity;
import com.zalderel.maiapp.zalderel.menu.mine.myauction.GoodsSendConfirmActivity;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import androidx.core.content.ContextCompat;

/**
 * Acts as the view for three presenters. The detail load reports through the ICommDataMvpView
 * methods, the shared no-data requests report through the request-id overloads, and the
 * confirm-price call reports through IConfirmPriceView.
 */
public class OrderDetailActivity extends HxV2BaseActivity implements ICommDataMvpView<OrderDetailBean>,
        ICommNoDataMvpView, IConfirmPriceView {
    /**
     * Request ids passed to mNoDataPresenter.getData. They come back in onSuccess(int) and
     * onFail(int, String), which use them to choose the toast and the MyGoodsStatusUpdateEvent
     * type.
     */
    private static final int HTTP_REQUEST_ID_URGETN_AUCTION = 1;
    private static final int HTTP_REQUEST_ID_URGETN_CHARGE = 2;
    private static final int HTTP_REQUEST_ID_CONFRIM_SELL = 3;

    /**
     * These labels are display text and also action keys: btnOneClicked and btnTwoClicked switch
     * on the button's current text. Editing a value here therefore changes what a click does.
     * Labels that no switch lists, such as the express, store, re-upload and continue-to-sale
     * ones, do something only through the status and tab-type checks that run before the switch.
     */
    private static final String BUTTON_STRING_URGENT = "加急";
    private static final String BUTTON_STRING_SET_MONEY_ACCOUNT = "设置收款账号";
    private static final String BUTTON_STRING_HAS_URGENTED = "已加急";
    private static final String BUTTON_STRING_RECORY_SEND = "到店咨询";
    private static final String BUTTON_STRING_EXPRESS_SEND = "快递到店";
    private static final String BUTTON_STRING_RE_SUBMIT_AUCTION = "重新上传";
    private static final String BUTTON_STRING_CONFIRM_PRICE = "确认成交";
    private static final String BUTTON_STRING_CONFIRM_SEND_TO_HM = "确认上拍";
    private static final String BUTTON_STRING_CONTINUE_TO_SALE = "我还要帮卖";


    /**
     * These keys are used both for reading the launching intent and for the saved-instance bundle.
     * A source other than FROM_CHARGE, including null, takes the my-auction path in every branch.
     */
    public static final String INTENT_KEY_TAB_TYPE = "tabype";
    public static final String INTENT_KEY_GOODS_ID = "goodsid";
    public static final String INTENT_KEY_SOURCE = "source";
    public static final String FROM_CHARGE = "from_charge";
    public static final String FROM_AUCTION = "from_auction";

    /**
     * Holds the left bottom button. Its visibility, text and colours are rewritten on every
     * non-charge render, and its text is passed to btnOneClicked on click.
     */
    private Button mBottomBtnOne;
    /**
     * Holds the right bottom button. Both render paths hide it first and show it only for matching
     * statuses, and its text is passed to btnTwoClicked.
     */
    private Button mBottomButtonTwo;
    private TextView mTvGoodsStatusFlag;
    private TextView mTvGoodsStatusDes;
    private ImageView mIvOrderFlag;
    private SimpleDraweeView mSdvGoosLogo;
    private TextView mTvGoodsName;
    private TextView mTvGoodsSn;
    private TextView mTvPriceFlag;
    private TextView mTvPrice;
    private TextView mTvTime;
    private TextView mTvTimeFlag;
    private TextView mTvExpressCompany;
    private TextView mTvExpressNo;
    private TextView mTvCopyGoodsSn;
    private TextView mTvCopyExpressNo;
    private TextView mTvConfirmPriceTips;
    private LinearLayout mLinConfirmPriceNote;

    private String mFrom;
    private String mGoodsId;
    /**
     * Tab type, compared as 1, 2, 3 or 4 in the click handlers and getData. initValue replaces 0
     * with 1, so after setup it is never 0.
     */
    private int mAuctionType;

    // 为 1 时在 onResume 中重新获取数据
    private int mUpdateFlag = -1;

    /**
     * Latest detail response, and null until the first successful load. onSuccess assigns it
     * before checking for null. Every click handler returns early or checks it first, so taps made
     * before the data arrives do nothing.
     */
    private OrderDetailBean mOrderDetail;
    private LinearLayout mLinSaleService;
    private TextView mTvServiceWechat;
    private TextView mTvServiceWechatCopy;
    private TextView mTvServiceTel;
    private TextView mTvServiceTelCopy;

    private ConfirmPricePresenter mConfirmPricePresenter;
    private LinearLayout mLinReturnExpress;
    private LinearLayout mLinReturnExpressNo;
    private TextView mTvReturnExpressCompany;
    private TextView mTvReturnExpressNo;
    private TextView mReturnExpressNoCopy;
    private LinearLayout mTvAllPrice;
    private LinearLayout mTvSubsidyPrice;
    private TextView mTvAllPriceValue;
    private TextView mTvSubsidyPriceValue;

    /**
     * Built in initData, and its success shows an HmRecoveryInfoDialog. None of the methods shown
     * here issues a request through it.
     */
    private JsonDataPresenter<HmRecoveryInfo> mHmRecoryPresenter;
    private JsonDataPresenter<OrderDetailBean> mPresenter;
    /**
     * Shared by the urgent and confirm-sell requests. Each caller clears the params and sets
     * goods_id before sending, and the request id tells the callbacks which request finished.
     */
    private JsonNoDataPresenter mNoDataPresenter;
    /**
     * Created in initListener rather than initValue, so getSellConfirmProtocol depends on
     * initListener having run. Its callbacks always end in confrimSell, directly on failure or
     * from the dialog's right button.
     */
    private JsonListPresenter2<String> mProtocolPresenter;

    /**
     * Failure path of the detail load through mPresenter. A null message is replaced with a
     * generic text so the toast is never empty.
     */
    @Override
    public void onFail(String errorMsg) {
        dismissDialog();
        ToastUtil.makeToast(mContext, errorMsg != null ? errorMsg : "请求失败");
    }

    /**
     * Renders a fresh detail response. Shared header fields come first, then the source-specific
     * branch, then the overrides that must win over that branch. Rows shown here with findViewById
     * (arrow, service WeChat, service phone) are only ever made visible in this class, so they
     * stay visible on later reloads.
     */
    @Override
    public void onSuccess(OrderDetailBean detailBean, String action) {
        dismissDialog();

        mOrderDetail = detailBean;

        if (detailBean != null) {
            mTvGoodsStatusFlag.setText(detailBean.main_title);
            mTvGoodsStatusDes.setText(detailBean.sub_title);
            // The thumbnail URI comes from getDPUri, sized to 85 by 85.
            mSdvGoosLogo.setImageURI(QiniuImageUtil.getDPUri(detailBean.picture, 85, 85));
            mTvGoodsName.setText(detailBean.goods_name);
            mTvGoodsSn.setText(detailBean.goods_sn);

            // Any source other than FROM_CHARGE, including null, uses the my-auction layout, which
            // matches the check in getData and both click handlers.
            if (mFrom != null && mFrom.equals(FROM_CHARGE)) {
                setChargeOrderDetailInfo(detailBean);
            } else {
                setMyAuctionOrderInfo(detailBean);
            }

            // This uses the same rule as the thumbnail click listener, so the arrow appears
            // exactly when tapping the thumbnail can open the goods detail (given an acution_id).
            if (canJumpGoodsDetail()) {
                findViewById(R.id.iv_right_arrow).setVisibility(View.VISIBLE);
            }

            // This runs after the branch-specific render, so a breach replaces whatever flag icon
            // that branch chose.
            if (detailBean.is_breach) {
                mIvOrderFlag.setImageResource(R.mipmap.icon_order_exception);
            }

            // The service block appears if either contact is present, and each row is then shown
            // only for its own non-empty value. With only service_mobile set, the block and the
            // phone row show while the WeChat row keeps its layout visibility.
            if (!TextUtils.isEmpty(detailBean.service_wechat)
                    || !TextUtils.isEmpty(detailBean.service_mobile)) {
                mLinSaleService.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(detailBean.service_wechat)) {
                    findViewById(R.id.lin_service_wechat).setVisibility(View.VISIBLE);
                    mTvServiceWechat.setText(detailBean.service_wechat);
                }

                if (!TextUtils.isEmpty(detailBean.service_mobile)) {
                    findViewById(R.id.lin_service_tel).setVisibility(View.VISIBLE);
                    mTvServiceTel.setText(detailBean.service_mobile);
                }
            }

        }
    }

    /**
     * Failure of an urgent or confirm-sell request. The message is shown as-is, and the request id
     * is not used here.
     */
    @Override
    public void onFail(int requestId, String errorMsg) {
        dismissDialog();
        ToastUtil.makeToast(mContext, errorMsg);
    }

    /**
     * Each success posts a MyGoodsStatusUpdateEvent that this activity also receives through
     * onDataNeedUpdate. The immediate getData is therefore followed by another reload at the next
     * onResume. Urgent requests post type 1 or 3 depending on the endpoint, and confirm-sell posts
     * type 2.
     */
    @Override
    public void onSuccess(int requestId) {
        dismissDialog();
        switch (requestId) {
            case HTTP_REQUEST_ID_URGETN_AUCTION:
                ToastUtil.makeToast(mContext, "加急成功");
                EventBus.getDefault().post(new MyGoodsStatusUpdateEvent(1));
                getData();
                break;
            case HTTP_REQUEST_ID_URGETN_CHARGE:
                ToastUtil.makeToast(mContext, "加急成功");
                EventBus.getDefault().post(new MyGoodsStatusUpdateEvent(3));
                getData();
                break;
            case HTTP_REQUEST_ID_CONFRIM_SELL:
                ToastUtil.makeToast(mContext, "确认成功");
                getData();
                EventBus.getDefault().post(new MyGoodsStatusUpdateEvent(2));
                break;
        }
    }

    /**
     * Works in two independent stages. The first runs status and tab-type navigation for the
     * non-charge source, and the second matches the button label. Example: tab type 2 and status
     * 10025 give the store-visit label; the first stage opens GoodsSendConfirmActivity with
     * contenttype 2, and the label switch matches nothing.
     */
    private void btnOneClicked(String action) {
        if (mOrderDetail == null) {
            return;
        }

        // 非入驻来源
        if (mFrom == null || !mFrom.equals(FROM_CHARGE)) {
            switch (mAuctionType) {
                case 1:
                    // Tab type 1 with status 10015 opens the resubmission screen regardless of the
                    // label on button one.
                    if (mOrderDetail.status == 10015) {
                        // 重新上传
                        needReSubmit();
                    }
                    break;
                case 2:
                    if (mOrderDetail.status >= 10020
                            && mOrderDetail.status <= 10030) {
                        // Unlike the express path in btnTwoClicked, this path sends a logged-out
                        // user to LoginActivity instead of the confirm screen.
                        if (LoginBlock.isLogin()) {
                            Intent intent = new Intent(mContext, GoodsSendConfirmActivity.class);
                            intent.putExtra("goods_id", mOrderDetail.goods_id);
                            intent.putExtra("contenttype", 2);
                            mContext.startActivity(intent);
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                    break;
            }
        }

        // Only the label decides this stage, so it also runs for the FROM_CHARGE source whenever
        // the label matches.
        switch (action) {
            case BUTTON_STRING_SET_MONEY_ACCOUNT:
                NotifyToSetDialog setDialog = new NotifyToSetDialog((Activity) mContext);
                setDialog.setListener(new NotifyToSetDialog.OnClickerListener() {
                    @Override
                    public void onConfirm() {
                        // 设置收款账号
                        Intent intent = new Intent(mContext, BankAccountListActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case BUTTON_STRING_CONFIRM_PRICE:
                // 确认价格
                confirmPrice();
                break;
            // Confirming the send does not post straight away. It fetches the protocol text first,
            // and the protocol presenter's callbacks then call confrimSell.
            case BUTTON_STRING_CONFIRM_SEND_TO_HM:
                // 确认上拍
                getSellConfirmProtocol();
                break;
        }
    }

    /**
     * Uses the same two-stage pattern as btnOneClicked: status and tab-type checks first, then the
     * label switch, and one press can trigger both. Example: tab type 1, status 10015 with a
     * non-empty bottom_value shows the urgent label. Pressing it opens the resubmission screen
     * and, if urgent is 0, also sends the auction urgent request.
     */
    private void btnTwoClicked(String action) {
        if (mOrderDetail == null) {
            return;
        }

        // 入驻来源
        if (mFrom != null && mFrom.equals(FROM_CHARGE)) {
            // Tab type 3 with status 10140 is the same condition setChargeOrderDetailInfo uses
            // before it shows the upload-proof button. The click itself checks only type and
            // status, not the label.
            if (mAuctionType == 3
                    && mOrderDetail.status == 10140) {
                // 上传支付凭证
                Intent intent = new Intent(mContext, SubmitPayProofActivity.class);
                // Each extra is added only when its field is non-null, so the target screen may
                // receive only some of payamount, goodsid and auctionid.
                if (mOrderDetail.price != null) {
                    intent.putExtra("payamount", mOrderDetail.price);
                }
                if (mOrderDetail.goods_id != null) {
                    intent.putExtra("goodsid", mOrderDetail.goods_id);
                }
                if (mOrderDetail.acution_id != null) {
                    intent.putExtra("auctionid", mOrderDetail.acution_id);
                }
                // 支付凭证上传，需要 标的id 和 商品id
                mContext.startActivity(intent);
            }
        } else {
            switch (mAuctionType) {
                case 1:
                    if (mOrderDetail.status == 10015) { // 重新上传
                        needReSubmit();
                    }
                    break;
                case 2:
                    if (mOrderDetail.status >= 10020
                            && mOrderDetail.status <= 10030) {
                        Intent intent = new Intent(mContext, GoodsSendConfirmActivity.class);
                        intent.putExtra("goods_id", mOrderDetail.goods_id);
                        intent.putExtra("contenttype", 1);

                        mContext.startActivity(intent);
                    }
                    break;
                // Tab type 4 with status 10180, 99000, or any multiple of 10 from 90010 to 90070
                // returns to MainActivity on tab 1. FLAG_ACTIVITY_CLEAR_TOP removes the activities
                // above an existing MainActivity instance.
                case 4:
                    if (mOrderDetail.status == 10180
                            || mOrderDetail.status == 99000
                            || mOrderDetail.status == 90010
                            || mOrderDetail.status == 90020
                            || mOrderDetail.status == 90030
                            || mOrderDetail.status == 90040
                            || mOrderDetail.status == 90050
                            || mOrderDetail.status == 90060
                            || mOrderDetail.status == 90070
                            ) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("gototab", 1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                    }
                    break;
            }
        }

        switch (action) {
            // The urgent request goes out only when urgent is 0. Tab type 1 uses the auction
            // urgent endpoint and tab type 3 uses the charge one; any other tab type sends
            // nothing.
            case BUTTON_STRING_URGENT:
                if (mAuctionType == 1) {
                    // 拍卖过程加急 ,
                    if (mOrderDetail.urgent == 0) {
                        urgentCharge(true);
                    }

                } else if (mAuctionType == 3) {
                    // 入驻判断 是否可以 加急
                    if (mOrderDetail.urgent == 0) {
                        // 可以 加急
                        urgentCharge(false);
                    }
                }
                break;

            case BUTTON_STRING_SET_MONEY_ACCOUNT:
                // 设置收款账号
                NotifyToSetDialog setDialog = new NotifyToSetDialog((Activity) mContext);
                setDialog.setListener(new NotifyToSetDialog.OnClickerListener() {
                    @Override
                    public void onConfirm() {
                        // 设置收款账号
                        Intent intent = new Intent(mContext, BankAccountListActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case BUTTON_STRING_CONFIRM_PRICE:
                confirmPrice();
                break;
            case BUTTON_STRING_CONFIRM_SEND_TO_HM:
                getSellConfirmProtocol();
                break;
        }
    }


    /**
     * 是否可跳转商品详情
     */
    private boolean canJumpGoodsDetail() {
        // Checks status thresholds in order. Example: status 10060 gives false (below 10110),
        // 10120 gives true, and 90030 gives false for tab type 4 but true for tab type 1, because
        // the 90010–90070 exclusion applies only to tab type 4.
        if (mOrderDetail == null) {
            return false;
        } else {
            int status = mOrderDetail.status;
            if (status < 10110) { // 此状态 无商品详情
                return false;
            } else {
                if (mAuctionType == 4) {
                    if (status >= 90010 && status <= 90070) { // 此状态区间不提供跳转
                        return false;
                    }
                }
            }
        }

        return true;
    }


    /**
     * Shows the price, name, tips and price breakdown from the current detail. On confirm it shows
     * progress and sends goods_id through mConfirmPricePresenter, and the result arrives in
     * onConfirmPriceSuccess or onConfirmPriceFail.
     */
    private void confirmPrice() {
        if (mOrderDetail == null) {
            return;
        }

        ConfirmPriceDialog dialog = new ConfirmPriceDialog((Activity) mContext,
                mOrderDetail.price, mOrderDetail.goods_name, mOrderDetail.status_tips, mOrderDetail.all_price, mOrderDetail.subsidy_price);
        dialog.setListener(new ConfirmPriceDialog.OnClickerListener() {
            @Override
            public void onConfirm() {
                // 确认成交
                showDialog();

                if (mConfirmPricePresenter != null) {
                    mConfirmPricePresenter.confrim(mOrderDetail.goods_id);
                }
            }
        });
        dialog.show();
    }


    private void confrimSell() {
        if (mOrderDetail == null) {
            return;
        }

        // Params are cleared first because mNoDataPresenter is shared with urgentCharge. Without
        // this, params left from an earlier request would be sent again.
        mNoDataPresenter.clearParams();
        mNoDataPresenter.putParam("goods_id", mOrderDetail.goods_id);

        showDialog();
        mNoDataPresenter.getData(HTTP_REQUEST_ID_CONFRIM_SELL,
                HttpConstants.HTTP_AUCTION_CONFRIM_SELL());
    }

    /**
     * Picks the endpoint from source and tab type. Non-charge sources always use the auction
     * detail URL. FROM_CHARGE uses the success URL for type 3 and the complete URL for type 4. Any
     * other type leaves url null, so no request is sent and no progress dialog appears.
     */
    private void getData() {
        String url = null;

        if (mFrom != null && mFrom.equals(FROM_CHARGE)) {
            switch (mAuctionType) {
                case 3:
                    url = HttpConstants.HTTP_GET_MY_CHARGE_DETAIL_SUCC();
                    break;
                case 4:
                    url = HttpConstants.HTTP_GET_MY_CHARGE_DETAIL_COMPLETE();
                    break;
            }
        } else {
            url = HttpConstants.HTTP_GET_MY_AUCTION_DETAIL_URL();
        }
        if (url != null) {
            showDialog();
            // Clearing before putParam keeps goods_id as the only parameter on every reload.
            mPresenter.clearParams();
            mPresenter.putParam("goods_id", mGoodsId);
            mPresenter.getData(url);
        }
    }

    /**
     * Sends the protocol request and then shows progress; the callbacks in initListener dismiss
     * it.
     */
    private void getSellConfirmProtocol() {
        mProtocolPresenter.getData(HttpConstants.HTTP_SELL_CONFIRM_PROTOCOL());
        showDialog();
    }

    /**
     * Stops with a toast if WeiXinBlock reports no mini-program support. Otherwise it opens a
     * fixed page path in the mini program whose id comes from the MINI_PROGRAM_ID string resource.
     */
    private void gotoMiniProgram() {
        WeiXinBlock block = new WeiXinBlock(mContext);
        if (!block.supportLaunchMiniProgram()){
            ToastUtil.makeToast(mContext, "请安装微信最新版本，以支持进入微信小程序");
            return;
        }

        String path = "pages/activityBonus/activityBonus";
        block.gotoMiniProgram(mContext.getString(R.string.MINI_PROGRAM_ID), path);
    }

    /**
     * Rebuilds an AuctionBean from the current detail so AuctionActivity opens prefilled with
     * goods id, category, brand and remark. The series is an empty SeriesBean. mOrderDetail must
     * be non-null, which both callers check. AuctionBean must be Serializable or Parcelable for
     * this putExtra call to compile.
     */
    private void needReSubmit() {
        AuctionBean auctionBean = new AuctionBean();
        auctionBean.goods_id = mOrderDetail.goods_id;
        // 品类
        CategoryBean category = new CategoryBean();
        auctionBean.category = category;
        category.name = mOrderDetail.category_name;
        category.id = mOrderDetail.category_id;

        // 品牌
        BrandBean brand = new BrandBean();
        auctionBean.brand = brand;
        brand.brand_name = mOrderDetail.brand_name;
        brand.id = mOrderDetail.brand_id;

        // 系列
        SeriesBean series = new SeriesBean();
        auctionBean.series = series;
        auctionBean.remark = mOrderDetail.user_remark;

        Intent intent = new Intent(mContext, AuctionActivity.class);
        intent.putExtra("bean", auctionBean);
        mContext.startActivity(intent);
    }

    /**
     * Puts the value on the clipboard as plain text labelled "text" and confirms with a toast.
     * Callers skip null values, but an empty string is still copied.
     */
    private void pasterToBoard(String value) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", value));
        ToastUtil.makeToast(mContext, "已复制到粘贴板");
    }


    /**
     * The flag is reset before fetching, so a failed load does not retry until another update
     * event arrives. On the first onResume the flag is still -1, which avoids repeating the load
     * initData already started.
     */
    private void refreshData() {
        if (mUpdateFlag == 1) {
            mUpdateFlag = -1;
            getData();
        }
    }

    /**
     * Fills the charge layout. The pay label and value come from pay_key and pay_value, and the
     * end time is shown. It reveals the charge price and actual-price rows and hides button two
     * unless the status logic shows it again. It reads mOrderDetail for express_no, which is the
     * same object as detailBean because onSuccess assigns the field before calling here.
     */
    private void setChargeOrderDetailInfo(OrderDetailBean detailBean) {
        mTvPriceFlag.setText(detailBean.pay_key);
        mTvPrice.setText(NumberUtil.addComma(detailBean.pay_value, true) + "元");
        mTvTimeFlag.setText("出价结束：");
        mTvTime.setText(detailBean.end_time);

        findViewById(R.id.lin_order_charge_price).setVisibility(View.VISIBLE);
        getTextView(R.id.tv_order_charge_price).setText(NumberUtil.addComma(detailBean.price, true) + "元");

        findViewById(R.id.lin_order_charge_acture_price).setVisibility(View.VISIBLE);
        // The prefix of this label depends on the tab type in the switch below. Any type other
        // than 3 or 4 leaves the layout's own text.
        TextView tvCharface = getTextView(R.id.tv_order_charge_acture_price_flag);
        getTextView(R.id.tv_order_charge_acture_price).setText(NumberUtil.addComma(detailBean.pay_value, true) + "元");
        mBottomButtonTwo.setVisibility(View.GONE);

        // The express row appears only once status is 10150 or higher and an express number
        // exists. It is never hidden again in this class.
        if (!TextUtils.isEmpty(mOrderDetail.express_no)
                && detailBean.status >= 10150) {
            findViewById(R.id.lin_express_no).setVisibility(View.VISIBLE);
            getTextView(R.id.tv_express_no).setText("顺丰速递：");
            mTvExpressNo.setText(mOrderDetail.express_no);
        }

        switch (mAuctionType) {
            case 3:
                if (detailBean.status == 10140) {
                    tvCharface.setText("待付金额(含佣)：");
                } else {
                    tvCharface.setText("应付金额(含佣)：");
                }
                mIvOrderFlag.setImageResource(R.mipmap.icon_charge_order_succ);
                // The upload-proof button needs both status 10140 and is_breach_android equal to
                // the string "1". A null is_breach_android or any other value keeps it hidden.
                if (detailBean.status == 10140) {
                    if (detailBean.is_breach_android != null
                            && detailBean.is_breach_android.equals("1")) {
                        mBottomButtonTwo.setVisibility(View.VISIBLE);
                        mBottomButtonTwo.setText("上传支付凭证");
                        mBottomButtonTwo.setBackgroundResource(R.drawable.btn_bg_gray_border_round);
                        mBottomButtonTwo.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));
                    }
                }

                break;
            case 4:
                tvCharface.setText("已付金额(含佣)：");
                mIvOrderFlag.setImageResource(R.mipmap.icon_charge_order_complete);
                break;
        }
    }

    /**
     * 设置 我的拍品页面相关 详情信息
     */
    private void setMyAuctionOrderInfo(OrderDetailBean detailBean) {
        // Both buttons, the confirm-price notice and the return-express rows are hidden up front,
        // so a reload after a status change does not keep controls from the previous status.
        mBottomBtnOne.setVisibility(View.GONE);
        mBottomButtonTwo.setVisibility(View.GONE);
        mLinConfirmPriceNote.setVisibility(View.GONE);
        mLinReturnExpress.setVisibility(View.GONE);
        mLinReturnExpressNo.setVisibility(View.GONE);

        // The return express rows need both the company and the number; one without the other
        // shows neither.
        if (!TextUtils.isEmpty(detailBean.back_shipping_name)
                && !TextUtils.isEmpty(detailBean.back_invoice_no)) {
            mLinReturnExpress.setVisibility(View.VISIBLE);
            mLinReturnExpressNo.setVisibility(View.VISIBLE);

            mTvReturnExpressCompany.setText(detailBean.back_shipping_name);
            mTvReturnExpressNo.setText(detailBean.back_invoice_no);
        }

        // subsidy_price must be numeric when non-empty, because Double.valueOf throws
        // NumberFormatException otherwise. Example: "0" hides both breakdown rows and "15" shows
        // them. A negative value is treated like zero.
        if (!TextUtils.isEmpty(detailBean.subsidy_price) && Double.valueOf(detailBean.subsidy_price) > 0.0) {
            mTvAllPrice.setVisibility(View.VISIBLE);
            mTvSubsidyPrice.setVisibility(View.VISIBLE);
            mTvAllPriceValue.setText("￥" + NumberUtil.addComma(detailBean.all_price, true));
            mTvSubsidyPriceValue.setText("+ ￥" + NumberUtil.addComma(detailBean.subsidy_price, true));
        } else {
            mTvAllPrice.setVisibility(View.GONE);
            mTvSubsidyPrice.setVisibility(View.GONE);
        }

        // The ladder below is tested top-down, so the open-ended "< 10110" and "< 10180" branches
        // only catch codes not matched earlier. Example: 10033 misses the 10020–10030 and
        // 10035–10050 ranges and lands in "< 10110". 10145 passes 10110, 10120 and 10130 and lands
        // in "< 10180". Every branch calls equals on min_price and max_price, so they must be
        // non-null there.
        int status = detailBean.status;

        if (status <= 10010 || status == 10015) { // 待提交
            mIvOrderFlag.setImageResource(R.mipmap.icon_order_to_be_auction);
            mTvPriceFlag.setText("预估价格");
            mTvPrice.setText("暂无");
            mTvTimeFlag.setText("提交时间：");
            mTvTime.setText(detailBean.goods_add_time);

            // Only the first bottom_value entry matters, and it is read from mOrderDetail, which
            // is the same object as detailBean. A null or empty array gives no tab name, so button
            // two then appears only for status 10015.
            String[] tips = mOrderDetail.bottom_value;
            String tabName = null;
            if (tips != null && tips.length > 0) {
                tabName = tips[0];
            }
            if (tabName != null) {
                mBottomButtonTwo.setVisibility(View.VISIBLE);
                // With urgent 0 the button shows the urgent label, which btnTwoClicked acts on.
                // Otherwise it shows the server-supplied tab name in grey, and the label switch
                // ignores it.
                if (mOrderDetail.urgent == 0) {
                    mBottomButtonTwo.setBackgroundResource(R.drawable.btn_bg_gray_border_round);
                    mBottomButtonTwo.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));
                    mBottomButtonTwo.setText(BUTTON_STRING_URGENT);
                } else {
                    mBottomButtonTwo.setText(tabName);
                    mBottomButtonTwo.setBackgroundResource(R.drawable.btn_bg_gray2_round);
                    mBottomButtonTwo.setTextColor(ContextCompat.getColor(mContext, R.color.gray_aeaeae));
                }
            } else {
                if (detailBean.status == 10015) {
                    mBottomButtonTwo.setVisibility(View.VISIBLE);
                    mBottomButtonTwo.setBackgroundResource(R.drawable.btn_bg_gray_border_round);
                    mBottomButtonTwo.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));
                    mBottomButtonTwo.setText(BUTTON_STRING_RE_SUBMIT_AUCTION);
                }
            }
        } else if (status >= 10020 && status <= 10030) {
            mIvOrderFlag.setImageResource(R.mipmap.icon_order_auction_complete);
            // A "0" in either bound counts as no estimate. Example: min "0" and max "800" shows
            // the no-estimate text, not a range.
            if (!detailBean.min_price.equals("0") && !detailBean.max_price.equals("0")) {
                mTvPriceFlag.setText("预估");
                mTvPrice.setText(NumberUtil.addComma(detailBean.min_price, true)
                        + "~"
                        + NumberUtil.addComma(detailBean.max_price, true) + "元");
            } else {
                mTvPriceFlag.setText("预估价格");
                mTvPrice.setText("暂无");
            }
            mTvTimeFlag.setText("提交时间：");
            mTvTime.setText(detailBean.goods_add_time);

            mBottomBtnOne.setVisibility(View.VISIBLE);
            mBottomButtonTwo.setVisibility(View.VISIBLE);
            mBottomBtnOne.setText(BUTTON_STRING_RECORY_SEND);
            mBottomBtnOne.setBackgroundResource(R.drawable.btn_bg_gray_border_round);
            mBottomBtnOne.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));
            mBottomButtonTwo.setText(BUTTON_STRING_EXPRESS_SEND);
            mBottomButtonTwo.setBackgroundResource(R.drawable.btn_main_orage3_round);
            mBottomButtonTwo.setTextColor(ContextCompat.getColor(mContext, R.color.main_white));
        } else if (status >= 10035 && status <= 10050) { // 已寄出
            mIvOrderFlag.setImageResource(R.mipmap.icon_order_has_sent);
            if (!detailBean.min_price.equals("0") && !detailBean.max_price.equals("0")) {
                mTvPriceFlag.setText("预估");
                mTvPrice.setText(NumberUtil.addComma(detailBean.min_price, true)
                        + "~"
                        + NumberUtil.addComma(detailBean.max_price, true) + "元");
            } else {
                mTvPriceFlag.setText("预估价格");
                mTvPrice.setText("暂无");
            }
            mTvTimeFlag.setText("提交时间：");
            mTvTime.setText(detailBean.goods_add_time);

            findViewById(R.id.lin_express_name).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_express_no).setVisibility(View.VISIBLE);
            mTvExpressCompany.setText("顺丰快递");
            mTvExpressNo.setText(mOrderDetail.express_no);

            mBottomButtonTwo.setVisibility(View.VISIBLE);
            mBottomButtonTwo.setText("已寄出");
            mBottomButtonTwo.setBackgroundResource(R.drawable.btn_bg_gray2_round);
            mBottomButtonTwo.setTextColor(ContextCompat.getColor(mContext, R.color.gray_aeaeae));
        } else if (status == 10060) { // 待确认上拍
            mIvOrderFlag.setImageResource(R.mipmap.icon_order_to_be_confrim_send);
            mTvPriceFlag.setText("竞价预估");
            if (!detailBean.min_price.equals("0") && !detailBean.max_price.equals("0")) {
                mTvPrice.setText(NumberUtil.addComma(detailBean.min_price, true)
                        + "~"
                        + NumberUtil.addComma(detailBean.max_price, true) + "元");
            } else {
                mTvPrice.setText("暂无");
            }
            mTvTimeFlag.setText("提交时间：");
            mTvTime.setText(detailBean.goods_add_time);

            findViewById(R.id.lin_express_name).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_express_no).setVisibility(View.VISIBLE);
            mTvExpressCompany.setText("顺丰快递");
            mTvExpressNo.setText(mOrderDetail.express_no);

            // The confirm-send button appears only when help_sell is 0. Its label routes the
            // btnOneClicked press to getSellConfirmProtocol.
            if (detailBean.help_sell == 0) { // 确认上拍
                mBottomBtnOne.setVisibility(View.VISIBLE);
                mBottomButtonTwo.setVisibility(View.GONE);
                mBottomBtnOne.setText(BUTTON_STRING_CONFIRM_SEND_TO_HM);
                mBottomBtnOne.setBackgroundResource(R.drawable.btn_main_orage3_round);
                mBottomBtnOne.setTextColor(ContextCompat.getColor(mContext, R.color.main_white));
            }
        } else if (status < 10110) { // 待出价
            mIvOrderFlag.setImageResource(R.mipmap.icon_order_to_be_saled);
            mTvPriceFlag.setText("竞价预估");
            if (!detailBean.min_price.equals("0") && !detailBean.max_price.equals("0")) {
                mTvPrice.setText(NumberUtil.addComma(detailBean.min_price, true)
                        + "~"
                        + NumberUtil.addComma(detailBean.max_price, true) + "元");
            } else {
                mTvPrice.setText("暂无");
            }
            mTvTimeFlag.setText("提交时间：");
            mTvTime.setText(detailBean.goods_add_time);

            String[] tips = mOrderDetail.bottom_value;
            if (tips != null && tips.length > 0) {
                String tabName = tips[0];
                if (tabName != null) {
                    if (tabName != null) {
                        mBottomButtonTwo.setVisibility(View.VISIBLE);

                        if (mOrderDetail.urgent == 0) { // 未加急，显示加急按钮
                            mBottomButtonTwo.setText(BUTTON_STRING_URGENT);
                            mBottomButtonTwo.setBackgroundResource(R.drawable.btn_bg_gray_border_round);
                            mBottomButtonTwo.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));
                        } else {
                            mBottomButtonTwo.setText(tabName); // 已加急
                            mBottomButtonTwo.setBackgroundResource(R.drawable.btn_bg_gray2_round);
                            mBottomButtonTwo.setTextColor(ContextCompat.getColor(mContext, R.color.gray_aeaeae));
                        }
                    }
                }
            }
        } else if (status == 10110) { // 入驻中
            mIvOrderFlag.setImageResource(R.mipmap.icon_order_charging);
            mTvPriceFlag.setText("竞价预估");
            if (!detailBean.min_price.equals("0") && !detailBean.max_price.equals("0")) {
                mTvPrice.setText(NumberUtil.addComma(detailBean.min_price, true)
                        + "~"
                        + NumberUtil.addComma(detailBean.max_price, true) + "元");
            } else {
                mTvPrice.setText("暂无");
            }
            mTvTimeFlag.setText("出价时间：");
            if (TextUtils.isEmpty(detailBean.start_time)) {
                mTvTime.setText("");
            } else {
                mTvTime.setText(detailBean.start_time + "\n" + "至" + detailBean.end_time);
            }
        } else if (status == 10120) { // 出价成功
            mIvOrderFlag.setImageResource(R.mipmap.icon_order_confirm_price);
            mTvPriceFlag.setText("成交金额");

            mTvPrice.setText("￥" + NumberUtil.addComma(detailBean.price, true));
            mTvTimeFlag.setText("出价时间：");
            if (TextUtils.isEmpty(detailBean.start_time)) {
                mTvTime.setText("");
            } else {
                mTvTime.setText(detailBean.start_time + "\n" + "至" + detailBean.end_time);
            }

            if (detailBean.status == 10120) { // 出价成功，待确认价格
                mBottomButtonTwo.setVisibility(View.VISIBLE);
                mBottomButtonTwo.setText(BUTTON_STRING_CONFIRM_PRICE);
                mBottomButtonTwo.setBackgroundResource(R.drawable.btn_main_orage3_round);
                mBottomButtonTwo.setTextColor(ContextCompat.getColor(mContext, R.color.main_white));

                if (detailBean.receivable_account == 0) { // 未设置收款账号
                    mBottomBtnOne.setVisibility(View.VISIBLE);
                    mBottomBtnOne.setText(BUTTON_STRING_SET_MONEY_ACCOUNT);
                    mBottomBtnOne.setBackgroundResource(R.drawable.btn_bg_gray_border_round);
                    mBottomBtnOne.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));
                }
            }

            mLinConfirmPriceNote.setVisibility(View.VISIBLE);
            mTvConfirmPriceTips.setText("请于" + detailBean.status_tips + "小时内确认");
        } else if (status == 10130) { // 竞价失败
            mIvOrderFlag.setImageResource(R.mipmap.icon_order_lose);
            mTvPriceFlag.setText("竞价预估");
            if (!detailBean.min_price.equals("0") && !detailBean.max_price.equals("0")) {
                mTvPrice.setText(NumberUtil.addComma(detailBean.min_price, true)
                        + "~"
                        + NumberUtil.addComma(detailBean.max_price, true) + "元");
            } else {
                mTvPrice.setText("暂无");
            }
            mTvTimeFlag.setText("出价时间：");
            if (TextUtils.isEmpty(detailBean.start_time)) {
                mTvTime.setText("");
            } else {
                mTvTime.setText(detailBean.start_time + "\n" + "至" + detailBean.end_time);
            }

        } else if (status < 10180) { // 待收款
            mIvOrderFlag.setImageResource(R.mipmap.icon_order_to_get_money);
            mTvPriceFlag.setText("成交金额");

            mTvPrice.setText("￥" + NumberUtil.addComma(detailBean.price, true));
            mTvTimeFlag.setText("出价时间：");
            if (TextUtils.isEmpty(detailBean.start_time)) {
                mTvTime.setText("");
            } else {
                mTvTime.setText(detailBean.start_time + "\n" + "至" + detailBean.end_time);
            }

            if (detailBean.receivable_account == 0) { // 未设置收款账号
                mBottomButtonTwo.setVisibility(View.VISIBLE);
                mBottomButtonTwo.setText("设置收款账号");
                mBottomButtonTwo.setBackgroundResource(R.drawable.btn_bg_gray_border_round);
                mBottomButtonTwo.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));
            }
        } else if (status == 10180 || status == 99000) { // 交易完成
            mIvOrderFlag.setImageResource(R.mipmap.icon_order_complete);
            mTvPriceFlag.setText("成交金额");
            mTvPrice.setText("￥" + NumberUtil.addComma(detailBean.price, true));
            mTvTimeFlag.setText("出价时间：");
            if (TextUtils.isEmpty(detailBean.start_time)) {
                mTvTime.setText("");
            } else {
                mTvTime.setText(detailBean.start_time + "\n" + "至" + detailBean.end_time);
            }

            mBottomButtonTwo.setVisibility(View.VISIBLE);
            mBottomButtonTwo.setText(BUTTON_STRING_CONTINUE_TO_SALE);
            mBottomButtonTwo.setVisibility(View.VISIBLE);
            mBottomButtonTwo.setBackgroundResource(R.drawable.btn_main_orage3_round);
            mBottomButtonTwo.setTextColor(ContextCompat.getColor(mContext, R.color.main_white));

        } else if (status == 95000 || status == 95900) {
            mTvPriceFlag.setText("预估金额");

            if (!detailBean.min_price.equals("0") && !detailBean.max_price.equals("0")) {
                mTvPriceFlag.setText("预估");
                mTvPrice.setText(NumberUtil.addComma(detailBean.min_price, true)
                        + "~"
                        + NumberUtil.addComma(detailBean.max_price, true) + "元");
            } else {
                mTvPrice.setText("暂无");
            }
            mTvTimeFlag.setText("提交时间：");
            mTvTime.setText(detailBean.goods_add_time);
        } else if (status == 90010 || status == 90020
                || status == 90030 || status == 90040
                || status == 90050 || status == 90060 || status == 90070) {
            // 拍卖失败归档
            mIvOrderFlag.setImageResource(R.mipmap.icon_order_reject);
            mTvPriceFlag.setText("估价金额");
            mTvPrice.setText("暂无估价");
            mTvTimeFlag.setText("提交时间：");
            mTvTime.setText(detailBean.goods_add_time);

            mBottomButtonTwo.setVisibility(View.VISIBLE);
            mBottomButtonTwo.setText(BUTTON_STRING_RE_SUBMIT_AUCTION);

            mBottomButtonTwo.setVisibility(View.VISIBLE);
            mBottomButtonTwo.setBackgroundResource(R.drawable.btn_main_orage3_round);
            mBottomButtonTwo.setTextColor(ContextCompat.getColor(mContext, R.color.main_white));
        } else if (status >= 90120 && status <= 90140) {
            mIvOrderFlag.setImageResource(R.mipmap.icon_order_terminated);
            mTvPriceFlag.setText("竞价预估");
            if (!detailBean.min_price.equals("0") && !detailBean.max_price.equals("0")) {
                mTvPrice.setText(NumberUtil.addComma(detailBean.min_price, true)
                        + "~"
                        + NumberUtil.addComma(detailBean.max_price, true) + "元");
            } else {
                mTvPrice.setText("暂无");
            }
            mTvTimeFlag.setText("提交时间：");
            mTvTime.setText(detailBean.goods_add_time);
        } else {
            if (detailBean.is_breach) {
                mTvTimeFlag.setText("结束时间：");
                mTvTime.setText(detailBean.end_time);
            }
        }

    }


    /**
     * 加急
     */
    private void urgentCharge(boolean isAuction) {
        if (mOrderDetail == null) {
            return;
        }

        mNoDataPresenter.clearParams();
        mNoDataPresenter.putParam("goods_id", mOrderDetail.goods_id);

        showDialog();
        if (isAuction) {
            mNoDataPresenter.getData(HTTP_REQUEST_ID_URGETN_AUCTION,
                    HttpConstants.HTTP_SELLER_URGENT());
        } else {
            mNoDataPresenter.getData(HTTP_REQUEST_ID_URGETN_CHARGE,
                    HttpConstants.HTTP_SELLER_URGENT_SELL());
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_order_detail;
    }

    @Override
    public int getHeaderLayoutId() {
        return -1;
    }

    /**
     * Creates the recovery-info presenter, whose successful result opens a dialog that leads to a
     * customer chat intent built by MQIntentBuilder. It then starts the first detail load, which
     * needs mPresenter, mFrom and mGoodsId from initValue.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        mHmRecoryPresenter = new JsonDataPresenter<HmRecoveryInfo>(mContext, new ICommDataMvpView<HmRecoveryInfo>() {
            @Override
            public void onFail(String error) {
                dismissDialog();
                ToastUtil.makeToast(mContext, error);
            }

            @Override
            public void onSuccess(HmRecoveryInfo recoveryInfo, String action) {
                dismissDialog();
                if (recoveryInfo != null) {
                    HmRecoveryInfoDialog mdialog = new HmRecoveryInfoDialog((Activity) mContext, recoveryInfo);
                    mdialog.setListener(new HmRecoveryInfoDialog.OnClickListener() {
                        @Override
                        public void onConfirmed() {
                            Intent intent = new MQIntentBuilder(mContext).build();
                            mContext.startActivity(intent);
                        }
                    });
                    mdialog.show();
                }
            }
        }) {};

        getData();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // The thumbnail opens GoodsDetailActivity only when an acution_id exists and
        // canJumpGoodsDetail allows it, the same rule that shows the arrow.
        findViewById(R.id.rel_goods_thumb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderDetail != null && mOrderDetail.acution_id != null) {
                    // 商品详情
                    if (canJumpGoodsDetail()) {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        intent.putExtra("id", mOrderDetail.acution_id);
                        OrderDetailActivity.this.startActivity(intent);
                    }
                }
            }
        });

        // Each copy listener checks both the detail and the specific field for null before
        // copying. Taps before the first load are ignored.
        mTvCopyGoodsSn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderDetail != null && mOrderDetail.goods_sn != null) {
                    pasterToBoard(mOrderDetail.goods_sn);
                }
            }
        });

        mTvCopyExpressNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderDetail != null && mOrderDetail.express_no != null) {
                    pasterToBoard(mOrderDetail.express_no);
                }
            }
        });
        mReturnExpressNoCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderDetail != null && mOrderDetail.back_invoice_no != null) {
                    pasterToBoard(mOrderDetail.back_invoice_no);
                }
            }
        });

        mTvServiceTelCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderDetail != null && mOrderDetail.service_mobile != null) {
                    pasterToBoard(mOrderDetail.service_mobile);
                }
            }
        });

        mTvServiceWechatCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderDetail != null && mOrderDetail.service_wechat != null) {
                    pasterToBoard(mOrderDetail.service_wechat);
                }
            }
        });

        // The button's current text is the action key, so the label set during rendering decides
        // what btnOneClicked does.
        mBottomBtnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnOneClicked(mBottomBtnOne.getText().toString());
            }
        });

        // As with button one, btnTwoClicked receives the label text set by the last render.
        mBottomButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnTwoClicked(mBottomButtonTwo.getText().toString());
            }
        });

        // On failure the protocol dialog is skipped and the sell confirmation is sent straight
        // away.
        mProtocolPresenter = new JsonListPresenter2<String>(mContext, new ICommListMvpView2<String>() {
            @Override
            public void onFail(int statusCode, String errorMsg) {
                dismissDialog();
                // 仅仅显示协议， 并不影响 确认上拍
                confrimSell();
            }

            @Override
            public void onSuccess(int statusCode, List<String> dataList) {
                dismissDialog();

                // Each protocol line is followed by a newline. Example: ["a", "b"] gives "a\nb\n".
                // dataList must be non-null for the loop.
                String message = "";
                for (String txt : dataList) {
                    message = message + txt + "\n";
                }

                SellConfirmDialog mdialog = new SellConfirmDialog((Activity) mContext);
                // Only the right button sends the confirmation. Closing or the left button dismiss
                // without sending, and the progress dialog has already been dismissed.
                mdialog.setMessage(message).setListener(new DialogOnClickListener() {
                    @Override
                    public void onCLoseClicked() {
                    }

                    @Override
                    public void onRightButtonlicked() {
                        confrimSell();
                    }

                    @Override
                    public void onLeftButtonlicked() {
                    }
                }).show();
            }
        }) {};
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        // Each value prefers the intent and falls back to the saved bundle only when the intent
        // lacks it.
        mFrom = getIntent().getStringExtra(INTENT_KEY_SOURCE);
        if (mFrom == null && savedInstanceState != null) {
            mFrom = savedInstanceState.getString(INTENT_KEY_SOURCE);
        }

        mGoodsId = getIntent().getStringExtra(INTENT_KEY_GOODS_ID);
        if (mGoodsId == null && savedInstanceState != null) {
            mGoodsId = savedInstanceState.getString(INTENT_KEY_GOODS_ID);
        }

        // An int extra reads as 0 when it is missing, so 0 triggers the saved-state fallback and
        // then the default of 1. Example: a launch with no tab type and no saved state gives type
        // 1 and the auction detail URL.
        mAuctionType = getIntent().getIntExtra(INTENT_KEY_TAB_TYPE, 0);
        if (mAuctionType == 0) {
            if (savedInstanceState != null) {
                mAuctionType = savedInstanceState.getInt(INTENT_KEY_TAB_TYPE);
            }
        }

        if (mAuctionType == 0) {
            mAuctionType = 1;
        }

        // mPresenter and mNoDataPresenter report back through this activity's own callback
        // methods, which the request-id overloads tell apart.
        mPresenter = new JsonDataPresenter<OrderDetailBean>(mContext, this) {};
        mNoDataPresenter = new JsonNoDataPresenter(mContext, this);
        mConfirmPricePresenter = new ConfirmPricePresenter(mContext, this);
        // This registration is paired with the unregister(this) call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        // All of these views must be bound before the first response reaches onSuccess, which
        // writes to them without null checks.
        mBottomBtnOne = getButton(R.id.btn_order_detail_one);
        mBottomButtonTwo = getButton(R.id.btn_order_detail_two);
        mTvGoodsStatusFlag = getTextView(R.id.tv_order_goods_status);
        mTvGoodsStatusDes = getTextView(R.id.tv_order_goods_status_des);
        mIvOrderFlag = getImageView(R.id.iv_order_flag);
        mSdvGoosLogo = (SimpleDraweeView) findViewById(R.id.sdv_order_goods_thumb);
        mTvGoodsName = getTextView(R.id.tv_goods_name);
        mTvGoodsSn = getTextView(R.id.tv_goods_no);
        mTvPriceFlag = getTextView(R.id.tv_order_price_flag);
        mTvPrice = getTextView(R.id.tv_order_price);
        mTvExpressCompany = getTextView(R.id.tv_order_express_company);
        mTvExpressNo = getTextView(R.id.tv_order_express_no);
        mTvTimeFlag = getTextView(R.id.tv_order_time_note);
        mTvTime = getTextView(R.id.tv_order_time);
        mTvCopyGoodsSn = getTextView(R.id.tv_order_copy);
        mTvCopyExpressNo = getTextView(R.id.tv_order_express_copy);
        mLinConfirmPriceNote = (LinearLayout) findViewById(R.id.lin_confirm_price_note);
        mTvConfirmPriceTips = (TextView) findViewById(R.id.tv_confirm_price_tips);
        mLinSaleService = (LinearLayout) findViewById(R.id.lin_order_exception);
        mTvServiceWechat = (TextView) findViewById(R.id.tv_service_wechat);
        mTvServiceWechatCopy = (TextView) findViewById(R.id.tv_service_wechat_copy);
        mTvServiceTel = (TextView) findViewById(R.id.tv_service_tel);
        mTvServiceTelCopy = (TextView) findViewById(R.id.tv_service_tel_copy);
        mLinReturnExpress = getLinearLayout(R.id.lin_return_express_name);
        mLinReturnExpressNo = getLinearLayout(R.id.lin_return_express_no);
        mTvReturnExpressCompany = getTextView(R.id.tv_return_order_express_company);
        mTvReturnExpressNo = getTextView(R.id.tv_return_order_express_no);
        mReturnExpressNoCopy = getTextView(R.id.tv_return_order_express_copy);

        mTvAllPrice = getLinearLayout(R.id.tv_all_price);
        mTvSubsidyPrice = getLinearLayout(R.id.tv_subsidy_price);
        mTvAllPriceValue = getTextView(R.id.tv_all_price_value);
        mTvSubsidyPriceValue = getTextView(R.id.tv_subsidy_price_value);

        // The header gets the status-bar height as padding, and the status bar is made immersive
        // with dark-mode icons.
        SystemBarUtil.setHeightAndPadding(mContext, findViewById(R.id.rel_header));
        SystemBarUtil.immersiveStatusBar(this, 0f);
        SystemBarUtil.setStatusBarDarkMode(this, true);
    }

    @Override
    public void onConfirmPriceFail(String errMsg) {
        dismissDialog();
        ToastUtil.makeToast(mContext, errMsg);
    }

    /**
     * A null result or an overtime_tips value other than 1 takes the normal path, which reloads
     * and posts event type 3 at once. When it has timed out, the reload and the event wait until
     * the notice dialog is confirmed. Tapping outside cannot dismiss either dialog.
     */
    @Override
    public void onConfirmPriceSuccess(ConfrimPriceResultBean resultBean) {
        dismissDialog();
        if (resultBean != null && resultBean.overtime_tips == 1) {
            // 已超时 ，
            ConfirmPriceNoticeDialog dialog = new ConfirmPriceNoticeDialog((Activity) mContext);
            dialog.setCanceledOnTouchOutside(false);

            dialog.setListener(new ConfirmPriceNoticeDialog.OnClickerListener() {
                @Override
                public void onConfirm() {
                    getData();
                    EventBus.getDefault().post(new MyGoodsStatusUpdateEvent(3));
                }
            });
            dialog.show();
        } else {
            // A true activity_invitation preference shows the invitation dialog, whose confirm
            // opens the mini program. Otherwise only a toast is shown.
            if (PreferencesUtils.getBoolean(mContext, "activity_invitation")) {
                // 有助力邀请 逻辑
                ConfirmPriceAdvDialog dialog = new ConfirmPriceAdvDialog((Activity) mContext);
                dialog.setCanceledOnTouchOutside(false);

                dialog.setListener(new ConfirmPriceAdvDialog.OnClickerListener() {
                    @Override
                    public void onConfirm() {
                        gotoMiniProgram();
                    }

                    @Override
                    public void onCanceled() {
                    }
                });
                dialog.show();
            } else {
                ToastUtil.makeToast(mContext, "确认价格成功");
            }
            getData();
            EventBus.getDefault().post(new MyGoodsStatusUpdateEvent(3));
        }
    }

    /**
     * Delivered on the main thread for any MyGoodsStatusUpdateEvent, including the ones this
     * activity posts. It only sets the flag; the reload happens in onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataNeedUpdate(MyGoodsStatusUpdateEvent updateEvent) {
        if (updateEvent == null) {
            return;
        }

        mUpdateFlag = 1;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This balances the registration made in initValue, so the bus keeps no reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Overwrites the fields with saved values without checking. A missing key gives null or 0,
     * which is safe here because onSaveInstanceState always writes the tab type (initValue never
     * leaves it at 0) and a null source means the auction path.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            mFrom = savedInstanceState.getString(INTENT_KEY_SOURCE);
            mGoodsId = savedInstanceState.getString(INTENT_KEY_GOODS_ID);
            mAuctionType = savedInstanceState.getInt(INTENT_KEY_TAB_TYPE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload happens only if an update event arrived since the last refresh.
        refreshData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null strings and a zero tab type are left out, so initValue and onRestoreInstanceState
        // fall back to their defaults for them.
        if (outState != null) {
            if (mGoodsId != null) {
                outState.putString(INTENT_KEY_GOODS_ID, mGoodsId);
            }
            if (mFrom != null) {
                outState.putString(INTENT_KEY_SOURCE, mFrom);
            }
            if (mAuctionType != 0) {
                outState.putInt(INTENT_KEY_TAB_TYPE, mAuctionType);
            }
        }
    }

}
