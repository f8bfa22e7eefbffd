package com.zalderel.maiapp.zalderel.frame.presenter.common.view;

import java.util.List;

/**
 * @desc 加载更多列表数据回调
 */
public interface IMoreListMvpView<T> {

    /**
     * 列表刷新请求回调成功
     *
     * @param ts
     */
    void setData(List<T> ts);

    /**
     * 列表请求数据错误
     *
     * @param errormsg
     */
    void loadError(String errormsg);

    /**
     * 加载更多错误
     *
     * @param errormsg
     */
    void loadMoreError(String errormsg);

    /**
     * 列表加载更多
     *
     * @param isFinish
     */
    void loadMoreComplete(boolean isFinish);

    /**
     * 列表刷新完成
     */
    void refreshComplete();

    /**
     * 列表增加数据
     *
     * @param ts
     */
    void addData(List<T> ts);
}
