/*
 * Shows a price confirmation dialog, filled once from the constructor's strings. The charge price
 * and goods name are always shown. The total and subsidy rows appear only when a positive subsidy
 * is given, and the tip line changes for one code. The confirm button dismisses the dialog and
 * notifies the listener, while the close icon only dismisses it. The dialog spans nine tenths of
 * the screen width, and because the texts are fixed at construction, new values need a new
 * instance.
 */
package com.zalderel.maiapp.zalderel.frame.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.utils.NumberUtil;
import com.zalderel.maiapp.middlelib.utils.AlertDialogUtil;

/**
 * 伙买大厅 - 我要出价 - 确认价格 弹框封装
 */
public class ConfirmPriceDialog {

    private AlertDialogUtil dialogUtil;
    private OnClickerListener listener;

    public interface OnClickerListener {
        void onConfirm();
    }

    public ConfirmPriceDialog(Activity activity, String chargePrice, String goodsName, String tipsCode, String allPrice, String subsidyPrice) {

        activity.getLayoutInflater();
        View dialogView = View.inflate(activity, R.layout.dialog_layout_confirm_price, null);
        TextView tvPriceText = dialogView.findViewById(R.id.tv_charge_price);
        TextView tvGoodsNameText = dialogView.findViewById(R.id.tv_goods_name);
        TextView tvTipsText = dialogView.findViewById(R.id.tv_confirm_price_tips);
        Button confirmPriceBtn = dialogView.findViewById(R.id.btn_confirm_price);
        ImageView dialogClose = dialogView.findViewById(R.id.iv_dialog_close);

        LinearLayout allPriceLayout = dialogView.findViewById(R.id.tv_all_price);
        LinearLayout subsidyPriceLayout = dialogView.findViewById(R.id.tv_subsidy_price);
        TextView allPriceValue = dialogView.findViewById(R.id.tv_all_price_value);
        TextView subsidyPriceValue = dialogView.findViewById(R.id.tv_subsidy_price_value);

        // The rows appear only if subsidyPrice is non-empty and parses to a value above zero:
        // "12.5" shows them, while "", "0" or "-3" hides them. allPrice is read only in the shown
        // case.
        if (TextUtils.isEmpty(subsidyPrice) || !(Double.valueOf(subsidyPrice) > 0)){
            allPriceLayout.setVisibility(View.GONE);
            subsidyPriceLayout.setVisibility(View.GONE);

        }else{
            allPriceLayout.setVisibility(View.VISIBLE);
            subsidyPriceLayout.setVisibility(View.VISIBLE);
            // Both amounts are formatted by NumberUtil.addComma with true and prefixed with the
            // yuan sign; the subsidy also gets a leading plus.
            allPriceValue.setText("￥"+NumberUtil.addComma(allPrice, true));
            subsidyPriceValue.setText("+￥"+NumberUtil.addComma(subsidyPrice, true));
        }
        // The charge price is always shown, in the same format as the optional rows.
        tvPriceText.setText("￥"+NumberUtil.addComma(chargePrice, true));
        tvGoodsNameText.setText(goodsName);

        // For any code other than "72", the tip keeps the text from the layout.
        if(tipsCode != "") {
            if ("72".equals(tipsCode)) {
                tvTipsText.setText("超时确认成交可能导致出价失效, 请知晓");
            }
        }

        confirmPriceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialogUtil == null){
                    return;
                }
                // Dismissal comes before the callback; without a listener, the button only closes
                // the dialog.
                dialogUtil.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        // The close icon never calls the listener.
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialogUtil == null){
                    return;
                }
                dialogUtil.dismiss();
            }
        });

        int width = activity.getResources().getDisplayMetrics().widthPixels;
        dialogUtil = new AlertDialogUtil(activity, true, (float)(width* 0.90)).addView(dialogView);
    }

    public ConfirmPriceDialog setListener(OnClickerListener l) {
        listener = l;
        return this;
    }

    public ConfirmPriceDialog show() {
        if (dialogUtil != null)
            dialogUtil.show();

        return this;
    }
}
