/*
 * Holder for one jewelry category cell that binds the category name and a 132 by 132 image.
 */
package com.zalderel.maiapp.zalderel.business.brand.adapter;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.brand.JewelryCategoryBean;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class JewelryCategoryViewHolder extends BaseViewHolder<JewelryCategoryBean> {
    private SimpleDraweeView mSdvLogo;
    private TextView mTvName;

    public JewelryCategoryViewHolder(View itemView) {
        super(itemView);
        mSdvLogo = (SimpleDraweeView) itemView.findViewById(R.id.sdv_jewelry_logo);
        mTvName = (TextView) itemView.findViewById(R.id.tv_jewelry_category_name);
    }

    @Override public void onBindViewHolder(int position, List<JewelryCategoryBean> datas) {
        // A null list or a position past the end is ignored, and a null bean returns early; in
        // both cases the cell keeps its last binding.
        if (datas != null) {
            if (position < datas.size()) {
                JewelryCategoryBean bean = datas.get(position);
                if (bean == null) {
                    return;
                }
                // A null name shows as empty, while imgUrl is passed to getDPUri without a null
                // check.
                mTvName.setText(bean.name == null ? "" : bean.name);
                mSdvLogo.setImageURI(QiniuImageUtil.getDPUri(bean.imgUrl, 132, 132));
            }
        }
    }
}
