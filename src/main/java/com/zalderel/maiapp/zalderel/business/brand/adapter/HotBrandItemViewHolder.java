/*
 * Holder for a hot-brand tile showing a brand logo. The constructor fixes the view's height from
 * its layout width at a 60:110 ratio. Binding loads the logo sized to the view's current measured
 * size and pulls category "4" tiles left.
 */
package com.zalderel.maiapp.zalderel.business.brand.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.brand.BrandBean;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class HotBrandItemViewHolder extends BaseViewHolder<BrandBean> {
    private SimpleDraweeView mSdvLogo;
    private LinearLayout.LayoutParams lp;

    public HotBrandItemViewHolder(View itemView) {
        super(itemView);
        this.mSdvLogo = (SimpleDraweeView) itemView.findViewById(R.id.sdv_hot_brand);
        lp = (LinearLayout.LayoutParams) mSdvLogo.getLayoutParams();
        if (lp != null) {
            // Height is width * 60 / 110; for example, a 220 px width gives 120. A width of -1
            // gives 0 after the int cast.
            lp.height = (int) (lp.width * 60f / 110f);
        }

    }

    @Override public void onBindViewHolder(int position, List<BrandBean> datas) {
        BrandBean bean = datas.get(position);
        if (bean == null) {
            return;
        }
        String logo = bean.logo;
        if (logo != null) {
            // getWidth and getHeight are 0 until the view has been laid out, so the requested size
            // depends on when binding happens.
            mSdvLogo.setImageURI(
                    QiniuImageUtil.getAdaptUri(logo, mSdvLogo.getWidth(), mSdvLogo.getHeight()));
        }
        // Category "4" gets a negative left margin of a tenth of the layout width; for example, a
        // width of 220 gives -22.
        if ("4".equals(bean.category_id)) {
            lp.leftMargin = -(int) (lp.width * 0.1);
        }
    }
}
