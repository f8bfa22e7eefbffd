/*
 * Ties an activity to its web view so that JavaScript callbacks can be run in the page. interact
 * is the entry point for calls from HTML and has an empty body here.
 */
package com.zalderel.maiapp.zalderel.business.webview;

import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.view.CommonWebView;

/**
 * HTML和APP交互
 */
public class HtmlInteract {
    private HxV2BaseActivity mBaseActivity;
    private CommonWebView mWebview;
    public String uuid;
    public String parameter;
    public static String TAG = "HtmlInteract";

    public HtmlInteract(HxV2BaseActivity activity, CommonWebView webview) {
        this.mBaseActivity = activity;
        this.mWebview = webview;
    }

    public void interact(String uuid, String action, String parameter) {
    }

    /**
     * Posts the loadUrl to the UI thread, because WebView calls must run there; nothing happens
     * when no activity was given.
     */
    private void loadJs(final String jsCallBack) {
        if (mBaseActivity == null) {
            return;
        }

        mBaseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebview.loadUrl(jsCallBack);
            }
        });
    }
}
