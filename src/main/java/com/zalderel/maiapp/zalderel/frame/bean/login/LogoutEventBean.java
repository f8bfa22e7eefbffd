package com.zalderel.maiapp.zalderel.frame.bean.login;

/**
 * Posted on EventBus when the user is logged out.
 */
public class LogoutEventBean {
}
