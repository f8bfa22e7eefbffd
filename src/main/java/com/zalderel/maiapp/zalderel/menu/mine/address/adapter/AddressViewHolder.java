/*
 * Binds one address card: the name, the phone, a default badge and the joined address text, plus
 * edit and delete actions. Edit opens AddressModifyActivity with the address under the addressInfo
 * extra, for a result under request code 1001. Delete only posts an AddressDeleteEvent with the
 * address id on the default EventBus. Whichever subscriber handles that event does the removal.
 */
package com.zalderel.maiapp.zalderel.menu.mine.address.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.mine.address.AddressBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.address.AddressDeleteEvent;
import com.zalderel.maiapp.zalderel.menu.mine.address.AddressModifyActivity;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressViewHolder extends BaseViewHolder<BeanWrapper> {

    private TextView mName;
    private TextView mPhone;
    private TextView mDetailAddress; //详细地址
    private TextView mIvdefault;
    private RelativeLayout mIvEdit;
    private RelativeLayout mIvDelete;
    private TextView tvDel;

    public AddressViewHolder(Activity activity, View itemView) {
        super(itemView);
        mName = (TextView) itemView.findViewById(R.id.address_item_name_textView);
        mPhone = (TextView) itemView.findViewById(R.id.address_item_phone_textView);
        mDetailAddress = (TextView) itemView.findViewById(R.id.address_item_detailAddress_textView);
        mIvEdit = (RelativeLayout) itemView.findViewById(R.id.rl_address_edit);
        mIvDelete = (RelativeLayout) itemView.findViewById(R.id.rl_address_delete);
        mIvdefault = (TextView) itemView.findViewById(R.id.address_item_default);


    }


    @Override
    public void onBindViewHolder(int position, List<BeanWrapper> datas) {

        BeanWrapper beanWrapper = datas.get(position);
        // The early return leaves the views and listeners as they were from the last item bound to
        // this holder.
        if (beanWrapper == null || beanWrapper.data == null) {
            return;
        }
        // final lets both click listeners capture the address, and each bind replaces both
        // listeners with ones for the current item.
        final AddressBean bean = (AddressBean) beanWrapper.data;

        String name = bean.user_name;
        // A null name or phone is shown as empty text.
        mName.setText(name == null ? "" : name);

        String phone = bean.mobile;
        mPhone.setText(phone == null ? "" : phone);

        //设置是否是默认的图标icon。
        if (bean.is_default != null && bean.is_default.equals("1")) {
            //是默认地址
            mIvdefault.setVisibility(View.VISIBLE);
        } else {
            // Both branches set visibility because a reused holder may still show the badge from
            // an earlier default address.
            mIvdefault.setVisibility(View.GONE);
        }

        // The parts are joined with no separator. For example, province A, city B, area C and
        // street D give ABCD.
        String addr = bean.province + bean.city + bean.area + bean.address;

        mDetailAddress.setText(addr);

        mIvEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //进入修改收货地址界面
                Intent intent = new Intent(mContext, AddressModifyActivity.class);
                intent.putExtra("addressInfo", bean);
                ((Activity) (mContext)).startActivityForResult(intent,1001);
            }
        });

        mIvDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AddressDeleteEvent addressDeleteEvent = new AddressDeleteEvent();
                addressDeleteEvent.id = bean.id;
                EventBus.getDefault().post(addressDeleteEvent);

            }
        });


    }
}
