/*
 * Posts JSON parameters to a URL and turns the response into a List<T> for an ICommListMvpView.
 * The response data is read as a JSON object string whose "list" array is parsed into elements of
 * T; the object's other fields are ignored. Parameters added with putParam are attached when
 * getData(url) runs, and the same request object is reused across calls. Results come back
 * asynchronously through onSuccess or onFail.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.common;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommListMvpView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.middlelib.utils.JsonUtil;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据展示Presenter
 */
public abstract class JsonListPresenter<T> extends Presenter<ICommListMvpView<T>> {

    protected HttpJsonRequest mRequest;

    public JsonListPresenter(Context context, ICommListMvpView<T> mvpView) {
        super(context, mvpView);
        mRequest = new HttpAppJsonRequest<>(mContext);
    }

    /**
     * A null url is ignored without notifying the view.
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
        mRequest
                .postWithJsonFormat(true)
                .post()
                .callback(new UserCallback() {
                    @Override
                    public void onFailure(ResponseData request) {
                        mvpView.onFail(request.error_msg);
                    }

                    @Override
                    public void onSuccess(ResponseData request) {
                        // Success needs status true and code 1; anything else reports the server's
                        // error_msg through onFail.
                        if (request.status && request.code == 1) {
                            if (request.data == null) {
                                mvpView.onSuccess(null);

                            } else {
                                // If data is not a String, or is not valid JSON, the exception is
                                // only printed and jsonObject stays null, so the view gets
                                // onSuccess(null) rather than onFail.
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(((String) request.data));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // list stays null when the "list" key is absent, so a response
                                // like {"total":0} yields onSuccess(null), not an empty list.
                                List<T> list = null;
                                try {
                                    if (jsonObject != null && jsonObject.has("list")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                                        list = JsonUtil.parseList(jsonArray.toString(), getTClass());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mvpView.onSuccess(list);
                            }
                        } else {
                            mvpView.onFail(request.error_msg);
                        }
                    }
                })
                .commitAsync();
    }

    /**
     * T, the element class passed to parseList, comes from the direct superclass's type argument.
     * The runtime class must therefore directly extend JsonListPresenter<Foo>; otherwise the casts
     * throw ClassCastException.
     */
    private Class<T> getTClass() {
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * Empties the inherited parameter map so the next getData sends none of the earlier keys.
     */
    public void clearParams() {
        getmParams().clear();
    }

    public void putParam(String key, Object value) {
        put(key, value);
    }
}
