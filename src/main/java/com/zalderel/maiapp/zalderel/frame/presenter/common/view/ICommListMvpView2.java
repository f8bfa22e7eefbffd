package com.zalderel.maiapp.zalderel.frame.presenter.common.view;

import java.util.List;

/**
 * @desc 数据回调
 */
public interface ICommListMvpView2<T> {

    /**
     * 数据回调成功
     *
     * @param list
     */
    void onSuccess(int status, List<T> list);

    /**
     *
     * @param status
     * @param msg
     */
    void onFail(int status,String msg);

}
