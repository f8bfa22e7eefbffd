package com.zalderel.maiapp.middlelib.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.zalderel.maiapp.zalderel.frame.utils.LoadingDialogUtil2;

/**
 * Base of every page: lays out the header (getHeaderLayoutId, -1 for none) above the content
 * (getContentLayoutId), then runs initValue, initWidget, initData and initListener.
 * A page placed in a pager with setFragmentIndex/setSelectIndex loads its data (initData) once:
 * at once when it is the selected page or when setOnlyLoadWhenVisible(false) was called, otherwise
 * the first time it is shown. Each time it is shown after that, resume() runs.
 */
public abstract class HxBaseFragment extends Fragment {

    /**
     * The runtime subclass name, so each page logs under its own class.
     */
    public final String TAG = this.getClass().getSimpleName();

    protected Context mContext;
    /**
     * Holds the same value as mContext.
     */
    protected Context context;

    private View mRootView;
    private Handler mHandler;
    private Dialog mWaittingDialog;
    private View mNoDataView;

    private int mFragmentIndex = -1;
    private int mSelectIndex = -1;
    private boolean mOnlyLoadWhenVisible = true;
    private boolean mDataLoaded = false;

    public abstract int getContentLayoutId();

    public int getHeaderLayoutId() {
        return -1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (getHeaderLayoutId() != -1) {
            // The header gets wrap-content height. The content below takes the remaining space
            // through weight 1.
            root.addView(inflater.inflate(getHeaderLayoutId(), root, false),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(inflater.inflate(getContentLayoutId(), root, false),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Non-null only between onCreateView and onDestroyView. findViewById and
        // setUserVisibleHint use it to know whether a view exists.
        mRootView = root;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initValue();
        initWidget();
        // Both indexes default to -1, so a page never given either index counts as selected and
        // loads at once.
        if (!mOnlyLoadWhenVisible || mFragmentIndex == mSelectIndex || getUserVisibleHint()) {
            loadData();
        }
        initListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists is ignored here. onViewCreated picks it up
        // through getUserVisibleHint.
        if (isVisibleToUser && mRootView != null) {
            loadData();
            // Runs on every showing, the first one included, right after initData.
            resume();
        }
    }

    private void loadData() {
        // The flag is set before initData, so a call made from inside initData will not load a
        // second time.
        if (!mDataLoaded) {
            mDataLoaded = true;
            initData();
        }
    }

    public void initValue() {
    }

    public void initWidget() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void initListener(Bundle savedInstanceState) {
    }

    /** Runs each time the page is shown again. */
    public void resume() {
    }

    public void setFragmentIndex(int index) {
        mFragmentIndex = index;
    }

    public int getFragmentIndex() {
        return mFragmentIndex;
    }

    /** The index of the page shown first: that page loads its data without waiting to be shown. */
    public void setSelectIndex(int index) {
        mSelectIndex = index;
    }

    /** With false the page loads its data as soon as it is created, shown or not. */
    public void setOnlyLoadWhenVisible(boolean onlyLoadWhenVisible) {
        mOnlyLoadWhenVisible = onlyLoadWhenVisible;
    }

    public View findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    public Handler getHandler() {
        if (mHandler == null) {
            // Bound to the main looper, so posted dialog work runs on the UI thread whatever
            // thread calls it.
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public void showDialog() {
        showDialog("");
    }

    public void showDialog(final String msg) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the fragment is detached or its activity is finishing. Showing a
                // dialog then would fail.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The dialog is created once with the first message. Later messages are ignored
                // while it lives.
                if (mWaittingDialog == null) {
                    mWaittingDialog = LoadingDialogUtil2.createLoadingDialog(getActivity(), msg);
                }
                mWaittingDialog.show();
            }
        });
    }

    public void dismissDialog() {
        // Posted like showDialog, so a show followed by a dismiss runs in that order.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mWaittingDialog != null && mWaittingDialog.isShowing()) {
                    mWaittingDialog.dismiss();
                }
            }
        });
    }

    /** Adds the no-data view (a layout id) over the given layout, once; later calls only show it. */
    public void addNoDataNoti(RelativeLayout layout, int layoutId) {
        if (mNoDataView == null) {
            // Inflated against the layout so its root params resolve. Then it is added to cover
            // the whole layout.
            mNoDataView = LayoutInflater.from(mContext).inflate(layoutId, layout, false);
            layout.addView(mNoDataView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }

    public void showNoDataNoti() {
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }

    public void hideNoDataNoti() {
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWaittingDialog != null) {
            mWaittingDialog.dismiss();
            mWaittingDialog = null;
        }
        // The no-data view belongs to the old view. Clearing the loaded flag makes a recreated
        // view call initData again.
        mRootView = null;
        mNoDataView = null;
        mDataLoaded = false;
    }
}
