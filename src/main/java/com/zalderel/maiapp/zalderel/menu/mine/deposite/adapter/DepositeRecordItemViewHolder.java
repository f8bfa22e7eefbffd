/*
 * Binds one deposit record row. It maps the record's pay_type code to a payment-method label,
 * picks the amount's sign from the record's type, and shows add_time as given.
 */
package com.zalderel.maiapp.zalderel.menu.mine.deposite.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.deposite.DepositeRecordBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class DepositeRecordItemViewHolder extends BaseViewHolder<DepositeRecordBean>
{
    private TextView mTvDepositeRecordType;
    private TextView mTvDepositeRecordAmount;
    private TextView mTvDepositeRecordTime;

    public DepositeRecordItemViewHolder(View view)
    {
        super(view);

        mTvDepositeRecordType = (TextView) view.findViewById(R.id.tv_deposite_type);
        mTvDepositeRecordAmount = (TextView) view.findViewById(R.id.tv_deposite_amount);
        mTvDepositeRecordTime = (TextView) view.findViewById(R.id.tv_deposite_time);
    }


    @Override
    public void onBindViewHolder(int position, List<DepositeRecordBean> list)
    {
        DepositeRecordBean bean = list.get(position);

        // Null entries return early without clearing the text a reused row already shows.
        if (bean == null)
        {
            return;
        }

        String typeStr = "";
        // A null pay_type is switched on as an empty string, because a switch on a null String
        // throws NullPointerException; empty or unknown codes leave the label blank.
        switch (bean.pay_type == null ? "" : bean.pay_type)
        {
            //  支付方式：1支付宝,2微信，3银行,4保证金扣减
            case "1":
                typeStr = "支付宝";
                break;
            case "2":
                typeStr = "微信";
                break;
            case "3":
                typeStr = "银行";
                break;
            case "4":
                typeStr = "保证金扣减";
                break;
        }

        mTvDepositeRecordType.setText(typeStr);

        // Only type "1" gets a plus sign; every other value, null included, is shown as a
        // deduction, so type "2" with money 50 displays "-50".
        if (bean.type != null && bean.type.equals("1"))
        {
            mTvDepositeRecordAmount.setText(bean.money == null ? "" : ("+" + bean.money));
        } else
        {
            mTvDepositeRecordAmount.setText(bean.money == null ? "" : ("-" + bean.money));
        }


        mTvDepositeRecordTime.setText(bean.add_time == null ? "" : bean.add_time);
    }
}
