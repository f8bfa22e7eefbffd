/*
 * Picks the SMS endpoint from the type, posts the mobile number, a fixed code value and the type
 * as JSON, and hands the server's code and message to the view on either outcome. The one request
 * object is made in the constructor and reused by every send, and the parameters are rebuilt from
 * empty on each call.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.login;

import android.content.Context;

import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IVerifyCode;

/**
 * Sends an SMS verification code; the type picks what the code is for.
 */
public class VerifyCodePresenter extends Presenter<IVerifyCode> {
    /**
     * These values are also posted as the "type" parameter; the login type has no constant and is
     * the fallback below.
     */
    public static final String TYPE_REGISTER = "10001";
    public static final String TYPE_FORGET_PASSWORD = "10002";
    public static final String TYPE_CHANGE_PHONE_OLD = "10003";
    public static final String TYPE_CHANGE_PHONE_NEW = "10004";

    HttpJsonRequest request;

    public VerifyCodePresenter(Context context, IVerifyCode view) {
        super(context, view);
        request = new HttpAppJsonRequest(context);
    }

    /**
     * @param mobile the phone number the code goes to
     * @param type   10000 login, 10001 register, 10002 forgotten password, 10003 / 10004 the old /
     *               new number of a phone change
     */
    public void sendVerifyCode(String mobile, String type) {
        String url;
        // The constants call equals, so a null type falls through every check without an
        // exception.
        if (TYPE_REGISTER.equals(type)) {
            url = HttpConstants.HTTP_SEND_REGISTER_VERIFY_CODE();
        } else if (TYPE_FORGET_PASSWORD.equals(type)) {
            url = HttpConstants.HTTP_SEND_FORGET_PASSWORD_VERIFY_CODE();
        } else if (TYPE_CHANGE_PHONE_OLD.equals(type)) {
            url = HttpConstants.HTTP_CHANGE_PHONE_FIRST_SMS();
        } else if (TYPE_CHANGE_PHONE_NEW.equals(type)) {
            url = HttpConstants.HTTP_CHANGE_PHONE_SECOND_SMS();
        } else {
            url = HttpConstants.HTTP_SEND_LOGIN_VERIFY_CODE();
        }
        // Cleared first so values from an earlier send on this presenter are not posted again.
        getmParams().clear();
        put("code", "86");
        put("mobile", mobile);
        // The raw type string is posted even when it only selected the login URL by falling
        // through.
        put("type", type);
        request.postWithJsonFormat(true)
                .params(mParams)
                .url(url)
                .post()
                .callback(new UserCallback() {
                    @Override
                    public void onSuccess(ResponseData data) {
                        // The numeric code is passed as text, for example a code of 1 becomes "1".
                        mvpView.onSmsCodeSuccess(data.code + "", data.error_msg);
                    }

                    @Override
                    public void onFailure(ResponseData data) {
                        // Failures report in the same shape, so the view tells them apart only by
                        // which callback runs and by the code.
                        mvpView.onSmsCodeFailure(data.code + "", data.error_msg);
                    }
                })
                .commitAsync();
    }
}
