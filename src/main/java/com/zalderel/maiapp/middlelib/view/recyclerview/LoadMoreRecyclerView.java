package com.zalderel.maiapp.middlelib.view.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.middlelib.R;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.listener.OnLoadMoreListener;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView whose adapter is wrapped with header views and a load-more footer (an
 * ILoadMoreView). While it has more (setHasLoadMore(true)) the OnLoadMoreListener is asked for the
 * next page when the footer comes into view (LoadMoreMode.SCROLL, the default) or is tapped
 * (CLICK); one request at a time, until setHasLoadMore or showFailUI answers it. After a failure
 * the footer waits for a tap. With no more, the footer shows the no-more state, or is hidden when
 * setNoLoadMoreHideView(true), or when setNoLoadMoreHideViewFrist(true) and no page has had more
 * yet.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    private ILoadMoreView mLoadMoreView;
    private LoadMoreMode mLoadMoreMode = LoadMoreMode.SCROLL;
    private OnLoadMoreListener mOnLoadMoreListener;
    private HeaderAndFooterRecyclerViewAdapter.OnItemClickListener mOnItemClickListener;
    private HeaderAndFooterRecyclerViewAdapter mWrapAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();

    private boolean mHasLoadMore;
    /** A loadMore() call is waiting for its answer. */
    private boolean mLoadMoreLock;
    private boolean mHasLoadFail;
    private boolean mNoLoadMoreHideView;
    private boolean mNoLoadMoreHideViewFrist;
    /** setHasLoadMore(true) has been seen once. */
    private boolean mHadLoadMore;
    private int mTitleScrolledHeight;

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadMoreView);
        if (array.hasValue(R.styleable.LoadMoreView_loadMoreMode)) {
            // Read only when the attribute is set, so otherwise SCROLL stays the mode.
            mLoadMoreMode = LoadMoreMode.mapIntToValue(array.getInt(R.styleable.LoadMoreView_loadMoreMode, 1));
        }
        mNoLoadMoreHideView = array.getBoolean(R.styleable.LoadMoreView_noLoadMoreHideView, false);
        String viewName = array.getString(R.styleable.LoadMoreView_loadMoreView);
        array.recycle();

        if (viewName != null) {
            try {
                // The named class needs a public (Context) constructor and must implement
                // ILoadMoreView. Any failure is only printed, and the default footer is used
                // below.
                Constructor<?> constructor = Class.forName(viewName).getConstructor(Context.class);
                mLoadMoreView = (ILoadMoreView) constructor.newInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mLoadMoreView == null) {
            mLoadMoreView = new DefaultLoadMoreView(context);
        }
        // A tap after a failure retries, because showFailUI keeps mHasLoadMore. executeLoadMore
        // ignores taps while a request is waiting.
        mLoadMoreView.getFooterView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHasLoadMore) {
                    executeLoadMore();
                }
            }
        });
        // The footer starts in the no-more state until setHasLoadMore(true) arrives.
        mLoadMoreView.showNoMore();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old wrapper is detached from the click listener, so rows it still holds stop
        // reporting clicks.
        if (mWrapAdapter != null) {
            mWrapAdapter.setOnItemClickListener(null);
        }
        if (adapter == null) {
            mWrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        // Headers are kept in this view, so every new adapter gets them again. updateFooter then
        // re-adds the footer as needed.
        mWrapAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        for (View header : mHeaderViews) {
            mWrapAdapter.addHeaderView(header);
        }
        mWrapAdapter.setOnItemClickListener(mOnItemClickListener);
        super.setAdapter(mWrapAdapter);
        updateFooter();
    }

    public void addHeaderView(View view) {
        // Stored even without an adapter, so a later setAdapter adds it.
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.addHeaderView(view);
        }
    }

    public void setOnItemClickListener(HeaderAndFooterRecyclerViewAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
        if (mWrapAdapter != null) {
            mWrapAdapter.setOnItemClickListener(listener);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * Answers the last loadMore() (or sets the start state): more pages, or none.
     */
    public void setHasLoadMore(boolean hasLoadMore) {
        mHasLoadMore = hasLoadMore;
        // Any answer releases the lock and clears a failure, so the next scroll or tap can ask
        // again.
        mLoadMoreLock = false;
        mHasLoadFail = false;
        if (hasLoadMore) {
            mHadLoadMore = true;
            mLoadMoreView.showNormal();
        } else {
            mLoadMoreView.showNoMore();
        }
        updateFooter();
    }

    /** Hide the footer whenever there is no more. */
    public void setNoLoadMoreHideView(boolean noLoadMoreHideView) {
        mNoLoadMoreHideView = noLoadMoreHideView;
        updateFooter();
    }

    /** Hide the no-more footer until a page has had more. */
    public void setNoLoadMoreHideViewFrist(boolean noLoadMoreHideViewFrist) {
        mNoLoadMoreHideViewFrist = noLoadMoreHideViewFrist;
        updateFooter();
    }

    /** The last loadMore() failed: the footer shows the failure and a tap asks again. */
    public void showFailUI() {
        mHasLoadFail = true;
        // Unlocked so that a tap can retry. onScrolled still skips while mHasLoadFail is set, so
        // scrolling alone does not retry.
        mLoadMoreLock = false;
        mLoadMoreView.showFail();
    }

    public void setTitleScrolledHeight(int titleScrolledHeight) {
        mTitleScrolledHeight = titleScrolledHeight;
    }

    private void updateFooter() {
        if (mWrapAdapter == null) {
            return;
        }
        // The footer shows while there is more. Otherwise it is hidden when always hiding, or when
        // hiding first and no page has had more. For example, with HideViewFrist set, a first
        // answer of false hides it, but true followed by false shows the no-more state.
        boolean show = mHasLoadMore
                || !(mNoLoadMoreHideView || (mNoLoadMoreHideViewFrist && !mHadLoadMore));
        if (show) {
            mWrapAdapter.addFooterView(mLoadMoreView.getFooterView());
        } else {
            mWrapAdapter.removeFooterView(mLoadMoreView.getFooterView());
        }
    }

    private void executeLoadMore() {
        if (mLoadMoreLock || !mHasLoadMore) {
            return;
        }
        // Locked and showing loading before the listener runs, so an answer given inside
        // loadMore() is not overwritten.
        mLoadMoreLock = true;
        mHasLoadFail = false;
        mLoadMoreView.showLoading();
        if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.loadMore();
        }
    }

    /**
     * Also called after a layout that changed what is visible, with dx = dy = 0, so a first page
     * shorter than the list asks for the next one. The request is posted: the listener may change
     * the data, which cannot happen inside a scroll or layout pass.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mLoadMoreMode != LoadMoreMode.SCROLL || !mHasLoadMore || mLoadMoreLock || mHasLoadFail
                || mWrapAdapter == null) {
            return;
        }
        View footer = mLoadMoreView.getFooterView();
        // The footer counts as reached only when it is attached to this list and is the last
        // adapter item.
        if (footer.getParent() == this && getChildAdapterPosition(footer) == mWrapAdapter.getItemCount() - 1) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the posted task runs, since a failure or mode change can
                    // arrive in between. executeLoadMore rechecks the lock and mHasLoadMore.
                    if (mLoadMoreMode == LoadMoreMode.SCROLL && !mHasLoadFail) {
                        executeLoadMore();
                    }
                }
            });
        }
    }
}
