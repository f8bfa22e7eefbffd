/*
 * Chrome client that tells HtmlActivity when loading reaches 100 percent and chooses the screen
 * title whenever the web view receives a page title.
 */
package com.zalderel.maiapp.zalderel.business.webview;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class HmWebChromeClient extends WebChromeClient {
    public HtmlActivity mActivity;

    public HmWebChromeClient(HtmlActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        if (progress >= 100) {
            mActivity.loadComplete();
        }
        super.onProgressChanged(webView, progress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);

        if (mActivity != null) {
            // The activity may handle the title itself; a true return skips the default choice
            // below.
            if (!mActivity.onReceivedWebViewTitle(webView.getUrl(), title)) {

                String webTitle = mActivity.getWebViewTitle();
                // A launch title of no_title leaves the current title unchanged.
                if ("no_title".equals(webTitle))
                    return;
                // After navigating within the view, the page's own title wins; on the first page,
                // the title given at launch is preferred when it is non-empty.
                if (webView.canGoBack()) {
                    mActivity.setTitle(webView.getTitle());
                } else {
                    if (!TextUtils.isEmpty(webTitle)) {
                        mActivity.setTitle(webTitle);
                    } else {
                        mActivity.setTitle(webView.getTitle());
                    }
                }
            }
        }
    }
}
