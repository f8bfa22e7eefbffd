/*
 * Builds a closable dialog that shows one remote image and is sized to nine tenths of the screen
 * width. The constructor inflates the layout and wires the close icon. show() opens the dialog and
 * only then points the image view at the picture on the image server, so the image URI is set
 * again on each show call.
 */
package com.zalderel.maiapp.zalderel.frame.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.constants.BaseUrlConstants;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.middlelib.utils.AlertDialogUtil;

/**
 * @ClassName: ChargeCommissionDialog
 * @Description: 伙买交易 - 服务费说明阶梯收费 弹框封装
 */
public class ChargeCommissionDialog {
    private AlertDialogUtil dialogUtil;
    private OnClickerListener listener;
    private SimpleDraweeView chargeCommission;

    public interface OnClickerListener {
        void onConfirm();
    }

    public ChargeCommissionDialog(Activity activity) {
        activity.getLayoutInflater();
        View dialogView = View.inflate(activity, R.layout.dialog_layout_charge_commission, null);
        ImageView dialogClose = dialogView.findViewById(R.id.iv_dialog_close);
        chargeCommission = dialogView.findViewById(R.id.charge_commission);

        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialogUtil is assigned only at the end of the constructor, after this listener
                // is attached, so the check covers a click that arrives before that assignment.
                if(dialogUtil == null){
                    return;
                }
                dialogUtil.dismiss();
			}
		});

		// For a screen 1080 pixels wide, the dialog width is 1080 * 0.90 = 972f.
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		dialogUtil = new AlertDialogUtil(activity, true, (float) (width * 0.90)).addView(dialogView);
	}

	public ChargeCommissionDialog setListener(OnClickerListener l) {
		listener = l;
		return this;
	}

	public ChargeCommissionDialog show() {
		if (dialogUtil != null) {
            dialogUtil.show();
            // The URI is built from the server domain plus "/stepPrice.png" and passed through
            // QiniuImageUtil.getDPUri with zero for both size arguments.
            chargeCommission.setImageURI(QiniuImageUtil.getDPUri(BaseUrlConstants.IMAGE_SERVER_DOMAIN + "/" + "stepPrice.png", 0, 0));
        }
		return this;
	}
}
