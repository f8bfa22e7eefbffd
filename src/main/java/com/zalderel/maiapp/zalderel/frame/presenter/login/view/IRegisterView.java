/*
 * Receives the new user's info after registering, or a failure message.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.login.view;

import com.zalderel.maiapp.zalderel.frame.bean.account.UserInfoBean;

public interface IRegisterView {
    void onRegisterSuccess(UserInfoBean userInfoBean);

    void onRegisterFailure(String msg);
}
