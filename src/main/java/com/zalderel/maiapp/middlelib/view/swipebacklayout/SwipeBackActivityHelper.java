package com.zalderel.maiapp.middlelib.view.swipebacklayout;

import android.app.Activity;

/**
 * Gives an activity a SwipeBackLayout: create it in onActivityCreate, attach it around the
 * content in onPostCreate.
 */
public class SwipeBackActivityHelper {

    private final Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        // onPostCreate depends on this running first; before it, getSwipeBackLayout returns null.
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
    }

    public void onPostCreate() {
        // Runs after onCreate, so the content set there is what gets wrapped.
        mSwipeBackLayout.attachToActivity(mActivity);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
