package com.zalderel.maiapp.zalderel.frame.presenter.common.view;

import java.util.List;

/**
 * @desc 数据回调
 */
public interface ICommListMvpView<T> {

    /**
     * 数据回调成功
     *
     * @param list
     */
    void onSuccess(List<T> list);

    /**
     * 数据回调失败
     *
     * @param msg
     */
    void onFail(String msg);

}
