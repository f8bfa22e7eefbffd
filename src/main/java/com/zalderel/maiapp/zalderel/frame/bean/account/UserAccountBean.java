package com.zalderel.maiapp.zalderel.frame.bean.account;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 用户账号
 */
public class UserAccountBean extends BaseBean {

    /**
     * token
     */
    public String token;

    /**
     * 用户账号（手机号）
     */
    public String userAccount;

    /**
     * 用户密码
     */
    public String password;
}
