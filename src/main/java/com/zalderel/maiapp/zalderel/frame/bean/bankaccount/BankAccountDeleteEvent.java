package com.zalderel.maiapp.zalderel.frame.bean.bankaccount;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 删除银行卡事件
 */
public class BankAccountDeleteEvent extends BaseBean {

    /**
     * 银行账户id
     */
    public String id;
}
