/*
 * Assembles a horizontal RecyclerView from the builder's options. build creates it with a
 * horizontal LinearLayoutManager and adds a uniform margin decoration if any margin is non-zero.
 * It then attaches the snap helper chosen by mSnapMethod, wraps the swipe listener in a
 * SwipeGestureHelper, and sets the adapter last. Each build call creates a new RecyclerView, but
 * every one of them gets the same adapter instance.
 */
package com.zalderel.maiapp.zalderel.frame.view.SnappyRecyclerView;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 构建一个横向、按条目吸附的列表（左右滑动翻页）
 */
public class SnappingSwipingViewBuilder {
    /** 吸附方式：一次滑过任意条，停在最近的条目中间 */
    public static final int SNAP_METHOD_FLING = 1;
    /** 吸附方式：一次翻一页 */
    public static final int SNAP_METHOD_PAGER = 2;

    private final Context mContext;
    private RecyclerView.Adapter<?> mAdapter;
    private SwipeGestureHelper.OnSwipeListener mSwipeListener;
    /**
     * Any value other than SNAP_METHOD_FLING selects pager snapping.
     */
    private int mSnapMethod = SNAP_METHOD_PAGER;
    /**
     * Pixel margins in the order left, top, right, bottom; all zero by default.
     */
    private final int[] mMarginPx = new int[4];

    public SnappingSwipingViewBuilder(Context context) {
        this.mContext = context;
    }

    public SnappingSwipingViewBuilder setAdapter(RecyclerView.Adapter<?> adapter) {
        this.mAdapter = adapter;
        return this;
    }

    /**
     * 每个条目四周的间距（dp）
     */
    public SnappingSwipingViewBuilder setItemMarginDp(float left, float top, float right, float bottom) {
        // Converted when this method is called, using the display metrics of that moment.
        mMarginPx[0] = dp(left);
        mMarginPx[1] = dp(top);
        mMarginPx[2] = dp(right);
        mMarginPx[3] = dp(bottom);
        return this;
    }

    public SnappingSwipingViewBuilder setOnSwipeListener(SwipeGestureHelper.OnSwipeListener listener) {
        this.mSwipeListener = listener;
        return this;
    }

    public SnappingSwipingViewBuilder setSnapMethod(int snapMethod) {
        this.mSnapMethod = snapMethod;
        return this;
    }

    public View build() {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Tells the RecyclerView that adapter content changes do not alter its own size.
        recyclerView.setHasFixedSize(true);
        // With all four margins zero, no decoration is added.
        if (mMarginPx[0] != 0 || mMarginPx[1] != 0 || mMarginPx[2] != 0 || mMarginPx[3] != 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Every item gets the same offsets, so neighbours are separated by right plus
                    // left, e.g. 8dp + 8dp = 16dp.
                    outRect.set(mMarginPx[0], mMarginPx[1], mMarginPx[2], mMarginPx[3]);
                }
            });
        }
        // FLING uses a LinearSnapHelper, which can pass several items per fling; every other value
        // uses a PagerSnapHelper, which moves one item.
        if (mSnapMethod == SNAP_METHOD_FLING) {
            new LinearSnapHelper().attachToRecyclerView(recyclerView);
        } else {
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
        }
        if (mSwipeListener != null) {
            recyclerView.addOnScrollListener(new SwipeGestureHelper(mSwipeListener));
        }
        if (mAdapter != null) {
            recyclerView.setAdapter(mAdapter);
        }
        return recyclerView;
    }

    private int dp(float value) {
        // The cast truncates, e.g. 4.5 px becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
