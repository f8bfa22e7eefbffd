/*
 * Receives the logged-in user's info, or the failure code and message of a login.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.login.view;

import com.zalderel.maiapp.zalderel.frame.bean.account.UserInfoBean;

public interface ILoginView {
    void onLoginSuccess(UserInfoBean userInfoBean);

    void onLoginFailure(String code, String msg);
}
