/*
 * Declares one hook that takes a ResponseData and returns a boolean.
 */
package com.zalderel.maiapp.networklib.interceptor;

import com.zalderel.maiapp.networklib.assist.ResponseData;

public interface UserInterceptor
{
	public boolean intercepteUserResponse(ResponseData data);
}
