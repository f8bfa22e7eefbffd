package com.zalderel.maiapp.zalderel.frame.bean.login;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 提交买家认证事件
 */
public class BusinessRegEventBean extends BaseBean {
}
