/*
 * Builds a loading dialog from the dialog_layout_loading2 layout, showing the given message or a
 * default one. The returned LoadingDialog keeps the message TextView that createLoadingDialog
 * hands it, so updateMsg can change the text while the dialog is showing.
 */
package com.zalderel.maiapp.zalderel.frame.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.constants.DeviceInfo;

/**
 * <p>LoadingDialogUtil2</p>
 * <p>全局加载动画对话框对象创建工具类</p>
 *
 */
public class LoadingDialogUtil2 {

    /**
     * 方法描述：创建对话框窗口对象
     *
     * @param context 上下文
     * @return 返回对话框对象
     */
    @SuppressLint("InflateParams")
    public static Dialog createLoadingDialog(Context context, String text) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout is sized only by the LayoutParams passed to
        // setContentView.
        final View layout = inflater.inflate(R.layout.dialog_layout_loading2, null);
        LinearLayout layoutDialog = (LinearLayout) layout.findViewById(R.id.dialog_view);

        TextView tipTextView = (TextView) layoutDialog.findViewById(R.id.tipTextView);
        if(!TextUtils.isEmpty(text)){
            tipTextView.setText(text);
        }else{
            tipTextView.setText("数据加载中…");
        }

        LoadingDialog loadingDialog = new LoadingDialog(context, R.style.loading_dialog);
        loadingDialog.setTextView(tipTextView);
        // Not cancelable, so touches outside the dialog and the default back handling do nothing;
        // the key listener below supplies the back behaviour.
        loadingDialog.setCancelable(false);
        // The width is two thirds of the screen width in pixels, divided first: 1080 gives 360,
        // then 720.
        loadingDialog.setContentView(layoutDialog, new LinearLayout.LayoutParams(DeviceInfo.WIDTHPIXELS / 3 * 2, LinearLayout.LayoutParams.WRAP_CONTENT));

        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // This calls dismiss rather than cancel, so an OnCancelListener would not
                    // fire; returning true consumes the key.
                    dialog.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        return loadingDialog;
    }

    public static class LoadingDialog extends Dialog{

        /**
         * Stays null for dialogs built with the public constructor alone, in which case updateMsg
         * does nothing.
         */
        private TextView mTvMsg;

        public LoadingDialog(Context context, int theme) {
            super(context, theme);
        }

        private void setTextView(TextView tv){
            mTvMsg = tv;
        }

        public void updateMsg(String text){
            if(mTvMsg != null){
                if(!TextUtils.isEmpty(text)){
                    mTvMsg.setText(text);
                }else{
                    mTvMsg.setText("数据加载中…");
                }
            }
        }
    }
}
