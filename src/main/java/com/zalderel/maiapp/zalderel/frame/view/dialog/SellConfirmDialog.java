/*
 * Builds a confirmation dialog with left and right buttons, a message and a close area, and shows
 * it through AlertDialogUtil. Each control dismisses the dialog and then calls the matching
 * DialogOnClickListener method, if a listener is set. Unlike CommonDialog, the constructor takes
 * no texts, so the message and labels come from the layout until setMessage, setLeftButton or
 * setRightButton change them. All setters return this for chaining before show().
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

/**
 * 拍卖-自助卖藏品-确定
 */

public class SellConfirmDialog {
    private Button mBtnLeft;
    private Button mBtnRight;
    private TextView mTvMessage;
    private ImageView mIvClose;
    private RelativeLayout mRelClose;


    /**
     * Assigned only at the end of the constructor, so until then every click handler returns
     * early.
     */
    private AlertDialogUtil dialogUtil;
    /**
     * Null by default, and in that case clicks just dismiss the dialog.
     */
    private DialogOnClickListener listener;

    public SellConfirmDialog(Activity activity) {

        View oView = View.inflate(activity, R.layout.dialog_layout_sell_confirm, null);
        mBtnLeft = (Button) oView.findViewById(R.id.btn_dialog_left);
        mBtnRight = (Button) oView.findViewById(R.id.btn_dialog_right);
        mTvMessage = (TextView) oView.findViewById(R.id.tv_dialog_message);
        mRelClose = (RelativeLayout) oView.findViewById(R.id.rel_close);

        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then notifies, so the listener runs with this dialog already
                // closing and can open another one.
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
                // Same guard and order as the left button, but reports onRightButtonlicked.
                if (dialogUtil == null) return;
                dialogUtil.dismiss();
                if (listener != null) {
                    listener.onRightButtonlicked();
                }
            }
        });

        // The close area has its own callback, so callers can tell closing apart from either
        // button.
        mRelClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Replaces the layout's label, and a null text is passed to setText as it is.
     */
    public SellConfirmDialog setLeftButton(String text) {
        if (mBtnLeft != null) {
            mBtnLeft.setText(text);
        }
        return this;
    }

    public SellConfirmDialog setRightButton(String text) {
        if (mBtnRight != null) {
            mBtnRight.setText(text);
        }
        return this;
    }

    /**
     * Replaces the layout's message, and a null text is passed to setText as it is.
     */
    public SellConfirmDialog setMessage(String text) {
        if (mTvMessage != null) {
            mTvMessage.setText(text);
        }
        return this;
    }

    public SellConfirmDialog setListener(DialogOnClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Forwarded to AlertDialogUtil, just as setCanceledOnTouchOutside below is.
     */
    public SellConfirmDialog setCancelable(boolean cancelable) {
        if (dialogUtil != null) {
            dialogUtil.setCancelable(cancelable);
        }
        return this;
    }

    public SellConfirmDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (dialogUtil != null) {
            dialogUtil.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        return this;
    }

    /**
     * Shows the dialog built in the constructor, with whatever texts and listener the setters last
     * gave it.
     */
    public SellConfirmDialog show() {
        if (dialogUtil != null) {
            dialogUtil.show();
        }
        return this;
    }
}
