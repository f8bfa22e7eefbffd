/*
 * Shows a two-button dialog with two clickable text views, and reports each tap to a
 * PrivateDialogOnClickListener. The buttons dismiss the dialog before calling onLeftButtonlicked
 * or onRightButtonlicked. The text views leave it open and pass the tapped view, so the caller can
 * react while the dialog is still showing. The listener and the outside-touch behaviour can be
 * chained before show().
 */
package com.zalderel.maiapp.zalderel.frame.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.utils.AlertDialogUtil;

/**
 * 隐私弹出窗
 */

public class PrivateDialog {
    private TextView mTvPrivate;
    private TextView mTvService;
    private Button mBtnLeft;
    private Button mBtnRight;

    private AlertDialogUtil dialogUtil;
    private PrivateDialogOnClickListener listener;

    public PrivateDialog(Activity activity) {

        View oView = View.inflate(activity, R.layout.dialog_layout_private, null);
        mBtnLeft = (Button) oView.findViewById(R.id.btn_dialog_left);
        mBtnRight = (Button) oView.findViewById(R.id.btn_dialog_right);
        mTvPrivate = (TextView) oView.findViewById(R.id.tv_dialog_private);
        mTvService = (TextView) oView.findViewById(R.id.tv_dialog_service);


        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialogUtil is set only after all handlers are registered, so an early click is
                // ignored, and dismissal happens before the listener is told.
                if (dialogUtil == null) return;
                dialogUtil.dismiss();
                if (listener != null) {
                    listener.onLeftButtonlicked();
                }
            }
        });

        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogUtil == null) return;
                dialogUtil.dismiss();
                if (listener != null) {
                    listener.onRightButtonlicked();
                }
            }
        });

        // There is no dismiss here, so the dialog stays up while the listener handles the tap.
        mTvPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard still requires dialogUtil, so taps before the constructor finishes are
                // ignored even though nothing is dismissed.
                if (dialogUtil == null) return;
                if (listener != null) {
                    listener.onPrivateClicked(v);
                }
            }
        });

        mTvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogUtil == null) return;
                if (listener != null) {
                    listener.onServiceClicked(v);
                }
            }
        });


        // Assigned after all four handlers are registered, which is why each handler checks it for
        // null.
        dialogUtil = new AlertDialogUtil(activity)
                .addRootView(oView);
    }

    public PrivateDialog setListener(PrivateDialogOnClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * This class offers no setCancelable, only this outside-touch setting.
     */
    public PrivateDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (dialogUtil != null) {
            dialogUtil.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        return this;
    }

    public PrivateDialog show() {
        if (dialogUtil != null) {
            dialogUtil.show();
        }
        return this;
    }
}
