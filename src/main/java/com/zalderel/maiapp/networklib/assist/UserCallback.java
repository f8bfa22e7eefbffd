package com.zalderel.maiapp.networklib.assist;

/**
 * Result of a request, called on the main thread: onSuccess for a parsed HTTP 200 reply with
 * code 1, onFailure for everything else (no connection, an HTTP error, a code other than 1).
 */
public interface UserCallback<T> {

    /**
     * At most one of the two runs per request. A user interceptor that consumes the reply stops
     * both.
     */
    void onSuccess(ResponseData data);

    void onFailure(ResponseData data);
}
