/*
 * Shows one goods attribute as a name and value pair in two text views, and is the row holder that
 * GoodsParameterViewHolder's nested adapter creates from its class name.
 */
package com.zalderel.maiapp.zalderel.business.goods.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsAttributeBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class GoodsParameterItemViewHolder extends BaseViewHolder<GoodsAttributeBean> {

    private TextView mTvParameterName;
    private TextView mTvParameter;

    public GoodsParameterItemViewHolder(View itemView) {
        super(itemView);
        mTvParameterName = (TextView) itemView.findViewById(R.id.tv_goods_parameter_name);
        mTvParameter = (TextView) itemView.findViewById(R.id.tv_goods_parameter_parameter);
    }

    @Override
    public void onBindViewHolder(int position, List<GoodsAttributeBean> datas) {
        GoodsAttributeBean goodsAttributeBean = datas.get(position);

        // A null entry leaves the text views showing whatever they held from an earlier binding.
        if (goodsAttributeBean != null) {
            // Null name or value is shown as an empty string rather than passed to setText.
            mTvParameterName.setText(goodsAttributeBean.attribute_name == null ? "" : goodsAttributeBean.attribute_name);
            mTvParameter.setText(goodsAttributeBean.attribute_value == null ? "" : goodsAttributeBean.attribute_value);
        }
    }
}
