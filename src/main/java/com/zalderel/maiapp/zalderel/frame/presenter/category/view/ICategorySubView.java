/*
 * Callback contract for receiving a CategorySubBean list or a failure message.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.category.view;

import com.zalderel.maiapp.zalderel.frame.bean.category.CategorySubBean;

import java.util.List;

public interface ICategorySubView {
    void onCategory(List<CategorySubBean> categorys);
    void onCategoryFailure(String msg);
}
