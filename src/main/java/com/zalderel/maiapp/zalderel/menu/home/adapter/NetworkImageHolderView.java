/*
 * Banner page holder. createView inflates holder_layout_banner and keeps its image view, then
 * UpdateUI loads a String address into that view, sized by the constructor's width and height.
 * createView must run first because the image view field is set only there.
 */
package com.zalderel.maiapp.zalderel.menu.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.bigkoo.convenientbanner.holder.Holder;

public class NetworkImageHolderView implements Holder {
    private SimpleDraweeView imageView;
    private int mWidht;
    private int mHeight;

    public NetworkImageHolderView(int width, int height) {
        mWidht = width;
        mHeight = height;
    }

    @Override
    public View createView(Context context) {

        View rootView = LayoutInflater.from(context).inflate(R.layout.holder_layout_banner, null);

        imageView = (SimpleDraweeView) rootView.findViewById(R.id.sdv_img);

        return rootView;
    }

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        // The cast means banner data of any type other than String throws ClassCastException.
        this.UpdateUI(context, position, (String) data);
    }

    public void UpdateUI(Context context, int position, String data) {
        // Both sizes must be positive for getAdaptUri to be used. For example, 750 and 300 go
        // through it, while 0 and 300 load the raw string via Uri.parse.
        if (mWidht > 0 && mHeight > 0) {
            imageView.setImageURI(QiniuImageUtil.getAdaptUri(data, mWidht, mHeight));
        } else {
            imageView.setImageURI(Uri.parse(data));
        }

    }
}
