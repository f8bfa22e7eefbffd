/*
 * Shows a single shop logo image. initValue reads a serialized HmExpressInfo from the fragment
 * arguments, and initWidget then loads that object's swiper image into the drawee view at a size
 * derived from the screen width. If no argument was supplied, the view gets no image.
 */
package com.zalderel.maiapp.zalderel.menu.mine.myauction;

import android.net.Uri;
import android.os.Bundle;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.HmExpressInfo;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.middlelib.base.HxBaseFragment;
import com.zalderel.maiapp.middlelib.constants.DeviceInfo;

/**
 * @description：回嗨店铺logo展示界面
 */
public class HmShopLogoFragment extends HxBaseFragment {
    
    /**
     * Argument key under which callers must store a Serializable HmExpressInfo; the value is cast,
     * so any other type fails with a ClassCastException.
     */
    public static final String INTENT_EXPRESS_INFO = "expressinfo";
    
    private HmExpressInfo mHmExpressInfo;
    
    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_layout_hm_shop_logo;
    }
    
    @Override
    public void initValue() {
        super.initValue();
        Bundle bundle = getArguments();
        if (null != bundle) {
            mHmExpressInfo =
                (HmExpressInfo) bundle.getSerializable(INTENT_EXPRESS_INFO);
        }
    }
    
    @Override
    public void initWidget() {
        super.initWidget();
        SimpleDraweeView sdvShopLogo =
            (SimpleDraweeView) findViewById(R.id.sdv_shop_logo);
        if (null != mHmExpressInfo) {
            //根据屏幕宽度来设置图片的宽高
            int iamgeWidth = (int) (DeviceInfo.WIDTHPIXELS * 2F / 3F);
            int imageHeight = (int) (iamgeWidth * 200F / 290F);
            Uri uri = QiniuImageUtil.getAdaptUri(mHmExpressInfo.swiper,
                iamgeWidth,
                imageHeight);
            sdvShopLogo.setImageURI(uri);
        }
    }
}
