/*
 * Shows a banner image whose size is fixed when the holder is created and whose click opens a
 * WeChat mini program page. The constructor sizes the image from the screen width and attaches the
 * click handler once. Binding does no per-row work.
 */
package com.zalderel.maiapp.zalderel.menu.mine.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.block.payblock.WeiXinBlock;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.constants.DeviceInfo;
import com.zalderel.maiapp.middlelib.utils.DensityUtil;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * Desc: 返现广告投放页
 */

public class MineAdvViewHolder extends BaseViewHolder<BeanWrapper> {
    public MineAdvViewHolder(View itemView) {
        super(itemView);

        SimpleDraweeView sdvAdv = itemView.findViewById(R.id.sdv_adv);
        // The cast requires the image's parent in the layout to be a LinearLayout; any other
        // parent type throws ClassCastException.
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) sdvAdv.getLayoutParams();

        layoutParams.width = DeviceInfo.WIDTHPIXELS - DensityUtil.dip2px(mContext, 15.0f);
        // Keeps a 360:100 aspect ratio; for example, a width of 1040 px gives 1040 * 100 / 360 =
        // 288.9, which is truncated to 288.
        layoutParams.height = (int) (layoutParams.width * 100.0f / 360);

        sdvAdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMiniProgram();
            }
        });
    }

    @Override
    public void onBindViewHolder(int position, List<BeanWrapper> data) {

    }

    /**
     * 拉起微信小程序
     */
    private void gotoMiniProgram() {
        WeiXinBlock weiXinBlock = new WeiXinBlock(mContext);
        // When the installed WeChat can't launch mini programs, a toast asks the user to install
        // the latest version and nothing is opened.
        if (!weiXinBlock.supportLaunchMiniProgram()) {
            ToastUtil.makeToast(mContext, "请安装微信最新版本，以支持进入微信小程序");
            return;
        }

        weiXinBlock.gotoMiniProgram(mContext.getString(R.string.MINI_PROGRAM_ID),
                "pages/activityBonus/activityBonus");
    }
}
