/*
 * Vertical nested scroll container that appends a load-more footer to its single LinearLayout
 * child. It asks a listener for more data when the user reaches the bottom or taps the footer.
 * Header and footer views are queued in lists and merged into the child once inflation finishes,
 * or inserted directly afterwards. A lock flag stops repeated requests: executeLoadMore sets it,
 * and showNormalUI, showFailUI and showNoMoreUI clear it. Callers report results through
 * onLoadMoreComplete, showFailUI and setHasLoadMore, which also adds or removes the footer.
 */
package com.zalderel.maiapp.middlelib.view.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.zalderel.maiapp.middlelib.R;
import com.zalderel.maiapp.middlelib.view.recyclerview.listener.OnLoadMoreListener;
import com.zalderel.maiapp.middlelib.view.recyclerview.listener.OnScrollBottomListener;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class LoadMoreNestedScrollView extends NestedScrollView implements OnScrollBottomListener {

    /**
     * Footer state view, built in init from the loadMoreView attribute class name or the default,
     * and replaceable through setLoadMoreView.
     */
    ILoadMoreView mLoadMoreView;

    LoadMoreMode mLoadMoreMode = LoadMoreMode.SCROLL;

    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * True while a request is in flight, so further scroll events at the bottom do not fire
     * loadMore again.
     */
    private boolean mLoadMoreLock;

    /**
     * 是否有更多数据
     */
    boolean mHasLoadMore = true;
    /**
     * Whether the footer has been queued or added, so setHasLoadMore(true) adds it only once.
     */
    private boolean mAddLoadMoreFooterFlag;
    private boolean mHasLoadFail;
    private List<View> mFooterViewTempList = new ArrayList<>(); // 底部视图
    private List<View> mHeaderViewTempList = new ArrayList<>(); // 头部视图

    private LinearLayout mSvContentView;

    private boolean mNoLoadMoreHideView = true;

    public LoadMoreNestedScrollView(Context context) {
        super(context);
        init(context, null);
    }

    public LoadMoreNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoadMoreNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadMoreView);

        if (array.hasValue(R.styleable.LoadMoreView_loadMoreMode)) {
            int loadMoreModeInt = array.getInt(R.styleable.LoadMoreView_loadMoreMode, 1);
            mLoadMoreMode = LoadMoreMode.mapIntToValue(loadMoreModeInt);
        } else {
            mLoadMoreMode = LoadMoreMode.SCROLL;
        }

        if (array.hasValue(R.styleable.LoadMoreView_noLoadMoreHideView)) {
            mNoLoadMoreHideView = array.getBoolean(R.styleable.LoadMoreView_noLoadMoreHideView, false);
        } else {
            // Without the attribute, hiding is off, overriding the field's true initializer.
            mNoLoadMoreHideView = false;
        }

        if (array.hasValue(R.styleable.LoadMoreView_loadMoreView)) {
            String viewName = array.getString(R.styleable.LoadMoreView_loadMoreView);

            try {
                // The attribute must name a class with a public constructor taking only a Context;
                // a missing class, missing constructor or wrong type falls back to the default
                // view.
                @SuppressWarnings("unchecked") Class<ILoadMoreView> loadMoreViewClass = (Class<ILoadMoreView>) Class.forName(viewName);
                Constructor constructor = loadMoreViewClass.getConstructor(Context.class);
                mLoadMoreView = (ILoadMoreView) constructor.newInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
                mLoadMoreView = new DefaultLoadMoreView(context);
            }

        } else {
            mLoadMoreView = new DefaultLoadMoreView(context);
        }

        // Tapping the footer loads more or retries in either mode.
        mLoadMoreView.getFooterView().setOnClickListener(new OnMoreViewClickListener());

        array.recycle();
        // The layout child does not exist yet, so this only sets the no-more state; the footer is
        // first added when setHasLoadMore(true) is called.
        setHasLoadMore(false); // 初始化的时候不显示

    }

    private void showNoMoreUI() {
        mLoadMoreLock = false;
        mLoadMoreView.showNoMore();
    }

    public void addFooterView(View v) {
        mFooterViewTempList.add(v);
        if (mSvContentView != null) {
            int childCount = mSvContentView.getChildCount();
            mSvContentView.addView(v, childCount);
        }
    }

    public void addHeaderView(View v) {
        mHeaderViewTempList.add(v);
        if (mSvContentView != null) {
            // Index size - 1 after adding places the new header after earlier headers and before
            // the original content, e.g. a third header goes to index 2.
            mSvContentView.addView(v, mHeaderViewTempList.size() - 1);
        }
    }

    /**
     * 执行加载更多
     */
    public void executeLoadMore() {
        // The listener runs before the lock is set and the loading UI shown; later triggers are
        // ignored until a completion state clears the lock or no more data is reported.
        if (!mLoadMoreLock && mHasLoadMore) {
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.loadMore();
            }
            mLoadMoreLock = true;
            showLoadingUI();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        View subView = getChildAt(0);
        if (subView instanceof LinearLayout) {
            mSvContentView = (LinearLayout) subView;
            // header与org视图做合并
            for (int i = 0; i < mHeaderViewTempList.size(); i++) {
                View v = mHeaderViewTempList.get(i);
                // Queued headers go first in queue order, then footers are appended after the
                // inflated content.
                mSvContentView.addView(v, i, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
            }

            for (int i = 0; i < mFooterViewTempList.size(); i++) {
                View v = mFooterViewTempList.get(i);
                mSvContentView.addView(v, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
            }

        } else {
            throw new IllegalStateException("ScrollView child view must be a LinearLayout");
        }
    }

    /**
     * With no failure and no more data nothing changes here, because setHasLoadMore(false) already
     * showed the no-more state.
     */
    public void onLoadMoreComplete() {
        if (mHasLoadFail) {
            showFailUI();
        } else if (mHasLoadMore) {
            showNormalUI();
        }
    }

    @Override
    public void onScorllBootom() {
        if (mHasLoadMore && mLoadMoreMode == LoadMoreMode.SCROLL) {
            executeLoadMore();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The bottom is reached when scroll offset plus visible height covers the content range:
        // with t 1200, height 800 and range 2000, 2000 >= 2000 triggers a load.
        if (t + getHeight() >= computeVerticalScrollRange()) {
            onScorllBootom();
        }
    }

    public void removeFooterView(View view) {
        mFooterViewTempList.remove(view);
        if (mSvContentView != null) {
            mSvContentView.removeView(view);
        }
    }

    public void removeHeaderView(View view) {
        mHeaderViewTempList.remove(view);
        if (mSvContentView != null) {
            mSvContentView.removeView(view);
        }
    }

    /**
     * 设置是否有更多，如果没有更多且设置了隐藏，则移除加载更多控件
     */
    public void setHasLoadMore(boolean hasLoadMore) {

        this.mHasLoadMore = hasLoadMore;
        // With hiding off, the footer stays and shows the no-more text. With hiding on, it is
        // dropped from both the queue and the layout, and the flag is cleared so a later true
        // re-adds it.
        if (hasLoadMore == false) { //不进行下一次加载
            showNoMoreUI();

            if (mNoLoadMoreHideView) {
                mAddLoadMoreFooterFlag = false;
                removeFooterView(mLoadMoreView.getFooterView());
            }
        } else {

            if (!mAddLoadMoreFooterFlag) {
                mAddLoadMoreFooterFlag = true;
                addFooterView(mLoadMoreView.getFooterView());
            }
            showNormalUI();
        }

    }

    /**
     * 设置加载更多模式/触发方式：点击或滑动到尾部
     */
    public void setLoadMoreMode(LoadMoreMode loadMoreMode) {

        this.mLoadMoreMode = loadMoreMode;
    }

    /**
     * 设置加载更多视图
     */
    public void setLoadMoreView(ILoadMoreView loadMoreView) {
        if (mLoadMoreView != null) {
            try {
                // The old footer is removed and the flag cleared, but the new view is only added
                // on the next setHasLoadMore(true).
                removeFooterView(mLoadMoreView.getFooterView());
                mAddLoadMoreFooterFlag = false;
            } catch (Exception e) {

            }
        }
        this.mLoadMoreView = loadMoreView;
        mLoadMoreView.getFooterView().setOnClickListener(new OnMoreViewClickListener());
    }

    /**
     * 没有更多的时候，隐藏加载更多视图
     */
    public void setNoLoadMoreHideView(boolean mNoLoadMoreHideView) {
        this.mNoLoadMoreHideView = mNoLoadMoreHideView;
    }

    /**
     * 设置加载更多监听
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.mOnLoadMoreListener = loadMoreListener;
    }

    public void showFailUI() {
        mHasLoadFail = true;
        // Clearing the lock lets a footer tap or the next scroll to the bottom retry.
        mLoadMoreLock = false;
        mLoadMoreView.showFail();
    }

    public void showLoadingUI() {
        // Clears the failure flag at the start of each load so a later onLoadMoreComplete reports
        // success.
        mHasLoadFail = false;
        mLoadMoreView.showLoading();
    }

    public void showNormalUI() {
        mLoadMoreLock = false;
        mLoadMoreView.showNormal();
    }

    public class OnMoreViewClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            if (mHasLoadMore) {
                executeLoadMore();
            }
        }
    }

}
