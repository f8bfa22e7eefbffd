/*
 * Builds a single-button notice dialog with a message and a close area, displayed through
 * AlertDialogUtil. It reuses the three-callback DialogOnClickListener: the confirm button reports
 * onLeftButtonlicked and the close area reports onCLoseClicked, each after dismissing the dialog,
 * and onRightButtonlicked is never called from here. The message, the button text, the listener
 * and cancelability can be changed by chained setters before show().
 */
package com.zalderel.maiapp.zalderel.frame.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.utils.AlertDialogUtil;

public class IdCertificationNoticeDialog {

    private Button mBtnConfrim;
    private TextView mTvMessage;
    private ImageView mIvClose;
    private RelativeLayout mRelClose;


    /**
     * Set last in the constructor, and the click handlers read it only when a click happens.
     */
    private AlertDialogUtil dialogUtil;
    private DialogOnClickListener listener;
    private OnDismissListener mOnDismissListener;

    /**
     * Null arguments keep the message and button text from the layout.
     */
    public IdCertificationNoticeDialog(Activity activity) {
        this(activity, null, null);
    }

    public IdCertificationNoticeDialog(Activity activity, String sMessage, String sConfirmText) {

        View oView = View.inflate(activity, R.layout.dialog_layout_id_certification, null);
        mBtnConfrim = (Button) oView.findViewById(R.id.btn_dialog_confirm);
        mTvMessage = (TextView) oView.findViewById(R.id.tv_dialog_message);
        mRelClose = (RelativeLayout) oView.findViewById(R.id.rel_close);

        if (sMessage != null) {
            mTvMessage.setText(sMessage);
        }

        if (sConfirmText != null) {
            mBtnConfrim.setText(sConfirmText);
        }

        mBtnConfrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard covers clicks before dialogUtil is assigned. Confirm maps onto the
                // left-button callback, so a listener shared with two-button dialogs treats
                // confirm like a left click.
                if (dialogUtil == null) return;
                dialogUtil.dismiss();
                if (listener != null) {
                    listener.onLeftButtonlicked();
                }
            }
        });

        mRelClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then reports onCLoseClicked, so the listener runs with the
                // dialog already closing.
                if (dialogUtil == null) return;
                dialogUtil.dismiss();
                if (listener != null) {
                    listener.onCLoseClicked();
                }
            }
        });
        dialogUtil = new AlertDialogUtil(activity)
                .addRootView(oView);
    }

    /**
     * Unlike the constructor, this passes a text to setText even when it is null.
     */
    public IdCertificationNoticeDialog setConfrimButton(String text) {
        if (mBtnConfrim != null) {
            mBtnConfrim.setText(text);
        }
        return this;
    }

    public IdCertificationNoticeDialog setMessage(String text) {
        if (mTvMessage != null) {
            mTvMessage.setText(text);
        }
        return this;
    }

    public IdCertificationNoticeDialog setListener(DialogOnClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Forwarded to AlertDialogUtil, and this class has no separate outside-touch setter.
     */
    public IdCertificationNoticeDialog setCancelable(boolean cancelable) {
        if (dialogUtil != null) {
            dialogUtil.setCancelable(cancelable);
        }
        return this;
    }


    public IdCertificationNoticeDialog show() {
        if (dialogUtil != null) {
            dialogUtil.show();
        }
        return this;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
