/*
 * Binds one HeadCharInfoBean to a list row: the name, or empty text when it is null, and the
 * picture, requested through QiniuImageUtil.getDPUri at 60 by 60 and set only when img_url is
 * present.
 */
package com.zalderel.maiapp.zalderel.menu.auction.adapter;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.auction.HeadCharInfoBean;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * One head-character row of HeadCharActivity: its picture and name.
 */
public class HeadCharViewHolder extends BaseViewHolder<HeadCharInfoBean> {
    private TextView mTvName;
    private SimpleDraweeView mSdvImg;

    /**
     * Views are looked up once here and reused by every later bind of this holder.
     */
    public HeadCharViewHolder(View itemView) {
        super(itemView);
        mTvName = (TextView) itemView.findViewById(R.id.tv_head_char_name);
        mSdvImg = (SimpleDraweeView) itemView.findViewById(R.id.sdv_head_char_img);
    }

    @Override
    public void onBindViewHolder(int position, List<HeadCharInfoBean> data) {
        // A null entry at this position binds nothing.
        HeadCharInfoBean bean = data.get(position);
        if (bean != null) {
            mTvName.setText(bean.name == null ? "" : bean.name);
            if (bean.img_url != null) {
                mSdvImg.setImageURI(QiniuImageUtil.getDPUri(bean.img_url, 60, 60));
            }
        }
    }
}
