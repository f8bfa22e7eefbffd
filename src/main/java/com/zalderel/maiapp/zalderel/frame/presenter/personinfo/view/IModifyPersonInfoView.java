package com.zalderel.maiapp.zalderel.frame.presenter.personinfo.view;

/**
 * description：修改用户信息接口
 */
public interface IModifyPersonInfoView {
    /**
     * 修改用户信息成功
     */
    void onPersonInfoModifySuccess();

    /**
     * 修改用户信息失败
     */
    void onPersonInfoModifyFail(String error_msg);
}
