/*
 * Marks one address as the default through a JSON POST and reports the result to an
 * IAddressStatusView. setAddressStatus resets the reused parameter map to hold only the id. On
 * success, the view gets the server's error_msg together with the same addressId, so it can tell
 * which entry changed.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.address;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.address.view.IAddressStatusView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

public class AddressStatusPresenter extends Presenter<IAddressStatusView> {

    private HttpJsonRequest request;

    public AddressStatusPresenter(Context context, IAddressStatusView mvp) {
        super(context, mvp);
        request = new HttpAppJsonRequest<>(context);
    }

    public void setAddressStatus(String addressId) {
        getmParams().clear();
        put("id", addressId);
        request.postWithJsonFormat(true).params(mParams)
                .url(HttpConstants.HTTP_SET_DEFAULT_ADDRESS_URL()).post().callback(new UserCallback() {
            @Override
            public void onSuccess(ResponseData rspData) {
                // Success needs a true status and code 1; any other reply, or a transport failure,
                // goes to onAddressDefaultFailure.
                if (rspData.status && rspData.code == 1) {
                    // The anonymous callback can capture addressId because the parameter is never
                    // reassigned.
                    mvpView.onAddressDefault(rspData.error_msg, addressId);
                } else {
                    mvpView.onAddressDefaultFailure(rspData.error_msg);
                }
            }

            @Override
            public void onFailure(ResponseData rspData) {
                mvpView.onAddressDefaultFailure(rspData.error_msg);
            }
        }).commitAsync();
    }
}
