/*
 * Payment outcome event; result defaults to 0, which matches none of the three constants below.
 */
package com.zalderel.maiapp.zalderel.frame.bean.pay;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

public class WeixinPayResultEventBean extends BaseBean {
    public static final int PAY_RESULT_SUCCESS = 1;
    public static final int PAY_RESULT_FAIL = 2;
    public static final int PAY_RESULT_CANCEL = 3;

    public int result;// 支付结果，参考：1.支付成功，2支付失败，3支付取消
}
