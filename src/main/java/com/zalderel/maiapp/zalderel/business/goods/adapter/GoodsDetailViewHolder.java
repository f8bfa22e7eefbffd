/*
 * A list row holder for GoodsDetailInfo items that only hands its view to the base holder; binding
 * leaves the row's views exactly as inflated.
 */
package com.zalderel.maiapp.zalderel.business.goods.adapter;

import android.view.View;

import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsDetailInfo;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class GoodsDetailViewHolder extends BaseViewHolder<GoodsDetailInfo> {
    public GoodsDetailViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void onBindViewHolder(int position, List<GoodsDetailInfo> datas) {

    }
}
