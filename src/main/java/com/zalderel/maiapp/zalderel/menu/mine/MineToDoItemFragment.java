/*
 * Shows one to-do item for the current user from a MineToDealBean passed in the fragment
 * arguments, and lays it out as a seller or buyer item based on deal_type and numeric status
 * codes. initValue reads the bean and builds the presenters, initWidget binds the views, initData
 * fills the texts and picks the visible buttons through dealSeller or dealBuyer, and initListener
 * wires the taps. Button taps are dispatched by the button's current text, so the labels chosen in
 * dealSeller decide which action runs. Network results come back to this fragment through the
 * IConfirmPriceView and ICommNoDataMvpView callbacks, which close the progress dialog and then
 * show a toast or post a MineToDealDataChangedEvent. Many navigations check LoginBlock.isLogin
 * first and open LoginActivity instead when the user is logged out.
 */
package com.zalderel.maiapp.zalderel.menu.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.goods.GoodsDetailActivity;
import com.zalderel.maiapp.zalderel.business.goods.SubmitPayProofActivity;
import com.zalderel.maiapp.zalderel.frame.bean.charge.ConfrimPriceResultBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.todeal.MineToDealBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.todeal.MineToDealDataChangedEvent;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.HmRecoveryInfo;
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
import com.zalderel.maiapp.zalderel.frame.view.ConfirmPriceDialog;
import com.zalderel.maiapp.zalderel.frame.view.HmRecoveryInfoDialog;
import com.zalderel.maiapp.zalderel.frame.view.NotifyToSetDialog;
import com.zalderel.maiapp.zalderel.frame.view.dialog.ConfirmPriceAdvDialog;
import com.zalderel.maiapp.zalderel.frame.view.dialog.ConfirmPriceNoticeDialog;
import com.zalderel.maiapp.zalderel.frame.view.dialog.DialogOnClickListener;
import com.zalderel.maiapp.zalderel.frame.view.dialog.SellConfirmDialog;
import com.zalderel.maiapp.zalderel.login.activity.LoginActivity;
import com.zalderel.maiapp.zalderel.menu.mine.bankaccount.BankAccountListActivity;
import com.zalderel.maiapp.zalderel.menu.mine.myauction.GoodsSendConfirmActivity;
import com.zalderel.maiapp.zalderel.menu.mine.order.OrderDetailActivity;
import com.zalderel.maiapp.middlelib.base.HxBaseFragment;
import com.zalderel.maiapp.middlelib.utils.LogUtil;
import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import androidx.core.content.ContextCompat;

public class MineToDoItemFragment extends HxBaseFragment implements IConfirmPriceView, ICommNoDataMvpView {
    /**
     * Argument key under which initValue reads the serialized MineToDealBean; if the creator does
     * not put the bean under this key, the fragment renders nothing item-specific.
     */
    public static final String INTNET_KEY_TO_DO_DATA = "tododata";

    private SimpleDraweeView mSdvGoods; //商品图标
    private LinearLayout mLinRootLayout;
    private TextView mTvGoodsName; //商品名称
    private TextView mTvStatus; //拍品状态
    private TextView mTvGoodsSn; //拍品货号
    private TextView mTvPriceLabel; //价格标识
    private TextView mTvPrice; //拍品价格
    private TextView mTvTimeLabel; //时间标识
    private TextView mTvTime; //拍品时间
    private TextView mBtnOne; //按钮1
    private TextView mBtnTwo; //按钮2
    private LinearLayout mLinBottomOne; //按钮1布局
    private LinearLayout mLinBottomTwo; //按钮2布局
    private ImageView mIvBonusOne; //按钮1奖励图标
    private ImageView mIvBonusTwo; //按钮2奖励图标
    private LinearLayout mLinConfirmPriceNote;
    private TextView mTvConfirmPriceTips;


    /**
     * Stays null when there are no arguments; initData then leaves the layout untouched, and the
     * root, thumbnail and seller-button handlers return early.
     */
    private MineToDealBean mToDoBean; //数据来源

    /**
     * These labels double as action keys: onBtnClickForSeller switches on the visible button text,
     * so changing a label here changes both what the user sees and which case runs.
     */
    private static final String BUTTON_STRING_RECORY_SEND = "到店咨询";
    private static final String BUTTON_STRING_EXPRESS_SEND = "快递到店";
    private static final String BUTTON_STRING_CONFIRM_SEND_TO_HM = "确认上拍";
    private static final String BUTTON_STRING_URGENT_MONEY = "加急收款";
    private static final String BUTTON_STRING_EXPRESS_INFO = "查看物流";
    private static final String BUTTON_STRING_URGENT_SALE = "加急上架";
    private static final String BUTTON_STRING_CONFIRM_PRICE = "确认成交";
    private static final String BUTTON_STRING_SET_MONEY_ACCOUNT = "设置收款账号";
    private static final String BUTTON_STRING_CONFIRM_MONEY = "确认收款";

    /**
     * Request ids passed to mNoDataPresenter and handed back to onSuccess(int), which picks the
     * toast based on them.
     */
    private static final int HTTP_REQUEST_ID_URGETN_AUCTION = 1;
    private static final int HTTP_REQUEST_ID_URGETN_CHARGE = 2;
    private static final int HTTP_REQUEST_ID_URGETN_MONEY = 3;
    private static final int HTTP_REQUEST_ID_CONFIRM_MONEY = 4;
    private static final int HTTP_REQUEST_ID_CONFRIM_SELL = 5;

    /**
     * All four presenters are created in initValue or initListener; the confirm-price and no-data
     * presenters report back to this fragment's own callback methods.
     */
    private ConfirmPricePresenter mConfirmPricePresenter;
    private JsonNoDataPresenter mNoDataPresenter;
    private JsonDataPresenter<HmRecoveryInfo> mHmRecoryPresenter;
    /**
     * Its result decides whether the sale declaration dialog appears before confrimSell runs.
     */
    private JsonListPresenter2<String> mProtocolPresenter; //获取出售物品声明协议


    /**
     * Made visible only by dealBuyer, for a buyer item at status 10140 that is flagged as a
     * breach.
     */
    private TextView mTvIsBreachContent;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_layout_mine_to_do;
    }

    @Override
    public void initData() {
        super.initData();
        // Without a bean, views keep their layout defaults and no role-specific layout is applied.
        if (mToDoBean == null) {
            return;
        }

        mTvGoodsName.setText(mToDoBean.goods_name);
        // Requests an 85 by 85 version of the item's picture through QiniuImageUtil.
        mSdvGoods.setImageURI(QiniuImageUtil.getDPUri(mToDoBean.picture, 85, 85));
        mTvStatus.setText(mToDoBean.status_value);
        // A missing goods number shows as an empty field, not the text "null".
        mTvGoodsSn.setText(mToDoBean.goods_sn == null ? "" : mToDoBean.goods_sn);

        // The role is read from deal_type on each call; anything other than "seller" is treated as
        // a buyer.
        if (isSeller()) {
            dealSeller(mToDoBean);
        } else {
            dealBuyer(mToDoBean);
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        // Tapping the whole card opens the order detail, with the starting tab chosen by status.
        mLinRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mToDoBean == null || mToDoBean.goods_id == null) {
                    return;
                }

                if (isSeller()) {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("goodsid", mToDoBean.goods_id);
                    // Seller example: status 10110 opens tab 2, and 10120 or any higher status
                    // opens tab 3.
                    if (mToDoBean.status <= 10110) {
                        intent.putExtra("tabype", 2);
                    } else {
                        intent.putExtra("tabype", 3);
                    }

                    if(LoginBlock.isLogin()){
                        mContext.startActivity(intent);
                    }else{
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                } else {
                    // Buyer cards below status 10140 do not respond to taps.
                    if (mToDoBean.status < 10140) {
                        return;
                    }

                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("goodsid", mToDoBean.goods_id);
                    intent.putExtra("source", "from_charge");
                    // Buyer example: 10160 opens tab 3, and 10190 or any status outside 10140 to
                    // 10180 opens tab 4.
                    if (mToDoBean.status >= 10140 && mToDoBean.status <= 10180) {
                        intent.putExtra("tabype", 3);
                    } else {
                        intent.putExtra("tabype", 4);
                    }

                    if(LoginBlock.isLogin()){
                        mContext.startActivity(intent);
                    }else{
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            }
        });

        mSdvGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mToDoBean == null) {
                    return;
                }

                // Both the role and the goods id are needed, because every branch below builds an
                // intent from goods_id.
                if (mToDoBean.deal_type == null || mToDoBean.goods_id == null) {
                    return;
                }

                if (isSeller()) {
                    // Seller items in the 90010 to 90070 status group ignore thumbnail taps.
                    if (mToDoBean.status >= 90010 && mToDoBean.status <= 90070) {
                        return;
                    }

                    // Sellers only reach goods detail from status 10110 upward; lower statuses
                    // fall through and nothing happens.
                    if (mToDoBean.status >= 10110) {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        intent.putExtra("goods_id", mToDoBean.goods_id);
                        mContext.startActivity(intent);
                    }
                } else {
                    if (mToDoBean.status >= 10120) {
                        Intent intent = new Intent(mContext, OrderDetailActivity.class);
                        intent.putExtra("goodsid", mToDoBean.goods_id);
                        // The tab boundary here is 10140, not the 10180 used by the root tap, so a
                        // buyer item at 10150 opens tab 4 from the thumbnail and tab 3 from the
                        // card.
                        if (mToDoBean.status <= 10140) {
                            intent.putExtra("tabype", 3);
                        } else {
                            intent.putExtra("tabype", 4);
                        }
                        intent.putExtra("source", "from_charge");
                        if(LoginBlock.isLogin()){
                            mContext.startActivity(intent);
                        }else{
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }

                    } else {
                        // Buyer items below 10120 open the public goods detail; this path does not
                        // check login.
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        intent.putExtra("goods_id", mToDoBean.goods_id);
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        mBtnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons send their current label to the role-specific handler, so the
                // action follows whatever text dealSeller or dealBuyer last set.
                if (isSeller()) {
                    onBtnClickForSeller(mBtnOne.getText().toString());
                } else {
                    onBtnClickForBuyer(mBtnOne.getText().toString());
                }
            }
        });

        mBtnTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSeller()) {
                    onBtnClickForSeller(mBtnTwo.getText().toString());
                } else {
                    onBtnClickForBuyer(mBtnTwo.getText().toString());
                }
            }
        });

        // Fetches the sale declaration lines before confirming an item for auction;
        // getSellConfirmProtocol starts the request.
        mProtocolPresenter = new JsonListPresenter2<String>(mContext, new ICommListMvpView2<String>() {
            @Override
            public void onFail(int requestId, String message) {
                // A failed fetch does not block the flow: the sale confirmation is sent directly
                // without showing the declaration.
                dismissDialog();
                confrimSell();
            }

            @Override
            public void onSuccess(int requestId, List<String> list) {
                dismissDialog();
                // Joins the lines with a trailing newline after each, so ["a","b"] becomes
                // "a\nb\n".
                String text = "";
                for (String s : list) {
                    text = text + s + "\n";
                }
                // Only the right button sends the confirmation; the left and close buttons just
                // let the dialog go.
                new SellConfirmDialog((Activity) mContext).setMessage(text).setListener(new DialogOnClickListener() {
                    @Override
                    public void onLeftButtonlicked() {
                    }

                    @Override
                    public void onRightButtonlicked() {
                        confrimSell();
                    }

                    @Override
                    public void onCLoseClicked() {

                    }
                }).show();
            }
        }) {
        };
    }

    /**
     * Fills the buyer layout: always the bid price and bid end time, and a single action only at
     * status 10140.
     */
    private void dealBuyer(final MineToDealBean bean) {
        if (bean == null) {
            return;
        }
        mTvPriceLabel.setVisibility(View.VISIBLE);
        mTvPrice.setVisibility(View.VISIBLE);

        mTvTimeLabel.setText("出价结束：");
        mTvTime.setText(bean.end_time == null ? "" : bean.end_time);
        mTvPriceLabel.setText("我的出价：");
        // The price is formatted with thousands commas and the yuan suffix.
        mTvPrice.setText(NumberUtil.addComma(bean.price, false) + "元");

        // 按钮隐藏
        mLinBottomOne.setVisibility(View.GONE);
        // All actions are hidden first, so statuses other than 10140 end with no buttons or note.
        mIvBonusOne.setVisibility(View.GONE);

        mLinBottomTwo.setVisibility(View.GONE);
        mIvBonusTwo.setVisibility(View.GONE);

        mLinConfirmPriceNote.setVisibility(View.GONE);

        if (bean.status == 10140) {
            String isBreach = bean.is_breach_android;
            // When is_breach_android is "1", the breach text is shown instead of the payment-proof
            // button.
            if (isBreach != null && isBreach.equals("1")) {
                mTvIsBreachContent.setVisibility(View.VISIBLE);
                mTvIsBreachContent.setText(bean.is_breach_content);
            } else {
                mLinBottomTwo.setVisibility(View.VISIBLE);
                mBtnTwo.setText("上传付款凭证");
                // Sets a dedicated listener on mBtnTwo that opens SubmitPayProofActivity; while it
                // is attached, this tap does not go through onBtnClickForBuyer.
                mBtnTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SubmitPayProofActivity.class);
                        String paymentAmount = bean.price;
                        // Each extra is added only when non-null, so the target screen sees a
                        // missing key rather than a null value.
                        if (paymentAmount != null) {
                            intent.putExtra("payamount", paymentAmount);
                        }

                        String auctionId = bean.acution_id;
                        if (auctionId != null) {
                            intent.putExtra("auctionid", auctionId);
                        }

                        String goodsid = bean.goods_id;
                        if (goodsid != null) {
                            intent.putExtra("goodsid", goodsid);
                        }

                        if(LoginBlock.isLogin()){
                            mContext.startActivity(intent);
                        }else{
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills the seller layout in two passes: first the price and time labels by status, then the
     * buttons by status.
     */
    private void dealSeller(final MineToDealBean bean) {
        mTvPriceLabel.setVisibility(View.VISIBLE);
        mTvPrice.setVisibility(View.VISIBLE);
        // The chain is ordered, so each branch only sees statuses left over from the earlier ones;
        // for example, 10150 skips the estimate branches and shows the highest bid.
        if (bean.status < 10110) {
            mTvPriceLabel.setText("预估：");

            // An estimate with either bound equal to "0" is shown as "暂无" instead of a range; for
            // example, 800 and 1200 become "800～1,200元".
            if (bean.min_price.equals("0") || bean.max_price.equals("0")) {
                mTvPrice.setText("暂无");
            } else {
                mTvPrice.setText(NumberUtil.addComma(bean.min_price, false) + "～" + NumberUtil.addComma(bean.max_price, false) + "元");
            }

            mTvTimeLabel.setText("提交时间：");
            mTvTime.setText(bean.goods_add_time);
        } else if (bean.status == 10110) {
            mTvPriceLabel.setText("预估：");

            if (bean.min_price.equals("0") || bean.max_price.equals("0")) {
                mTvPrice.setText("暂无");
            } else {
                mTvPrice.setText(NumberUtil.addComma(bean.min_price, false) + "～" + NumberUtil.addComma(bean.max_price, false) + "元");
            }

            mTvTimeLabel.setText("出价结束：");
            mTvTime.setText(bean.end_time);
        } else if (bean.status == 10130) {
            mTvPriceLabel.setText("预估：");

            if (bean.min_price.equals("0") || bean.max_price.equals("0")) {
                mTvPrice.setText("暂无");
            } else {
                mTvPrice.setText(NumberUtil.addComma(bean.min_price, false) + "～" + NumberUtil.addComma(bean.max_price, false) + "元");
            }

            mTvTimeLabel.setText("结束时间：");
            mTvTime.setText(bean.end_time);
        } else if (bean.status < 10180) {
            mTvPriceLabel.setText("最高出价：");
            mTvPrice.setText(NumberUtil.addComma(bean.price, false) + "元");

            mTvTimeLabel.setText("结束时间：");
            mTvTime.setText(bean.end_time);
        } else if (bean.status == 10180 || bean.status == 99000) {
            // Deal-completed statuses 10180 and 99000 show the final price without the yuan
            // suffix.
            mTvPriceLabel.setText("成交价：");
            mTvPrice.setText(NumberUtil.addComma(bean.price, false));

            mTvTimeLabel.setText("结束时间：");
            mTvTime.setText(bean.end_time);
        } else if (bean.status == 90010
                || bean.status == 90020
                || bean.status == 90030
                || bean.status == 90040
                || bean.status == 90050
                || bean.status == 90060
                || bean.status == 90070) {

            // For statuses 90010 to 90070, the price row is hidden and only the submit time
            // remains.
            mTvPriceLabel.setVisibility(View.GONE);
            mTvPrice.setVisibility(View.GONE);

            mTvTimeLabel.setText("提交时间：");
            mTvTime.setText(bean.goods_add_time);
        } else if (bean.status >= 90120 && bean.status <= 90140) {
            // The 90120 to 90140 range also hides the price row and shows the submit time.
            mTvPriceLabel.setVisibility(View.GONE);
            mTvPrice.setVisibility(View.GONE);

            mTvTimeLabel.setText("提交时间：");
            mTvTime.setText(bean.goods_add_time);
        } else if (bean.status == 95000 || bean.status == 95900) {
            // Statuses 95000 and 95900 are laid out the same way; any status matched by no branch
            // keeps the label texts from the layout.
            mTvPriceLabel.setVisibility(View.GONE);
            mTvPrice.setVisibility(View.GONE);

            mTvTimeLabel.setText("提交时间：");
            mTvTime.setText(bean.goods_add_time);
        }

        // 按钮隐藏
        mLinBottomOne.setVisibility(View.GONE);
        // The reset matters because each branch below only turns views on; a status that matches
        // no branch, such as 10150, ends with both buttons and the note hidden.
        mIvBonusOne.setVisibility(View.GONE);

        mLinBottomTwo.setVisibility(View.GONE);
        mIvBonusTwo.setVisibility(View.GONE);

        mLinConfirmPriceNote.setVisibility(View.GONE);

        if (bean.status >= 10020 && bean.status <= 10030) {
            // Statuses 10020 to 10030 offer both shipping choices: in-store as an outlined button
            // and express as the filled main button.
            mLinBottomOne.setVisibility(View.VISIBLE);
            mLinBottomTwo.setVisibility(View.VISIBLE);

            mBtnOne.setText(BUTTON_STRING_RECORY_SEND);
            mLinBottomOne.setBackgroundResource(R.drawable.btn_bg_gray_border_round);
            mBtnOne.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));

            mBtnTwo.setText(BUTTON_STRING_EXPRESS_SEND);
            mLinBottomTwo.setBackgroundResource(R.drawable.btn_main_orage3_round);
            mBtnTwo.setTextColor(ContextCompat.getColor(mContext, R.color.main_white));
        } else if (bean.status == 10060) {
            // Status 10060 shows only the confirm-for-auction button, which leads to the
            // declaration fetch.
            mLinBottomOne.setVisibility(View.GONE);
            mLinBottomTwo.setVisibility(View.VISIBLE);

            mBtnTwo.setText(BUTTON_STRING_CONFIRM_SEND_TO_HM);
            mLinBottomTwo.setBackgroundResource(R.drawable.btn_main_orage3_round);
            mBtnTwo.setTextColor(ContextCompat.getColor(mContext, R.color.main_white));
        } else if (bean.status <= 10060) {
            // Reached for statuses below 10020 and for 10031 to 10059, since 10020 to 10030 and
            // 10060 were matched above.
            mLinBottomOne.setVisibility(View.GONE);
            mLinBottomTwo.setVisibility(View.GONE);

            // Only the first server-supplied bottom_value is used, and only when it is non-null;
            // otherwise no button is shown.
            String bottomText = null;
            String[] values = bean.bottom_value;
            if (values != null && values.length > 0 && values[0] != null) {
                bottomText = values[0];
            }

            if (bottomText != null) {
                mLinBottomTwo.setVisibility(View.VISIBLE);

                mBtnTwo.setText(bottomText);
                // Greyed styling; the label comes from the server, so unless it equals one of the
                // constants, tapping it does nothing.
                mLinBottomTwo.setBackgroundResource(R.drawable.btn_bg_gray2_round);
                mBtnTwo.setTextColor(ContextCompat.getColor(mContext, R.color.gray_aeaeae));
            }
        } else if (bean.status > 10060 && bean.status < 10110) {
            // Statuses 10061 to 10109 also show the first bottom_value as the label.
            mLinBottomOne.setVisibility(View.GONE);

            mLinBottomTwo.setVisibility(View.GONE);

            String bottomText = null;
            String[] values = bean.bottom_value;
            if (values != null && values.length > 0 && values[0] != null) {
                bottomText = values[0];
            }

            if (bottomText != null) {
                mLinBottomTwo.setVisibility(View.VISIBLE);

                mBtnTwo.setText(bottomText);
                String showUrgent = bean.urgent;
                // urgent equal to "0" gives the outlined grey style; a null or any other value
                // gives the greyed style.
                if (showUrgent != null && showUrgent.equals("0")) {
                    mLinBottomTwo.setBackgroundResource(R.drawable.btn_bg_gray_border_round);
                    mBtnTwo.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));
                } else {
                    mLinBottomTwo.setBackgroundResource(R.drawable.btn_bg_gray2_round);
                    mBtnTwo.setTextColor(ContextCompat.getColor(mContext, R.color.gray_aeaeae));
                }
            }
        } else if (bean.status == 10110) {
            // Status 10110 shows no buttons.
            mLinBottomOne.setVisibility(View.GONE);
            mLinBottomTwo.setVisibility(View.GONE);
        } else if (bean.status == 10120) {
            LogUtil.makeLog(TAG, "confrim charge");
            mLinBottomTwo.setVisibility(View.VISIBLE);
            mLinConfirmPriceNote.setVisibility(View.VISIBLE);
            // status_tips is placed into the deadline note as a number of hours; for example, "24"
            // gives "请于24小时内确认".
            mTvConfirmPriceTips.setText("请于" + bean.status_tips + "小时内确认");
            mBtnTwo.setText(BUTTON_STRING_CONFIRM_PRICE);
            mLinBottomTwo.setBackgroundResource(R.drawable.btn_main_orage3_round);
            mBtnTwo.setTextColor(ContextCompat.getColor(mContext, R.color.main_white));

            // With no payout account, a second button is added whose text matches
            // BUTTON_STRING_SET_MONEY_ACCOUNT, so the tap goes to that switch case.
            if (bean.receivable_account == 0) {
                mLinBottomOne.setVisibility(View.VISIBLE);
                mBtnOne.setText("设置收款账号");
                mLinBottomOne.setBackgroundResource(R.drawable.btn_bg_gray_border_round);
                mBtnOne.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));
            }

        } else if (bean.status == 10130) {
            mLinBottomOne.setVisibility(View.GONE);
            mLinBottomTwo.setVisibility(View.GONE);
        } else if (bean.status <= 10140) {
            // Reaches 10111 to 10119 and 10121 to 10140 except 10130; above 10140, every button
            // stays hidden.
            mLinBottomOne.setVisibility(View.GONE);
            if (bean.receivable_account == 0) { //设置收款账号
                mLinBottomTwo.setVisibility(View.VISIBLE);

                mBtnTwo.setText("设置收款账号");
                mLinBottomTwo.setBackgroundResource(R.drawable.btn_bg_gray_border_round);
                mBtnTwo.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));
            }
        }
    }

    /**
     * Returns true only for a non-null bean whose deal_type is exactly "seller"; a missing bean or
     * role counts as buyer.
     */
    private boolean isSeller() {
        String role = null;
        if (mToDoBean != null && mToDoBean.deal_type != null) {
            role = mToDoBean.deal_type;
            if (role.equals("seller")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a seller button tap by its label; mToDoBean must be present, since the goods id
     * is read from it.
     */
    private void onBtnClickForSeller(String text) {
        if (mToDoBean == null) {
            return;
        }

        // A label that matches no constant, such as a server-supplied bottom_value, falls to
        // default and does nothing.
        switch (text) {
            case BUTTON_STRING_RECORY_SEND:
                if (LoginBlock.isLogin()) {
                    Intent intent = new Intent(mContext, GoodsSendConfirmActivity.class);
                    intent.putExtra("goods_id", mToDoBean.goods_id);
                    // contenttype 2 marks in-store delivery, and the express case below passes 1
                    // to the same screen.
                    intent.putExtra("contenttype", 2);
                    mContext.startActivity(intent);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }

                break;
            case BUTTON_STRING_EXPRESS_SEND:
                if (LoginBlock.isLogin()) {
                    Intent intent = new Intent(mContext, GoodsSendConfirmActivity.class);
                    intent.putExtra("goods_id", mToDoBean.goods_id);
                    intent.putExtra("contenttype", 1);
                    mContext.startActivity(intent);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }

                break;
            case BUTTON_STRING_CONFIRM_SEND_TO_HM:
                // Confirming for auction first fetches the declaration; the actual request is sent
                // by confrimSell from the protocol callbacks.
                getSellConfirmProtocol();
                break;
            case BUTTON_STRING_CONFIRM_PRICE: //确认成交
                confirmPrice();
                break;
            case BUTTON_STRING_SET_MONEY_ACCOUNT: //设置收款账号
                // The dialog's confirm opens the bank account list, or the login screen when the
                // user is logged out.
                new NotifyToSetDialog((Activity) mContext).setListener(new  NotifyToSetDialog.OnClickerListener() {
                    @Override
                    public void onConfirm() {
                        if (LoginBlock.isLogin()) {
                            Intent intent = new Intent(mContext, BankAccountListActivity.class);
                            mContext.startActivity(intent);
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Asks the seller to confirm the final price; the login check comes first, so a logged-out
     * user is sent to login even without a bean.
     */
    private void confirmPrice() {
        if(!LoginBlock.isLogin()){
            Intent intent=new Intent(mContext,LoginActivity.class);
            startActivity(intent);
            return;
        }
        if(mToDoBean==null){
            return;
        }

        // The dialog receives the price, name, deadline hours, total price and subsidy straight
        // from the bean.
        ConfirmPriceDialog dialog = new ConfirmPriceDialog((Activity) mContext, mToDoBean.price, mToDoBean.goods_name, mToDoBean.status_tips,
                mToDoBean.all_price, mToDoBean.subsidy_price);
        dialog.setListener(new ConfirmPriceDialog.OnClickerListener() {
            @Override
            public void onConfirm() {
                // The progress dialog opened here is closed by onConfirmPriceSuccess or
                // onConfirmPriceFail.
                showDialog();
                if (mConfirmPricePresenter != null) {
                    mConfirmPricePresenter.confrim(mToDoBean.goods_id);
                }
            }
        });
        dialog.show();
    }


    /**
     * Starts the declaration request and shows progress; both protocol callbacks dismiss it before
     * going on.
     */
    private void getSellConfirmProtocol() {
        mProtocolPresenter.getData(HttpConstants.HTTP_SELL_CONFIRM_PROTOCOL());
        showDialog();
    }


    /**
     * Sends the confirm-for-auction request for the current goods id after the login and bean
     * checks.
     */
    private void confrimSell() {
        if(!LoginBlock.isLogin()){
            Intent intent=new Intent(mContext,LoginActivity.class);
            startActivity(intent);
            return;
        }

        if(mToDoBean==null){
            return;
        }
        // The no-data presenter is shared by several requests, so old params are cleared before
        // goods_id is set.
        mNoDataPresenter.clearParams();
        mNoDataPresenter.putParam("goods_id", mToDoBean.goods_id);
        showDialog();
        // The literal 5 equals HTTP_REQUEST_ID_CONFRIM_SELL, so a success reaches the "确认成功" case
        // in onSuccess.
        mNoDataPresenter.getData(5, HttpConstants.HTTP_AUCTION_CONFRIM_SELL());
    }


    private void onBtnClickForBuyer(String text) {
    }

    /**
     * Requests urgent handling for the current goods: true uses the urgent-auction endpoint with
     * id 1, and false uses the urgent-sell endpoint with id 2, so onSuccess can tell them apart.
     */
    private void urgentCharge(boolean urgentAuction) {
        mNoDataPresenter.clearParams();
        mNoDataPresenter.putParam("goods_id", mToDoBean.goods_id);
        showDialog();
        if (urgentAuction) {
            mNoDataPresenter.getData(HTTP_REQUEST_ID_URGETN_AUCTION, HttpConstants.HTTP_SELLER_URGENT());
        } else {
            mNoDataPresenter.getData(HTTP_REQUEST_ID_URGETN_CHARGE, HttpConstants.HTTP_SELLER_URGENT_SELL());
        }
    }

    @Override
    public void initValue() {
        super.initValue();
        // The bean must be stored as a Serializable under INTNET_KEY_TO_DO_DATA; with no
        // arguments, mToDoBean stays null.
        Bundle args = getArguments();
        if (args != null) {
            mToDoBean = (MineToDealBean) args.getSerializable(INTNET_KEY_TO_DO_DATA);
        }

        // On success with non-null data, shows the recovery info dialog, whose confirm does
        // nothing more; null data only closes the progress dialog.
        mHmRecoryPresenter = new JsonDataPresenter<HmRecoveryInfo>(mContext, new ICommDataMvpView<HmRecoveryInfo>() {
            @Override
            public void onSuccess(HmRecoveryInfo data, String msg) {
                dismissDialog();
                if (data != null) {
                    HmRecoveryInfoDialog dialog = new HmRecoveryInfoDialog((Activity) mContext, data);
                    dialog.setListener(new HmRecoveryInfoDialog.OnClickListener() {
                        @Override
                        public void onConfirmed() {
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onFail(String msg) {
                dismissDialog();
                ToastUtil.makeToast(mContext, msg);
            }
        }) {
        };

        // Both presenters report to this fragment, through onConfirmPrice* and through
        // onSuccess(int) or onFail(int, String).
        mConfirmPricePresenter = new ConfirmPricePresenter(mContext, this);
        mNoDataPresenter = new JsonNoDataPresenter(mContext, this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // initData and the tap handlers rely on these fields, so each id must exist in
        // fragment_layout_mine_to_do.
        mSdvGoods = (SimpleDraweeView) findViewById(R.id.sdv_auction_goods_thumb);
        mLinRootLayout = (LinearLayout) findViewById(R.id.lin_root_layout);
        mTvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mTvStatus = (TextView) findViewById(R.id.tv_goods_status);
        mTvGoodsSn = (TextView) findViewById(R.id.tv_goods_no);
        mTvPriceLabel = (TextView) findViewById(R.id.tv_my_auction_price_label);
        mTvPrice = (TextView) findViewById(R.id.tv_my_auction_goods_price);
        mTvTimeLabel = (TextView) findViewById(R.id.tv_my_aution_time_label);
        mTvTime = (TextView) findViewById(R.id.tv_my_auction_goods_time);
        mBtnOne = (TextView) findViewById(R.id.btn_goods_one);
        mBtnTwo = (TextView) findViewById(R.id.btn_goods_two);
        mLinBottomOne = (LinearLayout) findViewById(R.id.lin_confirm_one);
        mLinBottomTwo = (LinearLayout) findViewById(R.id.lin_confirm_two);
        mIvBonusOne = (ImageView) findViewById(R.id.iv_bonus_one);
        mIvBonusTwo = (ImageView) findViewById(R.id.iv_bonus_two);
        mLinConfirmPriceNote = (LinearLayout) findViewById(R.id.lin_confirm_price_note);
        mTvIsBreachContent = (TextView) findViewById(R.id.tv_is_breach_content);
        mTvConfirmPriceTips = (TextView) findViewById(R.id.tv_confirm_price_tips);
    }

    @Override
    public void onConfirmPriceFail(String msg) {
        // Closes the progress dialog opened in confirmPrice and shows the server message.
        dismissDialog();
        ToastUtil.makeToast(mContext, msg);
    }

    @Override
    public void onConfirmPriceSuccess(ConfrimPriceResultBean bean) {
        dismissDialog();
        // overtime_tips equal to 1 shows a notice that can't be dismissed by touching outside it.
        if (bean != null && bean.overtime_tips == 1) {
            ConfirmPriceNoticeDialog dialog = new ConfirmPriceNoticeDialog((Activity) mContext);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setListener(new ConfirmPriceNoticeDialog.OnClickerListener() {
                @Override
                public void onConfirm() {
                    // In this branch, the list refresh event is posted only when the user confirms
                    // the notice.
                    EventBus.getDefault().post(new MineToDealDataChangedEvent());
                }
            });
            dialog.show();
        } else {
            // When the stored "activity_invitation" flag is set, a promotion dialog replaces the
            // success toast.
            if (PreferencesUtils.getBoolean(mContext, "activity_invitation")) {
                ConfirmPriceAdvDialog advDialog = new ConfirmPriceAdvDialog((Activity) mContext);
                advDialog.setCanceledOnTouchOutside(false);
                advDialog.setListener(new ConfirmPriceAdvDialog.OnClickerListener() {
                    @Override
                    public void onConfirm() {
                        gotoMiniProgram();
                    }

                    @Override
                    public void onCanceled() {

                    }
                });
                advDialog.show();
            } else {
                ToastUtil.makeToast(mContext, "确认价格成功");
            }

            // Posted right after the dialog or toast, so listeners on MineToDealDataChangedEvent
            // can reload the to-do data.
            EventBus.getDefault().post(new MineToDealDataChangedEvent());
        }
    }

    private void gotoMiniProgram() {
        WeiXinBlock weiXinBlock = new WeiXinBlock(mContext);
        // Stops with a toast when the WeChat client cannot launch mini programs.
        boolean result = weiXinBlock.supportLaunchMiniProgram();
        if (!result) {
            ToastUtil.makeToast(mContext, "请安装微信最新版本，以支持进入微信小程序");
            return;
        }

        // Opens the mini program whose id is in the MINI_PROGRAM_ID string resource, at the
        // activity bonus page path.
        weiXinBlock.gotoMiniProgram(mContext.getString(R.string.MINI_PROGRAM_ID), "pages/activityBonus/activityBonus");
    }

    @Override
    public void onFail(int requestCode, String msg) {
        // Shared failure path for every mNoDataPresenter request, whatever its id.
        dismissDialog();
        ToastUtil.makeToast(mContext, msg);
    }

    @Override
    public void onSuccess(int requestCode) {
        dismissDialog();
        // Ids 1, 2 and 3 give the same urgent-success toast, id 5 gives the confirm toast, and id
        // 4 or any other id gives no toast.
        switch (requestCode) {
            case HTTP_REQUEST_ID_URGETN_AUCTION:
                ToastUtil.makeToast(mContext, "加急成功");
                break;
            case HTTP_REQUEST_ID_URGETN_CHARGE:
                ToastUtil.makeToast(mContext, "加急成功");
                break;
            case HTTP_REQUEST_ID_URGETN_MONEY:
                ToastUtil.makeToast(mContext, "加急成功");
                break;
            case HTTP_REQUEST_ID_CONFRIM_SELL:
                ToastUtil.makeToast(mContext, "确认成功");
                break;
            default:
                break;
        }
    }
}
