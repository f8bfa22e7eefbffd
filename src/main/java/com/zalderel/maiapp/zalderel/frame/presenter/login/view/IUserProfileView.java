/*
 * Receives the user's profile, or the failure code and message when loading fails.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.login.view;

import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;

public interface IUserProfileView {
    void onProfile(UserProfileBean profile);

    void onProfileFailure(String code, String msg);
}
