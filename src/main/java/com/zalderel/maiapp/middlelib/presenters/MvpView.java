package com.zalderel.maiapp.middlelib.presenters;

/**
 * 基本视图接口
 *
 */
public interface MvpView {
    /**
     * 显示 Dialog
     */
    void showDialog();

    /**
     * 隐藏 Dialog
     */
    void dismissDialog();

    /**
     * 加载失败
     */
    void loadError(String errno, String errmsg);
}
