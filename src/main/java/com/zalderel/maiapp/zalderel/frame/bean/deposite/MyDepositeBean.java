package com.zalderel.maiapp.zalderel.frame.bean.deposite;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 我的保证金
 */
public class MyDepositeBean extends BaseBean {

    /**
     * 总保证金
     */
    public String cash_deposit;

    /**
     * 可提现保证金
     */
    public String cash_freeze;
}
