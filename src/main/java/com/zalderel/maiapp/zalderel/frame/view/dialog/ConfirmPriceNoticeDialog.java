/*
 * Shows a notice dialog with a single confirm button, which dismisses the dialog and then calls
 * onConfirm on the listener if one is set. The constructor builds everything, and setListener and
 * setCanceledOnTouchOutside can be chained before show().
 */
package com.zalderel.maiapp.zalderel.frame.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.utils.AlertDialogUtil;

/**
 * 锁定出价通知
 */

public class ConfirmPriceNoticeDialog {
    private AlertDialogUtil dialogUtil;
    private OnClickerListener listener;

    public ConfirmPriceNoticeDialog(Activity activity) {
        activity.getLayoutInflater();
        View oView = View.inflate(activity, R.layout.dialog_layout_confirm_price_notice, null);
        Button btnConfirm = (Button) oView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialogUtil is assigned after this handler is set, so the guard ignores any click
                // before construction ends, and dismissing before notifying means the dialog is
                // already closing in onConfirm.
                if (dialogUtil == null) return;
                dialogUtil.dismiss();
                if(listener!=null){
                    listener.onConfirm();
                }
            }
        });

        dialogUtil = new AlertDialogUtil(activity)
                .addView(oView);
    }

    public ConfirmPriceNoticeDialog setListener(OnClickerListener listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmPriceNoticeDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (dialogUtil != null) {
            dialogUtil.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        return this;
    }

    public ConfirmPriceNoticeDialog show() {
        if (dialogUtil != null) {
            dialogUtil.show();
        }
        return this;
    }

    /**
     * This is the only callback, so the dialog reports no other way of closing.
     */
    public interface OnClickerListener {
        void onConfirm();
    }
}
