/*
 * Builds a custom Dialog from an inflated layout and offers chainable setters for title, message,
 * custom content, two buttons and an optional download progress view. The constructor creates the
 * dialog and looks up every view. If the activity is null or finishing, nothing is created, and
 * the null checks in later setters turn them into no-ops. The button setters record which buttons
 * were set, and show reads those flags to lay out the divider and button backgrounds, so configure
 * buttons before calling show.
 */
package com.zalderel.maiapp.middlelib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalderel.maiapp.middlelib.R;

import java.lang.ref.WeakReference;

/**
 * 可灵活自定义的dialog
 */
public class AlertDialogUtil {
	/**
	 * Public so callers can reach the underlying Dialog; stays null when the constructor skipped
	 * setup.
	 */
	public Dialog dialog;
	private Activity activity;
	private TextView titleView, messageView;
	private TextView progressPercentText, fileSizeText;
	private ProgressBar progressBar;
	private LinearLayout contentLayout, rootContent;
	private Button negativeButton, positiveButton;
	private View rootView;
	private View dividerView;
	/**
	 * Set by the button setters and read only in show to choose the divider and button
	 * backgrounds.
	 */
	private boolean hasNegativeButton;
	private boolean hasPositiveButton;

	public AlertDialogUtil(Activity activity) {
		// Defaults: background shown, and width -1 so the dialog takes 70% of the screen width.
		this(activity, true, -1);
	}

	/**
	 * @param activity       宿主activity
	 * @param showBackground false 时背景透明并隐藏分割线
	 * @param width          dialog宽度，小于等于0时取屏幕宽度的70%
	 */
	public AlertDialogUtil(Activity activity, boolean showBackground, float width) {
		WeakReference<Activity> weakReference = new WeakReference<>(activity);
		if (weakReference.get() != null && !weakReference.get().isFinishing()) {
			this.activity = weakReference.get();
			// Climbs to the topmost parent activity so the dialog is built on the outermost
			// activity's window.
			while (this.activity.getParent() != null) {
				this.activity = this.activity.getParent();
			}
			// 得到加载view
			dialog = new Dialog(this.activity, R.style.alertDialog_style);
			rootView = View.inflate(this.activity, R.layout.view_layout_alertdialog, null);
			// Without a background, the root turns transparent and the split line is hidden.
			if (!showBackground) {
				rootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
				rootView.findViewById(R.id.view_splite_line).setVisibility(View.GONE);
			}
			rootContent = (LinearLayout) rootView.findViewById(R.id.lin_root_content);
			titleView = (TextView) rootView.findViewById(R.id.title);
			messageView = (TextView) rootView.findViewById(R.id.message);
			contentLayout = (LinearLayout) rootView.findViewById(R.id.content);
			negativeButton = (Button) rootView.findViewById(R.id.NO);
			positiveButton = (Button) rootView.findViewById(R.id.YES);
			dividerView = rootView.findViewById(R.id.view);
			// Must come before setContentView, because a window feature cannot be requested once
			// content has been set.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			int screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;

			// Width is in pixels. For example, on a 1080-pixel-wide screen a width of 0 gives
			// (int)(0.7 * 1080) = 756.
			if (width <= 0) {
				dialog.setContentView(rootView, new LinearLayout.LayoutParams((int) (0.7 * screenWidth), LayoutParams.WRAP_CONTENT));
			} else {
				dialog.setContentView(rootView, new LinearLayout.LayoutParams((int) width, LayoutParams.WRAP_CONTENT));
			}
		}
	}

	public void show() {
		// Skips showing when the constructor did no setup or the host activity is closing.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// With both buttons, the divider separates them. With one, the divider is hidden and that
		// button gets the single-button selector background.
		if (hasNegativeButton && hasPositiveButton) {
			dividerView.setVisibility(View.VISIBLE);
		} else {
			dividerView.setVisibility(View.GONE);
			if (hasNegativeButton) {
				negativeButton.setBackgroundResource(R.drawable.selector_alertdialog_btn_bg);
			}
			if (hasPositiveButton) {
				positiveButton.setBackgroundResource(R.drawable.selector_alertdialog_btn_bg);
			}
		}
		dialog.show();
	}

	/**
	 * 初始化下载view 可局部进行文本更新
	 */
	public AlertDialogUtil initDownloadView() {
		// The download layout replaces any content view added earlier, since addView clears the
		// container; updateProgress only works after this call.
		View downloadDialogView = View.inflate(activity, R.layout.dialog_layout_download_view, null);
		progressBar = (ProgressBar) downloadDialogView.findViewById(R.id.my_profile_tracker);
		fileSizeText = (TextView) downloadDialogView.findViewById(R.id.tv_file_size);
		progressPercentText = (TextView) downloadDialogView.findViewById(R.id.tv_progress_percent);
		addView(downloadDialogView);
		return this;
	}

	public AlertDialogUtil addView(View contentView) {
		if (contentView != null && contentLayout != null) {
			// Clearing first keeps at most one custom view in the content area, so each call
			// replaces the previous one.
			contentLayout.removeAllViews();
			contentLayout.addView(contentView);
		}

		return this;
	}

	public AlertDialogUtil addRootView(View contentView) {
		if (contentView != null && rootContent != null) {
			rootContent.removeAllViews();
			rootContent.addView(contentView);
		}

		return this;
	}

	public AlertDialogUtil addView(int contentView) {
		// A non-positive layout id or a missing activity passes null, which addView ignores.
		return addView(contentView > 0 && activity != null ? View.inflate(activity, contentView, null) : null);
	}

	public void updateProgress(long total, long current) {
		// Needs initDownloadView first, and a total of zero or less is ignored so the division
		// below cannot be by zero. Example: total 2048 and current 512 give 51200 / 2048 = 25,
		// shown as "25%", with both sizes formatted by FileSizeFormatter.
		if (progressBar != null && fileSizeText != null && progressPercentText != null && total > 0) {
			int percent = (int) ((current * 100) / total);
			progressBar.setProgress(percent);
			progressPercentText.setText(String.format("%s%%", String.valueOf(percent)));
			fileSizeText.setText(String.format("%1$s/%2$s", FileSizeFormatter.format(current), FileSizeFormatter.format(total)));
		}
	}

	public AlertDialogUtil setTitle(String msgTitle) {
		// An empty title leaves the view untouched, so its text and visibility stay as they were.
		if (titleView != null && !TextUtils.isEmpty(msgTitle)) {
			titleView.setText(msgTitle);
			titleView.setVisibility(View.VISIBLE);
		}

		return this;
	}

	public AlertDialogUtil setTitle(int msgTitleRes) {
		// An invalid resource id or no activity maps to an empty string, which the String overload
		// ignores.
		return setTitle(activity != null && msgTitleRes > 0 ? activity.getString(msgTitleRes) : "");
	}

	public AlertDialogUtil setMessage(String message) {
		if (messageView != null && !TextUtils.isEmpty(message)) {
			messageView.setText(message);
			messageView.setVisibility(View.VISIBLE);
		}

		return this;
	}

	/** The message in the given text color and text size (pixels). */
	public AlertDialogUtil setMessage(String message, int textColor, int textSizePx) {
		// Color and size are applied even when the message is empty, and the size is in raw pixels
		// rather than sp.
		if (messageView != null) {
			messageView.setTextColor(textColor);
			messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
		}
		return setMessage(message);
	}

	public AlertDialogUtil setMessage(int message) {
		return setMessage(activity != null && message > 0 ? activity.getString(message) : "");
	}

	public AlertDialogUtil setNegativeButton(String msg, final OnClickListener listener) {
		if (negativeButton != null) {
			// The flag is set even when msg is empty; an empty msg keeps the button's existing
			// text.
			hasNegativeButton = true;
			if (!TextUtils.isEmpty(msg)) {
				negativeButton.setText(msg);
			}
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Dismisses before the callback runs, so the listener receives an
					// already-dismissed dialog; a null listener just dismisses.
					dialog.dismiss();
					if (listener != null) {
						listener.onClick(dialog);
					}
				}
			});
		}
		return this;
	}

	public AlertDialogUtil setNegativeButton(int strRes, final OnClickListener listener) {
		// A bad resource id still shows the button, keeping its existing text.
		return strRes > 0 && activity != null ? setNegativeButton(activity.getString(strRes), listener) : setNegativeButton("", listener);
	}

	public AlertDialogUtil setPositiveButton(String msg, final OnClickListener listener) {
		if (positiveButton != null) {
			// Same steps as the negative button: set the flag, apply optional text, then attach a
			// dismiss-first click handler.
			hasPositiveButton = true;
			if (!TextUtils.isEmpty(msg)) {
				positiveButton.setText(msg);
			}
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					if (listener != null) {
						listener.onClick(dialog);
					}
				}
			});
		}

		return this;
	}

	public AlertDialogUtil setPositiveButton(int strRes, final OnClickListener listener) {
		return strRes > 0 && activity != null ? setPositiveButton(activity.getString(strRes), listener) : setPositiveButton("", listener);
	}

	public boolean isShowing() {
		// Returns false when the constructor skipped creating the dialog.
		return dialog != null ? dialog.isShowing() : false;
	}

	public void dismiss() {
		// Only dismisses a dialog that is showing, so repeated calls do nothing further.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public AlertDialogUtil setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
		}
		return this;
	}

	public AlertDialogUtil setCancelable(boolean isCancelable) {
		if (dialog != null) {
			dialog.setCancelable(isCancelable);
		}
		return this;
	}

	public TextView getMessageView() {
		return messageView;
	}


	public void setNegativeButtonTextColor(int resId) {
		if (activity != null && negativeButton != null) {
			// resId is a color resource resolved through the activity's resources, not a raw color
			// value.
			negativeButton.setTextColor(activity.getResources().getColor(resId));
		}
	}

	public void setPositiveButtonTextColor(int resId) {
		if (activity != null && negativeButton != null) {
			positiveButton.setTextColor(activity.getResources().getColor(resId));
		}
	}

	/**
	 * Button click callback; it receives the dialog after it has been dismissed.
	 */
	public interface OnClickListener {
		void onClick(DialogInterface dialog);
	}
}
