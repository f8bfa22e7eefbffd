/*
 * Extends the library's JSON request with the app's response envelope and per-user headers. The
 * constructor registers AppResponseData as the raw response type, and appendDefaultHeaders adds
 * the login token, the user id and version headers. transferResponseData then copies the fields
 * nested under result into the library's ResponseData, which the presenters' callbacks read.
 */
package com.zalderel.maiapp.zalderel.frame.http;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.account.UserInfoBean;
import com.zalderel.maiapp.zalderel.frame.bean.http.AppResponseData;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.library.constants.BaseConstants;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

public class HttpAppJsonRequest<T> extends HttpJsonRequest<T> {

    public HttpAppJsonRequest(Context mContext) {
        super(mContext);

        responseClazz(AppResponseData.class);
    }

    @Override
    public void appendDefaultHeaders() {
        super.appendDefaultHeaders();

        // A missing token or user id removes the header instead of just skipping it, because
        // mHeaders is an instance field that outlives one call; without the removal, an earlier
        // user's value could still be sent after logout.
        String authToken = LoginBlock.getAuthToken();
        if (authToken != null) {
            putHeader("Authorization", authToken);
        } else {
            mHeaders.remove("Authorization");
        }
        UserInfoBean info = LoginBlock.getUserInfo();
        String uid = null;
        // A user id of 0 counts as no user, so no Uid header is sent.
        if (info != null && info.id != 0) {
            uid = String.valueOf(info.id);
        }

        if (uid != null) {
            putHeader("Uid", uid);
        } else {
            mHeaders.remove("Uid");
        }
        putHeader("versionCode", String.valueOf(BaseConstants.APP_VERSION_CODE));
        putHeader("version", BaseConstants.APP_VERSION_NAME);
        putHeader("source", "Android");
    }

    @Override
    public void appendDefaultParams() {
        super.appendDefaultParams();
    }

    @Override
    public void transferResponseData(ResponseData data, Object obj) {
        // Anything other than an AppResponseData, including null, leaves data untouched.
        if (obj == null || !(obj instanceof AppResponseData))
            return;
        AppResponseData appData = (AppResponseData) obj;
        if ((data != null) & (appData.result != null)) {
            data.code = appData.result.code;
            data.error_msg = appData.result.error_msg;
            data.error_no = appData.result.error_no;
            data.data = appData.result.data;
            data.total = appData.result.total;
            data.page_total = appData.result.page_total;
        }
        return;
    }
}
