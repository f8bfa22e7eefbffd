package com.zalderel.maiapp.zalderel.frame.presenter.login.view;

/**
 * Result of checking an SMS verification code; a correct code brings the server's rand_string.
 */
public interface IVerifyCodeCheckView {
    void onVerifyCodeCorrect(String randString);

    /**
     * A wrong code brings only a message, never a rand_string.
     */
    void onVerifyCodeWrong(String msg);
}
