/*
 * Shows one goods photo scaled to the full screen width, with its height at 0.58666 of the width,
 * about 88/150. The same ratio is used to size the view and to request the image URL, so the image
 * fits the box.
 */
package com.zalderel.maiapp.zalderel.business.goods.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.middlelib.constants.DeviceInfo;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * Description: 商品页 商品相册
 */
public class GoodsPhotoViewHolder extends BaseViewHolder<String> {

    private SimpleDraweeView mSdvPhoto;

    public GoodsPhotoViewHolder(View itemView) {
        super(itemView);
        mSdvPhoto = (SimpleDraweeView) itemView.findViewById(R.id.sdv_goos_photo);
        // 设置高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSdvPhoto.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = DeviceInfo.WIDTHPIXELS;
            // The cast to int drops the fraction. For example, a 1080 px wide screen gives 1080 ×
            // 0.58666 ≈ 633.6, so the height is 633 px.
            layoutParams.height = (int) (layoutParams.width * 0.58666666666666f); //比例 88/150（按底视图 长/宽）
        }
    }

    @Override
    public void onBindViewHolder(int position, List<String> data) {
        String imageUrl = data.get(position);
        // A null URL skips loading, so a recycled view keeps the image it showed before.
        if (imageUrl != null) {
            mSdvPhoto.setImageURI(QiniuImageUtil.getUriByWidthScale(
                    imageUrl, DeviceInfo.WIDTHPIXELS, 0.58666666666666f));
        }
    }
}
