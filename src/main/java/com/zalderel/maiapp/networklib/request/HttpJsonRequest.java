package com.zalderel.maiapp.networklib.request;

import android.content.Context;

import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.utils.JsonUtil;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A request whose parameters go as a JSON object when {@link #postWithJsonFormat(boolean)} is
 * true, and as a form (each value as its string) otherwise, which is the default.
 */
public class HttpJsonRequest<T> extends HttpRequest<T> {
    /**
     * Parsed once and shared by all JSON bodies.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Decides the body format, form by default.
     */
    protected boolean mPostWithJsonFormat = false;

    public HttpJsonRequest(Context context) {
        super(context);
    }

    public HttpJsonRequest<T> postWithJsonFormat(boolean jsonFormat) {
        mPostWithJsonFormat = jsonFormat;
        return this;
    }

    @Override
    public HttpJsonRequest<T> url(String url) {
        super.url(url);
        return this;
    }

    @Override
    public HttpJsonRequest<T> params(Map<String, Object> params) {
        super.params(params);
        return this;
    }

    @Override
    public HttpJsonRequest<T> clazz(Class<T> clazz) {
        super.clazz(clazz);
        return this;
    }

    @Override
    public HttpJsonRequest<T> post() {
        super.post();
        return this;
    }

    @Override
    public HttpJsonRequest<T> callback(UserCallback callback) {
        super.callback(callback);
        return this;
    }

    @Override
    public HttpJsonRequest<T> responseClazz(Class<?> responseClazz) {
        super.responseClazz(responseClazz);
        return this;
    }

    @Override
    public RequestBody buildBody() {
        if (mPostWithJsonFormat) {
            // The whole parameter map becomes one JSON object through the shared Jackson mapping.
            return RequestBody.create(JSON, JsonUtil.objectToString(mParams));
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : mParams.entrySet()) {
            // Entries with a null key or value are left out of the form. Other values are sent as
            // String.valueOf, e.g. 5 becomes "5".
            if (entry.getKey() != null && entry.getValue() != null) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return form.build();
    }
}
