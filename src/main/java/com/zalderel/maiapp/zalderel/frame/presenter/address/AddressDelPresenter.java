/*
 * Deletes one address by id through a JSON POST and tells an IAddressDelView the result.
 * delAddress resets the reused parameter map so it holds only the id. Both outcomes pass the view
 * the reply's error_msg, including the success callback.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.address;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.address.view.IAddressDelView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

public class AddressDelPresenter extends Presenter<IAddressDelView> {

    private HttpJsonRequest request;

    public AddressDelPresenter(Context context, IAddressDelView mvp) {
        super(context, mvp);
        request = new HttpAppJsonRequest<>(context);
    }

    public void delAddress(String addressId) {
        getmParams().clear();
        put("id", addressId);
        // No clazz is set here; only status, code and error_msg are read from the reply.
        request.postWithJsonFormat(true).params(mParams)
                .url(HttpConstants.HTTP_DELETE_ADDRESS_URL()).post().callback(new UserCallback() {

            @Override
            public void onSuccess(ResponseData rspData) {
                // Both a true status and code 1 are required; anything else goes to
                // onAddressDelFailure.
                if (rspData.status && rspData.code == 1) {
                    mvpView.onAddressDelSucc(rspData.error_msg);
                } else {
                    mvpView.onAddressDelFailure(rspData.error_msg);
                }

            }

            @Override
            public void onFailure(ResponseData rspData) {
                mvpView.onAddressDelFailure(rspData.error_msg);
            }
        }).commitAsync();
    }
}
