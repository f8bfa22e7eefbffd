/*
 * Holds a singleton OkHttpClient set up from HttpConfig (interceptors, cookie jar, cache) and
 * static timeout values. execute turns an HttpRequest into an OkHttp Request and enqueues it. The
 * request's parser turns the response into a ResponseData on OkHttp's callback thread, and deliver
 * posts it to the main thread. There the user interceptors see it first and any of them can
 * consume it; otherwise the callback gets onSuccess only when status is true and code is 1.
 */
package com.zalderel.maiapp.networklib.http;

import android.os.Handler;
import android.os.Looper;

import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.interceptor.UserInterceptor;
import com.zalderel.maiapp.networklib.report.DefaultLogReporter;
import com.zalderel.maiapp.networklib.report.LogReporter;
import com.zalderel.maiapp.networklib.request.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's one HTTP client, on OkHttp. Built once with {@link Builder}; requests are sent with
 * {@link #execute(HttpRequest)}, parsed off the main thread, shown to the user interceptors and
 * then handed to the request's callback on the main thread.
 */
public class HttpClient {
    private static final String TAG = "HttpClient";
    /**
     * volatile, so the double-checked lock in instance() publishes a fully built client.
     */
    private static volatile HttpClient sInstance;

    private final HttpConfig mConfig;
    private final OkHttpClient mOkHttpClient;
    private final LogReporter mReporter;
    private final List<UserInterceptor> mUserInterceptors;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private HttpClient(Builder builder) {
        mConfig = builder.config;
        mReporter = builder.reporter != null ? builder.reporter : new DefaultLogReporter();
        // Copied, so later additions to the Builder don't change a client already built.
        mUserInterceptors = new ArrayList<>(builder.userInterceptors);

        // The timeouts come from static HttpConfig fields, so they apply even without a config.
        OkHttpClient.Builder ok = new OkHttpClient.Builder()
                .readTimeout(HttpConfig.readTimeOut, TimeUnit.SECONDS)
                .writeTimeout(HttpConfig.writeTimeOut, TimeUnit.SECONDS)
                .connectTimeout(HttpConfig.connectTimeOut, TimeUnit.SECONDS);
        if (mConfig != null) {
            for (Interceptor interceptor : mConfig.getInterceptors()) {
                ok.addInterceptor(interceptor);
            }
            // Cookies and cache each need both the flag and the object or directory; otherwise
            // OkHttp runs without them.
            if (mConfig.isSupportCookie() && mConfig.cookieJarManager != null) {
                ok.cookieJar(mConfig.cookieJarManager);
            }
            if (mConfig.isSupportCache() && mConfig.cacheDirectory != null) {
                // The cache lives in an http subdirectory of the configured directory, limited to
                // cacheSize bytes.
                ok.cache(new Cache(new File(mConfig.cacheDirectory, "http"), mConfig.cacheSize));
            }
        }
        mOkHttpClient = ok.build();
    }

    /** The client built last; a plain one (no cookies, no cache) when none was built. */
    public static HttpClient instance() {
        // Checked once without the lock, then again inside it, so two threads cannot both build
        // the default client.
        if (sInstance == null) {
            synchronized (HttpClient.class) {
                if (sInstance == null) {
                    sInstance = new Builder().create();
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public void report(String tag, String info) {
        // Passes the config's debug flag to the reporter, or false when there is no config.
        mReporter.report(mConfig != null && mConfig.isDebug(), tag, info);
    }

    /** Forgets every cookie the servers set (used on logout). */
    public void clearCookies() {
        if (mConfig != null && mConfig.cookieJarManager != null) {
            mConfig.cookieJarManager.clear();
        }
    }

    /** Sends the request; its callback is called on the main thread. */
    public void execute(final HttpRequest<?> request) {
        final UserCallback callback = request.getCallback();
        Request okRequest;
        try {
            // Building can throw, for example on a URL OkHttp cannot parse or a body that doesn't
            // fit the method. The error is reported and delivered as a failure, and nothing is
            // sent.
            okRequest = buildRequest(request);
        } catch (Exception e) {
            report(TAG, "bad request " + request.getUrl() + ": " + e);
            deliver(failure(e), callback);
            return;
        }
        report(TAG, okRequest.method() + " " + okRequest.url());
        mOkHttpClient.newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                report(TAG, "failed " + call.request().url() + ": " + e);
                deliver(failure(e), callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseData data;
                try {
                    // The response is closed whether or not the parser throws, which frees the
                    // connection.
                    data = request.getParser().parser(response);
                } finally {
                    response.close();
                }
                deliver(data, callback);
            }
        });
    }

    private Request buildRequest(HttpRequest<?> request) {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            // Headers with a null name or value are skipped, and header() replaces an earlier
            // value of the same name.
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder.url(request.getUrl()).method(request.getMethod(), request.buildBody()).build();
    }

    private static ResponseData failure(Exception e) {
        ResponseData data = new ResponseData();
        // code stays 0, so deliver always routes this to onFailure unless an interceptor consumes
        // it.
        data.status = false;
        data.error_msg = "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25";
        return data;
    }

    private void deliver(final ResponseData data, final UserCallback callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Interceptors run in the order they were added. The first that returns true
                // consumes the result, and neither later interceptors nor the callback see it.
                for (UserInterceptor interceptor : mUserInterceptors) {
                    if (interceptor.intercepteUserResponse(data)) {
                        return;
                    }
                }
                if (callback == null) {
                    return;
                }
                // For example, an HTTP 200 reply parsed with code 0 has status true but still goes
                // to onFailure.
                if (data.status && data.code == 1) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailure(data);
                }
            }
        });
    }

    public static class Builder {
        private HttpConfig config;
        private LogReporter reporter;
        private final List<UserInterceptor> userInterceptors = new ArrayList<>();

        public Builder config(HttpConfig config) {
            this.config = config;
            return this;
        }

        public Builder addReporter(LogReporter reporter) {
            this.reporter = reporter;
            return this;
        }

        public Builder addUserInterceptor(UserInterceptor interceptor) {
            if (interceptor != null) {
                userInterceptors.add(interceptor);
            }
            return this;
        }

        /**
         * Plain creation, used by instance() for the default client. build() also replaces the
         * shared instance, so the client built last is the one returned.
         */
        private HttpClient create() {
            return new HttpClient(this);
        }

        /** Builds the client and makes it the one {@link HttpClient#instance()} returns. */
        public HttpClient build() {
            HttpClient client = create();
            sInstance = client;
            return client;
        }
    }
}
