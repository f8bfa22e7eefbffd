package com.zalderel.maiapp.zalderel.frame.bean.login;

/**
 * Posted on EventBus when the user has logged in.
 */
public class LoginEventBean {
}
