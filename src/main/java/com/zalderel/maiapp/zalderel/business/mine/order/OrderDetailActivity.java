/*
 * Loads one order's details for a goods id and paints its status, prices, times, express numbers,
 * service contacts and up to two action buttons from the returned OrderDetailBean. The launch
 * source and tab type, read from the intent or from saved state, choose the detail endpoint in
 * loadOrderDetail. The detail presenter calls back onSuccess, which stores the bean in
 * orderDetail; every click handler reads that shared state. Button clicks are dispatched by tab,
 * status and the button's current text, leading to other screens, dialogs or submits whose result
 * codes come back to onSuccess(int), which posts a MyGoodsStatusUpdateEvent and reloads. Incoming
 * status events only set a flag, and onResume turns that flag into a reload.
 */
package com.zalderel.maiapp.zalderel.business.mine.order;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.auction.AuctionActivity;
import com.zalderel.maiapp.zalderel.business.goods.GoodsDetailActivity;
import com.zalderel.maiapp.zalderel.business.goods.SubmitPayProofActivity;
import com.zalderel.maiapp.zalderel.business.main.MainActivity;
import com.zalderel.maiapp.zalderel.business.mine.bankaccount.BankAccountListActivity;
import com.zalderel.maiapp.zalderel.business.mine.login.LoginActivity;
import com.zalderel.maiapp.zalderel.business.mine.myauction.GoodsSendConfirmActivity;
import com.zalderel.maiapp.zalderel.frame.api.ApiUrls;
import com.zalderel.maiapp.zalderel.frame.bean.auction.AuctionBean;
import com.zalderel.maiapp.zalderel.frame.bean.brand.BrandBean;
import com.zalderel.maiapp.zalderel.frame.bean.brand.SeriesBean;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.zalderel.frame.bean.charge.ConfrimPriceResultBean;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.HmRecoveryInfo;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.MyGoodsStatusUpdateEvent;
import com.zalderel.maiapp.zalderel.frame.bean.order.OrderDetailBean;
import com.zalderel.maiapp.zalderel.frame.block.login.LoginManager;
import com.zalderel.maiapp.zalderel.frame.block.payblock.WeChatMiniProgramBlock;
import com.zalderel.maiapp.zalderel.frame.presenter.charge.ChargePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.charge.view.IConfirmPriceView;
import com.zalderel.maiapp.zalderel.frame.presenter.common.CommDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.CommListPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.CommonSubmitPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommDataMvpView;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommListMvpView2;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommNoDataMvpView;
import com.zalderel.maiapp.zalderel.frame.utils.ImageUrlUtils;
import com.zalderel.maiapp.zalderel.frame.utils.MoneyUtils;
import com.zalderel.maiapp.zalderel.frame.utils.StatusBarUtil;
import com.zalderel.maiapp.zalderel.frame.view.ConfirmPriceDialog;
import com.zalderel.maiapp.zalderel.frame.view.HmRecoveryInfoDialog;
import com.zalderel.maiapp.zalderel.frame.view.NotifyToSetDialog;
import com.zalderel.maiapp.zalderel.frame.view.dialog.CommonDialog;
import com.zalderel.maiapp.zalderel.frame.view.dialog.ConfirmPriceAdvDialog;
import com.zalderel.maiapp.zalderel.frame.view.dialog.ConfirmPriceNoticeDialog;
import com.zalderel.maiapp.zalderel.frame.view.dialog.DialogOnClickListener;
import com.zs.middlelib.frame.base.BaseActivity;
import com.zs.middlelib.frame.utils.ConfigUtils;
import com.zs.middlelib.frame.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements three callback views so the presenters built in initValue can report straight to this
 * activity: detail results through onSuccess(OrderDetailBean, String), submit results through
 * onSuccess(int) and onFail(int, String), and price confirmation through onConfirmPriceSuccess and
 * onConfirmPriceFail.
 */
public class OrderDetailActivity extends BaseActivity implements IConfirmPriceView, ICommDataMvpView<OrderDetailBean>,
        ICommNoDataMvpView {

    //公用extra
    public static final String EXTRA_SOURCE = "source";
    /**
     * The value stored under this key is sent to the server as the goods_id parameter of every
     * detail request.
     */
    public static final String EXTRA_GOODS_ID = "goodsid";
    /**
     * Holds 1, 2, 3 or 4 in practice, matching the TAB constants below and their sum TAB_AUCTION +
     * TAB_CHARGE.
     */
    public static final String EXTRA_TAB_TYPE = "tabype";

    //来源定义
    public static final String FROM_AUCTION = "from_auction";
    /**
     * Only this exact value selects the bid path; any other source, including null, is treated as
     * the auction path in loadOrderDetail, showOrderDetail and both click handlers.
     */
    public static final String FROM_CHARGE = "from_charge";

    //订单页面类型
    private static final int TAB_AUCTION = 1;
    private static final int TAB_SHIPPING = 2;
    /**
     * TAB_AUCTION + TAB_CHARGE is used as a fourth tab (value 4) in switch labels, which Java
     * allows because the sum of two constants is itself a compile-time constant.
     */
    private static final int TAB_CHARGE = 3;

    //回显状态
    private int refreshState = -1;

    private ImageView flagImage;
    private SimpleDraweeView goodsThumb;
    private TextView goodsStatusText, goodsStatusDesText, priceFlagText, goodsNameText, goodsNoText, priceText,
            expressCompanyText, expressNoText, timeNoteText,
            timeText, copyOrderText, copyExpressText, confirmPriceTipsText;
    private LinearLayout confirmPriceNoteLayout, exceptionLayout, returnExpressNameLayout, returnExpressNoLayout;
    private TextView wechatText, wechatCopyText, telText, telCopyText, returnCompanyText, returnExpressNoText,
            returnExpressCopyText;
    private LinearLayout allPriceLayout, subsidyPriceLayout;
    private TextView allPriceValueText, subsidyPriceValueText;
    private Button buttonOne, buttonTwo;

    //按钮文字
    private static final String LABEL_URGE = "加急";
    private static final String LABEL_URGED = "已加急";
    private static final String LABEL_STORE_CONSULT = "到店咨询";
    private static final String LABEL_DELIVER_TO_STORE = "快递到店";
    private static final String LABEL_CONFIRM_DEAL = "确认成交";
    private static final String LABEL_SET_ACCOUNT = "设置收款账号";
    private static final String LABEL_REUPLOAD = "重新上传";
    private static final String LABEL_HELP_SELL = "我还要帮卖";
    private static final String LABEL_CONFIRM_AUCTION = "确认上拍";


    //获取信息
    private String source;
    private String goodsId;
    private int tabType;

    //presenter
    private CommDataPresenter<OrderDetailBean> orderDetailPresenter;
    /**
     * Shared by the confirm-auction and urgent submits; each request clears its parameters first
     * because the same instance is reused, and the submit code it passes tells onSuccess(int)
     * which action finished.
     */
    private CommonSubmitPresenter actionPresenter;
    private CommDataPresenter<HmRecoveryInfo> recoveryInfoPresenter;
    private ChargePresenter chargePresenter;
    /**
     * Fetches the notice lines shown before an auction is confirmed; built in initListener, so it
     * exists before any button can be clicked.
     */
    private CommListPresenter<String> reasonPresenter;

    //订单信息
    private OrderDetailBean orderDetail;

    @Override
    public void onSuccess(OrderDetailBean data, String action) {
        // The action string is handed on unchanged as the second argument of showOrderDetail.
        showOrderDetail(data, action);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_order_detail;
    }

    @Override
    protected int getHeaderLayoutId() {
        // Returns -1 for the header layout; the header row rel_header is found inside the content
        // layout in initWidget.
        return -1;
    }

    @Override
    protected void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);

        // Each value comes from the intent first and falls back to savedInstanceState only when
        // the intent lacks it (null for strings, 0 for the tab), so a fresh launch always wins
        // over restored state.
        source = getIntent().getStringExtra(EXTRA_SOURCE);
        if (source == null && savedInstanceState != null) {
            source = savedInstanceState.getString(EXTRA_SOURCE);
        }

        goodsId = getIntent().getStringExtra(EXTRA_GOODS_ID);
        if (goodsId == null && savedInstanceState != null) {
            goodsId = savedInstanceState.getString(EXTRA_GOODS_ID);
        }

        // 0 is both the getIntExtra default and the marker for a missing tab, which is why 0 is
        // never written to the saved state.
        tabType = getIntent().getIntExtra(EXTRA_TAB_TYPE, 0);
        if (tabType == 0 && savedInstanceState != null) {
            tabType = savedInstanceState.getInt(EXTRA_TAB_TYPE);
        }

        //当intent中不带数值时，默认赋值为1
        if (tabType == 0) {
            // Example: launched with no tab extra and no saved state gives tabType 1, so an
            // auction-path launch loads the auction order detail; a bid-path launch with tab 1
            // matches no endpoint and sends no request.
            tabType = 1;
        }

        // Presenters are created here, before initData calls loadOrderDetail, because the load
        // uses orderDetailPresenter immediately.
        orderDetailPresenter = new CommDataPresenter<OrderDetailBean>(context, this) {
        };
        actionPresenter = new CommonSubmitPresenter(context, this);
        chargePresenter = new ChargePresenter(context, this);
        //注册Eventbus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes only values that are set, so a later restore falls back to null or 0 for anything
        // that was missing.
        if (outState != null) {
            if (source != null) {
                outState.putString(EXTRA_SOURCE, source);
            }
            if (goodsId != null) {
                outState.putString(EXTRA_GOODS_ID, goodsId);
            }
            if (tabType != 0) {
                outState.putInt(EXTRA_TAB_TYPE, tabType);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onStart when recreating from saved state, and it overwrites the
        // three fields from the bundle without the intent-first rule used in initValue.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            source = savedInstanceState.getString(EXTRA_SOURCE);
            goodsId = savedInstanceState.getString(EXTRA_GOODS_ID);
            tabType = savedInstanceState.getInt(EXTRA_TAB_TYPE);
        }
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Views used by the fill methods are cached here; rows such as lin_express_no and
        // lin_order_charge_price are looked up on demand when they are shown.
        buttonOne = findButton(R.id.btn_order_detail_one);
        buttonTwo = findButton(R.id.btn_order_detail_two);
        goodsStatusText = findTextView(R.id.tv_order_goods_status);
        goodsStatusDesText = findTextView(R.id.tv_order_goods_status_des);
        flagImage = findImageView(R.id.iv_order_flag);
        goodsThumb = findViewById(R.id.sdv_order_goods_thumb);
        goodsNameText = findTextView(R.id.tv_goods_name);
        goodsNoText = findTextView(R.id.tv_goods_no);
        priceFlagText = findTextView(R.id.tv_order_price_flag);
        priceText = findTextView(R.id.tv_order_price);
        expressCompanyText = findTextView(R.id.tv_order_express_company);
        expressNoText = findTextView(R.id.tv_order_express_no);

        timeNoteText = findTextView(R.id.tv_order_time_note);
        timeText = findTextView(R.id.tv_order_time);
        copyOrderText = findTextView(R.id.tv_order_copy);
        copyExpressText = findTextView(R.id.tv_order_express_copy);
        confirmPriceNoteLayout = findViewById(R.id.lin_confirm_price_note);
        confirmPriceTipsText = findViewById(R.id.tv_confirm_price_tips);
        exceptionLayout = findViewById(R.id.lin_order_exception);
        wechatText = findViewById(R.id.tv_service_wechat);
        wechatCopyText = findViewById(R.id.tv_service_wechat_copy);
        telText = findViewById(R.id.tv_service_tel);
        telCopyText = findViewById(R.id.tv_service_tel_copy);
        returnExpressNameLayout = findLinearLayout(R.id.lin_return_express_name);
        returnExpressNoLayout = findLinearLayout(R.id.lin_return_express_no);
        returnCompanyText = findTextView(R.id.tv_return_order_express_company);
        returnExpressNoText = findTextView(R.id.tv_return_order_express_no);
        returnExpressCopyText = findTextView(R.id.tv_return_order_express_copy);
        allPriceLayout = findLinearLayout(R.id.tv_all_price);
        subsidyPriceLayout = findLinearLayout(R.id.tv_subsidy_price);
        allPriceValueText = findTextView(R.id.tv_all_price_value);
        subsidyPriceValueText = findTextView(R.id.tv_subsidy_price_value);

        StatusBarUtil.setHeaderOffset(context, findViewById(R.id.rel_header));
        StatusBarUtil.setStatusBarAlpha(this, 0f);
        StatusBarUtil.setLightMode(this, true);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // Opens goods detail only when the order has an auction id and canOpenGoodsDetail agrees,
        // the same check that decides whether showOrderDetail reveals the right arrow.
        findViewById(R.id.rel_goods_thumb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetail != null && orderDetail.acution_id != null) {
                    if (canOpenGoodsDetail()) {
                        Intent intent = new Intent(context, GoodsDetailActivity.class);
                        intent.putExtra("id", orderDetail.acution_id);
                        startActivity(intent);
                    }
                }
            }
        });
        // Each copy control copies one field of the loaded order; a click before the load or on a
        // null field does nothing.
        copyOrderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetail != null && orderDetail.goods_sn != null) {
                    copyToClipboard(orderDetail.goods_sn);
                }
            }
        });
        copyExpressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetail != null && orderDetail.express_no != null) {
                    copyToClipboard(orderDetail.express_no);
                }
            }
        });
        returnExpressCopyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetail != null && orderDetail.back_invoice_no != null) {
                    copyToClipboard(orderDetail.back_invoice_no);
                }
            }
        });
        telCopyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetail != null && orderDetail.service_mobile != null) {
                    copyToClipboard(orderDetail.service_mobile);
                }
            }
        });
        wechatCopyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetail != null && orderDetail.service_wechat != null) {
                    copyToClipboard(orderDetail.service_wechat);
                }
            }
        });
        buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is read at click time, so the handler follows whatever text the most
                // recent fill set, not the text the button had at start-up.
                String buttonLabel = buttonOne.getText().toString();
                handleButtonOneClick(buttonLabel);
            }
        });
        buttonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String buttonLabel = buttonTwo.getText().toString();
                handleButtonTwoClick(buttonLabel);
            }
        });

        // Before an auction is confirmed, the notice lines are fetched and shown; on success they
        // are joined with a newline after each item into one dialog, for example ["a", "b"]
        // becomes "a\nb\n", and only the dialog's right button submits. On failure it submits
        // straight away, so a failed notice fetch never blocks the confirmation.
        reasonPresenter = new CommListPresenter<String>(context, new ICommListMvpView2<String>() {
            @Override
            public void onSuccess(int index, List<String> data) {
                hideLoading();
                String label = "";
                for (String item : data) {
                    label += (item + "\n");
                }
                new CommonDialog((Activity) context).setContent(label).setListener(new DialogOnClickListener() {
                    @Override
                    public void onLeftButtonlicked() {

                    }

                    @Override
                    public void onRightButtonlicked() {
                        requestOrderAction();
                    }

                    @Override
                    public void onCLoseClicked() {

                    }
                }).showDialog();
            }

            @Override
            public void onFail(int index, String message) {
                hideLoading();
                requestOrderAction();
            }
        }) {
        };
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Shows a recovery info dialog when data arrives; confirming it opens MainActivity on tab
        // 2, and failure shows the server message.
        recoveryInfoPresenter = new CommDataPresenter<HmRecoveryInfo>(context, new ICommDataMvpView<HmRecoveryInfo>() {
            @Override
            public void onSuccess(HmRecoveryInfo data, String action) {
                showRecoveryInfo(data, action);
            }

            public void showRecoveryInfo(HmRecoveryInfo data, String action) {
                hideLoading();
                // A null result only hides the loading indicator and shows no dialog.
                if (data != null) {
                    new HmRecoveryInfoDialog((Activity) context, data).setListener(new HmRecoveryInfoDialog.OnClickListener() {
                        @Override
                        public void onConfirmed() {
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("gototab", 2);
                            // FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing
                            // MainActivity in the task, including this one, instead of stacking a
                            // new copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                        }
                    }).showDialog();
                }
            }

            @Override
            public void onFail(String message) {
                hideLoading();
                ToastUtils.show(context, message);
            }
        }) {
        };
        // The first load runs here, once every presenter the response handlers use exists.
        loadOrderDetail();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on resume only when a status event arrived while this screen was in the
        // background or covered, which avoids a request on every resume.
        reloadIfStatusChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册Eventbus
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsStatusUpdate(MyGoodsStatusUpdateEvent status) {
        if (status != null) {
            refreshState = 1;
        }
    }

    //根据回显状态更新本地状态
    private void reloadIfStatusChanged() {
        if (refreshState == 1) {
            //重置状态
            refreshState = -1;
            loadOrderDetail();
        }
    }

    /**
     * Picks the endpoint from source and tab: on the bid path, tab 3 uses the charge order detail
     * and tab 4 the charge result detail; on the auction path, tabs 1 to 4 use the auction,
     * shipping, selling and finished details. Any other combination leaves api null, so nothing is
     * requested and no loading indicator appears.
     */
    private void loadOrderDetail() {
        String api = null;
        if (source != null && source.equals(FROM_CHARGE)) {
            //来源于出价
            switch (tabType) {
                case TAB_CHARGE:
                    api = ApiUrls.getChargeOrderDetail();
                    break;
                case TAB_AUCTION + TAB_CHARGE:
                    api = ApiUrls.getChargeResultDetail();
                    break;
            }
        } else {
            //彩拍来源
            switch (tabType) {
                case TAB_AUCTION:
                    api = ApiUrls.getAuctionOrderDetail();
                    break;
                case TAB_SHIPPING:
                    api = ApiUrls.getShippingOrderDetail();
                    break;
                case TAB_CHARGE:
                    api = ApiUrls.getSellingOrderDetail();
                    break;
                case TAB_AUCTION + TAB_CHARGE:
                    api = ApiUrls.getFinishedOrderDetail();
                    break;
            }
        }


        if (api != null) {
            showLoading();
            // Clears parameters from the previous request first, because the same presenter
            // instance serves every reload.
            orderDetailPresenter.clearParams();
            orderDetailPresenter.addParam("goods_id", goodsId);
            orderDetailPresenter.request(api);
        }
    }

    /**
     * Hides loading before anything else, so the indicator goes away even for a null response; a
     * null response also sets orderDetail to null, so later clicks do nothing until a reload
     * succeeds.
     */
    public void showOrderDetail(OrderDetailBean data, String id) {
        hideLoading();
        orderDetail = data;
        if (orderDetail != null) {
            goodsStatusText.setText(data.main_title);
            goodsStatusDesText.setText(data.sub_title);
            // Requests the thumbnail at 85 by 85 through ImageUrlUtils instead of the full-size
            // picture.
            goodsThumb.setImageURI(ImageUrlUtils.getImageUrl(data.picture, 85, 85));
            goodsNameText.setText(data.goods_name);
            goodsNoText.setText(data.goods_sn);
            if (source != null && source.equals(FROM_CHARGE)) {
                //出价状态
                fillChargeInfo(data);
            } else {
                fillAuctionStatus(data);
            }

            // The arrow is only ever made visible here; a reload that makes canOpenGoodsDetail
            // false does not hide it again.
            if (canOpenGoodsDetail()) {
                findViewById(R.id.iv_right_arrow).setVisibility(View.VISIBLE);
            }

            // Runs after the fill methods, so the exception icon replaces any status icon they
            // chose.
            if (data.is_breach) {
                flagImage.setImageResource(R.mipmap.icon_order_exception);
            }

            // The service block appears when at least one contact is present, and each contact row
            // is shown on its own, so an order with only a phone number shows the phone row alone.
            if (!TextUtils.isEmpty(data.service_wechat) || !TextUtils.isEmpty(data.service_mobile)) {
                exceptionLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.service_wechat)) {
                    findViewById(R.id.lin_service_wechat).setVisibility(View.VISIBLE);
                    wechatText.setText(data.service_wechat);
                }

                if (!TextUtils.isEmpty(data.service_mobile)) {
                    findViewById(R.id.lin_service_tel).setVisibility(View.VISIBLE);
                    telText.setText(data.service_mobile);
                }
            }
        }
    }

    @Override
    public void onFail(String message) {
        hideLoading();
        // Failure callback of the detail presenter; a null message is replaced by a generic
        // failure text so the toast is never empty.
        ToastUtils.show(context, message == null ? "请求失败" : message);
    }

    /**
     * True only for loaded orders whose status is at least 10110, except that on tab 4 the
     * rejection codes 90010 to 90070 are refused. Example: status 10120 on tab 1 gives true, 90030
     * on tab 4 gives false, and 90030 on tab 1 gives true.
     */
    private boolean canOpenGoodsDetail() {
        return orderDetail != null && orderDetail.status >= 10110 &&
                !(tabType == TAB_AUCTION + TAB_CHARGE && orderDetail.status >= 90010 &&
                        orderDetail.status <= 90070);
    }

    /**
     * Fills the bid-path view: the pay_key caption with pay_value, the bid end time, and the bid
     * price alongside the amount paid. Button two starts hidden and only the tab 3 unpaid case
     * below reveals it.
     */
    private void fillChargeInfo(OrderDetailBean data) {
        priceFlagText.setText(data.pay_key);
        priceText.setText(MoneyUtils.format(data.pay_value, true) + "元");
        timeNoteText.setText("出价结束：");
        timeText.setText(data.end_time);
        findViewById(R.id.lin_order_charge_price).setVisibility(View.VISIBLE);
        findTextView(R.id.tv_order_charge_price).setText(MoneyUtils.format(data.price, true) + "元");
        findViewById(R.id.lin_order_charge_acture_price).setVisibility(View.VISIBLE);
        TextView actuPriceFlag = findTextView(R.id.tv_order_charge_acture_price_flag);
        findTextView(R.id.tv_order_charge_acture_price).setText(MoneyUtils.format(data.pay_value, true) + "元");

        buttonTwo.setVisibility(View.GONE);
        // The express row is shown only once the number exists and the status has reached 10150;
        // orderDetail is the same object as data, because showOrderDetail assigned it just before
        // calling here.
        if (!TextUtils.isEmpty(orderDetail.express_no) && data.status >= 10150) {
            findViewById(R.id.lin_express_no).setVisibility(View.VISIBLE);
            findTextView(R.id.tv_express_no).setText("顺丰速递：");
            expressNoText.setText(orderDetail.express_no);
        }

        // On tab 3, status 10140 labels the amount as still to be paid and any other status labels
        // it as payable; tab 4 labels it as already paid.
        if (tabType == TAB_CHARGE) {
            if (data.status == 10140) {
                actuPriceFlag.setText("待付金额(含佣)：");
            } else {
                actuPriceFlag.setText("应付金额(含佣)：");
            }

            flagImage.setImageResource(R.mipmap.icon_charge_order_succ);
            // The upload-proof button appears only for status 10140 with is_breach_android equal
            // to the string "1"; handleButtonTwoClick then opens SubmitPayProofActivity for tab 3
            // and status 10140, going by tab and status rather than by the label.
            if (data.status == 10140 && data.is_breach_android != null && data.is_breach_android
                    .equals("1")) {
                buttonTwo.setVisibility(View.VISIBLE);
                buttonTwo.setText("上传支付凭证");
                buttonTwo.setBackgroundResource(R.drawable.btn_bg_gray_border_round);
                buttonTwo.setTextColor(ContextCompat.getColor(context, R.color.gray_666666));
            }

        } else if (tabType == TAB_AUCTION + TAB_CHARGE) {
            //已付金额（含佣）
            actuPriceFlag.setText("已付金额(含佣)：");
            flagImage.setImageResource(R.mipmap.icon_charge_order_complete);
        }
    }

    private void fillAuctionStatus(OrderDetailBean data) {
        // Resets both buttons and the optional rows first, because the same views are reused on
        // every reload and a status that shows fewer buttons must not keep the ones from before.
        buttonOne.setVisibility(View.GONE);
        buttonTwo.setVisibility(View.GONE);
        confirmPriceNoteLayout.setVisibility(View.GONE);
        returnExpressNameLayout.setVisibility(View.GONE);
        returnExpressNoLayout.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(data.back_shipping_name) && !TextUtils.isEmpty(data.back_invoice_no)) {
            returnExpressNameLayout.setVisibility(View.VISIBLE);
            returnExpressNoLayout.setVisibility(View.VISIBLE);
            returnCompanyText.setText(data.back_shipping_name);
            returnExpressNoText.setText(data.back_invoice_no);
        }

        // Both subsidy rows are hidden when subsidy_price is empty or not above zero; a non-empty
        // value that is not numeric makes Double.valueOf throw NumberFormatException. Otherwise
        // the total price is shown with a leading yen sign and the subsidy with a leading plus and
        // yen sign.
        if (TextUtils.isEmpty(data.subsidy_price) || !(Double.valueOf(data.subsidy_price) > 0)) {
            allPriceLayout.setVisibility(View.GONE);
            subsidyPriceLayout.setVisibility(View.GONE);
        } else {
            allPriceLayout.setVisibility(View.VISIBLE);
            subsidyPriceLayout.setVisibility(View.VISIBLE);

            allPriceValueText.setText("￥" + MoneyUtils.format(data.all_price, true));
            subsidyPriceValueText.setText("+ ￥" + MoneyUtils.format(data.subsidy_price, true));

        }


        // The else-if chain is ordered by status, so each later range test only sees codes that
        // earlier branches left over. Example: 10070 skips the first four branches and lands in
        // the status < 10110 branch, and 10150 lands in the status < 10180 branch.
        if (data.status <= 10010 || data.status == 10015) {
            //未上拍
            flagImage.setImageResource(R.mipmap.icon_order_to_be_auction);
            priceFlagText.setText("预估价格");
            priceText.setText("暂无");
            timeNoteText.setText("提交时间：");
            timeText.setText(data.goods_add_time);

            // A button is shown only when bottom_value has a non-null first entry: with urgent 0
            // it reads LABEL_URGE and is clickable, otherwise the server's label is shown in grey.
            if (orderDetail.bottom_value != null && orderDetail.bottom_value.length > 0 && orderDetail
                    .bottom_value[0] != null) {
                String label = orderDetail.bottom_value[0];
                if (label != null) {
                    buttonTwo.setVisibility(View.VISIBLE);
                    if (orderDetail.urgent == 0) {
                        //加急按钮
                        buttonTwo.setText("加急");
                        buttonTwo.setBackgroundResource(R.drawable.btn_bg_gray_border_round);
                        buttonTwo.setTextColor(ContextCompat.getColor(context, R.color.gray_666666));
                    } else {
                        buttonTwo.setText(label);
                        buttonTwo.setBackgroundResource(R.drawable.btn_bg_gray2_round);
                        buttonTwo.setTextColor(ContextCompat.getColor(context, R.color.gray_aeaeae));
                    }
                }
            } else if (data.status == 10015) {
                buttonTwo.setVisibility(View.VISIBLE);
                buttonTwo.setBackgroundResource(R.drawable.btn_bg_gray_border_round);
                buttonTwo.setTextColor(ContextCompat.getColor(context, R.color.gray_666666));
                buttonTwo.setText("重新上传");
            }

        } else if (data.status >= 10020 && data.status <= 10030) {
            flagImage.setImageResource(R.mipmap.icon_order_auction_complete);
            // Both min_price and max_price must be non-null here; either one equal to "0" shows
            // the no-estimate text, for example min "100" with max "0" still shows no estimate.
            if (data.min_price.equals("0") || data.max_price.equals("0")) {
                priceFlagText.setText("预估价格");
                priceText.setText("暂无");
            } else {
                priceFlagText.setText("预估");
                priceText.setText(MoneyUtils.format(data.min_price, true) + "~" + MoneyUtils.format(data.max_price,
                        true) + "元");
            }

            timeNoteText.setText("提交时间：");
            timeText.setText(data.goods_add_time);

            buttonOne.setVisibility(View.VISIBLE);
            buttonTwo.setVisibility(View.VISIBLE);

            //到店咨询 / 快递到店
            buttonOne.setText(LABEL_STORE_CONSULT);
            buttonOne.setBackgroundResource(R.drawable.btn_bg_gray_border_round);
            buttonOne.setTextColor(ContextCompat.getColor(context, R.color.gray_666666));

            buttonTwo.setText("快递到店");
            buttonTwo.setBackgroundResource(R.drawable.btn_main_orage3_round);
            buttonTwo.setTextColor(ContextCompat.getColor(context, R.color.main_white));

        } else if (data.status >= 10035 && data.status <= 10050) {
            //已寄出
            flagImage.setImageResource(R.mipmap.icon_order_has_sent);

            if (data.min_price.equals("0") || data.max_price.equals("0")) {
                priceFlagText.setText("预估价格");
                priceText.setText("暂无");
            } else {
                priceFlagText.setText("预估");
                priceText.setText(MoneyUtils.format(data.min_price, true) + "~" + MoneyUtils.format(data.max_price,
                        true) + "元");
            }

            timeNoteText.setText("提交时间：");
            timeText.setText(data.goods_add_time);


            findViewById(R.id.lin_express_name).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_express_no).setVisibility(View.VISIBLE);
            expressCompanyText.setText("顺丰快递");
            expressNoText.setText(orderDetail.express_no);

            buttonTwo.setVisibility(View.VISIBLE);
            buttonTwo.setText("已寄出");
            buttonTwo.setBackgroundResource(R.drawable.btn_bg_gray2_round);
            buttonTwo.setTextColor(ContextCompat.getColor(context, R.color.gray_aeaeae));

        } else if (data.status == 10060) {
            //待确认上拍
            flagImage.setImageResource(R.mipmap.icon_order_to_be_confrim_send);
            priceFlagText.setText("竞价预估");
            if (data.min_price.equals("0") || data.max_price.equals("0")) {
                priceText.setText("暂无");
            } else {
                priceText.setText(MoneyUtils.format(data.min_price, true) + "~" + MoneyUtils.format(data.max_price,
                        true) + "元");
            }

            timeNoteText.setText("提交时间：");
            timeText.setText(data.goods_add_time);
            findViewById(R.id.lin_express_name).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_express_no).setVisibility(View.VISIBLE);
            expressCompanyText.setText("顺丰快递");
            expressNoText.setText(orderDetail.express_no);

            if (data.help_sell == 0) {
                buttonOne.setVisibility(View.VISIBLE);
                buttonTwo.setVisibility(View.GONE);

                buttonOne.setText("确认上拍");
                buttonOne.setBackgroundResource(R.drawable.btn_main_orage3_round);
                buttonOne.setTextColor(ContextCompat.getColor(context, R.color.main_white));
            }

        } else if (data.status < 10110) {
            //待出价
            flagImage.setImageResource(R.mipmap.icon_order_to_be_saled);
            priceFlagText.setText("竞价预估");
            if (data.min_price.equals("0") || data.max_price.equals("0")) {
                priceText.setText("暂无");
            } else {
                priceText.setText(MoneyUtils.format(data.min_price, true) + "~" + MoneyUtils.format(data.max_price,
                        true) + "元");
            }
            timeNoteText.setText("提交时间：");
            timeText.setText(data.goods_add_time);

            if (orderDetail.bottom_value != null && orderDetail.bottom_value.length > 0 && orderDetail
                    .bottom_value[0] != null) {
                String label = orderDetail.bottom_value[0];
                if (label != null) {
                    buttonTwo.setVisibility(View.VISIBLE);
                    if (orderDetail.urgent == 0) {
                        buttonTwo.setText("加急");
                        buttonTwo.setBackgroundResource(R.drawable.btn_bg_gray_border_round);
                        buttonTwo.setTextColor(ContextCompat.getColor(context, R.color.gray_666666));
                    } else {
                        buttonTwo.setText(label);
                        buttonTwo.setBackgroundResource(R.drawable.btn_bg_gray2_round);
                        buttonTwo.setTextColor(ContextCompat.getColor(context, R.color.gray_aeaeae));
                    }
                }
            }

        } else if (data.status == 10110) {
            //竞价中
            flagImage.setImageResource(R.mipmap.icon_order_charging);
            priceFlagText.setText("竞价预估");
            if (data.min_price.equals("0") || data.max_price.equals("0")) {
                priceText.setText("暂无");
            } else {
                priceText.setText(MoneyUtils.format(data.min_price, true) + "~" + MoneyUtils.format(data.max_price,
                        true) + "元");
            }
            timeNoteText.setText("出价时间：");

            // An empty start time blanks the time text; otherwise the start and end are shown on
            // two lines.
            if (TextUtils.isEmpty(data.start_time)) {
                timeText.setText("");
            } else {
                timeText.setText(data.start_time + "\n至" + data.end_time);
            }

        } else if (data.status == 10120) {
            //竞价成功
            flagImage.setImageResource(R.mipmap.icon_order_confirm_price);
            priceFlagText.setText("成交金额");
            priceText.setText("￥" + MoneyUtils.format(data.price, true));

            timeNoteText.setText("出价时间：");

            if (TextUtils.isEmpty(data.start_time)) {
                timeText.setText("");
            } else {
                timeText.setText(data.start_time + "\n至" + data.end_time);
            }

            if (data.status == 10120) {
                buttonTwo.setVisibility(View.VISIBLE);
                buttonTwo.setText(LABEL_CONFIRM_DEAL);
                buttonTwo.setBackgroundResource(R.drawable.btn_main_orage3_round);
                buttonTwo.setTextColor(ContextCompat.getColor(context, R.color.main_white));

                if (data.receivable_account == 0) {
                    //表示未设置收款账号
                    buttonOne.setVisibility(View.VISIBLE);
                    buttonOne.setText(LABEL_SET_ACCOUNT);
                    buttonOne.setBackgroundResource(R.drawable.btn_bg_gray_border_round);
                    buttonOne.setTextColor(ContextCompat.getColor(context, R.color.gray_666666));
                }
            }


            confirmPriceNoteLayout.setVisibility(View.VISIBLE);
            // status_tips is the hour count placed in the prompt, for example 24 asks the user to
            // confirm within 24 hours.
            confirmPriceTipsText.setText("请于" + data.status_tips + "小时内确认");

        } else if (data.status == 10130) {
            //竞价失败
            flagImage.setImageResource(R.mipmap.icon_order_lose);
            priceFlagText.setText("竞价预估");
            if (data.min_price.equals("0") || data.max_price.equals("0")) {
                priceText.setText("暂无");
            } else {
                priceText.setText(MoneyUtils.format(data.min_price, true) + "~" + MoneyUtils.format(data.max_price,
                        true) + "元");
            }
            timeNoteText.setText("出价时间：");
            if (TextUtils.isEmpty(data.start_time)) {
                timeText.setText("");
            } else {
                timeText.setText(data.start_time + "\n至" + data.end_time);
            }

        } else if (data.status < 10180) {
            //成交待打款
            flagImage.setImageResource(R.mipmap.icon_order_to_get_money);
            priceFlagText.setText("成交金额");
            priceText.setText("￥" + MoneyUtils.format(data.price, true));
            timeNoteText.setText("出价时间：");

            if (TextUtils.isEmpty(data.start_time)) {
                timeText.setText("");
            } else {
                timeText.setText(data.start_time + "\n至" + data.end_time);
            }

            if (data.receivable_account == 0) {
                buttonTwo.setVisibility(View.VISIBLE);
                buttonTwo.setText(LABEL_SET_ACCOUNT);
                buttonTwo.setBackgroundResource(R.drawable.btn_bg_gray_border_round);
                buttonTwo.setTextColor(ContextCompat.getColor(context, R.color.gray_666666));
            }

        } else if (data.status == 10180 || data.status == 99000) {
            //已完成
            flagImage.setImageResource(R.mipmap.icon_order_complete);
            priceFlagText.setText("成交金额");
            priceText.setText("￥" + MoneyUtils.format(data.price, true));
            timeNoteText.setText("出价时间：");

            if (TextUtils.isEmpty(data.start_time)) {
                timeText.setText("");
            } else {
                timeText.setText(data.start_time + "\n至" + data.end_time);
            }

            buttonTwo.setVisibility(View.VISIBLE);
            buttonTwo.setText(LABEL_HELP_SELL);
            buttonTwo.setVisibility(View.VISIBLE);
            buttonTwo.setBackgroundResource(R.drawable.btn_main_orage3_round);
            buttonTwo.setTextColor(ContextCompat.getColor(context, R.color.main_white));
        } else if (data.status == 90010 || data.status == 90020 || data.status == 90030 || data.status == 90040
                || data.status == 90050 || data.status == 90060 || data.status == 90070) {
            //拒收
            flagImage.setImageResource(R.mipmap.icon_order_reject);
            priceFlagText.setText("估价金额");
            priceText.setText("暂无估价");
            timeNoteText.setText("提交时间：");
            timeText.setText(data.goods_add_time);

            buttonTwo.setVisibility(View.VISIBLE);
            buttonTwo.setText("重新上传");
            buttonTwo.setVisibility(View.VISIBLE);
            buttonTwo.setBackgroundResource(R.drawable.btn_main_orage3_round);
            buttonTwo.setTextColor(ContextCompat.getColor(context, R.color.main_white));
        } else if (data.status >= 90120 && data.status <= 90140) {
            //已终止
            flagImage.setImageResource(R.mipmap.icon_order_terminated);
            priceFlagText.setText("竞价预估");
            if (data.min_price.equals("0") || data.max_price.equals("0")) {
                priceText.setText("暂无");
            } else {
                priceText.setText(MoneyUtils.format(data.min_price, true) + "~" + MoneyUtils.format(data.max_price,
                        true) + "元");
            }
            timeNoteText.setText("提交时间：");
            timeText.setText(data.goods_add_time);
        } else if (data.status == 95000 || data.status == 95900) {
            //显示预估金额
            priceFlagText.setText("预估金额");
            if (data.min_price.equals("0") || data.max_price.equals("0")) {
                priceText.setText("暂无");
            } else {
                priceFlagText.setText("预估");
                priceText.setText(MoneyUtils.format(data.min_price, true) + "~" + MoneyUtils.format(data.max_price,
                        true) + "元");
            }

            timeNoteText.setText("提交时间：");
            timeText.setText(data.goods_add_time);
        } else {
            // Any other status only shows the end time, and only for a breached order; buttons
            // stay hidden.
            if (data.is_breach) {
                timeNoteText.setText("结束时间：");
                timeText.setText(data.end_time);
            }
        }
    }

    /**
     * Runs two dispatches in sequence: first by tab and status, on the auction path only, then by
     * label on every path, so one click can in principle trigger both.
     */
    private void handleButtonOneClick(String flag) {
        if (orderDetail != null) {
            if (source == null || !source.equals(FROM_CHARGE)) {
                switch (tabType) {
                    case TAB_AUCTION:
                        //控制按钮展示
                        if (orderDetail.status == 10015) {
                            openAuctionPage();
                        }
                        break;
                    case TAB_SHIPPING:
                        //寄件状态
                        if (orderDetail.status >= 10020 && orderDetail.status <= 10030) {
                            // Button one on the shipping tab requires login and otherwise opens
                            // LoginActivity; button two's shipping branch opens the send screen
                            // without this check.
                            if ((LoginManager.isLoggedIn())) {
                                Intent intent = new Intent(context, GoodsSendConfirmActivity.class);
                                intent.putExtra("goods_id", orderDetail.goods_id);
                                intent.putExtra("contenttype", 2);
                                context.startActivity(intent);
                            } else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                        }
                        break;

                }
            }

            //按按钮文字处理
            switch (flag) {
                // Confirming the notify dialog opens BankAccountListActivity; the same label is
                // handled identically for button two.
                case LABEL_SET_ACCOUNT:
                    new NotifyToSetDialog((Activity) context).setListener(new NotifyToSetDialog.OnClickerListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(context, BankAccountListActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    break;
                case LABEL_CONFIRM_DEAL:
                    showConfirmPriceDialog();
                    break;
                case LABEL_CONFIRM_AUCTION:
                    //确认上拍前先拉取提示内容并弹窗确认
                    loadServiceReasons();
                    break;
            }
        }
    }

    /**
     * Mirrors handleButtonOneClick: first a tab and status dispatch, split by source, then a label
     * dispatch that also handles LABEL_URGE.
     */
    private void handleButtonTwoClick(String flag) {
        if (orderDetail != null) {
            if (source != null && source.equals(FROM_CHARGE)) {
                //出价按钮功能
                if (tabType == TAB_CHARGE && orderDetail.status == 10140) {
                    Intent intent = new Intent(context, SubmitPayProofActivity.class);
                    // Each extra is added only when present, so the proof screen receives just the
                    // ids the order actually has.
                    if (orderDetail.price != null) {
                        intent.putExtra("payamount", orderDetail.price);
                    }
                    if (orderDetail.goods_id != null) {
                        intent.putExtra("goodsid", orderDetail.goods_id);
                    }

                    if (orderDetail.acution_id != null) {
                        intent.putExtra("auctionid", orderDetail.acution_id);
                    }
                    context.startActivity(intent);
                }
            } else {
                //彩拍按钮功能
                switch (tabType) {
                    case TAB_AUCTION:
                        //控制按钮展示
                        if (orderDetail.status == 10015) {
                            openAuctionPage();
                        }

                        break;
                    case TAB_SHIPPING:
                        //寄件状态
                        if (orderDetail.status >= 10020 && orderDetail.status <= 10030) {
                            Intent intent = new Intent(context, GoodsSendConfirmActivity.class);
                            intent.putExtra("goods_id", orderDetail.goods_id);
                            intent.putExtra("contenttype", 1);
                            context.startActivity(intent);
                        }
                        break;
                    case TAB_AUCTION + TAB_CHARGE:
                        // On tab 4, completed (10180, 99000) and rejected (90010 to 90070) orders
                        // go to MainActivity tab 1, replacing this screen through CLEAR_TOP.
                        if (orderDetail.status == 10180 || orderDetail.status == 99000 ||
                                orderDetail.status == 90010 || orderDetail.status == 90020 || orderDetail.status == 90030
                                || orderDetail.status == 90040 || orderDetail.status == 90050
                                || orderDetail.status == 90060 || orderDetail.status == 90070) {
                            Intent gotoFirst = new Intent(context, MainActivity.class);
                            gotoFirst.putExtra("gototab", 1);
                            gotoFirst.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(gotoFirst);
                        }
                        break;
                }
            }

            //按按钮文字处理
            switch (flag) {
                case LABEL_SET_ACCOUNT:
                    new NotifyToSetDialog((Activity) context).setListener(new NotifyToSetDialog.OnClickerListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(context, BankAccountListActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    break;
                case LABEL_CONFIRM_DEAL:
                    showConfirmPriceDialog();
                    break;
                case LABEL_CONFIRM_AUCTION:
                    //确认上拍前先拉取提示内容并弹窗确认
                    loadServiceReasons();
                    break;
                case LABEL_URGE:
                    //彩拍对应按钮
                    if (tabType == TAB_AUCTION) {
                        if (orderDetail.urgent == 0) {
                            requestUrgent(true);
                        }
                    } else if (tabType == TAB_CHARGE) {
                        if (orderDetail.urgent == 0) {
                            requestUrgent(false);
                        }
                    }
                    break;

            }
        }
    }


    private void requestOrderAction() {
        if (orderDetail != null) {
            actionPresenter.clearParams();
            actionPresenter.addParam("goods_id", orderDetail.goods_id);
            showLoading();
            // Submit code 3 is matched in onSuccess(int) to show the confirmation toast, reload
            // and post event code 2.
            actionPresenter.submit(3, ApiUrls.getConfirmAuction());
        }
    }

    private void loadServiceReasons() {
        // Either reasonPresenter callback hides the loading shown here.
        reasonPresenter.request(ApiUrls.getConfirmAuctionNotice());
        showLoading();
    }


    /**
     * Codes 1 and 2 come back to onSuccess(int), which maps them to event codes 1 and 3.
     */
    private void requestUrgent(boolean isAuction) {
        if (orderDetail != null) {
            actionPresenter.clearParams();
            actionPresenter.addParam("goods_id", orderDetail.goods_id);
            showLoading();

            if (isAuction) {
                actionPresenter.submit(1, ApiUrls.getAuctionUrgent());
            } else {
                actionPresenter.submit(2, ApiUrls.getSellingUrgent());
            }
        }
    }


    private void copyToClipboard(String text) {
        // Puts the text on the system clipboard under the label "text" and confirms it with a
        // toast.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.show(context, "已复制到粘贴板");
    }

    @Override
    public void onSuccess(int action) {
        hideLoading();
        if (action == 1) {
            ToastUtils.show(context, "加急成功");
            EventBus.getDefault().post(new MyGoodsStatusUpdateEvent(1));
            loadOrderDetail();
        } else if (action == 2) {
            ToastUtils.show(context, "加急成功");
            EventBus.getDefault().post(new MyGoodsStatusUpdateEvent(3));
            loadOrderDetail();
        } else if (action == 3) {
            ToastUtils.show(context, "确认成功");
            loadOrderDetail();
            EventBus.getDefault().post(new MyGoodsStatusUpdateEvent(2));
        }
    }


    //显示确认价格弹窗
    private void showConfirmPriceDialog() {
        // Passes the price, name, status_tips hours, total price and subsidy to the dialog;
        // confirming calls chargePresenter.confirmPrice, whose result returns through
        // onConfirmPriceSuccess or onConfirmPriceFail.
        if (orderDetail != null) {
            new ConfirmPriceDialog((Activity) context, orderDetail.price, orderDetail.goods_name, orderDetail.status_tips,
                    orderDetail.all_price, orderDetail.subsidy_price).setListener(new ConfirmPriceDialog.OnClickerListener() {
                @Override
                public void onConfirm() {
                    showLoading();
                    if (chargePresenter != null) {
                        chargePresenter.confirmPrice(orderDetail.goods_id);
                    }
                }
            }).showDialog();
        }
    }

    @Override
    public void onFail(int action, String message) {
        // Failure of an actionPresenter submit; the server message is shown unchanged.
        hideLoading();
        ToastUtils.show(context, message);
    }

    @Override
    public void onConfirmPriceSuccess(ConfrimPriceResultBean result) {
        hideLoading();
        // With overtime_tips 1, a notice that cannot be cancelled is shown, and the reload and
        // event code 3 wait until the user confirms it.
        if (result != null && result.overtime_tips == 1) {
            new ConfirmPriceNoticeDialog((Activity) context).cancelable(false).setListener(new ConfirmPriceNoticeDialog.OnClickerListener() {
                @Override
                public void onConfirm() {
                    loadOrderDetail();
                    EventBus.getDefault().post(new MyGoodsStatusUpdateEvent(3));
                }
            }).showDialog();
        } else {
            // Otherwise the config flag activity_invitation chooses between an ad dialog, whose
            // confirm opens the mini program, and a plain toast; in both cases the reload and
            // event code 3 happen at once.
            if (ConfigUtils.getBoolean(context, "activity_invitation")) {
                new ConfirmPriceAdvDialog((Activity) context).cancelable(false).setListener(new ConfirmPriceAdvDialog.OnClickerListener() {
                    @Override
                    public void onConfirm() {
                        openMiniProgramBonus();
                    }

                    @Override
                    public void onCanceled() {

                    }
                }).showDialog();
            } else {
                ToastUtils.show(context, "确认价格成功");
            }
            loadOrderDetail();
            EventBus.getDefault().post(new MyGoodsStatusUpdateEvent(3));
        }
    }

    @Override
    public void onConfirmPriceFail(String message) {
        hideLoading();
        ToastUtils.show(context, message);
    }

    private void openMiniProgramBonus() {
        WeChatMiniProgramBlock block = new WeChatMiniProgramBlock(context);
        // Without WeChat support only a toast is shown; otherwise the mini program id comes from a
        // string resource and opens at its bonus page path.
        if (!block.isWeChatSupported()) {
            ToastUtils.show(context, "请安装微信最新版本，以支持进入微信小程序");
        } else {
            block.openMiniProgram(context.getString(R.string.MINI_PROGRAM_ID), "pages/activityBonus/activityBonus");
        }
    }


    /**
     * Called only for status 10015 on tab 1, after the handlers have checked that orderDetail is
     * not null. Prefills an AuctionBean from the loaded order, with goods id, category, brand and
     * remark, so the auction screen can re-upload the same goods; series is an empty bean.
     */
    private void openAuctionPage() {
        AuctionBean bean = new AuctionBean();
        bean.goods_id = orderDetail.goods_id;
        bean.category = new CategoryBean();
        bean.category.name = orderDetail.category_name;
        bean.category.name = orderDetail.category_name;
        bean.category.id = orderDetail.category_id;
        bean.brand = new BrandBean();
        bean.brand.brand_name = orderDetail.brand_name;
        bean.brand.id = orderDetail.brand_id;
        bean.series = new SeriesBean();
        bean.remark = orderDetail.user_remark;
        Intent intent = new Intent(context, AuctionActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }
}
