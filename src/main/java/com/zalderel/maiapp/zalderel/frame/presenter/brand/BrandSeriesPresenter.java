/*
 * Fetches the series that belong to one brand and passes them to the view as a map from string
 * keys to series lists. Each call clears the shared parameters, sends only the brand id, and
 * reports through the view's success or failure callback.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.brand;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.brand.SeriesBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.brand.view.IBrandSeriesView;
import com.zalderel.maiapp.middlelib.base.bean.BaseBean;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

import java.util.HashMap;
import java.util.List;

public class BrandSeriesPresenter extends Presenter<IBrandSeriesView> {
    /**
     * Built once with the presenter and reused for each getSeries call.
     */
    private HttpJsonRequest request = new HttpAppJsonRequest<>(mContext);

    public BrandSeriesPresenter(Context context, IBrandSeriesView mvpView) {
        super(context, mvpView);
    }

    public void getSeries(String brandId){
        // Clearing first keeps values from a previous call from being sent along with this brand
        // id.
        getmParams().clear();
        put("brand_id",brandId);

        request.postWithJsonFormat(true).clazz(SeriesBeanList.class)
                .url(HttpConstants.HTTP_GET_SERIES_URL()).post().params(mParams).callback(new UserCallback() {
                    @Override
                    public void onFailure(ResponseData responseData) {
                        mvpView.onSeriesGetFail(responseData.error_msg);
                    }

                    @Override
                    public void onSuccess(ResponseData responseData) {
                        // Only status true with code 1 is accepted; any other reply goes to
                        // onSeriesGetFail with the server's error message.
                        if (responseData.status && responseData.code == 1){
                            if (responseData.data != null){
                                SeriesBeanList list = (SeriesBeanList) responseData.data;
                                mvpView.onSeriesGet(list.list);
                            } else {
                                // An accepted reply with no body is passed on as a null map rather
                                // than as a failure, so the view has to handle null.
                                mvpView.onSeriesGet(null);
                            }

                        } else {
                            mvpView.onSeriesGetFail(responseData.error_msg);
                        }
                    }
                }).commitAsync();
    }

    public static class SeriesBeanList extends BaseBean{
        /**
         * Series lists grouped by string key as parsed from the reply; this map, not the bean, is
         * what the view receives.
         */
        HashMap<String, List<SeriesBean>> list;
    }
}
