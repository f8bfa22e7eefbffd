/*
 * Renders one to-do card for a deal from the MineToDealBean passed in the fragment arguments, and
 * turns taps on the card, its thumbnail and its two buttons into screen launches or server
 * requests. initValue reads the bean and builds most presenters, initWidget binds the views,
 * initListener wires the clicks and the tip-list presenter, and initData fills the card; views
 * must be bound before initListener or initData touch them. isSeller picks the seller path
 * (bindStatusView with handleSellerButtonAction) or the other path (showSellerDeal). Buttons
 * dispatch on their own displayed text, so captions written in bindStatusView must equal the
 * LABEL_ constants. Server results come back through the IConfirmPriceView and ICommNoDataMvpView
 * callbacks below, which dismiss the progress dialog each request shows.
 */
package com.zalderel.maiapp.zalderel.business.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.goods.GoodsDetailActivity;
import com.zalderel.maiapp.zalderel.business.goods.SubmitPayProofActivity;
import com.zalderel.maiapp.zalderel.business.main.MainActivity;
import com.zalderel.maiapp.zalderel.business.mine.bankaccount.BankAccountListActivity;
import com.zalderel.maiapp.zalderel.business.mine.login.LoginActivity;
import com.zalderel.maiapp.zalderel.business.mine.myauction.GoodsSendConfirmActivity;
import com.zalderel.maiapp.zalderel.business.mine.order.OrderDetailActivity;
import com.zalderel.maiapp.zalderel.frame.api.ApiUrls;
import com.zalderel.maiapp.zalderel.frame.bean.charge.ConfrimPriceResultBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.todeal.MineToDealBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.todeal.MineToDealDataChangedEvent;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.HmRecoveryInfo;
import com.zalderel.maiapp.zalderel.frame.block.login.LoginManager;
import com.zalderel.maiapp.zalderel.frame.block.payblock.WeChatMiniProgramBlock;
import com.zalderel.maiapp.zalderel.frame.presenter.charge.ConfirmPricePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.charge.view.IConfirmPriceView;
import com.zalderel.maiapp.zalderel.frame.presenter.common.CommDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.CommListPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.CommonSubmitPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommDataMvpView;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommListMvpView2;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommNoDataMvpView;
import com.zalderel.maiapp.zalderel.frame.utils.ImageUrlUtils;
import com.zalderel.maiapp.zalderel.frame.utils.MoneyUtils;
import com.zalderel.maiapp.zalderel.frame.view.ConfirmPriceDialog;
import com.zalderel.maiapp.zalderel.frame.view.HmRecoveryInfoDialog;
import com.zalderel.maiapp.zalderel.frame.view.NotifyToSetDialog;
import com.zalderel.maiapp.zalderel.frame.view.dialog.ConfirmPriceAdvDialog;
import com.zalderel.maiapp.zalderel.frame.view.dialog.ConfirmPriceNoticeDialog;
import com.zalderel.maiapp.zalderel.frame.view.dialog.ConfirmTextDialog;
import com.zalderel.maiapp.zalderel.frame.view.dialog.DialogOnClickListener;
import com.zs.middlelib.frame.base.BaseFragment;
import com.zs.middlelib.frame.utils.ConfigUtils;
import com.zs.middlelib.frame.utils.LogUtils;
import com.zs.middlelib.frame.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MineToDoItemFragment extends BaseFragment implements IConfirmPriceView, ICommNoDataMvpView {

    /**
     * Argument key under which the creator stores the serialized MineToDealBean; initValue reads
     * it back with getSerializable.
     */
    public static final String DATA_KEY = "tododata";

    /**
     * Deal shown on this card; stays null when no arguments were given, which is why the click
     * handlers and isSeller test it before use.
     */
    private MineToDealBean dealBean;

    /**
     * These captions double as action keys: handleSellerButtonAction switches on the text
     * currently shown on a button, so editing one of these strings changes both what the user sees
     * and what the tap does.
     */
    private static final String LABEL_STORE_CONSULT = "到店咨询";
    private static final String LABEL_DELIVER_TO_STORE = "快递到店";
    private static final String LABEL_VIEW_LOGISTICS = "查看物流";
    private static final String LABEL_URGE = "加急上架";
    private static final String LABEL_CONFIRM_DEAL = "确认成交";
    private static final String LABEL_SET_ACCOUNT = "设置收款账号";
    private static final String LABEL_URGE_RECEIPT = "加急收款";
    private static final String LABEL_CONFIRM_RECEIPT = "确认收款";

    /**
     * Shown on btnGoodsTwo for status 10060; a tap first loads the auction tip list and only then
     * confirms the auction.
     */
    private static final String LABEL_CONFIRM_AUCTION = "确认上拍";

    /**
     * Request codes passed to commonPresenter.submit and handed back as the index in onSuccess and
     * onFail, where they choose the toast text.
     */
    private static final int ACTION_TYPE_ONE = 1;
    private static final int ACTION_TYPE_TWO = 2;
    private static final int ACTION_TYPE_THREE = 3;
    private static final int ACTION_TYPE_FOUR = 4;
    private static final int ACTION_TYPE_FIVE = 5;

    /**
     * chargePresenter confirms the deal price and reports to
     * onConfirmPriceSuccess/onConfirmPriceFail; commonPresenter sends the urgent, resubmit and
     * confirm-auction requests and reports to onSuccess/onFail; listPresenter fetches the auction
     * tips and is built in initListener rather than initValue.
     */
    private ConfirmPricePresenter chargePresenter;
    /**
     * Its callbacks open the recovery dialog on success, or dismiss progress and toast the server
     * message on failure.
     */
    private CommDataPresenter<HmRecoveryInfo> recoveryPresenter;
    private CommonSubmitPresenter commonPresenter;
    private CommListPresenter<String> listPresenter;

    // 卡片
    private LinearLayout linRootLayout;
    private TextView tvGoodsName;
    private SimpleDraweeView sdvAuctionGoodsThumb;
    private TextView tvGoodsStatus;
    private TextView tvGoodsNo;// 编号
    private TextView tvMyAuctionPriceLabel;
    private TextView tvMyAuctionGoodsPrice;
    private TextView tvMyAuctionTimeLabel;
    private TextView tvMyAuctionGoodsTime;
    private TextView btnGoodsOne;
    private TextView btnGoodsTwo;
    private LinearLayout linConfirmOne;
    private ImageView ivBonusOne;
    private LinearLayout linConfirmTwo;
    private ImageView ivBonusTwo;

    /**
     * Row made visible only for seller status 10120, holding the confirm-within-hours note in
     * tvConfirmPriceTips.
     */
    private LinearLayout linConfirmPriceNote;
    private TextView tvConfirmPriceTips;
    /**
     * Used on the non-seller path at status 10140 when is_breach_android is "1", where it shows
     * the breach text in place of the upload-proof button.
     */
    private TextView tvIsBreachContent;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_layout_mine_to_do;
    }

    @Override
    protected void initValue() {
        super.initValue();
        // Arguments may be absent; dealBean then stays null and initData leaves the layout's
        // default content in place.
        Bundle bundle = getArguments();
        if (bundle != null) {
            dealBean = (MineToDealBean) bundle.getSerializable(DATA_KEY);
        }

        // Anonymous subclass of the generic presenter; success hands the data to showRecoveryInfo,
        // which dismisses progress itself.
        recoveryPresenter = new CommDataPresenter<HmRecoveryInfo>(mContext, new ICommDataMvpView<HmRecoveryInfo>() {
            @Override
            public void onSuccess(HmRecoveryInfo data, String msg) {
                showRecoveryInfo(data, msg);
            }

            @Override
            public void onFail(String msg) {
                dismissDialog();
                ToastUtils.show(mContext, msg);
            }
        }
        ) {
        };

        // This fragment is the view for both presenters, so their results arrive in the interface
        // methods at the end of the class.
        chargePresenter = new ConfirmPricePresenter(mContext, this);

        commonPresenter = new CommonSubmitPresenter(mContext, this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Each card view is looked up once here; initListener and initData read these fields, so
        // this method must run before either of them.
        sdvAuctionGoodsThumb = (SimpleDraweeView) findViewById(R.id.sdv_auction_goods_thumb);
        linRootLayout = (LinearLayout) findViewById(R.id.lin_root_layout);
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvGoodsStatus = (TextView) findViewById(R.id.tv_goods_status);
        tvGoodsNo = (TextView) findViewById(R.id.tv_goods_no);
        tvMyAuctionPriceLabel = (TextView) findViewById(R.id.tv_my_auction_price_label);
        tvMyAuctionGoodsPrice = (TextView) findViewById(R.id.tv_my_auction_goods_price);
        tvMyAuctionTimeLabel = (TextView) findViewById(R.id.tv_my_aution_time_label);
        tvMyAuctionGoodsTime = (TextView) findViewById(R.id.tv_my_auction_goods_time);
        btnGoodsOne = (TextView) findViewById(R.id.btn_goods_one);
        btnGoodsTwo = (TextView) findViewById(R.id.btn_goods_two);
        linConfirmOne = (LinearLayout) findViewById(R.id.lin_confirm_one);
        linConfirmTwo = (LinearLayout) findViewById(R.id.lin_confirm_two);
        ivBonusOne = (ImageView) findViewById(R.id.iv_bonus_one);
        ivBonusTwo = (ImageView) findViewById(R.id.iv_bonus_two);
        linConfirmPriceNote = (LinearLayout) findViewById(R.id.lin_confirm_price_note);
        tvIsBreachContent = (TextView) findViewById(R.id.tv_is_breach_content);
        tvConfirmPriceTips = (TextView) findViewById(R.id.tv_confirm_price_tips);
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Whole-card tap opens the order detail for sellers at any status, and for other roles
        // only from status 10140 upward. When signed out, LoginActivity opens instead and the
        // detail intent is dropped.
        linRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dealBean != null && dealBean.goods_id != null) {
                    if (isSeller()) {
                        Intent intent = new Intent(mContext, OrderDetailActivity.class);
                        intent.putExtra("goodsid", dealBean.goods_id);

                        // Seller tab choice: status up to 10110 selects tab 2, anything higher tab
                        // 3; e.g. 10060 gives 2 and 10120 gives 3.
                        if (dealBean.status <= 10110) {
                            intent.putExtra("tabype", 2);
                        } else {
                            intent.putExtra("tabype", 3);
                        }

                        if (LoginManager.isLogin()) {
                            mContext.startActivity(intent);
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    } else {
                        // Below 10140 a non-seller card tap does nothing at all.
                        if (dealBean.status >= 10140) {
                            Intent intent = new Intent(mContext, OrderDetailActivity.class);
                            intent.putExtra("goodsid", dealBean.goods_id);
                            intent.putExtra("source", "from_charge");

                            // Statuses 10140 through 10180 select tab 3; anything higher, such as
                            // 99000, selects tab 4.
                            if (dealBean.status >= 10140 && dealBean.status <= 10180) {
                                intent.putExtra("tabype", 3);
                            } else {
                                intent.putExtra("tabype", 4);
                            }

                            if (LoginManager.isLogin()) {
                                mContext.startActivity(intent);
                            } else {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }
                        }
                    }
                }
            }
        });

        // Thumbnail tap additionally needs deal_type to be set; it leads to the goods detail page,
        // or for a non-seller past 10120 to the order detail.
        sdvAuctionGoodsThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dealBean != null && dealBean.deal_type != null && dealBean.goods_id != null) {
                    if (isSeller()) {
                        // Seller opens goods detail only from 10110 upward and outside the
                        // 90010–90070 band; e.g. 10060 and 90030 do nothing, while 10120 and 95000
                        // open it, without a login check.
                        if ((dealBean.status < 90010 || dealBean.status > 90070)
                                && dealBean.status >= 10110) {// 可以点击进入详情的商品状态
                            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                            intent.putExtra("goods_id", dealBean.goods_id);
                            mContext.startActivity(intent);
                        }
                    } else {
                        // Non-seller at 10120 and above opens the order detail with tab 3 up to
                        // 10140 (e.g. 10130) and tab 4 beyond (e.g. 10180); below 10120 the goods
                        // detail opens without a login check.
                        if (dealBean.status >= 10120) {
                            Intent intent = new Intent(mContext, OrderDetailActivity.class);
                            intent.putExtra("goodsid", dealBean.goods_id);

                            if (dealBean.status <= 10140) {
                                intent.putExtra("tabype", 3);
                            } else {
                                intent.putExtra("tabype", 4);
                            }

                            intent.putExtra("source", "from_charge");
                            if (LoginManager.isLogin()) {
                                mContext.startActivity(intent);
                            } else {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }
                        } else {
                            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                            intent.putExtra("goods_id", dealBean.goods_id);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });

        // Both buttons route by their current caption through the role handler; a caption that
        // equals no LABEL_ constant, such as one copied from bottom_value, matches no case.
        btnGoodsOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSeller()) {
                    handleSellerButtonAction(btnGoodsOne.getText().toString());
                } else {
                    handleBuyerButtonAction(btnGoodsOne.getText().toString());
                }
            }
        });

        btnGoodsTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSeller()) {
                    handleSellerButtonAction(btnGoodsTwo.getText().toString());
                } else {
                    handleBuyerButtonAction(btnGoodsTwo.getText().toString());
                }
            }
        });

        // Tip list shown before confirming an auction; the actionType argument is not consulted by
        // either callback.
        listPresenter = new CommListPresenter<String>(mContext, new ICommListMvpView2<String>() {
            @Override
            public void onSuccess(int actionType, List<String> dataList) {
                dismissDialog();
                // Each tip becomes one line, so tips ["a", "b"] give "a\nb\n"; an empty list still
                // opens the dialog, with empty text.
                String contentStr = "";
                for (String msg : dataList) {
                    contentStr += msg + "\n";
                }
                new ConfirmTextDialog((Activity) mContext).setContent(contentStr)
                        .setOnClickListener(new DialogOnClickListener() {
                            @Override
                            public void onLeftButtonlicked() {

                            }

                            @Override
                            public void onRightButtonlicked() {
                                // Only the right button goes on to confirmAuction; the left and
                                // close buttons just leave the dialog without a request.
                                confirmAuction();
                            }

                            @Override
                            public void onCLoseClicked() {

                            }
                        }).show();
            }

            @Override
            public void onFail(int actionType, String msg) {
                dismissDialog();
                // A failed tip fetch does not block the user: progress is dismissed and the
                // auction is confirmed straight away.
                confirmAuction();
            }
        }) {
        };

    }

    @Override
    protected void initData() {
        super.initData();
        // Common fields are filled first, then the role-specific block; with a null bean nothing
        // is bound.
        MineToDealBean bean = dealBean;
        if (bean != null) {
            tvGoodsName.setText(bean.goods_name);// 商品名称
            // Loads an 85 by 85 thumbnail URL built by ImageUrlUtils from the picture field.
            sdvAuctionGoodsThumb.setImageURI(ImageUrlUtils.getThumbUrl(bean.picture, 85, 85));// 商品图片

            tvGoodsStatus.setText(bean.status_value);// 商品状态
            // A missing goods number shows as empty text rather than being passed to setText as
            // null.
            tvGoodsNo.setText(bean.goods_sn == null ? "" : bean.goods_sn);

            // Sellers get the status-driven price, time and button layout; every other role gets
            // the bid view.
            if (isSeller()) {// 卖家
                bindStatusView(bean);
            } else {
                showSellerDeal(bean);
            }

        }
    }

    /**
     * Only the exact deal_type "seller" counts; a null bean, null deal_type or any other value
     * takes the non-seller path.
     */
    private boolean isSeller() {
        return dealBean != null && dealBean.deal_type != null && dealBean.deal_type.equals("seller");
    }

    /**
     * Called for non-seller deals: shows the bid price and bid end time, hides every action area,
     * and adds a pay-proof upload button only at status 10140 without a breach.
     */
    private void showSellerDeal(MineToDealBean bean2) {
        MineToDealBean bean = bean2;
        if (bean != null) {//我的出价业务
            tvMyAuctionPriceLabel.setVisibility(View.VISIBLE);
            tvMyAuctionGoodsPrice.setVisibility(View.VISIBLE);
            tvMyAuctionTimeLabel.setText("出价结束：");
            tvMyAuctionGoodsTime.setText(bean.end_time == null ? "" : bean.end_time);

            tvMyAuctionPriceLabel.setText("我的出价：");
            tvMyAuctionGoodsPrice.setText(MoneyUtils.format(bean.price, false) + "元");


            // Every action area is hidden first so that only the branch below decides what becomes
            // visible.
            linConfirmOne.setVisibility(View.GONE);
            ivBonusOne.setVisibility(View.GONE);
            linConfirmTwo.setVisibility(View.GONE);
            ivBonusTwo.setVisibility(View.GONE);
            linConfirmPriceNote.setVisibility(View.GONE);

            if (bean.status == 10140) {
                // A breach flag of exactly "1" shows the breach text instead of the button; null
                // or any other value shows the upload button.
                if (bean.is_breach_android != null && bean.is_breach_android.equals("1")) {
                    tvIsBreachContent.setVisibility(View.VISIBLE);
                    tvIsBreachContent.setText(bean.is_breach_content);
                } else {
                    linConfirmTwo.setVisibility(View.VISIBLE);
                    btnGoodsTwo.setText("上传付款凭证");
                    // This listener replaces any click listener set on btnGoodsTwo before it,
                    // since a View keeps a single OnClickListener.
                    btnGoodsTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, SubmitPayProofActivity.class);
                            // Each extra is added only when its field is non-null, so the proof
                            // screen may receive any subset of amount, auction id and goods id.
                            if (bean.price != null) {
                                intent.putExtra("payamount", bean.price);
                            }
                            if (bean.acution_id != null) {
                                intent.putExtra("auctionid", bean.acution_id);
                            }
                            if (bean.goods_id != null) {
                                intent.putExtra("goodsid", bean.goods_id);
                            }

                            if (LoginManager.isLogin()) {
                                mContext.startActivity(intent);
                            } else {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * Seller card: a first if/else chain on status sets the price and time labels, then a second
     * chain picks which buttons appear with which caption and style. Statuses matched by no branch
     * of the first chain keep the label text already present. For statuses up to 10130 (except
     * 10111–10129) min_price and max_price must be non-null because equals is called on them.
     */
    private void bindStatusView(MineToDealBean bean) {
        tvMyAuctionPriceLabel.setVisibility(View.VISIBLE);
        tvMyAuctionGoodsPrice.setVisibility(View.VISIBLE);

        if (bean.status < 10110) {
            tvMyAuctionPriceLabel.setText("预估：");
            // A bound of "0" means no estimate: e.g. min "0" and max "500" show the placeholder,
            // while two non-zero bounds show both formatted values joined by a tilde with the
            // currency suffix.
            if (bean.min_price.equals("0") || bean.max_price.equals("0")) {
                tvMyAuctionGoodsPrice.setText("暂无");
            } else {
                tvMyAuctionGoodsPrice.setText(MoneyUtils.format(bean.min_price, false) + "～" + MoneyUtils.format(bean.max_price, false) + "元");
            }
            tvMyAuctionTimeLabel.setText("提交时间：");
            tvMyAuctionGoodsTime.setText(bean.goods_add_time);
        } else if (bean.status == 10110) {
            tvMyAuctionPriceLabel.setText("预估：");
            if (bean.min_price.equals("0") || bean.max_price.equals("0")) {
                tvMyAuctionGoodsPrice.setText("暂无");
            } else {
                tvMyAuctionGoodsPrice.setText(MoneyUtils.format(bean.min_price, false) + "～" + MoneyUtils.format(bean.max_price, false) + "元");
            }
            tvMyAuctionTimeLabel.setText("出价结束：");
            tvMyAuctionGoodsTime.setText(bean.end_time);
        } else if (bean.status == 10130) {
            tvMyAuctionPriceLabel.setText("预估：");
            if (bean.min_price.equals("0") || bean.max_price.equals("0")) {
                tvMyAuctionGoodsPrice.setText("暂无");
            } else {
                tvMyAuctionGoodsPrice.setText(MoneyUtils.format(bean.min_price, false) + "～" + MoneyUtils.format(bean.max_price, false) + "元");
            }
            tvMyAuctionTimeLabel.setText("结束时间：");
            tvMyAuctionGoodsTime.setText(bean.end_time);
        } else if (bean.status < 10180) {
            tvMyAuctionPriceLabel.setText("最高出价：");
            tvMyAuctionGoodsPrice.setText(MoneyUtils.format(bean.price, false) + "元");
            tvMyAuctionTimeLabel.setText("结束时间：");
            tvMyAuctionGoodsTime.setText(bean.end_time);
        } else if (bean.status == 10180 || bean.status == 99000) {
            tvMyAuctionPriceLabel.setText("成交价：");
            tvMyAuctionGoodsPrice.setText(MoneyUtils.format(bean.price, false));

            tvMyAuctionTimeLabel.setText("结束时间：");
            tvMyAuctionGoodsTime.setText(bean.end_time);
        } else if (bean.status == 90010 ||
                bean.status == 90020 ||
                bean.status == 90030 ||
                bean.status == 90040 ||
                bean.status == 90050 ||
                bean.status == 90060 ||
                bean.status == 90070) {
            // All seven listed 9xxxx statuses hide the price row and show only the submit time,
            // like the two ranges after them.
            tvMyAuctionPriceLabel.setVisibility(View.GONE);
            tvMyAuctionGoodsPrice.setVisibility(View.GONE);
            tvMyAuctionTimeLabel.setText("提交时间：");
            tvMyAuctionGoodsTime.setText(bean.goods_add_time);
        } else if (bean.status >= 90120 && bean.status <= 90140) {
            tvMyAuctionPriceLabel.setVisibility(View.GONE);
            tvMyAuctionGoodsPrice.setVisibility(View.GONE);
            tvMyAuctionTimeLabel.setText("提交时间：");
            tvMyAuctionGoodsTime.setText(bean.goods_add_time);
        } else if (bean.status == 95000 || bean.status == 95900) {
            tvMyAuctionPriceLabel.setVisibility(View.GONE);
            tvMyAuctionGoodsPrice.setVisibility(View.GONE);
            tvMyAuctionTimeLabel.setText("提交时间：");
            tvMyAuctionGoodsTime.setText(bean.goods_add_time);
        }

        // Reset before the button chain so nothing survives from a previous bind of these views.
        linConfirmOne.setVisibility(View.GONE);
        ivBonusOne.setVisibility(View.GONE);
        linConfirmTwo.setVisibility(View.GONE);
        ivBonusTwo.setVisibility(View.GONE);
        linConfirmPriceNote.setVisibility(View.GONE);

        // Test order matters: 10020–10030 first, then the exact 10060 before the broader "<=
        // 10060" case, so 10060 gets the confirm-auction button instead of a bottom_value caption.
        if (bean.status >= 10020 && bean.status <= 10030) {
            linConfirmOne.setVisibility(View.VISIBLE);
            linConfirmTwo.setVisibility(View.VISIBLE);

            btnGoodsOne.setText(LABEL_STORE_CONSULT);
            linConfirmOne.setBackgroundResource(R.drawable.btn_bg_gray_border_round);
            btnGoodsOne.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));

            btnGoodsTwo.setText(LABEL_DELIVER_TO_STORE);
            linConfirmTwo.setBackgroundResource(R.drawable.btn_main_orage3_round);
            btnGoodsTwo.setTextColor(ContextCompat.getColor(mContext, R.color.main_white));

        } else if (bean.status == 10060) {
            linConfirmOne.setVisibility(View.GONE);
            linConfirmTwo.setVisibility(View.VISIBLE);

            btnGoodsTwo.setText(LABEL_CONFIRM_AUCTION);
            linConfirmTwo.setBackgroundResource(R.drawable.btn_main_orage3_round);
            btnGoodsTwo.setTextColor(ContextCompat.getColor(mContext, R.color.main_white));
        } else if (bean.status <= 10060) {
            linConfirmOne.setVisibility(View.GONE);
            linConfirmTwo.setVisibility(View.GONE);
            String btnText = null;
            // Caption comes from the first bottom_value entry; a null or empty array or a null
            // first entry leaves both buttons hidden. Unless that text equals a LABEL_ constant,
            // tapping it does nothing.
            if (bean.bottom_value != null && bean.bottom_value.length > 0) {
                if (bean.bottom_value[0] != null) {
                    btnText = bean.bottom_value[0];
                }
            }
            if (btnText != null) {
                linConfirmTwo.setVisibility(View.VISIBLE);
                btnGoodsTwo.setText(btnText);
                linConfirmTwo.setBackgroundResource(R.drawable.btn_bg_gray2_round);
                btnGoodsTwo.setTextColor(ContextCompat.getColor(mContext, R.color.gray_aeaeae));
            }
        } else if (bean.status > 10060 && bean.status < 10110) {
            linConfirmOne.setVisibility(View.GONE);
            linConfirmTwo.setVisibility(View.GONE);
            String btnText = null;
            if (bean.bottom_value != null && bean.bottom_value.length > 0) {
                if (bean.bottom_value[0] != null) {
                    btnText = bean.bottom_value[0];
                }
            }
            if (btnText != null) {
                linConfirmTwo.setVisibility(View.VISIBLE);
                btnGoodsTwo.setText(btnText);
                // urgent "0" gets the bordered style; any other value, including null, gets the
                // filled grey style.
                if (bean.urgent != null && bean.urgent.equals("0")) {
                    linConfirmTwo.setBackgroundResource(R.drawable.btn_bg_gray_border_round);
                    btnGoodsTwo.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));
                } else {
                    linConfirmTwo.setBackgroundResource(R.drawable.btn_bg_gray2_round);
                    btnGoodsTwo.setTextColor(ContextCompat.getColor(mContext, R.color.gray_aeaeae));
                }
            }
        } else if (bean.status == 10110) {
            linConfirmOne.setVisibility(View.GONE);
            linConfirmTwo.setVisibility(View.GONE);
        } else if (bean.status == 10120) {
            LogUtils.d(TAG, "confrim charge");
            linConfirmTwo.setVisibility(View.VISIBLE);
            linConfirmPriceNote.setVisibility(View.VISIBLE);

            // status_tips is inserted as an hour count, so a value of "24" produces a
            // confirm-within-24-hours note.
            tvConfirmPriceTips.setText("请于" + bean.status_tips + "小时内确认");

            btnGoodsTwo.setText(LABEL_CONFIRM_DEAL);
            linConfirmTwo.setBackgroundResource(R.drawable.btn_main_orage3_round);
            btnGoodsTwo.setTextColor(ContextCompat.getColor(mContext, R.color.main_white));

            // With no receivable account (value 0) the left button offers account setup beside the
            // confirm button.
            if (bean.receivable_account == 0) {
                linConfirmOne.setVisibility(View.VISIBLE);
                btnGoodsOne.setText(LABEL_SET_ACCOUNT);
                linConfirmOne.setBackgroundResource(R.drawable.btn_bg_gray_border_round);
                btnGoodsOne.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));
            }
        } else if (bean.status == 10130) {
            linConfirmOne.setVisibility(View.GONE);
            linConfirmTwo.setVisibility(View.GONE);
        } else if (bean.status <= 10140) {
            linConfirmOne.setVisibility(View.GONE);

            if (bean.receivable_account == 0) {
                linConfirmTwo.setVisibility(View.VISIBLE);
                btnGoodsTwo.setText(LABEL_SET_ACCOUNT);
                linConfirmTwo.setBackgroundResource(R.drawable.btn_bg_gray_border_round);
                btnGoodsTwo.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));
            }
        }
    }

    /**
     * Maps a tapped caption to an action; captions matching no case fall through with no effect,
     * and a null dealBean skips the switch entirely.
     */
    private void handleSellerButtonAction(String label) {
        if (dealBean != null) {
            switch (label) {
                case LABEL_STORE_CONSULT://到店咨询
                    if (LoginManager.isLogin()) {
                        Intent intent = new Intent(mContext, GoodsSendConfirmActivity.class);
                        intent.putExtra("goods_id", dealBean.goods_id);
                        // contenttype 2 marks the store-consult flow and 1 the delivery flow;
                        // otherwise both cases send the same goods_id.
                        intent.putExtra("contenttype", 2);
                        mContext.startActivity(intent);
                    } else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                    break;
                case LABEL_DELIVER_TO_STORE://快递到店
                    if (LoginManager.isLogin()) {
                        Intent intent = new Intent(mContext, GoodsSendConfirmActivity.class);
                        intent.putExtra("goods_id", dealBean.goods_id);
                        intent.putExtra("contenttype", 1);
                        mContext.startActivity(intent);
                    } else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                    break;

                case LABEL_CONFIRM_AUCTION://确认上拍
                    loadTipList();
                    break;

                case LABEL_CONFIRM_DEAL://确认成交
                    showConfirmPriceDialog();
                    break;

                case LABEL_SET_ACCOUNT://设置收款账号
                    NotifyToSetDialog notifyToSetDialog = new NotifyToSetDialog((Activity) mContext);
                    // Confirming opens the bank account list when signed in, otherwise the login
                    // screen.
                    notifyToSetDialog.setOnClickerListener(new NotifyToSetDialog.OnClickerListener() {
                        @Override
                        public void onConfirm() {
                            if (LoginManager.isLogin()) {
                                Intent intent = new Intent(mContext, BankAccountListActivity.class);
                                mContext.startActivity(intent);
                            } else {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }
                        }
                    });
                    break;
            }
        }
    }

    private void handleBuyerButtonAction(String label) {

    }

    /**
     * isU true sends the urgent request with ACTION_TYPE_ONE, false the resubmit request with
     * ACTION_TYPE_TWO; both carry only goods_id, so dealBean must be non-null. Parameters are
     * cleared first because the same commonPresenter also carries confirmAuction's request.
     */
    private void requestDealAction(boolean isU) {
        commonPresenter.clearParams();
        commonPresenter.putParam("goods_id", dealBean.goods_id);
        showDialog();
        if (isU) {//加急
            commonPresenter.submit(ACTION_TYPE_ONE, ApiUrls.getUrgentUrl());

        } else {
            commonPresenter.submit(ACTION_TYPE_TWO, ApiUrls.getResubmitUrl());
        }
    }

    /**
     * Requires login, then submits goods_id with ACTION_TYPE_FIVE so that onSuccess shows the
     * confirmation toast.
     */
    private void confirmAuction() {//确认上拍
        if (!LoginManager.isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
        } else if (dealBean != null) {
            commonPresenter.clearParams();
            commonPresenter.putParam("goods_id", dealBean.goods_id);
            showDialog();
            commonPresenter.submit(ACTION_TYPE_FIVE, ApiUrls.getConfirmAuctionUrl());
        }

    }

    /**
     * Progress is shown after the request starts; both listPresenter callbacks dismiss it.
     */
    private void loadTipList() {// 先拉取提示文案，确认后再上拍
        listPresenter.loadList(ApiUrls.getAuctionTipsUrl());
        showDialog();
    }

    /**
     * A null info only dismisses progress. Confirming the dialog starts MainActivity on tab 2 with
     * FLAG_ACTIVITY_CLEAR_TOP, which closes activities above an existing MainActivity instance.
     */
    private void showRecoveryInfo(HmRecoveryInfo info, String goodsStatus) {
        dismissDialog();
        if (info != null) {
            HmRecoveryInfoDialog dialog = new HmRecoveryInfoDialog((Activity) mContext, info);
            dialog.setOnClickListener(new HmRecoveryInfoDialog.OnClickListener() {
                @Override
                public void onConfirmed() {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("gototab", 2);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            }).show();
        }
    }


    /**
     * Login is checked before anything is shown. The dialog receives price, name, hours tip, total
     * and subsidy from the bean; confirming shows progress and asks chargePresenter to confirm by
     * goods_id.
     */
    private void showConfirmPriceDialog() {
        if (!LoginManager.isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        if (dealBean != null) {
            ConfirmPriceDialog confirmPriceDialog = new ConfirmPriceDialog((Activity) mContext,
                    dealBean.price, dealBean.goods_name, dealBean.status_tips, dealBean.all_price, dealBean.subsidy_price);
            confirmPriceDialog.setOnClickerListener(new ConfirmPriceDialog.OnClickerListener() {
                @Override
                public void onConfirm() {
                    //确认成交
                    showDialog();
                    if (chargePresenter != null) {
                        chargePresenter.confirmPrice(dealBean.goods_id);
                    }
                }
            }).show();
        }
    }

    @Override
    public void onConfirmPriceSuccess(ConfrimPriceResultBean bean) {
        dismissDialog();
        if (bean != null && bean.overtime_tips == 1) {
            ConfirmPriceNoticeDialog tipsDialog = new ConfirmPriceNoticeDialog((Activity) mContext).setOutsideCancelable(false);
            tipsDialog.setOnClickerListener(new ConfirmPriceNoticeDialog.OnClickerListener() {
                @Override
                public void onConfirm() {
                    // Tells EventBus subscribers that the to-do data changed, only after the user
                    // acknowledges the overtime notice.
                    EventBus.getDefault().post(new MineToDealDataChangedEvent());
                }
            }).show();
        } else {
            if (ConfigUtils.getBoolean(mContext, "activity_invitation")) {// 需要显示推广小程序
                ConfirmPriceAdvDialog advDialog = new ConfirmPriceAdvDialog((Activity) mContext).setOutsideCancelable(false);
                advDialog.setOnClickerListener(new ConfirmPriceAdvDialog.OnClickerListener() {
                    @Override
                    public void onConfirm() {
                        openMiniProgramBonus();
                    }

                    @Override
                    public void onCanceled() {

                    }
                }).show();
            } else {
                ToastUtils.show(mContext, "确认价格成功");
            }
            EventBus.getDefault().post(new MineToDealDataChangedEvent());
        }
    }

    @Override
    public void onConfirmPriceFail(String fail) {
        // Failure only dismisses progress and shows the presenter's message; the card is left as
        // it was.
        dismissDialog();
        ToastUtils.show(mContext, fail);
    }

    /**
     * WeChat support is checked first; without it only a toast appears. The mini program id comes
     * from string resources and the page path is fixed.
     */
    private void openMiniProgramBonus() {
        WeChatMiniProgramBlock block = new WeChatMiniProgramBlock(mContext);
        if (!block.isWeChatSupported()) {
            ToastUtils.show(mContext,
                    "请安装微信最新版本，以支持进入微信小程序");
        } else {
            block.openMiniProgram(mContext.getString(R.string.MINI_PROGRAM_ID), "pages/activityBonus/activityBonus");
        }
    }

    @Override
    public void onSuccess(int index) {
        dismissDialog();
        if (index == ACTION_TYPE_ONE) {
            ToastUtils.show(mContext, "加急成功");
        } else if (index == ACTION_TYPE_TWO) {
            ToastUtils.show(mContext, "加急成功");
        } else if (index == ACTION_TYPE_THREE) {
            ToastUtils.show(mContext, "加急成功");
        } else if (index == ACTION_TYPE_FIVE) {
            ToastUtils.show(mContext, "确认成功");
        }
    }

    @Override
    public void onFail(int index, String fail) {
        dismissDialog();
        ToastUtils.show(mContext, fail);
    }
}
