/*
 * Web view client for HtmlActivity that routes link clicks, forwards page start and finish events
 * to the activity, and keeps the activity's title and current URL in step. A click passes through
 * subclass hooks, OverrideUrlloading and phone-link handling. It then either opens a new
 * HtmlActivity or loads in place, after appendParaInfoToUrl adds parameters. Page start shows the
 * activity's dialog and picks the layer type; page finish runs the page's __native_init script and
 * updates the title.
 */
package com.zalderel.maiapp.zalderel.business.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalderel.maiapp.middlelib.constants.DeviceInfo;
import com.zalderel.maiapp.middlelib.utils.LogUtil;

public class HmWebViewClient extends WebViewClient {
    public HtmlActivity mActivity;

    public HmWebViewClient(HtmlActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Hook for subclasses, checked before OverrideUrlloading; returning true consumes the click.
     * Always false here.
     */
    public boolean checkOverrideSpecialUrl(final String url){
        return  false;
    }
    /**
     * Hook checked after OverrideUrlloading but before the built-in blank and phone handling.
     */
    public boolean checkOverrideAllUrl(final String url){
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
        LogUtil.makeLog("HtmlActivity", "shouldOverrideUrlLoading url:" + url);
        // Every path returns true, so the web view never loads a clicked URL by itself; loading
        // happens only through the loadUrl call below.
        if(checkOverrideSpecialUrl(url))return true;
        if(OverrideUrlloading.overrideUrl(mActivity,url))
        {
            return true;
        }
        if(checkOverrideAllUrl(url))return true;

        if (url.equals("about:blank")) {
            return true;
        } else if (url.contains("tel:")) {
            dialPhone(url);
            return true;
        } else if (url.contains("phone:")) {
            // Every occurrence of phone becomes tel, so phone:123 dials tel:123.
            String d = url.replace("phone", "tel");
            dialPhone(d);
            return true;
        }

        String tmpUrl = HtmlActivity.appendParaInfoToUrl(url);
        if (tmpUrl.contains("__open=1")) {
            // Strips the flag in any position, e.g. a.html?__open=1 gives a.html, and
            // a.html?__open=1&x=2 gives a.html?x=2.
            tmpUrl = tmpUrl.replaceAll("\\?__open=1$|__open=1&|&__open=1$", "");

            if (tmpUrl.contains("back=h5")) {
                tmpUrl = tmpUrl.replaceAll("\\?back=h5$|back=h5&|&back=h5$", "");
            }

            Intent intent = new Intent(mActivity, HtmlActivity.class);
            intent.putExtra("url", tmpUrl);
            // no_title stops the default title updates in the new screen.
            intent.putExtra("title", "no_title");
            mActivity.startActivity(intent);

        } else {
            // Recording the URL before loading keeps the activity's current URL matched to the
            // page being loaded.
            mActivity.updateCurUrl(tmpUrl);
            webView.loadUrl(tmpUrl);
        }

        return true;
    }

    private void updateTitle(String url, WebView webView) {
        if (mActivity != null) {
            if (!mActivity.onReceivedWebViewTitle(url, webView.getTitle())) {
                String webTitle = mActivity.getWebViewTitle();
                if ("no_title".equals(mActivity.getWebViewTitle()))
                    return;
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

    /**
     * Opens the dialer prefilled with the number instead of placing the call; the resolve check
     * avoids an ActivityNotFoundException when no dialer exists.
     */
    public void dialPhone(String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(tel));

        // can only call this activity if it exist.
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs the page's __native_init only if the page defines one; the try/catch keeps script
        // errors from surfacing.
        view.loadUrl("javascript:try{if(window.__native_init){__native_init()}}catch(e){}");
        updateTitle(url, view);
        mActivity.onWebViewPageFinished(url);
        LogUtil.makeLog("HtmlActivity", "onPageFinished url:" + url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mActivity.showDialog();

        LogUtil.makeLog("HtmlActivity", "onPageStarted url:" + url);
        mActivity.onWebViewPageStarted(url);
        mActivity.updateCurUrl(url);

        // mallMap pages use software rendering on devices whose brand matches the checked value;
        // every other page is switched back to hardware.
        if (!TextUtils.isEmpty(url) && url.contains("mallMap") &&
                !TextUtils.isEmpty(DeviceInfo.DEVICE_BRAND)
                && DeviceInfo.DEVICE_BRAND.equals("SMARTISAN")) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default handling cancels the load on any certificate error.
        super.onReceivedSslError(view, handler, error);
    }
}
