/*
 * Binds one label and value pair from a GoodsAttributeBean into a row of the parameter list built
 * by GoodsBaseParameterViewHolder.
 */
package com.zalderel.maiapp.zalderel.business.goods.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsAttributeBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class GoodsBaseParameterItemViewHolder extends BaseViewHolder<GoodsAttributeBean> {

    private TextView mTvParameterName;
    private TextView mTvParameter;

    public GoodsBaseParameterItemViewHolder(View view) {
        super(view);
        mTvParameterName = (TextView) view.findViewById(R.id.tv_goods_parameter_name);
        mTvParameter = (TextView) view.findViewById(R.id.tv_goods_parameter_parameter);

    }

    @Override
    public void onBindViewHolder(int position, List<GoodsAttributeBean> data) {
        GoodsAttributeBean wrapper = data.get(position);
        if(wrapper != null) {
            // A null name or value becomes an empty string so a recycled row never keeps a
            // previous attribute's text; a null bean leaves the row untouched.
            mTvParameterName.setText(wrapper.attribute_name == null ? "" : wrapper.attribute_name);
            mTvParameter.setText(wrapper.attribute_value == null ? "" : wrapper.attribute_value);
        }
    }
}
