/*
 * Builds and drives an app-update prompt dialog whose visible widgets depend on a stored download
 * state. The constructor climbs to the top-level activity and inflates the layout into a Dialog
 * three quarters of the screen wide. It also wires the close icon and forwards the dialog's
 * dismissal to an optional listener. Callers chain setters for text, buttons and state, call
 * refreshUI so visibility matches that state, and then call show; setProgress feeds the bar and
 * its label during a download. If the activity is null or finishing at construction, the dialog
 * and views stay null and the methods that check for null do nothing.
 */
package com.zalderel.maiapp.zalderel.frame.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.constants.DeviceInfo;

import java.lang.ref.WeakReference;

/**
 * @ 功能：当Android应用需要更新版本的时候，弹出升级提示对话框
 */
public class UpdateVersionDialog {

    /**
     * Holds the top-most parent activity, which creates and later shows the dialog; it stays null
     * when construction returns early.
     */
    private Activity mActivity;
    private Dialog dialog;

    private TextView mTvLeft;
    private TextView mTvRight;
    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView ivClose;
    private ProgressBar mProgressBarUpdate;
    private LinearLayout mLinUpdateNotice;
    private ProgressTextView mTvProgress;
    private View mViewGap;

    //下载状态的枚举
    public enum UPDATESTATUS {
        UPDATE_STATUS_OPTION_NOTE,
        UPDATE_STATUS_FORCE_NOTE,
        UPDATE_STATUS_DOWNLOADING,
        UPDATE_STATUS_PAUSE,
        UPDATE_STATUS_RETRY,
        /**
         * No case in refreshUI matches this state, so refreshing with it leaves every view as it
         * was.
         */
        UPDATE_STATUS_STOP
    }

    //当前状态
    private UPDATESTATUS mCurrentStatus = UPDATESTATUS.UPDATE_STATUS_OPTION_NOTE;
    /**
     * Called from the Dialog's own dismiss listener, so it fires however the dialog closes: the
     * close icon, dismiss(), or a cancel by back key or outside touch when those are enabled.
     */
    private DialogDismissListener mDismissListener;

    //Dialog监听接口
    public interface DialogDismissListener {
        void dismissed();
    }

    /**
     * @ Params: 当前activity
     * @ Description: 初始化升级对话框控件
     */
    public UpdateVersionDialog(Activity activity) {
        WeakReference<Activity> wActivity = new WeakReference<Activity>(activity);
        // Returning here leaves dialog and every view null, so setters, show and dismiss skip
        // their work.
        if (wActivity.get() == null || wActivity.get().isFinishing()) {
            return;
        }
        this.mActivity = wActivity.get();
        // Walks the getParent chain so that an embedded child activity is replaced by its
        // outermost parent, whose window then hosts the dialog.
        while (mActivity.getParent() != null) {
            mActivity = mActivity.getParent();
        }
        dialog = new Dialog(mActivity, R.style.alertDialog_style);
        View view = View.inflate(mActivity, R.layout.dialog_layout_update, null);

        LinearLayout layout = (LinearLayout) view
                .findViewById(R.id.root_layout);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if (params != null) {
            // Integer arithmetic sets the width, e.g. 1080 pixels * 3 / 4 gives 810; the params
            // object comes from root_layout but is applied to the inflated view.
            params.width = DeviceInfo.WIDTHPIXELS * 3 / 4;
            view.setLayoutParams(params);
        }
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mTvLeft = (TextView) view.findViewById(R.id.tv_left);
        mTvRight = (TextView) view.findViewById(R.id.tv_right);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        mProgressBarUpdate = (ProgressBar) view.findViewById(R.id.progressbar_download_apk);
        mLinUpdateNotice = (LinearLayout) view.findViewById(R.id.lin_update_notice);
        mTvProgress = (ProgressTextView) view.findViewById(R.id.tv_progress);
        mViewGap = view.findViewById(R.id.view_gap);

        // The icon only dismisses the dialog; the dismiss listener below then notifies
        // mDismissListener.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // The no-title feature must be requested before setContentView, or Android throws when the
        // feature is added after the content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mDismissListener != null) {
                    mDismissListener.dismissed();
                }
            }
        });
    }

    /**
     * @ Description: 关闭对话框
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 取消按键可点击
     */
    public UpdateVersionDialog setCancelable(boolean flag) {
        if (dialog != null) {
            dialog.setCancelable(flag);
        }
        return this;
    }

    /**
     * 单击外部可取消
     */
    public UpdateVersionDialog setCanceledOnTouchOutside(boolean flag) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(flag);
        }
        return this;
    }

    /**
     * 设置关闭按钮隐藏
     */
    public UpdateVersionDialog hintCloseBtn(boolean isHint) {
        if (ivClose != null) {
            // Hiding uses GONE, which frees the icon's space, while refreshUI uses INVISIBLE
            // during a download, which keeps it.
            if (isHint) {
                ivClose.setVisibility(View.GONE);
            } else {
                ivClose.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    /**
     * 获取当前Dialog状态
     */
    public UPDATESTATUS getCurrentStatus() {
        return mCurrentStatus;
    }

    /**
     * 判断Dialog是否显示
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * 根据不同的状态显示对应的UI
     */
    public UpdateVersionDialog refreshUI(){
        // Reads only mCurrentStatus, so setCurrentStatus must come first. OPTION_NOTE never
        // touches mViewGap, so the gap keeps whatever visibility an earlier state gave it. The
        // download and pause states hide the close icon, and no state shows it again;
        // hintCloseBtn(false) does that. PAUSE and RETRY share one layout with both buttons and
        // the progress views.
        switch (mCurrentStatus) {
            case UPDATE_STATUS_OPTION_NOTE:
                mTvLeft.setVisibility(View.VISIBLE);
                mTvRight.setVisibility(View.VISIBLE);
                mLinUpdateNotice.setVisibility(View.VISIBLE);
                mProgressBarUpdate.setVisibility(View.GONE);
                mTvProgress.setVisibility(View.GONE);
                break;
            case UPDATE_STATUS_FORCE_NOTE:
                mTvLeft.setVisibility(View.VISIBLE);
                mTvRight.setVisibility(View.GONE);
                mViewGap.setVisibility(View.GONE);
                mLinUpdateNotice.setVisibility(View.VISIBLE);
                mProgressBarUpdate.setVisibility(View.GONE);
                mTvProgress.setVisibility(View.GONE);
                break;
            case UPDATE_STATUS_DOWNLOADING:
                mTvLeft.setVisibility(View.VISIBLE);
                mTvRight.setVisibility(View.GONE);
                mViewGap.setVisibility(View.GONE);
                mLinUpdateNotice.setVisibility(View.GONE);
                mProgressBarUpdate.setVisibility(View.VISIBLE);
                mTvProgress.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.INVISIBLE);
                break;
            case UPDATE_STATUS_PAUSE:
            case UPDATE_STATUS_RETRY:
                mTvLeft.setVisibility(View.VISIBLE);
                mTvRight.setVisibility(View.VISIBLE);
                mViewGap.setVisibility(View.VISIBLE);
                mLinUpdateNotice.setVisibility(View.GONE);
                mProgressBarUpdate.setVisibility(View.VISIBLE);
                mTvProgress.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Only stores the state; the views change on the next refreshUI call.
     */
    public UpdateVersionDialog setCurrentStatus(UPDATESTATUS status) {
        mCurrentStatus = status;
        return this;
    }

    public UpdateVersionDialog setDismissListener(DialogDismissListener dismissListener) {
        mDismissListener = dismissListener;
        return this;
    }

    /**
     * 设置左边的按钮
     */
    public UpdateVersionDialog setLeftButton(String text, View.OnClickListener clickListener) {
        if (mTvLeft != null) {
            // Null or empty text keeps the text from the layout, and a null listener keeps any
            // listener set before; setRightButton follows the same rules.
            if (!TextUtils.isEmpty(text)) {
                mTvLeft.setText(text);
            }
            if (clickListener != null) {
                mTvLeft.setOnClickListener(clickListener);
            }
        }
        return this;
    }

    /**
     * 设置默认进度条更新数据
     */
    public void setProgress(int progress) {
        if (mProgressBarUpdate != null) {
            // The same value goes to the bar and to the label as text, e.g. 42 shows "42%"; the
            // bar clamps to its own range, but the label prints the raw number.
            mProgressBarUpdate.setProgress(progress);
            mTvProgress.setProgress(progress,progress+"%");
        }
    }

    /**
     * 设置右边的按钮
     */
    public UpdateVersionDialog setRightButton(String text, View.OnClickListener clickListener) {
        if (mTvRight != null) {
            if (!TextUtils.isEmpty(text)) {
                mTvRight.setText(text);
            }
            if (clickListener != null) {
                mTvRight.setOnClickListener(clickListener);
            }
        }
        return this;
    }

    /**
     * 设置title
     */
    public UpdateVersionDialog setTitle(String text) {
        // Empty or null text leaves the layout's title; setUpdateContent treats the content text
        // the same way.
        if (!TextUtils.isEmpty(text)) {
            if (mTvTitle != null) {
                mTvTitle.setText(text);
            }
        }
        return this;
    }

    /**
     * 设置内容
     */
    public UpdateVersionDialog setUpdateContent(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (mTvContent != null) {
                mTvContent.setText(text);
            }
        }
        return this;
    }

    /**
     * 显示dialog
     */
    public void show() {
        // The finishing check avoids showing a dialog on a window that is going away, which
        // Android rejects with an exception.
        if (mActivity != null && !mActivity.isFinishing()) {
            if (dialog != null) {
                dialog.show();
            }
        }
    }
}
