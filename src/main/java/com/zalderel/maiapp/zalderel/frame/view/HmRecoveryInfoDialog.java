/*
 * Shows a dialog with an address, phone number and working hours taken from an HmRecoveryInfo,
 * plus buttons to copy the address and to confirm. Confirming dismisses the dialog and then calls
 * the listener. Copying puts the address on the system clipboard and shows a toast, while the
 * dialog stays open. All values are read once in the constructor, so later changes to the info
 * object are not shown.
 */
package com.zalderel.maiapp.zalderel.frame.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.HmRecoveryInfo;
import com.zalderel.maiapp.middlelib.utils.AlertDialogUtil;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

/**
 * @ClassName: HmRecoveryInfoDialog
 * @Description: 说明：寄回积分弹框封装
 */
public class HmRecoveryInfoDialog {

    private AlertDialogUtil dialogUtil;
    private OnClickListener mListener;

    public interface OnClickListener {
        void onConfirmed();
    }

    public HmRecoveryInfoDialog(Activity activity, HmRecoveryInfo mRecoveryInfo) {

        activity.getLayoutInflater();
        View dialogView = View.inflate(activity, R.layout.dialog_layout_hm_recovery_info, null);

        TextView addressView = dialogView.findViewById(R.id.tv_address);
        TextView telView = dialogView.findViewById(R.id.tv_tel);
        TextView workTimeView = dialogView.findViewById(R.id.tv_work_time);

        Button consultBtn = dialogView.findViewById(R.id.btn_consult);

        // With null info, the text views keep their layout text and the consult button gets no
        // click handler, so pressing it does nothing here.
        if (mRecoveryInfo != null) {
            addressView.setText(mRecoveryInfo.address);
            telView.setText(mRecoveryInfo.tel);
            workTimeView.setText(mRecoveryInfo.work_time);

            consultBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogUtil == null) {
                        return;
                    }
                    // Dismissal precedes the callback; with no listener set, confirming only
                    // closes the dialog.
                    dialogUtil.dismiss();
                    if (mListener != null) {
                        mListener.onConfirmed();
                    }
                }
            });
        }

        // The address is captured here for the copy handler, which is attached whether or not info
        // was given.
        String address = mRecoveryInfo != null ? mRecoveryInfo.address : null;
        dialogView.findViewById(R.id.btn_address_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取系统剪贴板
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

                // 创建ClipData，并设置复制的内容
                ClipData clip = ClipData.newPlainText("text",address);

                // 将复制的数据存放到系统剪贴板
                clipboard.setPrimaryClip(clip);

                // The dialog is not dismissed after copying, so the user can still press the
                // consult button.
                ToastUtil.makeToast(activity, "已复制到粘贴板");
            }
        });


        dialogUtil = new AlertDialogUtil(activity).addView(dialogView);
    }

    public HmRecoveryInfoDialog setListener(OnClickListener l) {
        mListener = l;
        return this;
    }

    public HmRecoveryInfoDialog show() {
        if (dialogUtil != null)
            dialogUtil.show();
        return this;
    }
}
