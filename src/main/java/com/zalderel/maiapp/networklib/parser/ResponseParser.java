package com.zalderel.maiapp.networklib.parser;

import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.request.HttpRequest;

import okhttp3.Response;

/**
 * Turns the HTTP reply of one request into its ResponseData.
 */
public abstract class ResponseParser<T> {
    /**
     * The request whose response class and data class the parser reads.
     */
    protected HttpRequest<T> request;

    public ResponseParser(HttpRequest<T> request) {
        this.request = request;
    }

    /**
     * Called on a worker thread. The response is closed right after, so the body must be fully
     * read here.
     */
    public abstract ResponseData parser(Response response);
}
