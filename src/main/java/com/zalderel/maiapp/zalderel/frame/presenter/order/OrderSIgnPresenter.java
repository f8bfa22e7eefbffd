/*
 * Confirms receipt of an order for one auction ID and reports the outcome to an IOrderSIgnView.
 * signOrder replaces the shared parameter map with the single "acution_id" key and posts it as
 * JSON through the field-held request. No response class is set, so any data the reply carries
 * goes unused. Only status true together with code 1 counts as success. Every other reply, and
 * every network failure, passes the server's error_msg to onOrderSignFail.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.order;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.order.view.IOrderSIgnView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

public class OrderSIgnPresenter extends Presenter<IOrderSIgnView> {
    private HttpJsonRequest request = new HttpAppJsonRequest(mContext);

    public OrderSIgnPresenter(Context mContext, IOrderSIgnView mvpView) {
        super(mContext, mvpView);
    }

    public void signOrder(String auctionId){
        getmParams().clear();
        // A null auctionId is still put into the map; no null check is made here.
        put("acution_id",auctionId);
        request.postWithJsonFormat(true).params(getmParams()).url(HttpConstants.HTTP_ORDER_CONFIRM_RECEIVED_URL()).post().callback(new UserCallback() {
            @Override
            public void onFailure(ResponseData responseData) {
                mvpView.onOrderSignFail(responseData.error_msg);
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                // A delivered reply with a false status or a code other than 1 is handled like a
                // failure.
                if (!responseData.status || responseData.code != 1) {
                    mvpView.onOrderSignFail(responseData.error_msg);
                    return;
                }
                mvpView.onOrderSignSucc();
            }
        }).commitAsync();
    }
}
