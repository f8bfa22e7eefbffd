package com.zalderel.maiapp.zalderel.frame.bean.account;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 用户信息
 */
public class UserInfoBean extends BaseBean {

    /**
     * token
     */
    public String token;

    /**
     * id
     */
    public int id;

}
