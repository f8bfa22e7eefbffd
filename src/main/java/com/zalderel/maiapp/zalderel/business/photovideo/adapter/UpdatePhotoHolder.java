/*
 * View holder for a photo tile that looks up the image view and remove button once, at
 * construction. AddPhotoAdapter loads the image, sets the remove button's visibility and attaches
 * its click handler in its own onBindViewHolder, so this holder's bind method stays empty.
 */
package com.zalderel.maiapp.zalderel.business.photovideo.adapter;

import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class UpdatePhotoHolder extends BaseViewHolder<String>{

    public SimpleDraweeView mSdvImg;
    public ImageView mIvRemove;

    public UpdatePhotoHolder(View itemView) {
        super(itemView);
        mSdvImg = (SimpleDraweeView) itemView.findViewById(R.id.sdv_photo_add);
        mIvRemove = (ImageView) itemView.findViewById(R.id.remove_img);
    }

    @Override
    public void onBindViewHolder(int position, List<String> dataList) {

    }
}
