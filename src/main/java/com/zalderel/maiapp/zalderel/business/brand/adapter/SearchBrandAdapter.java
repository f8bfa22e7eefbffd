/*
 * Recycler adapter for brand search results. Each row is inflated from holder_layout_search_brand
 * and bound by the inner BrandViewHolder, which sets the brand name and, when one is set, a 40 by
 * 40 logo.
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

public class SearchBrandAdapter extends BaseRecyclerAdapter<BrandBean> {
    private View mViewLine;

    public SearchBrandAdapter(Context context, List<BrandBean> list) {
        super(context, list);
    }

    @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandViewHolder(inflate(R.layout.holder_layout_search_brand, parent));
    }

    /**
     * Inner (non-static) class, so each holder belongs to its adapter instance; it also looks up
     * the row's bottom line view.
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
            mLineView = itemView.findViewById(R.id.view_bottom_line);
        }

        @Override public void onBindViewHolder(int position, List<BrandBean> datas) {
            // Assumes position is within datas. A null bean leaves the recycled row showing its
            // previous content.
            BrandBean bean = datas.get(position);
            if (bean != null) {
                // A null brand name is shown as an empty string.
                tvBrandName.setText(bean.brand_name == null ? "" : bean.brand_name);

                // Without a logo, the image view keeps whatever it last showed.
                if (bean.logo != null) {
                    mSdvLogo.setImageURI(QiniuImageUtil.getDPUri(bean.logo, 40, 40));
                }
            }
        }
    }
}
