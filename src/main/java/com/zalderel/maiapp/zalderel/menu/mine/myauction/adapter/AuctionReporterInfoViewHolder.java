/*
 * Shows one auction-win report row with a goods picture, a category and a price, and lets the user
 * close the screen or save the report panel as an image. The row's data comes from the
 * MyAuctionBean inside the bound BeanWrapper. Both buttons cast the holder's context to Activity,
 * so this holder must be created with an Activity context.
 */
package com.zalderel.maiapp.zalderel.menu.mine.myauction.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.auction.MyAuctionBean;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.zalderel.frame.utils.ViewToImageUtils;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * @describe 拍中播报 - 有简单信息
 */
public class AuctionReporterInfoViewHolder extends BaseViewHolder<BeanWrapper> {

    private LinearLayout mLinClose;
    private SimpleDraweeView mSdvGoods;
    private RelativeLayout mRelReporter;
    private TextView mTvCategory;
    private TextView mTvPrice;

    public AuctionReporterInfoViewHolder(View itemView) {
        super(itemView);
        mTvCategory = (TextView) itemView.findViewById(R.id.tv_reporter_category);
        mTvPrice = (TextView) itemView.findViewById(R.id.tv_reporter_price);
        mSdvGoods = (SimpleDraweeView) itemView.findViewById(R.id.sdv_reporter_goods);
        mRelReporter = (RelativeLayout) itemView.findViewById(R.id.rel_reporter);
        // Closing the row finishes the whole hosting Activity, not just this row.
        itemView.findViewById(R.id.lin_reporter_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });
        itemView.findViewById(R.id.btn_download_reporter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renders the report panel, not the whole row, into an image. On success it shows
                // a toast and closes the screen; on failure it shows a toast and the screen stays
                // open.
                if (ViewToImageUtils.generatBitmap(mContext, mRelReporter)) {
                    ToastUtil.makeToast(mContext, "保存成功");
                    ((Activity) mContext).finish();
                } else
                    ToastUtil.makeToast(mContext, "保存失败");
            }
        });
    }

    /**
     * Does nothing if the list, the wrapper or its data is null; otherwise the data must be a
     * MyAuctionBean, because the cast below fails on any other type.
     */
    @Override
    public void onBindViewHolder(int pos, List<BeanWrapper> datas) {
        if (datas == null)
            return;
        BeanWrapper beanWrapper = datas.get(pos);
        if (beanWrapper == null)
            return;
        if (beanWrapper.data == null)
            return;
        MyAuctionBean dataBean = (MyAuctionBean) beanWrapper.data;
        // The picture URI is built from the bean's picture value with the sizes 132 and 83 passed
        // through QiniuImageUtil.
        mSdvGoods.setImageURI(QiniuImageUtil.getDPUri(dataBean.picture, 132, 83));
        // A null category or price is shown as empty text instead of the literal "null".
        mTvCategory.setText(dataBean.category_name == null ? "" : dataBean.category_name);
        mTvPrice.setText(dataBean.price == null ? "" : dataBean.price);
    }
}
