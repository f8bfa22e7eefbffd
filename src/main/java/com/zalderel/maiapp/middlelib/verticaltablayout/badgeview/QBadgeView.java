package com.zalderel.maiapp.middlelib.verticaltablayout.badgeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * A view laid over its target: bindTarget puts the target and the badge into one FrameLayout in
 * the target's place. The badge can also leave the target for the activity's root view
 * (screenFromWindow(true)) and come back (false).
 */
public class QBadgeView extends View implements Badge {

    /**
     * Kept so screenFromWindow(false) can bind to it again.
     */
    protected View mTargetView;
    protected ViewGroup mActivityRoot;

    public QBadgeView(Context context) {
        super(context);
    }

    public Badge bindTarget(View targetView) {
        if (targetView == null) {
            throw new IllegalStateException("targetView can not be null");
        }
        // Removing first lets bindTarget run again, for a new target or the same one, without
        // adding the badge twice.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mTargetView = targetView;
        ViewParent parent = targetView.getParent();
        // A target already wrapped is not wrapped again; the badge just joins its container.
        if (parent instanceof BadgeContainer) {
            ((BadgeContainer) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup targetParent = (ViewGroup) parent;
            // The index and the target's layout params go to the container, so it takes the
            // target's place and size; inside, the target fills it.
            int index = targetParent.indexOfChild(targetView);
            ViewGroup.LayoutParams targetParams = targetView.getLayoutParams();
            // The target must leave its parent before it can join the container.
            targetParent.removeView(targetView);
            BadgeContainer container = new BadgeContainer(getContext());
            container.addView(targetView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Added after the target so it is drawn above it.
            container.addView(this);
            targetParent.addView(container, index, targetParams);
        }
        // When the target has no parent, the badge stays unattached but still remembers the
        // target.
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the first attach is remembered; later attaches keep that root.
        if (mActivityRoot == null && getRootView() instanceof ViewGroup) {
            mActivityRoot = (ViewGroup) getRootView();
        }
    }

    /**
     * The view the badge moves onto from the window's edge: the activity's root once attached,
     * before that the target's topmost ancestor; null when there is none.
     */
    protected ViewGroup windowRoot() {
        if (mActivityRoot != null) {
            return mActivityRoot;
        }
        View top = mTargetView != null ? mTargetView.getRootView() : null;
        return top instanceof ViewGroup ? (ViewGroup) top : null;
    }

    /**
     * true: the badge moves onto the activity's root view; false: back onto its target.
     */
    public void screenFromWindow(boolean fromWindowEdge) {
        // Resolved before the badge is removed, so a move that cannot happen leaves it where it
        // was.
        ViewGroup root = windowRoot();
        if (fromWindowEdge && root == null) {
            return;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (fromWindowEdge) {
            // MATCH_PARENT both ways so the badge can draw anywhere over the root.
            root.addView(this, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // Throws IllegalStateException when no target was ever bound.
            bindTarget(mTargetView);
        }
    }

    /**
     * Marks the wrappers this class made, so bindTarget can tell them from ordinary parents.
     */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
