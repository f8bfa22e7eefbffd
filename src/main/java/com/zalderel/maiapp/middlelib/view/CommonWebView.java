/*
 * A WebView whose constructors all run init to set up its WebSettings. These cover the user agent,
 * JavaScript, file access, DOM storage, caching, page layout and mixed content.
 */
package com.zalderel.maiapp.middlelib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalderel.maiapp.middlelib.constants.GlobalConstants;

public class CommonWebView extends WebView {


		/**
		 * Kept for init, which reads the application info and files directory through it.
		 */
		private Context context;

		public CommonWebView(Context context){
			super(context);
			this.context = context;
			init();

		}

		public CommonWebView(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.context = context;
			init();
		}

		public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			this.context = context;
			init();
		}

		/**
		 * 初始化WebView参数
		 */
		@SuppressLint("SetJavaScriptEnabled")
		private void init() {

			if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)!=0){
				WebView.setWebContentsDebuggingEnabled(true);
			}

			WebView.setWebContentsDebuggingEnabled(false);

			WebSettings settings = getSettings();

			String userAgent = settings.getUserAgentString();

			// Pages see the default agent string followed by this suffix.
			settings.setUserAgentString(userAgent+";android;chinaredstar/2.0.0");

			settings.setJavaScriptEnabled(true);

			settings.setAllowFileAccess(true);
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);

			settings.setDomStorageEnabled(true);


			context.getFilesDir().getAbsolutePath();
			GlobalConstants.ServerType gServer = GlobalConstants.gServer;
			// This is the cache mode in effect, since it is set after LOAD_DEFAULT above.
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			// 支持内容重新布局
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

			// 拓宽可视区域
			settings.setUseWideViewPort(true);
			// 以概览模式加载页面
			settings.setLoadWithOverviewMode(true);

			// In compatibility mode, a secure page may load some insecure content under WebView's
			// own rules instead of all of it being blocked.
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

}
