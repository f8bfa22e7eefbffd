package com.zalderel.maiapp.middlelib.presenters;

import java.util.List;

/**
 * 列表视图接口
 *
 */
public interface IListMvpView<T> {

    /**
     * 数据加载完毕
     */
    void refreshComplete();

    /**
     * 设置数据
     */
    void setData(List<T> datas);

    /**
     * 添加数据
     */
    void addData(List<T> datas);

    /**
     * 加载更多完毕
     */
    void loadMoreComplete(boolean isEnd);

    /**
     * 列表加载更多错误
     */
    void loadMoreError();

    /**
     * 列表加载错误
     */
    void loadError();
}
