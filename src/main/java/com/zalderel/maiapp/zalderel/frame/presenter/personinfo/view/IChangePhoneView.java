/*
 * Callbacks a screen implements to learn whether its phone number change succeeded or failed.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.personinfo.view;

/**
 * description：修改用户手机号View
 */
public interface IChangePhoneView {
    void onChangePhoneSuccess();
    void onChangePhoneFail(String errorMsg);
}
