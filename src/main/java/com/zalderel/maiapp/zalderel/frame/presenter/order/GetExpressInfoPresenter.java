/*
 * Fetches the shipping details for one item and hands the result to an IExpressInfoView.
 * getExpressInfo builds one request parameter, posts it as JSON and has the response parsed into
 * ExpressBeanItem. It then calls back on the view asynchronously. A reply only counts as a success
 * when its status is true and its code is 1. A successful reply with no data still reaches
 * onExpressGetSuccess, with a null bean. The request object is a field, so repeated calls reuse it
 * along with the shared parameter map from Presenter.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.order;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.order.ExpressBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.order.view.IExpressInfoView;
import com.zalderel.maiapp.middlelib.base.bean.BaseBean;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

public class GetExpressInfoPresenter extends Presenter<IExpressInfoView> {
    /**
     * Field initializers run after the superclass constructor returns, so this reads whatever
     * mContext the Presenter constructor left.
     */
    HttpJsonRequest request = new HttpAppJsonRequest(mContext);

    public GetExpressInfoPresenter(Context mContext, IExpressInfoView mvpView) {
        super(mContext, mvpView);
    }

    /**
     * Only one key is sent, and goodsId wins when both are given. If both are null, the map stays
     * empty after the clear and the request is still posted.
     */
    public void getExpressInfo(String goodsId,String id) {
        getmParams().clear();
        if (goodsId!=null){
            put("goods_id",goodsId);
        }else if (id!=null){
            put("id",id);
        }
        request.postWithJsonFormat(true).params(getmParams()).clazz(ExpressBeanItem.class).url(HttpConstants.HTTP_GET_EXPRESS_INFO_URL()).post().callback(new UserCallback() {
            @Override
            public void onFailure(ResponseData responseData) {
                mvpView.onExpressGetFail(responseData.error_msg);
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                // A reply that arrives but has status false or any code other than 1 goes to the
                // fail callback, just like a network failure.
                if (!responseData.status || responseData.code != 1) {
                    mvpView.onExpressGetFail(responseData.error_msg);
                    return;
                }
                Object responObjecttsult = responseData.data;
                if (responObjecttsult != null) {
                    ExpressBeanItem t = (ExpressBeanItem) responObjecttsult;
                    mvpView.onExpressGetSuccess(t.item);
                } else {
                    mvpView.onExpressGetSuccess(null);
                }
            }
        }).commitAsync();
    }


    /**
     * Target type for parsing the response; the bean sits under the "item" key.
     */
    public static class ExpressBeanItem extends BaseBean {
        public ExpressBean item;
    }

}
