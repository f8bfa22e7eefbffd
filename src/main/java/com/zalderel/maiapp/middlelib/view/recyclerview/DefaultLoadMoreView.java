/*
 * Footer view for the load-more scroll container: it inflates a layout holding a progress bar, a
 * message text and two side line views, then switches them between four states on demand. Each
 * show method sets the message from a string resource, and each sets the progress bar to GONE.
 * Only the no-more state makes the two side lines visible; the other states keep them invisible,
 * so they still take up space. getFooterView returns the view itself, so the container adds and
 * removes this object directly.
 */
package com.zalderel.maiapp.middlelib.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.maiapp.middlelib.R;

public class DefaultLoadMoreView extends RelativeLayout implements ILoadMoreView {
    private ProgressBar mPbLoading;
    protected TextView mTvMessage;

    protected LinearLayout llLineLeft, llLineRight;

    public DefaultLoadMoreView(Context context) {
        super(context);
        init(context);
    }

    public DefaultLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DefaultLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // Inflation attaches the layout to this view, so the findViewById calls below resolve
        // inside it; every show method relies on these four references being set here.
        inflate(context, R.layout.view_layout_recyclerview_loadmore_default, this);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        mTvMessage = (TextView) findViewById(R.id.tv_loading_msg);
        llLineRight =  findViewById(R.id.ll_line_right);
        llLineLeft = findViewById(R.id.ll_line_left);
    }

    @Override
    public View getFooterView() {
        return this;
    }

    @Override
    public void showFail() {
        llLineLeft.setVisibility(View.INVISIBLE);
        llLineRight.setVisibility(View.INVISIBLE);
        mPbLoading.setVisibility(GONE);
        mTvMessage.setText(R.string.loading_view_net_error);
    }

    @Override
    public void showLoading() {
        mPbLoading.setVisibility(GONE);
        llLineLeft.setVisibility(View.INVISIBLE);
        llLineRight.setVisibility(View.INVISIBLE);
        mTvMessage.setText(R.string.loading_view_loading);
    }

    @Override
    public void showNoMore() {
        if (mPbLoading != null) {
            mPbLoading.setVisibility(GONE);
            llLineLeft.setVisibility(View.VISIBLE);
            llLineRight.setVisibility(View.VISIBLE);
            mTvMessage.setText(R.string.loading_view_no_more);
        }
    }

    @Override
    public void showNormal() {
        mPbLoading.setVisibility(GONE);
        mTvMessage.setText(R.string.loading_view_click_loading_more);
        llLineLeft.setVisibility(View.INVISIBLE);
        llLineRight.setVisibility(View.INVISIBLE);
    }
}
