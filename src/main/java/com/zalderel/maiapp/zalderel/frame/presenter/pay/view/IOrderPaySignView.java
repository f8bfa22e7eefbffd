/*
 * Receives the payment details for Alipay or WeChat, or the error text.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.pay.view;

import com.zalderel.maiapp.zalderel.frame.bean.pay.PayBean;

public interface IOrderPaySignView {
    void onAliPay(PayBean payBean);
    void onWeiXinPay(PayBean payBean);
    void onPayError(String msg);
}
