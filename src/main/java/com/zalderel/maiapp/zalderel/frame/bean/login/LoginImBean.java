package com.zalderel.maiapp.zalderel.frame.bean.login;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * The chat login of the user (kept by LoginBlock, unused).
 */
public class LoginImBean extends BaseBean {
}
