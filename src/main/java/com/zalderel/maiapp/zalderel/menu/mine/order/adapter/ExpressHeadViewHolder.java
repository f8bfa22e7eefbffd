/*
 * Binds the header row of the express page from the ExpressBean held in the row's BeanWrapper:
 * goods thumbnail, goods name, courier name, tracking number, address, user name and pay money.
 * Each null text field is shown as an empty string, so a recycled holder does not keep the
 * previous text.
 */
package com.zalderel.maiapp.zalderel.menu.mine.order.adapter;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.order.ExpressBean;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * 物流头部 viewholder
 */

public class ExpressHeadViewHolder extends BaseViewHolder<BeanWrapper> {

    private SimpleDraweeView mSdvIcon;
    private TextView mTvGoodsName;
    private TextView mTvExpressName;
    private TextView mTvExpressSn;
    private TextView mTvAddress;
    private TextView mTvUserName;
    private TextView mTvOrderMoney;

    public ExpressHeadViewHolder(View itemView) {
        super(itemView);
        mSdvIcon = itemView.findViewById(R.id.sdv_goods_thumb);
        mTvGoodsName = itemView.findViewById(R.id.tv_goods_name);
        mTvExpressName = itemView.findViewById(R.id.tv_express_name);
        mTvExpressSn = itemView.findViewById(R.id.tv_express_no);
        mTvAddress = itemView.findViewById(R.id.tv_order_address);
        mTvUserName = itemView.findViewById(R.id.tv_user_name);
        mTvOrderMoney = itemView.findViewById(R.id.tv_order_price);
    }

    @Override
    public void onBindViewHolder(int position, List<BeanWrapper> data) {
        BeanWrapper beanWrapper = data.get(position);
        // With no wrapper or no bean nothing is set, so the views keep whatever they showed last.
        if (beanWrapper != null && beanWrapper.data != null) {
            // The cast relies on ExpressInfoActivity putting an ExpressBean into every wrapper it
            // builds.
            ExpressBean expressBean = (ExpressBean) beanWrapper.data;
            // The image is set only when a picture is present; otherwise the previous image stays.
            if (expressBean.picture != null) {
                // The thumbnail is requested at 85 by 85 through QiniuImageUtil.getDPUri.
                mSdvIcon.setImageURI(QiniuImageUtil.getDPUri(expressBean.picture, 85, 85));
            }
            mTvGoodsName.setText(expressBean.goods_name != null ? expressBean.goods_name : "");
            mTvExpressSn.setText(expressBean.express_no != null ? expressBean.express_no : "");
            mTvExpressName.setText(expressBean.express_name != null ? expressBean.express_name : "");
            mTvAddress.setText(expressBean.express_address != null ? expressBean.express_address : "");
            mTvUserName.setText(expressBean.user_name != null ? expressBean.user_name : "");
            // pay_money is copied in by ExpressInfoActivity from the Intent, not filled from the
            // express response.
            mTvOrderMoney.setText(expressBean.pay_money != null ? expressBean.pay_money : "");
        }
    }
}
