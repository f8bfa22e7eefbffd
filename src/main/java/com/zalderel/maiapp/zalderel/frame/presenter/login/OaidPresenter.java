/*
 * Reports an oaid value read from preferences to the server in a single fire-and-forget request.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.login;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.account.UserInfoBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.ILoginView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

/**
 * <p/>oaid上报presenter</p>
 * <p/>
 */
public class OaidPresenter extends Presenter<ILoginView> {

    HttpJsonRequest request;

    public OaidPresenter(Context context, ILoginView view) {
        super(context, view);
        request = new HttpAppJsonRequest(context);
    }

    /**
     * 上报oaid
     *
     */
    public void oaid() {
        // Clears earlier parameters so that only the oaid key is sent.
        if (mParams != null) mParams.clear();
        String opId = PreferencesUtils.getString(mContext,"");
        put("oaid", opId);
        String url = HttpConstants.HTTP_USER_OAID();
        // No callback is attached, so neither success nor failure reaches the ILoginView passed to
        // the constructor.
        request.postWithJsonFormat(true)
                .params(mParams)
                .url(url)
                .clazz(UserInfoBean.class)
                .post()
                .commitAsync();
    }
}
