/*
 * Builds a two-button message dialog from an inflated layout and hands it to AlertDialogUtil for
 * display. The constructor wires both buttons and the close area so that each one first dismisses
 * the dialog and then reports the click through a DialogOnClickListener. The chained setters
 * change texts, the listener and the cancel behaviour afterwards, and show() displays the result.
 * Each setter returns this, so a caller can build, configure and show the dialog in one
 * expression.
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

public class CommonDialog {
    private Button mBtnLeft;
    private Button mBtnRight;
    private TextView mTvMessage;
    private ImageView mIvClose;
    private RelativeLayout mRelClose;


    /**
     * Wraps the dialog window and is assigned last in the constructor, after all click handlers
     * already exist.
     */
    private AlertDialogUtil dialogUtil;
    /**
     * Optional: while it is null, a click only dismisses the dialog.
     */
    private DialogOnClickListener listener;

    /**
     * Keeps the layout's own texts, since the full constructor skips every null argument.
     */
    public CommonDialog(Activity activity) {
        this(activity, null, null, null);
    }

    /**
     * A null message or label leaves the text from the layout, while an empty string would replace
     * it.
     */
    public CommonDialog(Activity activity, String sMessage, String sLeftText, String sRightText) {

        View oView = View.inflate(activity, R.layout.dialog_layout_common1, null);
        mBtnLeft = (Button) oView.findViewById(R.id.btn_dialog_left);
        mBtnRight = (Button) oView.findViewById(R.id.btn_dialog_right);
        mTvMessage = (TextView) oView.findViewById(R.id.tv_dialog_message);
        mRelClose = (RelativeLayout) oView.findViewById(R.id.rel_close);

        if (sMessage != null) {
            mTvMessage.setText(sMessage);
        }

        if (sLeftText != null) {
            mBtnLeft.setText(sLeftText);
        }

        if (sRightText != null) {
            mBtnRight.setText(sRightText);
        }

        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialogUtil is set only at the end of the constructor, so a click before then
                // does nothing. The dialog is dismissed before the callback, so it is already
                // closing when the listener runs.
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

        // The close area reports through onCLoseClicked, so callers can tell closing apart from
        // either button.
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
     * Unlike the constructor, this passes a null text straight to setText instead of skipping it.
     */
    public CommonDialog setLeftButton(String text) {
        if (mBtnLeft != null) {
            mBtnLeft.setText(text);
        }
        return this;
    }

    public CommonDialog setRightButton(String text) {
        if (mBtnRight != null) {
            mBtnRight.setText(text);
        }
        return this;
    }

    public CommonDialog setMessage(String text) {
        if (mTvMessage != null) {
            mTvMessage.setText(text);
        }
        return this;
    }

    public CommonDialog setListener(DialogOnClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Passed straight through to AlertDialogUtil, and returns this for chaining.
     */
    public CommonDialog setCancelable(boolean cancelable) {
        if (dialogUtil != null) {
            dialogUtil.setCancelable(cancelable);
        }
        return this;
    }

    public CommonDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (dialogUtil != null) {
            dialogUtil.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        return this;
    }

    /**
     * Displays the dialog, and any of its three controls dismisses it again through the handlers
     * set in the constructor.
     */
    public CommonDialog show() {
        if (dialogUtil != null) {
            dialogUtil.show();
        }
        return this;
    }
}
