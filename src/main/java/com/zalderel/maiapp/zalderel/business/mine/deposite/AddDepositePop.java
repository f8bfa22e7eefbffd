/*
 * Popup that shows a fixed deposit amount and lets the user pick a payment channel for it. The
 * amount comes from the constructor when it is positive, otherwise from the cached minimum in
 * AppConfigCache. The text field is disabled, so the user cannot change it. Tapping the Alipay row
 * reports the amount with type 1 and the WeChat row with type 2, through the registered
 * OnCheckedListener, and then closes the popup. The close icon only dismisses it.
 */
package com.zalderel.maiapp.zalderel.business.mine.deposite;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.config.AppConfigCache;
import com.zalderel.maiapp.zalderel.frame.popup.BasePopup;
import com.zs.middlelib.frame.utils.ToastUtils;

/**
 * 
 * Description: 显示支付方式
 * 
 */
public class AddDepositePop extends BasePopup
{

    private EditText etDepositeNum;
    private LinearLayout layoutAlipay;
    private LinearLayout layoutWeixinPay;
    private ImageView ivClose;

    private OnCheckedListener onCheckedListener;
    private String depositeAmount;

    public AddDepositePop(Activity context)
    {
        // Zero is not positive, so this form always falls back to the cached minimum deposit.
        this(context, 0);
    }

    public AddDepositePop(Activity context, double deposite)
    {
        super(context, R.layout.pop_layout_deposite_pay, false);
        // A positive amount is kept as text, e.g. 500.0 becomes "500.0". Zero or a negative value
        // leaves it null, so initView uses the cached minimum.
        if (deposite > 0)
        {
            depositeAmount = String.valueOf(deposite);
        }
        // Called after the amount is stored, so anything init() triggers can already read it.
        init();
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener)
    {
        this.onCheckedListener = onCheckedListener;
    }

    @Override
    protected void initView(View contentView)
    {
        etDepositeNum = (EditText) contentView.findViewById(R.id.et_deposite_num);
        layoutAlipay = (LinearLayout) contentView.findViewById(R.id.lin_alipay);
        layoutWeixinPay = (LinearLayout) contentView.findViewById(R.id.lin_wexinPay);
        ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        // Empty here means no positive amount was passed to the constructor.
        if (TextUtils.isEmpty(depositeAmount))
        {
            depositeAmount = AppConfigCache.minDeposite;
        }
        etDepositeNum.setText(String.valueOf(depositeAmount));
        etDepositeNum.setEnabled(false);
        ivClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
            }
        });

        layoutAlipay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The field cannot be edited, so an empty value can only come from an empty cached
                // minimum.
                String num = etDepositeNum.getText().toString();
                if (TextUtils.isEmpty(num))
                {
                    ToastUtils.show(context, "请输入充值金额");
                } else
                {
                    // Without a listener the choice is dropped, but the popup still closes.
                    if (onCheckedListener != null)
                    {
                        onCheckedListener.onChecked(num, 1);
                    }
                    dismiss();
                }
            }
        });
        layoutWeixinPay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String num = etDepositeNum.getText().toString();
                if (TextUtils.isEmpty(num))
                {
                    ToastUtils.show(context, "请输入充值金额");
                } else
                {
                    if (onCheckedListener != null)
                    {
                        onCheckedListener.onChecked(num, 2);
                    }
                    dismiss();
                }
            }
        });
    }

    /**
     * num is the amount text as shown, and type is 1 for the Alipay row and 2 for the WeChat row.
     */
    public interface OnCheckedListener
    {
        void onChecked(String num, int type);
    }
}
