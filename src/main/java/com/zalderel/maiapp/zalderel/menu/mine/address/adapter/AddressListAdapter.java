/*
 * Picks each row's layout from the viewType field of the BeanWrapper at that position. Type 1
 * gives an address card bound by AddressViewHolder, and type 2 gives the add-address row bound by
 * AddAddressViewHolder.
 */
package com.zalderel.maiapp.zalderel.menu.mine.address.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.menu.mine.address.AddressListActivity;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * 地址管理列表列表适配器
 */
public class AddressListAdapter extends BaseRecyclerAdapter<BeanWrapper> {

    public static final int VIEW_TYPE_ADDRESS = 1;//地址item
    public static final int VIEW_TYPE_ADD = 2;//添加item

    public AddressListAdapter(Context context, List<BeanWrapper> datas) {
        super(context, datas);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;

        // Any other viewType leaves holder null, so every wrapper put in the list must carry one
        // of the two constants.
        switch (viewType) {
            case VIEW_TYPE_ADDRESS:
                // This cast needs the adapter to be built with an AddressListActivity as its
                // context.
                holder = new AddressViewHolder((AddressListActivity) mContext, inflate((R.layout.holder_layout_address_card), parent));

                break;
            case VIEW_TYPE_ADD:
                holder = new AddAddressViewHolder(inflate(R.layout.holder_layout_address_to_add, parent));
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return getData().get(position).viewType;
    }
}
