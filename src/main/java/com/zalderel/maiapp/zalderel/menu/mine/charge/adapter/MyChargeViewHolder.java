/*
 * Binds one MyChargeBean into a bid-record row and picks which action button and labels to show.
 * onBindViewHolder fills the texts and image. showOperationButtonAccordingGoodsStatus then resets
 * the optional views and re-shows them from the holder's fixed charge type combined with the
 * record's status and breach flag. Click listeners are re-created on each bind but read
 * mCurrentChargeBean at click time, so they act on the record most recently bound to this holder.
 * The button opens goods detail for status 10110 and payment-proof submission for status 10140.
 */
package com.zalderel.maiapp.zalderel.menu.mine.charge.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.goods.GoodsDetailActivity;
import com.zalderel.maiapp.zalderel.business.goods.SubmitPayProofActivity;
import com.zalderel.maiapp.zalderel.frame.bean.mine.charge.MyChargeBean;
import com.zalderel.maiapp.zalderel.frame.utils.NumberUtil;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.zalderel.menu.mine.charge.MyChargeFragment;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class MyChargeViewHolder extends BaseViewHolder<MyChargeBean> {

    private SimpleDraweeView mSdvThumb;
    private TextView mTvGoodsName,mTvGoodsDeadLine,mTvMyCharge;
    private Button mBtnChangeStatus;
    private TextView mTvOperateStatus;
    private TextView mTvGoodsNo;
    private LinearLayout mLinMyPay;
    private TextView mMyPayCharge;
    private TextView mTvGoodsStatus;
    private TextView mTvIsBreachContent;
    private LinearLayout mLinDealTimeText;
    private TextView mTvDealTimeText;

    /**
     * The record last bound to this row; the button listeners read it instead of the bind-time
     * model.
     */
    private MyChargeBean mCurrentChargeBean;
    /**
     * Charge type of the tab this row belongs to (1 to 5, see the CHARGE_TYPE_ constants); fixed
     * for the holder's life.
     */
    private int mChargeType;


    public MyChargeViewHolder(View itemView, int chargetype) {
        super(itemView);

        this.mChargeType = chargetype;

        mSdvThumb = (SimpleDraweeView) itemView.findViewById(R.id.sdv_charge_goods_thumb);
        mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
        mTvGoodsDeadLine = (TextView) itemView.findViewById(R.id.tv_goods_charge_deadline);
        mTvMyCharge = (TextView) itemView.findViewById(R.id.tv_my_charge);
        mBtnChangeStatus = (Button) itemView.findViewById(R.id.btn_operate);
        mTvOperateStatus = (TextView) itemView.findViewById(R.id.tv_operate_status);
        mLinMyPay = (LinearLayout) itemView.findViewById(R.id.tv_my_pay_label);
        mMyPayCharge = (TextView) itemView.findViewById(R.id.tv_my_pay_charge);
        mTvGoodsStatus = (TextView) itemView.findViewById(R.id.tv_goods_status);
        mTvGoodsNo = (TextView) itemView.findViewById(R.id.tv_goods_no);
        mTvIsBreachContent = (TextView) itemView.findViewById(R.id.tv_is_breach_content);
        mLinDealTimeText = (LinearLayout) itemView.findViewById(R.id.line_deal_time_text);
        mTvDealTimeText = (TextView) itemView.findViewById(R.id.tv_deal_time_text);
    }

    @Override
    public void onBindViewHolder(int position, List<MyChargeBean> list) {
        // A null list or null item skips the bind entirely, leaving the row showing whatever it
        // held before.
        if(list != null && list.get(position) != null){
            MyChargeBean model = list.get(position);
            if(model == null){
                return;
            }
            mCurrentChargeBean = model;

            String url;
            // When picture is null the image view is left as it was.
            if ((url = model.picture) != null) {
                mSdvThumb.setImageURI(QiniuImageUtil.getDPUri(url, 85, 85));
            }

            mTvGoodsName.setText(model.goods_name == null ? "" : model.goods_name);

            mTvGoodsDeadLine.setText(model.end_time == null ? "" : model.end_time);
            mTvGoodsStatus.setText(model.status_value == null ? "" : model.status_value);

            // The pay row with the price shows only for status 10140, the same status that can get
            // the pay button below.
            if (model.status == 10140) {
                mLinMyPay.setVisibility(View.VISIBLE);
                mMyPayCharge.setText(NumberUtil.addComma(model.price, false) + "元");
            } else {
                mLinMyPay.setVisibility(View.GONE);
            }

            // The visibilities set here are overwritten by
            // showOperationButtonAccordingGoodsStatus, which hides both views first. Only the
            // bottom_value text persists, shared by the status label and the button.
            mTvOperateStatus.setVisibility(View.VISIBLE);
            mTvOperateStatus.setText(model.bottom_value == null ? "" : model.bottom_value);
            mBtnChangeStatus.setText(model.bottom_value == null ? "" : model.bottom_value);
            mBtnChangeStatus.setVisibility(View.GONE);

            mTvGoodsNo.setText(model.goods_sn == null ? "" : model.goods_sn);
            mTvMyCharge.setText(NumberUtil.addComma(model.price,false) + "元");

           showOperationButtonAccordingGoodsStatus(model);

        }
    }

    /**
     * 根据状态显示按钮
     */
    private void showOperationButtonAccordingGoodsStatus(MyChargeBean model){
        final String isBreachAndroind = model.is_breach_android;
        // A breach is flagged only by the exact string "1"; any other value or null hides the
        // breach text.
        if(isBreachAndroind != null && isBreachAndroind.equals("1")){
            mTvIsBreachContent.setVisibility(View.VISIBLE);
            mTvIsBreachContent.setText(model.is_breach_content);
        }else{
            mTvIsBreachContent.setVisibility(View.GONE);
        }

        // Rows are reused, so all optional views are hidden first and only the branches below turn
        // them back on.
        mTvOperateStatus.setVisibility(View.GONE);
        mBtnChangeStatus.setVisibility(View.GONE);
        mLinDealTimeText.setVisibility(View.GONE);

        // Types 1 and 3 choose by status; type 2 always shows the status label; types 4, 5 and any
        // other value show none of the three views. Example: type 3, status 10140,
        // is_breach_android "0" and deal_time_text set give the deal-time row and the orange pay
        // button.
        switch (mChargeType){
            case MyChargeFragment.CHARGE_TYPE_GOING:
            case MyChargeFragment.CHARGE_TYPE_SUCC:

                switch (model.status){
                    case 10110:
                        // Gray button that opens goods detail, passing the goods id under key
                        // "goods_id".
                        mBtnChangeStatus.setVisibility(View.VISIBLE);
                        mBtnChangeStatus.setBackgroundResource(R.drawable.btn_gray_border_round);
                        mBtnChangeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.gray_aeaeae));

                        mBtnChangeStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mCurrentChargeBean == null){
                                    return;
                                }
                                Intent intent = new Intent(mContext,GoodsDetailActivity.class);
                                intent.putExtra("goods_id",mCurrentChargeBean.goods_id);
                                mContext.startActivity(intent);
                            }
                        });
                        break;
                    case 10140:
                        // Breached records get neither the deal-time row nor the pay button here.
                        if(isBreachAndroind == null || !isBreachAndroind.equals("1")){  //正常才走这一步
                            if(!TextUtils.isEmpty(model.deal_time_text)){
                                mLinDealTimeText.setVisibility(View.VISIBLE);
                                mTvDealTimeText.setText(model.deal_time_text);
                            }
                            mBtnChangeStatus.setVisibility(View.VISIBLE);
                            mBtnChangeStatus.setBackgroundResource(R.drawable.btn_main_orage_round);
                            mBtnChangeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.main_white));

                            mBtnChangeStatus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mCurrentChargeBean == null) {
                                        return;
                                    }
                                    Intent intent = new Intent(mContext, SubmitPayProofActivity.class);
                                    // Each extra is added only when its value is present, so the
                                    // receiver may find any of them missing.
                                    if (mCurrentChargeBean.price != null) {
                                        intent.putExtra("payamount", mCurrentChargeBean.price);
                                    }
                                    if (mCurrentChargeBean.acution_id != null) {
                                        intent.putExtra("auctionid", mCurrentChargeBean.acution_id);
                                    }
                                    if (mCurrentChargeBean.goods_id != null) {
                                        intent.putExtra("goodsid", mCurrentChargeBean.goods_id);
                                    }
                                    mContext.startActivity(intent);
                                }
                            });
                        }
                        break;
                    case 10120:
                        // Shows the bottom_value label even when it is empty.
                        mTvOperateStatus.setVisibility(View.VISIBLE);
                        break;
                    default:
                        // Any other status shows the label only when bottom_value has text.
                        if(!TextUtils.isEmpty(model.bottom_value)){
                            mTvOperateStatus.setVisibility(View.VISIBLE);
                        }
                        break;
                }

                break;
            case MyChargeFragment.CHARGE_TYPE_FAIL:
                // The failed tab shows the label regardless of status, even with empty text.
                mTvOperateStatus.setVisibility(View.VISIBLE);
                break;
            case MyChargeFragment.CHARGE_TYPE_COMPLETE:
                // Complete and exception tabs show only the breach text, if any.
                break;
            case MyChargeFragment.CHARGE_TYPE_EXCEPTION:

                break;
        }

    }
}
