package com.zalderel.maiapp.zalderel.frame.presenter.login.view;

/**
 * Result of sending an SMS verification code.
 */
public interface IVerifyCode {
    void onSmsCodeSuccess(String code, String msg);

    /**
     * Failure passes the same pair of code and message strings that success does.
     */
    void onSmsCodeFailure(String code, String msg);
}
