package com.zalderel.maiapp.zalderel.frame.bean.deposite;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 会员是否欠费和最低保证金
 */
public class MinDepositeBean extends BaseBean {

    /**
     * 保证金
     */
    public String margin;

}
