/*
 * Binds the add-address row of the address list. When the row's wrapper carries data, tapping the
 * row opens AddressModifyActivity with no extras for a result under request code 1001.
 */
package com.zalderel.maiapp.zalderel.menu.mine.address.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.menu.mine.address.AddressModifyActivity;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class AddAddressViewHolder extends BaseViewHolder<BeanWrapper> {


    private RelativeLayout mRelAdd;

    public AddAddressViewHolder(View itemView) {
        super(itemView);
        mRelAdd = (RelativeLayout) itemView.findViewById(R.id.rel_address_add);

    }

    @Override
    public void onBindViewHolder(int position, List<BeanWrapper> datas) {

        BeanWrapper beanWrapper = datas.get(position);
        // A null wrapper or null payload returns before a listener is set, so tapping a fresh row
        // then does nothing.
        if (beanWrapper == null || beanWrapper.data == null) {
            return;
        }

        mRelAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be an Activity, because the cast is needed to call
                // startActivityForResult and the result comes back to that Activity.
                Intent intent = new Intent(mContext, AddressModifyActivity.class);
                ((Activity) (mContext)).startActivityForResult(intent,1001);
            }
        });
    }
}
