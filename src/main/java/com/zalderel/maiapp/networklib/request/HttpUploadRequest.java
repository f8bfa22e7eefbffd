package com.zalderel.maiapp.networklib.request;

import android.content.Context;

import com.zalderel.maiapp.networklib.parser.ResponseParser;
import com.zalderel.maiapp.networklib.parser.UploadResponseParser;

/**
 * An upload: a request whose reply is read by {@link UploadResponseParser}; the subclass gives
 * its body.
 */
public abstract class HttpUploadRequest<T> extends HttpRequest<T> {

    public HttpUploadRequest(Context context) {
        super(context);
    }

    @Override
    public ResponseParser<T> getParser() {
        // Uploads read their reply with UploadResponseParser instead of the JSON one.
        return new UploadResponseParser<T>(this);
    }
}
