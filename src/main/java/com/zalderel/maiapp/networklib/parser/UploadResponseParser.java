/*
 * A JSON response parser bound to upload requests, with no behavior of its own.
 */
package com.zalderel.maiapp.networklib.parser;

import com.zalderel.maiapp.networklib.request.HttpUploadRequest;

public class UploadResponseParser<T> extends JsonResponseParser<T> {

	public UploadResponseParser(HttpUploadRequest<T> request) {
		super(request);
	}

}
