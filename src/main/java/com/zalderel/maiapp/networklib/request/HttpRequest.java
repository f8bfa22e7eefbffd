package com.zalderel.maiapp.networklib.request;

import android.content.Context;

import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.http.HttpClient;
import com.zalderel.maiapp.networklib.parser.JsonResponseParser;
import com.zalderel.maiapp.networklib.parser.ResponseParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * One call to the server, set up with chained setters and sent with {@link #commitAsync()}.
 * The reply is parsed by {@link #getParser()}: first into the response class (the envelope),
 * whose fields {@link #transferResponseData} moves into the ResponseData, then its data part
 * into {@link #getClazz()}.
 */
public abstract class HttpRequest<T> {
    public static final String METHOD_POST = "POST";

    protected Context mContext;
    protected String mUrl;
    /**
     * POST unless a subclass sets another method; buildBody supplies its body.
     */
    protected String mMethod = METHOD_POST;
    /**
     * Never null: params(null) puts an empty map here instead.
     */
    protected Map<String, Object> mParams = new HashMap<>();
    public Map<String, String> mHeaders = new LinkedHashMap<>();
    protected Class<T> mClazz;
    protected Class<?> mResponseClazz;
    protected boolean mReturnRawData;
    protected UserCallback mCallback;

    public HttpRequest(Context context) {
        mContext = context;
    }

    public HttpRequest<T> url(String url) {
        mUrl = url;
        return this;
    }

    public HttpRequest<T> params(Map<String, Object> params) {
        // The caller's map is kept, not copied, so later changes to it show up in the body.
        mParams = params != null ? params : new HashMap<String, Object>();
        return this;
    }

    public HttpRequest<T> clazz(Class<T> clazz) {
        mClazz = clazz;
        return this;
    }

    public HttpRequest<T> post() {
        mMethod = METHOD_POST;
        return this;
    }

    public HttpRequest<T> callback(UserCallback callback) {
        mCallback = callback;
        return this;
    }

    public HttpRequest<T> responseClazz(Class<?> responseClazz) {
        mResponseClazz = responseClazz;
        return this;
    }

    /**
     * A second value under the same name replaces the first. Null names or values are left out
     * when sending.
     */
    public void putHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    /** Sends the request; the callback is called on the main thread. */
    public void commitAsync() {
        // The defaults are added just before sending, so they are in the maps that buildBody and
        // the client read.
        appendDefaultHeaders();
        appendDefaultParams();
        // Goes through the client built last, not one chosen per request.
        HttpClient.instance().execute(this);
    }

    /** Headers every call of this kind carries; subclasses add theirs. */
    public void appendDefaultHeaders() {
    }

    /** Parameters every call of this kind carries; subclasses add theirs. */
    public void appendDefaultParams() {
    }

    /** Moves the fields of the parsed envelope into the ResponseData; none here. */
    public void transferResponseData(ResponseData data, Object obj) {
    }

    /** The body of a POST. */
    public abstract RequestBody buildBody();

    /**
     * A new parser for each reply. It reads this request's classes when it runs.
     */
    public ResponseParser<T> getParser() {
        return new JsonResponseParser<T>(this);
    }

    public String getUrl() {
        return mUrl;
    }

    public String getMethod() {
        return mMethod;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public Class<T> getClazz() {
        return mClazz;
    }

    public Class<?> getResponseClazz() {
        return mResponseClazz;
    }

    public boolean getReturnRawData() {
        return mReturnRawData;
    }

    public UserCallback getCallback() {
        return mCallback;
    }
}
