/*
 * Fetches a category list from the server and passes it to an ICategoryDirrView. getData clears
 * the presenter's parameter map, posts an empty JSON body to the HTTP_GET_CATEGORY URL and waits
 * for the async callback. Transport failures, and responses whose status is false or whose code is
 * not 1, go to onCategoryDirFailure. Otherwise the list inside the CategoryListBean goes to
 * onCategoryDir.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.category;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryListBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.category.view.ICategoryDirrView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

import java.util.ArrayList;

public class CategoryDirrPresenter extends Presenter<ICategoryDirrView> {
    /**
     * Built once in the constructor and reused by every getData call on this presenter.
     */
    HttpJsonRequest request;
    public CategoryDirrPresenter(Context context, ICategoryDirrView mvp) {
        super(context, mvp);
        request=new HttpAppJsonRequest<CategoryListBean>(context);
    }

    public void getData() {
        getmParams().clear();
        request.postWithJsonFormat(true).params(mParams).url(HttpConstants.HTTP_GET_CATEGORY()).clazz(CategoryListBean.class).post().callback(new UserCallback() {
            @Override
            public void onFailure(ResponseData data) {

                // A transport failure sends an empty string in place of a null message. The
                // business-error branch below passes error_msg as it is, without this check.
                mvpView.onCategoryDirFailure(data.error_msg==null?"":data.error_msg);

            }

            @Override
            public void onSuccess(ResponseData data) {
                if(data.status==false||data.code!=1){//错误代码
                    mvpView.onCategoryDirFailure(data.error_msg);
                    return;
                }

                CategoryListBean bean= (CategoryListBean) data.data;
                // A missing payload is forwarded as a null list, so onCategoryDir must accept
                // null.
                ArrayList<CategoryBean> brands=bean==null?null:bean.list;
                mvpView.onCategoryDir(brands);
            }

        }).commitAsync();
    }

}
