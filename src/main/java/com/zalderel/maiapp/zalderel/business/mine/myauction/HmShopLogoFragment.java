/*
 * Loads the shop image named by HmExpressInfo.swiper from the arguments, asking for a copy resized
 * to fit two thirds of the screen width.
 */
package com.zalderel.maiapp.zalderel.business.mine.myauction;

import android.os.Bundle;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.HmExpressInfo;
import com.zalderel.maiapp.zalderel.frame.utils.ImageUrlUtils;
import com.zs.middlelib.frame.base.BaseFragment;
import com.zs.middlelib.frame.constants.ScreenConstants;

/**
 * 店铺logo
 */

public class HmShopLogoFragment extends BaseFragment {

    public static final String EXTRA_EXPRESS_INFO = "expressinfo";

    private HmExpressInfo expressInfo;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_layout_hm_shop_logo;
    }

    @Override
    protected void initValue() {
        super.initValue();
        Bundle bundle = getArguments();
        if (bundle != null) {
            expressInfo = (HmExpressInfo) bundle.getSerializable(EXTRA_EXPRESS_INFO);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SimpleDraweeView sdvHmSwiper = (SimpleDraweeView) findViewById(R.id.sdv_shop_logo);
        // Without info the image view is left without a URI.
        if (expressInfo != null) {
            // Width is two thirds of the screen and height follows a 290:200 ratio; for a 1080 px
            // screen, w = 720 and h = (int)(720 × 200 / 290) = 496.
            int w = (int)(ScreenConstants.screenWidth * 2.f / 3.f);
            int h = (int) (w * 200.f / 290.f);
            sdvHmSwiper.setImageURI(ImageUrlUtils.getResizedImageUrl(expressInfo.swiper, w, h));
        }
    }
}
