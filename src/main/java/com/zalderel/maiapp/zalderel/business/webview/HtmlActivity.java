/*
 * Shows a web page in a full activity. initValue builds a CommonWebView and reads the url, title,
 * refresh, backFinishPage, tag and header extras. initWidget puts the view in its container and
 * adds optional pull-to-refresh and a close button, and initData loads the prepared URL, so
 * initValue must run before both of them. mUri holds the entry URL, mCurrentUrl the page now shown
 * and mPreviousUrl the one before it; setUri, loadUrl and updateCurUrl keep these in step.
 * HmWebViewClient and HmWebChromeClient receive this activity, and public hooks such as
 * loadComplete, onWebViewPageStarted and checkOverrideSpecialUrl are meant for page events.
 * onDestroy detaches and destroys the view, clears its cache, history and session cookies, and
 * unregisters from EventBus.
 */
package com.zalderel.maiapp.zalderel.business.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.application.AppInBackgroundStatusEvent;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.utils.LogUtil;
import com.zalderel.maiapp.middlelib.view.CommonWebView;
import com.zalderel.maiapp.middlelib.view.pulltorefresh.PullToRefreshFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import org.greenrobot.eventbus.EventBus;

/**
 * HTML页面加载Activity的基类
 */
public class HtmlActivity extends HxV2BaseActivity {
    /**
     * Name under which a JavaScript interface is removed from the web view in onDestroy.
     */
    public static final String HYBRID_NAME = "hybrid";
    protected CommonWebView mWeb;
    protected String mUri;
    protected String mTitle;
    protected String mCurrentUrl;//当前页面url
    /**
     * Form of the URL before appendParaInfoToUrl; mCurrentUrl holds the processed form.
     */
    protected String mCurrentRawUrl;//当前页面原始url
    /**
     * Set to the old mCurrentUrl by updateCurUrl, and reset to null whenever a new entry URL is
     * set.
     */
    protected String mPreviousUrl;
    /**
     * Only the value "enable_refresh" turns pull-to-refresh on in initWidget. initValue may
     * overwrite this with null when the extra is missing.
     */
    protected String mRefresh = "";
    /**
     * When true, the back button closes the activity at once instead of stepping back through web
     * history.
     */
    protected boolean isBackFinishPage;
    private FrameLayout mWebviewContent;
    protected String tag;
    protected String header;
    private boolean isHasCloseBtn;//是否显示关闭按钮
    private boolean isShareVisible;
    private PullToRefreshFrameLayout mPtrFrame;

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
     * @param isNeedPara 为true时先经appendParaInfoToUrl处理
     */
    public void setUri(String uri, boolean isNeedPara) {
        // Before initValue has created the web view, the call is ignored and nothing is stored.
        if (mWeb == null) {
            return;
        }
        // Only stores the URL; initData or reload loads it later. History is cleared so that back
        // navigation starts from this URL.
        mPreviousUrl = null;
        mWeb.clearHistory();
        if (isNeedPara) {
            this.mCurrentRawUrl = uri;
            mCurrentUrl = this.mUri = appendParaInfoToUrl(uri);
        } else {
            mCurrentUrl = mUri = uri;
            mCurrentRawUrl = uri;
        }
    }

    /**
     * Logs the URL and returns it unchanged, apart from turning null into an empty string.
     * initValue in both this class and HtmlFragment passes its entry URL through it.
     */
    public static String appendParaInfoToUrl(String url) {
        if (url == null) {
            url = "";
        }
        LogUtil.makeLog("HtmlActivity", "para url:" + url);
        return url;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.base_html_activity_layout;
    }

    @Override
    public int getHeaderLayoutId() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The assignment records the has_close extra in isHasCloseBtn, which initWidget reads
            // to wire the close image.
            if (isHasCloseBtn = bundle.getBoolean("has_close")) {
                return R.layout.comment_activity_html_header;
            }
        }
        return super.getHeaderLayoutId();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With backFinishPage set, the activity closes at once. Otherwise back steps
                // through the page history and closes only when there is none left.
                if (isBackFinishPage) {
                    close();
                } else {
                    if (mWeb.canGoBack()) {
                        mWeb.goBack();
                    } else {
                        close();
                    }
                }
            }
        });
        mWeb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Taking focus on press and release lets the page receive key input. Returning
                // false leaves the touch to the web view's own handling.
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

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // mUri was prepared by initValue or replaced by setUri. loadUrl may hand it to
        // OverrideUrlloading instead of loading it.
        loadUrl(mUri);
    }

    @Override
    public void initValue(Bundle savedInstance) {
        super.initValue(savedInstance);
        // initListener and initWidget both use mWeb, so it is created here first.
        mWeb = new CommonWebView(mContext);
        mWeb.setHorizontalScrollBarEnabled(false);
        mWeb.setVerticalScrollBarEnabled(false);
        WebSettings settings = mWeb.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mUri = extras.getString("url");
                mTitle = extras.getString("title");
                mRefresh = extras.getString("refresh");
                isBackFinishPage = extras.getBoolean("backFinishPage", false);
                tag = extras.getString("tag");
                header = extras.getString("header");
                // The title "no_title" hides the header, while an empty or missing title leaves
                // the default one.
                if ("no_title".equals(mTitle)) {
                    shwoOrHideHeader(View.GONE);
                } else if (!TextUtils.isEmpty(extras.getString("title"))) {
                    setTitle(mTitle);
                }
            }
            // Example: with no extras mUri stays null, so mCurrentRawUrl is null while mUri and
            // mCurrentUrl become empty strings.
            mCurrentRawUrl = mUri;
            mUri = appendParaInfoToUrl(mUri);
            mCurrentUrl = mUri;
            mPreviousUrl = null;
            // Pages are always fetched from the network and never from the web view cache.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This registration sits outside the try, so it happens even if reading the extras throws;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initWidget(Bundle savedInstance) {
        super.initWidget(savedInstance);

        try {
            // Only the header chosen in getHeaderLayoutId for has_close is expected to hold
            // img_close.
            if (isHasCloseBtn) {
                findViewById(R.id.img_close).setOnClickListener(mCloseOnClickListener);
            }

            mPtrFrame = (PullToRefreshFrameLayout) findViewById(R.id.rotate_header_web_view_frame);
            mPtrFrame.setPtrHandler(new PtrHandler() {

                // Pulling down reloads mCurrentUrl directly on the web view, which skips the
                // OverrideUrlloading check in loadUrl.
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
                    // Tests mWeb instead of the content view, so a pull can start only when the
                    // page is scrolled to its top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, mWeb, header);
                }
            });

            mPtrFrame.disableWhenHorizontalMove(true);
            // Pull-to-refresh is off by default, and only the refresh extra "enable_refresh" turns
            // it on.
            mPtrFrame.setEnabled(false);
            if (null != mRefresh && "enable_refresh".equals(mRefresh)) {
                mPtrFrame.setEnabled(true);
            } else {
                mPtrFrame.setEnabled(false);
            }
            mWebviewContent = (FrameLayout) findViewById(R.id.webview_content);

            mWebviewContent.addView(mWeb);
            mWeb.requestFocus();
            mWeb.requestFocusFromTouch();
            // Both clients get this activity, so they can call its public hooks such as
            // loadComplete and updateCurUrl.
            mWeb.setWebViewClient(new HmWebViewClient(this));
            mWeb.setWebChromeClient(new HmWebChromeClient(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadComplete() {
        // Needs mPtrFrame from initWidget; ends any running pull and hides the loading dialog.
        mPtrFrame.refreshComplete();
        dismissDialog();
    }

    public void onWebViewPageStarted(String url) {
        if (url == null) {
            return;
        }
        // Unless the share action is showing, each new page resets the header's right button
        // listener.
        if (!isShareVisible) {
            resetRightOnClickListener();
        }
    }

    public String getWebViewTitle() {
        return mTitle;
    }

    public boolean checkOverrideSpecialUrl(String url) {
        return false;
    }

    public void onWebViewPageFinished(String url) {

    }

    public void updateCurUrl(String url) {
        // Example: with mCurrentUrl "a", updateCurUrl("b") leaves mPreviousUrl "a" and mCurrentUrl
        // "b".
        mPreviousUrl = mCurrentUrl;
        mCurrentUrl = url;
    }

    public boolean onReceivedWebViewTitle(String title, String url) {
        return false;
    }

    public void reload() {
        // Goes back to the entry URL through loadUrl, whereas reloadCurrentPage reloads whatever
        // page is now shown.
        loadUrl(mUri);
    }

    public void reloadCurrentPage() {
        if (mWeb != null) {
            mWeb.reload();
        }
    }

    private View.OnClickListener mCloseOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            close();
        }
    };

    private void doShare() {
    }

    public void loadUrl(String url) {
        // When OverrideUrlloading handles the URL, nothing loads and mCurrentUrl keeps its old
        // value.
        if (OverrideUrlloading.overrideUrl(mContext, url)) {
            return;
        }

        if (mWeb != null) {
            // The URL is recorded only when the view exists, so this does nothing before
            // initValue.
            mCurrentUrl = url;
            mWeb.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The web view is detached from its parent before destroy is called on it.
        if (null != mWebviewContent) {
            mWebviewContent.removeAllViews();
        }

        if (null != mWeb) {
            mWeb.removeAllViews();
            mWeb.removeJavascriptInterface(HYBRID_NAME);
            // Failures during cleanup are ignored so that destroy still runs.
            try {
                mWeb.clearCache(true);
                mWeb.clearHistory();
                CookieManager.getInstance().removeSessionCookie();
            } catch (Exception ex) {
            }
            mWeb.destroy();
        }

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppInBackgroundStatusEvent event) {
    }

    /**
     * Starts true and is set to false by the first onResume.
     */
    private boolean isAppToBackgrounp = true;

    @Override
    public void onResume() {
        super.onResume();
        if (isAppToBackgrounp) {
            isAppToBackgrounp = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs script in the page to pause its first video element whenever the activity pauses.
        String javascript = "javascript: (function(){ var video = document.getElementsByTagName('video')[0]; video.pause(); })()";
        try {
            mWeb.loadUrl(javascript);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    public static void setCookie(String url, String name, String value, String domian, String path, Context context) {
        // CookieSyncManager needs createInstance before getInstance, and sync at the end flushes
        // the new cookie. Example: name "n", value "v", domain "d", path "/" give
        // "n=v;domain=d;Path=/".
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = name + "=" + value + ";domain=" + domian + ";Path=" + path;
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        // The log leaves out the cookie value.
        LogUtil.makeLog("cookieString", name + ";domain=" + domian + ";Path=" + path);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
