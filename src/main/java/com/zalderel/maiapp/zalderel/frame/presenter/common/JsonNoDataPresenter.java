/*
 * Sends a JSON POST whose response data is not used and tells an ICommNoDataMvpView only whether
 * it succeeded, tagged with an int identifier. Set the identifier through getData(int, String) or
 * setIdentifier, add parameters with putParam, then call getData; the outcome arrives
 * asynchronously. The request object is reused between calls, and parameters put earlier stay in
 * the inherited map until clearParams.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.common;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommNoDataMvpView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

/**
 * 数据展示Presenter
 */
public class JsonNoDataPresenter extends Presenter<ICommNoDataMvpView> {

    protected HttpJsonRequest mRequest;
    /**
     * Defaults to 0 and is copied into a final local when the request is sent, so each callback
     * carries the identifier of its own request.
     */
    private int mIdentifier;

    public JsonNoDataPresenter(Context context, ICommNoDataMvpView mvpView) {
        super(context, mvpView);
        mRequest = new HttpAppJsonRequest<>(mContext);
    }

    public void getData(int identifier, String url) {
        mIdentifier = identifier;
        getData(url);
    }

    /**
     * A null url returns with no callback, even though getData(int, String) has already stored the
     * identifier.
     */
    public void getData(String url) {
        if (url == null) {
            return;
        }

        mRequest.url(url);
        if (mParams != null) {
            mRequest.params(mParams);
        }
        getData();
    }

    private void getData() {
        final int identifier = mIdentifier;
        mRequest
                .postWithJsonFormat(true)
                .post()
                .callback(new UserCallback() {
                    @Override
                    public void onFailure(ResponseData request) {
                        mvpView.onFail(identifier, request.error_msg);
                    }

                    @Override
                    public void onSuccess(ResponseData request) {
                        // Success needs status true and code 1; the response data is ignored
                        // either way.
                        if (request.status && request.code == 1) {
                            mvpView.onSuccess(identifier);
                        } else {
                            mvpView.onFail(identifier, request.error_msg);
                        }
                    }
                })
                .commitAsync();
    }

    public void clearParams() {
        getmParams().clear();
    }

    public void putParam(String key, Object value) {
        put(key, value);
    }

    /**
     * Affects only requests sent after this call.
     */
    public void setIdentifier(int identifier) {
        mIdentifier = identifier;
    }
}
