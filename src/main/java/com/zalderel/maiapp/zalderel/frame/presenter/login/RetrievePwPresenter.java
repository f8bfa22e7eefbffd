/*
 * Resets a forgotten password by sending the phone number, the new password and the rand_string
 * from a successful code check, then reports the server's message to the IRetrievePwView.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.login;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IRetrievePwView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

/**
 * <p/>找回密码</p>
 * <p/>
 */
public class RetrievePwPresenter extends Presenter<IRetrievePwView> {

    private HttpJsonRequest request;

    public RetrievePwPresenter(Context context, IRetrievePwView view) {
        super(context, view);
        request = new HttpAppJsonRequest(mContext);
    }

    /**
     * randString is the value CheckVerifyCodePresenter hands to onVerifyCodeCorrect. The country
     * code is fixed at 86, as in the other login requests.
     */
    public void retrievePw(String userName, String newPw, String randString) {
        getmParams().clear();
        put("mobile",userName);/*手机号*/
        put("code", "86");/*国际区号*/
        put("password", newPw);/*密码*/
        put("rand_string", randString);
        request.postWithJsonFormat(true)
                .params(mParams)
                .url(HttpConstants.HTTP_RETRIEVE_PASSWORD_URL())
                .clazz(String.class)
                .post()
                .callback(new UserCallback() {
                    @Override
                    public void onSuccess(ResponseData data) {
                        if (data.status && data.code == 1) {
                            // On success the view also gets error_msg, so the server's message is
                            // shown in both outcomes; success still needs status true and code 1.
                            mvpView.onRetrievePwSuccess(data.error_msg);
                        } else {
                            mvpView.onRetrievePwFailure(data.error_msg);
                        }
                    }

                    @Override
                    public void onFailure(ResponseData data) {
                        // Request-layer failures share the failure callback with server
                        // rejections.
                        mvpView.onRetrievePwFailure(data.error_msg);
                    }
                }).commitAsync();
    }

}
