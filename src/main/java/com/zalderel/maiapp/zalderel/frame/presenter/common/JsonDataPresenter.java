/*
 * Sends a JSON-formatted POST to a given URL and reports a single object of type T to an
 * ICommDataMvpView. Callers fill the inherited parameter map with putParam, then call
 * getData(url), and the result arrives asynchronously through onSuccess or onFail. One request
 * object, created in the constructor, serves every call, so the url and params set on it carry
 * over between calls.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.common;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommDataMvpView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

import java.lang.reflect.ParameterizedType;

/**
 * 数据展示Presenter
 */
public abstract class JsonDataPresenter<T> extends Presenter<ICommDataMvpView<T>> {

    protected HttpJsonRequest mRequest;

    public JsonDataPresenter(Context context, ICommDataMvpView<T> mvpView) {
        super(context, mvpView);
        mRequest = new HttpAppJsonRequest<>(mContext);
    }

    /**
     * A null url returns silently, with no callback to the view.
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

    /**
     * Chains a JSON-body POST, the target class and the callback onto the shared request, then
     * sends it asynchronously with commitAsync.
     */
    private void getData() {
        mRequest
                .postWithJsonFormat(true)
                .post()
                .clazz(getTClass())
                .callback(new UserCallback() {
                    @Override
                    public void onFailure(ResponseData request) {
                        mvpView.onFail(request.error_msg);
                    }

                    @Override
                    public void onSuccess(ResponseData request) {
                        // Only status true together with code 1 counts as success; any other
                        // delivered response goes to onFail with the server's error_msg.
                        if (request.status && request.code == 1) {
                            if (request.data == null) {
                                mvpView.onSuccess(null, request.error_msg);
                            } else {
                                // The cast to T is unchecked, so a data object of another type
                                // fails later, where the view uses it.
                                mvpView.onSuccess((T) request.data, request.error_msg);
                            }
                        } else {
                            mvpView.onFail(request.error_msg);
                        }
                    }
                })
                .commitAsync();
    }

    /**
     * T is read from the direct superclass's type argument, so the runtime class must directly
     * extend JsonDataPresenter with a concrete type, such as X extends JsonDataPresenter<Foo>;
     * otherwise the casts throw ClassCastException.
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

}
