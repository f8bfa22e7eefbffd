/*
 * Shows the consult page as a web fragment whose back and close buttons stay hidden until the
 * WebView has history to go back through. Each finished page load sets the visibility of both
 * buttons from canGoBack. Close reloads the page and, one second later, clears the history and
 * hides both buttons again. The dark status bar theme is applied when the widgets are set up and
 * again on every resume.
 */
package com.zalderel.maiapp.zalderel.business.consult;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.webview.HtmlFragment;
import com.zalderel.maiapp.zalderel.frame.utils.SystemBarUtil;

/**
 * 咨询页
 */
public class ConsultFragment extends HtmlFragment{

    private ImageView closeButton;
    private RelativeLayout backLayout;

    @Override
    public int getHeaderLayoutId() {
        return R.layout.fragment_layout_consult_header;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        closeButton = (ImageView) findViewById(R.id.img_close);
        backLayout = (RelativeLayout) findViewById(R.id.rel_back);

        RelativeLayout mTitleBar = (RelativeLayout) findViewById(R.id.rel_header);

        SystemBarUtil.setHeightAndPadding(mContext,mTitleBar);

        setStatusBarTheme(true);

        // Both buttons start hidden because the first page has no history; onWebViewPageFinished
        // shows them once it does.
        closeButton.setVisibility(View.INVISIBLE);
        backLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initListener() {
        super.initListener();
        backLayout.setOnClickListener(backClickListener);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
                // The runnable runs 1000 ms after the reload is started, not at once, so it hides
                // the buttons even if a page finish shown earlier made them visible.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWeb.clearHistory();
                        closeButton.setVisibility(View.INVISIBLE);
                        backLayout.setVisibility(View.INVISIBLE);
                    }
                },1000);

            }
        });
    }

    @Override
    public void onWebViewPageFinished(String url) {
        super.onWebViewPageFinished(url);


        // Both buttons are switched together, so they are always either both shown or both hidden.
        if(mWeb.canGoBack()){
            backLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
        }else {
            backLayout.setVisibility(View.INVISIBLE);
            closeButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void resume() {
        super.resume();
        // Applied on every resume as well as in initWidget, so the dark theme is set again
        // whenever the page comes back.
        setStatusBarTheme(true);
    }



    /**
     * 后退按钮
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // With no history the tap does nothing, so the page never leaves the WebView from
            // here.
            if(mWeb.canGoBack()){
                mWeb.goBack();
            }
        }
    };

    private void setStatusBarTheme(boolean isdarkTheme){
        FragmentActivity activity = getActivity();
        // getActivity returns null when the fragment is not attached, and the status bar is then
        // left as it is.
        if(activity != null){
            SystemBarUtil.setStatusBarDarkMode(activity, isdarkTheme);
        }
    }
}
