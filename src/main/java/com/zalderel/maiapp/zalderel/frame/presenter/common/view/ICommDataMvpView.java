package com.zalderel.maiapp.zalderel.frame.presenter.common.view;

/**
 * @desc 单数据请求回调
 */
public interface ICommDataMvpView<T> {

    /**
     *回调成功数据
     *
     * @param t
     */
    void onSuccess(T t,String tag);

    /**
     * 回调失败错误信息
     *
     * @param msg
     */
    void onFail(String msg);



}
