/*
 * Shows a shop's city-based name, address, telephone and cover image from an HmExpressInfo in the
 * fragment arguments. initValue reads the bean. initWidget finds the views and sizes the cover to
 * the screen width at a fixed aspect ratio. initData fills the text and image only when the bean
 * is present. The fragment must be created with an arguments bundle, because initValue reads it
 * without a null check.
 */
package com.zalderel.maiapp.zalderel.business.auction;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.HmExpressInfo;
import com.zalderel.maiapp.zalderel.frame.utils.ImageUrlUtils;
import com.zs.middlelib.frame.base.BaseFragment;
import com.zs.middlelib.frame.constants.ScreenConstants;
import com.zs.middlelib.frame.utils.DisplayUtils;

public class ShopDetailFragment extends BaseFragment {
	/**
	 * Argument key; its value must be an HmExpressInfo or be absent.
	 */
	public static final String shopInfoExtra = "shopinfo";

	private TextView shopNameView;
	private TextView addressView;
	private TextView telephoneView;
	private SimpleDraweeView coverImage;
	private HmExpressInfo expressInfo;

	@Override
	protected int getContentLayoutId() {
		return R.layout.fragment_layout_auction_shop_detail;
	}

	@Override
	protected void initValue() {
		super.initValue();
		// A missing key gives null, which initData treats as nothing to show.
		expressInfo = (HmExpressInfo) getArguments().getSerializable(shopInfoExtra);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		shopNameView = (TextView) findViewById(R.id.tv_shop_name);
		addressView = (TextView) findViewById(R.id.tv_shop_address);
		telephoneView = (TextView) findViewById(R.id.tv_shop_telephone);
		coverImage = (SimpleDraweeView) findViewById(R.id.sdv_shop_cover);

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) coverImage.getLayoutParams();
		// The width is the screen width minus 30 dp, and the height keeps a 344:146 ratio. For
		// example, a 1080 px screen at density 3 loses 90 px, giving a width of 990; 990 × 146 /
		// 344 ≈ 420.17, which the int cast cuts to 420.
		if (layoutParams != null) {
			//屏宽-30
			layoutParams.width = ScreenConstants.screenWidth - DisplayUtils.dipToPx(mContext, 30.0F);
			//图片比例344*146
			layoutParams.height = (int) (layoutParams.width * 146.0F / 344.0F);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		if (expressInfo != null) {
			shopNameView.setText(expressInfo.city + "\u670d\u52a1\u4e2d\u5fc3\uff1a");
			addressView.setText("\u5730\u5740\uff1a" + expressInfo.address);
			telephoneView.setText("\u8054\u7cfb\u7535\u8bdd\uff1a" + expressInfo.tel);
			// The image URL is built from the view's current width and height.
			coverImage.setImageURI(ImageUrlUtils.getImageUrl(expressInfo.img, coverImage.getWidth(), coverImage.getHeight()));
		}
	}
}
