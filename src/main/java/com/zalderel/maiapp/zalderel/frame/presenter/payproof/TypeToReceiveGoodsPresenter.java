/*
 * Fetches the list of ways to receive goods and gives it to an IReceiveGoodsTypeView.
 * getReceiveTypes posts a JSON request on the request object made in the constructor and parses
 * the reply into TypeToReceiveGoodsList. It neither sets nor clears parameters. The view gets the
 * item list only when status is true, code is 1 and data is present. A successful reply with no
 * data is reported as a failure carrying the server's error_msg. Network failures and bad status
 * or code end in that same fail callback.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.payproof;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.goods.TypeToReceiveGoodsBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.payproof.view.IReceiveGoodsTypeView;
import com.zalderel.maiapp.middlelib.base.bean.BaseBean;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

import java.util.List;

public class TypeToReceiveGoodsPresenter extends Presenter<IReceiveGoodsTypeView> {
    private HttpJsonRequest request;

    public TypeToReceiveGoodsPresenter(Context mContext, IReceiveGoodsTypeView mvpView) {
        super(mContext, mvpView);
        request=new HttpAppJsonRequest(mContext);
    }

    /**
     * No params call is made here, so nothing from the shared parameter map is attached to this
     * request.
     */
    public void getReceiveTypes(){
        request.postWithJsonFormat(true).clazz(TypeToReceiveGoodsList.class).
                url(HttpConstants.HTTP_GET_TYPE_TO_RECEIVE_GOODS()).post()
                .callback(new UserCallback() {
                    @Override
                    public void onFailure(ResponseData responseData) {
                        mvpView.onReceiveGoodsTypeGetFail(responseData.error_msg);
                    }

                    @Override
                    public void onSuccess(ResponseData responseData) {
                        // Status false or any code other than 1 is treated as a failure, even
                        // though the reply arrived.
                        if (!responseData.status || responseData.code != 1) {
                            mvpView.onReceiveGoodsTypeGetFail(responseData.error_msg);
                            return;
                        }
                        Object data = responseData.data;
                        if (data != null) {
                            TypeToReceiveGoodsList t = (TypeToReceiveGoodsList) data;
                            mvpView.onReceiveGoodsType(t.item);
                        } else {
                            // Missing data is reported as a failure, so the success callback
                            // always receives the parsed object's item field.
                            mvpView.onReceiveGoodsTypeGetFail(responseData.error_msg);
                        }
                    }
                }).commitAsync();
    }
    /**
     * Parse target; the list of receipt types sits under the "item" key.
     */
    public static class TypeToReceiveGoodsList extends BaseBean {
        List<TypeToReceiveGoodsBean> item;
    }
}
