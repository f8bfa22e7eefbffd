/*
 * Binds one SeriesBean into a row, showing the series name (or empty text when null) and a 40 by
 * 40 logo when one is set.
 */
package com.zalderel.maiapp.zalderel.business.brand.adapter;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.brand.SeriesBean;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class SeriesViewHolder extends BaseViewHolder<SeriesBean> {
    private TextView mTvSeriesName;
    private SimpleDraweeView mSdvLogo;

    public SeriesViewHolder(View itemView) {
        super(itemView);
        mTvSeriesName = (TextView) itemView.findViewById(R.id.tv_series_name);
        mSdvLogo = (SimpleDraweeView) itemView.findViewById(R.id.sdv_series_logo);
    }

    @Override public void onBindViewHolder(int position, List<SeriesBean> datas) {
        // Assumes position is in range. A null bean leaves the row as it was from its previous
        // binding.
        SeriesBean bean = datas.get(position);
        if (bean != null) {
            mTvSeriesName.setText(bean.name == null ? "" : bean.name);
            // Without a logo, the image view is left unchanged, so a recycled row keeps its
            // earlier image.
            if (bean.logo != null) {
                mSdvLogo.setImageURI(QiniuImageUtil.getDPUri(bean.logo, 40, 40));
            }
        }
    }
}
