/*
 * Shows an advert image with a close icon. Tapping the image dismisses the dialog and calls
 * onConfirm, and tapping the icon dismisses it and calls onCanceled. Both the image size and the
 * dialog width are derived from the screen width in DeviceInfo. The listener and the outside-touch
 * behaviour can be set in a chain before show().
 */
package com.zalderel.maiapp.zalderel.frame.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.constants.DeviceInfo;
import com.zalderel.maiapp.middlelib.utils.AlertDialogUtil;

/**
 * 锁定出价广告
 */

public class ConfirmPriceAdvDialog {
    private AlertDialogUtil dialogUtil;
    private OnClickerListener listener;

    public ConfirmPriceAdvDialog(Activity activity) {
        activity.getLayoutInflater();
        View oView = View.inflate(activity, R.layout.dialog_layout_confirm_price_adv, null);
        // 设置广告图片大小
        SimpleDraweeView sdvAdv = (SimpleDraweeView) oView.findViewById(R.id.sdv_adv);
        // The cast requires the image's parent to be a LinearLayout, and when there are no layout
        // params the size from the layout is kept.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sdvAdv.getLayoutParams();
        if (lp != null) {
            // For example, with WIDTHPIXELS at 1080 the width is 756 and the height is 756*163/292
            // = 422.01, truncated to 422, so the height stays at 163/292 of the width.
            lp.width = (int) (DeviceInfo.WIDTHPIXELS * 0.7f);
            lp.height = (int) (lp.width * 163 / 292f);
        }
        // 关闭按钮
        ImageView ivClose = (ImageView) oView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialogUtil is assigned after this handler is registered, so the guard ignores a
                // click that arrives before construction ends.
                if (dialogUtil == null) return;
                dialogUtil.dismiss();
                if(listener!=null){
                    listener.onCanceled();
                }
            }
        });

        // 点击广告
        oView.findViewById(R.id.sdv_adv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard-then-dismiss order as the close icon, but a tap on the image counts
                // as confirmation.
                if (dialogUtil == null) return;
                dialogUtil.dismiss();
                if(listener!=null){
                    listener.onConfirm();
                }
            }
        });
        // The dialog takes 0.8 of the screen width, wider than the 0.7 used for the image, which
        // gives 864 pixels on a 1080-pixel screen.
        float fDialogWith = 0.8f;
        float fDialogWidth = DeviceInfo.WIDTHPIXELS*fDialogWith;
        // Passes false and the computed width to AlertDialogUtil, and this view is added with
        // addView rather than addRootView.
        dialogUtil = new AlertDialogUtil(activity, false, fDialogWidth)
                .addView(oView);
    }

    public ConfirmPriceAdvDialog setListener(OnClickerListener listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmPriceAdvDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (dialogUtil != null) {
            dialogUtil.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        return this;
    }

    public ConfirmPriceAdvDialog show() {
        if (dialogUtil != null) {
            dialogUtil.show();
        }
        return this;
    }

    public interface OnClickerListener {
        void onConfirm();
        void onCanceled();
    }
}
