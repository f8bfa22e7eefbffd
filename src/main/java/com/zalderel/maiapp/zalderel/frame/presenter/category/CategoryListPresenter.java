/*
 * Loads a category list for an ICategoryListView. getData clears the shared parameter map and
 * posts an empty JSON body to HTTP_GET_CATEGORY_LIST, with responses parsed as CategoryListBean.
 * In the async callback, transport failures, status false, or any code other than 1 go to
 * onCategoryListFailure. A good response hands the bean's list to onCategoryList.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.category;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryListBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.category.view.ICategoryListView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

import java.util.ArrayList;

public class CategoryListPresenter extends Presenter<ICategoryListView> {
    /**
     * Created in the constructor and shared by every getData call.
     */
    HttpJsonRequest request;
    public CategoryListPresenter(Context context, ICategoryListView mvp) {
        super(context, mvp);
        request=new HttpAppJsonRequest<CategoryListBean>(context);
    }

    public void getData() {
        getmParams().clear();
        request.postWithJsonFormat(true).params(mParams).url(HttpConstants.HTTP_GET_CATEGORY_LIST()).clazz(CategoryListBean.class).post().callback(new UserCallback() {
            @Override
            public void onFailure(ResponseData data) {

                // A null error_msg becomes an empty string here only. The code-check branch below
                // can still pass a null message.
                mvpView.onCategoryListFailure(data.error_msg==null?"":data.error_msg);

            }

            @Override
            public void onSuccess(ResponseData data) {
                if(data.status==false||data.code!=1){//错误代码
                    mvpView.onCategoryListFailure(data.error_msg);
                    return;
                }

                CategoryListBean bean= (CategoryListBean) data.data;
                // When the response has no payload, the view receives null rather than an empty
                // list.
                ArrayList<CategoryBean> brands=bean==null?null:bean.list;
                mvpView.onCategoryList(brands);
            }

        }).commitAsync();
    }

}
