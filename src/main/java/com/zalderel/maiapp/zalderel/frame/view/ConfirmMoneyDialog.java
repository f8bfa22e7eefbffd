/*
 * Wraps a one-button dialog: pressing the button closes the dialog and then reports the
 * confirmation to the listener given through setListener. setListener and show return the same
 * instance, so calls can be chained. The listener can be set before or after show, because it is
 * read at click time.
 */
package com.zalderel.maiapp.zalderel.frame.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.utils.AlertDialogUtil;

/**
 * 我的-托管钱包-提现-提交审核  弹框封装
 */
public class ConfirmMoneyDialog {

    private AlertDialogUtil dialogUtil;
    private OnClickerListener listener;

    public interface OnClickerListener {
        void onConfirm();
    }

    public ConfirmMoneyDialog(Activity activity) {

        activity.getLayoutInflater();
        View dialogView = View.inflate(activity, R.layout.dialog_layout_confirm_money, null);
        Button confirmMoneyBtn = dialogView.findViewById(R.id.btn_confirm_money);

        confirmMoneyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogUtil == null) {
                    return;
                }
                dialogUtil.dismiss();
                // Dismissal happens first; if no listener is set, the button only closes the
                // dialog.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        dialogUtil = new AlertDialogUtil(activity).addView(dialogView);
    }

    public ConfirmMoneyDialog setListener(OnClickerListener l) {
        listener = l;
        return this;
    }

    public ConfirmMoneyDialog show() {
        if (dialogUtil != null)
            dialogUtil.show();

        return this;
    }
}
