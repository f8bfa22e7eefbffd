/*
 * Loads a List<T> over a JSON POST and reports it to an ICommListMvpView2, with an int identifier
 * passed along on every callback. Unlike the "list"-wrapped variant, the response data string
 * itself is parsed as a JSON array of T. mIdentifier is set by getData(int, String) or
 * setIdentifier before the request goes out, and parameters come from putParam. The single request
 * object is reused for each call.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.common;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommListMvpView2;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.middlelib.utils.JsonUtil;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * 数据展示Presenter
 * 可支持一个Fragment中的不同加载数据标识
 */
public abstract class JsonListPresenter2<T> extends Presenter<ICommListMvpView2<T>> {

    protected HttpJsonRequest mRequest;
    /**
     * Holds the last identifier set; getData(String) on its own reuses whatever value is here,
     * which is 0 if none was ever set.
     */
    private int mIdentifier;

    public JsonListPresenter2(Context context, ICommListMvpView2<T> mvpView) {
        super(context, mvpView);
        mRequest = new HttpAppJsonRequest<>(mContext);
    }

    /**
     * The identifier is captured when the request is sent, so each callback reports the
     * identifier of its own request.
     */
    public void getData(int identifier, String url) {
        mIdentifier = identifier;
        getData(url);
    }

    /**
     * A null url returns without any callback, even when reached through getData(int, String),
     * which has already stored the new identifier.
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
        // Because of this copy, a later setIdentifier call changes only requests sent after it.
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
                        // Success requires status true and code 1; otherwise onFail is called with
                        // this request's identifier.
                        if (request.status && request.code == 1) {
                            if (request.data == null) {
                                // Null data is reported as a success with a null list.
                                mvpView.onSuccess(identifier, null);
                            } else {
                                // data must be a JSON array string such as [{...},{...}]; a cast
                                // or parse error is only printed, and the view then receives
                                // onSuccess(identifier, null).
                                List<T> list = null;
                                try {
                                    list = JsonUtil.parseList(((String) request.data), getTClass());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mvpView.onSuccess(identifier, list);
                            }
                        } else {
                            mvpView.onFail(identifier, request.error_msg);
                        }
                    }
                })
                .commitAsync();
    }

    /**
     * The runtime class must directly extend JsonListPresenter2 with a concrete type argument,
     * because the element class for parseList is read from there; otherwise the casts throw
     * ClassCastException.
     */
    private Class<T> getTClass() {
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public void clearParams() {
        getmParams().clear();
    }

    public void putParam(String key, Object value) {
        put(key, value);
    }

    /**
     * Takes effect on the next getData(String) call, without sending anything itself.
     */
    public void setIdentifier(int identifier) {
        mIdentifier = identifier;
    }
}
