/*
 * Shows a picture-only auction-win report row with a close button that finishes the hosting
 * Activity and a download button that saves the report image. The holder's context must be an
 * Activity, because both buttons cast it.
 */
package com.zalderel.maiapp.zalderel.menu.mine.myauction.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.utils.ViewToImageUtils;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * @describe 拍中播报
 */
public class AuctionReporterViewHolder extends BaseViewHolder<BeanWrapper> {

    private ImageView mIvReporter;

    public AuctionReporterViewHolder(View itemView) {
        super(itemView);
        mIvReporter = (ImageView) itemView.findViewById(R.id.iv_reporter);
        itemView.findViewById(R.id.lin_reporter_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });
        itemView.findViewById(R.id.btn_download_reporter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the report image view is rendered to a bitmap. A successful save closes the
                // screen, and a failed one leaves it open with a toast.
                if (ViewToImageUtils.generatBitmap(mContext, mIvReporter)) {
                    ToastUtil.makeToast(mContext, "保存成功");
                    ((Activity) mContext).finish();
                } else
                    ToastUtil.makeToast(mContext, "保存失败");
            }
        });
    }

    /**
     * Binds no data, so the row shows only what its layout already holds.
     */
    @Override
    public void onBindViewHolder(int pos, List<BeanWrapper> datas) {
    }
}
