package com.zalderel.maiapp.zalderel.frame.bean.login;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * Proof that an SMS code was checked, sent back with register and password reset.
 */
public class RandStringBean extends BaseBean {
    public String rand_string;
}
