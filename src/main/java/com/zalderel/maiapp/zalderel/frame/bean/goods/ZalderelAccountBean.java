package com.zalderel.maiapp.zalderel.frame.bean.goods;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 汇买账号
 */
public class ZalderelAccountBean extends BaseBean {
    /**
     * 账号
     **/
    public String account;

    /**
     * 汇买开户行
     **/
    public String bank;

    /**
     * 收款账户
     **/
    public String name;

    /**
     * 汇买收款二维码
     **/
    public String img;

    /**
     * 附加的选择状态
     **/
    public boolean isSelect;
}
