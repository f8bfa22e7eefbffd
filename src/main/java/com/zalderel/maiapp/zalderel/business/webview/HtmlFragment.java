/*
 * Embeds a web page in a fragment. initValue reads the url argument, and initWidget creates the
 * CommonWebView and wires its page and progress callbacks and the host activity's back button.
 * initData then loads the URL, so initWidget must run before it. Navigations started by the page
 * go through shouldOverrideUrlLoading, which offers each URL to checkOverrideSpecialUrl,
 * OverrideUrlloading and checkOverrideAllUrl before loading it itself. mUri keeps the entry URL,
 * while mCurrentRawUrl and mCurrentUrl track the page being opened. Empty hooks such as
 * onWebViewPageStarted and onReceivedWebViewTitle are for subclasses, and the fragment itself is
 * exposed to page script as "hybrid".
 */
package com.zalderel.maiapp.zalderel.business.webview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.base.HxBaseFragment;
import com.zalderel.maiapp.middlelib.utils.LogUtil;
import com.zalderel.maiapp.middlelib.view.CommonWebView;
import com.zalderel.maiapp.middlelib.view.pulltorefresh.PullToRefreshFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

public class HtmlFragment extends HxBaseFragment {
    protected CommonWebView mWeb;
    /**
     * Entry URL; reload returns to it.
     */
    private String mUri;
    protected String mCurrentUrl;//当前页面url
    /**
     * Last URL before appendParaInfoToUrl; onPageStarted copies it into mCurrentUrl.
     */
    protected String mCurrentRawUrl;
    private FrameLayout mWebviewContent;
    /**
     * Disabled in initWidget and never enabled again in this class; it is protected so subclasses
     * can reach it.
     */
    protected PullToRefreshFrameLayout mPtrFrame;

    /**
     * 设置要加载的URL
     *
     * @param uri 要加载的URL
     */
    public void setUri(String uri) {
        setUri(uri, false);
    }

    /**
     * 设置要加载的URL
     *
     * @param uri        要加载的URL
     * @param isNeedPara 为true时先经HtmlActivity.appendParaInfoToUrl处理
     */
    public void setUri(String uri, boolean isNeedPara) {
        // Ignored until initWidget has created the web view.
        if (mWeb == null) {
            return;
        }
        mWeb.clearHistory();
        if (isNeedPara) {
            this.mCurrentRawUrl = uri;
            this.mUri = HtmlActivity.appendParaInfoToUrl(uri);
            this.mCurrentUrl = this.mUri;
        } else {
            this.mCurrentUrl = this.mUri = uri;
            this.mCurrentRawUrl = uri;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.base_html_fragment_layout;
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // Loads straight on the web view, so the entry URL skips the OverrideUrlloading check that
        // loadUrl applies.
        mWeb.loadUrl(mUri);
    }

    @JavascriptInterface
    public void _app_call(String uuid, String action, String parameter) {
        LogUtil.makeLog(TAG, "======uuid:" + uuid + " action:" + action + " parameter:" + parameter);
    }

    @Override
    public void initValue() {
        super.initValue();

        try {
            Bundle extras = getArguments();
            if (extras != null) {
                mUri = extras.getString("url");
            }
            // Example: without arguments mUri is null, so mCurrentRawUrl stays null while mUri and
            // mCurrentUrl become empty strings.
            mCurrentRawUrl = mUri;
            mUri = HtmlActivity.appendParaInfoToUrl(mUri);
            mCurrentUrl = mUri;
            LogUtil.makeLog(TAG, "" + mUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initWidget() {
        super.initWidget();
        try {
            mPtrFrame = (PullToRefreshFrameLayout) findViewById(R.id.rotate_header_web_view_frame);
            mPtrFrame.setPtrHandler(new PtrHandler() {

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // refresh the current page
                    mWeb.loadUrl(mCurrentUrl);
                }

                /**
                 * check the contnet can be pull down or not
                 */
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, mWeb, header);
                }
            });

            mPtrFrame.disableWhenHorizontalMove(true);
            mPtrFrame.setEnabled(false);
            mWebviewContent = (FrameLayout) findViewById(R.id.webview_content);
            // The web view is created here rather than in initValue, so setUri does nothing before
            // this point.
            mWeb = new CommonWebView(context);
            mWeb.setHorizontalScrollBarEnabled(false);
            mWeb.setVerticalScrollBarEnabled(false);
            mWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            mWebviewContent.addView(mWeb);
            mWeb.requestFocus();
            mWeb.requestFocusFromTouch();
            mWeb.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The first of the three checks that returns true claims the URL, and the page
                    // is then not loaded here.
                    LogUtil.makeLog(TAG, "===== shouldOverrideUrl:" + url);
                    if (checkOverrideSpecialUrl(url)) {
                        return true;
                    }
                    if (OverrideUrlloading.overrideUrl(getActivity(), url)) {
                        return true;
                    } else if (checkOverrideAllUrl(url)) {
                        return true;
                    }
                    // Example: a link "u" becomes mCurrentRawUrl, is processed into mCurrentUrl
                    // and is loaded in this same view. Returning true stops the WebView from also
                    // loading the unprocessed link.
                    mCurrentRawUrl = url;
                    mCurrentUrl = HtmlActivity.appendParaInfoToUrl(mCurrentRawUrl);
                    view.loadUrl(mCurrentUrl);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    showDialog();
                    onWebViewPageStarted(url);
                    // After the hook, mCurrentUrl is reset to the raw form, and that raw form is
                    // what pull-to-refresh reloads.
                    mCurrentUrl = mCurrentRawUrl;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Only pages with back history report their own title; the first page reports
                    // "no_title".
                    if (mWeb.canGoBack()) {
                        onReceivedWebViewTitle(mWeb.getTitle());
                    } else {
                        onReceivedWebViewTitle("no_title");
                    }
                    onWebViewPageFinished(url);
                }
            });
            mWeb.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Example: progress 45 keeps the dialog, while 60 or more ends the refresh and
                    // dismisses it, which can happen on several calls for one page.
                    if (newProgress >= 60) {
                        mPtrFrame.refreshComplete();
                        dismissDialog();
                    }
                    onWebViewPageProssChanged(newProgress, view.getUrl());
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    if (mWeb.canGoBack()) {
                        onReceivedWebViewTitle(title);
                    } else {
                        onReceivedWebViewTitle("no_title");
                    }
                }
            });
            // The host must be an HxV2BaseActivity. Its back button steps back through web history
            // and closes the activity when there is none.
            if (((HxV2BaseActivity) getActivity()).getBackButton() != null) {
                ((HxV2BaseActivity) getActivity()).getBackButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mWeb.canGoBack()) {
                            mWeb.goBack();
                        } else {
                            ((HxV2BaseActivity) getActivity()).close();
                        }
                    }
                });
            }
            // Uses the same name as HtmlActivity.HYBRID_NAME, which is how page script reaches
            // _app_call.
            mWeb.addJavascriptInterface(this, "hybrid");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onWebViewPageStarted(String url) {

    }

    public void onWebViewPageProssChanged(int newProgress, String Url) {
    }

    public void onWebViewPageFinished(String url) {

    }

    public String getUri() {
        return mUri;
    }

    public void onReceivedWebViewTitle(String title) {
    }

    public boolean checkOverrideSpecialUrl(String url) {
        return false;
    }

    /**
     * 子类重写该方法处理url加载
     *
     * @param url
     * @return true 表示已经处理 不需要继续处理
     */
    public boolean checkOverrideAllUrl(String url) {
        return false;
    }

    /**
     * Returns to the entry URL without the OverrideUrlloading check, whereas reloadCurrentPage
     * reloads the page now shown.
     */
    public void reload() {
        if (mWeb != null) {
            mWeb.loadUrl(mUri);
        }
    }

    public void reloadCurrentPage() {
        if (mWeb != null) {
            mWeb.reload();
        }
    }

    public void loadUrl(String url) {
        if (OverrideUrlloading.overrideUrl(getActivity(), url)) {
            return;
        }

        // mWeb is not null-checked here, so this must wait until initWidget has run.
        mCurrentUrl = url;
        mWeb.loadUrl(url);
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The focus-on-touch listener is attached each time the fragment becomes visible with a
        // web view present. Returning false keeps normal touch handling.
        if (isVisibleToUser && mWeb != null) {
            mWeb.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int action = motionEvent.getAction();
                    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                        if (!view.hasFocus()) {
                            view.requestFocus();
                        }
                    }
                    return false;
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is detached from its container before destroy is called on it.
        if (null != mWebviewContent) {
            mWebviewContent.removeAllViews();
        }
        if (null != mWeb) {
            mWeb.removeAllViews();
            mWeb.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
