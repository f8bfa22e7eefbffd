/*
 * Fragment that shows a jewelry category's background image, taken from the JewelryCategoryBean
 * passed in its arguments under INTENT_KEY_JEWELRY_INFO. initWidget reads the bean that initValue
 * stores, so initValue must run first.
 */
package com.zalderel.maiapp.zalderel.business.brand;

import android.widget.ExpandableListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.brand.JewelryCategoryBean;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.middlelib.base.HxBaseFragment;

public class JewelryFragment extends HxBaseFragment {
    public static final String INTENT_KEY_JEWELRY_INFO = "jewelryinfo";
    //layout
    private ExpandableListView mExpandableListView;
    private SimpleDraweeView mSdvLogo;
    //data
    private JewelryCategoryBean mJewelry;

    @Override public int getContentLayoutId() {
        return R.layout.fragment_layout_choose_jewelry;
    }

    @Override public void initData() {
        super.initData();
    }

    @Override public void initValue() {
        super.initValue();
        // Requires arguments that carry the bean under this key.
        mJewelry = (JewelryCategoryBean) getArguments().getSerializable(INTENT_KEY_JEWELRY_INFO);
    }

    @Override public void initWidget() {
        super.initWidget();
        mSdvLogo = (SimpleDraweeView) findViewById(R.id.sdv_auction_jewelry_background);
        // The image is requested at 250 by 175 through getDPUri from the bean's imgUrl_new.
        mSdvLogo.setImageURI(QiniuImageUtil.getDPUri(mJewelry.imgUrl_new, 250, 175));
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }
}
