package com.zalderel.maiapp.zalderel.frame.presenter.common.view;

/**
 *
 *@desc 无数据请求回调
 */
public interface ICommNoDataMvpView {

    /**
     * 无数据成功回调
     *
     * @param status
     */
    void onSuccess(int status);

    /**
     * 回调失败
     *
     * @param status
     * @param msg
     */
    void onFail(int status, String msg);
}
