/*
 * Supplies bid record rows, creating a GoodsChargeRecordViewHolder from the charge record layout.
 */
package com.zalderel.maiapp.zalderel.business.goods.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsAcutionBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class GoodsChargeRecordAdapter extends BaseRecyclerAdapter<GoodsAcutionBean.ChargePrice> {


    public GoodsChargeRecordAdapter(Context context, List<GoodsAcutionBean.ChargePrice> data) {
        super(context, data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout and holder.
        return new GoodsChargeRecordViewHolder(inflate(R.layout.holder_layout_goods_charge_record,parent));
    }
}
