/*
 * Fetches the user's default address and hands it to an IDefaultAddressView. The reply is parsed
 * into AddressBeanLocal, whose item field holds the address. The view then gets that AddressBean,
 * null, or an error message.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.address;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.mine.address.AddressBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.address.view.IDefaultAddressView;
import com.zalderel.maiapp.middlelib.base.bean.BaseBean;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

public class DefaultAddressPresenter extends Presenter<IDefaultAddressView> {

    private HttpJsonRequest request;

    public DefaultAddressPresenter(Context context, IDefaultAddressView mvp) {
        super(context, mvp);
        request = new HttpAppJsonRequest<AddressBean>(context);
    }


    public void getDefaultAddress() {
        // No params call is made, so nothing from mParams is attached to this POST.
        request.postWithJsonFormat(true)
                .clazz(AddressBeanLocal.class)
                .url(HttpConstants.HTTP_MY_DEFAULT_ADDRESS())
                .post()
                .callback(new UserCallback() {
                    @Override
                    public void onSuccess(ResponseData rspData) {
                        if (rspData.status && rspData.code == 1) {
                            // A successful reply with no data calls onDefaultAddressGet(null), and
                            // a body without an item also passes null, so the view must handle
                            // null in both cases.
                            if(rspData.data != null) {
                                AddressBeanLocal bean = (AddressBeanLocal) rspData.data;
                                mvpView.onDefaultAddressGet(bean.item);
                            }else {
                                mvpView.onDefaultAddressGet(null);
                            }
                        } else {
                            mvpView.onDefaultAddressGetFail(rspData.error_msg);
                        }

                    }

                    @Override
                    public void onFailure(ResponseData rspData) {
                        mvpView.onDefaultAddressGetFail(rspData.error_msg);
                    }
                }).commitAsync();
    }

    /**
     * Wrapper that matches the reply's shape, where the address sits under an item key instead of
     * directly in data.
     */
    public static class AddressBeanLocal extends BaseBean{
        public AddressBean item;
    }
}
