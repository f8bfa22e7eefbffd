/*
 * Holds settings for building an HTTP client: timeouts shared by all instances, per-instance
 * cache, cookie and debug switches, cache size and directory, a cookie manager and OkHttp
 * interceptors. The constructor needs a Context for the cookie manager and the app cache path, and
 * setters return this for chaining.
 */
package com.zalderel.maiapp.networklib.http;

import android.content.Context;

import com.zalderel.maiapp.networklib.cookie.CookieJarManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public class HttpConfig
{
	private static final int DEFAULT_READTIMEOUT	= 30;
	private static final int DEFAULT_WRITETIMEOUT	= 15;
	private static final int DEFAULT_CONNECTTIMEOUT	= 15;
	/**
	 * Static, so a change made through any reference applies to every config.
	 */
	public static int		readTimeOut		= DEFAULT_READTIMEOUT;
	public static int		writeTimeOut	= DEFAULT_WRITETIMEOUT;
	public static int		connectTimeOut	= DEFAULT_CONNECTTIMEOUT;
	
	private boolean			supportCache					= false;
	private boolean			supportCookie					= false;
	private boolean			isDebug						= false;
	
	/**
	 * 10 * 1024 * 1024 = 10,485,760.
	 */
	public long				cacheSize						= 10 * 1024 * 1024;
	public String			cacheDirectory;
	public CookieJarManager	cookieJarManager;
	
	public HttpConfig(Context context)
	{
		cookieJarManager = new CookieJarManager(context);
		cacheDirectory = context.getCacheDir().getAbsolutePath();
	}

	private List<Interceptor>	mInterceptors	= new ArrayList<Interceptor>();
	
	/**
	 * Replaces rather than appends: the list is cleared first, so a second call keeps only its own
	 * interceptors; a null list makes addAll throw.
	 */
	public HttpConfig addInterceptor(List<Interceptor> interceptorsList)
	{
		mInterceptors.clear();
		mInterceptors.addAll(interceptorsList);
		return this;
	}
	
	public HttpConfig debug(boolean isDebug)
	{
		this.isDebug = isDebug;
		return this;
	}

	public List<Interceptor> getInterceptors()
	{
		// Returns the live list, so callers' edits change this config.
		return mInterceptors;
	}

	public boolean isDebug()
	{
		return isDebug;
	}
	public boolean isSupportCache()
	{
		return supportCache;
	}
	public boolean isSupportCookie()
	{
		return supportCookie;
	}
	
	public HttpConfig supportCache(boolean supportCache)
	{
		this.supportCache = supportCache;
		return this;
	}
	
	public HttpConfig supportCookie(boolean supportCookie)
	{
		this.supportCookie = supportCookie;
		return this;
	}
}
