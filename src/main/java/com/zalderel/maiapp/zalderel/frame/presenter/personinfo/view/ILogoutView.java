/*
 * Callbacks a screen implements to receive logout success or failure messages.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.personinfo.view;

/**
 * description：登出账户的View
 */
public interface ILogoutView {
    void onLogoutSucc(String message);
    void onLogoutFailure(String errorMsg);
}
