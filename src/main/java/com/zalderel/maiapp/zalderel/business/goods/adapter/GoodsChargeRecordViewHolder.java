/*
 * Shows one bid record row, the bidder name and price, with the first row styled apart from the
 * rest.
 */
package com.zalderel.maiapp.zalderel.business.goods.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsAcutionBean;
import com.zalderel.maiapp.zalderel.frame.utils.NumberUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

import androidx.core.content.ContextCompat;

public class GoodsChargeRecordViewHolder extends BaseViewHolder<GoodsAcutionBean.ChargePrice> {

    private TextView mTvUserName;
    private TextView mTvPrice;
    private LinearLayout mLinContent;

    public GoodsChargeRecordViewHolder(View view) {
        super(view);
        mTvUserName = (TextView) view.findViewById(R.id.tv_goods_charge_record_username);
        mTvPrice = (TextView) view.findViewById(R.id.tv_goods_charge_record_price);
        mLinContent = (LinearLayout) view.findViewById(R.id.lin_content);

    }

    @Override
    public void onBindViewHolder(int position, List<GoodsAcutionBean.ChargePrice> data) {
        GoodsAcutionBean.ChargePrice wrapper = data.get(position);
        if (wrapper != null) {
            // Row 0 gets black, non-bold text on white and a price without the currency suffix.
            // Later rows get gray bold text on a light gray background with 元 appended. Both
            // branches set every style because holders are recycled between positions.
            if (position == 0) {
                mTvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                mTvUserName.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                mTvUserName.getPaint().setFakeBoldText(false);
                mTvPrice.getPaint().setFakeBoldText(false);
                // Prices are formatted by NumberUtil.addComma; a null price shows as empty text.
                String price = wrapper.price == null ? "" : NumberUtil.addComma(wrapper.price, false);
                mTvPrice.setText(price);
                mLinContent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_white));
            } else {
                mTvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));
                mTvUserName.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));
                mTvUserName.getPaint().setFakeBoldText(true);
                mTvPrice.getPaint().setFakeBoldText(true);
                String price = wrapper.price == null ? "" : NumberUtil.addComma(wrapper.price, false) + "元";
                mTvPrice.setText(price);
                mLinContent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_f9f9f9));
            }
            // The name is set the same way for every row, with null shown as empty.
            mTvUserName.setText(wrapper.user_name == null ? "" : wrapper.user_name);
        }
    }
}
