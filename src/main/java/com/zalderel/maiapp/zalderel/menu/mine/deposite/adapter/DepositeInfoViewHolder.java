/*
 * Binds one deposit summary row. It takes the wrapper at the given position, casts its data to
 * MyDepositeBean and shows the available and frozen deposit amounts with a 元 suffix.
 */
package com.zalderel.maiapp.zalderel.menu.mine.deposite.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.deposite.MyDepositeBean;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class DepositeInfoViewHolder extends BaseViewHolder<BeanWrapper>
{
    private TextView mTvMyDeposite;
    private TextView mTvFreezedDeposite;

    public DepositeInfoViewHolder(View itemView)
    {
        super(itemView);

        mTvMyDeposite = (TextView) itemView.findViewById(R.id.tv_my_deposite);
        mTvFreezedDeposite = (TextView) itemView.findViewById(R.id.tv_my_freezed_deposite);
    }


    @Override
    public void onBindViewHolder(int position, List<BeanWrapper> data)
    {
        BeanWrapper wrapper = data.get(position);
        // A null wrapper or null payload returns early, so a reused holder keeps whatever text it
        // showed before.
        if (wrapper == null)
        {
            return;
        }
        Object obj = wrapper.data;
        if (obj == null)
        {
            return;
        }

        // The cast assumes the wrapper's data is a MyDepositeBean; any other type throws
        // ClassCastException.
        MyDepositeBean depositeBean = (MyDepositeBean) obj;


        // A missing amount shows as "0.0元"; otherwise the value is printed as is, so 200.5 becomes
        // "200.5元".
        mTvMyDeposite.setText(depositeBean.cash_deposit == null ? "0.0元" : depositeBean.cash_deposit + "元");
        mTvFreezedDeposite.setText(depositeBean.cash_freeze == null ? "0.0元" : depositeBean.cash_freeze + "元");

    }
}
