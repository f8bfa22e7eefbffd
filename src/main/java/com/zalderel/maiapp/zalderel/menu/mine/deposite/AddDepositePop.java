/*
 * Popup that shows a deposit amount in a read-only field and lets the user pay it with Alipay or
 * WeChat. The amount comes from the constructor when it is positive. Otherwise it comes from
 * AppConstants.DEPOSITE_MIN_VALUE, which DepositeActivity keeps updated from the server. Tapping a
 * payment row checks that the field is not blank. It then reports the amount text and a pay type
 * code to the registered OnCheckedListener and closes the popup.
 */
package com.zalderel.maiapp.zalderel.menu.mine.deposite;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.base.BasePopupWindow;
import com.zalderel.maiapp.zalderel.frame.constants.AppConstants;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

/**
 * Description:  选择保证金金额充值页面
 */

public class AddDepositePop extends BasePopupWindow {
    //充值金额
    private EditText mEtDepositeNum;
    //支付宝支付
    private LinearLayout rlAliPay;
    //微信支付
    private LinearLayout rlWeixinPay;
    //关闭
    private ImageView mIvClose;

    private OnCheckedListener onCheckedListener;
    /**
     * Text for the amount field; it stays null until a positive constructor amount or
     * callbackView's fallback sets it.
     */
    private String mAmount;


    public AddDepositePop(Activity context) {
        // Passes 0.0, which is not positive, so the minimum deposit is shown instead.
        this(context, 0.0);
    }

    public AddDepositePop(Activity context, double amount) {
        super(context, R.layout.pop_layout_deposite_pay, false);
        // For example, 5000 becomes "5000.0". A zero or negative amount leaves mAmount null, which
        // callbackView treats as "use the minimum".
        if (amount > 0) {
            mAmount = String.valueOf(amount);
        }
        initView();
    }

    @Override
    public void callbackView(View view) {
        mEtDepositeNum = (EditText) view.findViewById(R.id.et_deposite_num);
        rlAliPay = (LinearLayout) view.findViewById(R.id.lin_alipay);
        rlWeixinPay = (LinearLayout) view.findViewById(R.id.lin_wexinPay);
        mIvClose = (ImageView) view.findViewById(R.id.iv_close);


        // Falls back to the current minimum, a String held in a static field that can change at
        // runtime.
        if (TextUtils.isEmpty(mAmount)) {
            mAmount = AppConstants.DEPOSITE_MIN_VALUE;
        }
        mEtDepositeNum.setText(String.valueOf(mAmount));
        // Disabled so the user cannot edit the amount; the blank checks in the click handlers only
        // catch an empty source value.
        mEtDepositeNum.setEnabled(false);

        //关闭事件
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popDismiss();
            }
        });

        //支付宝支付
        rlAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = mEtDepositeNum.getText().toString();
                if (TextUtils.isEmpty(amount)) {
                    ToastUtil.makeToast(activity, "请输入充值金额");
                    return;
                }

                if (onCheckedListener != null) {
                    // Pay type 1 means Alipay, matching how DepositeActivity dispatches it.
                    onCheckedListener.onChecked(amount, 1);
                }
                // The popup closes once the amount is non-empty, even when no listener is
                // registered.
                popDismiss();
            }
        });

        //微信支付
        rlWeixinPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = mEtDepositeNum.getText().toString();
                if (TextUtils.isEmpty(amount)) {
                    ToastUtil.makeToast(activity, "请输入充值金额");
                    return;
                }

                if (onCheckedListener != null) {
                    // Pay type 2 means WeChat.
                    onCheckedListener.onChecked(amount, 2);
                }
                popDismiss();
            }
        });
    }


    public void setOnCheckedListner(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    /**
     * The caller implements this to start a payment; amount is the field's raw text, not a parsed
     * number.
     */
    public interface OnCheckedListener {
        void onChecked(String amount, int payType);
    }
}
