/*
 * Gives a TabView a badge that fills the tab, reusing any badge already among the tab's children
 * instead of adding another. The badge's target is set to the tab on each bind. screenFromWindow
 * moves the badge between the window root and its target, detaching it from its current parent
 * first.
 */
package com.zalderel.maiapp.middlelib.verticaltablayout.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalderel.maiapp.middlelib.verticaltablayout.badgeview.QBadgeView;

public class TabBadgeView extends QBadgeView {

    /**
     * Private, so badges come only from bindTab, which also sets the target.
     */
    private TabBadgeView(Context context) {
        super(context);
    }

    public static TabBadgeView bindTab(TabView targetView) {
        TabBadgeView tabBadgeView = null;
        // The first TabBadgeView child found is reused, so binding the same tab twice returns the
        // same badge.
        for (int i = 0; i < targetView.getChildCount(); i++) {
            View child = targetView.getChildAt(i);
            if (child != null && child instanceof TabBadgeView) {
                tabBadgeView = (TabBadgeView) child;
                break;
            }
        }
        if (tabBadgeView == null) {
            tabBadgeView = new TabBadgeView(targetView.getContext());
            targetView.addView(tabBadgeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Set on both new and reused badges, so the target always matches the tab passed in.
        tabBadgeView.mTargetView = targetView;
        return tabBadgeView;
    }

    @Override
    public void screenFromWindow(boolean fromWindowEdge) {
        ViewGroup root = windowRoot();
        // With no window root there is nowhere to move to, so the badge stays where it is.
        if (fromWindowEdge && root == null) {
            return;
        }
        // A view with a parent cannot be added to another ViewGroup, so it is detached before
        // either branch re-adds it.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (fromWindowEdge) {
            root.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // A TabView target gets the badge back as a full-size child; any other target goes
            // through bindTarget.
            if (mTargetView instanceof TabView) {
                ((TabView) mTargetView).addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } else {
                bindTarget(mTargetView);
            }
        }
    }
}
