/*
 * Shows one way of receiving goods as a line of text. A divider follows every row except the last,
 * and a null name is shown as empty text.
 */
package com.zalderel.maiapp.zalderel.business.goods.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.goods.TypeToReceiveGoodsBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class GoodsPayProofReceiveTypeViewHolder extends BaseViewHolder<TypeToReceiveGoodsBean> {


    private TextView mTvType;
    private View mTvDivideLine;

    public GoodsPayProofReceiveTypeViewHolder(View itemView) {
        super(itemView);
        mTvType = (TextView) itemView.findViewById(R.id.tv_receiving_type);
        mTvDivideLine = itemView.findViewById(R.id.view_type_divide_line);
    }

    @Override
    public void onBindViewHolder(int position, List<TypeToReceiveGoodsBean> datas) {
        TypeToReceiveGoodsBean receiveGoodsItem = datas.get(position);
        // A null entry returns before anything is set, leaving the divider and text as a previous
        // binding left them.
        if (receiveGoodsItem == null)
            return;

        // Hiding the divider on the last row means no line is drawn after the final entry; every
        // other row shows one.
        if (position == datas.size() - 1){
            mTvDivideLine.setVisibility(View.GONE);
        }else {
            mTvDivideLine.setVisibility(View.VISIBLE);
        }

        mTvType.setText(receiveGoodsItem.name == null ? "" : receiveGoodsItem.name);

    }
}
