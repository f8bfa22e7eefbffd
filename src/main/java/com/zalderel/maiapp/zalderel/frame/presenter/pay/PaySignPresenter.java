/*
 * Requests a payment order from the server and routes it to the Alipay or WeChat path of an
 * IOrderPaySignView. payRequest sends the pay type, as a string, and the amount. It uses a new
 * request object on each call and parses the reply into _PayBean. Success needs status true, code
 * 1 and non-null data; payType then decides which view method gets the PayBean. Every other
 * outcome ends in onPayError with the server's error_msg.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.pay;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.pay.PayBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.pay.view.IOrderPaySignView;
import com.zalderel.maiapp.middlelib.base.bean.BaseBean;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

public class PaySignPresenter extends Presenter<IOrderPaySignView> {
    public PaySignPresenter(Context mContext, IOrderPaySignView mvpView) {
        super(mContext, mvpView);
    }

    /**
     * payType is final because the anonymous callback reads it later to choose the payment path.
     */
    public void payRequest(final int payType, String payMoney) {
        getmParams().clear();
        // Appending "" turns the int into its decimal text, so 1 is sent as "1".
        put("pay_type", payType + "");
        put("pay_money", payMoney);
        HttpJsonRequest request = new HttpAppJsonRequest(mContext);
        request.postWithJsonFormat(true).clazz(_PayBean.class).post().params(getmParams()).url(HttpConstants.HTTP_PAY_URL()).callback(new UserCallback() {
            @Override
            public void onFailure(ResponseData responseData) {
                mvpView.onPayError(responseData.error_msg);
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                // Falling through this check, on a bad status or code or on missing data, reaches
                // onPayError below. The return is what stops a success from reporting an error as
                // well.
                if (responseData.status && responseData.code == 1) {
                    _PayBean payBean = (_PayBean) responseData.data;
                    if (payBean != null) {
                        // pay type 1 is Alipay, anything else goes to WeChat
                        if (payType==1){
                            mvpView.onAliPay(payBean.item);
                        }else {
                            mvpView.onWeiXinPay(payBean.item);
                        }
                        return;
                    }
                }
                mvpView.onPayError(responseData.error_msg);
            }
        }).commitAsync();
    }

    /**
     * Parse target; the payment details sit under the "item" key.
     */
    public static class _PayBean extends BaseBean {
        public PayBean item;
    }
}
