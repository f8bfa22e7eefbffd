/*
 * Fetches the brands of one category and gives the view two results: the hot_list entries and a
 * map that groups brands under string keys. Each call clears the shared parameters and sends only
 * the category id. The reply is parsed into the nested bean, and both of its fields are passed to
 * one success callback; a rejected reply or a network failure goes to the error callback.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.brand;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.brand.BrandBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.brand.view.IChooseBrandView;
import com.zalderel.maiapp.middlelib.base.bean.BaseBean;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

import java.util.HashMap;
import java.util.List;

public class ChooseBrandPresenter extends Presenter<IChooseBrandView> {
    private HttpJsonRequest request = new HttpAppJsonRequest<>(mContext);

    public ChooseBrandPresenter(Context context, IChooseBrandView mvpView) {
        super(context, mvpView);
    }

    public void getBrandBCategoryId(String cateId){
        // Clearing first keeps values from a previous call out of this request.
        getmParams().clear();
        put("category_id", cateId);

        request.postWithJsonFormat(true).params(mParams)
                .url(HttpConstants.HTTP_GET_BRAND_URL()).post().clazz(BrandList.class)
                .callback(new UserCallback() {
                    @Override
                      public void onFailure(ResponseData responseData) {
                        mvpView.onGetBrandListError(responseData.error_msg);
                    }

                    @Override
                    public void onSuccess(ResponseData responseData) {
                        // Only status true with code 1 is accepted; any other reply reports the
                        // server's error message to onGetBrandListError.
                        if (responseData.status && responseData.code == 1){
                            if (responseData.data != null){
                                BrandList list = (BrandList) responseData.data;
                                mvpView.onGetBrandListSuccess(list.list,list.hot_list);
                            } else {
                                // An accepted reply with no body still counts as success, with
                                // both lists passed as null, so the view must handle null for each
                                // argument.
                                mvpView.onGetBrandListSuccess(null,null);
                            }
                        } else {
                            mvpView.onGetBrandListError(responseData.error_msg);
                        }
                    }
                }).commitAsync();

    }

    /**
     * Parsed reply body: hot_list is a flat list, while list groups brands under string keys; both
     * are passed on unchanged.
     */
    public static class BrandList extends BaseBean {

        List<BrandBean> hot_list;
        HashMap<String, List<BrandBean>> list;
    }


}
