package com.zalderel.maiapp.zalderel.frame.bean.bankaccount;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 设置默认账户事件
 */
public class BankAccountSetDefaultEvent extends BaseBean {

    /**
     * 银行账户id
     */
    public String id;
}
