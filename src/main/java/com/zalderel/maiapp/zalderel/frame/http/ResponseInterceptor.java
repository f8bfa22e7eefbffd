/*
 * Passes each OkHttp request down the chain unchanged and returns the response as received,
 * without reading or altering it.
 */
package com.zalderel.maiapp.zalderel.frame.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 响应拦截器
 */
public class ResponseInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);

        return response;
    }
}
