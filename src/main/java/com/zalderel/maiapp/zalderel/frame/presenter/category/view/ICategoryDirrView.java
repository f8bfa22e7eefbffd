/*
 * Callback contract for receiving a CategoryBean list or a failure message.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.category.view;

import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;

import java.util.List;

public interface ICategoryDirrView {
    void onCategoryDir(List<CategoryBean> list);
    void onCategoryDirFailure(String msg);
}
