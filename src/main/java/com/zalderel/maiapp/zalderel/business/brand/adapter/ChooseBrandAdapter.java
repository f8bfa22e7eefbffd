/*
 * Recycler adapter for a brand list. Each row is inflated from holder_layout_looking_brand and
 * bound by the inner BrandViewHolder, which shows the brand name and, when one is set, a 40 by 40
 * logo.
 */
package com.zalderel.maiapp.zalderel.business.brand.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.brand.BrandBean;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class ChooseBrandAdapter extends BaseRecyclerAdapter<BrandBean> {
    private View mViewLine;

    public ChooseBrandAdapter(Context context, List<BrandBean> list) {
        super(context, list);
    }

    @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandViewHolder(inflate(R.layout.holder_layout_looking_brand, parent));
    }

    /**
     * Inner (non-static) class, so each holder is tied to its adapter instance.
     */
    public class BrandViewHolder extends BaseViewHolder<BrandBean> {
        View mItemView;
        private TextView tvBrandName;
        private SimpleDraweeView mSdvLogo;
        private View mLineView;

        public BrandViewHolder(View itemView) {
            super(itemView);
            this.mItemView = itemView;
            tvBrandName = (TextView) itemView.findViewById(R.id.tv_brand_name);
            mSdvLogo = (SimpleDraweeView) itemView.findViewById(R.id.sdv_brand_logo);
        }

        @Override public void onBindViewHolder(int position, List<BrandBean> datas) {
            // Assumes position is within datas. A null bean leaves the row's views as they were
            // from their last binding.
            BrandBean bean = datas.get(position);
            if (bean != null) {
                // A null name is shown as an empty string rather than being passed to setText.
                tvBrandName.setText(bean.brand_name == null ? "" : bean.brand_name);

                // With no logo, the image view is not touched, so a recycled row keeps whatever
                // image it last showed.
                if (bean.logo != null) {
                    mSdvLogo.setImageURI(QiniuImageUtil.getDPUri(bean.logo, 40, 40));
                }
            }
        }
    }
}
