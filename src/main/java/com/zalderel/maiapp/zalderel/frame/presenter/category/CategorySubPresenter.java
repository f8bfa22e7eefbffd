/*
 * Requests sub-categories, optionally filtered by one category id, and reports them to an
 * ICategorySubView. getCategoryData rebuilds the parameter map, posts it as JSON to
 * HTTP_GET_SUB_CATEGORY and parses the reply as CategoryListSubBean. The async callback sends
 * transport failures and responses with status false or code not 1 to onCategoryFailure. Otherwise
 * it passes the bean's list to onCategory.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.category;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryListSubBean;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategorySubBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.category.view.ICategorySubView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

import java.util.ArrayList;

public class CategorySubPresenter extends Presenter<ICategorySubView> {
    HttpJsonRequest request;
    public CategorySubPresenter(Context context, ICategorySubView mvp) {
        super(context, mvp);
        request=new HttpAppJsonRequest<CategoryListSubBean>(context);
    }

    public void getCategoryData(String categoryId) {
        // Clearing first keeps a category_id from an earlier call out of an unfiltered request.
        getmParams().clear();
        // Null and "-1" both omit the filter. For example, "12" sends category_id=12, while "-1"
        // sends an empty parameter map.
        if(categoryId!=null&&(!categoryId.equals("-1"))){
            put("category_id", categoryId);
        }
        request.postWithJsonFormat(true).params(mParams).url(HttpConstants.HTTP_GET_SUB_CATEGORY()).clazz(CategoryListSubBean.class).post().callback(new UserCallback() {
            @Override
            public void onFailure(ResponseData data) {
                // The message is passed unchanged, so the view may receive null here.
                mvpView.onCategoryFailure(data.error_msg);
            }

            @Override
            public void onSuccess(ResponseData data) {

                if(data.status==false||data.code!=1){//错误代码
                    mvpView.onCategoryFailure(data.error_msg);
                    return;
                }
                CategoryListSubBean bean= (CategoryListSubBean) data.data;
                // A missing payload reaches onCategory as a null list.
                ArrayList<CategorySubBean> categorys=bean==null?null:bean.list;
                mvpView.onCategory(categorys);
            }

        }).commitAsync();
    }


}
