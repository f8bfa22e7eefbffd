package com.zalderel.maiapp.networklib.request;

import android.content.Context;

import com.zalderel.maiapp.networklib.parser.ResponseParser;
import com.zalderel.maiapp.networklib.parser.UploadResponseParser;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A multipart upload: the parameters as form fields and each added file as a file part.
 */
public class HttpUploadRequest<T> extends HttpRequest<T> {
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    protected Map<String, File> mFiles = new LinkedHashMap<>();

    public HttpUploadRequest(Context context) {
        super(context);
    }

    public HttpUploadRequest<T> addFile(String name, File file) {
        mFiles.put(name, file);
        return this;
    }

    @Override
    public RequestBody buildBody() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : mParams.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        for (Map.Entry<String, File> entry : mFiles.entrySet()) {
            File file = entry.getValue();
            body.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(OCTET, file));
        }
        return body.build();
    }

    @Override
    public ResponseParser<T> getParser() {
        return new UploadResponseParser<T>(this);
    }
}
