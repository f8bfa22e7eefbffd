/*
 * Shows the name and price part of a goods detail page from a GoodsDetailInfo in a BeanWrapper.
 * The constructor fixes which of two layouts is visible: the hot-charge layout with a single
 * price, or the normal layout with a price label and value. On each bind, goods in auction show
 * the user's own bid, and other goods show the highest bid, styled by fields of the auction bean.
 * When auction data is present, the texts of both layouts are set on every bind, whichever one is
 * visible.
 */
package com.zalderel.maiapp.zalderel.business.goods.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsAcutionBean;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsDetailInfo;
import com.zalderel.maiapp.zalderel.frame.utils.ChargeStatusUtil;
import com.zalderel.maiapp.zalderel.frame.utils.LikedCountUtil;
import com.zalderel.maiapp.zalderel.frame.utils.NumberUtil;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class GoodsChargeViewHolder extends BaseViewHolder<BeanWrapper> {

    private TextView mTvName;
    private TextView mTvChargePriceLabel;
    private TextView mTvMyChargeNum;
    private TextView mMyPayCharge;
    private LinearLayout mLinMyPay;
    private LinearLayout mLinHotChargeGoods;
    private RelativeLayout mRelNormalChargeGoods;
    private TextView mTvHotChargeGoodsPrice;
    private boolean isHotChargeGoods;

    /**
     * @param view
     * @param isHotChargeGoods 商品类型,是否是最新出价的商品
     */
    public GoodsChargeViewHolder(View view, boolean isHotChargeGoods) {
        super(view);
        this.isHotChargeGoods = isHotChargeGoods;
        mTvName = (TextView) view.findViewById(R.id.tv_goods_name);
        mTvMyChargeNum = (TextView) view.findViewById(R.id.tv_my_charge);
        mLinMyPay = (LinearLayout) view.findViewById(R.id.tv_my_pay_label);
        mMyPayCharge = (TextView) view.findViewById(R.id.tv_my_pay_charge);

        mTvChargePriceLabel = (TextView) view.findViewById(R.id.tv_charge_price_label);

        mLinHotChargeGoods = (LinearLayout) view.findViewById(R.id.lin_hot_charge_goods);
        mRelNormalChargeGoods = (RelativeLayout) view.findViewById(R.id.rel_normal_charge_goods);
        mTvHotChargeGoodsPrice = (TextView) view.findViewById(R.id.tv_hot_charge_goods_price);

        // The layout choice is made once per holder, so the flag given by the adapter decides it
        // for the holder's whole life.
        if (isHotChargeGoods) {
            mLinHotChargeGoods.setVisibility(View.VISIBLE);
            mRelNormalChargeGoods.setVisibility(View.GONE);
        } else {
            mLinHotChargeGoods.setVisibility(View.GONE);
            mRelNormalChargeGoods.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(int position, List<BeanWrapper> data) {
        // Binds nothing when the list, the item or its data is null; a missing auction bean leaves
        // everything but the name unchanged.
        if (data != null && data.get(position) != null && data.get(position).data != null) {
            BeanWrapper wrapper = data.get(position);
            GoodsDetailInfo detailInfo = (GoodsDetailInfo) wrapper.data;
            mTvName.setText(detailInfo.goods_name == null ? "" : detailInfo.goods_name);
            if (detailInfo.acution != null) {
                // Branch for goods still in auction, as decided by ChargeStatusUtil.
                if (ChargeStatusUtil.isChargeing(detailInfo.status)) {
                    String price;
                    // A null my_price counts as 0 and shows the not-yet-bid text. A positive
                    // number is shown comma-formatted with 元. If parsing throws, e.g. for
                    // non-numeric text, the raw my_price is shown instead.
                    try {
                        double aDouble = 0.0d;
                        if (detailInfo.acution.my_price != null) {
                            aDouble = Double.parseDouble(detailInfo.acution.my_price);
                        }
                        if (aDouble > 0) {
                            price = NumberUtil.addComma(detailInfo.acution.my_price, false) + "元";
                            mTvChargePriceLabel.setText("我的出价：");
                        } else {
                            price = "暂未出价";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        price = detailInfo.acution.my_price;
                    }

                    mTvMyChargeNum.setText(price);
                } else {
                    //成交和流拍商品 最高出价
                    if (detailInfo.acution.now_high_price_style != null) {
                        mTvChargePriceLabel.setText(TextUtils.isEmpty(detailInfo.acution.now_high_price_text) ? "最高出价：" : detailInfo.acution.now_high_price_text + "：");
                        String price;
                        // An empty now_high_price2 falls back to price, adding 元 unless already
                        // present; otherwise now_high_price2 is shown unchanged.
                        if (TextUtils.isEmpty(detailInfo.acution.now_high_price2)) {
                            price = detailInfo.acution.price;
                            if (price != null && !price.contains("元")) {
                                price += "元";
                            }
                        } else {
                            price = detailInfo.acution.now_high_price2;
                        }
                        mTvMyChargeNum.setText(price);
                        // Style "1" colors the value red; any other style colors it gray.
                        if (detailInfo.acution.now_high_price_style.equals("1")) {
                            mTvMyChargeNum.setTextColor(Color.parseColor("#e01616"));
                        } else {
                            mTvMyChargeNum.setTextColor(Color.parseColor("#9f9f9f"));
                        }
                    } else {
                        mTvChargePriceLabel.setText("最高出价：");
                        // Without a style, the value is set only when price is non-null and not
                        // "0". It is then comma-formatted, and 元 is added if missing.
                        if (detailInfo.acution.price != null && !detailInfo.acution.price.equals("0")) {
                            String price = NumberUtil.addComma(detailInfo.acution.price, false);
                            if (!price.contains("元")) {
                                price += "元";
                            }
                            mTvMyChargeNum.setText(price);
                        }
                    }
                }
                //最新出价商品的价格
                if (!TextUtils.isEmpty(detailInfo.acution.price)) {
                    if (LikedCountUtil.isNumberStr(detailInfo.acution.price)) {
                        mTvHotChargeGoodsPrice.setText("￥" + detailInfo.acution.price);
                    } else if (detailInfo.acution.price.contains("元") || detailInfo.acution.price.contains("￥")) {
                        mTvHotChargeGoodsPrice.setText(detailInfo.acution.price);
                    } else {
                        mTvHotChargeGoodsPrice.setText(detailInfo.acution.price);
                        mTvHotChargeGoodsPrice.setTextColor(mContext.getColor(R.color.red_D9353D));
                    }
                } else {
                    mTvHotChargeGoodsPrice.setText("");
                }
            }
        }
    }
}
