/*
 * Recycler adapter for bid rows. Every row uses the same item layout, and each holder receives the
 * charge type given at construction, which it uses to choose buttons and labels.
 */
package com.zalderel.maiapp.zalderel.menu.mine.charge.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.mine.charge.MyChargeBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class MyChargeAdapter extends BaseRecyclerAdapter<MyChargeBean> {

    /**
     * Fixed for the adapter's life, so one adapter serves one tab.
     */
    private int mChargeType;

    public MyChargeAdapter(Context context, List<MyChargeBean> data,int chargeType) {
        super(context, data);
        this.mChargeType = chargeType;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyChargeViewHolder(inflate(R.layout.holder_layout_my_charge_item,parent),mChargeType);
    }



}
