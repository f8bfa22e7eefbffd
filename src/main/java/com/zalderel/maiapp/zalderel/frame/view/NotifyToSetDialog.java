/*
 * Shows a two-button alert through AlertDialogUtil as soon as it is constructed. The confirm
 * button forwards to whichever OnClickerListener is set when it is clicked.
 */
package com.zalderel.maiapp.zalderel.frame.view;

import android.app.Activity;
import android.content.DialogInterface;

import com.zalderel.maiapp.middlelib.utils.AlertDialogUtil;

/**
 * 提示去设置收款账号：创建即显示，点“去设置”回调 onConfirm
 */
public class NotifyToSetDialog {
    private AlertDialogUtil dialogUtil;
    private OnClickerListener listener;

    public NotifyToSetDialog(Activity activity) {
        dialogUtil = new AlertDialogUtil(activity)
                .setTitle("提示")
                .setMessage("您还未设置收款账号，请先设置收款账号")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new AlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        // The listener is read at click time, so setting it after construction,
                        // and so after show, still takes effect; with none set, the confirm
                        // handler does nothing further.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });
        // Shown before the constructor returns, so a caller can only attach the listener
        // afterwards.
        dialogUtil.show();
    }

    public void setListener(OnClickerListener listener) {
        this.listener = listener;
    }

    public interface OnClickerListener {
        void onConfirm();
    }
}
