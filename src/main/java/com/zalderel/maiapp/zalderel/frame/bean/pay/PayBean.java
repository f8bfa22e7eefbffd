/*
 * Payment request parameters, all strings, including a nonce, timestamp and signature.
 */
package com.zalderel.maiapp.zalderel.frame.bean.pay;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

public class PayBean extends BaseBean {

    public String payType;
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    /**
     * Maps the JSON key "package" here, as package is a Java reserved word.
     */
    @JsonProperty("package")
    public String packageValue;
    public String sign;
}
